/*
 * Text field with a right-click popup offering cut, copy, paste and select-all. Each menu item
 * calls the field's own JTextComponent method, which acts on the current selection and the system
 * clipboard.
 */
package syrilia.picture.picturedataunite;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * 带右键菜单（剪切、复制、粘贴、全选）的文本框，用作表格单元的编辑器。
 */
public class TextFieldMenu extends JTextField {
    private JPopupMenu popup = new JPopupMenu();

    public TextFieldMenu() {
        JMenuItem cut = new JMenuItem("剪切");
        JMenuItem copy = new JMenuItem("复制");
        JMenuItem paste = new JMenuItem("粘贴");
        JMenuItem selectAll = new JMenuItem("全选");
        cut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cut();
            }
        });
        copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        paste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
        selectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAll();
            }
        });
        popup.add(cut);
        popup.add(copy);
        popup.add(paste);
        popup.addSeparator();
        popup.add(selectAll);
        // The trigger is checked on both press and release because platforms differ in which of
        // the two events reports isPopupTrigger, so checking only one would miss the menu on some
        // platforms.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
    }

    private void showPopup(MouseEvent e) {
        // Events that are not the popup trigger, such as ordinary left clicks, have no effect
        // here.
        if (e.isPopupTrigger()) {
            popup.show(this, e.getX(), e.getY());
        }
    }
}
