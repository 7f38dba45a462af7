/*
 * Holds one limit, either a literal number (type 0, in nameOrValue) or a field whose resolved text
 * is in fieldValue, plus line and fill colours that default to red. getValue parses whichever
 * applies, and isValid checks its Float.MIN_VALUE sentinel.
 */
package syrilia.meta.ui;

import java.awt.Color;
import java.io.Serializable;

public class Limit implements Cloneable, Serializable{
	
	private static final long serialVersionUID = 991010029339333L;
	
	String nameOrValue;
	byte fieldOrValue;// 0表示直接是值类型
	String fieldValue;
	Color color;
	Color fillColor;
	
	public static final Color defaultLimitColor = Color.red;
	
	private static final float INVALIDVALUE = 1.0e-045f;
	
	public String getLimitValue() {
		return nameOrValue;
	}

	public byte getLimitType() {
		return fieldOrValue;
	}
	
	public void setFieldValue(String aFieldValue) {
		fieldValue = aFieldValue;
	}
	
	public String getFieldValue() {
		return fieldValue;
	}
	
	public float getValue() {
		// Type 0 with text "12.5" gives 12.5f; otherwise fieldValue is parsed, with "error" or
		// null giving Float.MIN_VALUE; unparsable text throws NumberFormatException.
		if(getLimitType() == 0 && getLimitValue() != null) {
			return Float.parseFloat(getLimitValue());
		} else if(getFieldValue() != null && getFieldValue().equals("error") == false) {
			return Float.parseFloat(getFieldValue());
		}
		return Float.MIN_VALUE;
	}
	
	public void setColor(Color aColor) {
		color = aColor;
	}

	public Color getColor() {
		// The default is stored on first read, so later clones carry red explicitly.
		if(color == null) {
			color = defaultLimitColor;
		}
		return color;
	}
	
	public Color getFillColor() {
		if(fillColor == null) {
			fillColor = defaultLimitColor;
		}
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public Object clone() {
		Limit o = null;
		try {
			o = (Limit) super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println("Limit can not clone");// 理论上不可能
		}
		return o;
	}

	// 判断最新的值是否有效
	public boolean isValid() {
		// A value that really equals Float.MIN_VALUE also counts as invalid here.
		if(getValue() != Float.MIN_VALUE) {
			return true;
		} else {
			return false;
		}
	}
}
