/*
 * Flat Swing button drawn without a border until the mouse interacts with it. Entering shows a
 * raised bevel and pressing shows a lowered one. Releasing or leaving removes the border, and a
 * completed click sets the default raised bevel. Every change is skipped while the button is
 * disabled.
 */
package syrilia.primitive;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;

public class ToolButton extends JButton{
    public ToolButton() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swing delivers pressed, released, then clicked, so after a click the button keeps the raised
     * bevel until the mouse exits.
     */
    private void jbInit() throws Exception {
        setBorder(null);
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
            public void mouseClicked(MouseEvent e) {
                this_mouseClicked(e);
            }
        });
    }

    void this_mouseEntered(MouseEvent e) {
        if(this.isEnabled())this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.white, Color.lightGray, Color.darkGray));
    }

    void this_mouseExited(MouseEvent e) {
        if(this.isEnabled())this.setBorder(null);
    }

    void this_mousePressed(MouseEvent e) {
        if(this.isEnabled())this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.lightGray, Color.white, Color.lightGray, Color.darkGray));
    }

    void this_mouseReleased(MouseEvent e) {
        if(this.isEnabled())this.setBorder(null);
    }

    void this_mouseClicked(MouseEvent e) {
        if(this.isEnabled())this.setBorder(BorderFactory.createRaisedBevelBorder());
    }



}
//  End Class ToolButton
