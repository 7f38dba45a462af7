/*
 * Starts the editor: main first points user.dir at the working directory from PicGlobals, then the
 * constructor opens an 800 by 600 MetaEditorFrame centered on the current screen.
 */
package syrilia.meta.mef.demo;

import java.awt.Dimension;

import syrilia.PicGlobals;
import syrilia.StartApplication;
import syrilia.meta.mef.MetaEditorFrame;

public class BasicApplication {

	protected MetaEditorFrame _mef = null;

	public BasicApplication() {

		_mef = new MetaEditorFrame();
		int width = 800;
		int height = 600;

		Dimension dim = StartApplication.getCurrentScreenSize();
		_mef.setLocation(dim.width / 2 - width / 2, dim.height / 2 - height / 2);
		_mef.setSize(width, height);
		_mef.show();
	}

	public static void main(String args[]) {
		System.setProperty("user.dir", PicGlobals.getWorkingDir());
		new BasicApplication();
	}
}
