/*
 * Draws a translucent orange outline behind each FigPolygon in a held list. Calling
 * calLineBackgroundReset between draws steps the outline's alpha. draw traces each polygon's node
 * points into a closed path and strokes it 10 units wider than the polygon's own line. The list is
 * shared by reference through getPolygonList, getList and setPolygonList, and remove and removeAll
 * change it in place.
 */
package syrilia.browser.control.tidevm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Iterator;

import syrilia.browser.control.RedrawManager;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.util.FloatPoint;

public class PolygonBlinkMethod implements SupportBLink{
	/**
	 * Alpha cycles 50, 60, 70, 80, 90, 100, 110 and then back to 50. It is reset only once it
	 * exceeds 100, so the peak is 110, which is still a valid alpha.
	 */
	private int alpha=50;
	private ArrayList polygonList=new ArrayList();
	private RedrawManager reManager;
	
	public ArrayList getPolygonList() {
		return polygonList;
	}

	public void setPolygonList(ArrayList polygonList) {
		this.polygonList = polygonList;
	}
	public PolygonBlinkMethod(RedrawManager reManager){
		this.reManager=reManager;
	}
	public void calLineBackgroundReset()
	{
		if (alpha > 100) {
            alpha = 50;
        } else {
        	alpha = alpha + 10;
        }
	}

	public void drawBLinkBg(Graphics g,DrawPanel comp)
	{
		// Drawing on a copy keeps the stroke and color changes out of the caller's Graphics.
		Graphics2D g2d = (Graphics2D) g.create();
		draw(g2d);
	}
	private void draw(Graphics2D g)
	{
        Iterator it=polygonList.iterator();
		while(it.hasNext()){
			Object figure = it.next();
			// Items that are not FigPolygon are skipped, and polygons with fewer than two node
			// points draw nothing.
			if (figure instanceof FigPolygon) {
			 	FigPolygon figPolygon= (FigPolygon) figure;
			 	ArrayList list=figPolygon.getNodePoints();
			 	if (list.size() > 1) {
                        GeneralPath path = new GeneralPath();
                        path.moveTo(
                            ((FloatPoint) list.get(0)).getX(),
                            ((FloatPoint) list.get(0)).getY());

                        for (int i = 1; i < list.size(); i++) {
                            path.lineTo(
                                ((FloatPoint) list.get(i)).getX(),
                                ((FloatPoint) list.get(i)).getY());
                        }

                        path.closePath();
                        
                        // 绘制线段背景
                        float width = figPolygon.getLineWidth() + 10F;
                        // The stroke is the line width plus 10, so the outline extends about 5
                        // units past each side; for example, a 2-wide line gets a 12-wide stroke.
                        g.setStroke(new BasicStroke(width));
                        // Only alpha changes between draws; the color stays orange.
                        g.setColor(new Color(Color.orange.getRed(),
                                             Color.orange.getGreen(),
                                             Color.orange.getBlue(),
                                             alpha));
                        g.draw(path);
                }  			 	
			}
		 }
		
	}

	public void remove(Fig fig) {
		 // Removal uses equals and takes out only the first matching entry.
		 getList().remove(fig);
		
	}
	
	public void removeAll() {
		 getList().clear();		
	}
	public ArrayList getList() {
		return polygonList;
	}
	
}
