/*
 * Holds the settings of a scaling dynamic: the driving field name, growth direction, proportional
 * flag, and minimum and maximum values, each with a flag marking it as a field. It also holds a
 * scale mode, a minimum and maximum percent, a color and the isShowVolColor flag. It performs no
 * scaling itself. setAll fills every setting except the color and flag at once, and the getters
 * widen the byte and short settings to int.
 */
package syrilia.dynamic;

import java.awt.Color;

public class DynamicScalingAction extends ElementPartBase {

	private static final long serialVersionUID = 991010029339333L;
	/**
	 * These stay null, zero or false until setAll runs.
	 */
	String _fieldName;
	byte _growthDirection;
	boolean _isProportional;
	boolean _minValueIsField;
	String _minValue;
	boolean _maxValueIsField;
	String _maxValue;
	byte _scaleMod;
	short _minPercent;
	short _maxPercent;
	/**
	 * Starts white and is changed only through setColor.
	 */
	private Color color = Color.WHITE; 
	/**
	 * Public, so it can be set directly as well as through setIsShowVolColor.
	 */
	public boolean isShowVolColor = false;
	public DynamicScalingAction(byte typeCode) {
		super(typeCode);
	}

	public DynamicScalingAction(){

	}

	public void setAll (String field,byte growthDirection,boolean isProportional,
			boolean minValueIsField,String minValue ,
			boolean maxValueIsField,String maxValue,
			byte scaleMod,short minPercent,short maxPercent)
	{

		_fieldName = field;
		_growthDirection = growthDirection;
		_isProportional = isProportional;
		_minValueIsField = minValueIsField;
		_minValue = minValue;
		_maxValueIsField = maxValueIsField;
		_maxValue = maxValue;
		_scaleMod = scaleMod;
		_minPercent = minPercent;
		_maxPercent = maxPercent;

	}

	public String getField()
	{
		return _fieldName;
	}
	public int getgrowthDirection()
	{
		return _growthDirection;
	}
	public boolean getisProportional()
	{
		return _isProportional;
	}
	public boolean getminValueIsField()
	{
		return _minValueIsField;
	}

	public String getminValue()
	{
		return _minValue;
	}

	public boolean getmaxValueIsField()
	{
		return _maxValueIsField;
	}

	public String getmaxValue()
	{
		return _maxValue;
	}

	public int getscaleMod()
	{
		return _scaleMod;
	}

	public int getminPercent()
	{
		return _minPercent;
	}

	public int getmaxPercent()
	{
		return _maxPercent;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor( Color c )
	{
		this.color = c;
	}

	public void setIsShowVolColor(boolean isShowVolColor) {
		this.isShowVolColor = isShowVolColor;
	}

	public boolean getIsShowVolColor() {
		
		return isShowVolColor;
	}

}
