package syrilia.browser.control;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import showTable.TableValueFrame;

public class ContentShow extends ViewControllerBase {
	/**
	 * The field is static, so main uses the browser of the last instance built.
	 * main before any construction passes null.
	 */
	static IBrowser browser = null;
	public ContentShow(IBrowser ibrowser, EditMenuItem editMenuItem) {
		super(ibrowser, editMenuItem);	
		browser = ibrowser;
	}
	
	public void actionPerformed(ActionEvent e) {
		new TableValueFrame(super.browser);
	}
	
	public static void main(String[] paramArrayOfString) {
		new TableValueFrame(browser);
	}

}
