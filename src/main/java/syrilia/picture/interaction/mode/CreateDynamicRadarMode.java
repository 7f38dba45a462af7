/*
 * Supplies CreateAreaMode with a FigDynamicRadar as the figure built from two corner points, and
 * leaves configFigArea empty so the radar gets no further setup.
 */
package syrilia.picture.interaction.mode;

import syrilia.fig.FigArea;
import syrilia.fig.FigDynamicRadar;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

/**
 * 画雷达图
 */
public class CreateDynamicRadarMode extends CreateAreaMode {

	public CreateDynamicRadarMode(DrawPanel _drawPanel) {
		super(_drawPanel);
	}

	@Override
	public FigArea createFigArea(long id, FloatPoint point0, FloatPoint point1) {
		return (FigArea) (new FigDynamicRadar(id, point0, point1, drawPanel));
	}

	@Override
	public void configFigArea(FigArea figArea) {
	}
}
