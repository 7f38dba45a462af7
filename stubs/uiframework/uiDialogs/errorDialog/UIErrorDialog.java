package uiframework.uiDialogs.errorDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Stand-in for the outside UI library's dialogs: reports an error with its message and the
 * exception's stack trace.
 */
public class UIErrorDialog {

    public static void showDialog(Component parent, String title, String message, Throwable e) {
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        if (e != null) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            JTextArea area = new JTextArea(trace.toString());
            area.setEditable(false);
            JScrollPane scroll = new JScrollPane(area);
            scroll.setPreferredSize(new Dimension(500, 200));
            panel.add(scroll, BorderLayout.CENTER);
        }
        JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.ERROR_MESSAGE);
    }
}
