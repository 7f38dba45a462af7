package syrilia.picture;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;

/** E24: stations chosen in the station registration dialog are kept with the picture. */
public class StationRegisterTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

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
		for (int i = 0; i < 100 && (StationSearchDialog.dialog == null || !StationSearchDialog.dialog.isShowing()); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTable table = all(StationSearchDialog.dialog, JTable.class).get(0);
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
}
