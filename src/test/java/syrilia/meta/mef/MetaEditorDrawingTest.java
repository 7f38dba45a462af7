/*
 * Drives the symbol editor frame, which is started once for the class, through its menus, tool bar
 * and canvas on the Swing event thread. Each test checks the parts an action leaves in the layer
 * content or the editor's item vector. The open symbol is closed before every test, so each test
 * builds its own symbol, often a curve with a bound source made by
 * MetaEditorDriver.curveWithSource. A dialog that a test must answer is registered first with
 * whenShown, and then the action that opens it runs. Shared static state, such as the curve scan
 * time and the read interval, is put back in finally blocks.
 */
package syrilia.meta.mef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import support.ServerDb;
import syrilia.meta.mef.item.ItemRadar;
import syrilia.meta.mef.item.ItemRadarView;
import syrilia.meta.ui.ColorPalette;
import syrilia.meta.ui.DialogCurveView;
import syrilia.meta.ui.DialogStickView;
import syrilia.meta.util.MetaTestFrame;
import syrilia.picture.BaseFrame_AboutBox;
import uiframework.widgets.keyidsearcher.KeyidSearcher;

/** Symbol types, parts, styles, data source, order, canvas, test run, search. */
public class MetaEditorDrawingTest {

    private static MetaEditorFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        frame = MetaEditorDriver.start();
    }

    /**
     * Runs before each test, so parts of an earlier symbol never show up in content() or in the
     * item vector.
     */
    @Before
    public void closeOpenSymbol() throws Throwable {
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                new CmdClose().doIt();
            }
        });
    }

    /**
     * Parts of the editor's current layer, in the order the reorder test checks by index.
     */
    private static ArrayList content() {
        return Globals.getEditor().getLayerManager().getLayerItem().getContent();
    }

    /**
     * First part in the layer of the given class, or null when there is none; the delete test
     * relies on that null.
     */
    private static <T> T part(Class<T> type) {
        for (Object o : content()) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void eachNewSymbolTypeTakesItsPlotArea() throws Throwable {
        // Parallel arrays: entry n of the 新建 menu must set editor type types[n] and, after a
        // view-tool drag, leave a part of class views[n]; each symbol is closed before the next
        // one is made.
        final int[] types = {Editor.CURVE, Editor.HISCURVE, Editor.STICK, Editor.CAKE, Editor.METER,
            Editor.CLOCKMETER, Editor.RADAR};
        final Class[] views = {ItemCurve.class, ItemHisCurve.class, ItemStickView.class, ItemCakeView.class,
            ItemMeterView.class, ItemClockMeterView.class, ItemRadarView.class};
        for (int i = 0; i < types.length; i++) {
            final int n = i;
            MetaEditorDriver.onEdt(new Runnable() {
                public void run() {
                    ((JMenuItem) frame.newMeta.getMenuComponent(n)).doClick();
                    assertEquals(types[n], Globals.getEditor().getType());
                    frame.getToolBarEdit().viewTButton.doClick();
                    // A 200 by 200 drag places the plot area with the view tool.
                    MetaEditorDriver.drag(40, 30, 240, 230);
                    assertTrue(views[n].getSimpleName(), part(views[n]) != null);
                    new CmdClose().doIt();
                }
            });
        }
    }

    @Test(timeout = 60000)
    public void placesTextAndSelectsIt() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // curveWithSource leaves both an ItemCurve and an ItemIdentityLine in the layer.
                assertTrue(part(ItemCurve.class) != null && part(ItemIdentityLine.class) != null);
                frame.getToolBarEdit().textTButton.doClick();
                // Dragging with the text tool opens the MetaWordFrame handled in the next block.
                MetaEditorDriver.drag(330, 200, 420, 240);
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // Types "Load" as KEY_TYPED events into the word frame's panel, then presses its
                // OK button with a MOUSE_CLICKED event rather than doClick.
                for (Window w : Window.getWindows()) {
                    if (w instanceof MetaWordFrame && w.isShowing()) {
                        MetaWordFrame wf = (MetaWordFrame) w;
                        for (char c : "Load".toCharArray()) {
                            wf.jPanel2.dispatchEvent(new KeyEvent(wf.jPanel2, KeyEvent.KEY_TYPED,
                                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
                        }
                        MetaEditorDriver.mouse(wf.jB_OK, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 2, 2);
                    }
                }
                frame.getToolBarEdit().selectTButton.doClick();
                // A click at the empty corner first clears the selection, so the click inside the
                // text box must select the text part itself.
                MetaEditorDriver.click(InputEvent.BUTTON1_MASK, 0, 0);
                MetaEditorDriver.click(InputEvent.BUTTON1_MASK, 340, 210);
            }
        });
        ItemText text = part(ItemText.class);
        assertEquals("Load", text.getText());
        // The placed text must also be the editor's current item.
        assertSame(text, Globals.getItem());
    }

    @Test(timeout = 60000)
    public void deleteKeyInTextAddsNoCharacter() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                frame.getToolBarEdit().textTButton.doClick();
                MetaEditorDriver.drag(330, 200, 420, 240);
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof MetaWordFrame && w.isShowing()) {
                        MetaWordFrame wf = (MetaWordFrame) w;
                        for (char c : "Load".toCharArray()) {
                            wf.jPanel2.dispatchEvent(new KeyEvent(wf.jPanel2, KeyEvent.KEY_TYPED,
                                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
                        }
                        // Delete is sent both as a key press and as the typed char 0x7f; neither
                        // may add a character, so the text stays "Load".
                        wf.jPanel2.dispatchEvent(new KeyEvent(wf.jPanel2, KeyEvent.KEY_PRESSED,
                                System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, '\u007f'));
                        wf.jPanel2.dispatchEvent(new KeyEvent(wf.jPanel2, KeyEvent.KEY_TYPED,
                                System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\u007f'));
                        MetaEditorDriver.mouse(wf.jB_OK, MouseEvent.MOUSE_CLICKED, InputEvent.BUTTON1_MASK, 2, 2);
                    }
                }
            }
        });
        assertEquals("Load", part(ItemText.class).getText());
    }

    @Test(timeout = 60000)
    public void plotAreaStyleDialogSetsItsFill() throws Throwable {
        MetaEditorDriver.curveWithSource();
        // Registered before the right click opens the dialog: it picks red in the dialog's palette
        // and confirms.
        MetaEditorDriver.whenShown(DialogCurveView.class, new Consumer<DialogCurveView>() {
            public void accept(DialogCurveView d) {
                MetaEditorDriver.find(d, ColorPalette.class).setColor(Color.red);
                MetaEditorDriver.button(d, "确定").doClick();
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // A right click inside the plot area shows the curve's pop-up; item 0 opens the
                // style dialog.
                MetaEditorDriver.click(InputEvent.BUTTON3_MASK, 150, 150);
                assertTrue(ItemCurve.POP.isVisible());
                ((JMenuItem) ItemCurve.POP.getComponent(0)).doClick();
            }
        });
        assertEquals(Color.red, part(ItemCurve.class).getFillColor());
    }

    @Test(timeout = 60000)
    public void gridDialogKeepsTheScanTime() throws Throwable {
        MetaEditorDriver.curveWithSource();
        // The static scan time is saved here and restored, together with the read interval, in
        // finally, so later tests see the value this test found.
        final double scan = ItemCurve._xScanTime;
        part(ItemCurve.class).setXScanTime(2);
        try {
            MetaEditorDriver.whenShown(syrilia.meta.ui.DialogViewGrid.class, new Consumer<syrilia.meta.ui.DialogViewGrid>() {
                public void accept(syrilia.meta.ui.DialogViewGrid d) {
                    MetaEditorDriver.button(d, "确定").doClick();
                }
            });
            MetaEditorDriver.onEdt(new Runnable() {
                public void run() {
                    MetaEditorDriver.click(InputEvent.BUTTON3_MASK, 150, 150);
                    ((JMenuItem) ItemCurve.POP.getComponent(1)).doClick();
                }
            });
            // OK without retyping the scan time keeps it, and the read interval follows it
            assertEquals(2, part(ItemCurve.class).getXScanTime(), 0);
            // The read interval is in milliseconds: a 2 second scan time gives 2000, and the
            // restore uses scan * 1000 the same way.
            assertEquals(2000, syrilia.meta.ui.ReadData.interval);
        } finally {
            ItemCurve._xScanTime = scan;
            syrilia.meta.ui.ReadData.interval = (int) (scan * 1000);
        }
    }

    @Test(timeout = 60000)
    public void barStyleDialogKeepsItsLimitColours() throws Throwable {
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(2)).doClick();
                frame.getToolBarEdit().viewTButton.doClick();
                MetaEditorDriver.drag(40, 30, 240, 230);
                // Colours are set directly on the part; the dialog, confirmed untouched, must not
                // overwrite them.
                part(ItemStickView.class).setFillLimitColor(Color.green);
                part(ItemStickView.class).setAlarmColor(Color.blue);
                frame.getToolBarEdit().selectTButton.doClick();
            }
        });
        MetaEditorDriver.whenShown(DialogStickView.class, new Consumer<DialogStickView>() {
            public void accept(DialogStickView d) {
                MetaEditorDriver.button(d, "确定").doClick();
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                MetaEditorDriver.click(InputEvent.BUTTON3_MASK, 150, 150);
                ((JMenuItem) ItemStickView.POP.getComponent(0)).doClick();
            }
        });
        // OK without touching the colours keeps the bar's own colours
        assertEquals(Color.green, part(ItemStickView.class).getFillLimitColor());
        assertEquals(Color.blue, part(ItemStickView.class).getAlarmColor());
    }

    @Test(timeout = 60000)
    public void bindsARealTimeSourceToTheCurve() throws Throwable {
        MetaEditorDriver.curveWithSource();
        // The first item of the vector is the line that curveWithSource bound: title p1, table
        // breaker, system realtime.
        ItemLine line = (ItemLine) Globals.getEditor().getItemVector().get(0);
        assertEquals("p1", line.getTitle());
        assertEquals("breaker", line.getTableName());
        assertEquals("realtime", line.getSysName());
        // The binding is also kept in the editor's linkage list, and the line itself is part of
        // the layer content.
        syrilia.dynamic.DBRecordlinkage link = Globals.getEditor().getDBlinkage()
                .getDBRecordlinkageList().get(0);
        assertEquals("breaker", link.getTableName());
        assertTrue(content().contains(line));
    }

    @Test(timeout = 120000)
    public void symbolSourcesKeepTheirDatabase() throws Throwable {
        final ToolBarEdit tools = frame.getToolBarEdit();
        // the dial, then the stick, cake and meter of the 新建 menu
        Runnable[] symbols = {
            () -> { tools._hdialRadio.setSelected(true); frame.getToolBarBase().newButton.doClick(); },
            () -> ((JMenuItem) frame.newMeta.getMenuComponent(2)).doClick(),
            () -> ((JMenuItem) frame.newMeta.getMenuComponent(3)).doClick(),
            () -> ((JMenuItem) frame.newMeta.getMenuComponent(4)).doClick()};
        for (Runnable symbol : symbols) {
            // Called directly, because one test makes several symbols in turn.
            closeOpenSymbol();
            MetaEditorDriver.symbolWithSource(symbol);
            // some symbols reach the editor on the closed dialog's window events
            for (int i = 0; i < 50 && Globals.getEditor().getItemVector() == null; i++) {
                Thread.sleep(100);
            }
            ItemInfo item = (ItemInfo) Globals.getEditor().getItemVector().get(0);
            // The class name in the failure message tells which symbol lost its database.
            assertEquals(item.getClass().getName(), "psbob", item.getDatabaseName());
            assertEquals("psbob", Globals.getEditor().getDBlinkage().getDBName());
        }
    }

    @Test(timeout = 60000)
    public void radarSourceKeepsItsTableAndFields() throws Throwable {
        MetaEditorDriver.symbolWithSource(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(6)).doClick();
            }
        });
        ItemRadar radar = (ItemRadar) Globals.getEditor().getItemVector().get(0);
        assertEquals("breaker", radar.getTableName());
        assertEquals("value", radar.getLimit1FieldName());
        assertEquals("psbob", Globals.getEditor().getDBlinkage().getDBName());
    }

    @Test(timeout = 60000)
    public void dataSourceListsEachApplicationOnce() throws Throwable {
        // Collects every entry of the data panel's application combo box, then cancels the panel's
        // window.
        final List<Object> apps = new ArrayList<Object>();
        MetaEditorDriver.whenShown(MetaDataPanel.class, new Consumer<MetaDataPanel>() {
            public void accept(MetaDataPanel data) {
                JComboBox bob = data.getBobComboBox();
                for (int i = 0; i < bob.getItemCount(); i++) {
                    apps.add(bob.getItemAt(i));
                }
                MetaEditorDriver.button(SwingUtilities.getWindowAncestor(data), "取消").doClick();
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(0)).doClick();
                // The view-tool drag places a plot area and the XY-tool drag an XY part; one of
                // them shows the data panel answered above, so apps can only fill if it appeared.
                frame.getToolBarEdit().viewTButton.doClick();
                MetaEditorDriver.drag(40, 30, 300, 280);
                frame.getToolBarEdit().XYTButton.doClick();
                MetaEditorDriver.drag(330, 30, 430, 90);
            }
        });
        assertFalse(apps.isEmpty());
        // A repeated entry would make the set smaller than the list; the list is printed on
        // failure.
        assertEquals(apps.toString(), new HashSet<Object>(apps).size(), apps.size());
    }

    @Test(timeout = 60000)
    public void scrollingCurveTakesMoreValuesThanAViewHolds() throws Throwable {
        MetaEditorDriver.curveWithSource();
        final ItemLine line = (ItemLine) Globals.getEditor().getItemVector().get(0);
        final ItemCurve curve = part(ItemCurve.class);
        final double scan = ItemCurve._xScanTime;
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // one value a second over an hour: more values than the view has pixels
                curve.setType(ItemCurve.MOBILE);
                curve.setXCycle(60);
                curve.setXScanTime(1);
                try {
                    // Feeds 2000 values cycling 0 to 99; with the curve scrolling, the line's
                    // stored count must stay within the view's width in pixels.
                    for (int i = 0; i < 2000; i++) {
                        line.setData(i % 100);
                    }
                } finally {
                    // Puts back the scan time saved at the start, even if feeding fails.
                    curve.setXScanTime(scan);
                }
                assertTrue(line._dataCount <= curve.getViewWidth());
            }
        });
    }

    @Test(timeout = 60000)
    public void reordersAndDeletesParts() throws Throwable {
        MetaEditorDriver.curveWithSource();
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ItemIdentityLine legend = part(ItemIdentityLine.class);
                // A click at 380,50 selects the legend; Edit items 2 and 3 then move it to index 0
                // and to index 1 of the content.
                MetaEditorDriver.click(InputEvent.BUTTON1_MASK, 380, 50);
                frame.edit.getItem(2).doClick();
                assertSame(legend, content().get(0));
                frame.edit.getItem(3).doClick();
                assertSame(legend, content().get(1));
                // A click in the plot area selects the curve; deleting it must remove both the
                // curve and its line.
                MetaEditorDriver.click(InputEvent.BUTTON1_MASK, 150, 150);
                frame.deleteItem.doClick();
            }
        });
        assertEquals(null, part(ItemCurve.class));
        assertEquals(null, part(ItemLine.class));
    }

    @Test(timeout = 60000)
    public void canvasSizeBackgroundGridAndZoom() throws Throwable {
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(0)).doClick();
                ToolBarBase base = frame.getToolBarBase();
                // Zoom out gives a width of 550 and zoom in then gives 495, which is 550 times
                // 0.9; typing 600 and Enter sets the width directly.
                base.zoomOutButton.doClick();
                assertEquals(550, Globals.getEditor().getWidth());
                base.zoomInButton.doClick();
                assertEquals(495, Globals.getEditor().getWidth());
                base._widthTF.setText("600");
                base._widthTF.dispatchEvent(new KeyEvent(base._widthTF, KeyEvent.KEY_PRESSED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
                assertEquals(600, Globals.getEditor().getWidth());
                // The palette's action is fired so the editor takes the blue background; the grid
                // is switched on after it.
                base._palette.setColor(Color.blue);
                base._palette.fireActionEvent(new ActionEvent(base._palette, ActionEvent.ACTION_PERFORMED, "color"));
                base.gridButton.doClick();
                // Paints into an image: on row 5, x 8 must be background blue and x 16 grid gray.
                BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
                Globals.getEditor().paint(img.getGraphics());
                assertEquals(Color.blue.getRGB(), img.getRGB(8, 5));
                assertEquals(Color.gray.getRGB(), img.getRGB(16, 5));
            }
        });
    }

    @Test(timeout = 60000)
    public void testRunFeedsSimulatedValues() throws Throwable {
        MetaEditorDriver.curveWithSource();
        final MetaTestFrame[] test = new MetaTestFrame[1];
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                // The test button shows a MetaTestFrame; its "开始" button starts feeding values to
                // the line.
                frame.getToolBarEdit().testButton.doClick();
                for (Window w : Window.getWindows()) {
                    if (w instanceof MetaTestFrame && w.isShowing()) {
                        test[0] = (MetaTestFrame) w;
                    }
                }
                MetaEditorDriver.button(test[0], "开始").doClick();
            }
        });
        ItemLine line = (ItemLine) Globals.getEditor().getItemVector().get(0);
        // Values arrive off the event thread; polls up to 50 times at 100 ms for the first value.
        for (int i = 0; i < 50 && line._dataCount == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(line._dataCount > 0);
        // The editor frame stays disabled while the test window is open; closing that window
        // enables it again and clears Item.istest.
        assertFalse(frame.isEnabled());
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                test[0].dispatchEvent(new WindowEvent(test[0], WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(frame.isEnabled());
        assertFalse(Item.istest);
    }

    @Test(timeout = 60000)
    public void keyIdSearchListsRecordsAndVersionShows() throws Throwable {
        // A breaker record with id 116001 for the search to list.
        ServerDb.update("INSERT INTO RTDB.BREAKER (ID, NAME) VALUES (?, ?)", 116001L, "1号开关");
        final List<Object> about = new ArrayList<Object>();
        MetaEditorDriver.whenShown(BaseFrame_AboutBox.class, new Consumer<BaseFrame_AboutBox>() {
            public void accept(BaseFrame_AboutBox box) {
                about.add(box);
                box.dispose();
            }
        });
        MetaEditorDriver.onEdt(new Runnable() {
            public void run() {
                ((JMenuItem) frame.newMeta.getMenuComponent(0)).doClick();
                frame.searchItem.doClick();
                KeyidSearcher searcher = null;
                for (Window w : Window.getWindows()) {
                    // Finds the showing dialog that holds the key-id searcher.
                    if (w instanceof JDialog && w.isShowing() && MetaEditorDriver.find(w, KeyidSearcher.class) != null) {
                        searcher = MetaEditorDriver.find(w, KeyidSearcher.class);
                    }
                }
                List<JTextField> fields = new ArrayList<JTextField>();
                // The searcher's first child holds its text fields; the second field takes the
                // table name before the search.
                for (java.awt.Component c : ((java.awt.Container) searcher.getComponent(0)).getComponents()) {
                    if (c instanceof JTextField) {
                        fields.add((JTextField) c);
                    }
                }
                fields.get(1).setText("breaker");
                MetaEditorDriver.button(searcher, "查询").doClick();
                assertEquals("116001", MetaEditorDriver.find(searcher, JTable.class).getValueAt(0, 0));
                // Item 0 of menu 3 shows the about box, which the handler above records and
                // disposes; exactly one must have shown.
                frame.getJMenuBar().getMenu(3).getItem(0).doClick();
            }
        });
        assertEquals(1, about.size());
    }
}
