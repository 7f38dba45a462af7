/*
 * Non-modal, non-resizable dialog that holds a BrowsePanel at a fixed spot near the left edge and
 * keeps the owner's browse toolbar button in step when it is closed.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowEvent;

import syrilia.SwingDialog;

public class BrowseDialog extends SwingDialog
{
  BrowsePanel displayPane;
  public BrowseDialog(BrowsePanel displayPane,Frame parent ,String title , int width, int height)
  {
    super(parent,title,false);
    this.displayPane = displayPane;
    setSize(width,height);
    init();
  }

  private void init()
  {
    BorderLayout bll = new BorderLayout();
    getContentPane().setLayout(bll);
    getContentPane().add(displayPane,BorderLayout.CENTER);
    this.setLocation(8,200);

    this.toFront();
    this.setResizable(false);
  }

  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Closing the window deselects the owner's browse button; the owner must be a BaseFrame for
    // this cast to succeed.
    if(e.getID()==WindowEvent.WINDOW_CLOSING)
    {
      ((BaseFrame)(this.getOwner())).getMainToolBar().getBrowseButton().setSelected(false);
    }

  }

  public void setDialogSize(int width, int height)
  {
    getContentPane().setSize(width,height);
    displayPane.setSize(width,height);
    // The window is made larger than the panel, e.g. 200x150 gives a 205x175 window.
    setSize(width+5,height+25);
    displayPane.repaint();
  }

}
