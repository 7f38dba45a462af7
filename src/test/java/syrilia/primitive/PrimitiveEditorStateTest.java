/*
 * Covers the primitive editor's flats and lays, custom states and dynamic display, the property
 * sheet, blink colour, tool box, key search and the about box. All tests share one frame started
 * once by EditorDriver. Each test starts from fresh, which clears undo and redo history and picks
 * 新建. rectangle draws a figure and returns the last one in the current flat. property and edit
 * reach into the property sheet and edit dialogs, so tests can set values as a user would. Windows
 * left open from earlier tests are disposed where later lookups by type could find them.
 */
package syrilia.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static syrilia.primitive.EditorDriver.click;
import static syrilia.primitive.EditorDriver.dialog;
import static syrilia.primitive.EditorDriver.find;
import static syrilia.primitive.EditorDriver.menu;
import static syrilia.primitive.EditorDriver.press;
import static syrilia.primitive.EditorDriver.window;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.l2fprod.common.propertysheet.Property;

import syrilia.fig.Fig;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.mode.CreateRectangleMode;
import syrilia.primitive.properitysheet.FigPropertySheetPanel;
import testsupport.Swing;

/** Layers and states, custom states and dynamic display, property sheet, tool box, key-id search, about. */
public class PrimitiveEditorStateTest {

	/**
	 * The editor frame shared by every test, set once in start.
	 */
	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		frame = EditorDriver.start();
	}

	private static DrawPanel fresh() throws Exception {
		frame.getDrawPanel().getManager().getActionManager().clearUndoRedo();
		menu(frame, "文件", "新建");
		return frame.getDrawPanel();
	}

	private static Fig rectangle() throws Exception {
		menu(frame, "绘图", "矩形");
		click(frame.getDrawPanel(), 100, 100);
		click(frame.getDrawPanel(), 200, 150);
		List figs = frame.getDrawPanel().getManager().getLayManager().getFigLay().getCurrentFlat().getFigs();
		// The newest figure is the last one in the current flat's list.
		return (Fig) figs.get(figs.size() - 1);
	}

	private static Property property(String name) {
		FigPropertySheetPanel sheet = find(frame, FigPropertySheetPanel.class).get(0);
		for (Property p : sheet.getProperties())
			if (p.getName().equals(name))
				return p;
		// Throwing AssertionError makes a misspelt property name show up as a test failure.
		throw new AssertionError("no property " + name);
	}

	/** Fills the edit dialog's text fields in order and presses 确定. */
	private static void edit(JDialog d, String... texts) throws Exception {
		List<JTextComponent> fields = find(d, JTextComponent.class);
		// Only the last texts.length fields are filled. For example, with 3 fields and 2 texts,
		// filling starts at index 1.
		int first = fields.size() - texts.length;
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < texts.length; i++)
				fields.get(first + i).setText(texts[i]);
		});
		press(d, "确定");
	}

	@Test
	public void switchStateAndLayer() throws Exception {
		DrawPanel panel = fresh();
		press(frame.getFlatToolBar(), "合");
		FigLay lay = panel.getManager().getLayManager().getFigLay();
		assertEquals("合", lay.getCurrentFlatName());
		Fig closed = rectangle();
		press(frame.getFlatToolBar(), "分");
		assertFalse(lay.getCurrentFlat().getFigs().contains(closed));
		// The rectangle drawn in flat 合 stays there after switching to 分, and does not show in 分.
		assertTrue(lay.getFlats("合").getFigs().contains(closed));

		fresh();
		// Setting iconType to 两卷变压器 must give the lay toolbar a 低压 button, which switches the
		// current lay.
		SwingUtilities.invokeAndWait(() -> property("iconType").setValue("两卷变压器"));
		press(frame.getLayToolBar(), "低压");
		assertEquals("低压", frame.getDrawPanel().getManager().getLayManager().getFigLay().getName());
	}

	@Test
	public void customStateAndDynamicDisplay() throws Exception {
		DrawPanel panel = fresh();
		press(frame.getFlatToolBar(), "自定义状态");
		press(window(DynamicConditionDialog.class), "添加");
		edit(dialog("编辑自定义状态"), "检修", "1");
		// The state added with 检修 and 1 must exist as a custom flat.
		assertTrue(panel.getManager().getLayManager().getFigLay().getFlats("检修").isCustomFlat());
		press(frame.getFlatToolBar(), "检修");

		Fig rect = rectangle();
		menu(frame, "编辑", "全选");
		press(frame.getFlatToolBar(), "自定义动态显示");
		press(window(DynamicShowDialog.class), "添加");
		JDialog editor = null;
		// Keeps the last showing dialog whose title starts with 编辑自定义动态显示.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("编辑自定义动态显示"))
				editor = (JDialog) w;
		edit(editor, "越限", "1");
		assertEquals(1, rect.getDynamicShowBeans().size());
	}

	@Test
	public void dynamicConditionsWithoutALinkageTellTheUser() throws Exception {
		fresh();
		// The dialog is built with invokeLater, leaving this thread free to wait for the 注意 notice
		// and close it.
		SwingUtilities.invokeLater(() -> new DCAEDialog(frame, "动态条件属性", true, frame));
		JDialog notice = Swing.window(JDialog.class, "注意");
		SwingUtilities.invokeAndWait(notice::dispose);
	}

	@Test
	public void editedStateKeepsItsRowWhenTheSelectionMoves() throws Exception {
		fresh();
		// Disposes any state dialog left from earlier tests, so window finds the one opened here.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof DynamicConditionDialog)
				SwingUtilities.invokeAndWait(w::dispose);
		press(frame.getFlatToolBar(), "自定义状态");
		DynamicConditionDialog states = window(DynamicConditionDialog.class);
		press(states, "添加");
		edit(dialog("编辑自定义状态"), "甲", "1");
		press(states, "添加");
		edit(dialog("编辑自定义状态"), "乙", "1");
		JList list = find(states, JList.class).get(0);
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
		press(states, "编辑");
		// the edit window is not modal: another row is selected before OK
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
		edit(dialog("编辑自定义状态"), "丙", "1");
		// The edit window keeps the row it was opened for: row 0 becomes 丙 and row 1 stays 乙.
		assertEquals("丙", list.getModel().getElementAt(0).toString());
		assertEquals("乙", list.getModel().getElementAt(1).toString());
		SwingUtilities.invokeAndWait(states::dispose);
	}

	@Test
	public void propertySheetEditsTheSelectedFigure() throws Exception {
		fresh();
		Fig rect = rectangle();
		// A right click at (300,300), outside the rectangle from (100,100) to (200,150), comes
		// before a left click on its left edge. That click must select only the rectangle.
		EditorDriver.rightClick(frame.getDrawPanel(), 300, 300);
		click(frame.getDrawPanel(), 100, 125);
		assertEquals(List.of(rect), frame.getDrawPanel().getManager().getSelectedFigs());
		SwingUtilities.invokeAndWait(() -> property("lineWidth").setValue(3f));
		// Setting lineWidth in the sheet changes the selected rectangle.
		assertEquals(3f, rect.getLineWidth(), 0.001);
	}

	@Test
	public void blinkColourDialogGivesTheChosenColour() throws Exception {
		fresh();
		Fig rect = rectangle();
		BlinkColorConfigDialog dialog = Swing.onEdt(() -> new BlinkColorConfigDialog(frame, new ArrayList<Object>(List.of(rect))));
		Color chosen = Swing.onEdt(() -> {
			// Steps through the combo from index 0 until the colour is not white. If every entry
			// were white, the index would run past the end and throw.
			for (int i = 0; Color.WHITE.equals(dialog.colorComboBox.getSelectedColor()); i++)
				dialog.colorComboBox.setSelectedIndex(i);
			return dialog.colorComboBox.getSelectedColor();
		});
		press(dialog, "确定");
		// The colour left in the combo when OK is pressed becomes the blink-up colour.
		assertEquals(chosen, rect.getBlinkUpColor());
	}

	@Test
	public void toolBoxButtonsSelectTheTool() throws Exception {
		DrawPanel panel = fresh();
		press(find(frame, FigToolBoxPanel.class).get(0), "矩形");
		assertTrue(panel.getManager().getCurrentMode() instanceof CreateRectangleMode);
		click(panel, 100, 100);
		click(panel, 200, 150);
		// Shape id 11 is the rectangle id.
		assertEquals(11, ((Fig) panel.getManager().getAllFigs().get(0)).getShapeID());
	}

	@Test
	public void keyIdSearchOpensTheSearcher() throws Exception {
		menu(frame, "工具", "关键字查询");
		JDialog searcher = dialog("关键字查询");
		assertNotNull(searcher);
		// The 关键字查询 dialog must be owned by the editor frame.
		assertEquals(frame, searcher.getOwner());
	}

	@Test
	public void about() throws Exception {
		menu(frame, "帮助", "关于");
		BaseFrame_AboutBox about = window(BaseFrame_AboutBox.class);
		assertNotNull(about);
		press(about, "OK");
		// Pressing OK must hide the about box.
		assertFalse(about.isShowing());
	}
}
