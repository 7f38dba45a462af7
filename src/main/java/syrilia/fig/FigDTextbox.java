/*
 * A dynamic text figure that binds a text box to a record key, decorates its text with sign
 * strings, paints it with an optional unit label, and saves itself as a DText element.
 * setRecordname stores the key and derives en_code from its field name. Drag-and-drop and
 * setKeyIdInfo also fill recordDescr from a name lookup. change() sets data quality and passes
 * live updates to the formatted-field and color parts of every visible element with this figure's
 * id. setTextString strips all sign strings and then adds new ones from showSign and signPosition,
 * so repeated calls never stack signs. paintStyleText draws each stored line one character at a
 * time and places the unit according to the alignment and unitPoint.
 */
package syrilia.fig;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Vector;

import javax.swing.JPanel;

import org.jdom.Element;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.DynamicObject;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.picture.interaction.DragAndDropManager.FigTarget;
import syrilia.picture.properitysheet.editors.TextSignFormatEditor;
import syrilia.svg.in.gLanguage.GConvertToString;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.DataClient;

import uiframework.tools.textFormater.Messages;
import uiframework.widgets.keyidsearcher.DragAndDrop.datatransfer.KeyIDData;

/**
 * 动态文本，继承自静态文本
 */
public class FigDTextbox extends FigTextbox implements DynamicObject, FigTarget {

	/**
	 * Written as the "type" attribute by toElement. No other shown logic reads it.
	 */
	private byte type = 6;

	private int dotLength = 0;

	/**
	 * Holds sign flags that setTextString tests with MenuTool.maskTrue; zero alone adds the 102
	 * sign string. toElement saves it combined with the isSign_opp and isJ_style values.
	 */
	private int showSign = 0;

	/**
	 * Tested against 9 and then 10 in setTextString. When neither test passes, as may happen with
	 * the default, the final branch prefixes signs exactly as the first branch does.
	 */
	private int signPosition = 256;

	/**
	 * Kept out of showSign itself; toElement adds its editor value only into the saved
	 * p_ShowSignFlag.
	 */
	private boolean isSign_opp = false;

	private boolean isJ_style = false;

	protected String recordname = null;

	/**
	 * The empty string means no unit is drawn. paintStyleText calls equals on it, so it must stay
	 * non-null.
	 */
	private String unit = "";

	/**
	 * Horizontal gap between the unit and the text, used in every alignment branch of
	 * paintStyleText.
	 */
	private float unitDistance = 7;

	/**
	 * When null, the unit is drawn in whatever color the graphics context already has.
	 */
	private Color unitColor = null;

	/**
	 * When true, paintStyleText draws the unit before the text. When false, it draws the unit
	 * after the text in a second pass.
	 */
	private boolean unitPoint = false;

	private boolean switchApp = true;

	/**
	 * Starts at -1 and is replaced by the application id carried in drag data; getAppName and
	 * setAppName map it through IDTool.
	 */
	private int appID = -1;

	/**
	 * Filled from the field name of the key whenever setRecordname receives a non-null key.
	 */
	private String en_code;

	/**
	 * Filled by setDragTargetInfo or setKeyIdInfo from a name lookup; left unchanged when the
	 * lookup returns nothing or fails.
	 */
	private String recordDescr = null;

	boolean specialType;

	/**
	 * 返回显示域名
	 */
	public String getEn_code() {
		return en_code;
	}

	/**
	 * 设置显示域名
	 * 
	 * @param newToN
	 */
	public void setEn_code(String newToN) {
		// The old value is captured before assignment so listeners receive both the old and the
		// new value.
		String oldToN = en_code;
		en_code = newToN;
		firePropertyChange("en_code", oldToN, newToN);
	}

	/**
	 * 构造方法
	 * 
	 * @param hdid
	 * @param dx
	 * @param dy
	 * @param ex
	 * @param ey
	 * @param fontColor
	 * @param fontSize1
	 * @param style
	 * @param outerLink
	 */
	public FigDTextbox(long hdid, float dx, float dy, float ex, float ey,
			Color fontColor, float fontSize1, int style, OuterLink outerLink) {
		// Geometry, color, font and style are set up by FigTextbox. shapeID is then set to 82
		// after the superclass constructor runs, so this value replaces any it set.
		super(hdid, dx, dy, ex, ey, fontColor, fontSize1, style, outerLink);
		this.shapeID = 82; // sub type code
	}

	/**
	 * 判断选择
	 */
	@Override
	public boolean isHandleSelectOn(FloatPoint checkPoint, float toleranceGap) {
		// Moves the probe point into the figure's unrotated, unzoomed frame around the center, so
		// one axis-aligned test works at any rotation or zoom.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(checkPoint);
		if (rotateScale != 0.0f)
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		if (zoomScale != 1.0f)
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		// Builds a tolerance square in that frame. For example, toleranceGap 6 at zoomScale 2
		// gives a square of side 3 centered on the point, 1.5 each way.
		_selectRectangle.setRect(selectPoint.getX() - toleranceGap / zoomScale
				/ 2, selectPoint.getY() - toleranceGap / zoomScale / 2,
				toleranceGap / zoomScale, toleranceGap / zoomScale);

		// Cleared first so a miss never leaves a stale true from an earlier call.
		handleSelected = false;

		// Only one handle exists, a square at the center whose side is the app's select handle
		// size divided by zoomScale.
		handleSelected = (_selectRectangle
				.intersects(centerX
						- getOuterLink().getApp()
								.getSelectHandleSize()
						/ zoomScale / 2,
						centerY
								- getOuterLink().getApp()
										.getSelectHandleSize()
								/ zoomScale / 2,
						getOuterLink().getApp()
								.getSelectHandleSize()
								/ zoomScale, getOuterLink().getApp()
								.getSelectHandleSize()
								/ zoomScale));
		if (handleSelected) {
			// On a hit, handle 5 is recorded and the caller's checkPoint is moved onto the center,
			// so the caller's object is changed.
			this.whichHandleSelected = 5;
			checkPoint.setPoint(centerX, centerY);
			return true;
		}
		return false;
	}

	/**
	 * 类型
	 * 
	 * @return the type
	 */
	public byte getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * @return the dotLength
	 */
	public int getDotLength() {
		return dotLength;
	}

	/**
	 * @param dotLength
	 *            the dotLength to set
	 */
	public void setDotLength(int dotLength) {
		this.dotLength = dotLength;
	}

	/**
	 * @return the showSign
	 */
	public int getShowSign() {
		return showSign;
	}

	/**
	 * @param showSign
	 *            the showSign to set
	 */
	public void setShowSign(int showSign) {
		this.showSign = showSign;
		// Re-applying the current text refreshes the sign decorations. Because setTextString
		// clears signs first, old ones are replaced rather than added to.
		setTextString(getTextString());
	}

	/**
	 * @return the isSign_opp
	 */
	public boolean getIsSign_opp() {
		return isSign_opp;
	}

	/**
	 * @param isSign_opp
	 *            the isSign_opp to set
	 */
	public void setIsSign_opp(boolean isSign_opp) {
		this.isSign_opp = isSign_opp;
	}

	/**
	 * @return the isJ_style
	 */
	public boolean getIsJ_style() {
		return isJ_style;
	}

	/**
	 * @param isJ_style
	 *            the isJ_style to set
	 */
	public void setIsJ_style(boolean isJ_style) {
		this.isJ_style = isJ_style;
	}

	/**
	 * 返回keyid
	 * 
	 * @return
	 */
	@Override
	public String getRecordname() {
		return recordname;
	}

	/**
	 * 设置keyID
	 * 
	 * @param recordname
	 */
	@Override
	public void setRecordname(String recordname) {
		// The property change is fired before en_code is derived. A null key leaves en_code as it
		// was, and a KeyID failure is printed and also leaves it unchanged.
		String oldRecordName = this.recordname;
		this.recordname = recordname;
		firePropertyChange("recordname", oldRecordName, recordname);
		if (recordname != null) {
			KeyID id = new KeyID(recordname);
			try {
				this.setEn_code(id.getFieldName());
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isSelectOn(float x, float y, float toleranceGap) {
		// Pure delegation; hit testing of the body is the same as for the static text box.
		return super.isSelectOn(x, y, toleranceGap);
	}

	@Override
	public void paintStyleText(Graphics2D g2d, FigTextbox database,
			float dX, float dY) {
		// Positions, lines, font and row height come from the given box, but the unit settings,
		// font metrics and fontInterval come from this object.
		FigTextbox figTextBox = database;
		float curLeftTopX = figTextBox.leftTopX + dX;
		float curLeftTopY = figTextBox.leftTopY + dY;
		float curRightLowX = figTextBox.rightLowX + dX;

		// Extra vertical gap added once per preceding line when computing each baseline.
		int interalForLow = figTextBox.getRowHight();

		FontRenderContext frc;
		frc = figTextBox.createFontRenderContext(g2d);
		// On the first paint only the counter changes, because the font check has an empty body.
		if (figTextBox.paintTimes == 0) {
			if (!figTextBox.environmentHasFont(figTextBox.getFont()
					.getFontName())) {
			}
			figTextBox.paintTimes = figTextBox.paintTimes + 1;
		}
		// The font is created lazily so the TextLayout and setFont below always have a value.
		if (figTextBox.font == null) {
			figTextBox.updateTextFont();
		}

		TextLayout drawString = null;

		// Each entry is one visual line. Null or empty lines are skipped, but rank still advances,
		// so they keep their vertical space.
		for (int rank = 0; rank < figTextBox.texts.size(); rank++) {
			String textStr = figTextBox.texts.get(rank);
			if (textStr == null || textStr.length() == 0)
				continue;
			drawString = null;
			// The unit layout is rebuilt for every line and stays null when no unit is set; later
			// branches test that null.
			if (!getUnit().equals("")) {
				drawString = new TextLayout(getUnit(), figTextBox.font, frc);
			}
			Color curColor = g2d.getColor();
			// The outer link must be a JPanel, because its font metrics give the per-character
			// widths.
			JPanel parJPanel = (JPanel) getOuterLink();
			FontMetrics fontM = parJPanel.getFontMetrics(getFont());

			char c[];
			// assigned below for each alignment
			float drawX = 0;
			float drawY;

			// The width is the sum of the character widths plus fontInterval between characters.
			// For example, widths 7, 7, 3, 7 with interval 2 give 24 + 6 = 30.
			float testAllStrWidth = 0;
			c = textStr.toCharArray();
			for (int i = 0; i < c.length; i++) {
				testAllStrWidth += fontM.charWidth(c[i]);
			}
			if (c.length > 0)
				testAllStrWidth += fontInterval * (c.length - 1);

			g2d.setFont(figTextBox.font);
			// Alignment 0 anchors at the left edge, 16 at the right edge, and any other value
			// centers the content.
			if (figTextBox.getAlignStyle() == 0) {
				if (drawString == null)
					drawX = curLeftTopX;
				else {
					// With unitPoint, the unit sits at the left edge and the text starts after the
					// unit width plus unitDistance.
					if (unitPoint) {
						if (unitColor != null) {
							g2d.setColor(getUnitColor());
						}
						drawString.draw(g2d, curLeftTopX,
								curLeftTopY
										+ (rank + 1)
										* ((float) figTextBox.getFont()
												.getSize() * 0.84f)
										+ rank * interalForLow);
						drawX = (float) (curLeftTopX
								+ drawString.getBounds().getWidth() + getUnitDistance());
					} else
						drawX = curLeftTopX;
					// Restores the color saved before the unit was drawn, so the text never
					// inherits unitColor.
					g2d.setColor(curColor);
				}
				// Baseline is top + (rank+1) × 0.84 × font size + rank × row height. For example,
				// size 20, row height 4 and rank 1 give top + 33.6 + 4 = top + 37.6.
				drawY = curLeftTopY
						+ (rank + 1)
						* ((float) figTextBox.getFont().getSize() * 0.84f)
						+ rank * interalForLow;
			} else if (figTextBox.getAlignStyle() == 16) {
				// The text always ends at the right edge when unitPoint is set. Without unitPoint,
				// the text is shifted left by the unit width plus distance so the unit drawn later
				// ends at the edge.
				if (drawString == null)
					drawX = curRightLowX - testAllStrWidth;
				else {
					if (unitPoint) {
						if (unitColor != null) {
							g2d.setColor(getUnitColor());
						}
						drawString
								.draw(
										g2d,
										(float) (curRightLowX
												- drawString.getBounds()
														.getWidth()
												- getUnitDistance() - testAllStrWidth),
										curLeftTopY
												+ (rank + 1)
												* ((float) figTextBox.getFont()
														.getSize() * 0.84f)
												+ rank * interalForLow);
						drawX = curRightLowX - testAllStrWidth;
					} else
						drawX = curRightLowX
								- (float) drawString.getBounds().getWidth()
								- getUnitDistance() - testAllStrWidth;
					g2d.setColor(curColor);
				}
				drawY = curLeftTopY
						+ (rank + 1)
						* (figTextBox.getFont().getSize() * 0.84f)
						+ rank * interalForLow;
			} else {
				// Text, gap and unit are centered as one block. For example, width 100, text 30,
				// distance 7 and unit 13 leave a margin of 25; with unitPoint the unit starts at
				// left + 25 and the text at left + 45.
				if (drawString == null)
					drawX = (curLeftTopX + (curRightLowX - curLeftTopX
							- testAllStrWidth) / 2);
				else {
					if (unitPoint) {
						if (unitColor != null) {
							g2d.setColor(getUnitColor());
						}
						drawString
								.draw(
										g2d,
										(float) (curLeftTopX + (curRightLowX
												- curLeftTopX
												- testAllStrWidth
												- getUnitDistance() - drawString
												.getBounds().getWidth()) / 2),
										curLeftTopY
												+ (rank + 1)
												* ((float) figTextBox.getFont()
														.getSize() * 0.84f)
												+ rank * interalForLow);
						drawX = (float) (curLeftTopX + (curRightLowX
								- curLeftTopX - testAllStrWidth
								- getUnitDistance() - drawString.getBounds()
								.getWidth()) / 2 + drawString.getBounds()
								.getWidth() + getUnitDistance());
					} else
						drawX = (float) (curLeftTopX + (curRightLowX
								- curLeftTopX - testAllStrWidth
								- getUnitDistance() - drawString.getBounds()
								.getWidth()) / 2);
					g2d.setColor(curColor);
				}
				drawY = curLeftTopY
						+ (rank + 1)
						* ((float) figTextBox.getFont().getSize() * 0.84f)
						+ rank * interalForLow;
			}

			// Each character advances by its width plus fontInterval, the same measure used for
			// the total width, so centered and right-aligned text land where they were computed.
			for (int i = 0; i < c.length; i++) {
				int charWidth = fontM.charWidth(c[i]) + fontInterval;
				g2d.drawString(c[i] + "", drawX, drawY);
				drawX += charWidth;
			}
			// A second pass draws a trailing unit when unitPoint is false. Each branch places it
			// exactly in the space that the first pass reserved beside the text.
			if (figTextBox.getAlignStyle() == 0) {
				if (drawString != null && !unitPoint) {
					if (unitColor != null) {
						g2d.setColor(getUnitColor());
					}
					drawString
							.draw(
									g2d,
									curLeftTopX + testAllStrWidth
											+ +getUnitDistance(),
									curLeftTopY
											+ (rank + 1)
											* ((float) figTextBox.getFont()
													.getSize() * 0.84f)
											+ rank * interalForLow);
				}
			} else if (figTextBox.getAlignStyle() == 16) {
				if (drawString != null && !unitPoint) {
					if (unitColor != null) {
						g2d.setColor(getUnitColor());
					}
					drawString.draw(g2d,
							(float) (curRightLowX - drawString.getBounds()
									.getWidth()), curLeftTopY
									+ (rank + 1)
									* ((float) figTextBox.getFont().getSize() * 0.84f)
									+ rank * interalForLow);
				}
			} else {
				if (drawString != null && !unitPoint) {
					if (unitColor != null) {
						g2d.setColor(getUnitColor());
					}
					drawString.draw(g2d, (float) (curLeftTopX + (curRightLowX
							- curLeftTopX - testAllStrWidth - getUnitDistance() - drawString
							.getBounds().getWidth()) / 2 + testAllStrWidth + getUnitDistance()), curLeftTopY
							+ (rank + 1)
							* ((float) figTextBox.getFont().getSize() * 0.84f)
							+ rank * interalForLow);
				}
			}
		}
	}

	@Override
	public boolean checkDragSourceAndTarget(KeyIDData drag) {
		// Every drag is accepted; setDragTargetInfo does the work.
		return true;
	}

	@Override
	public void setDragTargetInfo(KeyIDData drag) {
		// The app id is set before the key, then the key's name is read from the realtime store.
		setAppID(drag.getAppID());
		setRecordname(drag.getKeyID().getKeyID());
		if (getRecordname() != null && !getRecordname().equals("")) {
			KeyID id = new KeyID(getRecordname());
			Vector v = new Vector();
			v.add("name");
			try {
				String table = id.getTableName();
				// The key is rebuilt from its table and record ids with 0 in the middle slot
				// before the read.
				id = new KeyID(id.getTableID(), (short) 0, id.getRecordID());
				v = DataClient.RTDBRead(
						"realtime,scada,null", table, id.getKeyID(), v);
				// A null or empty reply returns early and leaves recordDescr unchanged.
				if (v == null || v.size() == 0) {
					return;
				}
				setRecordDescr(v.get(0).toString());
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void setKeyIdInfo(String keyid) {
		setRecordname(keyid);
		if (getRecordname() != null && !getRecordname().equals("")) {
			if (getRecordname() != null && !getRecordname().equals("")) {
				// Reads the name through a relational query instead of the realtime read used for
				// drag-and-drop.
				KeyID id = new KeyID(getRecordname()).deriveID(null);
				String table = id.getTableName();
				Vector res;
				// The table name is inserted as given, while the key value passes through
				// quoteLiteral.
				String sql = "select name from EMS.EMS." + table + " where id='"
						+ quoteLiteral(id.getKeyID()) + "'";
				try {
					res = DataClient.RDBCommand(sql);
					// Only the first column of the first row is used, and it must be a DataUnit.
					if (res.size() > 0 && res.get(0) != null
							&& ((Vector) res.get(0)).get(0) != null) {
						setRecordDescr(((DataUnit) ((Vector) res.get(0)).get(0))
								.toString());
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Doubles single quotes, so a'b becomes a''b; null passes through unchanged.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 动态文本的change方法
	 */
	@Override
	public void change(DBlinkage dbl, DrawPanel drawpanel) {

		// Data quality is set before any part reacts, so the formatted-field and color parts see
		// the current quality.
		this.setDataQuality(dbl.checkDataIsRight());
		for (FigElement fe : drawpanel.getManager()
				.getAllVisibledFigElements()) {
			// Every visible element with this id is processed. Part type 1 reformats the text,
			// type 3 changes color, and all other parts are ignored.
			if (fe.getId() == this.getId()) {
				for (ElementPartBase epb : fe.getElementPart()) {
					if (epb.getTypeCode() == 1) { //动态格式化字段
						((DynamicFormattedField) epb).change(drawpanel, dbl,
								this);
					} else if (epb.getTypeCode() == 3) { //动态颜色
						((DynamicColorAttribute) epb)
								.change(dbl, this, drawpanel);
					}
				}
			}
		}
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * setUnit
	 * 
	 * @param unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * 返回单位相对文字的距离
	 * 
	 * @return
	 */
	public float getUnitDistance() {
		return unitDistance;
	}

	/**
	 * 设置单位相对文字的距离
	 * 
	 * @param unitDistance
	 */
	public void setUnitDistance(float unitDistance) {
		this.unitDistance = unitDistance;
	}

	/**
	 * getUnitColor
	 * 
	 * @return
	 */
	public Color getUnitColor() {
		return unitColor;
	}

	/**
	 * setUnitColor
	 * 
	 * @param unitColor
	 */
	public void setUnitColor(Color unitColor) {
		this.unitColor = unitColor;
	}

	/**
	 * 返回单位是否属于数据点
	 * 
	 * @return
	 */
	public boolean isUnitPoint() {
		return unitPoint;
	}

	/**
	 * 设置单位是否属于数据点
	 * 
	 * @param unitPoint
	 */
	public void setUnitPoint(boolean unitPoint) {
		this.unitPoint = unitPoint;
	}

	public int getSignPosition() {
		return signPosition;
	}

	public void setSignPosition(int signPosition) {
		this.signPosition = signPosition;
		setTextString(getTextString());
	}

	public String getRecordDescr() {
		return recordDescr;
	}

	public void setRecordDescr(String recordDescr) {
		this.recordDescr = recordDescr;
	}

	/**
	 * 过滤掉所有的符号字符串
	 * 
	 * @param fieldString
	 * @return
	 */
	public String clearSign(String fieldString) {
		// fieldString must not be null. The first group of keys goes through replaceAll, which
		// treats each key string as a regular expression.
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.101"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.102"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.103"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.104"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.105"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.106"), "");
		// Repeats until no match is left, because a removal can join neighbouring characters into
		// a new match; for example, removing "ab" from "aabb" leaves "ab".
		while (fieldString.indexOf(Messages.getString("DoubleFormater.107")) != -1) {
			fieldString = fieldString
					.replace(Messages.getString("DoubleFormater.107"), "");
		}
		while (fieldString.indexOf(Messages.getString("DoubleFormater.108")) != -1) {
			fieldString = fieldString
					.replace(Messages.getString("DoubleFormater.108"), "");
		}
		while (fieldString.indexOf(Messages.getString("DoubleFormater.109")) != -1) {
			fieldString = fieldString
					.replace(Messages.getString("DoubleFormater.109"), "");
		}
		while (fieldString.indexOf(Messages.getString("DoubleFormater.110")) != -1) {
			fieldString = fieldString
					.replace(Messages.getString("DoubleFormater.110"), "");
		}
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.201"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.202"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.203"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.204"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.205"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.206"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.207"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.208"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.209"), "");
		fieldString = fieldString.replaceAll(Messages
				.getString("DoubleFormater.210"), "");
		return fieldString;
	}

	@Override
	public void setTextString(String textString) {
		// Strips all signs first, so the result depends only on the new text and the current
		// flags.
		String resultString = clearSign(textString);
		/** * 处理符号 */
		if (MenuTool.maskTrue(signPosition, 9L))// 符号放在前面
		{
			if (showSign == 0)
			{
				resultString = Messages.getString("DoubleFormater.102") + resultString;

			}
			if (MenuTool.maskTrue(showSign, 1L))
			{
				resultString = Messages.getString("DoubleFormater.105") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 2L))
			{
				resultString = Messages.getString("DoubleFormater.106")
						+ resultString;
			}
			if (MenuTool.maskTrue(showSign, 4L))
			{
				resultString = Messages.getString("DoubleFormater.209") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 5L))
			{
				resultString = Messages.getString("DoubleFormater.210") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 7L))
			{
				resultString = Messages.getString("DoubleFormater.205")
						+ resultString;
			}
			if (MenuTool.maskTrue(showSign, 8L))
			{
				resultString = Messages.getString("DoubleFormater.207")
						+ resultString;
			}
		} else if (MenuTool.maskTrue(signPosition, 10L))// 符号放在后面
		{
			// Suffixes keep check order, so the same flags give the text, then the 105 string,
			// then the 106 string.
			if (showSign == 0)
			{
				resultString += Messages.getString("DoubleFormater.102");

			}
			if (MenuTool.maskTrue(showSign, 1L))
			{
				resultString += Messages.getString("DoubleFormater.105");
			}
			if (MenuTool.maskTrue(showSign, 2L))
			{
				resultString += Messages.getString("DoubleFormater.106");
			}
			if (MenuTool.maskTrue(showSign, 4L))
			{
				resultString += Messages.getString("DoubleFormater.209");
			}
			if (MenuTool.maskTrue(showSign, 5L))
			{
				resultString += Messages.getString("DoubleFormater.210");
			}
			if (MenuTool.maskTrue(showSign, 7L))
			{
				resultString += Messages.getString("DoubleFormater.205");
			}
			if (MenuTool.maskTrue(showSign, 8L))
			{
				resultString += Messages.getString("DoubleFormater.207");
			}
		} else {
			if (showSign == 0)
			{
				resultString = Messages.getString("DoubleFormater.102") + resultString;

			}
			if (MenuTool.maskTrue(showSign, 1L))
			{
				resultString = Messages.getString("DoubleFormater.105") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 2L))
			{
				resultString = Messages.getString("DoubleFormater.106")
						+ resultString;
			}
			if (MenuTool.maskTrue(showSign, 4L))
			{
				resultString = Messages.getString("DoubleFormater.209") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 5L))
			{
				resultString = Messages.getString("DoubleFormater.210") + resultString;
			}
			if (MenuTool.maskTrue(showSign, 7L))
			{
				resultString = Messages.getString("DoubleFormater.205")
						+ resultString;
			}
			if (MenuTool.maskTrue(showSign, 8L))
			{
				resultString = Messages.getString("DoubleFormater.207")
						+ resultString;
			}
		}
		// The superclass receives the decorated string, and getTextBoxString later strips the
		// signs off again.
		super.setTextString(resultString);
	}

	/**
	 * 返回字符串
	 */
	@Override
	public String getTextBoxString() {
		// Returns the stored text with all sign strings removed.
		return clearSign(this.getTextString());
	}

	public boolean isSwitchApp() {
		return switchApp;
	}

	public void setSwitchApp(boolean switchApp) {
		this.switchApp = switchApp;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getAppName() {
		// Maps appID to a name through IDTool; setAppName maps the other way.
		return IDTool.getAppName(getAppID());
	}

	public void setAppName(String appname) {
		setAppID(IDTool.getAppID(appname));
	}

	/**
	 * 重写转换格式方法
	 */
	@Override
	public Element toElement(
			syrilia.picture.interaction.DrawPanel panel) {
		Element element = super.toElement(panel);
		// Keeps the superclass attributes but renames the element so the figure is saved as
		// dynamic text.
		element.setName("DText");
		if (getRecordname() != null)
			element.setAttribute("keyid", getRecordname());
		element.setAttribute("switchapp", isSwitchApp() ? "1" : "0");
		element.setAttribute("app", getAppID() + "");
		element.setAttribute("type", getType() + "");
		element.setAttribute("dotlength", getDotLength() + "");

		// Only the saved flag includes the editor values for the opposite-sign and J-style
		// options; showSign itself is unchanged.
		int FileMacroShowSign = showSign;
		if (this.getIsSign_opp()) {
			FileMacroShowSign += TextSignFormatEditor
					.getShowSignValue((byte) 3);
		}
		if (this.getIsJ_style()) {
			FileMacroShowSign += TextSignFormatEditor
					.getShowSignValue((byte) 6);
		}

		element.setAttribute("p_ShowSignFlag", FileMacroShowSign + "");
		// 设置单位
		element.setAttribute("unit", unit);
		element.setAttribute("unitdis", unitDistance + "");
		if (unitColor != null)
			element.setAttribute("unitcolor", GConvertToString
					.colorToString(unitColor));
		element.setAttribute("unitpoint", unitPoint + "");

		// A null parentId is written as an empty attribute, so parent_id is always present.
		if (parentId != null)
			element.setAttribute("parent_id", parentId);
		else
			element.setAttribute("parent_id", "");

		element.setAttribute("signPosition", Integer.toString(signPosition));
		// The alignment style plus 2 when vertical, or plus 1 otherwise. For example, alignment 16
		// gives "18" vertical and "17" horizontal.
		String s = isVertical() ? Integer.toString(2+getAlignStyle())
				: Integer.toString(1+getAlignStyle());
		element.setAttribute("wm", s);
		return element;
	}

	/**
	 * @return the specialType
	 */
	public boolean isSpecialType() {
		return specialType;
	}

	/**
	 * @param specialType the specialType to set
	 */
	public void setSpecialType(boolean specialType) {
		this.specialType = specialType;
	}
}
