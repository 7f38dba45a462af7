/*
 * Holds the drawing attributes of one figure: z order, zoom, rotation and rotation point, affine
 * transform and bounds, stroke and fill styling, font and text-box settings, visibility and
 * opacity, fill images, and map, station, voltage and database-type data. Each attribute is a
 * plain field with a getter and setter that stores the value as given, with no validation and no
 * link between fields. The only logic beyond that is toString, which defers to the stored affine
 * transform. Object-valued setters keep the caller's reference, so lists and transforms stay
 * shared with whoever passed them in.
 */
package syrilia.svg.in;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import syrilia.fig.FigImage;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.fig.FigsRelationship;
import syrilia.fig.StationInfo;

public class SVGExchangeAttribute
{

	/**
	 * Created with room for two entries; it has no accessor here, so it is reached only through
	 * the protected field by subclasses and same-package code.
	 */
	protected ArrayList positions = new ArrayList(2);

	/** z值 */
	protected int z = 0;

	/** 放大倍数 */
	protected double zoomScaleX = 1.0;
	/**
	 * Vertical counterpart of zoomScaleX; both start at 1.0, the identity factor, until
	 * setZoomScaleX or setZoomScaleY is called.
	 */
	protected double zoomScaleY = 1.0;

	/** 线宽 */
	protected float lineWidth = 1;

	/** 旋转角度 */
	protected double rotateScale = 0.0;

	/** 线颜色 */
	protected Color stokeColor = Color.WHITE;

	/** 填充颜色 */
	protected Color fillColor = Color.WHITE;

	/** 笔形状 */
	protected BasicStroke stroke;

	/** 是否被填充 */
	protected boolean isFill = false;

	/** 图元边界矩形 */
	protected Rectangle2D rectangleBounding;

	/** 仿射变换 */
	protected AffineTransform affTran;

	/** 转动点X坐标 */
	protected double rotateX = 0.0;

	/** 转动点Y坐标 */
	protected double rotateY = 0.0;

	/** 缩放X点 */
	protected double scaleX = 0.0;

	/** 缩放Y点 */
	protected double scaleY = 0.0;

	/** 翻转类型 */
	private byte enantiType = 0;


	/** 字体 */
	protected String fontName = "新宋体";

	/** 字体size */
	protected int fontSize = 0;

	/** 是否粗体 */
	protected boolean isFontBolder = false;

	/** 是否斜体 */
	protected boolean isFontItalic = false;

	/** 是否为垂直文本框 */
	protected boolean isVerticalTextBox = false;

	/** 用来控制文字旋转90度X偏移距离 */
	protected double useTranslateX = 1.0;

	/** 用来控制文字旋转90度Y偏移距离 */
	protected double useTranslateY = 1.0;

	/** 线型 */
	protected int lineStyleValue = 1;

	/** 变换列表 */
	private ArrayList transformList = new ArrayList();

	/**
	 * Width and height start at 0.0 and change only through setPrimWidth and setPrimHeight;
	 * nothing in this class derives them from rectangleBounding.
	 */
	private double primWidth = 0.0;
	private double primHeight = 0.0;

	/** 视图角色   */
	private ArrayList visaulRole;

	/**
	 * Written by setDash, whose parameter is named isPoint.
	 */
	private boolean isDash = false;

	//电压等级
	private int voltageClass = -1;

	/**
	 * Starts true while isFill starts false, so a fresh instance has stroking on and filling off.
	 */
	private boolean isStroke = true;

	/**
	 * Its setter is private, so only code inside this class can change it from its default of
	 * false.
	 */
	private boolean isVertical;

	//是否显示
	private boolean isVisible = true;

	//透明度
	private double fillOpacity = 1.0;

	/**
	 * Starts at 0 while fillOpacity starts at 1.0, so the two opacities do not share a default and
	 * each must be set on its own.
	 */
	private double strokeOpacity = 0;

	//区域
	private boolean isContourArea = false;

	/** 笔刷形状 */
	private int brushStyle = 0;

	/**
	 * Null until setpropertiesOnMap is called; the getter returns the stored object unchanged.
	 */
	private FigPropertiesOnMap propertiesOnMap = null;

	//组的属性
	private FigsRelationship figsRelationship = null;

	//scaleType
	private byte zoomScaleType;
	/**
	 * Kept as raw text, never parsed here, and null until set.
	 */
	private String constant_Size_Scale = null;

	/**
	 * The station object and its description are stored separately; setting one never updates the
	 * other.
	 */
	private StationInfo stationInfo = null;
	private String stationDesc = null;

	private boolean isPaintBounds = false;

	//填充图片名字
	private String fillImageName = null;
	//填充图片
	private BufferedImage fillImage = null;
	//填充宽度
	private String fillWidth = null;
	//填充高度
	private String fillHeight = null;
	//图片显示方式
	private int imageDisplayType = FigImage.CENTER;


	//写数据库类型
	private int writeDbType = Integer.MAX_VALUE;

	//设备的最基本类型
	private String volType = null;



	//多电压等级类型
	private ArrayList<String> volTpyeLists = new ArrayList<String>();




	/**
	 * Independent of fillOpacity and strokeOpacity and starts at 0; changing it updates no other
	 * field.
	 */
	private float figColorAlpha = 0F;



	public float getFigColorAlpha()
	{
		return figColorAlpha;
	}

	public void setFigColorAlpha(float figColorAlpha)
	{
		this.figColorAlpha = figColorAlpha;
	}

	/**
	 * 设置z值
	 * 
	 * @param z
	 */
	public void setZ(int z)
	{
		this.z = z;
	}

	public int getZ()
	{
		return z;
	}

	public void setLineWidth(float lineWidth)
	{
		this.lineWidth = lineWidth;
	}

	public float getLineWidth()
	{
		return lineWidth;
	}

	public void setLineStyle(int lineStyleValue)
	{
		this.lineStyleValue = lineStyleValue;
	}

	public int getLineStyle()
	{

		return lineStyleValue;
	}

	public void setStokeColor(Color color)
	{
		this.stokeColor = color;
	}

	public Color getStokeColor()
	{
		return stokeColor;
	}

	public void setFillColor(Color color)
	{
		this.fillColor = color;
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show up through
	 * getTransformList.
	 */
	public void setTransformList(ArrayList transformList)
	{
		this.transformList = transformList;
	}

	public ArrayList getTransformList()
	{
		return transformList;
	}

	public void setVoltageClass(int voltageClass)
	{
		this.voltageClass = voltageClass;
	}

	/**
	 * Returns -1 until setVoltageClass is called.
	 */
	public int getVoltageClass()
	{
		return voltageClass;
	}

	public void setDash(boolean isPoint)
	{
		this.isDash = isPoint;
	}

	public boolean isDash()
	{
		return isDash;
	}

	public void setIsFill(boolean b)
	{
		this.isFill = b;
	}

	public boolean isIsFill()
	{
		return isFill;
	}

	public void setIsStroke(boolean isStroke)
	{
		this.isStroke = isStroke;
	}

	public boolean isStroke()
	{
		return isStroke;
	}

	private void setVertical(boolean isVertical)
	{
		this.isVertical = isVertical;
	}

	public boolean isVertical()
	{
		return isVertical;
	}

	/** 转动点X坐标 */
	public void setRotateX(double rx)
	{
		this.rotateX = rx;
	}

	/** 转动点Y坐标 */
	public void setRotateY(double ry)
	{
		this.rotateY = ry;
	}

	public double getRotateX()
	{
		return rotateX;
	}

	public double getRotateY()
	{
		return rotateY;
	}

	/** 设置字体 */
	public void setFontName(String fontName)
	{
		this.fontName = fontName;
	}


	/**
	 * Like the other font fields, fontSize has a setter but no getter in this class, so it can
	 * only be read through the protected field.
	 */
	public void setFontSize(int fontSize)
	{
		this.fontSize = fontSize;
	}

	public void setIsFontBolder(boolean isFontBolder)
	{
		this.isFontBolder = isFontBolder;
	}

	public void setIsFontItalic(boolean isFontItalic)
	{
		this.isFontItalic = isFontItalic;
	}

	public AffineTransform getAffineTran()
	{
		return affTran;
	}

	/**
	 * Keeps the caller's AffineTransform instance, so mutating it afterwards changes what
	 * getAffineTran and toString return.
	 */
	public void setAffineTransFrom(AffineTransform affTran)
	{
		this.affTran = affTran;
	}

	public Rectangle2D getRectangleBounding()
	{
		return rectangleBounding;
	}

	public double getRotateScale()
	{
		return rotateScale;
	}

	public BasicStroke getStroke()
	{
		return stroke;
	}


	public double getZoomScaleX()
	{
		return zoomScaleX;
	}

	public double getZoomScaleY()
	{
		return zoomScaleY;
	}


	public void setRectangleBounding(Rectangle2D rectangleBounding)
	{
		this.rectangleBounding = rectangleBounding;
	}

	public void setRotateScale(double rotateScale)
	{
		this.rotateScale = rotateScale;
	}

	public void setStroke(BasicStroke stroke)
	{
		this.stroke = stroke;
	}

	public void setZoomScaleX(double zoomScale)
	{
		this.zoomScaleX = zoomScale;
	}

	public void setZoomScaleY(double zoomScale)
	{
		this.zoomScaleY = zoomScale;
	}

	public void setUseTranslateX(double useTranslateX)
	{
		this.useTranslateX = useTranslateX;
	}

	public void setUseTranslateY(double useTranslateY)
	{
		this.useTranslateY = useTranslateY;
	}


	public double getUseTranslateX()
	{
		return useTranslateX;
	}

	public double getUseTranslateY()
	{
		return useTranslateY;
	}



	public void setIsVerticalTextBox(boolean isVerticalTextBox)
	{
		this.isVerticalTextBox = isVerticalTextBox;
	}

	/**
	 * Stores the byte as given; no range or allowed value is checked.
	 */
	public void setEnantiType(byte enantiType)
	{
		this.enantiType = enantiType;
	}

	public byte getEnantiType()
	{
		return enantiType;
	}

	/**
	 * Delegates to the stored affine transform, so it throws NullPointerException until
	 * setAffineTransFrom has supplied a non-null value.
	 */
	@Override
	public String toString()
	{
		return affTran.toString();
	}


	public double getPrimWidth()
	{
		return primWidth;
	}

	public void setPrimWidth(double primWidth)
	{
		this.primWidth = primWidth;
	}


	public double getPrimHeight()
	{
		return primHeight;
	}

	public void setPrimHeight(double primHeight)
	{
		this.primHeight = primHeight;
	}


	public boolean isVisible()
	{
		return isVisible;
	}


	public void setVisible(boolean isVisible)
	{
		this.isVisible = isVisible;
	}


	public double getFillOpacity()
	{
		return fillOpacity;
	}


	public void setFillOpacity(double fillOpacity)
	{
		this.fillOpacity = fillOpacity;
	}



	public double getStrokeOpacity()
	{
		return strokeOpacity;
	}


	public void setStrokeOpacity(double strokeOpacity)
	{
		this.strokeOpacity = strokeOpacity;
	}


	public void setBrushStyle(int brushStyle)
	{
		this.brushStyle = brushStyle;
	}

	public int getBrushStyle()
	{
		return brushStyle;
	}

	public FigPropertiesOnMap getpropertiesOnMap()
	{
		return propertiesOnMap;
	}

	public void setpropertiesOnMap(FigPropertiesOnMap propertiesOnMap)
	{
		this.propertiesOnMap = propertiesOnMap;
	}


	public FigsRelationship getFigsRelationship()
	{
		return figsRelationship;
	}


	public void setFigsRelationship(FigsRelationship figsRelationship)
	{
		this.figsRelationship = figsRelationship;
	}


	/**
	 * Returns 0 until set, because the field has no initializer.
	 */
	public byte getZoomScaleType()
	{
		return zoomScaleType;
	}


	public void setZoomScaleType(byte zoomScaleType)
	{
		this.zoomScaleType = zoomScaleType;
	}


	public String getConstant_Size_Scale()
	{
		return constant_Size_Scale;
	}


	public void setConstant_Size_Scale(String constant_Size_Scale)
	{
		this.constant_Size_Scale = constant_Size_Scale;
	}


	public int getImageDisplayType()
	{
		return imageDisplayType;
	}


	public void setImageDisplayType(int imageDisplayType)
	{
		this.imageDisplayType = imageDisplayType;
	}


	public boolean isContourArea()
	{
		return isContourArea;
	}


	public void setContourArea(boolean isContourArea)
	{
		this.isContourArea = isContourArea;
	}

	public StationInfo getStationInfo()
	{
		return stationInfo;
	}


	public void setStationInfo(StationInfo stationInfo)
	{
		this.stationInfo = stationInfo;
	}


	public String getStationDesc()
	{
		return stationDesc;
	}


	public void setStationDesc(String stationDesc)
	{
		this.stationDesc = stationDesc;
	}


	public boolean isPaintBounds()
	{
		return isPaintBounds;
	}


	public void setPaintBounds(boolean isPaintBounds)
	{
		this.isPaintBounds = isPaintBounds;
	}


	public String getFillImageName()
	{
		return fillImageName;
	}


	public void setFillImageName(String fillImageName)
	{
		this.fillImageName = fillImageName;
	}


	public BufferedImage getFillImage()
	{
		return fillImage;
	}


	public void setFillImage(BufferedImage fillImage)
	{
		this.fillImage = fillImage;
	}


	public String getFillWidth()
	{
		return fillWidth;
	}


	public void setFillWidth(String fillWidth)
	{
		this.fillWidth = fillWidth;
	}


	public String getFillHeight()
	{
		return fillHeight;
	}


	public void setFillHeight(String fillHeight)
	{
		this.fillHeight = fillHeight;
	}


	public int getWriteDbType()
	{
		return writeDbType;
	}


	public void setWriteDbType(int writeDbType)
	{
		this.writeDbType = writeDbType;
	}


	public ArrayList getVisaulRole()
	{
		return visaulRole;
	}


	/**
	 * Stores the reference as given; getVisaulRole returns null until this is called, unlike
	 * volTpyeLists, which starts as an empty list.
	 */
	public void setVisaulRole(ArrayList visaulRole)
	{
		this.visaulRole = visaulRole;
	}


	public String getVolType()
	{
		return volType;
	}


	public void setVolType(String volType)
	{
		this.volType = volType;
	}


	public ArrayList<String> getVolTpyeLists()
	{
		return volTpyeLists;
	}


	/**
	 * Replaces the initially empty list with the caller's own list, which then stays shared with
	 * the caller.
	 */
	public void setVolTpyeLists(ArrayList<String> volTpyeLists)
	{
		this.volTpyeLists = volTpyeLists;
	}



}
