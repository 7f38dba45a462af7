/*
 * Label with the same hover feedback as ToolButton: raised bevel on entry, lowered bevel while
 * pressed, no border on exit or release.
 */
package syrilia.picture;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class ToolLabel
        extends JLabel {

    public ToolLabel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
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

    /**
     * Only an enabled label changes its border; a disabled one keeps its current border.
     */
    void this_mousePressed(MouseEvent e) {

        if (isEnabled())
            this.setBorder(BorderFactory.createLoweredBevelBorder());

    }

    /**
     * There is no click handler, so after a release the label stays borderless until the pointer
     * leaves and enters again.
     */
    void this_mouseReleased(MouseEvent e) {

        if (isEnabled())
            this.setBorder(null);

    }

}
