/*
 * Tests the property sheet, the figure property dialog, the picture property dialog, the fill
 * dialog, shape naming and the write-database mask, all on one shared frame. Figures are drawn by
 * running a CommandPool create command and then two synthetic mouse clicks at opposite corners on
 * the DrawPanel, followed by toNormSelectMode. Figures pile up on the same picture across tests,
 * so each test draws at its own spot and most take the last entry of getAllFigs, putting only that
 * figure in the selection before a dialog acts on it. Work that touches figures runs on the EDT
 * through invokeAndWait or Swing.onEdt, while modal dialogs are queued with invokeLater and found
 * by title.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.l2fprod.common.propertysheet.Property;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FillPropertyDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.properitysheet.FigPropertySheetPanel;
import testsupport.Swing;

/** A selected figure in the property sheet and in the figure property dialog; the picture's properties. */
public class FigPropertyTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		// nine application groups, so the write-database mask needs bits past the seventh
		File address = new File(testsupport.WorkDir.use(), "conf/cfgfiles/SocketConnectAddress.properties");
		// ISO-8859-1 maps each byte to one char and back, so the file is rewritten unchanged apart
		// from the group list. In that list dsa is the eighth name and omda the ninth.
		Files.write(address.toPath(), new String(Files.readAllBytes(address.toPath()), "ISO-8859-1")
				.replace("AppGroupNames=scada", "AppGroupNames=scada;pas;dts;fes;wams;avc;tmr;dsa;omda").getBytes("ISO-8859-1"));
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Sends a left-button press and then a release at the same point straight to the panel, so
	 * callers must already be on the EDT. Two calls place a figure's two corners: (100, 100) and
	 * (300, 200) give a 200 x 100 box.
	 */
	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Depth-first search of the component tree that returns the first FigPropertySheetPanel found,
	 * or null.
	 */
	private static FigPropertySheetPanel sheet(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof FigPropertySheetPanel)
				return (FigPropertySheetPanel) k;
			if (k instanceof Container && sheet((Container) k) != null)
				return sheet((Container) k);
		}
		return null;
	}

	@Test
	public void editsASelectedRectangle() throws Exception {
		// The whole test runs in one invokeAndWait so that drawing, selection and checks run in
		// order on the EDT. An assertion failing inside it comes back wrapped in an
		// InvocationTargetException, which still fails the test.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				cp.CreateRectangle(frame);
				click(dp, 100, 100);
				click(dp, 300, 200);
				cp.toNormSelectMode(frame);
				// (100, 150) lies on the left edge of the rectangle spanning 100..300 by 100..200,
				// so this click selects it.
				click(dp, 100, 150);
				Fig fig = (Fig) dp.getManager().getSelectedFigs().get(0);

				FigPropertySheetPanel panel = sheet(frame.getContentPane());
				assertNotNull(panel);
				Property x = null;
				for (Property p : panel.getProperties())
					if (p.getName().equals("leftTopX"))
						x = p;
				assertEquals(100f, ((Number) x.getValue()).floatValue(), 0.01);
				// Setting the sheet's leftTopX property moves the figure's own left edge, from 100
				// to 120.
				x.setValue(Float.valueOf(120));
				assertEquals(120f, fig.getLeftTopX(), 0.01);

				cp.changeFigProperty(frame);
				// With the left edge now at 120, a length of 300 should put the right edge at 420,
				// which the check reads as right minus left.
				frame.mfpd.reclengh.setText("300");
				frame.mfpd.ok.doClick();
				assertEquals(300f, fig.getRightLowX() - fig.getLeftTopX(), 0.01);
			}
		});
	}

	/** OK in the figure property dialog of a 200 x 100 ellipse, with nothing edited, keeps its box. */
	@Test
	public void keepsAnUneditedEllipse() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			CommandPool cp = new CommandPool();
			DrawPanel dp = frame.getDrawPanel();
			cp.CreateOval(frame);
			click(dp, 100, 300);
			click(dp, 300, 400);
			cp.toNormSelectMode(frame);
			java.util.ArrayList figs = dp.getManager().getAllFigs();
			Fig oval = (Fig) figs.get(figs.size() - 1);
			// Only the new oval stays selected, so the dialog opens on it alone.
			dp.getManager().getSelectedFigs().clear();
			dp.getManager().getSelectedFigs().add(oval);
			cp.changeFigProperty(frame);
			frame.mfpd.ok.doClick();
			assertEquals(300f, oval.getLeftTopY(), 0.01);
			assertEquals(400f, oval.getRightLowY(), 0.01);
		});
	}

	@Test
	public void zoomsAPlacedTemplateWithItsDevices() throws Exception {
		// a template of two breakers, 40 apart
		File graph = new File(testsupport.WorkDir.use(), "fileserver/data/graph");
		new File(graph, "bay/cb").mkdirs();
		new File(graph, "element/breaker").mkdirs();
		Files.write(new File(graph, "element/breaker/p17.dlq.icn.g").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><CBreaker id=\"p17\" state=\"2\" w=\"20\" h=\"20\"><DyConditions/><Layer id=\"0\"><rect x=\"0.0\""
				+ " y=\"0.0\" w=\"20.0\" h=\"20.0\" ls=\"1\" lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\""
				+ " sta=\"0\"/></Layer></CBreaker></G>").getBytes("GBK"));
		// The format arguments are id, x, index and the number after QF. Breakers at x 10 and 50,
		// each 20 wide, have centres 20 and 60, which is the 40 checked after placing.
		String breaker = "<CBreaker id=\"%d\" devref=\"#p17.dlq.icn.g:p17\" x=\"%d.0\" y=\"10.0\" w=\"20.0\" h=\"20.0\""
				+ " index=\"%d\" idinmodel=\"QF%d\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/>";
		Files.write(new File(graph, "bay/cb/b17.cb.bay.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"100.0\" h=\"50.0\" bgc=\"0,0,0\"><Bay id=\"b17\" group_type=\"\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ String.format(breaker, 1, 10, 0, 1) + String.format(breaker, 2, 50, 1, 2)
				+ "</Layer></Bay></G>").getBytes("UTF-8"));
		final CommandPool cp = new CommandPool();
		final FigBay bay = (FigBay) PlaceSymbolsTest.place(frame, () -> cp.createBay(frame), "Bay选择", "b17.cb.bay.g", 600, 600);
		final Fig one = bay.getBayFigs().get(0);
		final Fig two = bay.getBayFigs().get(1);
		assertEquals(40f, Math.abs(two.getCenterX() - one.getCenterX()), 0.01);

		// 放大倍数 2 in the figure property dialog
		SwingUtilities.invokeAndWait(() -> {
			cp.toNormSelectMode(frame);
			frame.getDrawPanel().getManager().getSelectedFigs().clear();
			frame.getDrawPanel().getManager().getSelectedFigs().add(bay);
			cp.changeFigProperty(frame);
			// A zoom of 2 should stretch the 40-unit gap between the breaker centres to 80.
			frame.mfpd.zoom_scale_value.setText("2");
			frame.mfpd.ok.doClick();
		});
		// the breakers spread with the template
		assertEquals(80f, Math.abs(two.getCenterX() - one.getCenterX()), 0.01);
	}

	@Test
	public void resizesANewPicture() throws Exception {
		// Queued because the picture property dialog blocks while it is open.
		SwingUtilities.invokeLater(() -> new CommandPool().changePicProperty(frame));
		final ModPicturePropertyDialog dialog = Swing.window(ModPicturePropertyDialog.class, "画面属性");
		Swing.onEdt(() -> {
			dialog.width_value.setText("2400");
			dialog.height_value.setText("1800");
			return null;
		});
		Swing.click(dialog, "确定");
		Swing.onEdt(() -> null);
		// After OK with the new size, the dialog must be closed and the picture's width and height
		// set to 2400 and 1800.
		assertEquals(false, dialog.isShowing());
		assertEquals(2400f, frame.getDrawPanel().getFileProperty().getDrawPanelWidth(), 0.01);
		assertEquals(1800f, frame.getDrawPanel().getFileProperty().getDrawPanelHeight(), 0.01);
	}

	/** The fill dialog of a rounded rectangle filled with a gradient opens on that gradient fill. */
	@Test
	public void fillDialogShowsTheFiguresFill() throws Exception {
		// The list is filled inside the EDT task and read afterwards, which is how the lambda
		// hands the new figure out.
		final java.util.ArrayList<Fig> figs = new java.util.ArrayList<Fig>();
		SwingUtilities.invokeAndWait(() -> {
			CommandPool cp = new CommandPool();
			DrawPanel dp = frame.getDrawPanel();
			cp.CreateRoundRectangle(frame);
			click(dp, 500, 500);
			click(dp, 600, 560);
			cp.toNormSelectMode(frame);
			java.util.ArrayList all = dp.getManager().getAllFigs();
			figs.add((Fig) all.get(all.size() - 1));
			// Gradient fill is switched on before the dialog exists, so the dialog can only show
			// it by reading the figure.
			figs.get(0).getFillProperty().setGradientFill(true);
		});
		// Constructed in a queued task and then found by title, so the test thread is not held
		// while the dialog is open.
		SwingUtilities.invokeLater(() -> new FillPropertyDialog(frame, figs));
		final FillPropertyDialog dialog = Swing.window(FillPropertyDialog.class, "图形填充属性");
		// Both states are read into an array before Cancel and checked only afterwards, so the
		// dialog is closed even when a check fails.
		boolean[] shown = Swing.onEdt(() -> new boolean[] { Swing.find(dialog, JRadioButton.class, "渐变色填充").isSelected(),
				Swing.find(dialog, JCheckBox.class, "不填充").isSelected() });
		Swing.click(dialog, "取消");
		assertEquals(true, shown[0]);
		assertEquals(false, shown[1]);
	}

	/** A cylinder placed on a picture is named as a cylinder, not as a thermometer. */
	@Test
	public void namesACylinder() throws Exception {
		String name = Swing.onEdt(() -> syrilia.fig.StaticFinals.getShapeName(new syrilia.fig.FigCylinder(1, 500, 100, 540, 200,
				new java.util.ArrayList<java.util.ArrayList<String>>(), frame.getDrawPanel())));
		assertEquals("圆柱", name);
	}

	/** 填库类型 of a rectangle ticked for the eighth and ninth groups keeps both bits. */
	@Test
	public void writesTheMaskOfHighGroups() throws Exception {
		// The rectangle at (500, 100)–(600, 200) is made the only selected figure, which is what
		// the mask dialog then applies to.
		final Fig rect = Swing.onEdt(() -> {
			CommandPool cp = new CommandPool();
			DrawPanel dp = frame.getDrawPanel();
			cp.CreateRectangle(frame);
			click(dp, 500, 100);
			click(dp, 600, 200);
			cp.toNormSelectMode(frame);
			java.util.ArrayList figs = dp.getManager().getAllFigs();
			Fig fig = (Fig) figs.get(figs.size() - 1);
			dp.getManager().getSelectedFigs().clear();
			dp.getManager().getSelectedFigs().add(fig);
			return fig;
		});
		SwingUtilities.invokeLater(() -> WriteDBTypeDialog.showDialog(frame));
		final javax.swing.JDialog dialog = Swing.window(javax.swing.JDialog.class, "填库类型选择对话框");
		Swing.onEdt(() -> {
			// a new figure writes to all groups: only the last two left ticked
			for (String group : "scada pas dts fes wams avc tmr".split(" "))
				Swing.find(dialog, javax.swing.JCheckBox.class, group).setSelected(false);
			return null;
		});
		Swing.click(dialog, "确定");
		Swing.onEdt(() -> null);
		// The eighth and ninth groups are bits 7 and 8: 128 + 256 = 384, a value a seven-bit mask
		// could not hold.
		assertEquals((1 << 7) + (1 << 8), rect.getWDBType());
	}
}
