/*
 * Two-click pan mode. A first left press fixes an anchor and starts a rubber-band line, mouse
 * moves stretch the line to the pointer, and a second left press scrolls the viewport by the
 * distance from the anchor to that point and clears the line. A right press during the second
 * stage cancels. pressFlag holds the stage, and the static line is drawn in XOR mode by paint;
 * click, move and drag events are also forwarded to the key set manager.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Hashtable;

import javax.swing.JViewport;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.util.FloatPoint;

public class FreeMoveMode extends Mode{
	
      private Hashtable keySetsIndex=new Hashtable();
         protected static final int FIRSTPRESS=1;
         protected static final int SECONDPRESS=2;

	/**
	 * FIRSTPRESS waits for the anchor click; SECONDPRESS waits for the target click or a cancel.
	 */
	int pressFlag=FIRSTPRESS;
	
	FloatPoint tempPoint=new FloatPoint();
	FloatPoint anchorPoint=new FloatPoint();
	Point scrollTo=new Point();
	
     /**
      * Static, so every instance shares and replaces the same line.
      */
     protected static Line2D line=null;  

	
	public FreeMoveMode(DrawPanel panel)
	{
	  super(panel);
          panel.setCursor(ResourceStorage.ModeMoveCursor);
	}
	
	
        public void mousePressed(MouseEvent e)
        {

            JViewport vp=drawPanel.getBrowser().getDrawScrollPane().getViewport();
            // Read before anything changes, so the second press computes the new position from
            // where the view stood at the click.
            Point tempPosition=vp.getViewPosition();

            switch(pressFlag)
            {
              case FIRSTPRESS :
              {
                 //按下左健
                 if(((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0))
                 {
                     pressFlag=SECONDPRESS;
                     anchorPoint.setX(e.getX());
                     anchorPoint.setY(e.getY());
                     line=new Line2D.Float(anchorPoint.getX(),anchorPoint.getY(),anchorPoint.getX(),anchorPoint.getY());
                     if(drawPanel.getBrowser().getNavigationFrame()!=null)
                          {

                          }
                          drawPanel.repaint();
                }
                //右健(在这时右健不起作用)
                if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0)
                {
                }
              }break;

              case SECONDPRESS:
              {
                 //按下左健
                 if(((e.getModifiers()&InputEvent.BUTTON1_MASK)!=0))
                {

                  pressFlag=FIRSTPRESS;
                  float screenScale=drawPanel.getBrowser().getApplicationProperty().getScreenScale();
                  tempPoint.setX(e.getX());
                  tempPoint.setY(e.getY());

                  // Example: with the anchor at (50,50), a click at (80,20) and the view at
                  // (100,100), the target is (70,130) before clamping.
                  FloatPoint renew=new FloatPoint(tempPoint.getX()-anchorPoint.getX(),tempPoint.getY()-anchorPoint.getY());
                  scrollTo.x= tempPosition.x-(int)renew.getX();
                  scrollTo.y= tempPosition.y-(int)renew.getY();

                  // The bounds use only the screen scale. The lower clamps run last, so a picture
                  // smaller than the viewport gives position 0.
                  int maxX=(int)(drawPanel.getManager().getLayManager().getCurrentLayWidth()*screenScale - vp.getWidth());
                  int maxY=(int)(drawPanel.getManager().getLayManager().getCurrentLayHeight()*screenScale - vp.getHeight());
                  if(scrollTo.x>maxX)
                      scrollTo.x=maxX;
                   if(scrollTo.y>maxY)
                      scrollTo.y=maxY;
                   if(scrollTo.x<0)
                      scrollTo.x=0;
                   if(scrollTo.y<0)
                      scrollTo.y=0;
                   vp.setViewPosition(scrollTo);
                   line=null;
                  if(drawPanel.getBrowser().getNavigationFrame()!=null)
                           {

                           }
                           drawPanel.repaint();
                   }

              //右健：取消操作
               if((e.getModifiers()&InputEvent.BUTTON3_MASK)!=0)
                 {
                   pressFlag=FIRSTPRESS;
                   line=null;
                    if(drawPanel.getBrowser().getNavigationFrame()!=null)
                           {

                            }
                            drawPanel.repaint();
		}

             }break;
           default: break;
          }
     }



     public void mouseClicked(MouseEvent e)
     {
       drawPanel.getManager().getKeySetManager().mouseClicked(e);
     }

     public void mouseMoved(MouseEvent e)
     {
       drawPanel.getManager().getKeySetManager().mouseMoved(e);
        //其他消息指定(第一次按下左健)
        if(pressFlag==SECONDPRESS)
        {
              tempPoint.setX(e.getX());
              tempPoint.setY(e.getY());
              line.setLine(anchorPoint.getX(),anchorPoint.getY(),tempPoint.getX(),tempPoint.getY());
          if(drawPanel.getBrowser().getNavigationFrame()!=null)
                {
                }
                drawPanel.repaint();

          }
     }

      public void mouseDragged(MouseEvent e)
      {
        drawPanel.getManager().getKeySetManager().mouseDragged(e);
      }


     public void quit(){}

     public void paint(Graphics g)
     {
        Graphics2D g2=(Graphics2D)g;
         // XOR mode is set on the caller's Graphics itself, so drawing the same line twice erases
         // it.
         g.setXORMode(Color.white);
         if(line!=null)
          g2.draw(line);
     }

     /**
     * Getter for property pressFlag.
     * @return Value of property pressFlag.
     */
     public int getPressFlag() {
          return pressFlag;
      }
    
      /**
       * Setter for property pressFlag.
       * @param pressFlag New value of property pressFlag.
       */
      public void setPressFlag(int pressFlag) {
         this.pressFlag = pressFlag;
      }
    
      /**
       * Getter for property tempPoint.
       * @return Value of property tempPoint.
       */
      public FloatPoint getTempPoint() {
         return tempPoint;
      }
    
      /**
       * Setter for property tempPoint.
       * @param tempPoint New value of property tempPoint.
       */
      public void setTempPoint(FloatPoint tempPoint) {
            this.tempPoint = tempPoint;
      }

}
