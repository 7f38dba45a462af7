/*
 * Swing surface for an Editor. It sends its key, mouse and motion events to the editor, gives the
 * editor this component and its size, and registers the editor in Globals. Painting draws the
 * panel's default content first and then the editor's drawing.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DrawPanel extends JPanel {

    Editor _editor = null;
    private Color _bgColor = Color.lightGray;

    public DrawPanel(Editor editor, double width, double height) {
        // Sizes are narrowed to float and later cut to whole pixels, so 640.9 becomes 640.
        this(editor, (float) width, (float) height);
    }

    public DrawPanel(Editor editor, float width, float height) {
        _editor = editor;
        this.addKeyListener(_editor);
        this.addMouseListener(_editor);
        this.addMouseMotionListener(_editor);
        initKeys();

        // The preferred size and the editor size use the same truncated values.
        this.setPreferredSize(new Dimension((int) width, (int) height));
        _editor.setAwtComponent(this);
        _editor.setSize((int) width, (int) height);
        Globals.setEditor(editor);
    }

    public void initKeys() {
        final int
                KEY_LEFT = 1,
                KEY_RIGHT = 2,
                KEY_UP = 3,
                KEY_DEL = 8;
        // 127 为 Delete 键
        bindKey(new CmdDelete(), 127, 0);
    }

    public void bindKey(ActionListener listener,
                        int keyCode, int modifiers) {
        // WHEN_FOCUSED fires the binding only while this panel holds keyboard focus.
        registerKeyboardAction(listener,
                KeyStroke.getKeyStroke(keyCode, modifiers),
                WHEN_FOCUSED);
    }

    // 画所有的东西。
    public void paint(Graphics g) {
        // Calling super first lets the editor draw over the background and any child components.
        super.paint(g);
        _editor.paint(g);
    }

    public Editor getEditor() {
        return _editor;
    }

    public String[] getFontFamilyNames() {
        GraphicsEnvironment ge = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
        return ge.getAvailableFontFamilyNames(Locale.CHINESE);
    }

}
