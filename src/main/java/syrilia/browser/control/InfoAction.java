/*
 * Serves as the mouse listener for a version label. Each click builds a new window, centers it,
 * shows it, and then fills its read-only text area with the lines of the classpath resource
 * /version/picversion.txt. Hovering over the label adds an etched border, and leaving removes it.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import scada.uipanels.grouptele.util.ScreenUtil;

/**
 * 点击插件版本信息的监听事件处理器
 */

class InfoAction extends MouseAdapter {
	// 插件版本信息对话框
	JFrame infoFrame;
	// 插件版本信息文本区域
	JTextArea infoArea;
	// 版本信息文本区域滚动条
	JScrollPane infoScrollPane;
	public void mouseClicked(MouseEvent e){
		// infoInit must run first because the centering call and readDocumentInfo both use the
		// fields it sets. Each click replaces those fields with a fresh window instead of reusing
		// the previous one.
		infoInit();
		ScreenUtil.moveToConter(infoFrame);
		infoFrame.setVisible(true);
		readDocumentInfo();
	}
	
	/**
	 * 读取插件版本信息
	 */
	private void readDocumentInfo() {
		// A newline is appended after every line read, so a two-line resource "a" and "b" becomes
		// "a\nb\n". The text is set only once the whole resource is read, so an IOException leaves
		// the area empty.
		StringBuffer mstr = new StringBuffer();
        BufferedReader in = null;
        try {
			in = new BufferedReader(
					new InputStreamReader(AboutInfoDialog.class.getResourceAsStream("/version/picversion.txt")));
			String divver = null;
			while ((divver = in.readLine()) != null) {
				mstr.append(divver);
				mstr.append("\n");
			}
			infoArea.setText(mstr.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} 
        finally {
        	try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }
	
	/**
	 * 初始化版本信息对话框
	 */
	private void infoInit() {
        infoFrame = new JFrame();
        infoArea = new JTextArea();
        infoArea.setEditable(false);
        infoScrollPane = new JScrollPane(infoArea);
        infoFrame.setTitle("版本信息");
        infoFrame.setBackground(Color.white);
		// Closing the window disposes it. Nothing is kept between clicks except the fields, which
		// the next click overwrites.
		infoFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
        infoFrame.add(infoScrollPane);     
        infoFrame.setSize(800, 600);
	}
	
	/**
	 * 当鼠标移入版本按钮时的处理方法，为按钮加上边框
	 */
	public void mouseEntered(MouseEvent e){
		((JLabel) e.getSource()).setBorder(BorderFactory.createEtchedBorder());
	}
	
	/**
	 * 当鼠标移出版本按钮时的处理方法，去掉按钮边框
	 */
	public void mouseExited(MouseEvent e){
		((JLabel) e.getSource()).setBorder(null);
	}

}
