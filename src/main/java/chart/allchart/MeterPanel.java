/*
 * Dial chart panel whose dataset holds a single value, read back as a one-row table.
 */
package chart.allchart;

import chart.controller.ChartController;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.general.DefaultValueDataset;

/**
 * 表盘图
 */
public class MeterPanel extends AbstractMeterPanel {

	private static final long serialVersionUID = -3127371735892927975L;

	public MeterPanel(ChartController controller) {
		super(controller);
	}

	@Override
	public void addStaticDataset(int dataSetIndex, int xChartIndex,
			int yChartIndex, String key) {
		// All indices and the key are ignored; the dial always gets a new dataset holding 22.22.
		DefaultValueDataset dataset = new DefaultValueDataset();
		dataset.setValue(new Double(22.22));
		getDialPlot().setDataset(dataset);
	}

	@Override
	public List getDisplayData() {
		List mylist = new ArrayList();
			List temp = new ArrayList();
			// Produces [[value as text]], for example [["22.22"]].
			temp.add(String.valueOf(getDialPlot().getDataset().getValue().doubleValue()));
			mylist.add(temp);
		return mylist;
	}
}
