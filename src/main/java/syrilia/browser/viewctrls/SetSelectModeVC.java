/*
 * Sets the browser's selection mode from the selectMode entry of the menu item's OtherProperties,
 * defaulting to NORMAL_SELECT. It also keeps a toolbar toggle in step with rectangle-area select
 * mode. Event type 22 selects the toggle, type 2 clears it, and type 21 clears it while rect mode
 * is on. Types 11 and 12 quit rect mode unless the current app is named scada. Clicking the toggle
 * while rect mode is on returns the browser to its previous mode.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class SetSelectModeVC extends ViewControllerBase implements BrowserEventListener {

	// 普通选择
	public static final String NORMAL_SELECT = "normalSelect";

	// 矩形框选择
	public static final String RECT_SELECT = "rectAreaSelect";

	// 多选模式
	public static final String MULTI_SELECT = "multiMode";
	/**
	 * Another accepted value of the selectMode property, passed through unchanged to
	 * setSelectMode.
	 */
	public static final String LIBERTYPENCIL_SELECT = "libertyPencilSelect";
	
	private final String TOPO_MOVE = "topomove";
	/**
	 * Toggle from the latest non-menu createComponent call; null until one is made, hence the null
	 * checks in event handling.
	 */
	private JToggleButton toolItem = null;

	public SetSelectModeVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
		browser.addBrowserEventListener(this, 21);
		browser.addBrowserEventListener(this, 22);
		browser.addBrowserEventListener(this, 2);
		browser.addBrowserEventListener(this, 12);
		browser.addBrowserEventListener(this, 11);
	}

	public void actionPerformed(ActionEvent e) {
		setSelectModeVc(e);
	}

	/**
	 * 用来设置图模选择模式
	 * 
	 * @param e
	 */
	public void setSelectModeVc(ActionEvent e) {
		/**
		 * 矩形框选择模式下再次点击该按钮,就退出矩形框选择
		 */
		if (e.getSource() instanceof JToggleButton && browser.isRectAreaSelectMode()) {
			// Only the toolbar toggle takes this exit; a menu item click always reapplies the
			// configured mode.
			browser.rectAreaSelectModeBackToModeBefore();
			return;
		}

		// A missing selectMode property falls back to NORMAL_SELECT.
		String selectMode = ((MenuItemOtherProperty) this.emi.getProperty("OtherProperties")).getProperty("selectMode",
				NORMAL_SELECT);
		browser.getBrowserExtTool().setSelectMode(selectMode);
	}

	@Override
	protected JComponent createComponent(EditMenuItem emi, int type) {
		// Type 0 gets the base class component; any other type gets a new toggle, which replaces
		// the stored one.
		if (type == 0) {
			return super.createComponent(emi, type);
		}
		toolItem = new JToggleButton();
		// A toggle created while rect mode is already active starts selected.
		if (browser.isRectAreaSelectMode() && toolItem != null) {
			toolItem.setSelected(true);
		}
		return toolItem;
	}

	@Override
	public void browserEventPerformed(BrowserEvent be) {
		if (be.getEventType() == 21) {
			if (browser.isRectAreaSelectMode() && toolItem != null) {
				if (toolItem != null) {
					toolItem.setSelected(false);
				}
			}

		} else if (be.getEventType() == 22) {
			if (toolItem != null) {
				toolItem.setSelected(true);
			}

		} else if (be.getEventType() == 2) {
			if (toolItem != null) {
				toolItem.setSelected(false);
			}

		} else {
			// Reached for event types 11 and 12; the app name comparison ignores case.
			if (!"scada".equalsIgnoreCase(browser.getCurrentApp().getAppName())) {

				if (browser.isRectAreaSelectMode()) {
					browser.quitCurrentMode();
				}
			}

		}

	}

}
