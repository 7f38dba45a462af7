/*
 * Draws and hit-tests a labelled marker tied to a value on a ViewRuler. Its position is recomputed
 * from the ruler on every call, so the box follows the ruler without storing coordinates. The box
 * is centred on the ruler's x for the value and sits height plus distance above the ruler's start
 * y, joined to the ruler by a vertical stem. getSelectedShape both tests a point and records the
 * result in the selected flag that isSeleced reports.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import syrilia.monitor.shape.utilities.Arithmetic;

class Brand {

	double value;
	int width = 50;
	int height =20;
	int distance = 30;
    Color color;
	ViewRuler ruler;
	boolean isSelected =false;
	boolean isCanMoveX =true;
	boolean isCanMoveY =true;
    /**
     * 刻度线设置
     * @param v 值
     * @param vr 窗口刻度尺度信息
     */
    public Brand(double v,ViewRuler vr,Color _color) {
        value = v;
        ruler = vr;
        color =_color;
    }
    public boolean getIsCanMoveY(){
    	return isCanMoveY;
    }
    public void setIsCanMoveY(boolean b){
    	isCanMoveY = b;
    }
    public boolean getIsCanMoveX(){
    	return isCanMoveX;
    }
    public void setIsCanMoveX(boolean b){
    	isCanMoveX = b;
    }
    public boolean isSeleced(){
    	return isSelected;
    }
    public void setIsSeleced(boolean b){
    	isSelected = b;
    }
    public Color getColor(){
    	return color;
    }
    public double getValue(){
    	return value;
    }
    public void setValue(double v){
    	value =v;
    }
    /**
     * Hit test with strict bounds, so a point on the border misses, and it sets isSelected to the
     * outcome. With the default 50x20 box, distance 30, ruler x 200 and ruler start y 100, the box
     * spans x 175 to 225 and y 50 to 70.
     */
    public Rectangle getSelectedShape(int x, int y){
    	int startX =ruler.getXbyValue(value) - width/2;
    	int endX =startX +width;
    	int startY =ruler.getRulerStartY() - height -distance;
    	int endY =startY +height;
    	if(x>startX&&x<endX&&y>startY&&y<endY){
    		isSelected =true;
    		return new Rectangle(startX,startY, width, height);
    	}
    	isSelected =false;
    	return null;
    }
    public Rectangle getSelfRect(){
    	int startX =ruler.getXbyValue(value) - width/2;
    	@SuppressWarnings("unused")
    	int endX =startX +width;
    	int startY =ruler.getRulerStartY() - height -distance;
    	@SuppressWarnings("unused")
    	int endY =startY +height;
    	return new Rectangle(startX,startY, width, height);
    }
    public void setDistance(int i){
    	distance =i;
    }
    public int getStartX(){
    	return ruler.getXbyValue(value) - width/2 ;
    }
    public int getEndX(){
    	return ruler.getXbyValue(value) - width/2 +width;
    }
    public int getStartY(){
    	return ruler.getRulerStartY() - height -distance;
    }
    public int getEndY(){
    	return ruler.getRulerStartY() - height -distance +height;
    }
    public void paint(Graphics2D g) {
        int margin =6;
    	int itemx = ruler.getXbyValue(value);
    	int itemy = ruler.getRulerStartY();
        // The stem uses whatever colour g already holds, because the fill colour is only set
        // afterwards.
        g.drawLine(itemx,itemy,itemx,itemy-distance);
        // A null colour leaves the box unfilled; the black outline is drawn either way, and g is
        // left black afterwards.
        if(color!=null){
            g.setColor(color);
        	g.fillRect(itemx - width / 2, itemy - height-distance, width, height);
        }
        g.setColor(Color.black);
    	g.drawRect(itemx - width / 2, itemy - height-distance, width, height);
        String val = Arithmetic.formateByPrecision(value,ruler.getPrecision());
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(val);
        // Ascent minus descent serves as the text height, so the label is centred on the stem's x
        // and its baseline sits h/2 above the box's lower edge.
        int h = fm.getAscent() - fm.getDescent();
        g.drawString(val, itemx - w / 2, itemy - h / 2-distance);
    }
}
