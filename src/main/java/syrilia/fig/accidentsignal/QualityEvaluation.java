/*
 * Declares an outer-ring signal with its own icon. getData and deriveDBProperty do nothing, and
 * getAppName and getConfigPanel return null, so it never loads data or offers a configuration
 * panel.
 */
package syrilia.fig.accidentsignal;

import java.awt.Image;

import syrilia.util.GetImage;

/**
 *  量测质量评价
 */
public class QualityEvaluation extends AccidentSignalRing {

	private static final long serialVersionUID = 1L;

	private static final Image image = new GetImage("QualityEvaluation.png")
			.getImage();

	public QualityEvaluation() {
		super("量测质量评价", AccidentRingType.OUTER_RING);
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
