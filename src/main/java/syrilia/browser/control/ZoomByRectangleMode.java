/*
 * Picks one of two nested mouse strategies for zooming a DrawPanel to a rectangle the user draws,
 * based on a version setting, and forwards every input, paint and quit call to it. In the
 * double-click strategy, a first left press fixes an anchor and pointer motion rubber-bands an XOR
 * rectangle. A second left press then zooms and recenters, and a right press in between cancels.
 * In the drag strategy, a left press fixes the anchor, dragging updates the rectangle that paint
 * draws, and release zooms and recenters. Both turn the rectangle into a target scale from the
 * ratio of viewport size to rectangle size, then move the view so the rectangle's center lands
 * mid-view.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.version.VersionConfigure;

public class ZoomByRectangleMode extends Mode {
    /**
     * The concrete strategy, chosen once in the constructor; every override below only forwards to
     * it, so this wrapper keeps no selection state of its own.
     */
    protected Mode proxyMode = null;

    /**
     * Cached setting, read lazily on the first call and then shared by every instance in the JVM,
     * so later changes to the version setting are not seen.
     */
    private static String modeConfigure = null;
    /**
     * The trimmed setting must equal "0" to select the double-click strategy; any other value
     * selects the drag strategy.
     */
    private static final String MODEDBCLICK = "0";
    private static final String MODEDRAG    = "1";
    

    /**
     * Builds the strategy on the same panel; both strategies set the panel cursor to the move
     * cursor when constructed.
     */
    public ZoomByRectangleMode(DrawPanel drawPanel) {
        super(drawPanel);

        this.proxyMode = createDefaultMode(drawPanel);
    }
    
    /**
     * 得到模式配置字符串
     * @return 模式标记字符串
     */
    public static String getModeConfigure(){
        if (modeConfigure == null){
            // The value is trimmed, so surrounding spaces in the setting do not change which
            // strategy is chosen.
            modeConfigure = VersionConfigure.getInstance().getVersionInfo("App_ZoomByRectangleMode").getValue().toString().trim();
        }
        return modeConfigure;
    }
    
    /**
     * 根据模式配置创建实际处理的模式
     */
    private Mode createDefaultMode(DrawPanel drawPanel) {
        Mode modeInstance = null;
    
        if ( getModeConfigure().equals(MODEDBCLICK)){
            modeInstance = new ZoomByRectangleModeDBClick(drawPanel); 
        }else{
            modeInstance = new ZoomByRectangleModeDrag(drawPanel); 
        }
        
        return modeInstance;
    }
    
    

    /**
     * Neither nested strategy overrides the key handlers or mouseWheelMoved, so these forwards
     * reach the inherited Mode implementations.
     */
    public void keyPressed(KeyEvent e) {
        proxyMode.keyPressed(e);
    }

    public void keyReleased(KeyEvent e) {
        proxyMode.keyReleased(e);
    }

    public void keyTyped(KeyEvent e) {
        proxyMode.keyTyped(e);
    }

    public void mouseClicked(MouseEvent e) {
        proxyMode.mouseClicked(e);
    }

    public void mouseDragged(MouseEvent e) {
        proxyMode.mouseDragged(e);
    }

    public void mouseMoved(MouseEvent e) {
        proxyMode.mouseMoved(e);
    }

    public void mousePressed(MouseEvent e) {
        proxyMode.mousePressed(e);
    }

    /**
     * The double-click strategy does not override mouseReleased, so in that mode this reaches the
     * inherited Mode implementation.
     */
    public void mouseReleased(MouseEvent e) {
        proxyMode.mouseReleased(e);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        proxyMode.mouseWheelMoved(e);
    }

    public void paint(Graphics g) {
        proxyMode.paint(g);
    }

    public void quit() {
        proxyMode.quit();
    }
   
    //=======================================
    //本类使用的内容类
    /**
     * 双击模式
     */
    static public class ZoomByRectangleModeDBClick extends Mode {
        /**
         * Two-state machine: FIRST_PRESS waits for the anchor click, and SECOND_PRESS means a
         * rectangle is being rubber-banded and the next left press commits it.
         */
        private final static int  FIRST_PRESS = 1; 
        private final static int  SECOND_PRESS = 2;
    
        private int pressFlag = FIRST_PRESS;
    
        /**
         * The anchor stays fixed from the first press; the two corner fields are rebuilt from the
         * anchor and the current pointer on every update.
         */
        private FloatPoint      anchorPoint      = new FloatPoint(); // 锚点
        private FloatPoint      topAndLeftPoint = new FloatPoint(); // 拖动过程起始点
        private FloatPoint      bottomAndRightPoint = new FloatPoint(); // 拖动过程现在的点
        
        /**
         * Static, so shared by all instances; after a first press they refer to the same objects
         * as this instance's corner fields and are used to erase the last XOR rectangle before the
         * next is drawn.
         */
        public static FloatPoint rem_topAndLeftPoint = new FloatPoint();
        public static FloatPoint rem_bottomAndRightPoint = new FloatPoint();
        private int[] points = new int[4];

        /**
         * Creates a new ZoomByRectangleModeDBClick object.
         */
        public ZoomByRectangleModeDBClick(DrawPanel drawPanel) {
            super(drawPanel);
    
            // 设置缺省的光标
            drawPanel.setCursor(ResourceStorage.ModeMoveCursor);
        }
    
       
        /**
         * Paints only while rubber-banding. XOR with white means drawing the same rectangle twice
         * restores the pixels underneath. g.create() works on a copy so the XOR mode does not
         * carry over to the caller's Graphics.
         */
        public void paint(Graphics g) {
            if( pressFlag== SECOND_PRESS) {
                //绘制矩形
                Graphics clip = g.create();
                clip.setXORMode(Color.white);
                clip.drawRect((int) topAndLeftPoint.getX(), (int) topAndLeftPoint.getY(), (int) (bottomAndRightPoint.getX() - topAndLeftPoint.getX())
                        , (int) (bottomAndRightPoint.getY() - topAndLeftPoint.getY()));
            }   
        }
    
        public void mouseMoved(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseMoved(e);
            // Plain motion updates the rubber band only between the two clicks; in FIRST_PRESS
            // only the key-set forwarding above runs.
            switch(pressFlag) {
                case  SECOND_PRESS:
                    // Erase step: redrawing the previous rectangle in XOR removes it before the
                    // new one is drawn at the end of this case.
                    drawRect(this.rem_topAndLeftPoint, this.rem_bottomAndRightPoint);
                    // Converts the int pointer coordinate to float through its decimal string; for
                    // example, x=120 becomes 120.0f.
                    rem_bottomAndRightPoint.setX(Float.parseFloat(String.valueOf(e.getX())));
                    rem_bottomAndRightPoint.setY(Float.parseFloat(String.valueOf(e.getY())));
                    // Rebuilt from the fixed anchor each time rather than adjusted incrementally,
                    // so the rectangle always spans anchor to pointer.
                    topAndLeftPoint.setPoint(anchorPoint);
                    bottomAndRightPoint.setPoint(e.getX(),e.getY());
                    Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
                    //判断是否画缩略图
                    if(drawPanel.getBrowser().getNavigationFrame()!=null)
                        drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                    //重画矩形
                    drawRect(topAndLeftPoint, bottomAndRightPoint);
                      break;
                
            }

        }
    
        public void mouseDragged(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseDragged(e);
            switch(pressFlag) {
                case  SECOND_PRESS:
                    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 判断是否为鼠标左键
                        // Erases the previous rectangle first. The viewport test that follows
                        // converts the event point from panel to viewport coordinates by
                        // subtracting the view position. It breaks out when the pointer lies
                        // outside either the viewport or the panel.
                        drawRect(this.rem_topAndLeftPoint, this.rem_bottomAndRightPoint);
                        //得到当前视图
                        JViewport currentViewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();
                        //如果拖动的鼠标的位置超过当前的视图，则不再重绘，直接返回
                        if(!currentViewport.contains((int)(e.getPoint().getX()-currentViewport.getViewPosition().getX()), 
                                                     (int)(e.getPoint().getY()-currentViewport.getViewPosition().getY())) 
                            || !drawPanel.contains(e.getPoint())) 
                        	break;
                        topAndLeftPoint.setPoint(anchorPoint);
                        bottomAndRightPoint.setPoint(e.getX(),e.getY());
                        Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
                        //判断是否画缩略图
                        if(drawPanel.getBrowser().getNavigationFrame()!=null)
                            drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                        //重画矩形
                        drawRect(topAndLeftPoint, bottomAndRightPoint);
                        drawPanel.repaint();
                    }
                    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
    
                    }
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
    
                    }
                    break;
            }
        }
    
    
        public void mouseClicked(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseClicked(e);
        }
    
        public void mousePressed(MouseEvent e) {
            
            switch(pressFlag) {
                //第一次按下
                case FIRST_PRESS:
                    //鼠标左键
                    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 判断是否为鼠标左键
                        // Fixes the anchor and collapses both corners onto it; the static erase
                        // references are pointed at these same corner objects, so later erase
                        // calls see each updated rectangle.
                        pressFlag = SECOND_PRESS;
                        anchorPoint.setPoint(e.getX(), e.getY()); //保存笛卡尔坐标
                        topAndLeftPoint.setPoint(anchorPoint);
                        bottomAndRightPoint.setPoint(anchorPoint);
                        this.rem_topAndLeftPoint = topAndLeftPoint;
                        this.rem_bottomAndRightPoint =bottomAndRightPoint;
                    }
                    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
    
                    }
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
    
                    }
                    break;
                //第二次按下
                case SECOND_PRESS:
                    //鼠标左键
                    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) { // 判断是否为鼠标左键
                        setPAINT();
                        // Switching back to FIRST_PRESS here means paint stops drawing the
                        // rectangle for the repaint issued at the end of this branch.
                        pressFlag = FIRST_PRESS;
                        topAndLeftPoint.setPoint(anchorPoint);
                        bottomAndRightPoint.setPoint(e.getX(), e.getY());
                        Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
                        //判断是否画缩略图
                        if(drawPanel.getBrowser().getNavigationFrame()!=null)
                            drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                        //得到当前视图
                        JViewport currentViewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();
                        //计算缩放比例 
                        float dpi =  applicationProperty.getScreenScale();
                        float widthScale = applicationProperty.getWidthScale();
                        float highScale  = applicationProperty.getHighScale();
                        //计算中心点,并将中心点坐标系转为实际坐标系 
                        float centerX = ((topAndLeftPoint.getX()+bottomAndRightPoint.getX())/2)/dpi/widthScale;
                        float centerY = ((topAndLeftPoint.getY()+bottomAndRightPoint.getY())/2)/dpi/highScale;
                        //计算相对视图的缩放比率
                        float currentWidth  = (bottomAndRightPoint.getX()- topAndLeftPoint.getX()) ; 
                        float currentHighth = (bottomAndRightPoint.getY()- topAndLeftPoint.getY()) ;
                        // Viewport size over rectangle size per axis; a zero side makes that float
                        // ratio infinite instead of throwing, so the other axis wins the minimum
                        // below. For example, an 800x600 viewport and a 200x100 rectangle give
                        // ppX=4 and ppY=6.
                        float ppX = currentViewport.getWidth()/currentWidth;
                        float ppY = currentViewport.getHeight()/currentHighth;
                        //计算缩放后的dpi
                        float resultDPI = 0;
                        // The smaller ratio keeps the whole rectangle visible; with the numbers
                        // above, resultDPI = 4 * dpi.
                        if(ppX<ppY)
                            resultDPI = ppX*dpi;
                        else
                            resultDPI = ppY*dpi;
                        //放大或缩小功能，判断鼠标的移动方向由参考位置点决定
                        if ( e.getX() < anchorPoint.getX()) resultDPI=1;
                            // Only the assignment above depends on the if. The zoom runs for every
                            // second left press whose rectangle is not a single point.
                            if (currentWidth > 0 || currentHighth > 0) drawPanel.getManager().zoomSurroundCenterTo(resultDPI);
                        //获取视图坐标系的左上角位置    
                        float currentdpi =  applicationProperty.getScreenScale();    
                        // The screen scale is read again after the zoom call, so the half-viewport
                        // offset uses the scale that call left. Subtracting that offset from the
                        // center puts the center mid-view: center 200, width 800, scale 4 and
                        // widthScale 1 give X = 200 - 400/4 = 100. getWidth()/2 is integer
                        // division.
                        float X = centerX-((currentViewport.getWidth()/2)/currentdpi)/widthScale; 
                        float Y = centerY-((float) (currentViewport.getHeight()/2)/currentdpi)/highScale;
                        //视图平移
                        drawPanel.getManager().moveViewTo(X,Y);
                        //判断是否画缩略图
                        if(drawPanel.getBrowser().getNavigationFrame()!=null)
                            drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                        drawPanel.repaint();
                    }
                    //鼠标中键
                    if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {
    
                    }
                    //鼠标右键
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                       //取消框选
                        pressFlag = FIRST_PRESS;
                        //判断是否画缩略图
                        if(drawPanel.getBrowser().getNavigationFrame()!=null)
                            drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                        // Redrawing the current rectangle in XOR erases it; with pressFlag already
                        // back at FIRST_PRESS, paint no longer draws it either.
                        drawRect(this.topAndLeftPoint, this.bottomAndRightPoint);
                    }
                    break;
            }
            
    
    
        }
    
        /**
         * Does nothing; pressFlag and the corner points keep their current values.
         */
        public void quit() {
        }
        /**
         * @return pressFlag 返回 pressFlag。
         */
        private int getPressFlag() {
            return pressFlag;
        }
        /**
         * @param pressFlag 要设置的 pressFlag。
         */
        private void setPressFlag(int pressFlag) {
            this.pressFlag = pressFlag;
        }
        /**
         * 绘制矩形选定区域
         * @param STARTPOINT    起点
         * @param ENDPOINT      终点
         */
        public void drawRect(FloatPoint STARTPOINT,FloatPoint ENDPOINT) {
            // Draws on a Graphics taken straight from the panel, outside paint. With zero arc
            // sizes, drawRoundRect draws a plain rectangle, and XOR with white lets a second
            // identical call erase it. Each side is end minus the truncated start, then truncated.
            Graphics g = drawPanel.getGraphics();
            g.setXORMode(Color.white);
            g.drawRoundRect((int) STARTPOINT.getX(), (int) STARTPOINT.getY(), (int) (ENDPOINT.getX() - (int) STARTPOINT.getX()),
                        (int) (ENDPOINT.getY() - (int) STARTPOINT.getY()), 0, 0);
            
        }
        public void setXOR() {
            drawPanel.getGraphics().setXORMode(Color.red); 
        }
        public void setPAINT() {
            drawPanel.getGraphics().setPaintMode(); 
        }

    }
    
    /**
     * 拖动模式
     */
    static public class ZoomByRectangleModeDrag extends Mode {
   
        /**
         * The anchor is set on left press, the corners are rebuilt from anchor and pointer on each
         * drag, and all three are reset to (0,0) after release.
         */
        private FloatPoint      anchorPoint      = new FloatPoint(); // 锚点
    	private FloatPoint      topAndLeftPoint = new FloatPoint(); // 拖动过程起始点
    	private FloatPoint      bottomAndRightPoint = new FloatPoint(); // 拖动过程现在的点

    	/**
         * 构造函数
         * Creates a new ZoomByRectangleModeDrag object.
         */
        public ZoomByRectangleModeDrag(DrawPanel drawPanel) {
            super(drawPanel);

            // 设置缺省的光标
            drawPanel.setCursor(ResourceStorage.ModeMoveCursor);
        }

        public void paint(Graphics g) {
            // Draws whenever the corners differ, which holds only between a drag update and the
            // next press or release, since both of those collapse the corners onto one point.
            if ( !topAndLeftPoint.equals(bottomAndRightPoint)) {
                //绘制矩形
                Graphics clip = g.create();
                clip.setXORMode(Color.white);
                clip.drawRect((int) topAndLeftPoint.getX(), (int) topAndLeftPoint.getY(), (int) (bottomAndRightPoint.getX() - topAndLeftPoint.getX())
                        , (int) (bottomAndRightPoint.getY() - topAndLeftPoint.getY()));
            }   
        }

        public void mouseMoved(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseMoved(e);
        }
    
        public void mouseDragged(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseDragged(e);
            //左键拖动，进入正在拖动模式
            if (SwingUtilities.isLeftMouseButton(e)) {
                
                //得到当前视图
                JViewport currentViewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();
                //如果拖动的鼠标的位置超过当前的视图，则不再画矩形图，直接返回
                if(!currentViewport.contains((int)(e.getPoint().getX()-currentViewport.getViewPosition().getX()), 
                                             (int)(e.getPoint().getY()-currentViewport.getViewPosition().getY())) 
                                             || !drawPanel.contains(e.getPoint())) return ;
            
                // Reached only for left-button drags inside the viewport and panel. The rectangle
                // is then shown by repaint calling paint, not by direct XOR drawing as in the
                // double-click variant.
                topAndLeftPoint.setPoint(anchorPoint);
                bottomAndRightPoint.setPoint(e.getX(),e.getY());
                Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
                //判断是否画缩略图
                if(drawPanel.getBrowser().getNavigationFrame()!=null)
                    drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                    
                drawPanel.repaint();
            }
 
        }

        public void mouseClicked(MouseEvent e) {
            drawPanel.getManager().getKeySetManager().mouseClicked(e);
        }

        /**
         * Only the left button starts a selection; both corners collapse onto the anchor, so paint
         * draws nothing until the first drag.
         */
        public void mousePressed(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                anchorPoint.setPoint(e.getX(), e.getY()); //保存笛卡尔坐标
                topAndLeftPoint.setPoint(anchorPoint);
                bottomAndRightPoint.setPoint(anchorPoint);
            }
        }

        /**
         * Commits a left-button selection with the same scale fit and recentering arithmetic as
         * the double-click variant, taking the release point as the far corner.
         */
        public void mouseReleased(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
                setPAINT();
                topAndLeftPoint.setPoint(anchorPoint);
                // Uses the release point even when the last drag update was skipped for leaving
                // the viewport, so the committed rectangle can differ from the one last drawn.
                bottomAndRightPoint.setPoint(e.getX(), e.getY());
                Algorithm.orderTwoPoint(topAndLeftPoint, bottomAndRightPoint);
                //判断是否画缩略图
                if(drawPanel.getBrowser().getNavigationFrame()!=null)
                drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                
                //得到当前视图
                JViewport currentViewport = drawPanel.getBrowser().getDrawScrollPane().getViewport();
                
                //计算缩放比例 
                float dpi =  applicationProperty.getScreenScale();
                float widthScale = applicationProperty.getWidthScale();
                float highScale  = applicationProperty.getHighScale();
            
                //计算中心点
                float centerX = ((topAndLeftPoint.getX()+bottomAndRightPoint.getX())/2)/dpi/widthScale;
                float centerY = ((topAndLeftPoint.getY()+bottomAndRightPoint.getY())/2)/dpi/highScale;

                //计算相对视图的缩放比率
                float currentWidth  = (bottomAndRightPoint.getX()- topAndLeftPoint.getX()) ; 
                float currentHighth = (bottomAndRightPoint.getY()- topAndLeftPoint.getY()) ;
                float ppX = currentViewport.getWidth()/currentWidth;
                float ppY = currentViewport.getHeight()/currentHighth;
                //计算出新缩放比例
                float resultDPI = 0;
                if(ppX<ppY)
                    resultDPI = ppX*dpi;
                else
                    resultDPI = ppY*dpi;
                
                //放大或缩小功能，判断鼠标的移动方向由参考位置点决定
                if ( e.getX() < anchorPoint.getX()) resultDPI=1;
                //初始化参考位置点
                anchorPoint.setPoint(0.0f, 0.0f);               
                // Reset to (0,0) only after the size and center are captured in locals, so paint
                // draws nothing on the repaints below.
                topAndLeftPoint.setPoint(anchorPoint);
                bottomAndRightPoint.setPoint(anchorPoint);
                // Zooms only when either side exceeds 10 pixels; smaller rectangles, such as a
                // plain click, only repaint. For example, a 5x8 rectangle does not zoom, but a
                // 5x12 one does.
                if( (currentWidth>10) || (currentHighth>10) ) {
                    //按中心缩放
                    drawPanel.getManager().zoomSurroundCenterTo(resultDPI);
                    
                    //获取视图坐标系的左上角位置    
                    float currentdpi =  applicationProperty.getScreenScale();    
                    // Same offset as the double-click variant; the float cast applies after the
                    // int division, so an 801-pixel-wide viewport contributes 400.
                    float X = centerX-(float) (currentViewport.getWidth()/2)/currentdpi/widthScale; 
                    float Y = centerY-(float) (currentViewport.getHeight()/2)/currentdpi/highScale;

                    //视图平移
                    drawPanel.getManager().moveViewTo(X,Y);
                    
                    //判断是否画缩略图
                    if(drawPanel.getBrowser().getNavigationFrame()!=null)
                    drawPanel.getManager().getRedrawManager().redrawDisplayBuffer();
                    //repaint
                    drawPanel.repaint();
               } else {
                    drawPanel.repaint();
               }
            }
        }

        public void quit() {
        }
        
 
        
        /**
         * 绘制矩形选定区域
         * @param STARTPOINT    起点
         * @param ENDPOINT      终点
         */
        public void drawRect(FloatPoint STARTPOINT,FloatPoint ENDPOINT) {
            Graphics g = drawPanel.getGraphics();
            g.setXORMode(Color.white);
            g.drawRoundRect((int) STARTPOINT.getX(), (int) STARTPOINT.getY(), (int) (ENDPOINT.getX() - (int) STARTPOINT.getX()),
                        (int) (ENDPOINT.getY() - (int) STARTPOINT.getY()), 0, 0);
        }
        public void setXOR() {
            drawPanel.getGraphics().setXORMode(Color.red); 
        }
        public void setPAINT() {
            drawPanel.getGraphics().setPaintMode(); 
        }

    } // end ZoomByRectangleModeDrag
    
} // end ZoomByRectangleMode
