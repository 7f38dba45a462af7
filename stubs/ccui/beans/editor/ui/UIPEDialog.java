/*
 * Stand-in for the outside ccui library (not available): the property dialog of a UI component,
 * one tab per property sheet.
 */
package ccui.beans.editor.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class UIPEDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final Vector<UIComponentSheet> sheets = new Vector<UIComponentSheet>();

    public UIPEDialog(Frame owner, String title, boolean modal, UIComponentSheet sheet) {
        super(owner, title, modal);
        sheets.add(sheet);
    }

    public void addSheet(Vector more) {
        if (more != null) {
            sheets.addAll(more);
        }
    }

    /** Lays the sheets out as tabs above a close button. */
    public void rebuiltDialog() {
        getContentPane().removeAll();
        JTabbedPane tabs = new JTabbedPane();
        for (UIComponentSheet sheet : sheets) {
            tabs.addTab(sheet.getTitle(), sheet);
        }
        JButton close = new JButton("确定");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (UIComponentSheet sheet : sheets) {
                    sheet.stopEditing();
                }
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(420, 460);
    }
}
