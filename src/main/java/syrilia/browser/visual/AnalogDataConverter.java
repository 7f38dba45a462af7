/*
 * DataEngine subclass bound to a DrawPanel. Both record-store builders and both device lookups,
 * with or without a ContourKindBean, return null, so any caller must handle a null result.
 */
package syrilia.browser.visual;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigVirtual;

public class AnalogDataConverter extends DataEngine {

	public AnalogDataConverter(DrawPanel drawPanel) {
		super(drawPanel);
	}

	@Override
	public Vector createRecordStoreForFigVirtual(FigVirtual virtualFig) {
		return null;
	}

	@Override
	public ArrayList getDevices() {
		return null;
	}

	@Override
	public <Fig> Vector createRecordStoreForFigVirtual(FigVirtual virtualFig,
			ContourKindBean kindBean) {
		return null;
	}

	@Override
	public ArrayList getDevices(ContourKindBean kindBean) {
		return null;
	}

}
