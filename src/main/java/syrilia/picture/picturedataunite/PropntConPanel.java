/*
 * Builds a raised-bevel panel that holds only a centred bold title. It has no filter controls, and
 * the frame passed in is only stored.
 */
package syrilia.picture.picturedataunite;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.JPanel;

/**
 * 保护信号数据页上端的提示面板；保护信号没有通道和类型过滤条件。
 */
public class PropntConPanel extends JPanel {
    DataBaseFrame dataBaseFrame = null;

    public PropntConPanel(DataBaseFrame dataBaseFrame) {
        this.dataBaseFrame = dataBaseFrame;
        setLayout(new BorderLayout());
        setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        // The preferred height is 40 pixels; the width of 1 leaves the panel's width to whatever
        // the containing layout gives it.
        setPreferredSize(new Dimension(1, 40));
        JLabel title = new JLabel("保护信号", SwingConstants.CENTER);
        title.setFont(new Font("Dialog", Font.BOLD, 14));
        add(title, BorderLayout.CENTER);
    }
}
