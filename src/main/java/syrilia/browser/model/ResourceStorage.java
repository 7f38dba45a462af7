/*
 * Builds the shared mouse cursors once, in a static initializer that runs when the class is first
 * used, and exposes them as public static, non-final fields that any code can replace. Only the
 * click cursor is configurable: the HAND_CURSOR_TYPE entry of pro_PublicParamConfig.properties
 * chooses between the system hand cursor and a custom image.
 */
package syrilia.browser.model;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import syrilia.UtilIcon;

import support.SystemConfig;

public class ResourceStorage {
	public static Cursor cursorDrawPanel;
	public static Cursor cursorClick;
	public static Cursor cursorWait;
	public static Cursor ModeMoveCursor;
	public static Cursor cursorMove;

	static{
		cursorDrawPanel = new Cursor(Cursor.DEFAULT_CURSOR);
		ModeMoveCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
		InputStream in = null;
		int handcursor = Cursor.HAND_CURSOR;
		try{
			in = SystemConfig.getConfigFileInputStream("pro_PublicParamConfig.properties");
			Properties pro = new Properties();
			pro.load(in);
			// A missing or non-numeric entry throws NumberFormatException, which is caught below.
			// handcursor then keeps Cursor.HAND_CURSOR, which is nonzero, so the image cursor is
			// chosen.
			handcursor = Integer.parseInt(pro.getProperty("HAND_CURSOR_TYPE"));
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		} finally{
			if(in != null){
				try{
				in.close();
				}catch(Exception e){
					
				}
			}
		}
		
		// 配置为0时使用系统手形光标，否则使用自定义图片光标
		if(handcursor == 0){
			cursorClick = new Cursor(Cursor.HAND_CURSOR);
		}
		else{
			Image handcursorImage = UtilIcon.createImage("hand.png");
			// Hotspot (0,0) makes the image's top-left pixel the click point.
			cursorClick = Toolkit.getDefaultToolkit().createCustomCursor(handcursorImage, new Point(0,0), "keySetCursor");
		}
		cursorWait = new Cursor(Cursor.WAIT_CURSOR);
		
		cursorMove = new Cursor(Cursor.MOVE_CURSOR);
		
	}

}
