/*
 * A menu-bound view controller that, when its item fires, opens a modal UIPlainDialog with the
 * Apply button shown. The dialog holds the panel made by the browser's extension tool and is
 * placed relative to the ancestor frame.
 */
package syrilia.browser.visual.lnwave;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 线路震荡配置
 */
public class LnWaveConVc extends ViewControllerBase{
	IBrowser browser = null;
	/**
	 * 构造器
	 * @param browser
	 * @param em
	 */
	public LnWaveConVc(IBrowser browser, EditMenuItem em){
		super(browser, em);
		this.browser = browser;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UIPlainDialog uiPlainDialog = new UIPlainDialog(browser.getAncestorFrame(), true);
		uiPlainDialog.setApplyButtonVisible(true);
		uiPlainDialog.addUIPlainDialogContent(browser.getBrowserExtTool().createLnWaveConPanel());
		uiPlainDialog.setModal(true);
		uiPlainDialog.setLocationRelativeTo(browser.getAncestorFrame());
		uiPlainDialog.setVisible(true);
	}

}
