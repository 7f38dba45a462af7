/*
 * Draws a weather tag figure made of child figs grouped into named layers, plus an optional
 * temperature label, and carries identifiers and a position for that tag. paint translates to the
 * tag's origin and draws only the figs of the layer whose name matches currentLayName, passing
 * this tag's blink colours down to its children first. If no layer matches, it draws a red
 * question mark. It then draws checking and warning marks and, when a temperature is set and
 * zoomScale is below 8, the temperature text under the figure.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.FigLay;

public class WeatherFigTag extends FigIcon {

	/**
	 * These identifiers and coordinates stay at -1 until their setters are called.
	 */
	private long toke_id = -1;
	private long toke_type_id = -1;
	private long father_token_id = -1;
	private float pos_x = -1;
	private float pos_y = -1;
	private String note = null;

	public void paint(Graphics g0, float zoomScale) {
		boolean containCurrentLay = false;
		Graphics2D g = prepareGraphics2D(g0, zoomScale);
		AffineTransform oldAT = g.getTransform();
		// at is the copy returned by getTransform; resetting it to a pure translation and
		// concatenating it moves the origin to (getX(), getY()), so child figs paint in tag-local
		// coordinates.
		AffineTransform at = oldAT;
		at.setToTranslation(getX(), getY());
		g.transform(at);

		// Only the layer named currentLayName is drawn, and containCurrentLay records whether any
		// layer matched.
		for (FigLay figLay : figLays) {
			if (figLay.getName().equals(currentLayName)) {
				containCurrentLay = true;
				for (Fig fig : figLay.getAllFigs()) {
					if (isBlink()) {
						// When both parent and child blinking are on, a blinking child follows
						// this tag's phase: if this tag's stroke equals its blink-up colour, the
						// child switches to its own up colour, otherwise to its own down colour.
						if (isParBlink() == true && isSubBlink() == true) {
							if (fig.isBlink() == true) {
								if (this.getStrokeWhichColor() == this
										.getBlinkUpWhichColor()) {
									fig.setStrokeWhichColor(fig
											.getBlinkUpWhichColor());
									fig.setFillWhichColor(fig
											.getBlinkUpWhichColor());
								} else {
									fig.setStrokeWhichColor(fig
											.getBlinkDownWhichColor());
									fig.setFillWhichColor(fig
											.getBlinkDownWhichColor());
								}
							} else {
								// A non-blinking child simply copies this tag's stroke, fill and
								// blink colours.
								fig.setStrokeWhichColor(this
										.getStrokeWhichColor());
								fig.setBlinkUpColor(this.getBlinkUpColor());
								fig.setBlinkDownColor(this.getBlinkDownColor());
								fig.setFillWhichColor(this.getFillWhichColor());
							}
						} else if (isParBlink() == true
								&& isSubBlink() == false) {
							fig.setStrokeWhichColor(this.getStrokeWhichColor());
							fig.setBlinkUpColor(this.getBlinkUpColor());
							fig.setBlinkDownColor(this.getBlinkDownColor());
							fig.setFillWhichColor(this.getFillWhichColor());
						} else if (isParBlink() == false
								&& isSubBlink() == true) {
							if (fig.isBlink() == true) {
								if (this.getStrokeWhichColor() == this
										.getBlinkUpWhichColor()) {
									fig.setStrokeWhichColor(fig
											.getBlinkUpWhichColor());
									fig.setFillWhichColor(fig
											.getBlinkUpWhichColor());
								} else {
									fig.setStrokeWhichColor(fig
											.getBlinkDownWhichColor());
									fig.setFillWhichColor(fig
											.getBlinkDownWhichColor());
								}
							}
						}
					}
					if (fig instanceof FigImage) {
						FigImage fi = (FigImage) fig;
						if (fi.getAnimatorImgPanel() == null) {
							// Image figs are drawn only when they have no animator panel and
							// zoomScale is below 8.
							if (zoomScale < 8) {
								fig.paint(g, zoomScale * this.zoomScale);
							}
						}
					} else {
						// blinking figs in the "no paint" phase are skipped
						if (!(isBlink() == true
								&& fig.getStrokeWhichColor() == StaticFinals.NO_PAINT)) {
							fig.paint(g, zoomScale * this.zoomScale);
						}
					}
				}
			}
		}

		if (containCurrentLay == false) {
			String fileInfo = getFileInfo();
			System.err.println(fileInfo + " is not exist " + currentLayName
					+ " lay!");
			g.setColor(Color.RED);
			// The text is placed near the middle of the box in local coordinates; a 40 by 20 box
			// puts it at (14, 13).
			g.drawString("?", (getRightLowX() - getLeftTopX()) / 2.0f - 6,
					(getRightLowY() - getLeftTopY()) / 2.0f + 3);
		}
		paintChecking(g0);
		paintWarning((Graphics2D) g0);

		// The label is drawn on an untranslated copy of g0, centred horizontally and 10 above the
		// bottom edge. With leftTopX 100, rightLowX 140 and a text width of 30, the midpoint is
		// 120 and the text starts at x 105.
		if (zoomScale < 8 && temperature != null && !"".equals(temperature)) {
			Graphics g1 = g0.create();
			g1.setFont(new Font("微软雅黑", Font.BOLD, 20));
			g1.setColor(Color.WHITE);
			float y = getRightLowY();
			float x0 = getLeftTopX();
			float x1 = getRightLowX();
			x0 = x0 + (x1 - x0) / 2.0f;
			int w = g1.getFontMetrics().stringWidth(getTemperature());
			g1.drawString(getTemperature(), (int) x0 - w / 2, (int) y - 10);
		}
	}

	/**
	 * 
	 * @return 获取温度
	 */
	public String getTemperature() {
		// The unit is appended here, so paint checks the raw field for emptiness instead.
		return temperature + "℃";
	}

	/**
	 * 
	 * @param temperature
	 *            设置温度
	 */
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	/**
	 * The empty default means no temperature label is drawn until setTemperature is called.
	 */
	private String temperature = "";

	/**
	 * 构造函数1
	 * 
	 * @param id
	 *            Fig id
	 * @param leftTopX
	 *            左上角x
	 * @param leftTopY
	 *            左上角y
	 * @param rightLowX
	 *            右下角x
	 * @param rightLowY
	 *            右下角y
	 * @param label
	 *            标签
	 * @param savedPath
	 *            路径
	 * @param illID
	 *            外链图标
	 */
	public WeatherFigTag(long id, float leftTopX, float leftTopY,
			float rightLowX, float rightLowY, String label, SavedFile savedPath,
			OuterLink illID) {
		super(id, leftTopX, leftTopY, rightLowX, rightLowY, label, savedPath,
				illID);
		shapeID = 114;
	}

	public String getNote() {
		return note;
	}

	public void setNode(String node) {
		this.note = node;
	}

	/**
	 * 设置威胁源id
	 * 
	 * @param tokeID
	 */
	public void setTokeID(long tokeID) {
		this.toke_id = tokeID;
	}

	/**
	 * 返回威胁源id
	 */
	public long getTokeID() {
		return toke_id;
	}

	/**
	 * 设置威胁源类型id
	 * 
	 * @param tokenTypeId
	 */
	public void setTokenTypeID(long tokenTypeId) {
		this.toke_type_id = tokenTypeId;
	}

	/**
	 * 返回威胁源类型id
	 */
	public long getTokenTypeID() {
		return toke_type_id;
	}

	/**
	 * 设置附属的父威胁源id
	 * 
	 * @param parID
	 */
	public void setFatherTokenID(long parID) {
		this.father_token_id = parID;
	}

	/**
	 * 返回附属的父威胁源id
	 */
	public long getFatherTokenID() {
		return father_token_id;
	}

	/**
	 * 设置x坐标
	 */
	public void setPosX(float x) {
		this.pos_x = x;
	}

	/**
	 * 获取x坐标
	 */
	public float getPosX() {
		return pos_x;
	}

	/**
	 * 设置y坐标
	 */
	public void setPosY(float y) {
		this.pos_y = y;
	}

	/**
	 * 获取y坐标
	 */
	public float getPosY() {
		return pos_y;
	}

}
