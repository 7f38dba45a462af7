/*
 * jPanel1 fills the centre of a BorderLayout, and its package access lets code in
 * syrilia.primitive reach it directly.
 */
package syrilia.primitive;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * 调色板里的一个颜色块：外框里嵌一个显示颜色的面板 jPanel1。
 */
public class CellColorPanel extends JPanel {
    JPanel jPanel1 = new JPanel();

    public CellColorPanel() {
        setLayout(new BorderLayout());
        jPanel1.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(jPanel1, BorderLayout.CENTER);
    }
}
