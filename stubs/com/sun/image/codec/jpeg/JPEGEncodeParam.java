package com.sun.image.codec.jpeg;

/**
 * Stand-in for the JPEG codec removed from the JDK: the settings of a JPEG encoder.
 */
public interface JPEGEncodeParam {

	/** quality from 0 (smallest) to 1 (best); the baseline flag is the writer's default here */
	void setQuality(float quality, boolean forceBaseline);
}
