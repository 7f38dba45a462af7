package com.sun.image.codec.jpeg;

import java.io.OutputStream;

import sun.awt.image.codec.JPEGImageEncoderImpl;

/**
 * Stand-in for the JPEG codec removed from the JDK: makes encoders, which write through
 * javax.imageio.
 */
public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoderImpl(out);
	}
}
