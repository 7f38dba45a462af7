/*
 * Checks picture export, the merged G-text editor, remote delete, the set manager and two data
 * windows against files that the setup writes. The setup puts a 300 x 200 picture t8 (a .g with
 * one rectangle and a .s holding a Table), a throwaway picture gone and a picturedata.properties
 * with empty views into the work directory, then starts SyriLia and keeps its first frame. The
 * first test depends on its steps running in order: open t8, export it, edit and save its merged
 * text, delete gone, then add set8 twice. Commands that show modal windows are queued with
 * invokeLater, so the test thread stays free to find those windows by title and click them.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.picture.picturedataunite.DataBaseDialog;
import syrilia.picture.picturedataunite.DataBaseFrame;
import testsupport.Swing;

/**
 * The picture exported as an image (CommandPool.exportJPG), its G text shown in the G-file editor with
 * the .s part merged, a remote picture deleted (CommandPool.deleteFile) and a picture set added in the set
 * manager, the station's remote-signal data window and the quick import of a data window.
 */
public class ExportAndFileToolsTest {

	private static BaseFrame frame;
	private static File dir;

	@BeforeClass
	public static void start() throws Exception {
		// Every picture the tests open or delete is picked by file name from this display/fac
		// folder, which is created with its parents.
		dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		// The w and h of 300 and 200 are what the exported image's size is checked against, and
		// the rectangle's w="100.0" is the text the editor step changes.
		Files.write(new File(dir, "t8.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"300.0\" h=\"200.0\" bgc=\"0,0,0\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<rect id=\"1\" x=\"10.0\" y=\"20.0\" w=\"100.0\" h=\"50.0\" ls=\"1\" lw=\"1.0\" fm=\"0\""
				+ " lc=\"255,255,255\" fc=\"255,255,255\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></G>").getBytes("UTF-8"));
		// The .s part holds only a Table in layer 0, so its presence in the editor text shows the
		// merge, and its absence from the saved .g shows the split.
		Files.write(new File(dir, "t8.fac.pic.s").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G><Layer id=\"0\" name=\"L1\"><Table id=\"9\"/></Layer></G>").getBytes("UTF-8"));
		// Exists only so deleteFile has something to remove while t8 stays.
		Files.write(new File(dir, "gone.fac.pic.g").toPath(), "<G/>".getBytes("UTF-8"));
		// the data windows' views, no tab shown
		StringBuilder views = new StringBuilder();
		for (String key : new String[] {"common_viewrule", "rtu1_viewrule", "rtu2_viewrule", "rtu3_viewrule",
				"rtu4_viewrule", "upai", "updi", "sp", "pd", "dc", "propnt", "scadapoint_fepoint_filepageview",
				"scadapoint_telcompoint_filepageview", "scadapoint_fedigctrl_filepageview",
				"scadapoint_telcomdigctrl_filepageview"})
			views.append(key).append("=\n");
		// The properties file is written as ISO-8859-1, and each key gets an empty value.
		Files.write(new File(testsupport.WorkDir.use(), "conf/cfgfiles/picturedata.properties").toPath(),
				views.toString().getBytes("ISO-8859-1"));
		SyriLia.main(new String[0]);
		// The frame SyriLia opens at start is index 0 of baseFrameVector, and pictures opened
		// later are appended after it.
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Walks every item of every menu in the editor's menu bar and returns the first one titled
	 * 远程保存. JMenu.getItem gives null for separators, hence the null check. If no item matches, an
	 * AssertionError with a message is thrown rather than a later NullPointerException.
	 */
	private static javax.swing.JMenuItem remoteSave(JFrame editor) {
		javax.swing.JMenuBar bar = editor.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
				javax.swing.JMenuItem item = bar.getMenu(i).getItem(j);
				if (item != null && "远程保存".equals(item.getText()))
					return item;
			}
		throw new AssertionError("no 远程保存");
	}

	@Test
	public void exportsImageShowsGTextDeletesAndAddsSet() throws Exception {
		final CommandPool cp = new CommandPool();
		// OpenFile shows a modal chooser, so it is queued and FileChoosers.choose answers it from
		// the test thread. The empty onEdt task after it runs only once the events queued before
		// it have been handled.
		SwingUtilities.invokeLater(() -> cp.OpenFile(frame));
		FileChoosers.choose("t8.fac.pic.g");
		Swing.onEdt(() -> null);
		// The picture just opened is the second frame, after the one from setup.
		final BaseFrame pic = (BaseFrame) SyriLia.baseFrameVector.get(1);

		SwingUtilities.invokeLater(() -> cp.exportJPG(pic));
		JDialog export = Swing.window(JDialog.class, "导出对话框");
		Swing.click(export, "浏览");
		FileChoosers.choose("t8");
		Swing.onEdt(() -> null);
		Swing.click(export, "确定");
		Swing.onEdt(() -> null);
		// The exported file's path is the text of the first text field in the export dialog with
		// .png appended, so an image of the picture's 300 x 200 size proves the export used the G
		// size.
		File png = new File(Swing.find(export.getContentPane(), JTextField.class, null).getText() + ".png");
		BufferedImage image = ImageIO.read(png);
		assertEquals(300, image.getWidth());
		assertEquals(200, image.getHeight());

		// OpenGFileEditor is called directly on the EDT and returns, and the editor frame is then
		// found by a title that carries the picture name.
		Swing.onEdt(() -> {
			cp.OpenGFileEditor(pic);
			return null;
		});
		JFrame editor = Swing.window(JFrame.class, "G文件编辑器 - t8.fac.pic.g");
		final JTextArea area = Swing.find(editor.getContentPane(), JTextArea.class, null);
		assertTrue(area.getText().contains("<rect ") && area.getText().contains("<Table id=\"9\""));
		// edited and saved back to the file server, split again into .g and .s
		final javax.swing.JMenuItem save = remoteSave(editor);
		Swing.onEdt(() -> {
			// Widens the rectangle from 100 to 120 so that the saved .g can show the edit reached
			// the file server.
			area.setText(area.getText().replace("w=\"100.0\"", "w=\"120.0\""));
			return null;
		});
		Swing.onEdt(() -> {
			save.doClick();
			return null;
		});
		// The file is read as GBK, and the markers checked are plain ASCII.
		String g = new String(Files.readAllBytes(new File(dir, "t8.fac.pic.g").toPath()), "GBK");
		assertTrue(g.contains("w=\"120.0\"") && !g.contains("<Table"));
		assertTrue(new String(Files.readAllBytes(new File(dir, "t8.fac.pic.s").toPath()), "GBK").contains("<Table"));

		// deleteFile also asks through a file chooser, here answered with gone.fac.pic.g, and t8
		// must survive.
		SwingUtilities.invokeLater(() -> cp.deleteFile(frame));
		FileChoosers.choose("gone.fac.pic.g");
		Swing.onEdt(() -> null);
		assertFalse(new File(dir, "gone.fac.pic.g").exists());
		assertTrue(new File(dir, "t8.fac.pic.g").exists());

		// Queued because the set manager is a dialog that blocks until closed.
		SwingUtilities.invokeLater(() -> cp.SetManageMenuItem_actionPerformed(frame));
		JDialog sets = Swing.window(JDialog.class, "集管理");
		Swing.click(sets, "增加");
		JDialog add = Swing.window(JDialog.class, "新建集");
		Swing.onEdt(() -> {
			// the name field, not the type list's editor
			Swing.find(add.getContentPane(), JTextField.class, "").setText("set8");
			return null;
		});
		Swing.click(add, "确定");
		JTable table = Swing.find(sets.getContentPane(), JTable.class, null);
		// The set table fills asynchronously, so this polls up to 50 times at 100 ms, about 5 s,
		// before reading the last row.
		for (int i = 0; i < 50 && table.getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals("set8", table.getValueAt(table.getRowCount() - 1, 0));
		// Adding a set also creates a directory of that name under fileserver/filetran/adtime.
		assertTrue(new File(testsupport.WorkDir.use(), "fileserver/filetran/adtime/set8").isDirectory());
		// the name of a set there is, given another type, is refused and the set keeps its type
		Swing.click(sets, "增加");
		JDialog again = Swing.window(JDialog.class, "新建集");
		Swing.onEdt(() -> {
			Swing.find(again.getContentPane(), JTextField.class, "").setText("set8");
			Swing.find(again.getContentPane(), JComboBox.class, null).setSelectedItem("map");
			return null;
		});
		Swing.click(again, "确定");
		JOptionPane refused = null;
		// Polls for up to about 5 s for any showing dialog whose first content component is a
		// JOptionPane. If none appears, refused stays null and the next line fails the test.
		for (int i = 0; i < 50 && refused == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					refused = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
		}
		assertEquals("集存在,不能创建!", refused.getMessage());
		Swing.click(refused, "OK");
		// The first add left the type list at its default, which the .type file records as
		// picture, and the refused second add must not overwrite it with map.
		assertEquals("picture", new String(Files.readAllBytes(new File(testsupport.WorkDir.use(),
				"fileserver/filetran/adtime/set8/.type").toPath()), "UTF-8"));
		Swing.click(sets, "确定");
	}

	@Test
	public void quickImportEndsItsProgressAnimation() throws Exception {
		// Built on the EDT, with the title 保护信号 and a vector whose first item propnt also names
		// the importpropnt package the thread check looks in.
		DataBaseFrame data = Swing.onEdt(() -> new DataBaseFrame(frame, "保护信号", false, new Vector(Arrays.asList("propnt", "1", "propnt"))));
		Swing.onEdt(() -> {
			data.setVisible(true);
			return null;
		});
		Swing.click(data.getContentPane(), "快捷入库");
		JDialog wizard = Swing.window(JDialog.class, "快速入库");
		Swing.click(wizard, "下一步 >");
		Swing.onEdt(() -> null);
		Swing.click(wizard, "导入数据");
		Swing.onEdt(() -> null);
		// the save fails at once without the model server; the import's threads, its animation too, end
		boolean running = true;
		// Each round resets running and ORs it over every live thread whose class is nested in
		// Step2 (the $ in the class name), so the loop stops at the first round with none left, or
		// after 50 rounds of 100 ms.
		for (int i = 0; i < 50 && running; i++) {
			Thread.sleep(100);
			running = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				running |= t.getClass().getName().startsWith("syrilia.picture.picturedataunite.importpropnt.Step2$");
		}
		assertFalse(running);
		wizard.dispose();
		data.dispose();
	}

	@Test
	public void remoteSignalWindowShowsItsStation() throws Exception {
		// as the menu 数据同步/遥信数据 opens it for station 1
		DataBaseDialog signals = Swing.onEdt(() -> new DataBaseDialog(frame, "遥信", false, new Vector(Arrays.asList("point", "1"))));
		// The status label is expected to join the vector's second and first items as 1---point
		// after 提示：.
		assertEquals("提示：1---point", signals.getPicDataPanelData().jLabelMainStatus.getText());
		signals.dispose();
	}
}
