/*
 * Drives the picture editor's CommandPool with mouse events dispatched straight to a DrawPanel,
 * then checks the figure manager's figure and selection lists. The editor is started once, and its
 * first window is shared by every test: editsFigures draws on that window's picture, while the
 * other tests open a new picture with newFile and take the last entry of baseFrameVector. Steps
 * that touch Swing run on the event thread through Swing.onEdt. Commands that open a modal dialog
 * are queued with invokeLater, so the test thread can find the dialog with Swing.window and press
 * its buttons.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/**
 * Figures selected and moved with the mouse, all selected, aligned, distributed, ordered,
 * copied and pasted, deleted, and pasted several times.
 */
public class EditFiguresTest {

	/**
	 * The editor's first window, set once before any test runs.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Builds one event with click count 1 and no popup trigger; BUTTON1 gets BUTTON1_MASK and any
	 * other button gets BUTTON3_MASK. dispatchEvent handles it at once, so callers run this on the
	 * event thread.
	 */
	private static void mouse(DrawPanel dp, int id, int button, int x, int y) {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
		dp.dispatchEvent(new MouseEvent(dp, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
	}

	/**
	 * A press and a release at the same point with no drag between them, so the tool sees a click
	 * rather than a drag.
	 */
	private static void click(DrawPanel dp, int button, int x, int y) {
		mouse(dp, MouseEvent.MOUSE_PRESSED, button, x, y);
		mouse(dp, MouseEvent.MOUSE_RELEASED, button, x, y);
	}

	private static ArrayList<Fig> figs() {
		return frame.getDrawPanel().getManager().getAllFigs();
	}

	/**
	 * Tests set the selection by clearing this list and adding to it.
	 */
	private static ArrayList<Fig> selected() {
		return frame.getDrawPanel().getManager().getSelectedFigs();
	}

	@Test
	public void editsFigures() throws Exception {
		final CommandPool cp = new CommandPool();
		final DrawPanel dp = frame.getDrawPanel();
		Swing.onEdt(() -> {
			cp.CreateRectangle(frame);
			// Three 50 by 50 rectangles, two clicks each: i=0 spans (100,100)-(150,150), i=1 spans
			// (300,140)-(350,190), i=2 spans (500,180)-(550,230).
			for (int i = 0; i < 3; i++) {
				click(dp, MouseEvent.BUTTON1, 100 + 200 * i, 100 + 40 * i);
				click(dp, MouseEvent.BUTTON1, 150 + 200 * i, 150 + 40 * i);
			}
			// the right button leaves the drawing tool for the select tool
			click(dp, MouseEvent.BUTTON3, 600, 600);
			Fig middle = figs().get(1);
			float x = middle.getLeftTopX();
			// the middle rectangle, picked on its edge, dragged by its centre handle
			click(dp, MouseEvent.BUTTON1, 310, 140);
			assertEquals(1, selected().size());
			// (325,165) is the middle rectangle's centre. The two drags move it by a net (64,32),
			// and the width check below shows it moved without being resized.
			mouse(dp, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 325, 165);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 345, 175);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 389, 197);
			mouse(dp, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 389, 197);
			assertNotEquals(x, middle.getLeftTopX(), 0.1f);
			assertEquals(50, middle.getRightLowX() - middle.getLeftTopX(), 0.1f);

			cp.selectAllFigsInVisibleFlats(frame);
			assertEquals(3, selected().size());
			cp.alignTop(frame);
			cp.distributeHorizontallyAverage(frame);
			ArrayList<Fig> f = figs();
			assertEquals(f.get(0).getLeftTopY(), f.get(1).getLeftTopY(), 0.1f);
			assertEquals(f.get(0).getLeftTopY(), f.get(2).getLeftTopY(), 0.1f);
			float[] xs = {f.get(0).getLeftTopX(), f.get(1).getLeftTopX(), f.get(2).getLeftTopX()};
			// The x values are sorted because the list order need not match the left-to-right
			// order after distributing.
			java.util.Arrays.sort(xs);
			assertEquals(xs[1] - xs[0], xs[2] - xs[1], 0.5f);

			// the first rectangle brought to the front is drawn last
			Fig first = f.get(0);
			selected().clear();
			selected().add(first);
			cp.bringtofront(frame);
			// Index order is drawing order, so bringing the first rectangle to the front moves it
			// from index 0 to index 2.
			assertEquals(first, figs().get(2));

			cp.selectAllFigsInVisibleFlats(frame);
			// Pasting doubles the count to 6 and leaves the three copies selected; delete mode
			// then removes the selection, bringing the count back to 3.
			cp.copy(frame);
			cp.paste(frame);
			assertEquals(6, figs().size());
			assertEquals(3, selected().size());
			cp.toDeleteMode(frame);
			assertEquals(3, figs().size());
			return null;
		});
		// mulPaste blocks on its modal dialog, so it is queued rather than run through onEdt.
		SwingUtilities.invokeLater(() -> {
			cp.selectAllFigsInVisibleFlats(frame);
			cp.copy(frame);
			cp.mulPaste(frame);
		});
		final JDialog multi = Swing.window(JDialog.class, "多重粘贴对话框");
		Swing.onEdt(() -> {
			// rows, columns, row gap, column gap
			String[] values = {"2", "2", "10", "10"};
			int i = 0;
			// Text fields are filled in their container order, one value each. This relies on the
			// first child panel holding exactly these four fields in this order.
			for (Component c : ((Container) multi.getContentPane().getComponent(0)).getComponents())
				if (c instanceof JTextField)
					((JTextField) c).setText(values[i++]);
			return null;
		});
		Swing.click(multi, "确定");
		// An empty task on the event thread, run to wait until the events queued by the dialog's
		// close have been handled.
		Swing.onEdt(() -> null);
		// four copies of the three rectangles, the first in place of the originals' cell
		assertEquals(15, figs().size());
	}

	/** Select-all keeps what it selected, however often a drawing tool was left or is still in hand. */
	@Test
	public void selectsAllAfterDrawingTools() throws Exception {
		final CommandPool cp = new CommandPool();
		Swing.onEdt(() -> {
			cp.newFile(frame);
			BaseFrame f = (BaseFrame) SyriLia.baseFrameVector.lastElement();
			DrawPanel dp = f.getDrawPanel();
			for (int i = 0; i < 3; i++) {
				cp.CreateRectangle(f);
				click(dp, MouseEvent.BUTTON1, 100 + 200 * i, 100);
				click(dp, MouseEvent.BUTTON1, 140 + 200 * i, 150);
				// The right click drops the rectangle tool before each select-all. After the i-th
				// rectangle, i+1 figures should be selected.
				click(dp, MouseEvent.BUTTON3, 600, 600);
				cp.selectAllFigsInCurrentFlat(f);
				assertEquals(i + 1, dp.getManager().getSelectedFigs().size());
			}
			// The oval tool is still in hand when select-all runs, and the oval is counted with
			// the three rectangles.
			cp.CreateOval(f);
			click(dp, MouseEvent.BUTTON1, 100, 300);
			click(dp, MouseEvent.BUTTON1, 160, 340);
			cp.selectAllFigsInVisibleFlats(f);
			assertEquals(4, dp.getManager().getSelectedFigs().size());
			return null;
		});
	}

	/** Where a point of the figure's own box shows on the canvas, as Fig.prepareGraphics2D draws it. */
	private static Point2D shown(Fig f, float x, float y) {
		// Rotates by the negative turn about the centre and scales about the centre: the translate
		// makes a box point p map to c + z(p - c). For example, with centre x 350 and zoom 2, box
		// x 300 maps to 250 before the rotation.
		AffineTransform t = AffineTransform.getRotateInstance(-f.getRotateScale(), f.getCenterX(), f.getCenterY());
		t.scale(f.getZoomScaleX(), f.getZoomScaleY());
		t.translate(-f.getCenterX() * (f.getZoomScaleX() - 1) / f.getZoomScaleX(),
				-f.getCenterY() * (f.getZoomScaleY() - 1) / f.getZoomScaleY());
		return t.transform(new Point2D.Float(x, y), null);
	}

	/** Dragging a corner of a turned triangle or ellipse stretched in x alone keeps the opposite corner in place. */
	@Test
	public void reshapesATurnedStretchedTriangleAndEllipse() throws Exception {
		final CommandPool cp = new CommandPool();
		// both on one new picture, side by side
		final BaseFrame f = Swing.onEdt(() -> {
			cp.newFile(frame);
			return (BaseFrame) SyriLia.baseFrameVector.lastElement();
		});
		// Tool names are looked up by reflection, so each must match a CommandPool method name
		// exactly as it is spelled.
		for (final String tool : new String[] { "CreateTraiangle", "CreateOval" }) Swing.onEdt(() -> {
			DrawPanel dp = f.getDrawPanel();
			// The triangle's box spans 300 to 400 and the oval's 600 to 700, so the two figures do
			// not overlap.
			int left = tool.equals("CreateOval") ? 600 : 300;
			CommandPool.class.getMethod(tool, BaseFrame.class).invoke(cp, f);
			click(dp, MouseEvent.BUTTON1, left, 300);
			click(dp, MouseEvent.BUTTON1, left + 100, 360);
			click(dp, MouseEvent.BUTTON3, 700, 700);
			Fig t = dp.getManager().getAllFigs().get(dp.getManager().getAllFigs().size() - 1);
			t.setRotateScale((float) (Math.PI / 2));
			t.setZoomScale(2, 1);
			dp.getManager().getSelectedFigs().clear();
			dp.getManager().getSelectedFigs().add(t);
			// the triangle's bottom right corner against its top left one, the ellipse's right handle against its left
			boolean oval = tool.equals("CreateOval");
			// The fixed point is the one opposite the dragged one: the triangle's top-left corner,
			// or the ellipse's left middle handle.
			Point2D fixed = shown(t, t.getLeftTopX(), oval ? t.getCenterY() : t.getLeftTopY());
			Point2D corner = shown(t, t.getRightLowX(), oval ? t.getCenterY() : t.getRightLowY());
			// Screen points are rounded to whole pixels, so the position checks below allow 0.5.
			int x = (int) Math.round(corner.getX()), y = (int) Math.round(corner.getY());
			mouse(dp, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, x, y);
			mouse(dp, MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, x + 10, y + 20);
			mouse(dp, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, x + 10, y + 20);
			Point2D now = shown(t, t.getLeftTopX(), oval ? t.getCenterY() : t.getLeftTopY());
			// The width must move away from its drawn 100, which shows the drag reshaped the
			// figure rather than missing the handle.
			assertNotEquals(tool, 100, t.getRightLowX() - t.getLeftTopX(), 0.5f);
			assertEquals(tool, fixed.getX(), now.getX(), 0.5);
			assertEquals(tool, fixed.getY(), now.getY(), 0.5);
			return null;
		});
	}

	/** The multi-text panel of the edit tool bar, then the multi-text dialog, give the selected text box the size chosen. */
	@Test
	public void changesTheFontOfSelectedText() throws Exception {
		final CommandPool cp = new CommandPool();
		final BaseFrame f = Swing.onEdt(() -> {
			cp.newFile(frame);
			return (BaseFrame) SyriLia.baseFrameVector.lastElement();
		});
		final FigTextbox box = Swing.onEdt(() -> {
			cp.createTextbox(f);
			click(f.getDrawPanel(), MouseEvent.BUTTON1, 300, 300);
			click(f.getDrawPanel(), MouseEvent.BUTTON3, 300, 300);
			FigTextbox made = (FigTextbox) f.getDrawPanel().getManager().getAllFigs().get(0);
			f.getDrawPanel().getManager().getSelectedFigs().clear();
			f.getDrawPanel().getManager().getSelectedFigs().add(made);
			return made;
		});
		// A new text box starts at size 16.
		assertEquals(16, box.getFont().getSize());
		SwingUtilities.invokeLater(() -> cp.toolBarButton(f, "多文本修改"));
		JDialog panel = null;
		// The tool bar panel is found as the showing dialog that holds a MulTextModifyPanel,
		// polled for up to 50 × 100 ms. If none appears, panel stays null.
		for (int i = 0; i < 50 && panel == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && Swing.find((JDialog) w, MulTextModifyPanel.class, null) != null)
					panel = (JDialog) w;
		}
		final JDialog multi = panel;
		Swing.onEdt(() -> {
			((JComboBox) Swing.find(multi, JTextField.class, "16").getParent()).setSelectedItem("24");
			return null;
		});
		Swing.click(multi, "确定");
		Swing.onEdt(() -> null);
		assertEquals(24, box.getFont().getSize());

		SwingUtilities.invokeLater(() -> MulTextModifyDialog.ShowDialog(f));
		final JDialog dialog = Swing.window(JDialog.class, "多文本修改对话框");
		Swing.onEdt(() -> {
			((JComboBox) Swing.find(dialog, JTextField.class, "8").getParent()).setSelectedItem("36");
			return null;
		});
		Swing.click(dialog, "确定");
		Swing.onEdt(() -> null);
		assertEquals(36, box.getFont().getSize());
	}
}
