/*
 * Flat button that shows a border only while the mouse works on it: raised on hover, lowered while
 * the left button is held, and none otherwise or when disabled. init builds both borders and
 * registers listeners that swap them, and tooltips appear below the button.
 */
package syrilia.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class ZCButton extends JButton {
  /**
   * Bevel borders built once in init and swapped in by the mouse handlers.
   */
  private Border borderUp;
  private Border borderDown;

  public ZCButton() {
    super();
    init();
  }

  public ZCButton(Action a) {
    super(a);
    init();
  }

  public ZCButton(Icon icon) {
    super(icon);
    init();
  }

  public ZCButton(String s) {
    super(s);
    init();
  }

  public ZCButton(String s, Icon icon) {
    super(s, icon);
    init();
  }

  private void init() {
    borderUp = BorderFactory.createBevelBorder(BevelBorder.RAISED,
        SystemColor.controlLtHighlight, SystemColor.control,
        SystemColor.controlShadow, SystemColor.control);
    borderDown = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
        SystemColor.controlLtHighlight, SystemColor.control,
        SystemColor.controlShadow, SystemColor.control);
    setBorder(null);
    // Clicks don't take keyboard focus.
    setRequestFocusEnabled(false);
    this.addMouseListener(new MouseAdapter() {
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
    this.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent e) {
        this_mouseMoved(e);
      }

      public void mouseDragged(MouseEvent e) {
        this_mouseDragged(e);
      }
    });

  }

  private void this_mouseExited(MouseEvent e) {
    if (this.isEnabled())
      setBorder(null);
  }

  private void this_mousePressed(MouseEvent e) {
    // Only a left-button press lowers the border; other buttons leave it unchanged.
    if (this.isEnabled() && ((e.getModifiers() & e.BUTTON1_MASK) != 0))
      setBorder(borderDown);
  }

  private void this_mouseReleased(MouseEvent e) {
    if (this.isEnabled() && ((e.getModifiers() & e.BUTTON1_MASK) != 0))
      setBorder(null);
  }

  private void this_mouseMoved(MouseEvent e) {
    if (this.isEnabled())
      setBorder(borderUp);
  }

  private void this_mouseDragged(MouseEvent e) {
    if (this.isEnabled()) {
      // Dragging back inside with the left button restores the pressed look; dragging outside
      // leaves the border unchanged.
      if (this.contains(e.getPoint()) && ((e.getModifiers() & e.BUTTON1_MASK) != 0))
        setBorder(borderDown);
    }
  }

  /**
   * Disabling clears any border, and every handler checks isEnabled, so no border appears while
   * disabled.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    if (!b)
      setBorder(null);
  }
 
 /*提示显示在按钮下方*/
 public Point  getToolTipLocation  (MouseEvent e) 
 {
    // Anchors the tooltip at the left edge, one button height down, just below the button.
    Dimension   d   =  this.getSize();
    return new Point(0,d.height);
   }
}
