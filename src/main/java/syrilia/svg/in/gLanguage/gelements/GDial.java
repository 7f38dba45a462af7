/*
 * Parses a dial (gauge) element from a JDOM element into fields for the face colours, tick
 * lengths, value range, scale arcs, unit label and a list of needles, and later turns itself into
 * a FigDial on a DrawPanel. The constructor reads everything up front. genPic then orders the
 * bounding corners, copies the shared drawing attributes into an SVGExchangeAttribute, has
 * PicRobot build the figure, hands the figure a back-reference to this object and attaches data
 * links. Each needle's key is stored both on its Needle and in dialKeyIDs, which addDBAttribute
 * walks to bind text to the figure.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigDial;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import uiframework.tools.textFormater.DefaultTextFormater;

public class GDial extends GBasicShape
{

	/**
	 * Stays null unless the element has an x attribute; otherwise it is built from x, y, w and h
	 * with each value truncated to int, so "10.7" becomes 10.
	 */
	private Rectangle rectangle; //   整个表盘占据的矩形区域
	//表盘颜色
	private Color m_DialColor;
	//表盘背面颜色
	private Color m_ScaleBackColor;
	//表盘数字颜色
	private Color m_scale_color;
	//表盘显示单位颜色
	private Color m_UnitColor;
	//表盘数字比例尺线条宽度
	private float scale_pen;
	/**
	 * 制造表盘时使用
	 */
	private int m_MinScaleLen; //显示表盘，小刻度的长度
    private int m_MedScaleLen; //显示表盘，中刻度的长度
    private int m_MaxScaleLen; //显示表盘，大刻度的长度
	//主要用于制造表盘矩形画笔宽度
	private int m_ScalePen;
	//表盘刻度值为水平或者是竖直方向
	private boolean m_ScaleHorizon;
	//刻度值是否为顺时针
	private boolean m_ScaleClockWise;
	//表盘刻度线的最大值
	private double m_MaxValue;
	//表盘刻度线的最小值
	private double m_MinValue;
	//表盘最小刻度的弧度
	private double m_MinScaleArc;
	//表盘最大刻度的弧度
	private double m_MaxScaleArc;
	//表盘刻度原点
	private double m_Origin;
	//表盘刻度步长
	private double m_Step;
	//表盘大刻度之间距离
	private int m_MaxScaleIntv;
	//表盘小刻度之间距离
	private int m_MinScaleIntv;
	//表盘指针类型
	private int m_SpecialNeedle;
	//表盘显示单位
	private String m_Unit;
   //表盘数字大小
    private int m_FontSize;
    /**
     * The constructor never sets m_UnitX or m_UnitY, so both stay 0 until a setter is called.
     */
    private int m_UnitX;
    private int m_UnitY;
	/**
	 * 用于显示所要显示仪表盘上的数值信息等
	 */
	//表盘是否显示单位
    private boolean m_HasUnit;
	//字体大小是否固定
	private boolean m_FixedFontSize;
	//是否为小型仪表
	private boolean m_CanLittle;
	//是否为大型仪表
	private boolean m_CanBigger;
	//是否显示表盘数值信息
	private boolean m_HasValue;
	//表盘是否显示长度
	private boolean m_HasLength;
	//表盘单位位置
	private boolean m_UnitLocation;
	//表盘指针的最大半径
	private int m_MaxRadius;
	//表盘指针的最小半径
	private int m_MinRadius;
	//表盘指针的最大长度
	private int m_MaxLength;
	//表盘刻度线条是否显示
	private boolean m_ScaleTicks;
	//表盘刻度线上是否显示数值
	private boolean m_ScaleLabel;
	//表盘的刻度线是否显示
	private boolean m_SCaleBackbone;
	//颜色是否固定
	private boolean m_FixedColor;
	//颜色是否相同
    private boolean m_SameColor;
	//用到的颜色数量
    private int m_ColorCount;
    
    /**
     * Starts in its default state, and the constructor changes it only when the switch attribute
     * is "0". It is the object passed to PicRobotMethod.addDBlinkToFig, so its settings decide the
     * figure's general data link.
     */
    private AppSwitch appSwitch  = new AppSwitch();
            
    /**
     * Holds one entry per parsed needle, in needle order, taken from the keyid1, keyid2, …
     * attributes. A missing keyidN attribute adds null, because JDOM returns null for absent
     * attributes.
     */
    private ArrayList<String> dialKeyIDs = new ArrayList<String>();
	/**
	 * 表盘的指针自定义类
	 */
	public class Needle{
		/**
		 * The constructor fills every field of a Needle from attributes that carry the needle's
		 * 1-based index as a suffix.
		 */
		private int width; //指针宽度
		private int style; //指针样式
		private int length; //指针长度
		/**
		 * Read with Float.parseFloat, so only float precision survives even though the field is a
		 * double.
		 */
		private double double_value; //指示值
		private Color color;  //指针颜色
		private boolean has_knob; //是否显示转轴
		private String keyId;
		public boolean isHas_knob()
		{
			return has_knob;
		}
		public void setHas_knob(boolean has_knob)
		{
			this.has_knob = has_knob;
		}
		public Color getColor()
		{
			return color;
		}
		public void setColor(Color color)
		{
			this.color = color;
		}
		public int getStyle()
		{
			return style;
		}
		public void setStyle(int style)
		{
			this.style = style;
		}
		public int getWidth()
		{
			return width;
		}
		public void setWidth(int width)
		{
			this.width = width;
		}
		public double getDouble_value()
		{
			return double_value;
		}
		public void setDouble_value(double double_value)
		{
			this.double_value = double_value;
		}
		public int getLength()
		{
			return length;
		}
		public void setLength(int length)
		{
			this.length = length;
		}
		public String getKeyId() {
			return keyId;
		}
		public void setKeyId(String keyId) {
			this.keyId = keyId;
		}
		
	}
	
	/**
	 * Index n in this list corresponds to the attributes with suffix n+1, and to index n in
	 * dialKeyIDs.
	 */
	private ArrayList<Needle> needles = new ArrayList<Needle>(); //存储仪表所有的指针
	
	/**
	 * Without a needle_count attribute this stays 0, and the constructor then parses no needles at
	 * all.
	 */
	private int m_NeedleCount = 0;//指针个数

	/**
	 * Leaves every field at its default: no rectangle, no colours, an empty needle list and an
	 * unchanged appSwitch.
	 */
	public GDial()
	{
	}


	/**
	 * super(element) must run first so that the inherited shape attributes are parsed before the
	 * dial-specific ones. Colours, the rectangle, needle_count and the switch attributes are
	 * optional. Every scale, value and flag attribute read after the needle loop is required,
	 * because Integer.parseInt and Float.parseFloat throw on null and .equals on a missing flag
	 * throws NullPointerException.
	 */
	public GDial(Element element)
	{
		super(element);
		String x = element.getAttributeValue("x");
		String y = element.getAttributeValue("y");
		String w = element.getAttributeValue("w");
		String h = element.getAttributeValue("h");
		
		// Only x is tested, so an element that has x must also have y, w and h, or Double.valueOf
		// fails.
		if (x != null) 
		{
			double x_ = Double.valueOf(x);
			double y_ = Double.valueOf(y);
			double w_ = Double.valueOf(w);
			double h_ = Double.valueOf(h);
			rectangle = new Rectangle((int) x_, (int) y_, (int) w_, (int) h_);
		}
		//解析属性信息
		String dial_color = element.getAttributeValue("dial_color");
		// Each colour attribute is optional; when it is absent the field stays null.
		if (dial_color != null)
			m_DialColor = TransStringtoColor(dial_color);
		
		String scale_back_color = element.getAttributeValue("scale_back_color");
		if (scale_back_color != null)
			m_ScaleBackColor = TransStringtoColor(scale_back_color);
		
		String scale_color = element.getAttributeValue("scale_color");
		if (scale_color != null)
			m_scale_color = TransStringtoColor(scale_color);
		
		String unit_color = element.getAttributeValue("unit_color");
		if (unit_color != null)
			m_UnitColor = TransStringtoColor(unit_color);

		
		String  needle_count= element.getAttributeValue("needle_count");//指针个数
		if((needle_count != null))
		m_NeedleCount = Integer.parseInt(needle_count);
		
		// The attribute suffix is n+1. For example, needle_count="2" reads needle_style1 …
		// needle_color1 and then needle_style2 … needle_color2.
		for(int n = 0; n < m_NeedleCount; n++)
		{
			String keyId = element.getAttributeValue("keyid"+(n+1));
			dialKeyIDs.add(keyId);
			int i = n+1;
			Needle needle = new Needle();
			needle.setStyle(Integer.parseInt(element.getAttributeValue("needle_style"+i)));
			needle.setDouble_value(Float.parseFloat(element.getAttributeValue("needle_value"+i)));
			needle.setStyle(Integer.parseInt(element.getAttributeValue("needle_style"+i)));
			needle.setLength(Integer.parseInt(element.getAttributeValue("needle_length"+i)));
			needle.setWidth(Integer.parseInt(element.getAttributeValue("needle_width"+i)));
			// The knob is shown only when the value is exactly "1"; any other text, such as
			// "true", gives false.
			needle.setHas_knob(element.getAttributeValue("needle_has_knob"+i).equals("1"));
			needle.setColor(TransStringtoColor(element.getAttributeValue("needle_color"+i)));
			needle.setKeyId(keyId);
			needles.add(needle);
				
		}
		
		m_MinScaleLen=Integer.parseInt(element.getAttributeValue("min_scale_len"));
		m_MedScaleLen=Integer.parseInt(element.getAttributeValue("med_scale_len"));
		m_MaxScaleLen=Integer.parseInt(element.getAttributeValue("max_scale_len"));
		m_ScalePen=Integer.parseInt(element.getAttributeValue("scale_pen"));
		// Values are parsed as float and then widened to double. For example, "0.1" is stored as
		// 0.10000000149011612, not 0.1.
		m_MaxValue=Float.parseFloat(element.getAttributeValue("max_value"));
		m_MinValue=Float.parseFloat(element.getAttributeValue("min_value"));
		m_MinScaleArc=Float.parseFloat(element.getAttributeValue("min_scale_arc"));
		m_MaxScaleArc=Float.parseFloat(element.getAttributeValue("max_scale_arc"));
		m_Origin=Float.parseFloat(element.getAttributeValue("origin"));
		// Like every flag below, this is true only for the exact string "1".
		m_ScaleHorizon = element.getAttributeValue("scale_horizon").equals("1");
		m_ScaleClockWise = element.getAttributeValue("scale_clockwise").equals("1");
		m_Step=Float.parseFloat(element.getAttributeValue("step"));
		m_MinScaleIntv=Integer.parseInt(element.getAttributeValue("min_scale_intv"));
		m_MaxScaleIntv=Integer.parseInt(element.getAttributeValue("max_scale_intv"));
		m_HasUnit = element.getAttributeValue("has_unit").equals("1");
		m_UnitLocation = element.getAttributeValue("unit_location").equals("1");
		m_FontSize=Integer.parseInt(element.getAttributeValue("font_size"));
		m_Unit = element.getAttributeValue("unit");
		m_ScaleTicks = element.getAttributeValue("scale_ticks").equals("1");
		m_ScaleLabel = element.getAttributeValue("scale_label").equals("1");
		m_SCaleBackbone= element.getAttributeValue("scale_backbone").equals("1");
		m_HasValue= element.getAttributeValue("has_value").equals("1");
		m_HasLength= element.getAttributeValue("has_length").equals("1");
		// Always fixed at 0.1f. The scale_pen attribute goes to m_ScalePen instead, so the two
		// fields are independent.
		scale_pen=0.1f;	
		
		String switchApp = element.getAttributeValue("p_AutoChangeAppFlag");
        if(switchApp == null)
        {
           // 兼容旧属性名
           switchApp = element.getAttributeValue("switchapp");
        }
        // Only "0", in any case, turns switching off, and then "app" is read if present. Any
        // other value, or no value, leaves appSwitch as constructed.
        if( (switchApp != null) && ("0".equalsIgnoreCase(switchApp))) 
        {
            appSwitch.setSwitchApp(false);
            // The app id is read only on this path, that is, when switching has been turned off.
            if (element.getAttributeValue("app") != null)
                appSwitch.setAppID(Integer.parseInt(element.getAttributeValue("app")));  
        }
	}

	/**
	 * Only stroke-related attributes, the transform, properties, zoom settings, visual role and z
	 * are copied into the exchange attribute. No fill is set. Returns null when
	 * PicRobot.create_FigDial throws, because the exception is printed and swallowed.
	 */
	@Override
	public Fig genPic(DrawPanel drawpanel)
	{
		float orig_farPtX_1 = getX();
		float orig_farPtY_1 = getY();
		float orig_farPtX_2 = orig_farPtX_1 + getWidth();
		float orig_farPtY_2 = orig_farPtY_1 + getHeight();

		// 校正笔划的两个端点(使x1 < x2,y1 < y2)
		FloatPoint st = new FloatPoint(orig_farPtX_1, orig_farPtY_1);
		FloatPoint end = new FloatPoint(orig_farPtX_2, orig_farPtY_2);
		Algorithm.orderTwoPoint(st, end);
		float fixed_farPtX_1 = st.getX();
		float fixed_farPtY_1 = st.getY();
		float fixed_farPtX_2 = end.getX();
		float fixed_farPtY_2 = end.getY();
		SVGExchangeAttribute svgExchangeAtt = new SVGExchangeAttribute();

		svgExchangeAtt.setTransformList(getTransformList());

		svgExchangeAtt.setStokeColor(getStroke());

		svgExchangeAtt.setLineStyle(getLineStyle());

		svgExchangeAtt.setLineWidth(getStrokeWidth());
		
		svgExchangeAtt.setpropertiesOnMap(getpropertiesOnMap());
		
		svgExchangeAtt.setFigsRelationship(getFigsRelationship());
		
		svgExchangeAtt.setZoomScaleType(getZoomScaleType());

		svgExchangeAtt.setConstant_Size_Scale(getConstant_Size_Scale());

		svgExchangeAtt.setVisaulRole(getVisaulRole());

		svgExchangeAtt.setZ(getZ());		

		FigDial fd = null;
		try
		{
			// The list passed here is always empty; the needle keys are bound separately in
			// addDBAttribute.
			fd = PicRobot.create_FigDial(drawpanel, fixed_farPtX_1, fixed_farPtY_1, fixed_farPtX_2, fixed_farPtY_2, new ArrayList<String>(), svgExchangeAtt);
			// The back-reference lets the figure read the dial settings through this object's
			// getters.
			fd.setGDial(this);
			// This call runs inside the same try block. If it throws, fd is already non-null, so
			// the figure is still named and returned, but with its links only partly created.
			this.addDBAttribute(fd, drawpanel);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (fd != null)
		{
			fd.setFigName(getId());
			fd.setProperties(properties);
			// Records the figure's id on this element, so it can be matched to the figure it
			// produced.
			this.setPicbrowserID(fd.getId());
		}
		return fd;
	}
	

	/**
	 * Creates the general data link first, then one text binding per entry in dialKeyIDs, using a
	 * DefaultTextFormater and an empty string. Replacing the needle list with setNeedles does not
	 * change which keys are bound here.
	 */
	private void addDBAttribute(FigDial fd, DrawPanel drawpanel)
	{
	    
	    PicRobotMethod.addDBlinkToFig(fd, drawpanel, appSwitch);
	    
	    for(String key:this.dialKeyIDs)
        {
            KeyID kid = new KeyID(key);

            ElementPartMethod.createDffToFigText(
                             new DefaultTextFormater(),
                             kid,
                             fd,
                             "",
                             drawpanel);

        }
	}

	/**
	 * Returns null when the source element had no x attribute, unless setRectangle was called.
	 */
	public Rectangle getRectangle()
	{
		return rectangle;
	}

	public void setRectangle(Rectangle rectangle)
	{
		this.rectangle = rectangle;
	}

	public Color getM_DialColor()
	{
		return m_DialColor;
	}

	public void setM_DialColor(Color m_DialColor)
	{
		this.m_DialColor = m_DialColor;
	}

	public Color getM_ScaleBackColor()
	{
		return m_ScaleBackColor;
	}

	public void setM_ScaleBackColor(Color m_ScaleBackColor)
	{
		this.m_ScaleBackColor = m_ScaleBackColor;
	}


	public Color getM_UnitColor()
	{
		return m_UnitColor;
	}


	public void setM_UnitColor(Color m_UnitColor)
	{
		this.m_UnitColor = m_UnitColor;
	}


	public float getScale_pen()
	{
		return scale_pen;
	}


	public void setScale_pen(float scale_pen)
	{
		this.scale_pen = scale_pen;
	}

	public Color getM_scale_color()
	{
		return m_scale_color;
	}

	public void setM_scale_color(Color m_scale_color)
	{
		this.m_scale_color = m_scale_color;
	}
	
	public int getM_MaxScaleLen()
	{
		return m_MaxScaleLen;
	}


	public void setM_MaxScaleLen(int m_MaxScaleLen)
	{
		this.m_MaxScaleLen = m_MaxScaleLen;
	}


	public int getM_MedScaleLen()
	{
		return m_MedScaleLen;
	}


	public void setM_MedScaleLen(int m_MedScaleLen)
	{
		this.m_MedScaleLen = m_MedScaleLen;
	}


	public int getM_MinScaleLen()
	{
		return m_MinScaleLen;
	}


	public void setM_MinScaleLen(int m_MinScaleLen)
	{
		this.m_MinScaleLen = m_MinScaleLen;
	}


	/**
	 * Changing the count does not add or remove entries in needles or dialKeyIDs.
	 */
	public int getM_NeedleCount()
	{
		return m_NeedleCount;
	}


	public void setM_NeedleCount(int m_NeedleCount)
	{
		this.m_NeedleCount = m_NeedleCount;
	}


	public int getM_ScalePen()
	{
		return m_ScalePen;
	}


	public void setM_ScalePen(int m_ScalePen)
	{
		this.m_ScalePen = m_ScalePen;
	}


	public double getM_MaxScaleArc()
	{
		return m_MaxScaleArc;
	}


	public void setM_MaxScaleArc(double m_MaxScaleArc)
	{
		this.m_MaxScaleArc = m_MaxScaleArc;
	}


	public int getM_MaxScaleIntv()
	{
		return m_MaxScaleIntv;
	}


	public void setM_MaxScaleIntv(int m_MaxScaleIntv)
	{
		this.m_MaxScaleIntv = m_MaxScaleIntv;
	}


	public double getM_MaxValue()
	{
		return m_MaxValue;
	}


	public void setM_MaxValue(double m_MaxValue)
	{
		this.m_MaxValue = m_MaxValue;
	}


	public double getM_MinScaleArc()
	{
		return m_MinScaleArc;
	}


	public void setM_MinScaleArc(double m_MinScaleArc)
	{
		this.m_MinScaleArc = m_MinScaleArc;
	}


	public int getM_MinScaleIntv()
	{
		return m_MinScaleIntv;
	}


	public void setM_MinScaleIntv(int m_MinScaleIntv)
	{
		this.m_MinScaleIntv = m_MinScaleIntv;
	}


	public double getM_MinValue()
	{
		return m_MinValue;
	}


	public void setM_MinValue(double m_MinValue)
	{
		this.m_MinValue = m_MinValue;
	}


	public double getM_Origin()
	{
		return m_Origin;
	}


	public void setM_Origin(double m_Origin)
	{
		this.m_Origin = m_Origin;
	}


	public boolean isM_ScaleClockWise()
	{
		return m_ScaleClockWise;
	}


	public void setM_ScaleClockWise(boolean m_ScaleClockWise)
	{
		this.m_ScaleClockWise = m_ScaleClockWise;
	}


	public boolean isM_ScaleHorizon()
	{
		return m_ScaleHorizon;
	}


	public void setM_ScaleHorizon(boolean m_ScaleHorizon)
	{
		this.m_ScaleHorizon = m_ScaleHorizon;
	}


	public double getM_Step()
	{
		return m_Step;
	}


	public void setM_Step(double m_Step)
	{
		this.m_Step = m_Step;
	}


	public String getM_Unit()
	{
		return m_Unit;
	}


	public void setM_Unit(String m_Unit)
	{
		this.m_Unit = m_Unit;
	}
	

	/**
	 * m_CanBigger, m_CanLittle, m_FixedColor, m_FixedFontSize, m_SameColor, m_ColorCount,
	 * m_SpecialNeedle, m_MaxRadius, m_MinRadius and m_MaxLength are never read from the element;
	 * they keep false or 0 until their setters are called.
	 */
	public boolean isM_CanBigger()
	{
		return m_CanBigger;
	}


	public void setM_CanBigger(boolean m_CanBigger)
	{
		this.m_CanBigger = m_CanBigger;
	}


	public boolean isM_CanLittle()
	{
		return m_CanLittle;
	}


	public void setM_CanLittle(boolean m_CanLittle)
	{
		this.m_CanLittle = m_CanLittle;
	}


	public int getM_ColorCount()
	{
		return m_ColorCount;
	}


	public void setM_ColorCount(int m_ColorCount)
	{
		this.m_ColorCount = m_ColorCount;
	}


	public boolean isM_FixedColor()
	{
		return m_FixedColor;
	}


	public void setM_FixedColor(boolean m_FixedColor)
	{
		this.m_FixedColor = m_FixedColor;
	}


	public boolean isM_FixedFontSize()
	{
		return m_FixedFontSize;
	}


	public void setM_FixedFontSize(boolean m_FixedFontSize)
	{
		this.m_FixedFontSize = m_FixedFontSize;
	}


	/**
	 * Stores the raw font_size and divides by 100 with integer division on every read. For
	 * example, "1200" gives 12 and "150" gives 1. Because the setter stores its value undivided,
	 * setM_FontSize(12) makes this return 0.
	 */
	public int getM_FontSize()
	{
		return m_FontSize/100;
	}


	public void setM_FontSize(int m_FontSize)
	{
		this.m_FontSize = m_FontSize;
	}


	public boolean isM_HasLength()
	{
		return m_HasLength;
	}


	public void setM_HasLength(boolean m_HasLength)
	{
		this.m_HasLength = m_HasLength;
	}


	public boolean isM_HasUnit()
	{
		return m_HasUnit;
	}


	public void setM_HasUnit(boolean m_HasUnit)
	{
		this.m_HasUnit = m_HasUnit;
	}


	public boolean isM_HasValue()
	{
		return m_HasValue;
	}


	public void setM_HasValue(boolean m_HasValue)
	{
		this.m_HasValue = m_HasValue;
	}


	public int getM_MaxLength()
	{
		return m_MaxLength;
	}


	public void setM_MaxLength(int m_MaxLength)
	{
		this.m_MaxLength = m_MaxLength;
	}


	public int getM_MaxRadius()
	{
		return m_MaxRadius;
	}


	public void setM_MaxRadius(int m_MaxRadius)
	{
		this.m_MaxRadius = m_MaxRadius;
	}


	public int getM_MinRadius()
	{
		return m_MinRadius;
	}


	public void setM_MinRadius(int m_MinRadius)
	{
		this.m_MinRadius = m_MinRadius;
	}


	public boolean isM_SameColor()
	{
		return m_SameColor;
	}


	public void setM_SameColor(boolean m_SameColor)
	{
		this.m_SameColor = m_SameColor;
	}


	public boolean isM_SCaleBackbone()
	{
		return m_SCaleBackbone;
	}


	public void setM_SCaleBackbone(boolean m_SCaleBackbone)
	{
		this.m_SCaleBackbone = m_SCaleBackbone;
	}


	public boolean isM_ScaleLabel()
	{
		return m_ScaleLabel;
	}


	public void setM_ScaleLabel(boolean m_ScaleLabel)
	{
		this.m_ScaleLabel = m_ScaleLabel;
	}


	public boolean isM_ScaleTicks()
	{
		return m_ScaleTicks;
	}


	public void setM_ScaleTicks(boolean m_ScaleTicks)
	{
		this.m_ScaleTicks = m_ScaleTicks;
	}


	public int getM_SpecialNeedle()
	{
		return m_SpecialNeedle;
	}


	public void setM_SpecialNeedle(int m_SpecialNeedle)
	{
		this.m_SpecialNeedle = m_SpecialNeedle;
	}


	public boolean isM_UnitLocation()
	{
		return m_UnitLocation;
	}


	public void setM_UnitLocation(boolean m_UnitLocation)
	{
		this.m_UnitLocation = m_UnitLocation;
	}


	public int getM_UnitX()
	{
		return m_UnitX;
	}


	public void setM_UnitX(int m_UnitX)
	{
		this.m_UnitX = m_UnitX;
	}


	public int getM_UnitY()
	{
		return m_UnitY;
	}


	public void setM_UnitY(int m_UnitY)
	{
		this.m_UnitY = m_UnitY;
	}
	/**
	 * Returns the live list, so any change a caller makes to it changes this dial's needles.
	 */
	public ArrayList<Needle> getNeedles() {
		return needles;
	}


	public void setNeedles(ArrayList<Needle> needles) {
		this.needles = needles;
	}
	

}
