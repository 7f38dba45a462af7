/*
 * Non-modal square dialog that hosts a NavigationPanel for the draw panel. At construction it
 * takes the smaller screen dimension as its side length. On each update it shrinks to a square of
 * its own smaller side and passes that side to the panel as the display size.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class NavigationFrame extends JDialog 
{

    private DrawPanel drawPanel = null;

    private int width;

    private int size;

    private int height;

    public NavigationPanel navigationPanel = null;


    public NavigationFrame(DrawPanel drawPanel) 
    {
        super(drawPanel.getBaseFrame(), false);
        this.drawPanel = drawPanel;
        navigationPanel = new NavigationPanel(this.drawPanel);
        init();

    }

    private void init() 
    {
        this.setTitle("导航窗口");
        width = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
        height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
        // Example: a 1920 by 1080 screen gives 1080, so the dialog starts at 1080 by 1080.
        size = width > height ? height : width;
        this.setSize(size, size);
        navigationPanel.setSize(size, size);
        navigationPanel.setDisplaySize(size);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(navigationPanel, BorderLayout.CENTER);
    }

    /**
     * Runs on repaint, so resizing the dialog to a non-square shape snaps it back to a square.
     */
    public void update(Graphics g) 
    {
        width = getWidth();
        height = getHeight();
        size = width > height ? height : width;
        this.setSize(size, size);
        navigationPanel.setSize(size, size);
        navigationPanel.setDisplaySize(size);
        super.update(g);
    }
    
}
