/*
 * Applies a condition's line colour and blink state to figures. It redeclares the colour, fill,
 * blink and flag fields of ConditionAttribute, so these fields hide the parent's copies and the
 * overridden accessors here read and write only this class's fields, while visibility still lives
 * in the parent.
 */
package syrilia.dynamic;

import java.awt.Color;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FillProperty;
import syrilia.primitive.SavedFile;

public class ConditionColorAttribute extends ConditionAttribute
{
    public Color _lineColor;
    public FillProperty _fillProperty = null;
    public boolean _blink;
    /**
     * 实体是否添加变电站着色
     */
    public boolean isShowVolLineColor = false;
    public boolean isShowVolFillColor = false;
    
    public ConditionColorAttribute()
    {
    	
    }
    
    public void setLineColor(Color lineColor)
    {
        this._lineColor = lineColor;
    }
    
    public void setFillProperty(FillProperty fillProperty)
    {
        this._fillProperty = fillProperty;
    }
    
    public void setBlink(boolean blink)
    {
        this._blink = blink;
    }
    
    public Color getLineColor()
    {
        return this._lineColor;
    }

    public boolean getBlink()
    {
        return this._blink;
    }

    public FillProperty getFillProperty()
    {
    	return this._fillProperty;
    }
    
    public boolean getFill()
    {
    	boolean isFill = false;
    	if(this._fillProperty == null){
    		isFill = false;
    	} else {
    		isFill = true;
    	}
    	return isFill;
    }
    
    public Object clone()
    {
        // super.clone copies this object's own fields too; the fill is then replaced with a clone
        // of the FillProperty so source and copy do not share it.
        ConditionAttribute ca = (ConditionAttribute)super.clone();
        if(ca != null)
        {
        	if(this._fillProperty != null)
        	{
        		((ConditionColorAttribute)ca).setFillProperty((FillProperty)this._fillProperty.clone());
        	}
        }
        return ca;
    }

	public void setIsShowVolLineColor(boolean isShowVolLineColor) {
		this.isShowVolLineColor = isShowVolLineColor;
	}
	
	public void setIsShowVolFillColor(boolean isShowVolFillColor) {
		this.isShowVolFillColor = isShowVolFillColor;
	}

	public boolean getIsShowVolLineColor() {
		return isShowVolLineColor;
	}

	public boolean getIsShowVolFillColor() {
		return isShowVolFillColor;
	}
	
	public String toString()
	{
		return "CA  color="+this._lineColor+",blink="+_blink;
	}
	
	public void changeDynamicAttribute(SavedFile savedFile,FigPrimitive figPrimitive)
	{
		// Each figure in the primitive gets this blink state and line colour; when
		// getIsShowVolLineColor is true the colour is then overwritten with
		// figPrimitive.getVolColor(). The fill property is not applied to the figures.
		for(int i =0 ; i < figPrimitive.getFigs().size() ; i++)
		{
			Fig f = (Fig)figPrimitive.getFigs().get(i);
			Color volColor = Color.WHITE;
			if(figPrimitive != null){
				volColor = figPrimitive.getVolColor();
			}
			f.setBlink(this.getBlink());
			f.setOriginalColor(this.getLineColor());
			if(this.getIsShowVolLineColor()){
				f.setOriginalColor(volColor);
			}
		}
		
		
	}
	
	public void changeDynamicAttribute(Fig fig)
	{
		// Unlike the FigPrimitive overload, this never substitutes the vol colour.
		fig.setBlink(this.getBlink());
		fig.setOriginalColor(this.getLineColor());
	}
}
