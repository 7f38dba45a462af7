/*
 * Keeps a stop control in step with the running picture schedule task and the station cycle.
 * Events of types 4, 5, 6 and 7 carry the task, and its stopped state hides the control.
 * FACTORY_CYCLE_EVENT shows or hides the control according to its Boolean data. A click stops any
 * remembered task and the station cycle, then announces the cycle stop with a FACTORY_CYCLE_EVENT
 * carrying FALSE, which this class also receives and uses to hide itself.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.BrowserScheduleManager;

/**
 * Stop control for the picture schedule and the station cycle, shown only while one of them runs.
 */
public class ScheduleStopVC extends ViewControllerBase implements BrowserEventListener {

	/**
	 * Live task from the last schedule event; null when there is none or after it stopped, so a
	 * click then only affects the cycle.
	 */
	private BrowserScheduleManager.PictureScheduleTask task = null;

	public ScheduleStopVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
		browser.addBrowserEventListener(this, 4);
		browser.addBrowserEventListener(this, 7);
		browser.addBrowserEventListener(this, 5);
		browser.addBrowserEventListener(this, 6);
		browser.addBrowserEventListener(this, BrowserEvent.FACTORY_CYCLE_EVENT);
	}

	public void actionPerformed(ActionEvent e) {
		if (task != null) {
			task.stop();
		}
		//同时停止厂站轮巡
		if (FactoryCycleVC.stopCycle()) {
			// Fired only when stopCycle returns true, so a click with no cycle running sends no
			// event.
			browser.fireBrowserEvent(new BrowserEvent(browser, BrowserEvent.FACTORY_CYCLE_EVENT, Boolean.FALSE));
		}
	}

	@Override
	public void browserEventPerformed(BrowserEvent be) {
		//厂站轮巡开始时显示，停止时隐藏
		if (be.getEventType() == BrowserEvent.FACTORY_CYCLE_EVENT) {
			for (Object comp : createdComponents) {
				((JComponent) comp).setVisible(Boolean.TRUE.equals(be.getEventData()));
			}
			// Returns before the cast below, because cycle events carry a Boolean rather than a
			// task.
			return;
		}
		this.update(be.getEventData());
		task = (BrowserScheduleManager.PictureScheduleTask) be.getEventData();
		if (task.isStopped()) {
			task = null;
		}
	}

	@Override
	protected void updateComponent(JComponent comp, Object data) {
		BrowserScheduleManager.PictureScheduleTask task = (BrowserScheduleManager.PictureScheduleTask) data;
		if (task.isStopped()) {
			comp.setVisible(false);
		} else {
			comp.setVisible(true);
		}
	}

	@Override
	protected JComponent createComponent(EditMenuItem emi, int type) {
		JComponent comp = super.createComponent(emi, type);
		// Starts hidden until an event reports a running task or cycle.
		comp.setVisible(false);
		return comp;
	}

}
