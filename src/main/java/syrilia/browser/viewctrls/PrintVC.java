/*
 * Menu action that hands printing to the browser's extension tool; the browser reference is also
 * kept in a public field as well as passed to the superclass.
 */
package syrilia.browser.viewctrls;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * <p>
 * Title: 打印View Controller
 * </p>
 */
public class PrintVC extends ViewControllerBase {
	
	public IBrowser browser; 
	
	/** 电压色 */
	private Color voltageColor;

	/** 一个用来装现在颜色的容器 */
	private Vector colorVector;

	public PrintVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
		this.browser = browser;
	}

	public void actionPerformed(ActionEvent e) {
		browser.getBrowserExtTool().print();
	}
}
