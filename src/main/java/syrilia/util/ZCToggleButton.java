/*
 * Flat toggle button that shows a raised border on hover and a lowered one while pressed, but only
 * while it is unselected. It draws no border at all when the public isused flag is set. init
 * builds the borders and wires mouse, motion and item listeners to handlers that all check isused
 * first, and tooltips appear below the button.
 */
package syrilia.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class ZCToggleButton extends JToggleButton {
  private Border borderUp;
  private Border borderDown;
  /**
   * When true, every handler clears the border and returns, so the button stays flat whatever the
   * mouse does; callers set it directly.
   */
  public boolean isused=false;

  public ZCToggleButton() {
    super();
    init();
  }

  public ZCToggleButton(Action a) {
    super(a);
    init();
  }

  public ZCToggleButton(Icon icon) {
    super(icon);
    init();
  }

  public ZCToggleButton(Icon icon, boolean selected) {
    super(icon, selected);
    init();
  }

  public ZCToggleButton(String s) {
    super(s);
    init();
  }

  public ZCToggleButton(String s, boolean selected) {
    super(s, selected);
    init();
  }

  public ZCToggleButton(String s, Icon icon, boolean selected) {
    super(s, icon, selected);
    init();
  }

  private void init() {
	borderUp=
        BorderFactory.createBevelBorder(
            BevelBorder.RAISED,
            SystemColor.controlLtHighlight,
            SystemColor.control,
            SystemColor.controlShadow,
            SystemColor.control);
    borderDown =
        BorderFactory.createBevelBorder(
            BevelBorder.LOWERED,
            SystemColor.controlLtHighlight,
            SystemColor.control,
            SystemColor.controlShadow,
            SystemColor.control);
	setBorder(null);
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
    this.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        this_itemStateChanged(e);
      }
    });
  }

/**
 * Returns early when isused is set; otherwise it raises the border for an enabled, unselected
 * button whose event modifiers overlap the mask.
 */
private void this_mouseEntered(MouseEvent e)
{
 if(isused)
 {
	 setBorder(null);
	 return;
 }
		if (this.isEnabled() && ((e.getModifiers()& 503) != 0) && !isSelected())
			//503为若干修饰键与鼠标按键掩码的组合
			setBorder(borderUp);
}

private void this_mouseExited(MouseEvent e) {
 if(isused)
 {
	 setBorder(null);
	 return;
 }
    // A selected button keeps its border when the mouse leaves or is released.
    if (this.isEnabled() && !isSelected())
      setBorder(null);
  }

  private void this_mousePressed(MouseEvent e) {
 if(isused)
 {
	 setBorder(null);
	 return;
 }
    if (this.isEnabled() && !isSelected())
      setBorder(borderDown);

    // Flips the selection here only when the model doesn't already report itself pressed.
    if (this.isEnabled() && !getModel().isPressed())
      setSelected(!isSelected());
  }

  private void this_mouseReleased(MouseEvent e) {
 if(isused)
 {
	 setBorder(null);
	 return;
 }
    if (this.isEnabled() && !isSelected())
      setBorder(null);
  }

  private void this_mouseMoved(MouseEvent e) {
 if(isused)
 {
    // Also resets the cursor to the default while the flag is set.
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	 setBorder(null);
	 return;
 }
    if (this.isEnabled() && this.contains(e.getPoint()) && !isSelected())
      setBorder(borderUp);
  }

  private void this_mouseDragged(MouseEvent e) {
 if(isused)
 {
	 setBorder(null);
	 return;
 }
    if (this.isEnabled()
      && this.contains(e.getPoint())
      && !isSelected())
      setBorder(borderDown);
  }

  private void this_itemStateChanged(ItemEvent e) {
 if(isused)
 {
	 setBorder(null);
	 return;
 }
    // Clears the border whenever the button becomes unselected, so a deselected button doesn't
    // keep the lowered look.
    if (this.isEnabled() && !isSelected())
      setBorder(null);
  }

  /**
   * Disabling always clears the border.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    if (!b)
      setBorder(null);
  }
     /*提示显示在按钮下方*/
 public Point  getToolTipLocation  (MouseEvent e) {
    // Places the tooltip at the left edge, one button height down.
    Dimension   d   =  this.getSize();
    return new Point(0,d.height);
   }

}
