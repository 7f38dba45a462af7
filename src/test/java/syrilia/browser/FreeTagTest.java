package syrilia.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import agency.message.base.KeyID;
import scada.opers.browser.BrowserSCADAHitInfo;
import support.ServerDb;
import syrilia.Browser;
import syrilia.browser.tagInfo.TagInfoArea;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigTag;
import syrilia.freetag.TagViewPanel;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * Free tags. 添加挂牌 offers the tag kinds, a click places the chosen kind; the tags drawn are
 * the server's (token_info), moved by the application's move operation, and 删除画面挂牌 and
 * 删除系统挂牌 leave none.
 */
public class FreeTagTest {

	static FigTag tag(Browser browser) {
		for (Object f : browser.getDrawPanel().getManager().getAllFigs())
			if (f instanceof FigTag)
				return (FigTag) f;
		return null;
	}

	/** A mouse event of the draw panel at that place of the picture. */
	private static void mouse(Browser browser, int id, int x, int y, int clicks) {
		DrawPanel dp = browser.getDrawPanel();
		float sx = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getWidthScale();
		float sy = browser.getApplicationProperty().getScreenScale() * browser.getApplicationProperty().getHighScale();
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0
				: InputEvent.BUTTON1_DOWN_MASK, Math.round(x * sx), Math.round(y * sy), clicks, false,
				id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	private static void popup(Browser browser, String item) throws Exception {
		JPopupMenu menu = PopupMenuTest.rightClick(browser, 700, 600);
		JMenuItem it = Swing.find(menu, JMenuItem.class, item);
		SwingUtilities.invokeAndWait(() -> {
			menu.setVisible(false);
			it.doClick(0);
		});
		BrowserDriver.idle();
	}

	private static long count(String table) throws Exception {
		return ServerDb.query("SELECT COUNT(*) FROM " + table).get(0).get(0).getLongData();
	}

	@Test
	public void placesMovesAndDeletesFreeTags() throws Exception {
		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.devicePicture();
		LiveValuesTest.open(browser, "dev.sys.pic.g");

		// 添加挂牌 offers the two shipped tag kinds, each with its symbol; the second is chosen
		JPopupMenu menu = PopupMenuTest.rightClick(browser, 700, 600);
		JMenuItem add = Swing.find(menu, JMenuItem.class, "添加挂牌");
		SwingUtilities.invokeLater(() -> {
			menu.setVisible(false);
			add.doClick(0);
		});
		final int[] offered = { 0 };
		BrowserDriver.answer(d -> {
			List<TagViewPanel> kinds = BrowserDriver.find(d, TagViewPanel.class);
			offered[0] = kinds.size();
			if (kinds.size() == 2 && kinds.get(1).getBrowseFile() != null)
				kinds.get(1).dispatchEvent(new MouseEvent(kinds.get(1), MouseEvent.MOUSE_PRESSED,
						System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 2, false, MouseEvent.BUTTON1));
			else
				d.setVisible(false);
		});
		assertEquals(2, offered[0]);

		// the click places it there (a 60 x 30 symbol centred on the mouse): the tag row and the token
		SwingUtilities.invokeAndWait(() -> {
			mouse(browser, MouseEvent.MOUSE_MOVED, 400, 300, 0);
			mouse(browser, MouseEvent.MOUSE_PRESSED, 400, 300, 1);
			mouse(browser, MouseEvent.MOUSE_RELEASED, 400, 300, 1);
		});
		BrowserDriver.idle();
		FigTag placed = tag(browser);
		assertNotNull(placed);
		assertEquals(2, placed.getTokenTypeID());
		assertEquals(370f, placed.getLeftTopX(), 1f);
		assertEquals(285f, placed.getLeftTopY(), 1f);
		assertEquals(1, count("SYSCONFIG.TAGSETTING"));

		// moved, as the application's move operation starts it, it is drawn at the new place
		SwingUtilities.invokeAndWait(() -> {
			BrowserSCADAHitInfo info = new BrowserSCADAHitInfo(placed, browser.getDrawPanel(), null);
			browser.getIBrowser().setCurrentMode(browser.getIBrowser().createMoveFreeTagMode(info, true));
			mouse(browser, MouseEvent.MOUSE_MOVED, 500, 400, 0);
			mouse(browser, MouseEvent.MOUSE_PRESSED, 500, 400, 1);
		});
		BrowserDriver.idle();
		assertEquals(470f, tag(browser).getLeftTopX(), 1f);
		assertEquals(385f, tag(browser).getLeftTopY(), 1f);

		// 删除画面挂牌 leaves no tag drawn; 删除系统挂牌 also removes a tag of another picture
		popup(browser, "删除画面挂牌");
		assertNull(tag(browser));
		ServerDb.update("INSERT INTO RTDB.TOKEN_INFO (ID, DEVICE_ID, DEVICE_POS_X, DEVICE_POS_Y, FATHER_TOKEN_ID,"
				+ " GRAPH_NAME, IF_DISPLAY, NOTE, TOKEN_ID, TOKEN_NO) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new KeyID((short) 1055, (short) 0, 100).getKeyIDLong(), -1, "40000", "30000", -1, "other.sys.pic.g", 1,
				"检修中", 1, 1);
		assertEquals(1, count("RTDB.TOKEN_INFO"));
		popup(browser, "删除系统挂牌");
		assertEquals(0, count("RTDB.TOKEN_INFO"));
	}

	/** The notes of a tag note board are drawn over its shading, which still fills the board. */
	@Test
	public void drawsTheNotesOverTheShading() throws Exception {
		BufferedImage image = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			TagInfoArea area = new TagInfoArea();
			area.setFont(new Font("Dialog", Font.BOLD, 24));
			area.setForeground(Color.BLACK);
			area.setBackground(Color.WHITE);
			area.setText("WWWW");
			area.setSize(300, 60);
			Graphics2D g = image.createGraphics();
			area.paint(g);
			g.dispose();
		});
		int darkest = 3 * 255;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 60; y++) {
				Color c = new Color(image.getRGB(x, y));
				darkest = Math.min(darkest, c.getRed() + c.getGreen() + c.getBlue());
			}
		assertTrue("darkest " + darkest, darkest < 100);
		// the lower part, without text, has the shading's second colour over the white background
		Color corner = new Color(image.getRGB(299, 59));
		assertEquals(200, corner.getRed(), 2);
		assertEquals(209, corner.getGreen(), 2);
		assertEquals(233, corner.getBlue(), 2);
	}
}
