/*
 * Holds the display options of a cylinder stacked bar chart: switches for the legend, unit and
 * marked labels, their fonts and colors, the unit text, the font and color of increase labels, and
 * whether the background is transparent. It is a serializable bean whose getters return the stored
 * fields, except for two that substitute a default for null.
 */
package chart.embeddablepanel.bar.properties;

import chart.embeddablepanel.FontAndColorSkinProperties;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * 圆柱堆叠柱状图的样式集合
 */
public class CylinderStackedBarProperties extends FontAndColorSkinProperties implements Serializable{

    private static final long serialVersionUID = 8600007338733931591L;
    
	public CylinderStackedBarProperties() {
	}

	/**
	 * The three switches start true, but their setters accept null and their getters then return
	 * null, so callers that unbox them must guard against it.
	 */
	private Boolean legendButton = true; 
	private Boolean unitButton = true;
	private Boolean markedButton = true;
	
	/**
	 * Fonts and colors start null, and only increaseLabelColor gets a fallback when read.
	 */
	private Font legendFont;
	private Font unitFont;
	private Font markedFont;
	
	private Color legendColor;
	private Color unitColor;
	private Color markedColor;
	
	private String unitText;

	private Font increaseLabelFont;
	private Color increaseLabelColor;

	/**
	 * Stays null until set; the getter reports null as false.
	 */
	private Boolean isBackgroundTransparent;

	/**
	 * Unlike the switch getters, this one never yields null, because an unset value comes back as
	 * false.
	 */
	public Boolean isBackgroundTransparent() {
		if (isBackgroundTransparent==null){
			return false;
		}
		return isBackgroundTransparent;
	}

	public void setBackgroundTransparent(Boolean isBackgroundTransparent) {
		this.isBackgroundTransparent = isBackgroundTransparent;
	}

	public String getUnitText() {
		return unitText;
	}

	public void setUnitText(String unitText) {
		this.unitText = unitText;
	}

	public Boolean isLegendButton() {
		return legendButton;
	}

	public void setLegendButton(Boolean legendButton) {
		this.legendButton = legendButton;
	}

	public Boolean isUnitButton() {
		return unitButton;
	}

	public void setUnitButton(Boolean unitButton) {
		this.unitButton = unitButton;
	}

	public Boolean isMarkedButton() {
		return markedButton;
	}

	public void setMarkedButton(Boolean markedButton) {
		this.markedButton = markedButton;
	}

	public Font getLegendFont() {
		return legendFont;
	}

	public void setLegendFont(Font legendFont) {
		this.legendFont = legendFont;
	}

	public Font getUnitFont() {
		return unitFont;
	}

	public void setUnitFont(Font unitFont) {
		this.unitFont = unitFont;
	}

	public Font getMarkedFont() {
		return markedFont;
	}

	public void setMarkedFont(Font markedFont) {
		this.markedFont = markedFont;
	}

	public Color getLegendColor() {
		return legendColor;
	}

	public void setLegendColor(Color legendColor) {
		this.legendColor = legendColor;
	}

	public Color getUnitColor() {
		return unitColor;
	}

	public void setUnitColor(Color unitColor) {
		this.unitColor = unitColor;
	}

	public Color getMarkedColor() {
		return markedColor;
	}

	public void setMarkedColor(Color markedColor) {
		this.markedColor = markedColor;
	}

	public void setIncreaseLabelFont(Font increaseLabelFont) {this.increaseLabelFont = increaseLabelFont;}

	public Font getIncreaseLabelFont() {return increaseLabelFont;}

	public void setIncreaseLabelColor(Color increaseLabelColor) {this.increaseLabelColor = increaseLabelColor;}

	public Color getIncreaseLabelColor() {
		// A null color falls back to Color.BLACK, so increase labels always get a color.
		return increaseLabelColor == null ? Color.BLACK : this.increaseLabelColor;
	}
}
