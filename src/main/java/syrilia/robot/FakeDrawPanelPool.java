/*
 * Keeps three hidden frames, for bay, picture and primitive panels, each made on the first set or
 * getNew call and reused afterwards to host draw panels off screen. The plain getters only return
 * the current frame's panel, so a set or getNew call must come first; otherwise the frame is still
 * null and the call throws.
 */
package syrilia.robot;

import syrilia.SyriLia;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;

public class FakeDrawPanelPool {
	private static BaseFrame baseFrameForBay = null;
	private static BaseFrame baseFrameForPic = null;
	private static syrilia.primitive.BaseFrame baseFrameForPrim = null;
	
	public static DrawPanel getFakeDrawPanelForBay(){
		return baseFrameForBay.getDrawPanel();
	}
	
	public static void setFakeDrawPanelForBay(DrawPanel dp){
		// Whichever of set or getNew runs first decides the constructor: set makes a plain frame
		// and getNew a "browser" one. The window counter is lowered only once per frame, when it
		// is created.
		if(baseFrameForBay==null){
			baseFrameForBay = new BaseFrame(null);
			baseFrameForBay.setVisible(false);
			SyriLia.numberWindows--;
		}
		baseFrameForBay.setDrawPanel(dp);
		// Unlike the picture setter, this also changes the edit mode of each bay panel's lay
		// manager.
		dp.getManager().getLayManager().setEditMode((byte) 2);
	}
	
	public static DrawPanel getNewFakeDrawPanelForBay(){
		if(baseFrameForBay==null){
			baseFrameForBay = new BaseFrame(null, "browser");
			baseFrameForBay.setVisible(false);
			SyriLia.numberWindows--;
		}
		// The previous bay picture is closed without saving before a new one is made, so its
		// unsaved changes are dropped.
		baseFrameForBay.closePictureWithoutSave();
		baseFrameForBay.newPerform(null, null, baseFrameForBay.getGraphicsConfiguration());
		baseFrameForBay.setVisible(false); // hide again
		return baseFrameForBay.getDrawPanel();
	}
	
	public static DrawPanel getFakeDrawPanelForPic(){
		return baseFrameForPic.getDrawPanel();
	}
	
	public static void setFakeDrawPanelForPic(DrawPanel dp){
		if(baseFrameForPic==null){
			baseFrameForPic = new BaseFrame(null);
			baseFrameForPic.setVisible(false);
			SyriLia.numberWindows--;
		}
		baseFrameForPic.setDrawPanel(dp);
	}
	
	public static DrawPanel getNewFakeDrawPanelForPic(){
		if(baseFrameForPic==null){
			baseFrameForPic = new BaseFrame(null, "browser");
			baseFrameForPic.setVisible(false);
			SyriLia.numberWindows--;
		}
		// The picture frame uses closePicture where the bay frame uses closePictureWithoutSave.
		baseFrameForPic.closePicture();
		baseFrameForPic.newPerform(null, null, baseFrameForPic.getGraphicsConfiguration());
		baseFrameForPic.setVisible(false); // hide again
		return baseFrameForPic.getDrawPanel();
	}
	
	public static syrilia.primitive.interaction.DrawPanel getFakeDrawPanelForPrim(){
		return baseFrameForPrim.getDrawPanel();
	}
	public static syrilia.primitive.interaction.DrawPanel getNewFakeDrawPanelForPrim(){
		if(baseFrameForPrim==null){
			baseFrameForPrim = new syrilia.primitive.BaseFrame();
		}
		// Each call runs newSimplePerform on the shared primitive frame and returns the panel that
		// frame then holds.
		baseFrameForPrim.newSimplePerform();
		return baseFrameForPrim.getDrawPanel();
	}
	public static void setFakeDrawPanelForPrim(syrilia.primitive.interaction.DrawPanel dpp){
		if(baseFrameForPrim==null){
			baseFrameForPrim = new syrilia.primitive.BaseFrame();
			baseFrameForPrim.setVisible(false);
		}
		baseFrameForPrim.setDrawPanel(dpp);
	}
}
