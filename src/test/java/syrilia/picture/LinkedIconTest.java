/*
 * Writes a breaker symbol with one dynamic condition, seeds two breaker records and a station,
 * then starts the editor. It places the symbol, links it to record 2 through the dynamic-condition
 * dialogs, and relinks it to record 3 through 动态连接属性. It saves the picture and checks that the
 * saved .g text carries record 3's point key. A browser then opens the saved picture, and the test
 * polls the icon's key-value map for record 3's value, before and after the database row is
 * updated. Placing, dialog lookup, browser opening and saving are done by helpers from
 * PlaceSymbolsTest, DynamicConditionTest, LiveValuesTest and FileChoosers.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.ServerDb;
import syrilia.Browser;
import syrilia.SyriLia;
import syrilia.browser.LiveValuesTest;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * A breaker icon linked to a record with 增加>动态条件属性 and changed to another with
 * 动态连接属性 is saved with that record as its keyid, and the browser shows the record's value on it.
 */
public class LinkedIconTest {

	private static BaseFrame frame;
	/**
	 * The graph directory under the work directory; both the symbol and the saved picture are read
	 * from and written to it.
	 */
	private static File graph;
	/**
	 * Record ids of breaker records 2 and 3, built with field number 0.
	 */
	private static long breaker, other;

	@BeforeClass
	public static void start() throws Exception {
		graph = new File(testsupport.WorkDir.use(), "fileserver/data/graph");
		// The symbol text is written in GBK to match its XML declaration; its one condition tests
		// v$value == 1.
		new File(graph, "element/breaker").mkdirs();
		// a breaker symbol whose display follows the record's value
		Files.write(new File(graph, "element/breaker/p21.dlq.icn.g").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><CBreaker id=\"p21\" w=\"50\" h=\"50\"><DyConditions><dyCondition id=\"1\" dyShowName=\"合\""
				+ " condition=\"v$value == 1\" lineColor=\"255\"/></DyConditions><Layer id=\"0\"><line x=\"1.0\" y=\"1.0\""
				+ " ls=\"1\" lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" d=\"1.0,1.0 20.0,20.0\" x1=\"1.0\""
				+ " y1=\"1.0\" x2=\"20.0\" y2=\"20.0\" sta=\"0\"/></Layer></CBreaker></G>").getBytes("GBK"));
		// The table number is looked up from the server database, so the test does not depend on a
		// fixed value.
		breaker = new KeyID(ServerDb.tableId("breaker"), (short) 0, 2).getKeyIDLong();
		other = new KeyID(ServerDb.tableId("breaker"), (short) 0, 3).getKeyIDLong();
		// Record 2 holds 0.0 and record 3 holds 1.0, so the browser shows 1.0 only once the icon
		// is linked to record 3.
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, VALUE) VALUES (?,?,?)", breaker, "2号开关", 0.0);
		ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME, VALUE) VALUES (?,?,?)", other, "3号开关", 1.0);
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1021, "ST1021", "测试站");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	@Test
	public void linkedIconShowsItsRecordsValueInTheBrowser() throws Exception {
		final CommandPool cp = new CommandPool();
		// Places the symbol at (600,300). The press and release below select it in select mode, so
		// that the menu commands that follow act on it.
		final FigIcon placed = (FigIcon) PlaceSymbolsTest.place(frame, () -> cp.createFigIcon(frame, "breaker"), "选择", "p21.dlq.icn.g", 600, 300);
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			cp.toNormSelectMode(frame);
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, 600, 300, 1, false, MouseEvent.BUTTON1));
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, 600, 300, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// 增加>动态条件属性: the link to the breaker's record, then a condition on its value
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "增加/动态条件属性"));
		final Dialog link = DynamicConditionTest.showing(DBLPanel.class);
		Swing.onEdt(() -> {
			// The fourth combo box gets the breaker table and the first text field gets record 2's
			// id; the dialog is found by its class.
			DynamicConditionTest.all(link, JComboBox.class).get(3).setSelectedItem("breaker");
			DynamicConditionTest.all(link, JTextField.class).get(0).setText(String.valueOf(breaker));
			Swing.find(link, AbstractButton.class, "确定").doClick();
			return null;
		});
		final DCAEDialog dcae = (DCAEDialog) DynamicConditionTest.showing(DCAEDialog.class);
		Swing.onEdt(() -> {
			// Adds a condition comparing the value field with the number 1, then confirms it.
			dcae.dbFieldComboBox.setSelectedItem("value");
			dcae.numRadioButton.doClick();
			dcae.numTextField.setText("1");
			dcae.addButton.doClick();
			dcae.okButton.doClick();
			return null;
		});

		// a breaker is keyed by its state field point, as a dropped row keys it
		assertEquals(point(2), placed.getRecordname());
		// 动态连接属性 (Ctrl+D): the link changed to another record
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "动态连接属性"));
		final Dialog modify = DynamicConditionTest.showing(DBLPanel.class);
		Swing.onEdt(() -> {
			DynamicConditionTest.all(modify, JTextField.class).get(0).setText(String.valueOf(other));
			Swing.find(modify, AbstractButton.class, "确定").doClick();
			return null;
		});

		// saveNew stores the picture as display/fac/k21.fac.pic.g under the graph directory, which
		// is then read back as GBK.
		FileChoosers.saveNew(frame, "k21");
		String g = new String(Files.readAllBytes(new File(graph, "display/fac/k21.fac.pic.g").toPath()), "GBK");
		assertTrue(g, g.contains("keyid=\"" + point(3) + "\""));

		// the browser shows the record's value on the icon and follows it
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "k21.fac.pic.g");
		FigIcon icon = null;
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigIcon)
				icon = (FigIcon) f;
		// The browser keys the icon's values by table, the value field and record 3, which is the
		// field the condition reads rather than point.
		String value = String.valueOf(new KeyID(ServerDb.tableId("breaker"), IDTool.getAttrID("value", "breaker"), 3).getKeyIDLong());
		assertEquals("1.0", waitFor(icon, value, "1.0"));
		// After the row changes to 0.0, the icon must follow it without the picture being
		// reopened.
		ServerDb.update("UPDATE RTDB.BREAKER SET VALUE = ? WHERE ID = ?", 0.0, other);
		assertEquals("0.0", waitFor(icon, value, "0.0"));
	}

	/**
	 * The string form of a breaker record's point key, in the form the saved keyid attribute and
	 * the record name use.
	 */
	private static String point(int record) throws Exception {
		return String.valueOf(new KeyID(ServerDb.tableId("breaker"), IDTool.getAttrID("point", "breaker"), record).getKeyIDLong());
	}

	/**
	 * Polls every 200 ms for up to 100 rounds (about 20 seconds). It returns the last value seen
	 * even if it never matched, so the caller's assertEquals reports that value.
	 */
	private static String waitFor(FigIcon icon, String key, String value) throws InterruptedException {
		for (int i = 0; i < 100 && !value.equals(icon.getKeyValue().get(key)); i++)
			Thread.sleep(200);
		return icon.getKeyValue().get(key);
	}
}
