/*
 * Panel with a BorderLayout that paints a solid blue circle, with a diameter of twice the given
 * round value and its top-left corner at (4, 4).
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class RoundButtonPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private int round = 0;
    private int width;
    public RoundButtonPanel(int round) {
        this.round=round;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        width=round*2;
        System.out.println("round "+round);
    }

    /**
     * super.paint runs first, so the circle is drawn over children and borders.
     */
    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(Color.blue);
        g.fillOval(4,4,width,width);
    }
}
