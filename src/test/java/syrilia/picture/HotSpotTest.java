/*
 * Tests the hot spot dialog KeySetDialog. One test chooses a target picture with its set, layer
 * and bookmark. The other keeps the chosen values when the dialog reopens, applies the batch
 * change, and saves the picture. Setup writes the target picture t19 with one layer L1 and one
 * bookmark, and inserts a station row into the server database. Each hot spot is drawn with
 * CreatePoke, the tool is left with a right click, and the spot is selected by clicking its edge.
 * The 光敏点 menu item is then queued so the test thread can answer its dialog.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.KeySetDialog;
import testsupport.Swing;

/**
 * A hot spot (光敏点) drawn in the editor gets the picture chosen in its dialog, reopens with it,
 * is changed by the batch dialog, and is saved with the picture as the poke the browser opens that
 * picture from.
 */
public class HotSpotTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// t19's single layer L1 and single bookmark 全图 are what the layer and bookmark lists are
		// expected to show.
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		Files.write(new File(dir, "t19.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"800.0\" h=\"600.0\" bgc=\"0,0,0\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<Book_Mark name=\"全图\" default=\"0\" x=\"0.0\" y=\"0.0\" w=\"800.0\" h=\"600.0\" cur_lay=\"0\" cur_flat=\"0\" visual_flat=\"0\"/>"
				+ "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"一号站\" fs=\"32\"/></Layer></G>").getBytes("UTF-8"));
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1019, "ST1019", "测试站");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int button, int x, int y) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		// A press and then a release at one point, both with the mask of the chosen button.
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
			dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	/** 属性>光敏点 on the selected figure. */
	private static KeySetDialog hotSpotDialog() throws Exception {
		// Uses the shared start frame.
		return hotSpotDialog(frame);
	}

	private static KeySetDialog hotSpotDialog(BaseFrame frame) throws Exception {
		// Queued, so the test thread can wait for the dialog and return it.
		SwingUtilities.invokeLater(() -> new CommandPool().menuBarItem(frame, "光敏点"));
		return Swing.window(KeySetDialog.class, "光敏点");
	}

	/** Double click on the cell that shows the text, as on a folder or a file of a file dialog. */
	private static void doubleClick(JTable table, String text) {
		// Scans row by row for the first cell whose value equals text, selects it, and sends a
		// press with click count 2 at 5 px inside that cell; fails when no cell matches.
		for (int r = 0; r < table.getRowCount(); r++)
			for (int c = 0; c < table.getColumnCount(); c++)
				if (text.equals(table.getValueAt(r, c))) {
					table.changeSelection(r, c, false, false);
					java.awt.Rectangle cell = table.getCellRect(r, c, true);
					table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
							InputEvent.BUTTON1_MASK, cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
					return;
				}
		throw new AssertionError("no cell " + text);
	}

	/** The list of the layer or bookmark 浏览 dialog: its names, the first one taken. */
	private static String pick(JButton browse, String title) throws Exception {
		SwingUtilities.invokeLater(browse::doClick);
		final JDialog select = Swing.window(JDialog.class, title);
		// Returns the list size and its first entry joined by a space, for example "1 全图".
		String names = Swing.onEdt(() -> {
			JList list = Swing.find(select.getContentPane(), JList.class, null);
			list.setSelectedIndex(0);
			return String.valueOf(list.getModel().getSize()) + " " + list.getSelectedValue();
		});
		Swing.click(select, "确定");
		Swing.onEdt(() -> null);
		return names;
	}

	/** 浏览 picks the picture in the folders of its set; the layer and bookmark 浏览 list the picture's own. */
	@Test
	public void browsesForThePicture() throws Exception {
		// onEdt returns the lambda's value, here the newly opened window.
		final BaseFrame other = Swing.onEdt(() -> {
			new CommandPool().newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			new CommandPool().CreatePoke(f);
			click(dp, MouseEvent.BUTTON1, 100, 100);
			click(dp, MouseEvent.BUTTON1, 300, 200);
			click(dp, MouseEvent.BUTTON3, 600, 600);
			// The hot spot spans (100,100)-(300,200); once the right click has left the tool, the
			// click at (100,150) on its left edge selects it.
			click(dp, MouseEvent.BUTTON1, 100, 150);
			return f;
		});
		final KeySetDialog dialog = hotSpotDialog(other);
		Swing.onEdt(() -> {
			// The picture option is chosen before its browse button is used.
			dialog.getPictureRadioButton().doClick();
			return null;
		});
		SwingUtilities.invokeLater(dialog.getPictureBrowseButton()::doClick);
		final FileDialogForEdit files = Swing.window(FileDialogForEdit.class, null);
		Swing.onEdt(() -> {
			// Enters the fac folder and sets every combo box to FAC_PIC_TYPE, so pictures of that
			// type are listed, then double-clicks t19 to choose it.
			doubleClick((JTable) files.getDataTable(), "dir/fac");
			for (JComboBox box : all(files.getContentPane(), JComboBox.class))
				box.setSelectedItem(syrilia.filemanager.FileType.FAC_PIC_TYPE);
			doubleClick((JTable) files.getDataTable(), "t19.fac.pic.g");
			return null;
		});
		Swing.onEdt(() -> null);
		assertEquals("t19.fac.pic.g", dialog.getPictureTextField().getText());
		// Choosing the picture also fills in the set name and the picture's first layer.
		assertEquals("display fac", dialog.getSetNameTextField().getText());
		assertEquals("L1", dialog.getLayTextField().getText());
		String lays = pick(dialog.getLayBrowseButton(), "层");
		// The count "1 " shows that t19 has one layer; substring(2) drops the count to leave that
		// layer's name.
		assertTrue(lays, lays.startsWith("1 "));
		assertEquals(lays.substring(2), dialog.getLayTextField().getText());
		Swing.onEdt(() -> {
			dialog.getBookMarkRadioButton().doClick();
			return null;
		});
		// The bookmark list holds t19's one bookmark.
		assertEquals("1 全图", pick(dialog.getBookMarkBrowseButton(), "书签"));
		assertEquals("全图", dialog.getBookMarkTextField().getText());
		Swing.click(dialog, "关闭");
	}

	/**
	 * Depth-first collection of every component of the given type, nested ones included, in tree
	 * order.
	 */
	private static <T> java.util.List<T> all(java.awt.Container c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (java.awt.Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof java.awt.Container)
				found.addAll(all((java.awt.Container) k, type));
		}
		return found;
	}

	@Test
	public void opensThePictureOfAHotSpot() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			DrawPanel dp = frame.getDrawPanel();
			cp.CreatePoke(frame);
			click(dp, MouseEvent.BUTTON1, 100, 100);
			click(dp, MouseEvent.BUTTON1, 300, 200);
			click(dp, MouseEvent.BUTTON3, 600, 600);
			click(dp, MouseEvent.BUTTON1, 100, 150);
			return null;
		});
		final KeySetDialog dialog = hotSpotDialog();
		// The external key added here is read back at index 0 of the key list when the dialog
		// reopens.
		Swing.onEdt(() -> {
			dialog.getPictureRadioButton().doClick();
			dialog.getNewWindowModeRadioButton().doClick();
			// an external key, as the key editor hands it on
			dialog.createKeySet("本地命令 echo hi");
			return null;
		});
		// the picture chosen by its pinyin
		Swing.click(dialog, "拼音");
		// The names are loaded off the event thread, so the test polls up to 100 times at 100 ms
		// until the glass pane is hidden and the list has entries.
		final JDialog filter = Swing.window(JDialog.class, "拼音过滤对话框");
		// the dialog loads the picture names in a thread of its own
		for (int i = 0; i < 100 && !Swing.onEdt(() -> !filter.getGlassPane().isVisible()
				&& Swing.find(filter.getContentPane(), JList.class, null).getModel().getSize() > 0); i++)
			Thread.sleep(100);
		Swing.onEdt(() -> {
			Swing.find(filter.getContentPane(), JList.class, null).setSelectedValue("t19.fac.pic.g", false);
			return null;
		});
		Swing.click(filter, "打开");
		Swing.onEdt(() -> null);
		Swing.click(dialog, "确定");
		Swing.onEdt(() -> null);

		final KeySetDialog again = hotSpotDialog();
		Swing.onEdt(() -> {
			assertEquals("t19.fac.pic.g", again.getPictureTextField().getText());
			assertEquals("display fac", again.getSetNameTextField().getText());
			assertEquals("L1", again.getLayTextField().getText());
			assertTrue(again.getNewWindowModeRadioButton().isSelected());
			// The reopened dialog must show the picture, set, layer, window mode and key all kept.
			assertEquals("本地命令 echo hi", again.getJList1().getModel().getElementAt(0));
			return null;
		});
		Swing.click(again, "关闭");

		// 光敏点批量修改: all selected hot spots open in the current window
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "光敏点批量修改"));
		final JDialog batch = Swing.window(JDialog.class, "光敏点批量修改对话框");
		// The batch dialog sets every selected hot spot to the current window, and 修改 applies the
		// change.
		Swing.click(batch, "全部原窗口");
		Swing.click(batch, "修改");
		Swing.onEdt(() -> null);

		// saved with the picture
		FileChoosers.saveNew(frame, "hot19");

		// the picture keeps the hot spot in the form the browser opens on a click (see BrowserOpenPictureTest)
		Element poke = (Element) XPath.selectSingleNode(new SAXBuilder().build(new File(testsupport.WorkDir.use(),
				"fileserver/data/graph/display/fac/hot19.fac.pic.g")), "//poke");
		// ahref holds the target picture's name, and Style 0 comes from the batch change to the
		// current window.
		assertEquals("t19.fac.pic.g", poke.getAttributeValue("ahref"));
		assertEquals("0", poke.getAttributeValue("Style"));
	}
}
