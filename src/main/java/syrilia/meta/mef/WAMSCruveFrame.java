/*
 * A standalone dialog that shows a live curve fed with random samples. It builds a
 * WAMSBrowserLineDrawPanel with a curve and line, adds a top row of read-only key and time fields,
 * and starts a background thread. Every sleepTime ms the thread pushes 50 random samples in [0,
 * 200) into the line, writes the current time to the time field, and repaints. start and stop only
 * toggle isRunning, which the thread loop checks. Closing the window clears the flag and exits the
 * JVM.
 */
package syrilia.meta.mef;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.PicGlobals;
import syrilia.SwingDialog;
import syrilia.UtilIcon;
import syrilia.dynamic.DBlinkage;
import syrilia.monitor.shape.utilities.Arithmetic;

public class WAMSCruveFrame extends SwingDialog
{

  double _width;
  double _height;
  public DBlinkage dblink;
  public WAMSBrowserLineDrawPanel jPanel4;
  WAMSBrowserItemCurve itemCurve2;
  WAMSBrowserItemLine itemLine2;
  int line_width;
  int line_height;

  JPanel jPanel5 = new JPanel();
  JLabel jLabel1 = new JLabel();
  GridLayout gridLayout1 = new GridLayout();
  public JTextField jTextField1 = new JTextField();
  JLabel jLabel3 = new JLabel();
  public JTextField jTextField3 = new JTextField();
  ImageIcon _image1 = UtilIcon.createIcon("start.gif");
  ImageIcon _image2 = UtilIcon.createIcon("stop.gif");
  private JButton jButton2 = new JButton();

  private int sleepTime = 1000;
  Random random = new Random();
  private Thread recieveDataThread = null;
  private boolean isRunning = false;

  public WAMSCruveFrame()
  {
    super((Frame) null);

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    jPanel4 = new WAMSBrowserLineDrawPanel();

   this.setSize(400, 350);
   this.setTitle("即时曲线");
   this.addComponentListener(new ComponentAdapter()
   {
     public void componentResized(ComponentEvent e)
     {

     }
   });

    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
    jTextField3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("关键字");
    gridLayout1.setColumns(0);
    gridLayout1.setRows(1);
    jPanel5.setLayout(gridLayout1);
    jLabel3.setText("时间");
    jButton2.setText("jButton2");
    getContentPane().add(jPanel4,  BorderLayout.CENTER);
    getContentPane().add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jLabel1, null);
    jPanel5.add(jTextField1, null);
    jPanel5.add(jLabel3, null);
    jPanel5.add(jTextField3, null);
    getContentPane().add(jButton2,  BorderLayout.SOUTH);

    //*********************************************
   //设置曲线和绘制线条
   itemCurve2 = new WAMSBrowserItemCurve(0, 0, line_width, line_height,"WWWWW");

   itemCurve2.setFillColor(BrowserItem.secondCurveColor);

   itemLine2 = new WAMSBrowserItemLine(0, 0, 0, 0);

   jPanel4.set_itemCurve(itemCurve2);
   jPanel4.set_itemLine(itemLine2);
   jPanel4.setsizeItemCurve();
   // The line needs its curve before the thread starts calling setData, which dereferences it.
   itemLine2.setItemCurve(itemCurve2);
   itemCurve2.set_panel(jPanel4);
   itemCurve2.setType(1);
   itemCurve2.set_can_changed(true);
   WAMSBrowserItemCurve.istest = true;
   jTextField1.setEditable(false);
   jTextField3.setEditable(false);
   jPanel4.repaint();



   // These initial sizes are the baseline for the resize ratios. main later changes the size to
   // 400x400, so the first ratio is measured against 400x350.
   _width = this.getWidth();
   _height = this.getHeight();

   this.addComponentListener(new ComponentAdapter()
   {
     public void componentResized(ComponentEvent e)
     {
       this_componentResized(e);
     }
   });

    itemCurve2.setXCoord(0.1,0.02,0.01,0.1);
   initReceiveDataThread();
   // Must run after initReceiveDataThread, since start calls start on recieveDataThread.
   start();
 }


  void this_componentResized(ComponentEvent e)
  {
    try
    {
      double old_width = _width;
      double old_height = _height;

      _width = this.getWidth();
      _height = this.getHeight();

     // Example: growing from 400 to 600 wide gives mult_x = 1.5.
     double mult_x = _width / old_width;
      double mult_y = _height / old_height;

      // Any exception here, including a null array or one shorter than dataSum, is swallowed,
      // which can leave the arrays only partly scaled.
      for (int j = 0; j < itemLine2.dataSum; j++)
      {
        itemLine2._xPoints[j] = itemLine2._xPoints[j] * mult_x;
        itemLine2._yPoints[j] = itemLine2._yPoints[j] * mult_y;
      }

    }

    catch (Exception exp)
    {    //考虑数组越界异常
    }
  }

  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      stop();
      // Exits the process at once, so the data thread does not keep the JVM alive.
      System.exit(0);
    }
    super.processWindowEvent(e);
  }

      private void setIsRunning(boolean run)
    {
      isRunning = run;
    }

    private boolean getIsRunning()
    {
      return isRunning;
    }

    public void start()
    {
      // The guard keeps a call made while already running from starting the same thread a second
      // time.
      if (!getIsRunning())
      {
        // 将运行设置标志为true
        setIsRunning(true);
          //启动数据接收线程
        recieveDataThread.start();
      }
    }
    public void stop()
    {
      if(getIsRunning())
      {
        //将运行标志设置为false
        setIsRunning(false);
      }
    }
    private void initReceiveDataThread()
    {
      recieveDataThread = new Thread()
        {
          public void run()
          {
              // The flag is checked once per pass, so after stop the loop ends within one sleep.
              while (getIsRunning())
              {
                try
                {
                  setAllData();
                  repaint();
                  // Any exception, including an interrupt during sleep, is ignored, and the loop
                  // continues while the flag stays true.
                  this.sleep(sleepTime);
                }
                catch (Exception exp)
                {}
              }
          }
        };
    }

    private void setAllData()
    {
      // 50 samples per tick matches dataCountVerySecond, so with a 1000 ms sleep the line's
      // 500-entry window holds the last ten ticks.
      for(int j=0;j<50;j++)
      {
        float f2 = random.nextFloat() * 200;
        itemLine2.setData((int)f2);

      }
          jTextField3.setText(Arithmetic.getFormatTime( System.currentTimeMillis(),(byte) 2)) ;

    }

    public static void main(String[] args)
    {
      System.setProperty("user.dir", PicGlobals.getWorkingDir());


      WAMSCruveFrame _draw_rec_frame = new WAMSCruveFrame();
      _draw_rec_frame.setSize(400, 400);
      // The constructor has already started the data thread, so samples arrive as soon as the
      // dialog is shown.
      _draw_rec_frame.show();
    }

}
