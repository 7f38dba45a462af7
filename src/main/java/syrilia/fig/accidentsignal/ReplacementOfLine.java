/*
 * Declares an outer-ring signal with its own icon. getData and deriveDBProperty are empty, and
 * getAppName and getConfigPanel both return null, so nothing is read or configured.
 */
package syrilia.fig.accidentsignal;

import java.awt.Image;

import syrilia.util.GetImage;

/**
 *  线路旁路替换
 */
public class ReplacementOfLine extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;

	private static final Image image = new GetImage("ReplacementOfLine.png")
			.getImage();

	public ReplacementOfLine() {
		super("线路旁路替换", AccidentRingType.OUTER_RING);
	}

	public Image getImage() {
		return image;
	}

	public void getData() {
		
	}

	public void deriveDBProperty() {

	}

	public String getAppName() {
		return null;
	}

	public AccidentRingConfigContainer getConfigPanel() {

		return null;
	}
}
