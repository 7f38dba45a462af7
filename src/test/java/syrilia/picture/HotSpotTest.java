package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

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
 * E19: a hot spot (光敏点) drawn in the editor gets the picture chosen in its dialog, reopens with it,
 * is changed by the batch dialog, and is saved with the picture as the poke the browser opens that
 * picture from.
 */
public class HotSpotTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File(testsupport.WorkDir.use(), "fileserver/data/graph/display/fac");
		dir.mkdirs();
		Files.write(new File(dir, "t19.fac.pic.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"800.0\" h=\"600.0\" bgc=\"0,0,0\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<Text id=\"1\" x=\"140\" y=\"200\" ts=\"一号站\" fs=\"32\"/></Layer></G>").getBytes("UTF-8"));
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1019, "ST1019", "测试站");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int button, int x, int y) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
			dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	/** 属性>光敏点 on the selected figure. */
	private static KeySetDialog hotSpotDialog() throws Exception {
		SwingUtilities.invokeLater(() -> new CommandPool().menuBarItem(frame, "光敏点"));
		return Swing.window(KeySetDialog.class, "光敏点");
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
		Swing.onEdt(() -> {
			dialog.getPictureRadioButton().doClick();
			dialog.getNewWindowModeRadioButton().doClick();
			// an external key, as the key editor hands it on
			dialog.createKeySet("本地命令 echo hi");
			return null;
		});
		// the picture chosen by its pinyin
		Swing.click(dialog, "拼音");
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
			assertEquals("本地命令 echo hi", again.getJList1().getModel().getElementAt(0));
			return null;
		});
		Swing.click(again, "关闭");

		// 光敏点批量修改: all selected hot spots open in the current window
		SwingUtilities.invokeLater(() -> cp.menuBarItem(frame, "光敏点批量修改"));
		final JDialog batch = Swing.window(JDialog.class, "光敏点批量修改对话框");
		Swing.click(batch, "全部原窗口");
		Swing.click(batch, "修改");
		Swing.onEdt(() -> null);

		// saved with the picture
		SwingUtilities.invokeLater(() -> cp.Save(frame));
		JDialog stations = Swing.window(JDialog.class, "注册厂站");
		Swing.onEdt(() -> {
			Swing.find(stations.getContentPane(), JTable.class, null).setRowSelectionInterval(0, 0);
			return null;
		});
		Swing.click(stations, "确定");
		FileChoosers.choose("hot19");
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		Swing.onEdt(() -> null);

		// the picture keeps the hot spot in the form the browser opens on a click (see BrowserOpenPictureTest)
		Element poke = (Element) XPath.selectSingleNode(new SAXBuilder().build(new File(testsupport.WorkDir.use(),
				"fileserver/data/graph/display/fac/hot19.fac.pic.g")), "//poke");
		assertEquals("t19.fac.pic.g", poke.getAttributeValue("ahref"));
		assertEquals("0", poke.getAttributeValue("Style"));
	}
}
