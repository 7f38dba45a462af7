/*
 * Plain mutable holder describing a contour kind. It holds a string id, name and description, a
 * table and field id pair for the value, numeric maximum and minimum values and limits, and three
 * groups (base, minimum, maximum). Each group has a string value plus foreign table and field ids.
 * Setters store what they are given with no validation or conversion. Ints default to 0, doubles
 * to 0.0 and strings to null until set.
 */
package syrilia.browser.visual;

public class ContourKindBean {

	private String ID;
	private String name;
	private String describe;
	/**
	 * Nothing here checks that this table and field pair refers to anything. Left unset, both stay
	 * 0.
	 */
	private int valueTableId;
	private int valueFieldId;
	/**
	 * The base value is kept as an unparsed String. Its foreign table id, foreign field ids and
	 * own field id follow as separate ints.
	 */
	private String baseValue;
	private int vBaseForeignTableId;
	private int vBaseForeignFieldId;
	private int bValueForeignFieldId;
	private int baseValueFieldId;
	/**
	 * These doubles are independent of the minValue and maxValue strings. Setting one never
	 * updates the other, and nothing keeps min_value at or below max_value or the limits ordered
	 * around them.
	 */
	private double max_value;
	private double max_limit;
	private double min_value;
	private double min_limit;
	/**
	 * The minimum group has the same shape as the base group: a string value, a foreign table id,
	 * two foreign field ids and a field id.
	 */
	private String minValue;
	private int vMinForeignTableId;
	private int vMinForeignFieldId;
	private int minValueForeignFieldId;
	private int minValueFeildId;
	/**
	 * The maximum group repeats the minimum group's structure field for field.
	 */
	private String maxValue;
	private int vMaxForeignTableId;
	private int vMaxForeignFieldId;
	private int maxValueForeignFieldId;
	private int maxValueFeildId;
	
	public String getID() {
		return ID;
	}
	/**
	 * Stores the given id as is, including null or an empty string.
	 */
	public void setID(String id) {
		ID = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public int getValueTableId() {
		return valueTableId;
	}
	public void setValueTableId(int valueTableId) {
		this.valueTableId = valueTableId;
	}
	public int getValueFieldId() {
		return valueFieldId;
	}
	public void setValueFieldId(int valueFieldId) {
		this.valueFieldId = valueFieldId;
	}
	public String getBaseValue() {
		return baseValue;
	}
	public void setBaseValue(String baseValue) {
		this.baseValue = baseValue;
	}
	/**
	 * Accessor names keep the lower-case letter after get or set, so JavaBeans introspection sees
	 * the property as vBaseForeignTableId. Renaming an accessor changes that property name for any
	 * code that looks properties up by name.
	 */
	public int getvBaseForeignTableId() {
		return vBaseForeignTableId;
	}
	public void setvBaseForeignTableId(int vBaseForeignTableId) {
		this.vBaseForeignTableId = vBaseForeignTableId;
	}
	public int getvBaseForeignFieldId() {
		return vBaseForeignFieldId;
	}
	public void setvBaseForeignFieldId(int vBaseForeignFieldId) {
		this.vBaseForeignFieldId = vBaseForeignFieldId;
	}
	public int getbValueForeignFieldId() {
		return bValueForeignFieldId;
	}
	public void setbValueForeignFieldId(int bValueForeignFieldId) {
		this.bValueForeignFieldId = bValueForeignFieldId;
	}
	public int getBaseValueFieldId() {
		return baseValueFieldId;
	}
	public void setBaseValueFieldId(int baseValueFieldId) {
		this.baseValueFieldId = baseValueFieldId;
	}
	/**
	 * The underscore in these accessor names is part of the property names seen by introspection.
	 */
	public double getMax_value() {
		return max_value;
	}
	public void setMax_value(double max_value) {
		this.max_value = max_value;
	}
	public double getMax_limit() {
		return max_limit;
	}
	public void setMax_limit(double max_limit) {
		this.max_limit = max_limit;
	}
	public double getMin_value() {
		return min_value;
	}
	public void setMin_value(double min_value) {
		this.min_value = min_value;
	}
	public double getMin_limit() {
		return min_limit;
	}
	public void setMin_limit(double min_limit) {
		this.min_limit = min_limit;
	}
	/**
	 * Returns the string form, which is separate from the numeric min_value above.
	 */
	public String getMinValue() {
		return minValue;
	}
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}
	public int getvMinForeignTableId() {
		return vMinForeignTableId;
	}
	public void setvMinForeignTableId(int vMinForeignTableId) {
		this.vMinForeignTableId = vMinForeignTableId;
	}
	public int getvMinForeignFieldId() {
		return vMinForeignFieldId;
	}
	public void setvMinForeignFieldId(int vMinForeignFieldId) {
		this.vMinForeignFieldId = vMinForeignFieldId;
	}
	public int getMinValueForeignFieldId() {
		return minValueForeignFieldId;
	}
	public void setMinValueForeignFieldId(int minValueForeignFieldId) {
		this.minValueForeignFieldId = minValueForeignFieldId;
	}
	public int getMinValueFeildId() {
		return minValueFeildId;
	}
	public void setMinValueFeildId(int minValueFeildId) {
		this.minValueFeildId = minValueFeildId;
	}
	/**
	 * Returns the string form, which is separate from the numeric max_value.
	 */
	public String getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
	public int getvMaxForeignTableId() {
		return vMaxForeignTableId;
	}
	public void setvMaxForeignTableId(int vMaxForeignTableId) {
		this.vMaxForeignTableId = vMaxForeignTableId;
	}
	public int getvMaxForeignFieldId() {
		return vMaxForeignFieldId;
	}
	public void setvMaxForeignFieldId(int vMaxForeignFieldId) {
		this.vMaxForeignFieldId = vMaxForeignFieldId;
	}
	public int getMaxValueForeignFieldId() {
		return maxValueForeignFieldId;
	}
	public void setMaxValueForeignFieldId(int maxValueForeignFieldId) {
		this.maxValueForeignFieldId = maxValueForeignFieldId;
	}
	/**
	 * As with every other accessor, the field is returned unchanged and is 0 until set.
	 */
	public int getMaxValueFeildId() {
		return maxValueFeildId;
	}
	public void setMaxValueFeildId(int maxValueFeildId) {
		this.maxValueFeildId = maxValueFeildId;
	}	
}
