/*
 * Prepares a graph folder holding a bay file, a breaker icon, a power-flow icon and a serialized
 * symbol editor, inserts one station row, and starts the application once. The single test calls
 * place for each of the four libraries. place opens a library dialog through a CommandPool
 * command, double-clicks the named leaf in its tree, clicks the canvas and returns the figure that
 * was added. The picture is then saved under a new name, and the saved .g text is searched for a
 * reference to each placed item. start and the test share the static frame and the graph folder.
 */
package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigIcon;
import syrilia.fig.FigMeta;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.ItemText;
import syrilia.picture.interaction.DrawPanel;
import testsupport.Swing;

/**
 * A template, a breaker icon, a power-flow symbol and a symbol chosen in their library dialogs,
 * placed on the picture and saved with it.
 */
public class PlaceSymbolsTest {

	/**
	 * The first window the application opens in start; place and the test both act on it.
	 */
	private static BaseFrame frame;
	private static File graph;

	@BeforeClass
	public static void start() throws Exception {
		// Root of the graph files under the working folder; the saved picture is read back from
		// display/fac below it.
		graph = new File(testsupport.WorkDir.use(), "fileserver/data/graph");
		new File(graph, "bay/cb").mkdirs();
		new File(graph, "element/breaker").mkdirs();
		new File(graph, "element/powerflow").mkdirs();
		new File(graph, "element/meta/trend").mkdirs();
		// The bay's root id b11 is what the saved devref "#b11.cb.bay.g:b11" ends with.
		Files.write(new File(graph, "bay/cb/b11.cb.bay.g").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<G w=\"400.0\" h=\"300.0\" bgc=\"0,0,0\"><Bay id=\"b11\" group_type=\"\"><Layer id=\"0\" name=\"L1\" show=\"1\">"
				+ "<rect id=\"1\" x=\"10.0\" y=\"20.0\" w=\"100.0\" h=\"50.0\" ls=\"1\" lw=\"1.0\" fm=\"0\""
				+ " lc=\"255,255,0\" fc=\"255,255,255\" tfr=\"rotate(-0.0) scale(1.0,1.0)\"/></Layer></Bay></G>").getBytes("UTF-8"));
		// One icon text serves both icon files and is written as GBK, as its declaration says; the
		// power-flow copy swaps element name and id, so it saves as a PowerFlow element whose
		// devref ends with f11.
		String icon = "<?xml version=\"1.0\" encoding=\"GBK\"?>"
				+ "<G><CBreaker id=\"p11\" state=\"2\" w=\"50\" h=\"50\"><DyConditions/><Layer id=\"0\"><line x=\"1.0\" y=\"1.0\""
				+ " ls=\"1\" lc=\"255,255,255\" lw=\"1.0\" fm=\"0\" fc=\"255,255,255\" d=\"1.0,1.0 20.0,20.0\" x1=\"1.0\""
				+ " y1=\"1.0\" x2=\"20.0\" y2=\"20.0\" sta=\"0\"/></Layer></CBreaker></G>";
		Files.write(new File(graph, "element/breaker/p11.dlq.icn.g").toPath(), icon.getBytes("GBK"));
		Files.write(new File(graph, "element/powerflow/f11.cl.icn.g").toPath(),
				icon.replace("CBreaker", "PowerFlow").replace("p11", "f11").getBytes("GBK"));
		// a symbol as the symbol editor saves it: a text item
		Editor symbol = new Editor();
		symbol.setItemVector(new Vector());
		symbol.setSize(120, 80);
		symbol.getLayerManager().getLayerItem().add(new ItemText(0, 0, 120, 80));
		// The serialized Editor is the file the symbol library lists as m11.trend.meta.obj; the
		// saved picture refers to it by ahref rather than devref.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(graph, "element/meta/trend/m11.trend.meta.obj")))) {
			out.writeObject(symbol);
		}
		ServerDb.update("INSERT INTO EMS.ZST (ID, ST_CODE, DESCR) VALUES (?, ?, ?)", 1011, "ST1011", "测试站");
		// main starts the application as a real launch does; the window it opens is taken from
		// baseFrameVector.
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/** Double-clicks the symbol in the library dialog's tree, then clicks the canvas to place it. */
	static Fig place(BaseFrame frame, Runnable command, String title, String symbol, int x, int y) throws Exception {
		// The command runs later on the event thread, so this thread is not held while the library
		// dialog shows; Swing.window then waits for the dialog with this title.
		SwingUtilities.invokeLater(command);
		final JDialog library = Swing.window(JDialog.class, title);
		return Swing.onEdt(() -> {
			JTree tree = Swing.find(library.getContentPane(), JTree.class, null);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// Leaves are walked in tree order until one whose user object equals the file name; if
			// no leaf matches, leaf ends as null and getPath fails the test.
			DefaultMutableTreeNode leaf = root.getFirstLeaf();
			while (leaf != null && !symbol.equals(leaf.getUserObject()))
				leaf = leaf.getNextLeaf();
			TreePath path = new TreePath(leaf.getPath());
			tree.setSelectionPath(path);
			java.awt.Rectangle row = tree.getPathBounds(path);
			// A press with click count 2 is taken by the tree as a double-click on the row, which
			// picks the symbol; the point lies 5 pixels inside the row's bounds.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, row.x + 5, row.y + 5, 2, false, MouseEvent.BUTTON1));
			DrawPanel dp = frame.getDrawPanel();
			// The count is taken before the canvas clicks, so the new figure is the one at this
			// index.
			int before = dp.getManager().getAllFigs().size();
			// A move, then a press and a release at the same point, place the chosen symbol at x,
			// y.
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			ArrayList figs = dp.getManager().getAllFigs();
			// Returns the figure appended at index before, or null when nothing was added, so the
			// caller's instanceof check fails and prints that value.
			return figs.size() > before ? (Fig) figs.get(before) : null;
		});
	}

	@Test
	public void placesAndSavesSymbols() throws Exception {
		// One CommandPool serves all four placements.
		final CommandPool cp = new CommandPool();
		Fig bay = place(frame, () -> cp.createBay(frame), "Bay选择", "b11.cb.bay.g", 300, 300);
		assertTrue(String.valueOf(bay), bay instanceof FigBay);
		Fig icon = place(frame, () -> cp.createFigIcon(frame, "breaker"), "选择", "p11.dlq.icn.g", 600, 300);
		assertTrue(String.valueOf(icon), icon instanceof FigIcon);
		// The placed icon keeps the name of the file it came from.
		assertEquals("p11.dlq.icn.g", ((FigIcon) icon).getFileInfo());
		// the placed icon carries its own copy of the symbol's layers
		assertTrue(((FigIcon) icon).getFigLays().get(0) != null);
		Fig flow = place(frame, () -> cp.createFigPowerFlow(frame, "powerflow"), "潮流图元选择", "f11.cl.icn.g", 600, 500);
		assertTrue(String.valueOf(flow), flow instanceof FigIcon);
		Fig meta = place(frame, () -> cp.createMeta(frame), "图元选择", "m11.trend.meta.obj", 300, 500);
		assertTrue(String.valueOf(meta), meta instanceof FigMeta);
		// the symbol's data link dialog is left unanswered
		Swing.window(JDialog.class, "图元数据库连接").dispose();

		// The picture is named s11; it is written to display/fac/s11.fac.pic.g, which the next
		// line reads.
		FileChoosers.saveNew(frame, "s11");
		String g = new String(Files.readAllBytes(new File(graph, "display/fac/s11.fac.pic.g").toPath()), "GBK");
		// Each placed item is checked by its reference: the bay and both icons by a devref of the
		// form "#file:id", the power-flow icon also by its PowerFlow element, and the symbol by an
		// ahref to its file.
		assertTrue(g, g.contains("devref=\"#b11.cb.bay.g:b11\"") && g.contains("devref=\"#p11.dlq.icn.g:p11\"")
				&& g.contains("<PowerFlow ") && g.contains("devref=\"#f11.cl.icn.g:f11\"") && g.contains("ahref=\"m11.trend.meta.obj\""));
	}
}
