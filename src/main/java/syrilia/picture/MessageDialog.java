/*
 * Opens a 400 by 300 modal dialog that wraps a MessagePanel showing a message and ordered
 * key/value content.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.util.LinkedHashMap;

import syrilia.MessagePanel;

import uiframework.uiDialogs.UIDialog;

public class MessageDialog extends UIDialog{
	/**
	 * Reassigned on each call, so it refers to the most recently opened dialog.
	 */
	public static MessageDialog dialog = null;
	
	/**
	 * Standalone launch with a sample message and an empty map.
	 */
	public static void main(String[] args){
		dialog = new MessageDialog();
		dialog.getContentPane().add(new MessagePanel("错误消息：图、库模板对应关系错误", new LinkedHashMap<String,String>()));
		dialog.setSize(new Dimension(400, 300));
		dialog.setModal(true);
		dialog.setTitle("图库关联关系");
		dialog.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
	
	public static void showMessageDialog(BaseFrame baseFrame, String message, LinkedHashMap<String,String> content){
		dialog = new MessageDialog();
		dialog.getContentPane().add(new MessagePanel(message,content));
		dialog.setSize(new Dimension(400, 300));
		// Modal, so setVisible blocks the caller until the dialog closes.
		dialog.setModal(true);
		dialog.setTitle("图库关联关系");
		dialog.setLocationRelativeTo(baseFrame);
		dialog.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
	}
}
