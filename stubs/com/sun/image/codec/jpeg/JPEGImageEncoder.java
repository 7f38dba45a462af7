package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Stand-in for the JPEG codec removed from the JDK: writes images as JPEG to a stream.
 */
public interface JPEGImageEncoder {

	JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image);

	void setJPEGEncodeParam(JPEGEncodeParam param);

	void encode(BufferedImage image) throws IOException;
}
