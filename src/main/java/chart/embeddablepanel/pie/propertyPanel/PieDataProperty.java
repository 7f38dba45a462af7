/*
 * Holds the serializable settings of a pie chart: geometry and animation factors, the SQL query
 * for its data, background, font and label colors, display flags, a total label, and per-section
 * color ranges. Apart from setColorList and isBackgroundTransparent, each accessor reads or writes
 * one field without checks. Some pairs read one field under two names, such as isLegend and
 * getLegend, and some setters are named unlike their getters, as setFontColor with
 * getDefaultFontColor. DataPanel fills the SQL and the color list through setSql and setColorList.
 */
package chart.embeddablepanel.pie.propertyPanel;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import chart.embeddablepanel.pie.propertyPanel.DataPanel.PieColor;

public class PieDataProperty implements Serializable
{
	private static final long serialVersionUID = -6582447671491583978L;
	public static final String KEY_PIE_PROPERTY = "keyPieProperty";	
	/**
	 * Not final, so these values can be reassigned; autotype copies the value VERTICAL_ANIMATION
	 * has when each instance is created.
	 */
	public  static int VERTICAL_ANIMATION = 1;
	public  static int HORIZ_ANIMATION = 2;
    
    private double startAngle = 220.0;
	private boolean isClockWise = true;

	private boolean isLegend = true;
	private double defaultDepthFactor = 0.290;
	private int    animatorStep = 8;
	private double popupDepthFactor = 0.4D;	
	/**
	 * Default query returned by getSql until setSql replaces it; its select list alternates a
	 * quoted label with a column.
	 */
	private String sql = "select '水电',WATER,'火电',FIRE,'风电',WIND,'LNG',LNG,'核电',NUCLEAR from sysconfig.PLANTDATA where FLAG='0' and SDATE='2012'";
	/**
	 * backcolor and defaultbackcolor start as equal but separate Color objects, each with its own
	 * setter.
	 */
	private Color backcolor = new Color(11,83,114);
	private Color defaultbackcolor = new Color(11,83,114);
	private Color defaultfontcolor = Color.WHITE;
	private Font defaultfonttype = new Font("微软雅黑",Font.PLAIN, 15);
	private int autotype = VERTICAL_ANIMATION;
	private boolean isTicket = true;
	/**
	 * These three fonts and the three colors below stay null until their setters are called.
	 */
	private Font LegendFont;
	private Font UnitFont;
	private Font MarkedFont;
	private boolean LegendSelect = true;
	private boolean UnitSelect = true;
	private boolean MarkedSelect = true;
	private Color LegendColor;
	private Color UnitColor;
	private Color MarkedColor;
	private double defaultSectonFactor = 0.08;
	private double sectonFactor = 0.22;
	private double zoomRate = 1D;
	/**
	 * Kept next to colorMap; setColorList is the only method that updates both.
	 */
	private List<PieColor> colorList = new ArrayList<PieColor>();  //颜色区间数据源
    /**
     * LinkedHashMap keeps section names in the order they were first put.
     */
    private Map<String,PieColor> colorMap = new LinkedHashMap<String,PieColor>();
	
	private String unitsName;//单位名称
	
	
	/**
	 * Defaults to false until setDisplayTotalLabel is called.
	 */
	private boolean displayTotalLabel;
	/****************************总装机参数**********************************/
	private Font totalLabelFont;
	private double totalLabelPosXMargin = 0.3D;
	private double totalLabelPosYMargin = 0.3D;
	private Color totalLabelPaint = Color.white;
	/**
	 * Holds a {0} placeholder in the MessageFormat style.
	 */
	private String totalLabelFormat = "总装机{0}万千瓦";
	
	/**
	 * Boxed so it can be null, meaning unset.
	 */
	private Boolean isBackgroundTransparent;  //背景空间透明
	
	/**
	 * Maps an unset (null) flag to false, so callers never receive null.
	 */
	public Boolean isBackgroundTransparent(){
		if(this.isBackgroundTransparent==null){
			return false;
		}else{
			return this.isBackgroundTransparent;
		}
	}
	public void setBackgroundTransparent(Boolean b){
		this.isBackgroundTransparent=b;
	}
	
	public String getUnitsName(){
		return this.unitsName;
	}
	public void setUnitsName(String str){
		this.unitsName=str;
	}
	
	public double getDefaultSectonFactor() {
		return defaultSectonFactor;
	}

	public void setDefaultSectonFactor(double defaultSectonFactor) {
		this.defaultSectonFactor = defaultSectonFactor;
	}
	public double getSectonFactor() {
		return sectonFactor;
	}

	public void setSectonFactor(double sectonFactor) {
		this.sectonFactor = sectonFactor;
	}
	
	
	public int getAnimatorStep() {
		return animatorStep;
	}

	public void setAnimatorStep(int animatorStep) {
		this.animatorStep = animatorStep;
	}

	public double getDefaultDepthFactor() {
		return defaultDepthFactor;
	}

	public void setDefaultDepthFactor(double defaultDepthFactor) {
		this.defaultDepthFactor = defaultDepthFactor;
	}

	public boolean isClockWise() {
		return isClockWise;
	}

	public void setClockWise(boolean isClockWise) {
		this.isClockWise = isClockWise;
	}

	public boolean isLegend() {
		return isLegend;
	}

	public void setLegend(boolean isLegend) {
		this.isLegend = isLegend;
	}
	
	public boolean getLegend()
	{
		return this.isLegend;
	}
	
	public double getPopupDepthFactor() {
		return popupDepthFactor;
	}

	public void setPopupDepthFactor(double popupDepthFactor) {
		this.popupDepthFactor = popupDepthFactor;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}
	
	public String getSql()
	{
		return this.sql;
	}
	
	public void setSql(String sql)
	{
		this.sql = sql;
	}

	public Color getBackColor() {
		return backcolor;
	}

	public void setBackColor(Color backcolor) {
		this.backcolor = backcolor;
	}
	
	public Color getDefaultBackColor(){
		return defaultbackcolor;
	}
	
	public void setDefaultBackColor(Color color){
		this.defaultbackcolor = color;
	}
	
	
	public Color getDefaultFontColor(){
		return defaultfontcolor;
	}
	
	/**
	 * Writes defaultfontcolor, the field getDefaultFontColor reads; setFontType and
	 * getDefaultFontType pair the same way.
	 */
	public void setFontColor(Color color){
		this.defaultfontcolor = color;
	}
	
	
	public Font getDefaultFontType(){
		return defaultfonttype;
	}
	
	public void setFontType(Font fonttype){
		this.defaultfonttype = fonttype;
	}
	
	/**
	 * Read back through getDefaultAutoType; the constants above give 1 and 2, but any int is
	 * stored unchecked.
	 */
	public void setAutoUpType(int type){
		this.autotype = type;
	}
	
	public int getDefaultAutoType(){
		return autotype;
	}
	
	public boolean isTicket() {
		return isTicket;
	}

	public void setTicket(boolean isTicket) {
		this.isTicket = isTicket;
	}
	
	public boolean getTicket()
	{
		return this.isTicket;
	}
	
	public Font getLegendFontType(){
		return LegendFont;
	}
	
	public void setLegendFontType(Font font){
		this.LegendFont = font;
	}
	
	/**
	 * Spelled Uint here and in getUintSelect, while setUnitSelect uses Unit; all of them work on
	 * the Unit fields.
	 */
	public Font getUintFontType(){
		return UnitFont;
	}
	
	public void setUintFontType(Font font){
		this.UnitFont = font;
	}
	
	public Font getMarkedFontType(){
		return MarkedFont;
	}
	
	public void setMarkedFontType(Font font){
		this.MarkedFont = font;
	}
	
	public boolean getLegendSelect(){
		return this.LegendSelect;
	}
	
	public void setLegendSelect(boolean select){
		this.LegendSelect = select;
	}
	
	public boolean getUintSelect(){
		return this.UnitSelect;
	}
	
	public void setUnitSelect(boolean select){
		this.UnitSelect = select;
	}
	
	public boolean getMarkedSelect(){
		return this.MarkedSelect;
	}
	
	public void setMarkedSelect(boolean select){
		this.MarkedSelect = select;
	}
	
	public void setLegendColor(Color color){
		this.LegendColor = color;
	}
	
	public Color getLegendColor(){
		return LegendColor;
	}
	
	public void setUnitColor(Color color){
		this.UnitColor = color;
	}
	
	public Color getUnitColor(){
		return UnitColor;
	}
	
	public void setMarkedColor(Color color){
		this.MarkedColor = color;
	}
	
	public Color getMarkedColor(){
		return MarkedColor;
	}
	
	public double getZoomRate() {
		return zoomRate;
	}

	public void setZoomRate(double zoomRate) {
		this.zoomRate = zoomRate;
	}
	
	public List<PieColor> getColorList() {
		return colorList;
	}

	/**
	 * Stores the given list itself, then puts each entry into colorMap under its section name. For
	 * entries A, B, A the map keeps the first A's position but holds the second A object. Entries
	 * put by earlier calls stay in the map, and a null list sets colorList to null and leaves the
	 * map as it was.
	 */
	public void setColorList(List<PieColor> colorList) {
		this.colorList = colorList;
		if(colorList!=null){
			Iterator<PieColor> i = colorList.iterator();
			while(i.hasNext()){
				PieColor pc = i.next();
				this.colorMap.put(pc.getSectionName(), pc);
			}
		}
	}
	
	/**
	 * Returns the live map rather than a copy, so changes through it affect this object.
	 */
	public Map<String,PieColor> getColorMap(){
		return this.colorMap;
	}
	
	public Font getTotalLabelFont() {
		return totalLabelFont;
	}
	public void setTotalLabelFont(Font totalLabelFont) {
		this.totalLabelFont = totalLabelFont;
	}
	public double getTotalLabelPosXMargin() {
		return totalLabelPosXMargin;
	}
	
	public void setTotalLabelPosXMargin(double totalLabelPosXMargin) {
		this.totalLabelPosXMargin = totalLabelPosXMargin;
	}
	
	public double getTotalLabelPosYMargin() {
		return totalLabelPosYMargin;
	}
	
	public void setTotalLabelPosYMargin(double totalLabelPosYMargin) {
		this.totalLabelPosYMargin = totalLabelPosYMargin;
	}
	
	public Color getTotalLabelPaint() {
		return totalLabelPaint;
	}
	
	public void setTotalLabelPaint(Color totalLabelPaint) {
		this.totalLabelPaint = totalLabelPaint;
	}
	
	public String getTotalLabelFormat() {
		return totalLabelFormat;
	}
	
	public void setTotalLabelFormat(String totalLabelFormat) {
		this.totalLabelFormat = totalLabelFormat;
	}
	
	
	public void setDisplayTotalLabel(boolean displayTotalLabel) {
		this.displayTotalLabel = displayTotalLabel;
	}
	public boolean isDisplayTotalLabel() {
		return displayTotalLabel;
	}

	
}
