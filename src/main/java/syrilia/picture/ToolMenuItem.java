/*
 * Check-box menu item with an icon that shows a raised bevel only while the pointer is over it and
 * the item is enabled.
 */
package syrilia.picture;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

public class ToolMenuItem
        extends JCheckBoxMenuItem {
    Icon icon;

    /**
     * icon must be assigned before jbInit runs, because jbInit passes it to setIcon.
     */
    public ToolMenuItem(Icon i) {
        this.icon = i;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setBorder(null);
        this.setIcon(icon);
        addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseEntered(MouseEvent e) {
                this_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e) {
                this_mouseExited(e);
            }
        });
    }


    void this_mouseEntered(MouseEvent e) {

        if (isEnabled())
            this.setBorder(BorderFactory.createRaisedBevelBorder());

    }


    void this_mouseExited(MouseEvent e) {

        if (isEnabled())
            this.setBorder(null);

    }

}
