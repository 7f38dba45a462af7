package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import modelmaintain.NodeMsg;
import syrilia.SyriLia;
import syrilia.fig.FigBusLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;
import syrilia.picture.picturedataunite.bayedit.BayEquipRelationshipDialog;
import syrilia.picture.picturedataunite.bayedit.GDITool;

/**
 * E22: buses drawn in a new template get their names in the template library's tree, show them again
 * in 模板设备参数, and one is related to the other in 模板设备关系.
 */
public class BayTemplateTest {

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

	private static void press(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				b.doClick();
	}

	/** Waits for the showing dialog of that type. */
	private static <T extends Dialog> T dialog(Class<T> type) throws Exception {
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
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DrawPanel dp = bay.getDrawPanel();
				cp.busLineCreateAction(bay);
				mouse(dp, MouseEvent.MOUSE_PRESSED, 50, y);
				mouse(dp, MouseEvent.MOUSE_MOVED, 250, y);
				mouse(dp, MouseEvent.MOUSE_PRESSED, 250, y);
			}
		});
		final Dialog dialog = dialog(BayEquipParamDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				all(dialog, JTextField.class).get(0).setText(name);
				press(dialog, "显示初始值");
				if (center)
					press(dialog, "中心元件");
				press(dialog, "确定");
			}
		});
		List figs = bay.getDrawPanel().getManager().getAllVisibledFigs();
		return (FigBusLine) figs.get(figs.size() - 1);
	}

	/** Selects the figure and opens 模型>模板设备参数 on it; returns the name and centre flag shown. */
	private static String reopen(final BaseFrame bay, final FigBusLine bus) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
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
		final BaseFrame bay = (BaseFrame) SyriLia.baseFrameVector.get(1);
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
				assertEquals(1, mother.getItemCount());
				assertEquals("1号母线", mother.getItemAt(0).toString());
				mother.setSelectedIndex(0);
				press(relation, "添加默认数据");
				press(relation, "确定");
			}
		});
		NodeMsg node = (NodeMsg) ((DefaultMutableTreeNode) GDITool.searchNode(bay.dbModelDialog.getRootNode(), "2号母线"))
				.getUserObject();
		Vector rows = (Vector) node.getMemo().get("relation");
		assertEquals(2, rows.size());
		assertEquals("[coding, coding]", rows.get(0).toString());
		assertTrue(bus2.getBayEditInfo().getRelationFlag());
	}
}
