/*
 * Provides an abstract figure that is never drawn or selected on screen and instead holds a draw
 * panel and data engine for an on-demand computation. The panel-based constructor registers the
 * new figure with DynamicFigVirtualTool together with a record store from the data engine. A
 * caller marks the figure with setIsNeedCalculate(true), and proccess then runs the subclass's
 * calculate once and clears the mark.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.DataEngine;

public abstract class FigVirtual extends Fig
{

	private DrawPanel drawPanel = null;
	
	//label used to judge whether we should calculate the value.
	private boolean isNeedCalculate = false; 
	
	private DataEngine dataEngine = null;

    public FigVirtual(long id, float leftTopX_t, float leftTopY_t, float rightLowX_t, float rightLowY_t,Color originalColor_t, float lineWidth_t, int style_t, OuterLink outerLink_t)
    {
        super(id,leftTopX_t, leftTopY_t, rightLowX_t, rightLowY_t, originalColor_t, lineWidth_t,style_t, outerLink_t);
    }
    
    
    /**
     * Uses the panel's current id count as the id, a zero-size box at the origin, white color and
     * zero line width and style, with the panel passed as outer link. The data engine must be
     * assigned before registration because the record store is created through getDataEngine().
     */
    public FigVirtual(DrawPanel drawPanel_t, DataEngine dataEngine_t)
    {
    	//use 0 to initialize the location of the fig
    	this(drawPanel_t.getFileProperty().getIdCount(), 0, 0, 0, 0, Color.WHITE, 0, 0, drawPanel_t);
        
        drawPanel = drawPanel_t;
    	dataEngine = dataEngine_t;
    	DynamicFigVirtualTool.addVirtualFig(drawPanel, this,
    			getDataEngine().createRecordStoreForFigVirtual(this, drawPanel.getBrowser().getContourKindBean()));
        
    }
    

    public void paintReshapeHandle(Graphics graphics)
    {
    }

    public void paintMoveHandle(Graphics graphics)
    {
    }

    public void paintRotateHandle(Graphics graphics)
    {
    }

    public void paint(Graphics g, float scale, Color color)
    {
    }

    public void paint(Graphics g, float scale)
    {
    }

    public Shape getAppearance()
    {
        return null;
    }

    public boolean isSelectOn(float x, float y, float selectWidth)
    {
        return false;
    }
    
    protected abstract void calculate();
    
    public void destroy()
    {
    	
    }


	public final DrawPanel getDrawPanel()
	{
		return drawPanel;
	}


	public final void setDrawPanel(DrawPanel drawPanel_t)
	{
		drawPanel = drawPanel_t;
	}

	public void setIsNeedCalculate(boolean isNeedCalculate_t)
	{
		isNeedCalculate = isNeedCalculate_t;
	}
	
	public boolean getIsNeedCalculate()
	{
		return isNeedCalculate;
	}
	
	/**
	 * The flag is cleared only after calculate returns, so if calculate throws it stays set and
	 * the next call retries; repeated calls without a new request do nothing.
	 */
	public void proccess()
	{
		if(getIsNeedCalculate())
		{
			calculate();
			setIsNeedCalculate(false);
		}
	}

	public DataEngine getDataEngine()
	{
		return dataEngine;
	}

	
}
