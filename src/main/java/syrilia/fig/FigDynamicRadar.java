/*
 * Represents a radar area figure that keeps its bounds adjusted and forwards database updates to
 * its dynamic-data parts. Each coordinate setter calls adjust after the change. The Swing
 * component is created lazily once and shown or hidden along with the exist flag. change finds
 * visible elements with this figure's id and passes the update to each part whose type code is 10.
 */
package syrilia.fig;

import java.awt.Graphics2D;

import javax.swing.JComponent;

import org.jdom.Element;

import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicDataAttribute;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.meta.mef.DynamicRadarPanel;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class FigDynamicRadar extends FigArea {

    private static final long serialVersionUID = 7134500455540517700L;
    float radius;

    public FigDynamicRadar(long id, FloatPoint leftTop, FloatPoint rightLow, OuterLink link) {

        super(id, leftTop, rightLow, link);
        // radar shape id
        shapeID=80;
        

    }

    public void paintArea(Graphics2D g) {
        

    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        System.err.println("radius==="+this.radius);
    }

    /**
     * Serialises like any area but renames the element to Radar.
     */
    public Element toElement(DrawPanel drawPanel) {

        Element ele = super.toElement(drawPanel);

        ele.setName("Radar");

        return ele;
    }

    /**
     * Creates the DynamicRadarPanel on the first call and reuses it afterwards.
     */
    public JComponent getAreaComponent() {
        if (areaComponent == null) {
            areaComponent = new DynamicRadarPanel();
        }

        return areaComponent;
    }

    /**
     * Each coordinate setter re-runs adjust right after storing the new value.
     */
    public void setLeftTopX(float leftTopX) {

        super.setLeftTopX(leftTopX);
        super.adjust();
    }

    public void setLeftTopY(float leftTopY) {
        super.setLeftTopY(leftTopY);
        super.adjust();
    }

    public void setRightLowX(float rightLowX) {
        super.setRightLowX(rightLowX);
        super.adjust();
    }

    public void setRightLowY(float rightLowY) {
        super.setRightLowY(rightLowY);
        super.adjust();
    }

    /**
     * Scans every visible element for ones whose id matches this figure, and hands the update,
     * together with this figure, to each part with type code 10, cast to DynamicDataAttribute.
     */
    public void change(DBlinkage dbLNK, syrilia.browser.view.DrawPanel drawPanel) {
    	System.err.println("========");
    	for(FigElement fe:drawPanel.getManager().getAllVisibledFigElements())
    	{
    		if( fe.getId()==this.getId())
    		{
    			for(ElementPartBase epb : fe.getElementPart()){
    				// dynamic data part
    				if (epb.getTypeCode() == 10){
    					((DynamicDataAttribute)epb).change(dbLNK, this, drawPanel);
    				}
    			}
    		}
    	}

    }

    /**
     * Keeps the area component's visibility matched to the exist flag once a component exists.
     */
    public void setExistFlag(boolean flag) {
        super.setExistFlag(flag);
        if (super.getAreaComponent() != null) {
            super.getAreaComponent().setVisible(flag);
        }
    }
}
