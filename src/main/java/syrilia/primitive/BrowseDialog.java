/*
 * Non-modal dialog at a fixed screen position that hosts a BrowsePanel in its centre and can be
 * resized to fit a given drawing area.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowEvent;

import syrilia.SwingDialog;

public class BrowseDialog extends SwingDialog
{

  BrowsePanel displayPane;

  public BrowseDialog(BrowsePanel displayPane_, Frame frame, String title,
                      int Width, int Height)
  {
    super(frame, title, false);

    // The panel must be stored before init adds it to the content pane.
    displayPane = displayPane_;
    setSize(Width, Height);
    init(); //调用初始化方法

  }

  /**
   * 方法功能：初始化创建一个窗口
   */
  private void init()
  {
    BorderLayout borderlayout = new BorderLayout(); //创建边界布局对象
    getContentPane().setLayout(borderlayout); //设置容器布局为边界布局成功
    getContentPane().add(displayPane, BorderLayout.CENTER);
    setLocation(8, 200);
    toFront();
    setResizable(false);
  }

  protected void processWindowEvent(WindowEvent we)
  {
    super.processWindowEvent(we);
    if (we.getID() == WindowEvent.WINDOW_CLOSING)
	{

	}
  }

  /**
   * 方法功能:设置窗口画面的大小
   * 外部参数:Width:当前窗口的宽
   *        :Heigth:当前窗口的高
   */
  public void setDialogSize(int Width, int Height)
  {
    getContentPane().setSize(Width, Height);
    displayPane.setSize(Width, Height);
    // The extra 5 and 30 pixels leave room for the window border and title bar, so a 400x300
    // drawing area gives a 405x330 dialog.
    this.setSize(Width + 5, Height + 30);
    displayPane.repaint();
  }

  public void paint(Graphics g)
  {
    super.paint(g);
    super.paintComponents(g);
  }
}
