/*
 * Chart mode that reuses CreateAreaMode's two-click rectangle flow, building a FigChart between
 * the corners and, once its bounds are fixed, opening its configuration with the main frame as
 * owner.
 */
package syrilia.picture.interaction.mode;

import syrilia.fig.FigArea;
import syrilia.fig.FigChart;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateChartMode extends CreateAreaMode {

	public CreateChartMode(DrawPanel drawPanel) {
		super(drawPanel);
	}

	@Override
	public void configFigArea(FigArea figArea) {
		//组态曲线弹出属性配置框
		((FigChart) figArea).config(this.drawPanel.getBaseFrame());
	}

	@Override
	public FigArea createFigArea(long fid, FloatPoint point, FloatPoint point2) {
		return new FigChart(fid, point, point2, this.drawPanel);
	}

}
