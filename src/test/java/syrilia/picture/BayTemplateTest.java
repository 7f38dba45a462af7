/*
 * Starts the main application once and drives picture and template editing from the test thread by
 * dispatching mouse events and pressing dialog buttons. An action that opens a dialog is queued
 * with invokeLater, and the test thread then polls the open windows for that dialog and fills or
 * answers it on the event thread. All tests share the first frame; each new template frame is
 * taken as the last element of SyriLia.baseFrameVector. The placement test first writes a breaker
 * symbol and a two-breaker template under the work directory's graph folder.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import modelmaintain.NodeMsg;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.picture.picturedataunite.bayedit.BayEquipRelationshipDialog;
import syrilia.picture.picturedataunite.bayedit.GDITool;
import testsupport.Swing;

/**
 * Buses drawn in a new template get their names in the template library's tree, show them again
 * in 模板设备参数, and one is related to the other in 模板设备关系. 模板替换 on a template placed twice
 * on a picture replaces the ids of both, and each device keeps the record of its id.
 */
public class BayTemplateTest {

	/**
	 * The first frame main opens, shared by every test and created once before all of them.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Button 1 is always reported; the modifier mask is empty only for a move, so a move reads as
	 * hovering and any other id as a left-button event.
	 */
	private static void mouse(DrawPanel dp, int id, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_MOVED ? 0
				: InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Collects depth-first every component of the type; a match that is a container is searched as
	 * well, so nested matches follow their parent.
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

	/**
	 * Clicks every button with that exact text, not only the first; with none, nothing happens.
	 */
	private static void press(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick();
	}

	/** Waits for the showing dialog of that type. */
	private static <T extends Dialog> T dialog(Class<T> type) throws Exception {
		// Sleeps before each look, so it checks at most 100 times over about ten seconds, then
		// fails naming the type.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** Draws a bus in the template and names it in the parameter dialog that follows. */
	private static FigBusLine drawBus(final BaseFrame bay, final int y, final String name, final boolean center)
			throws Exception {
		final CommandPool cp = new CommandPool();
		// Queued, not awaited, so the test thread is free to find and answer the parameter dialog
		// the drawing opens.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DrawPanel dp = bay.getDrawPanel();
				cp.busLineCreateAction(bay);
				// A press at x 50, a move and a second press at x 250 make a horizontal bus 200
				// wide at height y.
				mouse(dp, MouseEvent.MOUSE_PRESSED, 50, y);
				mouse(dp, MouseEvent.MOUSE_MOVED, 250, y);
				mouse(dp, MouseEvent.MOUSE_PRESSED, 250, y);
			}
		});
		final Dialog dialog = dialog(BayEquipParamDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The first text field in depth-first order is taken as the name field.
				all(dialog, JTextField.class).get(0).setText(name);
				press(dialog, "显示初始值");
				if (center)
					press(dialog, "中心元件");
				press(dialog, "确定");
			}
		});
		// The newest visible figure is taken as the bus just drawn.
		List figs = bay.getDrawPanel().getManager().getAllVisibledFigs();
		return (FigBusLine) figs.get(figs.size() - 1);
	}

	/** Selects the figure and opens 模型>模板设备参数 on it; returns the name and centre flag shown. */
	private static String reopen(final BaseFrame bay, final FigBusLine bus) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The selection holds only this bus, so the dialog opens on it.
				bay.getDrawPanel().getManager().getSelectedFigs().clear();
				bay.getDrawPanel().getManager().getSelectedFigs().add(bus);
				new CommandPool().showBayEquipParamDialog(bay);
			}
		});
		final Dialog dialog = dialog(BayEquipParamDialog.class);
		final String[] shown = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				shown[0] = all(dialog, JTextField.class).get(0).getText();
				for (JRadioButton r : all(dialog, JRadioButton.class))
					if ("中心元件".equals(r.getText()) && r.isSelected())
						shown[0] += " 中心";
				// Cancelled, so reading the values changes nothing.
				press(dialog, "取消");
			}
		});
		return shown[0];
	}

	@Test
	public void namesAndRelatesBusesInTheTemplate() throws Exception {
		final CommandPool cp = new CommandPool();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cp.newBayFile(frame);
			}
		});
		// newBayFile opens a new template frame, appended last to baseFrameVector.
		final BaseFrame bay = (BaseFrame) SyriLia.baseFrameVector.lastElement();
		assertTrue(bay.getDrawPanel().isBayEditMode());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cp.showDbModelDialog(bay);
			}
		});
		FigBusLine bus1 = drawBus(bay, 100, "1号母线", true);
		final FigBusLine bus2 = drawBus(bay, 200, "2号母线", false);
		assertEquals("1号母线", bus1.getIdInModel());
		assertEquals("2号母线", bus2.getIdInModel());
		boolean inTree = false;
		// Walks the whole model tree; the flag turns true if any node reads 1号母线.
		for (Enumeration e = bay.dbModelDialog.getRootNode().depthFirstEnumeration(); e.hasMoreElements();)
			inTree |= "1号母线".equals(((DefaultMutableTreeNode) e.nextElement()).toString());
		assertTrue(inTree);

		// 模板设备参数 shows each bus's name (and the centre flag) again
		assertEquals("1号母线 中心", reopen(bay, bus1));
		assertEquals("2号母线", reopen(bay, bus2));

		// 模板设备关系: bus 2 related to bus 1 through the default field pairs
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cp.showBayEquipRelationshipDialog(bay);
			}
		});
		final Dialog relation = dialog(BayEquipRelationshipDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JComboBox mother = all(relation, JComboBox.class).get(0);
				// Bus 1 is the only candidate offered for bus 2's relation.
				assertEquals(1, mother.getItemCount());
				assertEquals("1号母线", mother.getItemAt(0).toString());
				mother.setSelectedIndex(0);
				press(relation, "添加默认数据");
				press(relation, "确定");
			}
		});
		// The relation rows are stored in the memo of bus 2's model-tree node; the default pairs
		// give two rows, the first [coding, coding].
		NodeMsg node = (NodeMsg) ((DefaultMutableTreeNode) GDITool.searchNode(bay.dbModelDialog.getRootNode(), "2号母线"))
				.getUserObject();
		Vector rows = (Vector) node.getMemo().get("relation");
		assertEquals(2, rows.size());
		assertEquals("[coding, coding]", rows.get(0).toString());
		assertTrue(bus2.getBayEditInfo().getRelationFlag());
	}

	/** The devices of a bay in placement order: model id and record. */
	private static String devices(FigBay bay) {
		// Lists only FigIcon figures as id=record, joined by spaces and trimmed, e.g. QF1=11
		// QF2=12 for the template below.
		String shown = "";
		for (Object f : bay.getBayFigs())
			if (f instanceof FigIcon)
				shown += ((FigIcon) f).getIdInModel() + "=" + ((FigIcon) f).getRecordname() + " ";
		return shown.trim();
	}

	@Test
	public void replacesTheDevicesOfPlacedTemplates() throws Exception {
		// a template of two breakers, QF1 on record 11 and QF2 on record 12
		File graph = new File(testsupport.WorkDir.use(), "fileserver/data/graph");
		new File(graph, "bay/cb").mkdirs();
		new File(graph, "element/breaker").mkdirs();
		// The breaker symbol is encoded in GBK to match its declaration, the template below in
		// UTF-8.
		Files.write(new File(graph, "element/breaker/p23.dlq.icn.g").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><CBreaker id=\"p23\" state=\"2\" w=\"20\" h=\"20\"><DyConditions/><Layer id=\"0\"><rect x=\"0.0\""
				+ " y=\"0.0\" w=\"20.0\" h=\"20.0\" ls=\"1\" lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\""
				+ " sta=\"0\"/></Layer></CBreaker></G>").getBytes("GBK"));
		// The five numbers are id, x, index, the QF suffix and keyid's last digit: (1, 10, 0, 1,
		// 1) gives breaker 1 at x 10, index 0, QF1 with keyid 11.
		String breaker = "<CBreaker id=\"%d\" devref=\"#p23.dlq.icn.g:p23\" x=\"%d.0\" y=\"10.0\" w=\"20.0\" h=\"20.0\""
				+ " index=\"%d\" idinmodel=\"QF%d\" keyid=\"1%d\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/>";
		Files.write(new File(graph, "bay/cb/b23.cb.bay.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"100.0\" h=\"50.0\" bgc=\"0,0,0\"><Bay id=\"b23\" group_type=\"\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ String.format(breaker, 1, 10, 0, 1, 1) + String.format(breaker, 2, 50, 1, 2, 2)
				+ "</Layer></Bay></G>").getBytes("UTF-8"));
		// placed twice from 模板库
		final CommandPool cp = new CommandPool();
		// Both placements use the same template, at y 300 and at y 500.
		final FigBay one = (FigBay) PlaceSymbolsTest.place(frame, () -> cp.createBay(frame), "Bay选择", "b23.cb.bay.g", 300, 300);
		final FigBay two = (FigBay) PlaceSymbolsTest.place(frame, () -> cp.createBay(frame), "Bay选择", "b23.cb.bay.g", 300, 500);
		assertEquals("QF1=11 QF2=12", devices(one));

		// 模板替换 on the first: QF1 and QF2 exchanged
		SwingUtilities.invokeLater(() -> {
			cp.toNormSelectMode(frame);
			frame.getDrawPanel().getManager().getSelectedFigs().clear();
			frame.getDrawPanel().getManager().getSelectedFigs().add(one);
			cp.menuBarItem(frame, "模板替换");
		});
		final Dialog replace = Swing.window(JDialog.class, "模板替换对话框");
		Swing.onEdt(() -> {
			JTable table = Swing.find(replace, JTable.class, null);
			assertEquals(2, table.getRowCount());
			// Column 1 of rows 0 and 1 gets the other breaker's id.
			table.setValueAt("QF2", 0, 1);
			table.setValueAt("QF1", 1, 1);
			return null;
		});
		Swing.click(replace, "确定");
		// The 提示 confirmation is answered yes by setting YES_OPTION on its option pane.
		JOptionPane ask = Swing.find(Swing.window(JDialog.class, "提示").getContentPane(), JOptionPane.class, null);
		Swing.onEdt(() -> {
			ask.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
			return null;
		});
		// Waits for an empty task on the event thread, so what the answer started has run before
		// the checks.
		Swing.onEdt(() -> null);
		// in both placed templates each device took the other's id, and its record went with the id
		assertEquals("QF2=12 QF1=11", devices(one));
		assertEquals("QF2=12 QF1=11", devices(two));
	}

	/** A bay's records set without a voltage, as the four-argument call does, keep the bay's voltage. */
	@Test
	public void bayKeepsItsVoltageWhenNoneIsGiven() throws Exception {
		Swing.onEdt(() -> {
			// A bay built outside any picture, with voltage 220 set before its records are written
			// with an empty table and station st1.
			FigBay bay = new FigBay(1, 0, 0, 10, 10, "b24.cb.bay.g", new ArrayList<>(), frame.getDrawPanel());
			bay.set__voltage(220);
			DBModifyTool.modifyEquipBayDB(frame, bay, new Hashtable(), "st1");
			assertEquals(220, bay.get__voltage());
			return null;
		});
	}

	/** 模板图 chosen in the 新建 dialog opens a template. */
	@Test
	public void opensATemplateChosenInNew() throws Exception {
		// Constructed on the event thread but not awaited, so the test thread can find and answer
		// the 新建 dialog.
		SwingUtilities.invokeLater(() -> new NewSetDialog(frame, frame.getGraphicsConfiguration()));
		final JDialog chooser = Swing.window(JDialog.class, "新建");
		Swing.onEdt(() -> {
			Swing.find(chooser, JRadioButton.class, "模板图").setSelected(true);
			return null;
		});
		Swing.click(chooser, "确定");
		// Read on the event thread after 确定; the last frame must be a new one in template edit
		// mode.
		BaseFrame made = Swing.onEdt(() -> (BaseFrame) SyriLia.baseFrameVector.lastElement());
		assertTrue(made != frame && made.getDrawPanel().isBayEditMode());
	}

	/** In a template, a delete cancelled at 是否保留相应的库模板数据 keeps the figure and its label. */
	@Test
	public void keepsTheLabelOfACancelledDelete() throws Exception {
		final CommandPool cp = new CommandPool();
		final Fig[] made = new Fig[2];
		final BaseFrame bay = Swing.onEdt(() -> {
			cp.newBayFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			cp.CreateRectangle(f);
			// Two clicks, at (100,100) and (200,150), draw the rectangle; a click at (100,200)
			// then places the text box.
			for (int[] p : new int[][] {{100, 100}, {200, 150}}) {
				mouse(dp, MouseEvent.MOUSE_PRESSED, p[0], p[1]);
				mouse(dp, MouseEvent.MOUSE_RELEASED, p[0], p[1]);
			}
			cp.createTextbox(f);
			mouse(dp, MouseEvent.MOUSE_PRESSED, 100, 200);
			mouse(dp, MouseEvent.MOUSE_RELEASED, 100, 200);
			List figs = dp.getManager().getAllFigs();
			// The two newest figures are the rectangle and then the text box.
			made[0] = (Fig) figs.get(figs.size() - 2);
			made[1] = (Fig) figs.get(figs.size() - 1);
			// the text box is the rectangle's label
			((FigTextbox) made[1]).setParentId(made[0].getId() + "@1");
			cp.toNormSelectMode(f);
			dp.getManager().getSelectedFigs().clear();
			dp.getManager().getSelectedFigs().add(made[0]);
			return f;
		});
		// Queued, since delete mode asks 是否保留相应的库模板数据 in a 提示 dialog that the test thread answers
		// with CANCEL_OPTION.
		SwingUtilities.invokeLater(() -> cp.toDeleteMode(bay));
		JOptionPane ask = Swing.find(Swing.window(JDialog.class, "提示").getContentPane(), JOptionPane.class, null);
		Swing.onEdt(() -> {
			ask.setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
			return null;
		});
		Swing.onEdt(() -> null);
		assertTrue(made[0].getExistFlag());
		assertTrue(made[1].getExistFlag());
	}
}
