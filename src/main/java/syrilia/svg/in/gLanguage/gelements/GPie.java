/*
 * Reads a pie-chart element of a g-language picture from its XML element into fields, then genPic
 * turns the element's bounds and style into an SVGExchangeAttribute and asks PicRobot to build a
 * FigPie figure. In the constructor "num" must be read before the two per-slice loops, because
 * both loops run up to getPieNum(). The slice colour list and the slice key-id list are parallel
 * and indexed from 0. genPic calls addDBAttribute right after the figure is created, so the
 * appSwitch link and one text binding per slice key id are attached before the figure is named and
 * returned.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigPie;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import uiframework.tools.textFormater.DefaultTextFormater;

/**
 * g语言图形类（饼图）。
 * @see GBasicShape
 */
public class GPie extends GBasicShape
		implements Serializable {
	private static final long serialVersionUID = -71549476560318350L;

	// 填充模式
	private int fillMode;

	// 填充色
	private Color fillColor;

	// 饼图的矩形
	private Rectangle rectangle;

	// 饼图的饼个数
	private int pieNum;

	// 饼图的3D标记
	private int _3d_mark;

	// 饼图厚度
	private float thickness;

	// 是否显示标记
	private boolean isShowMark;

	// 饼图的各个扇形色彩
	private ArrayList<Color> pieColors = new ArrayList<Color>();

	// 饼图的各个扇形关联的KeyID
	private ArrayList<String> pieKeyIDs = new ArrayList<String>();

	// 生成饼图的同时能够切换到欲切换的应用
	protected AppSwitch appSwitch;

	/**
	 * 默认构造方法。
	 */
	public GPie() {
		super();
		// Created here as in the XML constructor, so addDBAttribute always has an AppSwitch to
		// pass on.
		appSwitch = new AppSwitch();
	}

	/**
	 * 从g语言图片存盘器构造。
	 */
	public GPie( Element e ) {
		super( e );

		appSwitch = new AppSwitch();

		String xTemp = e.getAttributeValue( "x" );
		String yTemp = e.getAttributeValue( "y" );
		String wTemp = e.getAttributeValue( "w" );
		String hTemp = e.getAttributeValue( "h" );
		if ( xTemp != null ) {
			// The float-to-int cast truncates toward zero, so "12.7" gives 12 and "-3.5" gives -3.
			int x = ( int ) Float.parseFloat( xTemp );
			int y = ( int ) Float.parseFloat( yTemp );
			int w = ( int ) Float.parseFloat( wTemp );
			int h = ( int ) Float.parseFloat( hTemp );
			rectangle = new Rectangle( x, y, w, h );
		}
		
		String numTemp = e.getAttributeValue( "num" );
		if ( numTemp != null ) {
			this.setPieNum( Integer.parseInt( numTemp ) );
		}
		
		String p_ShowModeMask = e.getAttributeValue( "p_ShowModeMask" );
		if ( p_ShowModeMask != null ) {
			this.setFillMode( Integer.parseInt( p_ShowModeMask ) );
		}

		String fcTemp = e.getAttributeValue( "fc" );
		if ( fcTemp != null ) {
			// fc is read as a comma-separated "r,g,b" list: "255,0,0" gives red, extra parts are
			// ignored, and fewer than three parts leave fillColor unset.
			String[] arrTemp = fcTemp.split( "," );
			if ( arrTemp.length >= 3 ) {
				int r = Integer.parseInt( arrTemp[0] );
				int g = Integer.parseInt( arrTemp[1] );
				int b = Integer.parseInt( arrTemp[2] );
				this.setFillColor( new Color( r, g, b ) );
			}
		}
		
		String showMarkTemp = e.getAttributeValue( "show_mark" );
		if ( showMarkTemp != null ) {
			// Only the exact text "1" turns marks on; any other value, such as "true", turns them
			// off.
			this.setShowMark( showMarkTemp.equals( "1" ) ? true : false );
		}
		
		String _3d_markTemp = e.getAttributeValue( "_3d_mark" );
		if ( _3d_markTemp != null ) {
			this.set_3d_mark( Integer.parseInt( _3d_markTemp ) );
		}
		
		String thicknessTemp = e.getAttributeValue( "thickness" );
		if ( thicknessTemp != null ) {
			this.setThickness( Float.parseFloat( thicknessTemp ) );
		}
		
		// Each colorN for N below num must hold an integer; Color(int) takes red from bits 16-23,
		// green from bits 8-15 and blue from bits 0-7 as an opaque colour, so 16711680 gives red.
		for ( int i = 0; i < this.getPieNum(); i++ ) {
			String pieColorTemp = e.getAttributeValue( "color" + i );
			Color c = new Color( Integer.parseInt( pieColorTemp ) );
			this.pieColors.add( c );
		}
		
		for ( int i = 0; i < this.getPieNum(); i++ ) {
			String keyIdTemp = e.getAttributeValue( "keyid" + i );
			// A missing keyidN still adds null, which keeps this list the same length as the
			// colour list.
			this.pieKeyIDs.add( keyIdTemp );
		}
		
		// The p_AutoChangeAppFlag name is checked first and "switchapp" only as a fallback; only
		// the value "0" turns switching off, and then app0 must hold an integer app id.
		String autoSwitchAttr = e.getAttributeValue( "p_AutoChangeAppFlag" );
		if ( autoSwitchAttr == null ) {
			autoSwitchAttr = e.getAttributeValue( "switchapp" );
		}
		if ( autoSwitchAttr != null && autoSwitchAttr.equalsIgnoreCase( "0" ) ) {
			appSwitch.setSwitchApp( false );
			appSwitch.setAppID( Integer.parseInt( e
					.getAttributeValue( "app0" ) ) );
		}
	}

	/**
	 * 生成图形。
	 */
	@Override
	public Fig genPic( DrawPanel drawpanel ) {
		float minX, minY, maxX, maxY;

		float tempX = getX();
		float tempY = getY();
		float tempX1 = tempX + getWidth();
		float tempY1 = tempY + getHeight();
		FloatPoint firstPoint = new FloatPoint( tempX, tempY );
		FloatPoint secondPoint = new FloatPoint( tempX1, tempY1 );
		// After ordering, firstPoint is read as the minimum corner and secondPoint as the maximum
		// corner.
		Algorithm.orderTwoPoint( firstPoint, secondPoint );
		minX = firstPoint.getX();
		minY = firstPoint.getY();
		maxX = secondPoint.getX();
		maxY = secondPoint.getY();

		SVGExchangeAttribute svgEA = new SVGExchangeAttribute();

		// 初始化Transform属性。
		svgEA.setTransformList( getTransformList() );

		// 初始化边框属性。
		svgEA.setStokeColor( getStroke() );
		svgEA.setLineStyle( getLineStyle() );
		svgEA.setLineWidth( getStrokeWidth() );
		// 初始化笔刷属性。
		svgEA.setBrushStyle( getBrushStyle() );

		// 初始化地图属性。
		svgEA.setpropertiesOnMap( getpropertiesOnMap() );
		svgEA.setFigsRelationship( getFigsRelationship() );
		svgEA.setZoomScaleType( getZoomScaleType() );
		svgEA.setVisaulRole( getVisaulRole() );
		svgEA.setConstant_Size_Scale( getConstant_Size_Scale() );
		svgEA.setZ( getZ() );

		FigPie fig = null;
		// Any exception is printed and swallowed: if creation failed, null is returned; if the
		// failure came after creation, in setPieFig or addDBAttribute, the figure is still named
		// and returned.
		try {
			fig = PicRobot.create_FigPie( drawpanel, minX, minY, maxX, maxY,
					new ArrayList<>(), svgEA );
			fig.setPieFig( this );
			addDBAttribute( fig, drawpanel );
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		if ( fig != null ) {
			fig.setFigName( getId() );
			// Stores the figure's id on this element, so element and figure refer to each other
			// along with setPieFig.
			this.setPicbrowserID( fig.getId() );

			fig.setProperties( properties );
		}
		return fig;
	}

	/**
	 * 给图形添加数据库关联属性及各扇形的文本关联。
	 */
	protected void addDBAttribute( Fig fig, DrawPanel da ) {

		PicRobotMethod.addDBlinkToFig( fig, da, appSwitch );

		// Each slice key id becomes a KeyID bound to the figure's text through its own
		// DefaultTextFormater, in slice order.
		for ( String keyIdTemp : pieKeyIDs ) {
			KeyID keyID = new KeyID( keyIdTemp );
			ElementPartMethod.createDffToFigText( new DefaultTextFormater(), keyID, fig, "",
					da );
		}
	}

	public int get_3d_mark() {
		return _3d_mark;
	}

	public void set_3d_mark( int _3dMark ) {
		_3d_mark = _3dMark;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor( Color fillColor ) {
		this.fillColor = fillColor;
	}

	public int getFillMode() {
		return fillMode;
	}

	public void setFillMode( int fillMode ) {
		this.fillMode = fillMode;
	}

	public boolean isShowMark() {
		return isShowMark;
	}

	public void setShowMark( boolean isShowMark ) {
		this.isShowMark = isShowMark;
	}

	public int getPieNum() {
		return pieNum;
	}

	public void setPieNum( int pieNum ) {
		this.pieNum = pieNum;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public void setRectangle( Rectangle rectangle ) {
		this.rectangle = rectangle;
	}

	public float getThickness() {
		return thickness;
	}

	public void setThickness( float thickness ) {
		this.thickness = thickness;
	}

	/**
	 * Returns the live list rather than a copy, so callers' changes reach genPic's data.
	 */
	public ArrayList<Color> getPieColors() {
		return pieColors;
	}

	public void setPieColors( ArrayList<Color> pieColors ) {
		this.pieColors = pieColors;
	}

	public ArrayList<String> getPieKeyIDs() {
		return pieKeyIDs;
	}

	public void setPieKeyIDs( ArrayList<String> pieKeyIDs ) {
		this.pieKeyIDs = pieKeyIDs;
	}

}
