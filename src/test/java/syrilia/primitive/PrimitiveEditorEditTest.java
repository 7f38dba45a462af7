/*
 * Exercises the primitive editor's drawing and editing commands mostly through its menus, driven
 * by EditorDriver helpers on one frame started once for all tests. Each test begins with fresh,
 * which clears undo and redo history and picks 文件 > 新建. Figures are then made with draw or direct
 * clicks. Assertions read figures, pins, the property of the picture or the panel size back from
 * the panel's manager. Some dialogs are built straight on the event thread with
 * testsupport.Swing.onEdt instead of through a menu. Warning dialogs they raise are closed so they
 * do not stay open for later tests.
 */
package syrilia.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static syrilia.primitive.EditorDriver.click;
import static syrilia.primitive.EditorDriver.fill;
import static syrilia.primitive.EditorDriver.menu;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.primitive.interaction.DrawPanel;

/** Draw shapes, connection points, edit, align/distribute, zoom, auto-crop. */
public class PrimitiveEditorEditTest {

	/**
	 * The editor frame shared by every test, set once in start.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = EditorDriver.start();
	}

	/**
	 * The undo and redo lists are cleared before 新建. The panel is read from the frame afterwards,
	 * because 新建 may install a new one.
	 */
	private static DrawPanel fresh() throws Exception {
		frame.getDrawPanel().getManager().getActionManager().clearUndoRedo();
		menu(frame, "文件", "新建");
		return frame.getDrawPanel();
	}

	/** Draws with a tool of the 绘图 menu by two clicks (drawing-panel pixels). */
	private static void draw(String tool, int x1, int y1, int x2, int y2) throws Exception {
		// The tool chosen from the menu stays active for both clicks, which give the two opposite
		// points.
		menu(frame, "绘图", tool);
		click(frame.getDrawPanel(), x1, y1);
		click(frame.getDrawPanel(), x2, y2);
	}

	/**
	 * Keeps only figures whose exist flag is set, in getAllFigs order. Figures left in the list
	 * with the flag cleared do not count.
	 */
	private static List<Fig> existing(DrawPanel panel) {
		List<Fig> figs = new ArrayList<Fig>();
		for (Object o : panel.getManager().getAllFigs())
			if (((Fig) o).getExistFlag())
				figs.add((Fig) o);
		return figs;
	}

	@Test
	public void drawShapesWithTheTools() throws Exception {
		DrawPanel panel = fresh();
		draw("直线", 10, 10, 100, 60);
		draw("矩形", 110, 10, 200, 60);
		draw("椭圆", 210, 10, 300, 60);
		draw("菱形", 10, 110, 100, 160);
		draw("三角形", 110, 110, 200, 160);
		List<Integer> ids = new ArrayList<Integer>();
		for (Fig f : existing(panel))
			ids.add(f.getShapeID());
		// Expected shape ids in drawing order: 直线 4, 矩形 11, 椭圆 21, 菱形 15, 三角形 44.
		assertEquals(List.of(4, 11, 21, 15, 44), ids);
	}

	@Test
	public void connectionPointAndTransformerCentre() throws Exception {
		DrawPanel panel = fresh();
		menu(frame, "绘图", "连接点");
		click(panel, 100, 100);
		// The point is looked up in the lay's pin list, and one click adds exactly one entry.
		ArrayList pins = panel.getManager().getLayManager().getFigLay().getPinList();
		assertEquals(1, pins.size());
		FigConnectPoint pin = (FigConnectPoint) pins.get(0);
		menu(frame, "编辑", "全选");
		menu(frame, "工具", "设为变压器中心点");
		// With the point selected by 全选, the two 工具 items set and then clear the centre-point
		// flag.
		assertTrue(pin.getIsXfmrCenterPoint());
		menu(frame, "工具", "取消变压器中心点");
		assertFalse(pin.getIsXfmrCenterPoint());
	}

	@Test
	public void centrePointWithoutAnIndexStaysUnmarked() throws Exception {
		DrawPanel panel = fresh();
		menu(frame, "绘图", "连接点");
		click(panel, 100, 100);
		FigConnectPoint pin = (FigConnectPoint) panel.getManager().getLayManager().getFigLay().getPinList().get(0);
		// The dialog is built on the event thread, and onEdt returns it to this thread.
		XfmrCenterPointSetDialog dialog = testsupport.Swing.onEdt(() -> new XfmrCenterPointSetDialog(frame, pin));
		// OK with the field empty
		testsupport.Swing.click(dialog, "确定");
		// Runs an empty task on the event thread, so work queued by the OK press has run before
		// the flag is read.
		testsupport.Swing.onEdt(() -> null);
		assertFalse(pin.getIsXfmrCenterPoint());
		// The empty field brings up a 警告 dialog. If none is showing, dialog returns null and
		// dispose throws, failing the test.
		SwingUtilities.invokeAndWait(() -> EditorDriver.dialog("警告").dispose());
		dialog.dispose();
	}

	@Test
	public void voltageRelationWithoutAnIdIsNotSet() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 10, 10, 50, 50);
		Fig rect = existing(panel).get(0);
		// List.of is immutable, so it is copied into a raw ArrayList before being handed to the
		// dialog.
		VoltageRelateSetDialog dialog = testsupport.Swing.onEdt(() -> new VoltageRelateSetDialog(frame, new ArrayList(List.of(rect))));
		// OK with the field empty
		testsupport.Swing.click(dialog, "确定");
		testsupport.Swing.onEdt(() -> null);
		assertFalse(rect.getIsVolRelated());
		SwingUtilities.invokeAndWait(() -> EditorDriver.dialog("警告").dispose());
		dialog.dispose();
	}

	@Test
	public void singleTermTypeIsStoredWithoutPortFigures() throws Exception {
		DrawPanel panel = fresh();
		SingTermTypeDialog dialog = testsupport.Swing.onEdt(() -> new SingTermTypeDialog(frame, "", false));
		EditorDriver.press(dialog, "电流互感器");
		EditorDriver.press(dialog, "确定");
		dialog.dispose();
		// Choosing 电流互感器 and pressing OK must store the type CT on the manager.
		assertEquals("CT", panel.getManager().getCbType());
	}

	@Test
	public void copyPasteUndoRedoMultiPasteAndOrder() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 10, 10, 50, 50);
		menu(frame, "编辑", "全选");
		menu(frame, "编辑", "复制");
		menu(frame, "编辑", "粘贴");
		assertEquals(2, existing(panel).size());
		// After the paste, the selection holds the new copy rather than the original.
		Fig copy = (Fig) panel.getManager().getSelectedFigs().get(0);
		menu(frame, "编辑", "置于底层");
		// 置于底层 moves the selected copy to index 0 of the current flat's figure list.
		assertEquals(copy, panel.getManager().getLayManager().getFigLay().getCurrentFlat().getFigs().get(0));
		menu(frame, "编辑", "撤销");
		// 撤销 and 重做 take the paste away and put it back: 1, then 2 figures.
		assertEquals(1, existing(panel).size());
		menu(frame, "编辑", "重做");
		assertEquals(2, existing(panel).size());
		// fill supplies four values to the 多重粘贴 dialog and confirms it, taking the count from 2 to
		// 6.
		menu(frame, fill("确定", "2", "2", "1", "1"), "编辑", "多重粘贴");
		assertEquals(6, existing(panel).size());
	}

	/** A cut after a copy in another primitive pastes no dynamic element of the copied figure. */
	@Test
	public void cutAfterCopyForgetsTheCopiedElement() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 10, 10, 50, 50);
		// Adds a FigElement bearing the rectangle's id to the lay, so the copied selection has a
		// dynamic element attached.
		panel.getManager().getLayManager().getFigLay().getFigElements().add(new FigElement(existing(panel).get(0).getId()));
		menu(frame, "编辑", "全选");
		menu(frame, "编辑", "复制");
		// A second 新建 starts another primitive, while the earlier copy stays on the clipboard.
		panel = fresh();
		draw("矩形", 10, 10, 50, 50);
		menu(frame, "编辑", "全选");
		menu(frame, "编辑", "剪切");
		menu(frame, "编辑", "粘贴");
		assertEquals(1, existing(panel).size());
		// Pasting after the cut gives back only the cut rectangle and no dynamic element from the
		// earlier copy.
		assertEquals(0, panel.getManager().getLayManager().getFigLay().getFigElements().size());
	}

	@Test
	public void arrowKeyMoveIsUndoneByTheSameStep() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 20, 20, 40, 40);
		menu(frame, "编辑", "全选");
		Fig rect = existing(panel).get(0);
		float x = rect.getLeftTopX();
		// A VK_LEFT press with no modifiers, passed on the event thread to every key listener of
		// the panel.
		KeyEvent left = new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		SwingUtilities.invokeAndWait(() -> {
			for (KeyListener l : panel.getKeyListeners())
				l.keyPressed(left);
		});
		// One press moves the figure 0.1 to the left. One 撤销 must move it back exactly.
		assertEquals(x - 0.1f, rect.getLeftTopX(), 0.001);
		menu(frame, "编辑", "撤销");
		assertEquals(x, rect.getLeftTopX(), 0.001);
	}

	@Test
	public void alignAndDistribute() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 10, 10, 50, 50);
		draw("矩形", 100, 80, 150, 120);
		draw("矩形", 300, 40, 320, 60);
		menu(frame, "编辑", "全选");
		menu(frame, "对齐", "顶端对齐");
		List<Fig> figs = existing(panel);
		assertEquals(figs.get(0).getLeftTopY(), figs.get(1).getLeftTopY(), 0.01);
		// After 顶端对齐 all three rectangles share the top edge.
		assertEquals(figs.get(0).getLeftTopY(), figs.get(2).getLeftTopY(), 0.01);
		// figures are spaced in the order of the selection, last selected first
		menu(frame, "对齐", "分布", "水平等间距");
		// With figure 2 leftmost, then 1, then 0, the two gaps between neighbours must match.
		float gap1 = figs.get(1).getLeftTopX() - figs.get(2).getRightLowX();
		float gap2 = figs.get(0).getLeftTopX() - figs.get(1).getRightLowX();
		assertEquals(gap1, gap2, 0.01);
	}

	@Test
	public void zoomInAndOut() throws Exception {
		DrawPanel panel = fresh();
		int width = panel.getPreferredSize().width;
		menu(frame, "视图", "放大");
		// 放大 multiplies the preferred width by 1.5, with 1 pixel allowed for rounding, for example
		// 800 to 1200. 缩小 brings it back.
		assertEquals((int) (width * 1.5), panel.getPreferredSize().width, 1);
		menu(frame, "视图", "缩小");
		assertEquals(width, panel.getPreferredSize().width, 1);
	}

	@Test
	public void autoCropFitsThePanelToTheFigures() throws Exception {
		DrawPanel panel = fresh();
		draw("矩形", 100, 100, 200, 150);
		// The extra argument answers the item's prompt with 确定.
		menu(frame, EditorDriver.click("确定"), "视图", "自动裁剪画板");
		Fig rect = existing(panel).get(0);
		// After the crop the figure's left edge is at 1, and the panel reaches 1 past its right
		// and lower edges. For example, a right edge at 101 gives a width of 102.
		assertEquals(1, rect.getLeftTopX(), 0.01);
		assertEquals(rect.getRightLowX() + 1, panel.getFileProperty().getDrawPanelWidth(), 0.01);
		assertEquals(rect.getRightLowY() + 1, panel.getFileProperty().getDrawPanelHeight(), 0.01);
	}

	@Test
	public void autoCropOfAnEmptyPrimitiveKeepsThePanelSize() throws Exception {
		DrawPanel panel = fresh();
		float width = panel.getFileProperty().getDrawPanelWidth();
		float height = panel.getFileProperty().getDrawPanelHeight();
		menu(frame, EditorDriver.click("确定"), "视图", "自动裁剪画板");
		// With no figures, the crop leaves both panel dimensions as they were.
		assertEquals(width, panel.getFileProperty().getDrawPanelWidth(), 0.01);
		assertEquals(height, panel.getFileProperty().getDrawPanelHeight(), 0.01);
	}
}
