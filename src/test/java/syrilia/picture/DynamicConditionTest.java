/*
 * Seeds two breaker records, draws a rectangle and selects it, then adds a dynamic conditional
 * attribute from the menu. DBLPanel links the breaker whose key is typed, and DCAEDialog builds
 * the condition value EQUAL 1. The test checks the link and the condition stored on the current
 * flat and reads the linked record's value from the realtime database. Then the link dialog is
 * reopened from the menu and the key changed to the second breaker, after which the same record
 * object must read that breaker's value. showing and all find the dialogs and their parts by
 * polling windows and walking the component tree.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;
import support.ServerDb;
import syrilia.SyriLia;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;

/**
 * A breaker record linked to a rectangle, a dynamic condition on its value, and the link
 * changed to another record with Ctrl+D.
 */
public class DynamicConditionTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * A press and release, so a click selects as well as placing a corner.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Polls every 100 ms, about 10 seconds at most. It returns the first showing Dialog that
	 * either is the type or contains a component of it, so a panel type finds the dialog that
	 * holds it.
	 */
	public static Dialog showing(Class<?> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && (type.isInstance(w) || !all((Container) w, type).isEmpty()))
					return (Dialog) w;
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Depth-first: a component comes before its children, in container order. Callers rely on this
	 * order when they take fixed indices such as get(3).
	 */
	public static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, type));
		}
		return found;
	}

	@Test
	public void addsAConditionOnALinkedBreaker() throws Exception {
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, VALUE) VALUES (?,?,?)", 114560315521236993L, "1号开关", 1.0);
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, VALUE) VALUES (?,?,?)", 114560315521236994L, "2号开关", 0.0);
		final CommandPool cp = new CommandPool();
		final DrawPanel dp = frame.getDrawPanel();
		// The rectangle spans (100, 100) to (300, 200). In select mode, a click at (100, 150) on
		// its left edge selects it, so the menu item applies to it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cp.CreateRectangle(frame);
				click(dp, 100, 100);
				click(dp, 300, 200);
				cp.toNormSelectMode(frame);
				click(dp, 100, 150);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued because the menu item opens a modal dialog.
				cp.menuBarItem(frame, "增加/动态条件属性");
			}
		});
		final Dialog link = showing(DBLPanel.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The fourth combo box takes the table and the first text field the key of 1号开关.
				// Both indices depend on the order in which all walks the dialog.
				all(link, JComboBox.class).get(3).setSelectedItem("breaker");
				all(link, JTextField.class).get(0).setText("114560315521236993");
				for (AbstractButton b : all(link, AbstractButton.class))
					if ("确定".equals(b.getText()))
						b.doClick();
			}
		});
		final DCAEDialog dcae = (DCAEDialog) showing(DCAEDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The condition is field value against the numeric literal 1. The list entry is
				// checked before OK.
				dcae.dbFieldComboBox.setSelectedItem("value");
				dcae.numRadioButton.doClick();
				dcae.numTextField.setText("1");
				dcae.addButton.doClick();
				assertEquals("IF F:value EQUAL L:1(type=int)", dcae.dlm.get(0));
				dcae.okButton.doClick();
			}
		});
		// The empty task lets the events queued by OK finish before the flat is read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		Flat flat = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat();
		DBlinkage dbl = flat.getDBLinkages().get(0);
		assertEquals("breaker", dbl.get_DBRecordlinkageList().get(0).getTableName());
		FigElement element = flat.getFigElements().get(0);
		assertTrue(element.getElementPart().get(0) instanceof DynamicConditionalAttribute);
		assertEquals(1, ((DynamicConditionalAttribute) element.getElementPart().get(0))._conditionTest.size());
		DBRecordlinkage record = dbl.get_DBRecordlinkageList().get(0);
		assertEquals("114560315521236993", record.getKeywordValue());
		// 1.0 is the value seeded for the first breaker.
		assertEquals("1.0", value(record));

		// Ctrl+D: the link shows its record and takes another
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Queued because the link dialog is modal. Its key field shows the current record
				// before the key is changed.
				cp.menuBarItem(frame, "动态连接属性");
			}
		});
		final Dialog modify = showing(DBLPanel.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTextField key = all(modify, JTextField.class).get(0);
				assertEquals("114560315521236993", key.getText());
				key.setText("114560315521236994");
				for (AbstractButton b : all(modify, AbstractButton.class))
					if ("确定".equals(b.getText()))
						b.doClick();
			}
		});
		// The same DBRecordlinkage object now reads 0.0, the second breaker's value, so the
		// existing record was redirected rather than a new one added.
		assertEquals("0.0", value(record));
	}

	/** The value field of the link's record, as the refreshers address it. */
	private static String value(DBRecordlinkage record) throws Exception {
		// The address is built from the record's table ID, the attribute ID of value in that
		// table, and the record ID, then read through the realtime scada connection.
		KeyID value = new KeyID(record.getTableID(), IDTool.getAttrID("value", record.getTableName()), record.getRecordID());
		return DataClient.RTDBRead(DataClient.RTDBOpen("realtime", "scada", null), value).toString();
	}
}
