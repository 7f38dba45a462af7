/*
 * Swing panel that paints one BrowserItemCurve and one BrowserItemLine on a white background with
 * a lowered bevel border. Each paint first sizes the curve to the middle 80 percent of the panel,
 * leaving a tenth on each side, then paints the curve and after it the line, so the line lies on
 * top. Releasing the right button opens a popup holding a ColorPalette; a release on the palette
 * sets the curve's fill colour and stores it in BrowserItem's shared first or second curve colour,
 * chosen by curve type.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import syrilia.meta.ui.ColorPalette;

public class BrowserLineDrawPanel extends  JPanel {

   public BrowserItemLine itemLine;
   public BrowserItemCurve itemCurve;
  public BrowserLineDrawPanel() {

    // Any exception from jbInit is printed and the panel is still created.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Needs set_itemCurve first, since itemCurve is used without a null check.
   */
  public void setsizeItemCurve(){
    // Integer division: a 405-pixel width gives 405/10*8 = 320 wide at x 40.
    itemCurve.setWidth(getWidth()/10*8);
    itemCurve.setHeight(getHeight()/10*8);
    itemCurve.setX(getWidth()/10);
    itemCurve.setY(getHeight()/10);

  }

  public void paint(Graphics g) {
    // The panel background and border are painted first, so the curve and line are drawn over
    // them.
    super.paint(g);
    if(itemCurve!=null){
      itemCurve.setWidth(getWidth()/10*8);
      itemCurve.setHeight(getHeight()/10*8);
      itemCurve.setX(getWidth()/10);
      itemCurve.setY(getHeight()/10);
      itemCurve.paint(g);
    }
    if(itemLine!=null){
    itemLine.paint(g);
    }

  }

  public void set_itemLine(BrowserItemLine itemLine){
    this.itemLine=itemLine;
  }
  public void set_itemCurve(BrowserItemCurve itemCurve){
    this.itemCurve=itemCurve;
  }
  Border border1;

  //set BevelBorder
  private void jbInit() throws Exception {
    border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(148, 145, 140),new Color(103, 101, 98));
    this.setBorder(border1);
    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
        this_mouseDragged(e);
      }
    });
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }

      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });
    this.setBackground(Color.white);
    initPopupMenu();
  }

  void this_mousePressed(MouseEvent e) {
  }

  public void paintWhenPress(Graphics g, int x, int y) {

  }

  void this_mouseReleased(MouseEvent e) {
    // Only the right button opens the popup; other buttons do nothing here.
    if (SwingUtilities.isRightMouseButton(e))
       popupMenu.show(this, e.getX(), e.getY());
  }

  void this_mouseDragged(MouseEvent e) {

  }

  private JPopupMenu popupMenu;
  private ColorPalette color ;
  private void initPopupMenu(){
    popupMenu = new JPopupMenu();
    color = new ColorPalette();
    popupMenu.add(color);

    color.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        Color c = color.getColor();
        itemCurve.setFillColor(c);
        // Type 0 sets the shared first colour and any other type the second; BrowserLineFrame
        // reads these when it creates its curves.
        if(itemCurve.getType()==0){
           BrowserItem.firstCurveColor=c;
        }else{
          BrowserItem.secondCurveColor=c;
        }
        repaint();
      }
    });

  }
}
