/*
 * Saves primitive drawings through the fake draw panel that FakeDrawPanelPool hands out for
 * primitives, leaving the writing to SaveOpenMethod.
 */
package syrilia.robot;

import syrilia.primitive.SaveOpenMethod;
import syrilia.svg.in.gLanguage.GIconSymbolParser;
import syrilia.util.FileInfo;

public class PrimitiveRobotTool {
	private static String nodeName = null;

	public static GIconSymbolParser Gparser(String filepath) {
		return null;
	}

	public static boolean save(String filename, String picturefile, String filepath) {
		return SaveOpenMethod.save(FakeDrawPanelPool.getFakeDrawPanelForPrim(), new FileInfo(filepath));
	}

	/**
	 * nodeName is never assigned in this class, so saveAs always passes null as the node. The
	 * success message is printed only when SaveOpenMethod reports true.
	 */
	public static boolean saveAs(String filename, String picturefile, String filepath) {
		if (SaveOpenMethod.saveAs(FakeDrawPanelPool.getFakeDrawPanelForPrim(), filename, picturefile, filepath,
				nodeName)) {
			System.out.println("保存画素" + filename + " " + picturefile + " " + filepath + "成功");
			return true;
		}
		return false;
	}
}
