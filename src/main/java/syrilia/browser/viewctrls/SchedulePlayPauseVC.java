/*
 * Drives a play/pause button for a picture schedule task. It listens for browser events of types
 * 4, 5, 6 and 7 and treats each event's data as the current PictureScheduleTask. It swaps the
 * button icon between the configured play and pause icons. A click toggles the remembered task
 * between playing and paused; when no live task is remembered, the click opens the schedule
 * selection dialog so one can be started.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

import menueditor.EditMenuItem;
import menueditor.prop.MenuItemOtherProperty;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserScheduleManager;

public class SchedulePlayPauseVC extends ViewControllerBase implements BrowserEventListener {

	/**
	 * Last task seen in an event, reset to null once that task reports stopped, so a click after a
	 * stop opens the selection dialog instead of resuming.
	 */
	private BrowserScheduleManager.PictureScheduleTask task = null;
	private Icon playIcon = null;
	private Icon pauseIcon = null;

	public SchedulePlayPauseVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
		browser.addBrowserEventListener(this, 4);
		browser.addBrowserEventListener(this, 7);
		browser.addBrowserEventListener(this, 5);
		browser.addBrowserEventListener(this, 6);

		MenuItemOtherProperty mop = (MenuItemOtherProperty) emi.getProperty("OtherProperties");
		String playIconName = mop.getProperty("PlayIconName", null);
		String pauseIconName = mop.getProperty("PauseIconName", null);
		// Icon names come from the menu item's OtherProperties; an absent name leaves that icon
		// null, and the button then shows no icon in that state.
		this.playIcon = (playIconName == null) ? null : emi.loadIcon(playIconName);
		this.pauseIcon = (pauseIconName == null) ? null : emi.loadIcon(pauseIconName);
	}

	public void actionPerformed(ActionEvent e) {
		if (task != null) {
			if (task.isPaused()) {
				task.play();
			} else {
				task.pause();
			}
		} else {
			// 显示循环方案选择对话框
			browser.getBrowserExtTool().showScheduleSelectDlg();
		}
	}

	@Override
	public void browserEventPerformed(BrowserEvent be) {
		// update runs before the task is stored, so the icon reflects the event's task even when
		// that task is stopped and then discarded.
		this.update(be.getEventData());
		task = (BrowserScheduleManager.PictureScheduleTask) be.getEventData();
		if (task.isStopped()) {
			task = null;
		}
	}

	@Override
	protected void updateComponent(JComponent comp, Object data) {
		BrowserScheduleManager.PictureScheduleTask task = (BrowserScheduleManager.PictureScheduleTask) data;
		AbstractButton ab = (AbstractButton) comp;
		// A stopped task also gets the play icon, since the next click offers to start a schedule.
		if (task.isStopped() || task.isPaused()) {
			ab.setIcon(playIcon);
		} else {
			ab.setIcon(pauseIcon);
		}
	}

}
