package uiframework.widgets.pinyinfilter;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import support.PinYinTool;

/**
 * Stand-in for the outside UI library's pinyin filter: an editable combo box whose list narrows,
 * as the user types, to the items that contain the text or whose pinyin initials (from
 * support.PinYinTool) do, e.g. "bj" finds 北京. While it narrows the list it sends no selection
 * events.
 */
public class PinYinFilterComboBox extends JComboBox {

    private Vector items;

    private boolean filtering = false;

    public PinYinFilterComboBox() {
        this(new Vector());
    }

    public PinYinFilterComboBox(Vector items) {
        super(new DefaultComboBoxModel(new Vector(items)));
        this.items = new Vector(items);
        setEditable(true);
        final JTextField editor = (JTextField) getEditor().getEditorComponent();
        editor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                int key = e.getKeyCode();
                if (key == KeyEvent.VK_UP || key == KeyEvent.VK_DOWN || key == KeyEvent.VK_ENTER
                        || key == KeyEvent.VK_ESCAPE) {
                    return;
                }
                filter(editor);
            }
        });
    }

    private void filter(JTextField editor) {
        String text = editor.getText();
        filtering = true;
        try {
            DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
            model.removeAllElements();
            for (Object item : items) {
                if (matches(String.valueOf(item), text)) {
                    model.addElement(item);
                }
            }
            editor.setText(text);
        } finally {
            filtering = false;
        }
        if (getModel().getSize() > 0 && isShowing()) {
            showPopup();
        } else {
            hidePopup();
        }
    }

    protected void fireItemStateChanged(java.awt.event.ItemEvent e) {
        if (!filtering) {
            super.fireItemStateChanged(e);
        }
    }

    protected void fireActionEvent() {
        if (!filtering) {
            super.fireActionEvent();
        }
    }

    static boolean matches(String item, String text) {
        String t = text.trim().toLowerCase();
        if (t.length() == 0 || item.toLowerCase().contains(t)) {
            return true;
        }
        String[] heads = PinYinTool.getPinYinHeadChar(item);
        for (int i = 0; i < heads.length; i++) {
            if (heads[i].toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }
}
