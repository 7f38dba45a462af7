package uiframework.widgets.pinyinfilter;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import uiframework.widgets.keyidsearcher.component.listener.SearchListener;

/**
 * Stand-in for the outside UI library's pinyin filter: a search field that, whenever its text
 * changes, tells the listener which of the listener's objects contain the text in their name or
 * whose name's pinyin initials do.
 */
public class PinYinFilterTextField extends JTextField {

    private String lastText = "";

    public PinYinFilterTextField(final SearchListener listener) {
        addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                if (getText().equals(lastText)) {
                    return;
                }
                lastText = getText();
                Vector result = new Vector();
                Vector objects = listener.getBeSearedObjs();
                for (int i = 0; objects != null && i < objects.size(); i++) {
                    if (lastText.trim().length() > 0
                            && PinYinFilterComboBox.matches(nameOf(objects.get(i)), lastText)) {
                        result.add(objects.get(i));
                    }
                }
                listener.actionSearch(e, result);
            }
        });
    }

    private static String nameOf(Object o) {
        try {
            Object name = o.getClass().getMethod("getName").invoke(o);
            if (name != null) {
                return name.toString();
            }
        } catch (Exception e) {
        }
        return String.valueOf(o);
    }
}
