/*
 * Right-click menu for a 3D curve with two items, each opening a configuration dialog for the same
 * curve loader and draw panel. The menu listens to its own items and tells them apart by their
 * label text.
 */
package mirorio.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.configFor3D_curve.AxisConfigFor3D_curve;
import syrilia.fig.configFor3D_curve.Curve3DForLoader2;
import syrilia.fig.configFor3D_curve.InfoConfigFor3D2;

/**
 * Popup menu for a 3D curve, offering display scheme and axis configuration.
 */
public class popupMenuFor3D_curve
    extends JPopupMenu
    implements ActionListener
{

  /**
   * Self reference, set in the constructor.
   */
  popupMenuFor3D_curve pop = null;
  DrawPanel drawPanel = null;

  Curve3DForLoader2 curve3DForLoader = null;
  String buttonName2 = "调整显示方案";
  String buttonName3 = "调整轴";

  public popupMenuFor3D_curve(Curve3DForLoader2 curve3DForLoader, DrawPanel drawPanel)
  {
    this.drawPanel = drawPanel;
    this.curve3DForLoader = curve3DForLoader;
    pop = this;
    JMenuItem m=new JMenuItem(buttonName2);
    this.add(m);
    m.setHorizontalTextPosition(JMenuItem.RIGHT);
    m.addActionListener(this);
    JMenuItem m2=new JMenuItem(buttonName3);
    this.add(m2);
    m2.setHorizontalTextPosition(JMenuItem.RIGHT);
    m2.addActionListener(this);
    setBorder(new BevelBorder(BevelBorder.RAISED));
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
    // A JMenuItem's action command defaults to its text, so the label strings also serve as
    // commands, and editing a label changes both.
    if (actionEvent.getActionCommand().equals(buttonName2)) { 
      new InfoConfigFor3D2(curve3DForLoader, drawPanel).show();
    }
    if (actionEvent.getActionCommand().equals(buttonName3)) { 
    	new AxisConfigFor3D_curve(curve3DForLoader, drawPanel).show();
        }
    // Logs every press, including commands that match neither branch.
    System.out.println("Popup menu item [" +
                       actionEvent.getActionCommand() +
                       "] was pressed.");
  }
}
