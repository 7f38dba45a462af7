package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import menueditor.prop.StringProperty;

/**
 * Stand-in: the action "本地命令", a command line run on this machine.
 */
public class LocalCommandProperty extends StringProperty {

    private static final long serialVersionUID = 1L;

    public LocalCommandProperty() {
        super("本地命令", "本地命令", "");
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String text = getText() == null ? "" : getText().trim();
                if (text.length() > 0)
                    start(text.split("\\s+"));
            }
        };
    }
}
