package uiframework.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Stand-in for the outside UI library's application frame: the menu bar of a UIFrame, holding
 * the File menu (restart, and exit as its last item).
 */
public class UIMenuBar extends JMenuBar {

    private JMenu menuFile = new JMenu("文件");

    public UIMenuBar(final UIFrame frame) {
        JMenuItem reboot = new JMenuItem("重新启动");
        reboot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.rebootApp();
            }
        });
        JMenuItem exit = new JMenuItem("退出");
        exit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                frame.dispose();
            }
        });
        menuFile.add(reboot);
        menuFile.add(exit);
        add(menuFile);
    }

    public JMenu getMenuFile() {
        return menuFile;
    }
}
