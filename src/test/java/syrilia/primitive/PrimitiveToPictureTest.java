/*
 * Takes a breaker primitive through its whole path: it is drawn and saved in the primitive editor,
 * indexed by StructGen, and placed in the picture editor from the 画素库 dialog and from a dropped
 * device record. The rectangle is drawn in state 合 and a horizontal line in state 分, which is
 * current at save time. whiteRows paints a placed figure on a black 1000×1000 image and collects
 * the rows holding pure white. A span of at most two rows shows that only the thin line is drawn.
 * Work on the picture editor's components runs on the EDT through Swing.onEdt.
 */
package syrilia.primitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syrilia.primitive.EditorDriver.choose;
import static syrilia.primitive.EditorDriver.click;
import static syrilia.primitive.EditorDriver.menu;
import static syrilia.primitive.EditorDriver.press;
import static syrilia.primitive.EditorDriver.rightClick;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPrimitive;
import syrilia.picture.PriView;
import syrilia.picture.interaction.PicEditDropManager;
import syrilia.util.StructGen;
import testsupport.Swing;

/** A primitive saved by the primitive editor, indexed by StructGen, placed from the picture editor's library. */
public class PrimitiveToPictureTest {

	/** Rows of the image holding white pixels. */
	private static TreeSet<Integer> whiteRows(Fig fig) {
		// A new TYPE_INT_RGB image is all black, so only the figure's pure-white pixels count. The
		// mask drops the top byte before the comparison.
		BufferedImage img = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		fig.paint(img.createGraphics(), 1f);
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) == 0xffffff)
					rows.add(y);
		return rows;
	}

	private static void doubleClick(java.awt.Component c, int x, int y) {
		// Only a MOUSE_PRESSED event with a click count of 2 is sent, directly to the component.
		// There is no release or click event.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 2, false, MouseEvent.BUTTON1));
	}

	@Test
	public void savedPrimitiveIsListedAndPlacedShowingItsCurrentState() throws Exception {
		// a breaker: a rectangle in state 合, a line below it in state 分
		BaseFrame editor = EditorDriver.start();
		menu(editor, "文件", "新建");
		press(editor.getFlatToolBar(), "合");
		menu(editor, "绘图", "矩形");
		click(editor.getDrawPanel(), 100, 100);
		click(editor.getDrawPanel(), 300, 200);
		// A right click far from the figures ends the rectangle tool before the state changes.
		rightClick(editor.getDrawPanel(), 500, 500);
		press(editor.getFlatToolBar(), "分");
		menu(editor, "绘图", "直线");
		click(editor.getDrawPanel(), 100, 400);
		click(editor.getDrawPanel(), 300, 400);
		rightClick(editor.getDrawPanel(), 500, 500);
		// Saved as kg1 while 分 is the current state, which is the state the placed symbol is
		// expected to show.
		menu(editor, choose("kg1"), "文件", "保存");

		// StructGen indexes primitives with these arguments, so that the library below can list
		// kg1.
		StructGen.main(new String[] { "primitive", "false" });
		SyriLia.main(new String[0]);
		final syrilia.picture.BaseFrame frame = (syrilia.picture.BaseFrame) SyriLia.baseFrameVector.get(0);
		// The library button is clicked with invokeLater so that the test thread is not held up
		// while the dialog opens, and window() then waits for 画素库.
		SwingUtilities.invokeLater(() -> frame.getMainToolBar().getPrimitiveLibararyButton().doClick());
		final JDialog library = Swing.window(JDialog.class, "画素库");
		Fig placed = Swing.onEdt(() -> {
			JTree tree = Swing.find(library.getContentPane(), JTree.class, null);
			DefaultMutableTreeNode leaf = ((DefaultMutableTreeNode) tree.getModel().getRoot()).getFirstLeaf();
			// Leaves are walked in tree order until one whose user object is "breaker". If none is
			// found, leaf ends null and building the TreePath fails.
			while (leaf != null && !"breaker".equals(leaf.getUserObject()))
				leaf = leaf.getNextLeaf();
			TreePath path = new TreePath(leaf.getPath());
			// The parent is expanded first so that getPathBounds has a visible row to measure.
			tree.expandPath(path.getParentPath());
			java.awt.Rectangle row = tree.getPathBounds(path);
			// Double-clicking the folder row fills the preview, double-clicking the preview at
			// (20,20) picks kg1, and a press on the drawing panel at (400,300) places it.
			doubleClick(tree, row.x + 5, row.y + 5);
			doubleClick(Swing.find(library.getContentPane(), PriView.class, null), 20, 20);
			syrilia.picture.interaction.DrawPanel dp = frame.getDrawPanel();
			int before = dp.getManager().getAllFigs().size();
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, 400, 300, 1, false, MouseEvent.BUTTON1));
			ArrayList figs = dp.getManager().getAllFigs();
			// The new figure is the one at the old size's index. A null result makes the assertion
			// message print "null".
			return figs.size() > before ? (Fig) figs.get(before) : null;
		});
		assertTrue(String.valueOf(placed), placed instanceof FigIcon);
		assertEquals("element breaker kg1.dlq.icn.g", ((FigIcon) placed).getFileInfo());
		// only the line of state 分 shows: one row of white, not the rectangle's rows above it
		TreeSet<Integer> rows = whiteRows(placed);
		// A line spans at most 3 rows, for example rows 300 to 302. The rectangle would add many
		// rows above it and break the bound.
		assertTrue(String.valueOf(rows), !rows.isEmpty() && rows.last() - rows.first() <= 2);

		// the same symbol put on as a device by a dropped record (a FigPrimitive) shows its current state too
		ServerDb.update("INSERT INTO GDIDICT.GDI_OBJDEF (ELENAME, OBJECTNAME) VALUES (?, ?)",
				"element breaker kg1.dlq.icn.g", "breaker");
		Fig dropped = Swing.onEdt(() -> {
			syrilia.picture.interaction.DrawPanel dp = frame.getDrawPanel();
			int before = dp.getManager().getAllFigs().size();
			// The dollar-separated record is dropped at (700,300), and a FigPrimitive is expected
			// rather than a FigIcon.
			PicEditDropManager.processDropEvent("116001$1号开关$220$1$breaker$断路器", new Point(700, 300), dp);
			ArrayList figs = dp.getManager().getAllFigs();
			return figs.size() > before ? (Fig) figs.get(before) : null;
		});
		assertTrue(String.valueOf(dropped), dropped instanceof FigPrimitive);
		rows = whiteRows(dropped);
		assertTrue(String.valueOf(rows), !rows.isEmpty() && rows.last() - rows.first() <= 2);
	}
}
