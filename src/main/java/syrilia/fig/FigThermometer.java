package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import org.jdom.Element;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.util.FloatPoint;

/**
 * The area for the thermometer.
 */
public class FigThermometer extends FigArea {
	private static final long serialVersionUID = -3515216473461930404L;
	private ThermometerPanel panel; /* the thermometer panel */
	private String keyID;	/* key ID */
	
	public String getKeyID() {
		return keyID;
	}
	
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	
	@Override
	public void paintArea(Graphics2D graphics) {
	}
	
	/**
	 * Constructor.
	 * @param ID -- ID of this figure
	 * @param leftTop -- the left-top point
	 * @param rightLow -- the right-low point
	 * @param link - the outer link
	 */
	public FigThermometer(long ID, FloatPoint leftTop, FloatPoint rightLow, OuterLink link) {
		super(ID, leftTop, rightLow, link);
		shapeID = 83;
		panel = new ThermometerPanel();
	}
	
	public void config(BaseFrame frame) {
	}
	
	@Override
	public JComponent getAreaComponent() {
		// The panel made in the constructor is installed only on the first call; after that,
		// whatever component the superclass holds is returned.
		if (super.getAreaComponent() == null) {
			super.setAreaComponent(panel);
		}
		return super.getAreaComponent();
	}
	
	/**
	 * To element.
	 */
	@Override
	public Element toElement(DrawPanel drawPanel) {
		// The superclass builds the element, which is then renamed so it reads back as a
		// thermometer.
		Element element = super.toElement(drawPanel);
		element.setName("Thermometer");		//element name
		// A null key ID is replaced in the field itself, so getKeyID returns an empty string from
		// then on.
		if (keyID == null) {
			keyID = "";
		}
		element.setAttribute("keyID", keyID);	//key ID, attribute 1
		// Names are written as one comma-joined string; setNames splits them again.
		element.setAttribute("names", buildStr(panel.getNames()));	//names, attribute 2
		element.setAttribute("tickMax", String.valueOf(panel.getTickMax()));	//tick max, attribute 3
		element.setAttribute("tickMix", String.valueOf(panel.getTickMix()));	//tick mix, attribute 4
		element.setAttribute("tickInterval", String.valueOf(panel.getTickInterval()));	//tick interval, attribute 5
		element.setAttribute("value", String.valueOf(panel.getValue()));	//value, attribute 6
		element.setAttribute("limit", String.valueOf(getLimit()));	//limit, attribute 7
		element.setAttribute("isDynamicColor", String.valueOf(panel.getIsDynamicColor()));	//is dynamic color or not, attribute 8
		element.setAttribute("fontFamily", panel.getFontFamily());	//font family, attribute 9
		element.setAttribute("titleFontSize", String.valueOf(panel.getTitleFontSize()));	//title font size, attribute 10
		element.setAttribute("fontSize", String.valueOf(panel.getFontSize()));	//font size, attribute 11
		element.setAttribute("isGray", String.valueOf(panel.getIsGray()));	//is gray or not, attribute 12
		element.setAttribute("color1", GConvertToString.colorToString(panel.getColor1())); //color 1, attribute 13
		element.setAttribute("color2", GConvertToString.colorToString(panel.getColor2())); //color 2, attribute 14
		return element;
	}
	
	@Override
	public void setLeftTopX(float leftTopX) {
		// adjust() runs after the superclass stores the coordinate, so it works from the updated
		// bounds.
		super.setLeftTopX(leftTopX);
		adjust();
	}
	
	@Override
	public void setLeftTopY(float leftTopY) {
		super.setLeftTopY(leftTopY);
		adjust();
	}
	
	@Override
	public void setRightLowX(float rightLowX) {
		super.setRightLowX(rightLowX);
		adjust();
	}
	
	@Override
	public void setRightLowY(float rightLowY) {
		super.setRightLowY(rightLowY);
		adjust();
	}
	
	@Override
	public void setExistFlag(boolean existFlag) {
		super.setExistFlag(existFlag);
		//the old panel would also be visible or invisible
		if (super.getAreaComponent() != null) {
			super.getAreaComponent().setVisible(existFlag);
		}
	}
	
	public String getNames() {
		return buildStr(panel.getNames());
	}
	
	public void setNames(String names) {
		panel.setNames(splitStr(names));
	}
	
	public String getTickMax() {
		return String.valueOf(panel.getTickMax());
	}
	
	public void setTickMax(String tickMax) {
		// Integer.valueOf throws NumberFormatException for null or non-numeric text; the other
		// string setters parse the same way.
		panel.setTickMax(Integer.valueOf(tickMax));
	}
	
	public String getTickMix() {
		return String.valueOf(panel.getTickMix());
	}
	
	public void setTickMix(String tickMix) {
		panel.setTickMix(Integer.valueOf(tickMix));
	}
	
	public String getTickInterval() {
		return String.valueOf(panel.getTickInterval());
	}
	
	public void setTickInterval(String tickInterval) {
		panel.setTickInterval(Integer.valueOf(tickInterval));
	}
	
	public String getColors() {
		return null;
	}
	
	public void setColors(String colors) {
	}
	
	public String getValue() {
		return String.valueOf(panel.getValue());
	}
	
	public void setValue(String vStr) {
		panel.setValue(Double.valueOf(vStr));
	}
	
	public String getLimit() {
		return String.valueOf(panel.getLimit());
	}
	
	public void setLimit(String lStr) {
		panel.setLimit(Double.valueOf(lStr));
	}
	
	public String getIsDynamicColor() {
		return String.valueOf(panel.getIsDynamicColor());
	}
	
	public void setIsDynamicColor(String isDynamicColorStr) {
		panel.setIsDynamicColor(Integer.valueOf(isDynamicColorStr));
	}
	
	public String getDyColor() {
		return String.valueOf(panel.getDyColor());
	}
	
	public void setDyColor(String dyColorStr) {
		panel.setDyColor(Integer.valueOf(dyColorStr));
	}
	
	public String getFontFamily() {
		return panel.getFontFamily();
	}
	
	public void setFontFamily(String fontFamily) {
		panel.setFontFamily(fontFamily);
	}
	
	public String getTitleFontSize() {
		return String.valueOf(panel.getTitleFontSize());
	}
	
	public void setTitleFontSize(String titleFontSizeStr) {
		panel.setTitleFontSize(Integer.valueOf(titleFontSizeStr));
	}
	
	public String getFontSize() {
		return String.valueOf(panel.getFontSize());
	}
	
	public void setFontSize(String fontSizeStr) {
		panel.setFontSize(Integer.valueOf(fontSizeStr));
	}
	
	public String getIsGray() {
		return String.valueOf(panel.getIsGray());
	}
	
	public void setIsGray(String isGrayStr) {
		panel.setIsGray(Integer.valueOf(isGrayStr));
	}
	
	public Color getColor1() {
		return panel.getColor1();
	}
	
	public void setColor1(Color color1) {
		Color old = color1;
		Color v = color1;
		panel.setColor1(v);
		this.firePropertyChange("color1", old, this.originalColor);
	}
	
	public Color getColor2() {
		return panel.getColor2();
	}
	
	public void setColor2(Color color2) {
		Color old = color2;
		Color v = color2;
		panel.setColor2(v);
		this.firePropertyChange("color2", old, this.originalColor);
	}


	/**
	 * Joins with commas and no trailing comma, e.g. {"a","b","c"} gives "a,b,c"; an empty array
	 * gives "" and a null array throws.
	 */
	private String buildStr(String[] strs) {
		String str = "";
		for (int i = 0; i < strs.length; i++) {
			str += strs[i];
			if (i != strs.length - 1) {
				str += ",";
			}
		}
		return str;
	}
	
	/**
	 * Only a string containing a comma is split: "a,b" gives {"a","b"}, and String.split drops
	 * trailing empty parts, so "a,b," also gives {"a","b"}. Text without a comma gives a
	 * one-element array holding that text.
	 */
	private String[] splitStr(String str) {
		String[] strs = null;
		if (str.indexOf(",") != -1) {
			strs = str.split(",");
		} else {
			strs = new String[] { str };
		}
		return strs;
	}
	
	/**
	 * Just update the value.
	 * @param dbLinkage -- the DBLinkage
	 * @param drawPanel -- the draw panel, no use in this method.
	 */
	@Override
	public void change(DBlinkage dbLinkage, syrilia.browser.view.DrawPanel drawPanel) {
		setDataQuality(dbLinkage.checkDataIsRight());
		// Only the first record linkage and its first field linkage are read; an empty list throws
		// IndexOutOfBoundsException.
		DBRecordlinkage dbRL = dbLinkage.get_DBRecordlinkageList().get(0);
		// The fetched text is parsed as a double by setValue.
		setValue(dbLinkage.fetchDBFieldValue(dbRL.getTableID(),
				dbRL.getDbFieldLinkage().get(0).getFieldID(), dbRL.getRecordID(), this));
		System.out.println(dbLinkage);
	}
	
}
