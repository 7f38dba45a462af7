/*
 * Multi-axis curve factory. It is identical to XYFactory except that the XY panel it registers has
 * multi-axis mode switched on.
 */
package chart.factory;

import chart.allchart.AbstractPanel;
import chart.allchart.XYPanel;
import chart.controller.ChartController;

public class XYSeriesMulAxisFactory extends XYFactory {

	private static final long serialVersionUID = -622184493433022916L;

	public XYSeriesMulAxisFactory(ChartController controller) {
		super(controller);
	}

	@Override
	public AbstractPanel createAbstractPanel() {
		XYPanel xyPanel = new XYPanel(getChartController());
		setAbstractPanel(xyPanel);
		// The flag is set on the same object already passed to setAbstractPanel.
		xyPanel.setMultiAxis(true);
		return xyPanel;
	}

	@Override
	public String toString() {
		return "多轴曲线";
	}

}
