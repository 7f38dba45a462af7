/*
 * Outer-ring signal for measurement and status conflict that only provides its icon, loaded once
 * per class. Data reading and database derivation do nothing here, and the app name and config
 * panel are returned as null.
 */
package syrilia.fig.accidentsignal;

import java.awt.Image;

import syrilia.util.GetImage;

/**
 * <p>遥测遥信冲突
 */
public class ConflictOfRemoteMeasureAndCommunication extends
		AccidentSignalRing {
	private static final long serialVersionUID = 1L;
	private static final Image image = new GetImage(
			"ConflictOfRemoteMeasureAndCommunication.png").getImage();

	public ConflictOfRemoteMeasureAndCommunication() {
		super("遥测遥信冲突", AccidentRingType.OUTER_RING);
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public void getData() {

	}

	@Override
	public void deriveDBProperty() {

	}

	@Override
	public String getAppName() {
		return null;
	}

	@Override
	public AccidentRingConfigContainer getConfigPanel() {
		return null;
	}

}
