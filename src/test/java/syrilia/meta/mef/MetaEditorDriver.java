package syrilia.meta.mef;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import syrilia.MetaEditor;

/**
 * Drives the symbol editor for its tests: starts it as its main does, drags with the mouse on
 * the canvas and answers the modal dialogs a user would answer, from a watcher thread.
 */
final class MetaEditorDriver {

    private MetaEditorDriver() {
    }

    static MetaEditorFrame start() throws Exception {
        testsupport.WorkDir.use();
        MetaEditor.main(new String[0]);
        return Globals.getMetaEditorFrame();
    }

    /** Runs on the event thread and waits, rethrowing what it throws. */
    static void onEdt(Runnable r) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static void mouse(Component c, int id, int mask, int x, int y) {
        mouse(c, id, mask, x, y, 1);
    }

    static void mouse(Component c, int id, int mask, int x, int y, int clicks) {
        int button = mask == InputEvent.BUTTON3_MASK ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, clicks, false, button));
    }

    /** A left-button drag on the canvas. */
    static void drag(int x1, int y1, int x2, int y2) {
        DrawPanel dp = Globals.getMetaEditorFrame().getDrawPanel();
        mouse(dp, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_MASK, x1, y1);
        mouse(dp, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_MASK, x2, y2);
        mouse(dp, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_MASK, x2, y2);
    }

    /** A press and release at one point, with the given button. */
    static void click(int mask, int x, int y) {
        DrawPanel dp = Globals.getMetaEditorFrame().getDrawPanel();
        mouse(dp, MouseEvent.MOUSE_PRESSED, mask, x, y);
        mouse(dp, MouseEvent.MOUSE_RELEASED, mask, x, y);
    }

    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c) && c.isShowing()) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T t = find(k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static JTextField editableField(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextField && ((JTextField) k).isEditable() && k.isShowing()) {
                return (JTextField) k;
            }
            if (k instanceof Container) {
                JTextField t = editableField((Container) k);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The button with that text or tooltip. */
    static AbstractButton button(Container c, String text) {
        if (c instanceof AbstractButton
                && (text.equals(((AbstractButton) c).getText()) || text.equals(((AbstractButton) c).getToolTipText()))) {
            return (AbstractButton) c;
        }
        for (Component k : c.getComponents()) {
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Waits (up to 60 s, on another thread) for a shown window that holds a component of the
     * type, then handles it on the event thread, as a user answering the dialog would.
     */
    static <T> Thread whenShown(final Class<T> type, final Consumer<T> answer) {
        Thread t = new Thread() {
            public void run() {
                long end = System.currentTimeMillis() + 60000;
                while (System.currentTimeMillis() < end) {
                    for (Window w : Window.getWindows()) {
                        final T found = w.isShowing() ? find(w, type) : null;
                        if (found != null) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    answer.accept(found);
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.start();
        return t;
    }

    static Thread answerYes() {
        return whenShown(JOptionPane.class, new Consumer<JOptionPane>() {
            public void accept(JOptionPane p) {
                p.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
            }
        });
    }

    /**
     * New curve symbol with a plot area and one real-time curve "p1" on table breaker, chosen in
     * the data-source dialog that opens when the legend is drawn. Called off the event thread, so
     * the dialog's window events are handled before the next step.
     */
    static void curveWithSource() throws Throwable {
        final MetaEditorFrame f = Globals.getMetaEditorFrame();
        symbolWithSource(new Runnable() {
            public void run() {
                ((JMenuItem) f.newMeta.getMenuComponent(0)).doClick();
            }
        });
    }

    /**
     * The same for the new symbol that newSymbol makes: a plot area and a legend whose data source
     * "p1" on table breaker is added and confirmed in the dialog that opens when it is drawn.
     */
    static void symbolWithSource(final Runnable newSymbol) throws Throwable {
        final MetaEditorFrame f = Globals.getMetaEditorFrame();
        Thread answer = whenShown(MetaDataPanel.class, new Consumer<MetaDataPanel>() {
            public void accept(MetaDataPanel data) {
                Container dialog = SwingUtilities.getWindowAncestor(data);
                JTextField title = editableField(dialog);
                title.setText("p1");
                title.dispatchEvent(new KeyEvent(title, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_1, '1'));
                data._table.setSelectedItem("breaker");
                button(dialog, "添加").doClick();
                button(dialog, "确定").doClick();
            }
        });
        onEdt(new Runnable() {
            public void run() {
                newSymbol.run();
                f.getToolBarEdit().viewTButton.doClick();
                drag(40, 30, 300, 280);
                f.getToolBarEdit().XYTButton.doClick();
                drag(330, 30, 430, 90);
            }
        });
        // a dialog that is not modal is answered after the drag returns
        answer.join();
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }
}
