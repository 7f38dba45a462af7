/*
 * Parses a clock element's display settings from an SVG node and builds a FigClock sized to the
 * element's box. The constructor reads each optional attribute into a field that keeps its default
 * when the attribute is absent or empty. It also records whether the parent node carries a
 * non-empty bgi attribute. genPic copies the inherited drawing attributes into an
 * SVGExchangeAttribute, creates the clock figure through PicRobot, links it back to this element
 * and calls prepare on it before returning it. The fields are exposed through plain getters and
 * setters, and the class is Serializable with a fixed serialVersionUID.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigClock;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * GClock表示时钟图元
 */
public class GClock extends GBasicShape implements Serializable {

	private static final long serialVersionUID = -71549476560318350L;

	/**
	 * These defaults apply whenever the matching attribute is missing or empty: show mode mask 3,
	 * switch value 1, border on, an empty name and an empty rectangle. All other colours and flags
	 * default to 0 or false.
	 */
	private int isDigital = 0;
	int borderColor = 0;
	int pPlane = 0;
	int hourHandColor = 0;
	int pAssFlag = 0;
	int secHandColor = 0;
	int pShowModeMask = 3;
	int swithcApp = 1;

	Rectangle pRoundBox = new Rectangle();
	boolean pDyColorFlag = false;

	/**
	 * No attribute is read into this field; it stays 16 unless setpLevelEnd is called.
	 */
	int pLevelEnd = 16;

	String pNameString = "";
	int timeDifference = 0;

	boolean hasBorder = true;
	int minuteHandColor = 0;
	boolean isbgImage = false;

	public GClock() {
	}
	
	public GClock(Element node) {
		super(node);
		
		// Only this check trims, so a whitespace-only value is skipped. Every numeric attribute in
		// this constructor goes through Integer.parseInt, which throws NumberFormatException for
		// text such as "1.5" or " 2".
		String IsDigital = node.getAttributeValue("IsDigital");
		if (IsDigital != null && !"".equals(IsDigital.trim())) {
			this.isDigital =Integer.parseInt(IsDigital);
		}
		
		// The node must have a parent element here. Any non-empty bgi value on the parent marks
		// the clock as having a background image; the value itself is not kept.
		String bgImage = node.getParentElement().getAttributeValue("bgi");
		if (bgImage != null && !bgImage.equals("")) {
			this.isbgImage = true;
		}
		
		String borderColor = node.getAttributeValue("BorderColor");
		if (borderColor != null && !"".equals(borderColor)) {
			this.borderColor = Integer.parseInt(borderColor);
		}
		
		String HasBorder = node.getAttributeValue("HasBorder");
		if (HasBorder != null && !"".equals(HasBorder)) {
			// True only for exactly "1": a present value of "0", "true" or "yes" turns the border
			// off.
			this.hasBorder = HasBorder.equals("1");
		}
		
		String HourHandColor = node.getAttributeValue("HourHandColor");
		if (HourHandColor != null && !"".equals(HourHandColor)) {
			this.hourHandColor = Integer.parseInt(HourHandColor);
		}

		
		String MinHandColor = node.getAttributeValue("MinHandColor");
		if (MinHandColor != null && !"".equals(MinHandColor)) {
			this.minuteHandColor = Integer.parseInt(MinHandColor);
		}

		
		
		String pAssFlag = node.getAttributeValue("p_AssFlag");
		if (pAssFlag != null && !"".equals(pAssFlag)) {
			this.pAssFlag = Integer.parseInt(pAssFlag);
		}

		
		String pDyColorFlag = node.getAttributeValue("p_DyColorFlag");
		if (pDyColorFlag != null && !"".equals(pDyColorFlag)) {
			// Same rule as HasBorder: only the exact value "1" sets the flag.
			this.pDyColorFlag = pDyColorFlag.equals("1");
		}

		
		String pNameString = node.getAttributeValue("p_NameString");
		if (pNameString != null && !"".equals(pNameString)) {
			this.pNameString = pNameString;
		}

		
		String pPlane = node.getAttributeValue("p_Plane");
		if (pPlane != null && !"".equals(pPlane)) {
			this.pPlane = Integer.parseInt(pPlane);
		}

		
		String pShowModeMask = node.getAttributeValue("p_ShowModeMask");
		if (pShowModeMask != null && !"".equals(pShowModeMask)) {
			this.pShowModeMask = Integer.parseInt(pShowModeMask);
		}

		
		String SecHandColor = node.getAttributeValue("SecHandColor");
		if (SecHandColor != null && !"".equals(SecHandColor)) {
			this.secHandColor = Integer.parseInt(SecHandColor);
		}

		
		String switchapp = node.getAttributeValue("switchapp");
		if (switchapp != null && !"".equals(switchapp)) {
			this.swithcApp = Integer.parseInt(switchapp);
		}

		
		String TimeDifference = node.getAttributeValue("TimeDifference");
		if (TimeDifference != null && !"".equals(TimeDifference)) {
			this.timeDifference = Integer.parseInt(TimeDifference);
		}
		
		String pRoundBox = node.getAttributeValue("p_RoundBox");
		if (pRoundBox != null && !"".equals(pRoundBox)) {
			// A box string with the wrong number of parts yields an empty Rectangle instead of
			// failing, but a non-numeric part still throws; see convertStringToRectangle.
			this.pRoundBox = convertStringToRectangle(pRoundBox);
		}
	}

	/**
	 * 画图函数，此函数经过派生以后，所有的svg图元都画自己的对应的canvas图元
	 * 
	 * @param panel
	 *            传递绘图面板。
	 * @return 生成的时钟图元
	 */
	@Override
	public Fig genPic(DrawPanel panel) {
		float x = getX();
		float y = getY();
		float w = getWidth();
		float h = getHeight();
		float x2 = x + w;
		float y2 = y + h;
		FloatPoint p1 = new FloatPoint(x, y);
		FloatPoint p2 = new FloatPoint(x2, y2);
		// Both corners go through Algorithm.orderTwoPoint and are read back from p1 and p2. The
		// box handed to create_FigClock is therefore whatever ordering that call leaves in them.
		Algorithm.orderTwoPoint(p1, p2);
		x = p1.getX();
		y = p1.getY();
		x2 = p2.getX();
		y2 = p2.getY();

		SVGExchangeAttribute attr = new SVGExchangeAttribute();

		// 转换属性设置
		attr.setTransformList(this.getTransformList());
		// 设置矩形的线型的属性
		attr.setStokeColor(this.getStroke());
		attr.setLineStyle(this.getLineStyle());
		attr.setLineWidth(this.getStrokeWidth());

		// 设置填充的模式的属性
		attr.setBrushStyle(this.getBrushStyle());
		// 设置填充的颜色
		attr.setFillColor(this.getFill());

		// zoom命令
		attr.setpropertiesOnMap(this.getpropertiesOnMap());
		// 给图元设置关系
		attr.setFigsRelationship(this.getFigsRelationship());

		// 设置转换类型
		attr.setZoomScaleType(this.getZoomScaleType());
		attr.setVisaulRole(this.getVisaulRole());

		// 设置是否在转换过程中为固定大小
		attr.setConstant_Size_Scale(this.getConstant_Size_Scale());

		// 设置z属性
		attr.setZ(this.getZ());
		this.setBorderColor(this.borderColor);
		this.setHasBorder(this.hasBorder);
		this.setHourHandColor(this.hourHandColor);
		this.setIsDigital(this.isDigital);
		this.setMinuteHandColor(this.minuteHandColor);
		this.setpAssFlag(this.pAssFlag);
		this.setpDyColorFlag(this.pDyColorFlag);
		this.setpNameString(this.pNameString);
		this.setpPlane(this.pPlane);
		this.setpRoundBox(this.pRoundBox);
		this.setpShowModeMask(this.pShowModeMask);
		this.setSecHandColor(this.secHandColor);
		this.setSwithcApp(this.swithcApp);
		this.setTimeDifference(this.timeDifference);
		this.setIsbgImage(this.isbgImage);
		FigClock fClock = null;
		try {
			// The clock is created with an empty string list. Any exception from creation or from
			// linking is printed and swallowed.
			fClock = PicRobot.create_FigClock(panel, x, y, x2, y2,
					new ArrayList<String>(), attr);
			// Links the figure back to this element, whose fields carry all the parsed clock
			// settings.
			fClock.setgClock(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (fClock != null) {
			fClock.setFigName(this.getId());
			this.setPicbrowserID(fClock.getId());
			// 设置扩展属性
			fClock.setProperties(this.properties);
		}
		fClock.prepare();
		return fClock;
	}

	public int getIsDigital() {
		return isDigital;
	}

	public void setIsDigital(int isDigital) {
		this.isDigital = isDigital;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getpPlane() {
		return pPlane;
	}

	public void setpPlane(int pPlane) {
		this.pPlane = pPlane;
	}

	public int getHourHandColor() {
		return hourHandColor;
	}

	public void setHourHandColor(int hourHandColor) {
		this.hourHandColor = hourHandColor;
	}

	public int getpAssFlag() {
		return pAssFlag;
	}

	public void setpAssFlag(int pAssFlag) {
		this.pAssFlag = pAssFlag;
	}

	public int getSecHandColor() {
		return secHandColor;
	}

	public void setSecHandColor(int secHandColor) {
		this.secHandColor = secHandColor;
	}

	public int getpShowModeMask() {
		return pShowModeMask;
	}

	public void setpShowModeMask(int pShowModeMask) {
		this.pShowModeMask = pShowModeMask;
	}

	public int getSwithcApp() {
		return swithcApp;
	}

	public void setSwithcApp(int swithcApp) {
		this.swithcApp = swithcApp;
	}

	public Rectangle getpRoundBox() {
		return pRoundBox;
	}

	public void setpRoundBox(Rectangle pRoundBox) {
		this.pRoundBox = pRoundBox;
	}

	public boolean ispDyColorFlag() {
		return pDyColorFlag;
	}

	public void setpDyColorFlag(boolean pDyColorFlag) {
		this.pDyColorFlag = pDyColorFlag;
	}

	public int getpLevelEnd() {
		return pLevelEnd;
	}

	public void setpLevelEnd(int pLevelEnd) {
		this.pLevelEnd = pLevelEnd;
	}

	public String getpNameString() {
		return pNameString;
	}

	public void setpNameString(String pNameString) {
		this.pNameString = pNameString;
	}

	public int getTimeDifference() {
		return timeDifference;
	}

	public void setTimeDifference(int timeDifference) {
		this.timeDifference = timeDifference;
	}

	public boolean isHasBorder() {
		return hasBorder;
	}

	public void setHasBorder(boolean hasBorder) {
		this.hasBorder = hasBorder;
	}

	public int getMinuteHandColor() {
		return minuteHandColor;
	}

	public void setMinuteHandColor(int minuteHandColor) {
		this.minuteHandColor = minuteHandColor;
	}

	public boolean isIsbgImage() {
		return isbgImage;
	}

	public void setIsbgImage(boolean isbgImage) {
		this.isbgImage = isbgImage;
	}

	/**
	 * 将字符串转换为一个矩形
	 * 
	 * @param pRoundBox 以逗号分隔的x,y,width,height
	 * @return 转换得到的矩形，格式不符时为空矩形
	 */
	public Rectangle convertStringToRectangle(String pRoundBox) {
		Rectangle rect = new Rectangle();
		// Splits on commas, and String.split drops trailing empty parts. "10,20,30,40" gives x=10,
		// y=20, width=30, height=40. "10,20,30," has only three parts and returns the zero
		// rectangle.
		String[] data = pRoundBox.split("[,]");
		if (data.length == 4) {
			// Parts are parsed without trimming, so "10, 20, 30, 40" throws NumberFormatException.
			int x = Integer.parseInt(data[0]);
			int y = Integer.parseInt(data[1]);
			int width = Integer.parseInt(data[2]);
			int height = Integer.parseInt(data[3]);
			rect.x = x;
			rect.y = y;
			rect.width = width;
			rect.height = height;
		}
		return rect;
	}

}
