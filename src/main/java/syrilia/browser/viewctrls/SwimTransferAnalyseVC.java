/*
 * Keeps a check box menu item in step with the baseflow_fixed field of a record in the real-time
 * database table dglobal. The class initializer reads the field once, and the item starts selected
 * when the value equals "1". Toggling the item writes "1" or "0" back through
 * DataClient.RTDBUpdate. The record key is the id from the first row of dglobal, fetched on first
 * use and cached. The check box and its listener are static, so all instances share one item.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

import support.DataClient;

import util.DtsDataTool;

public class SwimTransferAnalyseVC extends ViewControllerBase implements BrowserEventListener {

	/**
	 * Captured once when the class loads and used only for the check box's initial selection.
	 */
	private static boolean isLock = false;
	private static JCheckBoxMenuItem checkBoxMenuItem = null;
	private static String keyid = null;
	static {

		// getBaseflowFixed returns "0" when the read yields nothing, which leaves the lock off.
		if (getBaseflowFixed().equals("1")) {
			isLock = true;
		} else
			isLock = false;

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		super.actionPerformed(e);

	}

	public SwimTransferAnalyseVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);

	}

	// 锁定基流
	private void lockBaseflow() {
		// keyVec and valVec are parallel: the field name at index 0 is paired with the value at
		// index 0.
		final Vector<String> keyVec = new Vector<>();
		keyVec.add("baseflow_fixed");
		final Vector<String> valVec = new Vector<>();
		valVec.add("1");
		try {
			// Failures are printed and otherwise dropped, so the check box can then differ from
			// the stored value.
			DataClient.RTDBUpdate(DtsDataTool.getDBid(), "dglobal", getKeyId(), keyVec, valVec);
		} catch (final MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	// 取消锁定基流
	private void UnLockBaseflow() {
		final Vector<String> keyVec = new Vector<>();
		keyVec.add("baseflow_fixed");
		final Vector<String> valVec = new Vector<>();
		valVec.add("0");
		try {
			DataClient.RTDBUpdate(DtsDataTool.getDBid(), "dglobal", getKeyId(), keyVec, valVec);
		} catch (final MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	// 获取基流锁定数据
	private static String getBaseflowFixed() {
		final Vector<String> keyVec = new Vector<String>();
		keyVec.add("baseflow_fixed");
		// The return inside finally decides the result on both paths: the first value read, or "0"
		// when no data came back.
		Vector dataVec = null;
		try {
			dataVec = DataClient.RTDBRead(DtsDataTool.getDBid(), "dglobal", getKeyId(), keyVec);
		} catch (final MidLayerAccessException e) {
			e.printStackTrace();
		} finally {
			if (dataVec != null) {
				return dataVec.get(0).toString();
			} else {
				System.err.println("数据为空！！！");
				return "0";
			}
		}
	}

	// 获取id
	private static String getKeyId() {
		// The id is read once and cached in the static field for every later read and update.
		if (keyid == null) {
			final Vector<String> keyVec = new Vector<String>();
			keyVec.add("id");
			Vector dataVec = new Vector();
			try {
				dataVec = DataClient.RTDBRead(DtsDataTool.getDBid(), "dglobal", keyVec);
			} catch (final MidLayerAccessException e) {
				e.printStackTrace();
			}
			// Each element of the result is a row Vector; the first column of the first row is
			// taken as the record id.
			keyid = ((Vector) dataVec.get(0)).get(0).toString();
		}
		return keyid;
	}

	@Override
	protected JComponent createComponent(EditMenuItem emi, int type) {
		// Only type 0 gets a component; every other type returns null.
		switch (type) {
		case 0:
			return getCheckBox();
		}
		return null;
	}

	private JCheckBoxMenuItem getCheckBox() {
		// Built on first call and shared afterwards, so every caller receives the same item and
		// listener.
		if (checkBoxMenuItem == null) {
			checkBoxMenuItem = new JCheckBoxMenuItem();
			checkBoxMenuItem.setSelected(isLock);
			checkBoxMenuItem.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent arg0) {
					// itemStateChanged fires on both select and deselect; the current selection
					// decides whether "1" or "0" is written.
					if (checkBoxMenuItem.isSelected()) {
						lockBaseflow();
					} else {
						System.err.println("没选择;");
						UnLockBaseflow();
					}

				}
			});
		}
		return checkBoxMenuItem;
	}

	@Override
	public void browserEventPerformed(BrowserEvent be) {
	}
}
