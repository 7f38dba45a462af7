/*
 * Base holder for the display attributes a condition applies to a figure: line colour, fill,
 * visibility, blink and the isShowVolLineColor and isShowVolFillColor flags. The two
 * changeDynamicAttribute overloads do nothing here; subclasses override them to push these values
 * onto a Fig or onto every figure of a FigPrimitive. clone is shallow, so a copy shares the
 * FillProperty with its source.
 */
package syrilia.dynamic;

import java.awt.Color;
import java.io.Serializable;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FillProperty;
import syrilia.primitive.SavedFile;

/**
 * 父类
 *
 */
public class ConditionAttribute implements Serializable, Cloneable
{
    private static final long serialVersionUID = 991010029339333L;
    public Color _lineColor;
    public FillProperty _fillProperty = null;
    public boolean _visible;
    public boolean _blink;
    /**
     * 实体是否添加变电站着色
     */
    public boolean isShowVolLineColor = false;
    public boolean isShowVolFillColor = false;
    
    public ConditionAttribute()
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
    
    public void setVisible(boolean visible)
    {
        this._visible = visible;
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

    public boolean getVisible()
    {
        return this._visible;
    }

    public FillProperty getFillProperty()
    {
    	return this._fillProperty;
    }
    
    /**
     * True exactly when a FillProperty is set; the fill's own contents are not inspected.
     */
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
        ConditionAttribute ca = null;
        try
        {
            // The class implements Cloneable, so Object.clone does not throw here and the null
            // return path is not reached.
            ca = (ConditionAttribute) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            System.out.println("ConditionAttribute can not clone");
        }
        return ca;
    }
    
    /**
     * Empty hooks: ConditionColorAttribute overrides both, ConditionFlatAttribute only the
     * FigPrimitive overload.
     */
    public void changeDynamicAttribute(Fig fig)
    {
    	
    }
    
    public void changeDynamicAttribute(SavedFile savedFile,FigPrimitive figPrimitive)
    {
    	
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
}
