/*
 * Draws a thumbnail of the draw panel's current layer, with its background lay, visible figures
 * and a green rectangle for the part shown in the main scroll viewport. A mouse press scrolls that
 * viewport to the place clicked. paint stores the thumbnail rectangle, the scale and the viewport
 * rectangle in fields, and this_mousePressed reads them, so clicks only make sense after a paint.
 * The display size starts at 0 and must be set through setDisplaySize before anything shows.
 */
package syrilia.picture.interaction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;

import javax.swing.JPanel;

import syrilia.ApplicationProperty;
import syrilia.fig.Fig;

public class NavigationPanel extends JPanel 
{

    private DrawPanel drawPanel;

    private ApplicationProperty applicationProperty;

    /**
     * Thumbnail pixels per draw-panel pixel, recomputed on every paint.
     */
    double scale ;
    
    int drawPanelX;
    
    int drawPanelY;
    
    int drawPanelWidth;
    
    int drawPanelHeight;
    
    int viewportX;
    
    int viewportY;
    
    int viewportWidth;
    
    int viewportHeight;

    public int displaywidth;

    public int displayheight;

    public NavigationPanel(DrawPanel drawPanel) 
    {
        this.drawPanel = drawPanel;
        this.applicationProperty = this.drawPanel.getApp();
        // The display fields are still 0 here, so the preferred size is 0 by 0.
        this.setPreferredSize(new Dimension(displaywidth, displayheight));
        init();
    }

    private void init() 
    {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) 
            {
                this_mousePressed(e);
            }
        });
    }

    public void paint(Graphics g) 
    {

        // Fits the longer side of the layer to the display and centers the other side. Example: a
        // 2000 by 1000 layer with display 500 gives width 500, height 250 and a y offset of
        // (500-250)/2+1 = 126.
        if (drawPanel.getManager().getLayManager().getCurrentLayWidth() > drawPanel
                .getManager().getLayManager().getCurrentLayHeight()) {
            // The scale comes from the draw panel component's width, not from the layer width.
            scale = (double) displaywidth / drawPanel.getWidth();
            drawPanelWidth = displaywidth;
            drawPanelHeight =(int) (displaywidth *  drawPanel.getManager().getLayManager().getCurrentLayHeight() / drawPanel
                    .getManager().getLayManager().getCurrentLayWidth());
            drawPanelX = 1;
            drawPanelY=(displayheight-drawPanelHeight)/2+1;
        } else {
            scale = (double) displayheight / drawPanel.getHeight();
            drawPanelHeight = displayheight;
            drawPanelWidth = (int) (displayheight * drawPanel
                    .getManager().getLayManager().getCurrentLayWidth() / drawPanel.getManager().getLayManager().getCurrentLayHeight()) ;
            drawPanelY = 1;
            drawPanelX=(displaywidth-drawPanelWidth)/2+1;
        }

        viewportWidth = (int) (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getWidth() *  scale);
        viewportHeight = (int) (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getHeight() *  scale);
        // When the viewport is narrower than the draw panel plus 10, the rectangle follows the
        // scroll position, shifted by 5 to match the +5 in this_mousePressed. Otherwise the
        // rectangle is centered over the thumbnail.
        if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getWidth() < drawPanel.getWidth() + 10) 
        {
            viewportX =(int)( (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getX()-5) *scale+drawPanelX);
        }
        else
        {
            viewportX =drawPanelX-(viewportWidth-drawPanelWidth)/2;
        }
        
        if (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getHeight()<drawPanel.getHeight()+10) 
        {
            viewportY =(int)( (drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().getViewPosition().getY()-5) *scale+drawPanelY);
        }
        else 
        {
            viewportY=drawPanelY-(viewportHeight-drawPanelHeight)/2;
        }
        // Keeps the rectangle within the display and pins it to the edge when it would exceed it.
        if (viewportWidth> displaywidth+1) 
        {
            viewportWidth=displaywidth+1;
            viewportX=0;
        }
        if (viewportHeight>displayheight+1) 
        {
            viewportHeight=displayheight+1;
            viewportY=0;
        }
        // 画背景区域
        g.setColor(Color.lightGray);

        // The extra 2 pixels also cover the 1-pixel border around the thumbnail.
        g.fillRect(0, 0, displaywidth + 2, displayheight + 2);

        g.setColor(drawPanel.getFileProperty().getBackgroundColor());
        g.fillRect(drawPanelX, drawPanelY, drawPanelWidth, drawPanelHeight);
        
        g.setColor(Color.black);
        g.drawRect(drawPanelX-1,drawPanelY-1,drawPanelWidth+1,drawPanelHeight+1);

        // 获得画板的背景画面
        Graphics2D g2D = (Graphics2D) (g.create());
        AffineTransform at = new AffineTransform();
        at.setToTranslation(drawPanelX,drawPanelY);
        // The same factor, taken from the widths, scales both axes, so the layer keeps its aspect
        // ratio.
        at.scale(drawPanelWidth / drawPanel.getManager().getLayManager().getCurrentLayWidth(),
                drawPanelWidth / drawPanel.getManager().getLayManager().getCurrentLayWidth());
        g2D.transform(at);
        drawPanel.getManager().getLayManager().getBackgroundLay().paint(g2D);

        // 获得画板上所有图形
        ArrayList v = drawPanel.getManager().getAllVisibledFigs();
        for (int i = 0; i < v.size(); i++) 
        {
            Fig fig = (Fig) v.get(i);
            // Figures whose exist flag is false are not drawn.
            if (!fig.getExistFlag()) 
            {
                continue;
            }
            fig.paint(g2D);
        }
        // 画当前显示范围
        g.setColor(Color.green);
        // Drawn on g, not g2D, so the rectangle is in untransformed thumbnail coordinates.
        g.drawRect(viewportX, viewportY,viewportWidth, viewportHeight);
    }

    // mousePressed
    void this_mousePressed(MouseEvent e) 
    {
        // Moves horizontally only when the rectangle is narrower than the thumbnail. It centers on
        // the click and is then clamped to the thumbnail with a 1-pixel margin.
        if (viewportWidth<drawPanelWidth)
        {
            viewportX=e.getX()-viewportWidth/2;
            if (viewportX < drawPanelX - 1)
                viewportX = drawPanelX - 1;
            if (viewportX + viewportWidth > drawPanelX + drawPanelWidth + 1)
                viewportX = drawPanelX + drawPanelWidth - viewportWidth + 1;
            
        }
      
        if (viewportHeight<drawPanelHeight)
        {
            viewportY=e.getY()-viewportHeight/2;
            if (viewportY < drawPanelY - 1)
                viewportY = drawPanelY - 1;
            if (viewportY + viewportHeight > drawPanelY + drawPanelHeight + 1)
                viewportY = drawPanelY + drawPanelHeight - viewportHeight + 1;
        }
        // Converts back to draw-panel pixels, reverses the 5 shift used in paint and clamps at 0.
        // Example: scale 0.25, viewportX 126 and drawPanelX 1 give 125/0.25+5 = 505.
        int x = (viewportX - drawPanelX)/scale+5 < 0 ? 0 : (int) ((viewportX - drawPanelX)/scale + 5);
        int y = (viewportY - drawPanelY)/scale+5 < 0 ? 0 : (int) ((viewportY - drawPanelY)/scale + 5);
        drawPanel.getBaseFrame().getDrawScrollPanel().getViewport().setViewPosition(new Point(x, y));
        drawPanel.getBaseFrame().repaint();
    }

    public void setDisplaySize(int w) 
    {
        // The display is always square, so both sides take w.
        displaywidth = w;
        displayheight = w;

    }
}
