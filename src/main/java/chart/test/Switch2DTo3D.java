/*
 * Opens two preset 3D pictures in the topmost browser frame. Each method builds one parameter map
 * of x and y angles, scale, eye position and look point, wraps it in a Vector and passes it to
 * openPicture. The browser's 3D-show flag is set to true before the call and reset to false after
 * it.
 */
package chart.test;

import java.util.HashMap;
import java.util.Vector;

import javax.vecmath.Point3d;

import syrilia.Browser;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

public class Switch2DTo3D
{
	
	public static void getWindmillDate() throws Exception
	{
		// Uses whichever browser frame BrowserBaseFrameManager reports as topmost, so the picture
		// opens there.
		Browser browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();
		int xAngleWindmill = 25;
		int yAngleWindmill = 0;
		double scaleWindmill = 0.012;
		Point3d eyePoint = new Point3d( 0,1,23);
		Point3d lookPoint= new Point3d( 0,1,0);

		// 增加的用以告知在editor中显示状况
		browser.setIs3Dshow( true);
		
		FileInfo fileInfo = new FileInfo("display", "visual", "风车.visual.pic.g");
		HashMap hmParam = new HashMap();
		// Angles and scale are passed as strings, while the eye and look points are passed as
		// Point3d objects.
		hmParam.put("KEY_XANGLE", String.valueOf(xAngleWindmill));
		hmParam.put("KEY_YANGLE", String.valueOf(yAngleWindmill));
		hmParam.put("KEY_SCALE", String.valueOf(scaleWindmill));
		hmParam.put("KEY_EYE_POSITION", eyePoint);
		hmParam.put("KEY_LOOK_DIRECTION", lookPoint);
		Vector vParam = new Vector();
		vParam.add(hmParam);
		// The flag is reset only after openPicture returns; if it throws, the method exits with
		// the flag still true.
		browser.openPicture(fileInfo, vParam);

		// 删除告知标志
		browser.setIs3Dshow( false);
	}
	
	public static void getSurver3D() throws Exception
	{
		// Eye and look points differ from the windmill view: a raised eye looking at the origin.
		Point3d eyePoint = new Point3d( -3, 20, 26);
		Point3d lookPoint= new Point3d( 0,0,0);
		int xAngleWindmill = 0;
		int yAngleWindmill = 0;
		double scaleWindmill = 0.018;
		Browser browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();

		// 增加的用以告知在editor中显示状况
		browser.setIs3Dshow( true);

		FileInfo fileInfo = new FileInfo("display", "visual", "基态潮流曲面(3D).visual.pic.g");
		HashMap hmParam = new HashMap();
		hmParam.put("KEY_XANGLE", String.valueOf(xAngleWindmill));
		hmParam.put("KEY_YANGLE", String.valueOf(yAngleWindmill));
		hmParam.put("KEY_SCALE", String.valueOf(scaleWindmill));
		hmParam.put("KEY_EYE_POSITION", eyePoint);
		hmParam.put("KEY_LOOK_DIRECTION", lookPoint);
		Vector vParam = new Vector();
		vParam.add(hmParam);
		// Same parameter keys as getWindmillDate, so the two views differ only in the file and the
		// values set above.
		browser.openPicture(fileInfo, vParam);

		// 删除告知标志
		browser.setIs3Dshow( false);
	}

}
