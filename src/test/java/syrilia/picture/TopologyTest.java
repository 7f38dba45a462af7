package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;

/** E20: a bus and a line are checked, give a topology text, and the voltage colours come from basevoltage. */
public class TopologyTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void mouse(DrawPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0
				: InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static void line(DrawPanel dp, int x1, int y1, int x2, int y2) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, x1, y1);
		mouse(dp, MouseEvent.MOUSE_MOVED, x2, y2);
		mouse(dp, MouseEvent.MOUSE_PRESSED, x2, y2);
	}

	@Test
	public void checksAndDescribesTheGrid() throws Exception {
		ServerDb.update("INSERT INTO RTDB.BASEVOLTAGE (ID, NOMVOL, COLOR, NAME) VALUES (?,?,?,?)", 1L, 220.0, 0xff0000, "220kV");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				LayManager lm = dp.getManager().getLayManager();
				assertTrue(lm.isTopologyMode);
				cp.busLineCreateAction(frame);
				line(dp, 200, 520, 800, 520);
				cp.circuitryCreateAction(frame, "2");
				line(dp, 500, 520, 500, 700);
				cp.toNormSelectMode(frame);

				cp.menuBarItem(frame, "图形检测");
				ListModel log = frame.getDBVerifyLogList().getModel();
				assertEquals(2, log.getSize());
				assertTrue(log.getElementAt(0).toString().contains("设备未关联数据库记录"));

				lm.exportTopology();
				String text = lm.getTopologyText();
				assertTrue(text.contains("count 2"));
				assertTrue(text.contains("\nbus ") && text.contains("\nln "));

				assertEquals(new Color(0xff0000), PicTool.getColorByVoltage("220"));
			}
		});
	}
}
