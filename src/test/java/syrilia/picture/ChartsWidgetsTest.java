package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import agency.message.base.KeyID;
import ccui.component.UIComponent;
import ccui.component.UITextField;
import ccui.component.borderdescriptor.MatteBorderDescriptor;
import ccui.component.tabledescriptor.TableColumnDescriptor;
import ccui.data.descriptor.AbstractDataDescriptor;
import ccui.data.descriptor.linear.ComputeLinearDataDescriptor;
import ccui.data.descriptor.planar.RTDBPlanarDataDescriptor;
import ccui.data.descriptor.single.RTDBSingleDataDescriptor;
import ccui.script.command.CustomMethodCommand;
import ccui.script.evtdescriptor.ActionListenerDescriptor;
import ccui.script.evtdescriptor.ItemListenerDescriptor;
import ccui.script.evtdescriptor.KeyListenerDescriptor;
import ccui.script.function.EventFuctionDescriptor;
import mirorio.base.UniversePanel;
import support.ServerDb;
import syrilia.Browser;
import syrilia.SyriLia;
import syrilia.browser.LiveValuesTest;
import syrilia.fig.Fig;
import syrilia.fig.Fig3DObj;
import syrilia.fig.FigWindmill;
import syrilia.fig.FigSwing;
import syrilia.fig.accidentsignal.AccidentSignalRing;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigAccidentSignalConfigDialog;
import syrilia.svg.in.gLanguage.gelements.ccui.GTableColumnDescriptor;
import syrilia.util.FileInfo;
import testsupport.BrowserDriver;
import testsupport.Swing;

/**
 * A chart, 3D figures (windmill, curve surface, model), an embedded table viewer, a widget, an
 * accident signal and a button table placed on a picture.
 */
public class ChartsWidgetsTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// the accident signal is placed only where the version allows it
		File version = new File(testsupport.WorkDir.use(), "conf/cfgfiles/sys_VersionConfig.properties");
		Files.write(version.toPath(), new String(Files.readAllBytes(version.toPath()), "ISO-8859-1")
				.replace("ACCIDENTRING_Is_Control=0", "ACCIDENTRING_Is_Control=1").getBytes("ISO-8859-1"));
		// the station a saved picture is registered to
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1031, "ST1031", "风电场");
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int button, int x, int y) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
			dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	/** The names of the figures added since the count given. */
	private static String added(int before) {
		ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
		StringBuilder s = new StringBuilder();
		for (int i = before; i < figs.size(); i++)
			s.append(((Fig) figs.get(i)).getClass().getSimpleName()).append(' ');
		return s.toString().trim();
	}

	/** Runs the command, clicks two corners, and answers the configuration dialog the figure opens. */
	private static String place(final Callable<Object> command, String answer) throws Exception {
		final int before = frame.getDrawPanel().getManager().getAllFigs().size();
		final boolean[] done = new boolean[1];
		SwingUtilities.invokeLater(() -> {
			try {
				command.call();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 300, 250);
			click(frame.getDrawPanel(), MouseEvent.BUTTON3, 300, 250);
			done[0] = true;
		});
		for (int i = 0; i < 50 && !done[0]; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
					final AbstractButton create = Swing.find(w, AbstractButton.class, "创建");
					if (create != null)
						Swing.onEdt(() -> {
							create.doClick();
							return null;
						});
					Swing.click(w, answer);
				}
		}
		Swing.onEdt(() -> null);
		return added(before);
	}

	@Test
	public void placesChartsAndWidgets() throws Exception {
		final CommandPool cp = new CommandPool();
		assertEquals("FigChart", place(() -> {
			cp.createChart(frame);
			return null;
		}, "确定"));
		assertEquals("FigAccidentSignalObj", place(() -> {
			cp.createAccidentSignal(frame);
			return null;
		}, "确定"));
		assertEquals("FigWindmill", place(() -> {
			cp.create3DWill(frame);
			return null;
		}, "确定"));
		assertEquals("FigCurveSurface", place(() -> {
			cp.create3DCurver(frame);
			return null;
		}, "确定"));
		ArrayList figs = frame.getDrawPanel().getManager().getAllFigs();
		Fig surface = (Fig) figs.get(figs.size() - 1);
		assertTrue(surface.getRightLowX() > surface.getLeftTopX() && surface.getRightLowY() > surface.getLeftTopY());
		assertEquals("Fig3DObj", place(() -> {
			cp.create3DOBJ(frame);
			return null;
		}, "确定"));
		assertEquals("FigPanel", place(() -> {
			cp.createEmbedPanel(frame);
			return null;
		}, "取消"));
		String widget = place(() -> {
			cp.createSwingComponent(frame, "0");
			return null;
		}, "确定");
		assertEquals("FigSwing", widget.split(" ")[0]);

		// a table of buttons: its size asked first, then placed with a click
		SwingUtilities.invokeLater(() -> cp.createButtonTable(frame));
		final JDialog size = Swing.window(JDialog.class, "创建表格");
		int before = Swing.onEdt(() -> {
			// rows and columns
			Swing.find(size.getContentPane(), JTextField.class, "0").setText("2");
			Swing.find(size.getContentPane(), JTextField.class, "0").setText("3");
			return frame.getDrawPanel().getManager().getAllFigs().size();
		});
		Swing.click(size, "新建");
		Swing.onEdt(() -> {
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 500, 500);
			return null;
		});
		assertEquals("FigGrid", added(before));
	}

	/** 自动配置厂站数据 in an accident signal's dialog left with 退出 keeps the signal's saved key. */
	@Test
	public void cancelledAccidentSignalKeepsItsKeys() throws Exception {
		final CommandPool cp = new CommandPool();
		assertEquals("FigAccidentSignalObj", place(() -> {
			cp.createAccidentSignal(frame);
			return null;
		}, "确定"));
		final DrawPanel dp = frame.getDrawPanel();
		ArrayList figs = dp.getManager().getAllFigs();
		final FigAccidentSignalObj signal = (FigAccidentSignalObj) figs.get(figs.size() - 1);
		// the total fault ring keyed as in a saved picture
		for (AccidentSignalRing ring : signal.getAccidentRingList())
			if ("事故总信号".equals(ring.getLabel()))
				ring.updateProperties(new Element("ACCIDENT_SIGNAL").setAttribute("事故总信号_ACCIDENT_SIGNAL_KEY_ID", "12884901908"));
		SwingUtilities.invokeLater(() -> new FigAccidentSignalConfigDialog(dp, signal).setVisible(true));
		final JDialog config = Swing.window(JDialog.class, "事故信号配置");
		Swing.click(config, "自动配置厂站数据");
		Swing.click(Swing.window(JDialog.class, "Message"), "OK");
		Swing.click(config, "退出");
		Swing.onEdt(() -> null);
		assertEquals("12884901908", signal.toElement(dp).getAttributeValue("事故总信号_ACCIDENT_SIGNAL_KEY_ID"));
		// and 确定 with nothing edited keeps it too
		SwingUtilities.invokeLater(() -> new FigAccidentSignalConfigDialog(dp, signal).setVisible(true));
		Swing.click(Swing.window(JDialog.class, "事故信号配置"), "确定");
		Swing.onEdt(() -> null);
		assertEquals("12884901908", signal.toElement(dp).getAttributeValue("事故总信号_ACCIDENT_SIGNAL_KEY_ID"));
	}

	/**
	 * An embedded panel placed as 表格浏览器 is turned into a web page panel with its URL in its dialog,
	 * and takes the width and height given there.
	 */
	@Test
	public void embedsAWebPage() throws Exception {
		final int before = frame.getDrawPanel().getManager().getAllFigs().size();
		SwingUtilities.invokeLater(() -> {
			new CommandPool().createEmbedPanel(frame);
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 300, 250);
		});
		final JDialog d = Swing.window(JDialog.class, "嵌入面板属性");
		final syrilia.fig.FigPanel panel = (syrilia.fig.FigPanel) frame.getDrawPanel().getManager().getAllFigs().get(before);
		Swing.onEdt(() -> {
			Swing.find(d, javax.swing.JComboBox.class, null).setSelectedItem("web浏览器");
			Swing.find(Swing.find(d, brower.IeBrowserPropertyPanel.class, null), JTextField.class, null).setText("http://localhost/a.html");
			Swing.find(d, JTextField.class, "" + panel.getW()).setText("150");
			Swing.find(d, JTextField.class, "" + panel.getH()).setText("80");
			return null;
		});
		Swing.click(d, "确定");
		Swing.onEdt(() -> null);
		assertEquals("web浏览器", panel.get_type());
		assertEquals("http://localhost/a.html", panel.getEmbeddablePanelProperties().getProperty("IEBROWSER_URL_KEY"));
		assertEquals(150, panel.getW(), 0.01f);
		assertEquals(80, panel.getH(), 0.01f);
	}

	/** An info panel chosen in the embedded panel's dialog is applied, saved as the picture's AnyPanel and read back. */
	@Test
	public void embedsAnInfoPanel() throws Exception {
		final CommandPool cp = new CommandPool();
		final BaseFrame pic = newPicture(cp);
		SwingUtilities.invokeLater(() -> {
			cp.createEmbedPanel(pic);
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, 300, 250);
		});
		final JDialog d = Swing.window(JDialog.class, "嵌入面板属性");
		Swing.onEdt(() -> {
			Swing.find(d, javax.swing.JComboBox.class, null).setSelectedItem("TopBarPanel");
			return null;
		});
		Swing.click(d, "确定");
		Swing.onEdt(() -> null);
		assertEquals("TopBarPanel", ((syrilia.fig.FigPanel) pic.getDrawPanel().getManager().getAllFigs().get(0)).get_type());

		SwingUtilities.invokeLater(() -> SaveOpenMethod.save(pic.getDrawPanel(), new FileInfo("b18.fac.pic.g"), null));
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		File saved = Files.walk(testsupport.WorkDir.use().toPath().resolve("fileserver")).map(p -> p.toFile())
				.filter(f -> f.getName().equals("b18.fac.pic.g")).findFirst().get();
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "GBK").contains("apcn=\"syrilia.browser.infopanel.TopBarPanel\""));
		// closed and opened again in the same window
		Swing.onEdt(() -> {
			pic.closePictureWithoutSave();
			return null;
		});
		SwingUtilities.invokeLater(() -> cp.OpenFile(pic));
		FileChoosers.choose("b18.fac.pic.g");
		Swing.onEdt(() -> null);
		syrilia.fig.FigPanel back = (syrilia.fig.FigPanel) pic.getDrawPanel().getManager().getAllFigs().get(0);
		assertEquals("syrilia.browser.infopanel.TopBarPanel",
				back.getEmbeddablePanelProperties().getProperty(syrilia.browser.embedpanel.AnyEmbedPanel.CLASS_NAME));
	}

	private static Vector calls(String method) {
		CustomMethodCommand c = new CustomMethodCommand();
		c.setMethodName(method);
		Vector v = new Vector();
		v.add(c);
		return v;
	}

	/** What the picture's widgets and their edit context hold, as text. */
	private static String widgets(DrawPanel dp) {
		StringBuilder s = new StringBuilder();
		for (Object o : dp.getEditContext().getDataDescriptors())
			s.append(o.getClass().getSimpleName()).append(':').append(((AbstractDataDescriptor) o).getName()).append(' ');
		s.append(dp.getEditContext().getScriptFunctions().size()).append(" functions");
		for (Object o : dp.getManager().getAllFigs())
			if (o instanceof FigSwing) {
				UIComponent c = ((FigSwing) o).getUIComponent();
				s.append(" | ").append(c.getClass().getSimpleName()).append(' ').append(c.getDataDescriptorName())
						.append(' ').append(c.getAllDefinedEventMethodNames());
				if (c instanceof UITextField) {
					Insets i = c.getBorderDescriptor().createBorder().getBorderInsets(null);
					s.append(" editable=").append(((UITextField) c).isEditable())
							.append(" border=" + i.top + i.left + i.bottom + i.right);
				}
			}
		return s.toString();
	}

	/** Widgets with data descriptors, event scripts and a border keep them through save and reopen. */
	@Test
	public void widgetsSurviveSaveAndReopen() throws Exception {
		final CommandPool cp = new CommandPool();
		final BaseFrame pic = Swing.onEdt(() -> {
			cp.newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			// a text field and a check box, set up as their property sheets do
			cp.createSwingComponent(f, "3");
			click(f.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			cp.createSwingComponent(f, "10");
			click(f.getDrawPanel(), MouseEvent.BUTTON1, 100, 200);
			for (Object o : f.getDrawPanel().getManager().getAllFigs()) {
				UIComponent c = ((FigSwing) o).getUIComponent();
				c.setDataDescriptorName("v1");
				if (c instanceof UITextField) {
					((UITextField) c).setEditable(false);
					c.setBorderDescriptor(new MatteBorderDescriptor(1, 2, 3, 4, Color.RED));
					c.setEventCommands(ActionListenerDescriptor.class, "actionPerformed", calls("onAct"));
					c.setEventCommands(KeyListenerDescriptor.class, "keyTyped", calls("onKey"));
				} else
					c.setEventCommands(ItemListenerDescriptor.class, "itemStateChanged", calls("onItem"));
			}
			RTDBSingleDataDescriptor single = new RTDBSingleDataDescriptor();
			single.setName("v1");
			ComputeLinearDataDescriptor linear = new ComputeLinearDataDescriptor();
			linear.setName("l1");
			linear.setExpression("v1");
			RTDBPlanarDataDescriptor planar = new RTDBPlanarDataDescriptor();
			planar.setName("p1");
			f.getDrawPanel().getEditContext().add(single, 0);
			f.getDrawPanel().getEditContext().add(linear, 0);
			f.getDrawPanel().getEditContext().add(planar, 0);
			f.getDrawPanel().getEditContext().add(new EventFuctionDescriptor("onAct", new Vector(), "print(1);"), 1);
			return f;
		});
		String placed = widgets(pic.getDrawPanel());
		assertEquals("RTDBSingleDataDescriptor:v1 ComputeLinearDataDescriptor:l1 RTDBPlanarDataDescriptor:p1 1 functions"
				+ " | UITextField v1 [onAct, onKey] editable=false border=1234 | UICheckBox v1 [onItem]", placed);

		SwingUtilities.invokeLater(() -> SaveOpenMethod.save(pic.getDrawPanel(), new FileInfo("w12.fac.pic.g"), null));
		Swing.click(Swing.window(JDialog.class, "系统提示"), "OK");
		SwingUtilities.invokeLater(() -> cp.OpenFile(frame));
		FileChoosers.choose("w12.fac.pic.g");
		Swing.onEdt(() -> null);
		BaseFrame opened = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		assertFalse(opened == pic);
		assertEquals(placed, widgets(opened.getDrawPanel()));

		// a copy of a reopened widget follows the geometry edited in its own sheet
		FigSwing copy = Swing.onEdt(() -> {
			FigSwing c = (FigSwing) ((FigSwing) opened.getDrawPanel().getManager().getAllFigs().get(0)).clone();
			c.getUIComponent().setWidth(150);
			c.adjust();
			return c;
		});
		assertEquals(150, copy.getUIComponent().getWidth());
	}

	/** A table column read from a picture keeps its cell renderer. */
	@Test
	public void tableColumnKeepsItsRenderer() {
		Element column = new TableColumnDescriptor().toElement();
		column.addContent(new Element("ui_tablecolumn_renderer").addContent(new Element("ui_table_cell_renderer_date")));
		TableColumn c = new TableColumn();
		new GTableColumnDescriptor(column).genPic().apply(c, null, null);
		assertNotNull(c.getCellRenderer());
	}

	/**
	 * Runs the command on the picture, clicks two corners from (x, y), types the texts into the
	 * text fields of the figure's dialog (in their order; null leaves one) and presses 确定.
	 */
	private static void placeWith(final BaseFrame pic, final Runnable command, String title, final int x, final int y,
			final String... texts) throws Exception {
		SwingUtilities.invokeLater(() -> {
			command.run();
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, x, y);
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, x + 150, y + 120);
		});
		final JDialog d = Swing.window(JDialog.class, title);
		Swing.onEdt(() -> {
			List<JTextField> fields = DynamicConditionTest.all(d, JTextField.class);
			for (int i = 0; i < texts.length; i++)
				if (texts[i] != null)
					fields.get(i).setText(texts[i]);
			return null;
		});
		Swing.click(d, "确定");
		Swing.onEdt(() -> null);
	}

	private static BaseFrame window3d;

	/** A new picture in the one window these tests share (the editor opens only a few windows). */
	private static BaseFrame newPicture(final CommandPool cp) throws Exception {
		return Swing.onEdt(() -> {
			if (window3d == null) {
				cp.newFile(frame);
				window3d = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			} else {
				cp.closeCurrentPicture(window3d);
				cp.newFile(window3d);
			}
			return window3d;
		});
	}

	/** The 3D models of the picture: file, angles, scale and offset. */
	private static String models(BaseFrame f) {
		StringBuilder s = new StringBuilder();
		for (Object o : f.getDrawPanel().getManager().getAllFigs())
			if (o.getClass() == Fig3DObj.class) {
				Fig3DObj m = (Fig3DObj) o;
				s.append(new File(m.getObjPath()).getName()).append(' ').append(m.getRotateX()).append(',')
						.append(m.getRotateY()).append(',').append(m.getRotateZ()).append(" x").append(m.getObjScale())
						.append(" +").append(m.getOffsetY()).append(" | ");
			}
		return s.toString();
	}

	/** Two 3D models placed with their files, angles, scale and offset are back when the picture is reopened. */
	@Test
	public void modelsComeBackAfterReopening() throws Exception {
		File dir = new File(testsupport.WorkDir.use(), "model3d");
		dir.mkdirs();
		File tower = new File(dir, "tower.obj"), pump = new File(dir, "pump.obj");
		Files.write(tower.toPath(), "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n".getBytes("US-ASCII"));
		Files.write(pump.toPath(), "v 0 0 0\nv 2 0 0\nv 0 0 2\nf 1 2 3\n".getBytes("US-ASCII"));
		final CommandPool cp = new CommandPool();
		final BaseFrame pic = newPicture(cp);
		// the dialog's fields: X, Y, Z angles, Y offset, scale, file
		placeWith(pic, () -> cp.create3DOBJ(pic), "3D模型文件选择", 100, 100, "30", "45", "0", "5", "2", tower.getPath());
		placeWith(pic, () -> cp.create3DOBJ(pic), "3D模型文件选择", 400, 100, "0", "90", "10", "0", "0.5", pump.getPath());
		String placed = models(pic);
		assertEquals("tower.obj 30.0,45.0,0.0 x2.0 +5.0 | pump.obj 0.0,90.0,10.0 x0.5 +0.0 | ", placed);

		FileChoosers.saveNew(pic, "m3d");
		Swing.onEdt(() -> {
			cp.closeCurrentPicture(pic);
			return null;
		});
		// the emptied window opens the saved picture again
		SwingUtilities.invokeLater(() -> cp.OpenFile(pic));
		FileChoosers.choose("m3d.fac.pic.g");
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "校验操作选择".equals(((JDialog) w).getTitle()))
					Swing.click(w, "不填库");
		}
		Swing.onEdt(() -> null);
		assertEquals(placed, models(pic));
	}

	/** A row of RTDB.ANALOG with its value and limit, and its LIMITSETS row; the row's key. */
	private static String analogRow(int record, double value, double limit) throws Exception {
		long id = new KeyID(ServerDb.tableId("analog"), (short) 0, record).getKeyIDLong();
		ServerDb.update("INSERT INTO RTDB.ANALOG (ID, DESCR, VALUE, ALGPH) VALUES (?, ?, ?, ?)", id, "风机" + record, value, limit);
		ServerDb.update("INSERT INTO RTDB.LIMITSETS (ID, ALG_ID) VALUES (?, ?)",
				new KeyID(ServerDb.tableId("limitsets"), (short) 0, record).getKeyIDLong(), id);
		return String.valueOf(id);
	}

	/** Places a turbine on each row given, as 风车数据配置 is answered: table, key, value field, limit field. */
	private static void turbinesOn(String picture, String... rows) throws Exception {
		final CommandPool cp = new CommandPool();
		final BaseFrame pic = newPicture(cp);
		for (int i = 0; i < rows.length; i++)
			placeWith(pic, () -> cp.create3DWill(pic), "风车数据配置", 100 + 300 * i, 300, null, null, null, "analog", rows[i],
					"value", "algph");
		FileChoosers.saveNew(pic, picture);
	}

	/** The output and capacity each turbine of the browser's picture shows, from left to right. */
	private static String turbines(Browser browser) {
		java.util.TreeMap<Float, String> shown = new java.util.TreeMap<Float, String>();
		for (Object o : browser.getDrawPanel().getManager().getAllFigs())
			if (o instanceof FigWindmill)
				shown.put(((FigWindmill) o).getLeftTopX(), ((FigWindmill) o).getPowerP() + "/" + ((FigWindmill) o).getLimitHigh());
		return String.join(" ", shown.values());
	}

	private static String waitForTurbines(Browser browser, String want) throws InterruptedException {
		for (int i = 0; i < 100 && !want.equals(turbines(browser)); i++)
			Thread.sleep(200);
		return turbines(browser);
	}

	/** Two turbines configured on rows of their own show those rows' output and capacity in the browser, and follow a change. */
	@Test
	public void turbinesShowTheirRowsInTheBrowser() throws Exception {
		String first = analogRow(41, 320, 1000), second = analogRow(42, 640, 1200);
		turbinesOn("w3d", first, second);

		Browser browser = BrowserDriver.start().getBrowser();
		LiveValuesTest.open(browser, "w3d.fac.pic.g");
		assertEquals("320.0/1000.0 640.0/1200.0", waitForTurbines(browser, "320.0/1000.0 640.0/1200.0"));
		ServerDb.update("UPDATE RTDB.ANALOG SET VALUE = ? WHERE ID = ?", 450.0, Long.parseLong(first));
		assertEquals("450.0/1000.0 640.0/1200.0", waitForTurbines(browser, "450.0/1000.0 640.0/1200.0"));
	}

	/** A picture with a turbine opens in the 3D view when 二维三维切换 is clicked. */
	@Test
	public void aPictureWithTurbinesOpensIn3D() throws Exception {
		turbinesOn("w3e", analogRow(43, 100, 500));

		syrilia.browser.view.BaseFrame shown = BrowserDriver.start();
		Browser browser = shown.getBrowser();
		LiveValuesTest.open(browser, "w3e.fac.pic.g");
		BrowserDriver.menu(shown, "可视化", "二维三维切换");
		for (int i = 0; i < 50 && !(browser.getDrawPanel() instanceof UniversePanel); i++)
			Thread.sleep(200);
		assertTrue(browser.getDrawPanel() instanceof UniversePanel);
		assertEquals("w3e.fac.pic.g", browser.getDrawPanel().getFileInfo().getFileName());
	}
}
