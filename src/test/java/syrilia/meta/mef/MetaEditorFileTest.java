/*
 * Drives the meta editor from a shared frame: starting it, saving and save-as through the remote
 * file chooser, saving a history curve, opening a symbol, using the server tree, and closing. The
 * frame is started once per class, and every test begins with whatever symbol is open closed, so
 * tests don't depend on each other's order. Choosers and confirm prompts are modal, so their
 * answers are armed before the click that opens them, and all UI work is run through the driver's
 * event-thread helper. Saved files are read back by deserialising them into Editor objects, and
 * the asserts check those objects.
 */
package syrilia.meta.mef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.SystemConfig;
import syrilia.meta.ui.DialogHisCurveDataSource;
import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/** Start, open and save symbols on the file server, the server tree, close, history sources. */
public class MetaEditorFileTest {

    /**
     * One editor frame for all tests in the class; the per-test close keeps its state from leaking
     * between tests.
     */
    private static MetaEditorFrame frame;

    /**
     * The trend folder under the file server's meta directory, where the chooser answers and
     * CmdSaveNet.save write the files this class checks.
     */
    private static File metaDir;

    @BeforeClass
    public static void start() throws Exception {
        // The process flag is reset to false before the editor starts, so
        // startShowsTheEditorWithItsMenus can show that starting writes it back as true.
        File flags = new File(testsupport.WorkDir.use(), "conf/mmifiles/processflag.properties");
        java.nio.file.Files.write(flags.toPath(), "metaprocess=false\n".getBytes());
        frame = MetaEditorDriver.start();
        metaDir = new File(SystemConfig.getSystemWorkingDir() + "fileserver/" + SystemConfig.getMetaDir() + "/trend");
    }

    @Before
    public void closeOpenSymbol() throws Throwable {
        // Runs before each test and closes any symbol a previous test left open, so each one
        // starts from an empty editor.
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                new CmdClose().doIt();
            }
        });
    }

    /** The chooser answer: the named file in the set's folder. */
    private static Thread choose(final String name) {
        // The handler is registered before the action that shows the chooser and answers it when
        // it appears. It picks the file inside the current directory's trend subfolder, which is
        // the same folder as metaDir.
        return MetaEditorDriver.whenShown(RemoteFileChooser.class, new Consumer<RemoteFileChooser>() {
            public void accept(RemoteFileChooser fc) {
                fc.setSelectedFile(new File(new File(fc.getCurrentDirectory(), "trend"), name));
                fc.approveSelection();
            }
        });
    }

    /**
     * Saved symbols are serialised Editor objects, so reading one back gives the items, size and
     * type the editor held at save time.
     */
    private static Editor read(File f) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (Editor) in.readObject();
        }
    }

    @Test(timeout = 60000)
    public void startShowsTheEditorWithItsMenus() throws Exception {
        assertTrue(frame.isShowing());
        assertEquals("图元编辑器", frame.getTitle());
        assertEquals(4, frame.getJMenuBar().getMenuCount());
        assertEquals(7, frame.newMeta.getItemCount());
        assertFalse(frame.edit.isEnabled());
        Properties flags = SystemConfig.getMMiProperties("processflag.properties");
        assertEquals("true", flags.getProperty("metaprocess"));
    }

    @Test(timeout = 60000)
    public void savesAndSavesAsOnTheFileServer() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // The chooser answer is armed before the save click because the click opens the
                // chooser as a modal dialog.
                choose("load.trend.meta.obj");
                frame.saveNetItem.doClick();
            }
        });
        File saved = new File(metaDir, "load.trend.meta.obj");
        assertTrue(frame.getTitle().endsWith("load.trend.meta.obj"));
        assertEquals(1, read(saved).getItemVector().size());

        // A second save writes to the same name without asking.
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // Changing the width before the second save lets the check below tell that the
                // same file was rewritten.
                Globals.getEditor().setSize(640, 400);
                frame.saveNetItem.doClick();
            }
        });
        assertEquals(640, read(saved).getWidth());

        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                choose("load2.trend.meta.obj");
                frame.saveAsItem.doClick();
            }
        });
        // Save-as writes a second file, and the type it records is still CURVE.
        assertEquals(Editor.CURVE, read(new File(metaDir, "load2.trend.meta.obj")).getType());
    }

    @Test(timeout = 60000)
    public void historyCurveSavesEachSourceOnce() throws Throwable {
        // Runs when the history data source dialog opens. For each of h1 and h2 it fills the
        // editable field, sends a key release, because setText alone fires no key events, and then
        // presses 添加. It closes with 确定.
        MetaEditorDriver.whenShown(DialogHisCurveDataSource.class, new Consumer<DialogHisCurveDataSource>() {
            public void accept(DialogHisCurveDataSource d) {
                for (String title : new String[] {"h1", "h2"}) {
                    JTextField field = MetaEditorDriver.editableField(d);
                    field.setText(title);
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                            KeyEvent.VK_1, '1'));
                    MetaEditorDriver.button(d, "添加").doClick();
                }
                MetaEditorDriver.button(d, "确定").doClick();
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(1)).doClick();
                // A view area is dragged out first, then an XY element beside it. These two drags
                // give the symbol its curve content.
                frame.getToolBarEdit().viewTButton.doClick();
                MetaEditorDriver.drag(40, 30, 300, 280);
                frame.getToolBarEdit().XYTButton.doClick();
                MetaEditorDriver.drag(330, 30, 430, 90);
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                choose("his.trend.meta.obj");
                frame.saveNetItem.doClick();
            }
        });
        // Each ItemHisLine in the saved layer counts once. Two sources (h1, h2) must give exactly
        // 2, so a source saved twice would show as 3 or more.
        int lines = 0;
        for (Object o : read(new File(metaDir, "his.trend.meta.obj")).getLayerManager().getLayerItem().getContent()) {
            lines += o instanceof ItemHisLine ? 1 : 0;
        }
        assertEquals(2, lines);
    }

    @Test(timeout = 60000)
    public void opensASymbolFromTheServer() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // Saves without a chooser and then closes, so the open below has to load the
                // symbol from the server rather than from memory.
                CmdSaveNet.save("meta", "trend", "open.trend.meta.obj", "ele");
                new CmdClose().doIt();
                choose("open.trend.meta.obj");
                frame.openNetItem.doClick();
            }
        });
        assertNotNull(frame.getDrawPanel());
        assertTrue(frame.getTitle().endsWith("open.trend.meta.obj"));
        ItemLine line = (ItemLine) Globals.getEditor().getItemVector().get(0);
        // The first item keeps the table name it had when saved, which shows that the item's data
        // came back with it.
        assertEquals("breaker", line.getTableName());
    }

    @Test(timeout = 60000)
    public void treeChecksOutChecksInOpensAndDeletes() throws Throwable {
        final String name = "tree.trend.meta.obj";
        final File file = new File(metaDir, name);
        final File lock = new File(metaDir, "tree.trend.meta.lock");
        final MetaPanel tree = frame.getTree();
        // A one-element array because the event-thread runnable has to pass the row bounds on to
        // the later runnables.
        final Rectangle[] row = new Rectangle[1];
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                CmdSaveNet.save("meta", "trend", name, "ele");
                new CmdClose().doIt();
                Sbutton b = frame.getToolBarBase().tree_button;
                // A press and release pair on the tree button shows the server tree panel.
                MetaEditorDriver.mouse(b, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, 5, 5);
                MetaEditorDriver.mouse(b, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, 5, 5);
                // Refreshing makes the file that was just saved show up in the tree.
                MetaEditorDriver.button(tree, "刷新").doClick();
                JTree t = tree.jTree1;
                // Expanding a row adds its children below it and raises getRowCount, so the same
                // loop goes on to reach the nested file node.
                for (int i = 0; i < t.getRowCount(); i++) {
                    t.expandRow(i);
                    if (t.getPathForRow(i).getLastPathComponent().toString().equals(name)) {
                        row[0] = t.getRowBounds(i);
                    }
                }
                // A right click inside the file's row selects that node before the take-out item
                // is used.
                MetaEditorDriver.mouse(t, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON3_MASK, row[0].x + 5, row[0].y + 5);
                tree.takeoutMenuItem.doClick();
            }
        });
        assertTrue(tree.isVisible());
        // Taking out creates a .lock file beside the symbol, and the node's status becomes
        // takeout.
        assertTrue(lock.isFile());
        assertEquals("takeout", tree.node.status);

        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // Taking the file back in and then sending a double click (click count 2) on the
                // same row opens the symbol. The checks below expect the lock to be gone and the
                // title to name the file.
                tree.takeinMenuItem.doClick();
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    MetaEditorDriver.mouse(tree.jTree1, id, InputEvent.BUTTON1_MASK, row[0].x + 5, row[0].y + 5, 2);
                }
            }
        });
        assertFalse(lock.exists());
        assertTrue(frame.getTitle().endsWith(name));

        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                MetaEditorDriver.mouse(tree.jTree1, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON3_MASK, row[0].x + 5,
                        row[0].y + 5);
                // The yes answer is armed before the delete, because delete asks for confirmation
                // in a modal prompt.
                MetaEditorDriver.answerYes();
                tree.deleteMenuItem.doClick();
            }
        });
        assertFalse(file.exists());
    }

    @Test(timeout = 60000)
    public void closeAsksAndEmptiesTheEditor() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // Closing an open symbol asks first; answering yes leaves no draw panel and no
                // editor, and the title goes back to the plain editor title.
                MetaEditorDriver.answerYes();
                frame.getToolBarBase().closeButton.doClick();
            }
        });
        assertNull(frame.getDrawPanel());
        assertNull(Globals.getEditor());
        assertTrue(frame.newMeta.isEnabled());
        assertEquals("图元编辑器", frame.getTitle());
    }
}
