package syrilia.picture.properitysheet.renderers;

import com.l2fprod.common.swing.renderer.DefaultCellRenderer;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import syrilia.picture.PictureApplicationProperty;

public class LineStyleCellRenderer extends DefaultCellRenderer {
    
    private java.lang.Byte lineStyle;
    
    protected java.lang.String convertToString(java.lang.Object value) {
        
        lineStyle = (java.lang.Byte) value;
        return "";
    }
    
    protected javax.swing.Icon convertToIcon(java.lang.Object value) {
        
        return null;
    }
    
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        Graphics2D g2d = (Graphics2D) g;
        
        int x = 0;
        int y = 10;
        int width = 100;
        int height = 10;
        Line2D.Double line = new Line2D.Double(x, y, x + width, y);
        
        // style 7 is drawn as a jagged polygon instead of a dashed stroke
        if(lineStyle.byteValue() == 7){
            // The polygon's box starts at y-5=5 and is 100 wide and 10 high with teeth 10 wide, so
            // the shape spans y 5 to 15 around the line at y=10.
            int[][] points = getJagPoints(x, y - 5, width - x, height, 10);
            g2d.fillPolygon(points[0], points[1], points[1].length);
            
        }else{
            
            // Butt caps and round joins, with miter limit 2 and dash phase 1; the palette entry at
            // the style index is the dash pattern.
            Stroke currentStroke = new BasicStroke(1.0f,
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_ROUND,
                    2.0f,
                    PictureApplicationProperty.getApplicationProperty().getLineStylePalette()[lineStyle.byteValue()],
                    1.0f);
            g2d.setStroke(currentStroke);
            g2d.draw(line);
        }
    }
    
    /**
     * 结果为两个数组，第一个为所有点横坐标，第二个为所有点纵坐标。
     *
     * @param x 初始锯齿矩形左上角点的横坐标。
     * @param y 初始锯齿矩形左上角点的纵坐标。
     * @param width 锯齿矩形 底边长。
     * @param height 锯齿矩形 高。
     * @param mideoSize 锯齿矩形 每个尖头的大小。
     * @return 返回一个 二维数组 ，第一个为所有点横坐标。第二个为所有点纵坐标。
     */
    private int[][] getJagPoints(int x, int y, int width, int height, int mideoSize) {
        
        // Two base corners plus (width/mideoSize)*2-1 tip and valley points. For width 100 and
        // size 10 that gives 10*2-1+2=21 points; integer division drops any partial last tooth.
        int ponitSize = (width / mideoSize) * 2 - 1 + 2;
        int[] pointsX = new int[ponitSize];
        int[] pointsY = new int[ponitSize];
        
        pointsX[0] = x;
        pointsX[ponitSize - 1] = x + width;
        pointsY[0] = y + height;
        pointsY[ponitSize - 1] = y + height;
        for (int i = 1; i < ponitSize - 1; i += 1) {
            // Interior points step half a tooth along x. Odd indices are tips at the top y; even
            // indices are valleys at y+height/2. Tracing x=0, y=5, height 10, size 10: point 0 is
            // (0,15), point 1 is (5,5), point 2 is (10,10), point 19 is (95,5), and point 20
            // closes at (100,15).
            pointsX[i] = x + Math.round((float) i * mideoSize / (float) 2);
            if ((i % 2) == 0) {
                pointsY[i] = y + height / 2;
            } else {
                pointsY[i] = y;
            }
        }
        
        return new int[][]{pointsX, pointsY};
    }
}
