/*
 * Maps a matrix value to a height and a packed RGB colour. The 3D-contour flag is read once in the
 * constructor, so this instance never sees later changes to it.
 */
package mirorio.contour;

import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.FigContour3D;

import mirorio.base.UniverseRedrawManager;

//绝对值方式 属性轴连续填色矩阵后处理
public class AbsoluteMatrixToHeight implements MatrixToHeight {

	private ColorTool colorTool = null; //填色工具

	private boolean is3DContour = false; //是否显示3d等值面

	public AbsoluteMatrixToHeight(FigContour3D fig) {
		colorTool = fig.getColorTool();

		is3DContour = ((UniverseRedrawManager) fig.getDrawPanel().getManager()
				.getRedrawManager()).isIs3DContour();
	}

	public float toHeight(float value) {
		if (!is3DContour) {
			return 0f;
		}

		// Linear scale above a base of 10, so 0 gives 10 and 100 gives 10 + 5 = 15.
		return 10f + value / 20;
	}

	public int toColor(float value) {
		return colorTool.getPointColor(value).getRGB();
	}
}
