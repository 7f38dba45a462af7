/*
 * Draws the flat contour image as FigContour does, then has the universe redraw manager rebuild
 * its contour background from this figure.
 */
package syrilia.browser.visual;

import syrilia.browser.view.DrawPanel;

import mirorio.base.UniverseRedrawManager;

/**
 * 平面3D等值线
 * @see syrilia.browser.visual.FigContour
 */
public class FigPlanContour3D extends FigContour{

	private static final long serialVersionUID = -8027092555805664542L;

	public FigPlanContour3D(DrawPanel dp, DataEngine devices) {
		super(dp, devices);
	}

	/**
	 * 绘制3D平面等值线
	 * @see syrilia.browser.visual.FigContour#creatContour(int, int, float[][])
	 */
	protected void creatContour(int width, int height, float[][] matrix) {
		// Runs after the parent has stored the new image and posted its repaint.
		super.creatContour(width, height, matrix);
		updateBackground();
	}

	private void updateBackground(){
		UniverseRedrawManager urm = (UniverseRedrawManager)
			getDrawPanel().getManager().getRedrawManager();
		urm.createContoureBackground(this);
	}

}
