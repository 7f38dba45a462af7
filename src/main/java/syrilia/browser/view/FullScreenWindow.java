/*
 * Borderless window that shows a DrawPanel across the whole current screen.
 */
package syrilia.browser.view;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;

import syrilia.StartApplication;

public class FullScreenWindow
    extends JWindow {

  BorderLayout borderLayout1 = new BorderLayout();
   DrawPanel drawPanel;
  public FullScreenWindow(DrawPanel drawPanel) {
    this.drawPanel=drawPanel;

    try {
      // A failure while building the layout is printed, and the window is still created.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(drawPanel, BorderLayout.CENTER);
    // Only a mouse press does anything, printing a line to standard output; the other mouse events
    // do nothing.
    drawPanel.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
      }

      public void mousePressed(MouseEvent e) {
        System.out.println("9999");
      }

      public void mouseReleased(MouseEvent e) {
      }

      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }

    });
  }
  private void setFullSize() {

    int width =  StartApplication.getCurrentScreenSize().width;
    int height = StartApplication.getCurrentScreenSize().height;

    this.setSize(width, height);
  }
  public void show() {
    super.show();
    // The window is sized after super.show, then placed at the screen origin and brought to the
    // front.
    setFullSize();
    this.setLocation(0, 0);
    this.toFront();

    repaint();
  }

  public void paint(Graphics g) {
    super.paint(g);
    // Paints the panel a second time straight onto the window's Graphics, after the normal child
    // painting.
    drawPanel.paint(g);
     }
}
