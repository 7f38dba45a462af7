package menueditor.prop.actionprops;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import menueditor.prop.MenuItemProperty;

import support.SystemConfig;

/**
 * Stand-in: the action "读文件", {file}: shows a text file (a relative name is in the working
 * folder).
 */
public class ReadFileCommandProperty extends MenuItemProperty {

    private static final long serialVersionUID = 1L;

    public ReadFileCommandProperty() {
        super("读文件", "读文件", new String[0]);
    }

    public ActionListener createAction() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] v = getStrings();
                if (v.length == 0)
                    return;
                File f = new File(v[0]);
                if (!f.isAbsolute())
                    f = new File(SystemConfig.getSystemWorkingDir(), v[0]);
                try {
                    JTextArea text = new JTextArea(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), 25, 80);
                    text.setEditable(false);
                    JOptionPane.showMessageDialog(null, new JScrollPane(text), f.getName(), JOptionPane.PLAIN_MESSAGE);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "不能读文件 " + f + "：" + ex.getMessage(), "读文件",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }
}
