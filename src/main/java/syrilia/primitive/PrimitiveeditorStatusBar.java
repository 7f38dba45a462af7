/*
 * Builds a one-row status bar of five fixed-size, bevelled labels. Other code sets the text of any
 * one label by passing the matching integer code declared at the top. The labels run left to right
 * as main status, picture name, X, Y and other status, and only the last one takes extra
 * horizontal space.
 */
package syrilia.primitive;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * 图元编辑器的状态栏。
 * 它包含5个JLabel，分别表示主要的状态信息，图名，X坐标，Y坐标，以及其它状态信息。
 * 其它模块想改变状态栏上的信息的话，可以调用displayMessageOnStatusBar()
 * 来实现。
 */

public class PrimitiveeditorStatusBar extends JPanel {
    /**
     * Codes for displayMessageOnStatusBar; any other value matches no case, and the call then
     * changes nothing.
     */
    final static int MAIN_STATUS = 1;
    final static int X_LOCATION = 2;
    final static int Y_LOCATION = 3;
    final static int OTHER_STATUS = 4;
    final static int PIC_NAME = 5;

    JLabel mainStatus;//主要状态信息
    JLabel xLocation;
    JLabel yLocation;
    JLabel otherStatus;//其他状态
    JLabel picNameStatus;

    public PrimitiveeditorStatusBar() {
        init();//调用初始化
    }

    public void init() {
        GridBagConstraints gbc = new GridBagConstraints();//网格包约束
        gbc.insets = new Insets(1, 1, 1, 1);//组件间的间隔，默认为0
        gbc.fill = GridBagConstraints.BOTH;//当组件的显示区域大于它所请求的区域时，组件应当在所分配的范围中填充多大的范围

        setLayout(new GridBagLayout());//网格包布局

        Border b = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                SystemColor.controlLtHighlight, SystemColor.control,
                SystemColor.controlShadow, SystemColor.control);

        // Every label shares the same Border instance and gets its size pinned by takeLabel.
        mainStatus = takeLabel(b, new Dimension(300, 20));
        picNameStatus = takeLabel(b, new Dimension(300, 20));
        xLocation = takeLabel(b, new Dimension(85, 20));
        yLocation = takeLabel(b, new Dimension(85, 20));
        otherStatus = takeLabel(b, new Dimension(100, 20));

        add(mainStatus, gbc);
        add(picNameStatus, gbc);
        add(xLocation, gbc);
        add(yLocation, gbc);
        // REMAINDER ends the row at the last label, and weightx 1.0 is set only now, so all spare
        // width goes to otherStatus. The first four labels keep weightx 0 and stay at their fixed
        // sizes.
        gbc.gridwidth = GridBagConstraints.REMAINDER; //end row
        
        gbc.weightx = 1.0;
        add(otherStatus, gbc);

        this.setBackground(SystemColor.control);
    }

    public void displayMessageOnStatusBar(String s, int statusType) {
        switch (statusType) {
            case MAIN_STATUS://1
                mainStatus.setText(s);
                mainStatus.repaint();
                break;
            case X_LOCATION://2
                xLocation.setText(s);
                xLocation.repaint();
                break;
            case Y_LOCATION://3
                yLocation.setText(s);
                yLocation.repaint();
                break;
            case OTHER_STATUS://4
                otherStatus.setText(s);
                otherStatus.repaint();
                break;
            case PIC_NAME://5
                picNameStatus.setText(s);
                picNameStatus.repaint();
                break;
        }
    }

    /**
     * Giving preferred, minimum and maximum size the same Dimension leaves the layout one size to
     * use whether space is short or plentiful; for example, X and Y stay 85 by 20.
     */
    private JLabel takeLabel(Border b, Dimension d) {//b--边框 d--固定尺寸
        JLabel l = new JLabel();
        l.setBorder(b);
        l.setPreferredSize(d);
        l.setMinimumSize(d);
        l.setMaximumSize(d);
        l.setSize(d);
        return l;
    }

}
