/*
 * Holds a snapshot of a figure's drawing properties so they can be written back after an edit. The
 * Fig constructor copies shape, line style, line width, colour, zoom, rotation and visibility.
 * resetFigProperties pushes those same seven values back onto a figure.
 */
package syrilia.util;

import java.awt.Color;

import syrilia.fig.Fig;
import syrilia.fig.FillProperty;

/**
 * 作于属性修改操作中，当用属性管理器中的一些面板中 的值进行修改，可以同
 * 时用一个属性进行修改，这里就需要一个保存用前 状态的类
 */
public class ChangedProperties implements Cloneable{
	//图元属性
	Color  _color;
	float  _lineWidth;
	byte   _lineStyle;
	int    _shape;
	//图元填充属性
	FillProperty _fillProperty = null;
	//图元缩放属性
	float _zoomScale;
	float _rotateScale;
	//图元可视属性
	boolean    _visible;
	//构造函数
	public ChangedProperties(){}
	
	
	/**
	 * 产生一个图元复原类，并用图元初始化该类
	 * @param fig 目标图元
	 */
	public ChangedProperties(Fig fig){
		// The fill property is not captured here and stays null unless setFillProperty is called.
		// resetFigProperties does not restore it either.
		_shape         = fig.getShapeID();
		_lineStyle     = fig.getLineStyle();
		_lineWidth     = fig.getLineWidth();
		_color         = fig.getOriginalColor();
		_zoomScale     = fig.getZoomScale();
		_rotateScale   = fig.getRotateScale();
		_visible       = fig.isVisible();
	}
	
	/**
	 * 将本复原体所有的属性强制掉目标图元
	 * @param fig 目标图元
	 */
	public void resetFigProperties(Fig fig){
		// The snapshot is not modified, so the same object can reset several figures, or the same
		// figure more than once.
		fig.setShapeID(_shape);
		fig.setLineStyle(_lineStyle);
		fig.setLineWidth(_lineWidth);
		fig.setOriginalColor(_color);
		fig.setZoomScale(_zoomScale);
		fig.setRotateScale(_rotateScale);
		fig.setVisible(_visible);
	}
	
	//----------------------------------------------
	//以下各信息函数为信息相关的存取函数
	//----------------------------------------------
	public int     getShape()              {return _shape;        }
	public byte   getLineStyle()          {return _lineStyle;    }
	public float getLineWidth()           {return _lineWidth;    }
	public Color   getColor()               {return _color;        }
	public float getZoomScale()           {return _zoomScale;    }
	public float getRotateScale()         {return _rotateScale;  }
	public boolean    isVisible()             {return _visible;      }
	public FillProperty getFillProperty()   {return _fillProperty; }
	
	public void    setShape(int shape)              {_shape=shape;                    }
	public void    setLineStyle(byte lineStyle)         {_lineStyle=lineStyle;            }
	public void    setLineWidth(float lineWidth)           {_lineWidth=lineWidth;            }
	public void    setColor(Color color)            {_color=color;                    }
	public void    setZoomScale(float zoomScale)           {_zoomScale=zoomScale;            }
	public void    setRotateScale(float rotateScale)         {_rotateScale=rotateScale;        }
	public void    setVisible(boolean visible)             {_visible=visible;                }
	public void    setFillProperty(FillProperty property)  {_fillProperty=property;          }
	
	/**
	 * clone方法
	 * @return 复制形成的新类
	 */
	public Object clone(){
		Object obj = null;
		try{
			// This is a shallow copy, so the Color and FillProperty references are shared with the
			// original. On failure it prints a message and returns null.
			obj = super.clone();
		}
		catch (CloneNotSupportedException e){
			System.out.println("fig can not clone");
		}
		return obj;
	}
	
}
