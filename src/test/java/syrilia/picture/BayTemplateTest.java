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

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.FigBusLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.picturedataunite.bayedit.BayEquipParamDialog;

/** E22: a bus drawn in a new template gets its name in the template library's tree. */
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

	@Test
	public void namesABusInTheTemplate() throws Exception {
		final CommandPool cp = new CommandPool();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cp.newBayFile(frame);
			}
		});
		final BaseFrame bay = (BaseFrame) SyriLia.baseFrameVector.get(1);
		assertTrue(bay.getDrawPanel().isBayEditMode());
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cp.showDbModelDialog(bay);
				DrawPanel dp = bay.getDrawPanel();
				cp.busLineCreateAction(bay);
				mouse(dp, MouseEvent.MOUSE_PRESSED, 50, 100);
				mouse(dp, MouseEvent.MOUSE_MOVED, 250, 100);
				mouse(dp, MouseEvent.MOUSE_PRESSED, 250, 100);
			}
		});
		Dialog found = null;
		for (int i = 0; i < 100 && found == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof BayEquipParamDialog && w.isShowing())
					found = (Dialog) w;
		}
		final Dialog dialog = found;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				all(dialog, JTextField.class).get(0).setText("1号母线");
				press(dialog, "显示初始值");
				press(dialog, "确定");
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		FigBusLine bus = (FigBusLine) bay.getDrawPanel().getManager().getAllVisibledFigs().get(0);
		assertEquals("1号母线", bus.getIdInModel());
		boolean inTree = false;
		for (Enumeration e = bay.dbModelDialog.getRootNode().depthFirstEnumeration(); e.hasMoreElements();)
			inTree |= "1号母线".equals(((DefaultMutableTreeNode) e.nextElement()).toString());
		assertTrue(inTree);
	}
}
