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
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.gelements.ccui.GTableColumnDescriptor;
import syrilia.util.FileInfo;
import testsupport.Swing;

/**
 * E12: a chart, 3D figures (windmill, curve surface, model), an embedded table viewer, a widget, an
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

	/** O9: an embedded panel placed as 表格浏览器 is turned into a web page panel with its URL in its dialog. */
	@Test
	public void embedsAWebPage() throws Exception {
		final int before = frame.getDrawPanel().getManager().getAllFigs().size();
		SwingUtilities.invokeLater(() -> {
			new CommandPool().createEmbedPanel(frame);
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			click(frame.getDrawPanel(), MouseEvent.BUTTON1, 300, 250);
		});
		final JDialog d = Swing.window(JDialog.class, "嵌入面板属性");
		Swing.onEdt(() -> {
			Swing.find(d, javax.swing.JComboBox.class, null).setSelectedItem("web浏览器");
			Swing.find(Swing.find(d, brower.IeBrowserPropertyPanel.class, null), JTextField.class, null).setText("http://localhost/a.html");
			return null;
		});
		Swing.click(d, "确定");
		Swing.onEdt(() -> null);
		syrilia.fig.FigPanel panel = (syrilia.fig.FigPanel) frame.getDrawPanel().getManager().getAllFigs().get(before);
		assertEquals("web浏览器", panel.get_type());
		assertEquals("http://localhost/a.html", panel.getEmbeddablePanelProperties().getProperty("IEBROWSER_URL_KEY"));
	}

	/** B18: an info panel chosen in the embedded panel's dialog is applied, saved as the picture's AnyPanel and read back. */
	@Test
	public void embedsAnInfoPanel() throws Exception {
		final CommandPool cp = new CommandPool();
		final BaseFrame pic = Swing.onEdt(() -> {
			cp.newFile(frame);
			return (BaseFrame) SyriLia.baseFrameVector.lastElement();
		});
		SwingUtilities.invokeLater(() -> {
			cp.createEmbedPanel(pic);
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, 100, 100);
			click(pic.getDrawPanel(), MouseEvent.BUTTON1, 300, 250);
		});
		final JDialog d = Swing.window(JDialog.class, "嵌入面板属性");
		Swing.onEdt(() -> {
			Swing.find(d, javax.swing.JComboBox.class, null).setSelectedItem("TopBarPanel");
			Swing.find(d, syrilia.browser.embedpanel.AnyEmbedPanelProEditor.class, null).getCNField()
					.setText("syrilia.browser.infopanel.TopBarPanel");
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
}
