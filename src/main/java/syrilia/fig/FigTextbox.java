/*
 * Models an editable text figure whose raw string is split into display lines, measured with the
 * outer panel's font metrics, and drawn one character at a time. Setting the text or font rebuilds
 * the line list, resizes the bounding box from the measured lines and fires a property change, in
 * that order. Painting draws an optional background, then any shadow or relief copies in the style
 * color, then the main text, with alpha applied by grade. Corner drags rescale the box uniformly
 * about the opposite corner, and the figure can also be written to JDOM elements or built into
 * Java 3D Text3D nodes. Several methods cast the outer link to JPanel, so that link must be a
 * JPanel.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.vecmath.Point3f;

import org.jdom.Element;

import syrilia.FontGroup;
import syrilia.picture.PicTool;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import support.SystemConfig;

import uiframework.tools.textFormater.TextFormater;
import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

public class FigTextbox extends Fig implements PopupSource {

	private static final String BROWSER_ATTRIBUTE_FILE = "browser_attribute.properties";
	/**
	 * These defaults are copied into the shared properties by the static initializer, but only for
	 * keys the loaded file does not already contain.
	 */
	private static final String S_Text_Bold = "0";// 设备 粗体
	private static final String S_Text_Family = "宋体";// 设备 字体
	private static final String D_Text_Bold = "0";//数值 粗体
	private static final String D_Text_Family = "宋体";//数值 字体
	private static final String Analog_Right = "0";//右对齐
	private static final String IsSetRenderingHint = "0";//是否设置

	/**
	 * Shared by every instance; the static initializer replaces it with the configured file when
	 * that file exists, and the three-argument paint reads IsSetRenderingHint from it.
	 */
	protected static Properties properties = new Properties();


	protected TextFormater textFormater=null;

	/**
	 * 浏览器中展示时是否自己绘制
	 */
	private boolean isBrowserVisible;

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * May be null; both paint methods substitute a plain Dialog font of size 15 before drawing.
	 */
	public Font font; // 文本的字符

	protected boolean vertical = false; //是否垂直显示

	public static final String dialogFont = "Dialog";

	/**
	 * Extra pixels placed after each character, so a line of n characters grows by (n-1) times
	 * this value, e.g. 5 characters with interval 2 add 8.
	 */
	public int fontInterval = 0; //标记字符间隔

	/**
	 * Display lines rebuilt from textString by reSetTexts; in vertical, non-auto mode each entry
	 * is a single character.
	 */
	public ArrayList<String> texts = new ArrayList<String>(); // 存储文本文字

	/**
	 * Pixel gap between adjacent lines: the baseline of line j moves down by j times this value,
	 * and the box height grows by (lines-1) times it.
	 */
	public int rowHight = 1; // 相邻行间隙

	/**
	 * Counts paints so the first-paint branch in paintStyleText runs only once per instance;
	 * transient, so it is not serialized.
	 */
	protected transient int paintTimes = 0;

	/**
	 * When true, calTextBounds keeps the right-low corner fixed, whatever alignStyle says.
	 */
	protected boolean isRightSnap = false;//文本框是否右对齐
	// 0 左对齐，16 右对齐，其他值居中
	protected int alignStyle = 0;
	/**
	 * Baseline factor: line j is drawn at topY + (j+1)*size*0.84 + j*rowHight, so a size-20 font
	 * puts the first baseline 16.8 below the top.
	 */
	protected final float FONTMODULUS = 0.84f;


	protected IdentifierInfoObject iio = null;

	/**
	 * Chooses in createGroup between text laid flat by an extra X rotation and text positioned
	 * directly in the XZ plane.
	 */
	protected boolean is3DText = false;	//是否绘制为3D文字

	/**
	 * True uses the graphics context's own FontRenderContext; false uses an identity,
	 * non-antialiased, integer-metrics context.
	 */
	protected boolean isTextHighQuality = true;

	/**
	 * Zero keeps the color opaque; otherwise alpha is 255 - grade*25, e.g. grade 4 gives 155, and
	 * grades above 10 give a negative alpha that Color rejects.
	 */
	protected byte alphaGrade = 0;

	/**
	 * One of the STYLE_ constants; any nonzero value makes paintText draw offset copies in
	 * styleColor before the main text.
	 */
	protected byte style = 0;

	protected Color styleColor = Color.WHITE;

	/**
	 * Shadow displacement is OFFSET times this grade, so grade 4 shifts the copies by 2 pixels.
	 */
	protected byte offsetGrade = 0;
	protected static final float OFFSET = 0.5f;

	/**
	 * LAY_LU draws its copy up-left, LAY_RD down-right, LAY_LD down-left, LAY_RU up-right, and
	 * RELIEVO draws all four.
	 */
	public static final byte STYLE_NULL = 0;

	public static final byte STYLE_LAY_LU = 1;

	public static final byte STYLE_LAY_RD = 2;

	public static final byte STYLE_LAY_LD = 3;

	public static final byte STYLE_LAY_RU = 4;

	public static final byte STYLE_RELIEVO = 5;
	
	public TargetType deviceType=null;
	/**
	 * Raw text with "\n" between lines; setTextString and setVertical derive texts from it.
	 */
	protected String textString = "";
	//字体背景：开始
	private boolean hasBg = false;
	private int bgColorRGB;
	/**
	 * Captured once when the instance fields are initialized, after the Fig constructor has run;
	 * later moves of the box leave these values unchanged.
	 */
	private float bgX = leftTopX; //左上角坐标
	private float bgY = leftTopY; //左上角坐标
	private float bgWidth = 0.0f;
	private float bgHeight = 0.0f;
	//字体背景:结束
	//父控件的ID标识
	public String parentId = null;
	/**
	 * Written to XML as isContour, "1" when true and "0" otherwise.
	 */
	public boolean isContourFig = false;//轮廓配置实时

	/**
	 * Set by resetAutoFlag: true only when the text has more than one line and at least one line
	 * is longer than one character.
	 */
	private boolean isAuto = false;

	/**
	 * Read once from sys_VersionConfig.properties; any failure, including a missing key whose null
	 * value throws on toString, leaves "0".
	 */
	private static String changeTextDirection;

	static {
		// Loading failures are only printed, so the empty default Properties stays in place and
		// the defaults below fill it.
		File file = new File(SystemConfig.getMmiConfDir() + BROWSER_ATTRIBUTE_FILE);
		try {
			if (file.exists()) {
				properties = SystemConfig.getMMiProperties(BROWSER_ATTRIBUTE_FILE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 缺失的配置项使用默认值
		if (!properties.containsKey("S_Text_Bold")) {
			properties.setProperty("S_Text_Bold", S_Text_Bold);
		}
		if (!properties.containsKey("S_Text_Family")) {
			properties.setProperty("S_Text_Family", S_Text_Family);
		}
		if (!properties.containsKey("D_Text_Bold")) {
			properties.setProperty("D_Text_Bold", D_Text_Bold);
		}
		if (!properties.containsKey("D_Text_Family")) {
			properties.setProperty("D_Text_Family", D_Text_Family);
		}
		if (!properties.containsKey("Analog_Right")) {
			properties.setProperty("Analog_Right", Analog_Right);
		}
		if (!properties.containsKey("IsSetRenderingHint")) {
			properties.setProperty("IsSetRenderingHint", IsSetRenderingHint);
		}
		changeTextDirection = "0";
		try {
			changeTextDirection = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties")
					.get("changeTextDirection").toString();
		} catch (Exception e) {
			changeTextDirection = "0";
		}
	}

	public int getFontInterval() {
		return fontInterval;
	}

	public void setFontInterval(int fontInterval) {
		this.fontInterval = fontInterval;
	}
	
	/**
	 * Maps the pick point back through the figure's rotation and zoom about the center, then tests
	 * a tolerance square scaled by 1/zoom against the center handle square. For example, tolerance
	 * 6 at zoom 2 gives a 3 by 3 square. On a hit it records handle 5 and moves the caller's point
	 * onto the center.
	 */
	@Override
	public boolean isHandleSelectOn(FloatPoint selectPoint,
			float tolerance) {
		this.centerPoint.setPoint(this.centerX, this.centerY);
		this.selectPoint.setPoint(selectPoint);
		if (this.rotateScale != 0f)
			Algorithm.getRotatePoint(this.centerPoint, this.selectPoint,
					this.rotateScale);
		if (this.zoomScale != 1f)
			Algorithm.getZoomPoint(this.centerPoint, this.selectPoint,
					this.zoomScale);
		this._selectRectangle.setRect(this.selectPoint.getX() - tolerance
				/ this.zoomScale / 2, this.selectPoint.getY() - tolerance
				/ this.zoomScale / 2, tolerance / this.zoomScale, tolerance
				/ this.zoomScale);
		this.handleSelected = false;
		// handleSelected表示切换数值框的大小标记
		this.handleSelected = _selectRectangle.intersects(this.centerX - this.getOuterLink().getApp().getSelectHandleSize()
				/ this.zoomScale / 2, this.centerY - this.getOuterLink().getApp().getSelectHandleSize()
				/ this.zoomScale / 2, this.getOuterLink().getApp().getSelectHandleSize()
				/ this.zoomScale, this.getOuterLink().getApp().getSelectHandleSize()
				/ this.zoomScale);
		if (this.handleSelected) {
			this.whichHandleSelected = 5;
			selectPoint.setPoint(this.centerX, this.centerY);
			return true;
		}
		return false;
	}

	public FigTextbox(long id, float lTx, float lTy, float rLx, float rLy,
			Color color, float width, int curLayer, OuterLink red) {

		super(id, lTx, lTy, rLx, rLy, color, width, curLayer, red);
		// Type code that identifies this figure kind.
		this.shapeID = 81;
	}

	/**
	 * Corner handles 1, 3, 7 and 9 scale the box uniformly about the opposite corner. The drag
	 * point is mapped into the figure's frame, clamped so it stays at least one unit from the
	 * anchor, and converted to a ratio of the new extent to the current one; the smaller of the x
	 * and y ratios is used, so the aspect ratio is kept.
	 */
	public void reshape(FloatPoint selectPoint) {
		super.reshape(selectPoint);

		float xRatio, yRatio, ratio;

		if (this.handleSelected) {

			this.centerPoint.setPoint(this.centerX, this.centerY);
			this.selectPoint.setPoint(selectPoint);

			Algorithm.getRotatePoint(centerPoint, this.selectPoint,
					rotateScale);
			Algorithm.getZoomPoint(this.centerPoint, this.selectPoint,
					this.zoomScale);
			if (this.whichHandleSelected == 1) {

				float x = this.selectPoint.getX();

				float y = this.selectPoint.getY();

				// Clamp keeps the ratio positive: for a width of 100 the x ratio can drop no lower
				// than 0.01.
				if (x > rightLowX - 1) {
					x = rightLowX - 1;
					if (x < leftTopX) {
						x = leftTopX;
					}
				}

				if (y > rightLowY - 1) {
					y = rightLowY - 1;
					if (y < leftTopY) {
						y = leftTopY;
					}
				}

				// Distance from the right edge over the current width; dragging x to -50 on a box
				// from 0 to 100 gives (-50-100)/(0-100) = 1.5.
				xRatio = (x - rightLowX) / (leftTopX - rightLowX);

				yRatio = (y - rightLowY) / (leftTopY - rightLowY);

				ratio = xRatio < yRatio ? xRatio : yRatio;

				// The anchor is the bottom-right corner; it goes through getRotatePoint with the
				// negated rotation and getZoomPoint with the reciprocal zoom before zoom uses it.
				FloatPoint pRO = new FloatPoint(rightLowX, rightLowY);

				Algorithm.getRotatePoint(centerPoint, pRO,
						-this.rotateScale);
				Algorithm
						.getZoomPoint(centerPoint, pRO, 1 / this.zoomScale);
				zoom(ratio, pRO);

			}

			if (this.whichHandleSelected == 3) {
				float x = this.selectPoint.getX();

				float y = this.selectPoint.getY();

				if (x < leftTopX + 1) {
					x = leftTopX + 1;

					if (x > rightLowX) {
						x = rightLowX;
					}
				}

				if (y > rightLowY - 1) {
					y = rightLowY - 1;

					if (y < leftTopY) {
						y = leftTopY;
					}
				}

				xRatio = (x - leftTopX) / (rightLowX - leftTopX);

				yRatio = (y - rightLowY) / (leftTopY - rightLowY);

				ratio = xRatio < yRatio ? xRatio : yRatio;

				// Handle 3 is the top-right corner, so the anchor is the bottom-left corner.
				FloatPoint pRU = new FloatPoint(leftTopX, rightLowY);

				Algorithm.getRotatePoint(centerPoint, pRU,
						-this.rotateScale);

				Algorithm
						.getZoomPoint(centerPoint, pRU, 1 / this.zoomScale);

				zoom(ratio, pRU);
			}

			if (this.whichHandleSelected == 7) {
				float x = this.selectPoint.getX();

				float y = this.selectPoint.getY();

				if (x > rightLowX - 1) {
					x = rightLowX - 1;

					if (x < leftTopX) {
						x = leftTopX;
					}
				}

				if (y < leftTopY + 1) {
					y = leftTopY + 1;

					if (y > rightLowY) {
						y = rightLowY;
					}
				}

				xRatio = (x - rightLowX) / (leftTopX - rightLowX);

				yRatio = (y - leftTopY) / (rightLowY - leftTopY);

				ratio = xRatio < yRatio ? xRatio : yRatio;

				// Handle 7 is the bottom-left corner, so the anchor is the top-right corner.
				FloatPoint pLO = new FloatPoint(rightLowX, leftTopY);

				Algorithm.getRotatePoint(centerPoint, pLO,
						-this.rotateScale);

				Algorithm
						.getZoomPoint(centerPoint, pLO, 1 / this.zoomScale);

				zoom(ratio, pLO);
			}

			if (this.whichHandleSelected == 9) {
				float x = this.selectPoint.getX();

				float y = this.selectPoint.getY();

				if (x < leftTopX + 1) {
					x = leftTopX + 1;

					if (x > rightLowX) {
						x = rightLowX;
					}
				}

				if (y < leftTopY + 1) {
					y = leftTopY + 1;

					if (y > rightLowY) {
						y = rightLowY;
					}
				}

				xRatio = (x - leftTopX) / (rightLowX - leftTopX);

				yRatio = (y - leftTopY) / (rightLowY - leftTopY);

				ratio = xRatio < yRatio ? xRatio : yRatio;

				// Handle 9 is the bottom-right corner, so the anchor is the top-left corner.
				FloatPoint pLT = new FloatPoint(leftTopX, leftTopY);

				Algorithm.getRotatePoint(centerPoint, pLT,
						-this.rotateScale);

				Algorithm
						.getZoomPoint(centerPoint, pLT, 1 / this.zoomScale);

				zoom(ratio, pLT);
			}
			adjust();
		}
	}



	public void paint(Graphics gr, float screenScale) {
		Graphics2D g2d = prepareGraphics2D(gr, screenScale);
		g2d = prepareGraphics2DForStroke(g2d);
		if(font==null){
			font=new Font(dialogFont, Font.PLAIN, 15);
		}
		int size=font.getSize();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
		paintText(g2d);

	}

	public void paint(Graphics gr, float screenScale,Color appColor) {
		Graphics2D g2d = prepareGraphics2D(gr, screenScale, appColor);
		g2d = prepareGraphics2DForStroke(g2d);

		if(font==null){
			font=new Font(dialogFont, Font.PLAIN, 15);
		}
		int size=font.getSize();
	
		// Text antialiasing is switched on only when the configured IsSetRenderingHint is "1";
		// with the default "0" the hint prepared by prepareGraphics2D is left as it is.
		if (properties.get("IsSetRenderingHint") != null
				&& "1".equals((String) properties.get("IsSetRenderingHint"))) {
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		}
		paintText(g2d);

	}

	public int getRowHight() {
		return this.rowHight;
	}

	public void setRowHight(int rowHight) {
		this.rowHight = rowHight;
	}

    public int getTextSize(){
        return texts.size();
    }

	/**
	 * Draws the eight edge and corner handles and leaves out the center handle 5.
	 */
	public void paintMoveHandle(Graphics gr) {

		Graphics2D g2d = prepareHandleGraphics2D(gr);

		paintRectangleHandle(g2d, 1);

		paintRectangleHandle(g2d, 2);

		paintRectangleHandle(g2d, 3);

		paintRectangleHandle(g2d, 4);

		paintRectangleHandle(g2d, 6);

		paintRectangleHandle(g2d, 7);

		paintRectangleHandle(g2d, 8);

		paintRectangleHandle(g2d, 9);
	}

	public void paintRotateHandle(Graphics gr) {

		Graphics2D g2d = prepareHandleGraphics2D(gr);

		paintCircleHandle(g2d, 1);

		paintCircleHandle(g2d, 2);

		paintCircleHandle(g2d, 3);

		paintCircleHandle(g2d, 4);

		paintCircleHandle(g2d, 6);

		paintCircleHandle(g2d, 7);

		paintCircleHandle(g2d, 8);

		paintCircleHandle(g2d, 9);
	}

	public void paintZoomHandle(Graphics gr) {

		Graphics2D g2d = prepareHandleGraphics2D(gr);

		paintCircleHandle(g2d, 1);

		paintCircleHandle(g2d, 2);

		paintCircleHandle(g2d, 3);

		paintCircleHandle(g2d, 4);

		paintCircleHandle(g2d, 6);

		paintCircleHandle(g2d, 7);

		paintCircleHandle(g2d, 8);

		paintCircleHandle(g2d, 9);
	}

	/**
	 * Shows the four corners and the center; the handle picked by isHandleSelectOn or reshape is
	 * redrawn in cyan on top.
	 */
	public void paintReshapeHandle(Graphics gr) {

		Graphics2D g2d = prepareHandleGraphics2D(gr);

		paintRectangleHandle(g2d, 1);

		paintRectangleHandle(g2d, 3);

		paintRectangleHandle(g2d, 5);

		paintRectangleHandle(g2d, 7);

		paintRectangleHandle(g2d, 9);

		if (handleSelected) {

			g2d.setColor(Color.cyan);

			paintRectangleHandle(g2d, whichHandleSelected);
		}
	}

	public void adjust() {
		super.adjust();
	}

	/**
	 * Hit test for the whole text. The point is unrotated, then unzoomed by zoomScale for ordinary
	 * figures, or by screenScale for map figures whose size is not fixed. With any lines present,
	 * the bounds become the widest line by ascent times the line count, centered on the center
	 * point. A probe rectangle 30% of those bounds, e.g. 30 by 6 for text of 100 by 20 at zoom 1,
	 * must intersect them.
	 */
	public boolean isSelectOn(float checkX, float checkY, float resolution) {
		float screenScale=getOuterLink().getApp().getScreenScale();
		this.centerPoint.setPoint(this.centerX, this.centerY);

		this.selectPoint.setPoint(checkX, checkY);

		if (this.rotateScale != 0f)
			Algorithm.getRotatePoint(this.centerPoint, this.selectPoint,
					this.rotateScale);
		if(this.getIsFigOnMap() != 1 && ! this.isGeoMap()){//非地图控件，同时非地理信息地图时计算缩放调整值
			if (this.zoomScale != 1f) {
				Algorithm.getZoomPoint(this.centerPoint, this.selectPoint,
						this.zoomScale);
			}
		}else{
			if(this.getZoomScaleType() != 1 && screenScale!=1f){//控件大小不固定方式，同时为地图时计算缩放调整值
				Algorithm.getZoomPointTemp(this.centerPoint, this.selectPoint, screenScale);
			}
		}
		float boundWidth = Math.abs(rightLowX - leftTopX);
		float boundHeight = Math.abs(rightLowY - leftTopY);
		float dialogX = leftTopX;
		float dialogY = leftTopY;
        if(this.getTexts().size() > 0){
            float textWidth = 0;
            float textHeight = 0;
            float height = ((JPanel) this.getOuterLink()).getFontMetrics(
                    this.font).getAscent();
            for(int i = 0;i < this.getTexts().size();i++ ){
                float w = ((JPanel) this.getOuterLink()).getFontMetrics(
                        this.font).stringWidth(this.getTexts().get(i).toString());
                if( w > textWidth){
                    textWidth = w;
                }

            }
            textHeight = height * this.getTexts().size();
            boundWidth = textWidth;
            boundHeight = textHeight;
            dialogX = centerX - boundWidth / 2;
            dialogY = centerY - boundHeight / 2;
        }
		float halfW = boundWidth * 0.3f;
		float halfH = boundHeight * 0.3f;
		_selectRectangle
				.setRect(selectPoint.getX() - halfW / this.zoomScale / 2,
						selectPoint.getY() - halfH / this.zoomScale / 2, halfW
								/ this.zoomScale, halfH / this.zoomScale);

		return _selectRectangle.intersects(dialogX, dialogY, boundWidth,
				boundHeight);
	}

	/**
	 * Reads bold, italic and size from the current font and fetches the same family and style from
	 * FontGroup, so the font must already be set.
	 */
	public void updateTextFont() {

        if (this.font.isBold()) {
            if (this.font.isItalic()) {
                this.font = FontGroup.getFont(this.font.getName(), Font.BOLD|Font.ITALIC, this.font.getSize());
            } else {
                this.font = FontGroup.getFont(this.font.getName(), Font.BOLD, this.font.getSize());
            }
        } else {
            if (this.font.isItalic()) {
                this.font = FontGroup.getFont(this.font.getName(), Font.ITALIC, this.font.getSize());
            } else {
                this.font = FontGroup.getFont(this.font.getName(), Font.PLAIN, this.font.getSize());
            }
        }

	}

	public Object clone() {

		FigTextbox textbox = (FigTextbox) super.clone();

		// The line list is copied so edits to the clone's lines leave this figure alone; the
		// String elements themselves are shared.
		textbox.texts = (ArrayList) this.texts.clone();

		return textbox;
	}

	/**
	 * Returns the unrotated bounding box in figure coordinates.
	 */
	public Shape getAppearance() {
		float lx = leftTopX;
		float ly = leftTopY;
		float rx = rightLowX;
		float ry = rightLowY;
		return new Rectangle2D.Float(lx, ly, rx - lx, ry - ly);
	}


	/**
	 * Exact, case-sensitive comparison with each name from PicTool.getLocalFontNames.
	 */
	public boolean environmentHasFont(String familyName) {

		boolean contain = false;

		String[] familyNames = PicTool.getLocalFontNames();

		for (int i = 0, len = familyNames.length; i < len; i++) {

			if (familyNames[i].equals(familyName)) {

				contain = true;

				break;
			}
		}

		return contain;
	}

	public void setFont(Font font) {

		Font tempFont = getFont();

		this.font = font;

		// The box is resized for the new font before listeners hear of the change, so they see the
		// final bounds.
		calText((JPanel) this.getOuterLink());
		firePropertyChange("font", tempFont, font);
	}

	public Font getFont() {
		return this.font;
	}


	public ArrayList getTexts() {
		return texts;
	}

	public void setTexts(ArrayList texts) {
		this.texts = texts;
	}

	public boolean getAuto() {
		return isAuto;
	}

	/**
	 * Examples: "ab\nc" sets isAuto and forces horizontal layout; "a\nb" and any single-line text
	 * clear it. The loop stops at the first line longer than one character, so earlier short lines
	 * cannot reset the flag.
	 */
	public void resetAutoFlag() {
		String[] texts = this.getTextString().split("\n");
		if (texts.length > 1) {
			for (int i = 0; i < texts.length; i++) {
				if (texts[i].length() > 1) {
					isAuto = true;
					vertical=false;
					break;
				} else {
					isAuto = false;
				}
			}
		} else {
			isAuto = false;
		}
	}

	/**
	 * String.split drops trailing empty strings, so "a\n\n" yields one line, while an empty text
	 * yields one empty line. In vertical non-auto mode "ab" becomes the two lines "a" and "b".
	 */
	private void reSetTexts() {
		this.resetAutoFlag();
		if (isAuto) {
			this.getTexts().clear();
			String[] cantent = this.getTextString().split("\n");
			for (int i = 0; i < cantent.length; i++) {
				this.getTexts().add(cantent[i]);
			}
		} else {
			this.getTexts().clear();
			if (this.isVertical()) {
				String text = this.getTextString().replace("\n", "");
				for (int i = 0; i < text.length(); i++) {
					this.getTexts().add(text.charAt(i) + "");
				}
			} else {
				String[] cantent = this.getTextString().split("\n");
				for (int i = 0; i < cantent.length; i++) {
					this.getTexts().add(cantent[i]);
				}
			}
		}
	}

	/**
	 * Joins the non-empty lines with no separator, so the lines "a", "" and "b" give "ab".
	 */
	public String getTextBoxString() {
		String str="";
        for (int i = 0; i < texts.size(); i++) {
        	String string = texts.get(i); 
			if(string==null || string.length()==0){
				continue;
			}
			str+=string;
        }
        return str;
    }

	// 文本框是否右对齐
	public void setIsRightSnap(boolean isRightSnap) {
		this.isRightSnap = isRightSnap;
	}

	public boolean getIsRightSnap() {
		return this.isRightSnap;
	}

	public int getAlignStyle() {
		return alignStyle;
	}

	public void setAlignStyle(int alignStyle) {
		this.alignStyle = alignStyle;
	}

	public String getTextString() {
		return textString;
	}

	public void setTextString(String textString) {
		String old = this.textString;
		this.textString = textString;
		// The lines must be rebuilt before calText, which measures them to set the right-low
		// corner.
		reSetTexts();
		calText((JPanel) this.getOuterLink());
		firePropertyChange("textString", old, textString);
	}

	/**
	 * Keeps the whole string as one line without splitting on newlines and without resizing the
	 * box.
	 */
	public void setAgcTextString(String textString) {
		String old = this.textString;
		this.textString = textString;
		texts.clear();
		texts.add(textString);
		firePropertyChange("textString", old, textString);
	}

	public void setIndentifierInfoObject(IdentifierInfoObject exIO) {
		iio = exIO;
	}
	
	public IdentifierInfoObject getIndentifierInfoObject() {
		return iio;
	}
	
	/**
	 * The background is filled first and shadow copies are drawn before the main pass, so the text
	 * ends up on top. The context's color, already alpha-adjusted, is saved and restored around
	 * the style pass.
	 */
	public void paintText(Graphics2D gr) {
		
		Graphics2D ctx = gr;
		
		setGraphicsAlphaColor(ctx, ctx.getColor());

		Color ctxColor;
		float offset = 0f;
		
		ctxColor = ctx.getColor();

		//字体背景
		if(isHasBg()){
			ctx.setColor(new Color(getBgColorRGB()));
			ctx.fillRect((int)getBgX(), (int)getBgY(), (int)getBgWidth(), (int)getBgHeight());
		
		}
		ctx.setColor(ctxColor);
		offset = OFFSET * this.getOffsetGrade();

		ctxColor = ctx.getColor();

		if (this.getStyle() != STYLE_NULL) {

			setGraphicsAlphaColor(ctx, this.getStyleColor());

			if (this.getStyle() == STYLE_LAY_LU) {

				paintStyleText(ctx, this, -offset, -offset);

			} else if (this.getStyle() == STYLE_LAY_LD) {

				paintStyleText(ctx, this, -offset, offset);

			} else if (this.getStyle() == STYLE_LAY_RU) {

				paintStyleText(ctx, this, offset, -offset);

			} else if (this.getStyle() == STYLE_LAY_RD) {

				paintStyleText(ctx, this, offset, offset);
			} else if (this.getStyle() == STYLE_RELIEVO) {

				paintStyleText(ctx, this, -offset, -offset);

				paintStyleText(ctx, this, -offset, offset);

				paintStyleText(ctx, this, offset, -offset);

				paintStyleText(ctx, this, offset, offset);
			}
		}

		ctx.setColor(ctxColor);
		
		paintStyleText(ctx, this, 0f, 0f);
	}
	
	public void setGraphicsAlphaColor(Graphics2D gr, Color color) {
		
		if (this.getAlphaGrade() == 0) {
			
			gr.setColor(color);

		} else {

			int alpha = 255 - this.getAlphaGrade() * 25;

			color = new Color(color.getRed(), color.getGreen(),
					color.getBlue(), alpha);

			gr.setColor(color);
		}
	}

	/**
	 * Measures each line as the sum of its character widths plus (n-1) intervals, positions it by
	 * alignStyle, and advances each character by its width plus the interval. For example, "ab"
	 * with widths 8 and 9 and interval 2 measures 19; right-aligned at 100 it starts at 81, and
	 * centered between 0 and 100 it starts at 40.5. Metrics come from this figure's outer link and
	 * font, not from the textbox argument.
	 */
	public void paintStyleText(Graphics2D gr, FigTextbox textbox, float offsetX,
			float offsetY) {

		float lfeX = textbox.leftTopX + offsetX;

		float topY = textbox.leftTopY + offsetY;

		float rigX = textbox.rightLowX + offsetX;

		float len = 0f;

		char[] charArray;

		int rowH = textbox.getRowHight();

		FontRenderContext frc = textbox.createFontRenderContext(gr);
		
		if (textbox.paintTimes == 0) {

			if (!textbox.environmentHasFont(textbox.getFont().getFontName())) {
			}

			textbox.paintTimes++;
		}

		if (textbox.font == null) {

			textbox.updateTextFont();
		}

		for (int j = 0; j < textbox.texts.size(); j++) {

			String text = textbox.texts.get(j);
			// Empty or null lines draw nothing but still take their row, because the baseline uses
			// the line index j.
			if (text == null || text.length() == 0) {
				continue;
			}

			FontMetrics fm = ((JPanel) getOuterLink()).getFontMetrics(getFont());
			
			len = 0f;

			charArray = text.toCharArray();

			for (int k = 0; k < charArray.length; k++) {

				len += fm.charWidth(charArray[k]);
			}

			if (charArray.length > 0)
				len += (charArray.length - 1) * this.fontInterval;
			
			gr.setFont(textbox.font);

			float x = 0f;

			if (textbox.getAlignStyle() == 0) {

				x = lfeX;

			} else if (textbox.getAlignStyle() == 16) {
				x = rigX - len;
			} else {
				float diff = rigX - lfeX - len;

				x = lfeX + diff / 2;
			}

			float y = topY + (j + 1)
					* (textbox.getFont().getSize() * textbox.FONTMODULUS)
					+ j * rowH;

			for (int k = 0; k < charArray.length; k++) {

				int  chIntval = fm.charWidth(charArray[k]) + fontInterval;

				gr.drawString(charArray[k] + "", x, y);

				x += chIntval;
			}

		}
		
	}

	public FontRenderContext createFontRenderContext(Graphics2D gr) {

		FontRenderContext frc = null;

		if (isTextHighQuality()) {

			frc = gr.getFontRenderContext();

		} else {

			frc = new FontRenderContext(null, false, false);
		}

		return frc;
	}
	
	public int getAlphaGrade() {
		return alphaGrade;
	}

	/**
	 * Values are stored as a byte, so anything above 127 wraps.
	 */
	public void setAlphaGrade(int alphaGrade) {
		this.alphaGrade = (byte) alphaGrade;
	}

	public boolean isTextHighQuality() {
		return isTextHighQuality;
	}

	public void setTextHighQuality(boolean isTextHighQuality) {
		this.isTextHighQuality = isTextHighQuality;
	}

	public int getStyle() {
		return style;
	}

	
	public void setStyle(int style) {
		this.style = (byte) style;
	}

	public boolean isVertical() {
		return vertical;
	}

	/**
	 * Rebuilds the lines under the new flag, then normalizes textString and passes it through
	 * setTextString. In non-auto mode, vertical turns "abc" into "a\nb\nc" and horizontal strips
	 * every newline. In auto mode, vertical only strips newlines. Because resetAutoFlag forces
	 * vertical off in auto mode, asking for vertical on "ab\ncd" ends as the single horizontal
	 * line "abcd".
	 */
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
		reSetTexts();
		this.resetAutoFlag();
		if (!isAuto) {
			if (vertical) {
				textString = this.textString.replaceAll("\n", "");
				StringBuffer newStr = new StringBuffer();
				for (int i = 0; i < this.textString.length(); i++) {
					char ch = this.textString.charAt(i);
					if (i != this.textString.length() - 1) {
						newStr.append(ch + "\n");
					} else {
						newStr.append(ch);
					}
				}
				textString = newStr.toString();
			} else {
				textString = this.textString.replaceAll("\n", "");
			}
			setTextString(textString);
		} else {
			if (vertical) {
				textString = this.textString.replaceAll("\n", "");
				StringBuffer newStr = new StringBuffer();
				for (int i = 0; i < this.textString.length(); i++) {
					char ch = this.textString.charAt(i);
					if (i != this.textString.length() - 1) {
						newStr.append(ch);
					} else {
						newStr.append(ch);
					}
				}
				textString = newStr.toString();
			}
			setTextString(textString);
		}
	}

	public Color getStyleColor() {
		return styleColor;
	}

	public void setStyleColor(Color styleColor) {
		this.styleColor = styleColor;
	}

	public int getOffsetGrade() {
		return offsetGrade;
	}

	public void setOffsetGrade(int offsetGrade) {
		this.offsetGrade = (byte) offsetGrade;
	}
	
	/**
	 * Width is the widest line plus the largest (n-1)*fontInterval found on any line; the two
	 * maxima may come from different lines. Height is ascent times the line count plus
	 * rowHight*(lines-1); for example two lines with ascent 12 and rowHight 1 give 25. Right snap
	 * and align 16 keep the right-low corner, align 0 keeps the left-top corner, and other values
	 * center horizontally on centerX.
	 */
	public void calTextBounds(JComponent outer) {

		float maxTextLen = 0f;
		float maxCharInterval = 0f;
		float textLen = 0f;
		char[] charArray = null;
		
		if (font == null) {

			updateTextFont();
		}
		
		FontMetrics fm = outer.getFontMetrics(font);

		for (int i = 0; i < texts.size(); i++) {

			String text = texts.get(i);

			if(maxTextLen < fm.stringWidth(text)){
				maxTextLen = fm.stringWidth(text);
			}

			charArray = text.toCharArray();
			
			if (charArray.length > 0) {
				textLen += (charArray.length - 1) * this.fontInterval;
			}

			if (textLen > maxCharInterval) {

				maxCharInterval = textLen;
			}

			textLen = 0f;
		}

        if (getIsRightSnap()) {
				setLeftTopX(getRightLowX() - maxTextLen - maxCharInterval);

				setLeftTopY(getRightLowY() - fm.getAscent() * texts.size() - rowHight * (texts.size() - 1));

				adjust();
        }else if(getAlignStyle() == 0){
            setRightLowX(getLeftTopX() + maxTextLen + maxCharInterval);

            setRightLowY(getLeftTopY() + fm.getAscent()
                    * texts.size() + rowHight * (this.texts.size() - 1));

            adjust();
        }else if(getAlignStyle() == 16){
            setLeftTopX(getRightLowX() - maxTextLen - maxCharInterval);

            setLeftTopY(getRightLowY() - fm.getAscent() * texts.size() - rowHight * (texts.size() - 1));

            adjust();
        }else{

        //根据文本框的中心点和字符长度计算文本框的左上角点和右下角点坐标
        setLeftTopX(getCenterX() - ((maxTextLen + maxCharInterval) / 2));
        // The top is derived from the current bottom, and the bottom is then recomputed from that
        // new top with the same height, so it keeps its value.
        setLeftTopY(getRightLowY() - fm.getAscent() * texts.size() - rowHight * (this.texts.size() -1));

        setRightLowX(getCenterX() + ((maxTextLen + maxCharInterval) / 2));
        setRightLowY(getLeftTopY() + fm.getAscent() * texts.size() + rowHight * (this.texts.size() - 1));

            adjust();
        }
    }

	public Element toElement(DrawPanel drawPanel) {
		Element figElement = super.toElement(drawPanel);
		figElement.setName("Text");

		// The regex matches the literal marker "(/n)". When conversion is on, each marker becomes
		// a newline; otherwise every real newline is removed.
		if (isChangeTextDirection()) {
			figElement.setAttribute("ts", getTextString().replaceAll("\\(/n\\)","\n"));
		}else {
			figElement.setAttribute("ts", getTextString().replaceAll("\n",""));
		}

		
		// Subclasses of that type always serialize the fixed text "0000", overriding the value set
		// above.
		if(this instanceof FigDTextbox){
			figElement.setAttribute("ts","0000");
		}
			
		figElement.setAttribute("fs", getFont().getSize() + "");
		figElement.setAttribute("ff", getFont().getName() + "");
		figElement.setAttribute("bold", getFont().isBold() ? "1" : "0");
		figElement.setAttribute("italic", getFont().isItalic() ? "1" : "0");
		// Writing mode: "2" for vertical, "1" for horizontal.
		figElement.setAttribute("wm", this.isVertical() ? "2" : "1");
		figElement.setAttribute("RowInterval", getRowHight() + "");
		figElement.setAttribute("FontInterval", getFontInterval() + "");

		if (parentId != null) {
			figElement.setAttribute("parent_id", parentId);
		} else {
			figElement.setAttribute("parent_id", "");
		}
		figElement.setAttribute("isContour", isContourFig() ? "1" : "0");
		figElement.setAttribute("isBrowserVisible", String.valueOf(isBrowserVisible));

		return figElement;
	}
	
	/**
	 * Unlike toElement, the text is the line list joined without separators, and isBrowserVisible
	 * is not written.
	 */
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel drawPanel) {
		Element figElement = super.toIconElement(drawPanel);
		figElement.setName("Text");

		figElement.setAttribute("ts", getTextBoxString());
		figElement.setAttribute("fs", getFont().getSize() + "");
		figElement.setAttribute("ff", getFont().getName() + "");
		figElement.setAttribute("bold", getFont().isBold() ? "1" : "0");
		figElement.setAttribute("italic", getFont().isItalic() ? "1" : "0");
		figElement.setAttribute("wm", this.isVertical() ? "2" : "1");
		figElement.setAttribute("RowInterval", getRowHight() + "");
		figElement.setAttribute("FontInterval", getFontInterval() + "");
		if (parentId != null) {
			figElement.setAttribute("parent_id", parentId);
		} else {
			figElement.setAttribute("parent_id", "");
		}
		figElement.setAttribute("isContour", isContourFig() ? "1" : "0");

		return figElement;
	}
	
	/**
	 * Expects the scene graph object's parent to hold one Shape3D per line, in line order, as
	 * createGroup builds it, so the line count must not exceed that parent's children. Each line's
	 * string is pushed into its Text3D, and a line starting with "xx" is shown as a single space.
	 */
	public void updateGroup(int w, int h) {
		
		Shape3D sceneGraphObject = (Shape3D) this.getSceneGraphObject();
		
		if (sceneGraphObject == null) {
			return;
		}
		
		BranchGroup shapeGroup = (BranchGroup) sceneGraphObject.getParent();
		
		Appearance shapeAppearance = null;
		
		Text3D shapeText = null;
		
		Shape3D shape = null;
		
		String text = null;
		
		for (int i = 0; i < texts.size(); i++) {
			
			shape = (Shape3D) shapeGroup.getChild(i);
			
			shapeAppearance = shape.getAppearance();
			
			prepareAppearance(shapeAppearance);
			
			shapeText = (Text3D) shape.getGeometry();
			
			text = texts.get(i);
				
			if (text.startsWith("xx") || text == null) {
				
				text = " ";
			}
			
			if (shapeText != null) {
				
				shapeText.setString(text);
			}
		}
	}
	
	/**
	 * Wraps the superclass transform group in a new branch, and builds the text shapes only when
	 * no scene graph object exists yet. One Text3D in a bold derived font is made per line and
	 * placed relative to the centre of the w by h area. The last shape is stored as the scene
	 * graph object, so updateGroup can reach every line through its parent. With no lines, nothing
	 * is added and the object stays unset.
	 */
	public Group createGroup(int w, int h, Fig fig) {
		
		BranchGroup branch = new BranchGroup();
		
		branch.setCapability(17);
		
		this.setIs3DText(false);
		
		TransformGroup textFigGroup = (TransformGroup) super.createGroup(w, h, fig);
		
		branch.addChild(textFigGroup);
		
		if (!this.isIs3DText()) {
			
			Transform3D superTransform = new Transform3D();
			
			textFigGroup.getTransform(superTransform);
			
			Transform3D textTransform = new Transform3D();

			// Appending a -90 degree X rotation to the parent transform lays the text, which
			// Text3D builds in the XY plane, flat.
			textTransform.rotX(-Math.PI / 2);

			superTransform.mul(textTransform);

			textFigGroup.setTransform(superTransform);
		}

		if (this.getSceneGraphObject() == null) {
			
			Appearance app = prepareAppearance(null);
			
			app.setCapability(2);
			
			if (font == null) {
				
				this.updateTextFont();
			}
			
			Font3D f3d = new Font3D(font.deriveFont(Font.BOLD), new FontExtrusion());
			
			String textStr = new String();
			
			Text3D text = null;
			
			BranchGroup textLayer = new BranchGroup();
			
			Shape3D textShape = null;
			
			String str = null;
			
			for (int i = 0; i < texts.size(); i++) {
				
				str = texts.get(i);
				
				if (str.startsWith("xx") || str == null) {
					
					str = " ";
				}
				
				if (!this.isIs3DText()) {

					// The last line sits on rightLowY and earlier lines stack upward by one font
					// size; with Y negated, two lines of size 10, rightLowY 100 and h 200 give y =
					// 10 for the first line and 0 for the second.
					text = new Text3D(f3d, str, new Point3f(leftTopX - w /2, -(rightLowY - h /2 + (-texts.size() + i + 1) * font.getSize()), 0));

					textShape = new Shape3D(text, app);

					textLayer.addChild(textShape);

				} else {

					text = new Text3D(f3d, str, new Point3f(leftTopX - w /2, 0, rightLowY - h /2 + (-texts.size() + i + 1)
								* font.getSize() - (rightLowY - leftTopY)/ 2));

					textShape = new Shape3D(text, app);

					textLayer.addChild(textShape);
				}
			}
			
			if (text != null) {

				text.setCapability(18);
				
				text.setCapability(2);

				text.setCapability(3);

				textShape.setCapability(15);
				
				textShape.setCapability(14);

				textFigGroup.addChild(textLayer);

				this.setSceneGraphObject(textShape);
			}
		}
		
		branch.compile();
		
		return branch;
	}
	
	public boolean isIs3DText() {
		return is3DText;
	}

	public void setIs3DText(boolean is3DText) {
		this.is3DText = is3DText;
	}

	public boolean isHasBg() {
		return hasBg;
	}

	public void setHasBg(boolean hasBg) {
		this.hasBg = hasBg;
	}

	public int getBgColorRGB() {
		return bgColorRGB;
	}

	public void setBgColorRGB(int bgColorRGB) {
		this.bgColorRGB = bgColorRGB;
	}

	public float getBgX() {
		return bgX;
	}

	public void setBgX(float bgX) {
		this.bgX = bgX;
	}

	public float getBgY() {
		return bgY;
	}

	public void setBgY(float bgY) {
		this.bgY = bgY;
	}

	public float getBgWidth() {
		return bgWidth;
	}

	public void setBgWidth(float bgWidth) {
		this.bgWidth = bgWidth;
	}

	public float getBgHeight() {
		return bgHeight;
	}

	public void setBgHeight(float bgHeight) {
		this.bgHeight = bgHeight;
	}
	
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Keeps the left-top corner and moves the right-low corner to fit the lines. Width is the
	 * widest line plus the largest (n-1)*fontInterval; height is ascent times the line count plus
	 * rowHight*(lines-1). For example, lines of width 16 and 32 with 4 characters and interval 2
	 * give 32 + 6 = 38; ascent 12 and rowHight 1 give a height of 25.
	 */
	public void calText(JComponent outer) {

		char[] charArray = null;

		float maxTextLen = 0f;
		float maxCharInterval = 0f;
		float textLen = 0f;
		
		FontMetrics fm = outer.getFontMetrics(font);

		float textWidth = 0f;

		float textHeight = 0f;

		float stringWidth = 0f;

		float top = 0f;

		float bottom = 0f;

		// 文本字符串
		String firstStr = "";

		for (int i = 0; i < texts.size(); i++) {
			firstStr += texts.get(i);
		}
		
		if (firstStr.trim().length() > 0) {
			stringWidth = outer.getFontMetrics(font).stringWidth(firstStr);
			top = outer.getFontMetrics(font).getAscent() ;
			bottom = 0f;
		}
		
		for (int i = 0; i < texts.size(); i++) {

			String text = texts.get(i);

			if (maxTextLen < fm.stringWidth(text)) {

				maxTextLen = fm.stringWidth(text);
			}

			charArray = text.toCharArray();

			if (charArray.length > 0) {

				textLen += (charArray.length - 1) * this.fontInterval;
			}

			if (textLen > maxCharInterval) {

				maxCharInterval = textLen;
			}

			textLen = 0f;
		}

		textWidth = maxTextLen;

		textHeight = (float) (fm.getAscent() * texts.size()) + this.rowHight
				* (this.texts.size() - 1);

		textWidth += maxCharInterval;

		setRightLowX(getLeftTopX() + textWidth);

		setRightLowY(getLeftTopY() + textHeight);

		adjust();

	}

	public boolean isContourFig() {
		return isContourFig;
	}

	public void setContourFig(boolean isContourFig) {
		this.isContourFig = isContourFig;
	}

	public TextFormater getTextFormater() {
		return textFormater;
	}

	public void setTextFormater(TextFormater textFormater) {
		this.textFormater = textFormater;
	}

	/**
	 * 配置值为"1"时不把"(/n)"转换为换行，其他情况（包括未配置）都转换
	 */
	private boolean isChangeTextDirection() {
		if (changeTextDirection != null && !"".equals(changeTextDirection)) {
			if ("1".equals(changeTextDirection)) {
				return false;
			}
			return true;
		}
		return true;
	}

}
