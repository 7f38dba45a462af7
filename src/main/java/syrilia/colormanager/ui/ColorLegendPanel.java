/*
 * Draws one 14-by-14 color swatch for a ColorPanel, filled from the shared color configuration at
 * the given index rather than from the panel's own list. Hovering adds a blue two-pixel border and
 * leaving removes it. Clicking reads the index back from the component name and passes it to
 * ColorPanel.setSelectedColorIndex, which then notifies that panel's color listeners.
 */
package syrilia.colormanager.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import syrilia.colormanager.ColorManager;

/**
 * each item in <code>ColorPanel</code> is an instance of
 * <code>ColorLegendPanel</code>
 */
public class ColorLegendPanel extends JPanel {
    ColorPanel colorPanel = null;
    int index;
    public ColorLegendPanel(ColorPanel colorPanel,int index){
        this.colorPanel = colorPanel;
        this.index = index;
        try{
            jbInit();
            }catch (Exception e){
                e.printStackTrace();
            }

    }
    private void jbInit () throws Exception{
	this.setSize(new Dimension(14, 14));
	this.setPreferredSize(new Dimension(14, 14));
	Color c = ColorManager.getColorConfigManager().getColor(index);
	this.setBackground(c);
	// The click handler parses this name back into the index, so it must stay the plain decimal
	// index.
	this.setName(String.valueOf(index));
		String red = Integer.toString(c.getRed());
		String green = Integer.toString(c.getGreen());
		String blue = Integer.toString(c.getBlue());
		// Example: index 3 holding pure red gives the tooltip "(3)255,0,0".
		setToolTipText("("+index+")"+red + "," + green + "," + blue);

	this.setBorder(null);
	this.addMouseListener(new MouseAdapter() {

	    public void mouseEntered(MouseEvent evt) {
		setBorder(BorderFactory.createLineBorder(Color.blue,2));
	    }

	    public void mouseExited(MouseEvent evt) {
		setBorder(null);
	    }

	    public void mouseClicked(MouseEvent evt) {
               JPanel jp = (JPanel)evt.getSource();
                 colorPanel.setSelectedColorIndex(Integer.parseInt(jp.getName()));
	    }
	});
    }


}
