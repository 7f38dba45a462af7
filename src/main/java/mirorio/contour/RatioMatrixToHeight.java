package mirorio.contour;

import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.FigContour3D;

import mirorio.base.UniverseRedrawManager;

//相对比方式 属性轴连续填色矩阵后处理
public class RatioMatrixToHeight implements MatrixToHeight {
	private ColorTool colorTool = null; //填色工具

	private boolean is3DContour = false; //是否显示3d等值面

	public RatioMatrixToHeight(FigContour3D fig) {
		colorTool = fig.getColorTool();

		is3DContour = ((UniverseRedrawManager) fig.getDrawPanel().getManager()
				.getRedrawManager()).isIs3DContour();
	}

	/**
	 * Ratios within 0.01 of 1 sit at 10. Above 1 the height rises 1000 per unit, so 1.05 gives 60.
	 * Below 1 it falls 100 per unit, so 0.95 gives 5.
	 */
	public float toHeight(float value) {
		if (!is3DContour) {
			return 0f;
		}
		float z = 0f;
		if (Math.abs(value - 1) < 0.01) {
			z = 10;
		} else {
			if (value > 1f) {
				z = 10 + (value - 1) * 1000;
			} else {
				z = 10 + (value - 1) * 100;
			}

			// The negated test clamps negatives to 0 and also turns NaN into 0.
			if (!(z > 0f)) {
				z = 0f;
			}
		}

		return z;
	}

	public int toColor(float value) {
		return colorTool.getPointColor(value).getRGB();
	}

}
