/*
 * Gives a label hover and press feedback through its border alone: a raised bevel while the
 * pointer is over it, a lowered bevel while a button is held, and no border after exit or release.
 * Each change is made only while the label is enabled, so a label disabled in mid-hover keeps
 * whatever border it last had.
 */
package syrilia.primitive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class ToolLabel extends JLabel {
    public ToolLabel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Initialise the display
    private void jbInit() throws Exception {
        //default setup
        this.setBorder(null);

        //event setup
        this.addMouseListener(new MouseAdapter() {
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
        });
    }

    void this_mouseEntered(MouseEvent e) {
        if (this.isEnabled()) {
            this.setBorder(BorderFactory.createRaisedBevelBorder());
        }
    }

    void this_mouseExited(MouseEvent e) {
        if (this.isEnabled()) {
            this.setBorder(null);
        }
    }

    void this_mousePressed(MouseEvent e) {
        if (this.isEnabled()) {
            this.setBorder(BorderFactory.createLoweredBevelBorder());
        }
    }

    void this_mouseReleased(MouseEvent e) {
        // Release clears the border even when the pointer is still inside, so the raised hover
        // look comes back only on the next entry.
        if (this.isEnabled()) {
            this.setBorder(null);
        }
    }
}
