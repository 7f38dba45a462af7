/*
 * Writes an empty picture t24 and starts the application once; the tests share its windows and
 * database rows. registersAStation picks the second of two EMS.ZST stations in StationSearchDialog
 * and checks the first frame's stations map. registersStationsOfAPicture opens t24 in a second
 * window, registers two PSBOB_REALTIME stations with the push flag cleared, then checks the
 * FILEMMI.DISPIC row and the reopened dialog. deletesOneOfTheRegisteredStationsLater uses that
 * window and registration, so it only passes when run after it.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import testsupport.Swing;

/**
 * Stations chosen in the station registration dialog are kept with the picture; stations
 * registered for a saved picture are written to the edit database and read back.
 */
public class StationRegisterTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// t24 is written before main so that OpenFile can choose it by name.
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		Files.write(new File(dir, "t24.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"800.0\" h=\"600.0\" bgc=\"0,0,0\"><Layer id=\"0\" name=\"L1\" show=\"1\"/></G>").getBytes("UTF-8"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Depth-first over the children, gathering every instance of type; c itself is never tested.
	 */
	private static <T> List<T> all(Container c, Class<T> type) {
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
	public void registersAStation() throws Exception {
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?,?,?)", 1L, "JZ", "甲站");
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?,?,?)", 2L, "YZ", "乙站");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new CommandPool().ShowStationInfomation(frame);
			}
		});
		// Polls the static dialog field up to 100 times at 100 ms, about 10 s, until it is set and
		// showing.
		for (int i = 0; i < 100 && (StationSearchDialog.dialog == null || !StationSearchDialog.dialog.isShowing()); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = all(StationSearchDialog.dialog, JTable.class).get(0);
				// One row per inserted station; row 1 is 乙站 with id 2, which the map then holds
				// under the key "2".
				assertEquals(2, table.getRowCount());
				table.setRowSelectionInterval(1, 1);
				for (AbstractButton b : all(StationSearchDialog.dialog, AbstractButton.class))
					if ("确定".equals(b.getText()))
						b.doClick();
			}
		});
		assertEquals(1, frame.getStationsMap().size());
		assertEquals("乙站", frame.getStationsMap().get("2"));
	}

	/** 厂站号注册 on the opened picture: two stations of the model's list and the push flag, then shown again. */
	private static JDialog register(BaseFrame pic) throws Exception {
		SwingUtilities.invokeLater(() -> new CommandPool().toolBarButton(pic, "厂站号属性"));
		return Swing.window(JDialog.class, "t24.fac.pic.g   注册厂站号对话框");
	}

	@Test
	public void registersStationsOfAPicture() throws Exception {
		// Row 13 carries OPER "delete" and is left out, so the dialog lists only two rows.
		ServerDb.update("INSERT INTO PSBOB_REALTIME.ST (ID, DESCR) VALUES (?, ?)", 12L, "丙站");
		ServerDb.update("INSERT INTO PSBOB_REALTIME.ST (ID, DESCR) VALUES (?, ?)", 11L, "丁站");
		ServerDb.update("INSERT INTO PSBOB_REALTIME.ST (ID, DESCR, OPER) VALUES (?, ?, ?)", 13L, "废站", "delete");
		SwingUtilities.invokeLater(() -> new CommandPool().OpenFile(frame));
		FileChoosers.choose("t24.fac.pic.g");
		Swing.onEdt(() -> null);
		// Index 0 is the start window; the opened picture has the window at index 1.
		final BaseFrame pic = (BaseFrame) SyriLia.baseFrameVector.get(1);
		final JDialog first = register(pic);
		Swing.onEdt(() -> {
			JTable stations = Swing.find(first.getContentPane(), JTable.class, null);
			assertEquals(2, stations.getRowCount());
			stations.setRowSelectionInterval(0, 1);
			// The dialog's one checkbox is the push flag; cleared, it is stored as 0.
			Swing.find(first.getContentPane(), JCheckBox.class, null).setSelected(false);
			return null;
		});
		Swing.click(first, "增加");
		Swing.click(first, "确定");
		Swing.onEdt(() -> null);
		Vector rows = ServerDb.query("SELECT STNAME, PUSHFLAG FROM FILEMMI.DISPIC WHERE DIRFILENAME = ?", "t24.fac.pic.g");
		// Both chosen ids are kept in a single STNAME, space-separated, as "11 12", with 11 first
		// although 12 was inserted first.
		assertEquals("[[11 12, 0]]", rows.toString());

		final JDialog again = register(pic);
		Swing.onEdt(() -> {
			// The reopened dialog shows the stored row again: the ids in the text field and the
			// flag in the checkbox.
			assertEquals("11 12", Swing.find(again.getContentPane(), JTextField.class, null).getText());
			assertEquals(false, Swing.find(again.getContentPane(), JCheckBox.class, null).isSelected());
			return null;
		});
		Swing.click(again, "取消");
	}

	/** Runs after registersStationsOfAPicture (JUnit's default order): 11 of "11 12" is deleted. */
	@Test
	public void deletesOneOfTheRegisteredStationsLater() throws Exception {
		// Index 1 is the window opened by the previous test; run alone, this test finds neither it
		// nor the "11 12" row.
		final JDialog edit = register((BaseFrame) SyriLia.baseFrameVector.get(1));
		Swing.onEdt(() -> {
			Swing.find(edit.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		// Row 0 is station 11, so after deleting it only "12" remains in the field.
		Swing.click(edit, "删除");
		Swing.onEdt(() -> {
			assertEquals("12", Swing.find(edit.getContentPane(), JTextField.class, null).getText());
			return null;
		});
		Swing.click(edit, "取消");
	}
}
