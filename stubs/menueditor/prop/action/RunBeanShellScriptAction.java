package menueditor.prop.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import bsh.Interpreter;
import bsh.NameSpace;

/**
 * Stand-in: runs a BeanShell script when its menu item, button or hot spot is chosen; the
 * program may give it its own namespace. The event is bound as "event".
 */
public class RunBeanShellScriptAction implements ActionListener {

    private final String script;
    private NameSpace nameSpace;

    public RunBeanShellScriptAction(String script) {
        this.script = script;
    }

    public void setNameSpace(NameSpace nameSpace) {
        this.nameSpace = nameSpace;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            Interpreter interpreter = new Interpreter();
            if (nameSpace != null)
                interpreter.setNameSpace(nameSpace);
            interpreter.set("event", e);
            interpreter.eval(script);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "脚本执行出错：" + ex.getMessage(), "脚本",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
