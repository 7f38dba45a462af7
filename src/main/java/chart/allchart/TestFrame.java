/*
 * Opens a 300×200 test window that holds a popup menu with one item, which shows a save dialog.
 */
package chart.allchart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TestFrame {
    public TestFrame() {
        JFrame frame = new JFrame("Test");
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(300, 200);
        frame.setVisible(true);

        JPopupMenu ppm = new JPopupMenu("曲线");
        JMenuItem jmi = new JMenuItem("保存文件");
        jmi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser jf = new JFileChooser(); //文件选择对话框
                int k = jf.showSaveDialog(null);
                // On approval a fixed directory is created if it does not already exist.
                if (k == JFileChooser.APPROVE_OPTION) {
                    File f = new File("D://test//");
                    if (!f.exists()) {
                        f.mkdir();
                    }
                }

            }
        });
        ppm.add(jmi);
        frame.add(ppm);
    }
    public static void main(String[] args) {
        // Constructing the frame is enough, because the constructor already makes it visible.
        TestFrame t = new TestFrame();

    }

}
