/*
 * Button that has no border at rest, shows a raised bevel while hovered and a lowered bevel while
 * pressed. All of this is driven by a mouse listener installed in jbInit.
 */
package syrilia.picture;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * Title: 厂站监控工具中每个图元的按钮类
 * 设置了某个按钮悬停时有凸起现象
 */

public class ToolButton
        extends JButton {


    public ToolButton() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        // Starting borderless makes a bevel appear only on mouse interaction.
        this.setBorder(null);
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                this_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                this_mouseExited(e);
            }

            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }

            public void mouseReleased(MouseEvent e) {
                this_mouseReleased(e);
            }

            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });
    }

    /**
     * Every handler checks isEnabled, so a disabled button keeps whatever border it had when it
     * was disabled.
     */
    void this_mouseEntered(MouseEvent e) {
        if (isEnabled())
            setBorder(BorderFactory.createRaisedBevelBorder());
    }

    void this_mouseExited(MouseEvent e) {
        if (isEnabled())
            setBorder(null);
    }

    void this_mousePressed(MouseEvent e) {
        if (isEnabled())
            setBorder(BorderFactory.createLoweredBevelBorder());
    }

    void this_mouseReleased(MouseEvent e) {
        // Release clears the border even while the pointer is still over the button; Swing then
        // delivers mouseClicked for a press and release in place, and that handler restores the
        // raised bevel.
        if (isEnabled())
            setBorder(null);
    }

    void this_mouseClicked(MouseEvent e) {
        if (isEnabled())
            setBorder(BorderFactory.createRaisedBevelBorder());
    }
}
