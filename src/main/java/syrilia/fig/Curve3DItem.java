package syrilia.fig;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import syrilia.meta.mef.ItemStickView4Curve3D;

public class Curve3DItem extends ItemStickView4Curve3D{
	public float lenZ=10f;

	public Curve3DItem(int width, int height, int x, int y){
		super(width, height, x, y);
	}

	public Curve3DItem(float width, float height, float x, float y) {
		this(Math.round(width),Math.round(height),Math.round(x),Math.round(y));
	}

	/**
	 * Sets the colour of the title font.
	 * @param color Color
	 */
	public void setColor(Color color){titleFontPropetry.setColor(color);}

	public void setYMaxValue(int maxValue){
		_yMaxValue=maxValue;
		 // This is recomputed here because the label loop depends on it; max 100, min 0 and scale
		 // 20 give 5, which is drawn as 6 labels.
		 _yGridCount = (int)Math.round((_yMaxValue - _yMinValue) / _yPriScale);
	}

	public void setLengthZ(int length) {
		// Margins shift by the old X_DEPTH and Y_DEPTH, so they are updated before the depths, and
		// lenZ is updated last because every step scales by length/lenZ. For example, with lenZ
		// 10, length 20 and X_DEPTH 8, the left margin grows by 8 and X_DEPTH becomes 16.
		_leftMargin=(int) (_leftMargin+(((float)length/lenZ)-1)*X_DEPTH);
		_topMargin=(int) (_topMargin+(((float)length/lenZ)-1)*Y_DEPTH);
		X_DEPTH=(int) (X_DEPTH*((float) length/lenZ));
		Y_DEPTH=(int) (Y_DEPTH*((float) length/lenZ));
		lenZ=length;

	}

	public void setLengthX(int length) {
	}

	@Override
	public void paintSolidCoord(Graphics g) {
		paintSolidCoord_X(g);
		paintSolidCoord_Y(g);
		paintSolidCoord_Z(g);
	}

	private void paintSolidCoord_Z(Graphics g) {

	}

	private void paintSolidCoord_Y(Graphics g) {

		g.setFont(staffFontPropetry.getFont());
		g.setColor(getFontColor());

		// The bound is inclusive, and labels run from _yMaxValue down in steps of _yPriScale.
		for(int nCount = 0; nCount<= _yGridCount ; nCount++){
			FontMetrics fM=g.getFontMetrics();
			String sValue=Integer.toString((int)(( _yMaxValue - nCount * _yPriScale)));
			int strWidth = fM.stringWidth(sValue);
			int strHight = fM.getAscent() - fM.getDescent();
			if (staffFontPropetry.getIsShow()) {
				g.drawString(Integer.toString((int)(_yMaxValue - nCount * _yPriScale)) ,
						_x - strWidth+staffFontPropetry.getX(),                                                      //x start position
						_y + _topMargin + (int)(nCount * _yGridLength) + strHight / 2+staffFontPropetry.getY());   //y start position
			}
		}

	}

	public void paintSolidCoord_X(Graphics g) {

	};

	public Color getFontColor() {
		return titleFontPropetry.getColor();
	}

	public void setFontColor(Color c) {
		setColor(c);
	}

	/**
	 * attempting to obtain the XLength value.
	 * @return the length of the axis X
	 */
	public int getAxisLength_X(){
		return xlength;
	}

	/**
	 * attempting to obtain the YLength value.
	 * @return the length of the axis Y
	 */
	public int getAxisLength_Y(){
		return ylength;
	}

	/**
	 * attempting to obtain the ZLength value.
	 * @return the length of the axis Z
	 */
	public int getAxisLength_Z(){
		return (int)lenZ;
	}

}
