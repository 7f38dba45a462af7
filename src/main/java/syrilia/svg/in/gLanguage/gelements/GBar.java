/*
 * Turns a bar-chart element read from a JDOM tree into a FigBar drawn on a DrawPanel. The
 * constructor reads the optional scalar attributes first, because group_nums sets how many
 * per-group bar counts, colors and key IDs are then read into parallel nested lists. genPic puts
 * the bounding box corners in order, copies the shape styling into an SVGExchangeAttribute,
 * creates the figure through PicRobot and passes every field on to it. addDBAttribute then
 * attaches a data link and one text binding for each key ID.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigBar;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import uiframework.tools.textFormater.DefaultTextFormater;

public class GBar extends GBasicShape
{
	/**
	 * Switching stays at its default unless the switch attribute is "0", in which case the
	 * constructor also sets the app ID from "app0_0".
	 */
	protected AppSwitch appSwitch = new AppSwitch();

	private float decimal_num;
	private int scale_mark;
	private float max_num;
	private float min_num;
	private float axe_num;
	private float step_num;
	private int show_mark;
	private int tmp_char;
	private int auto_scale;
	private int color_mark;
	private int _3d_mark;
	private float thickness;
	private int group_nums;

	private boolean m_AutoScale;

	/**
	 * Indexed as [group][bar]; stickKeyIDs has the same shape, and groupBars holds each group's
	 * bar count as a string.
	 */
	private ArrayList<ArrayList<Color>> stickColors = new ArrayList<ArrayList<Color>>();
	private ArrayList<ArrayList<String>> stickKeyIDs = new ArrayList<ArrayList<String>>();
	private ArrayList<String> groupBars = new ArrayList<String>();

	public GBar()
	{
		super();
	}

	public GBar(Element root)
	{
		super(root);
		// Each scalar attribute is optional, and a missing one leaves the field at zero; a present
		// but non-numeric value throws NumberFormatException out of the constructor.
		String tmp = root.getAttributeValue("decimal_num");
		if (tmp != null)
			setDecimal_num(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("scale_mark");
		if (tmp != null)
			setScale_mark(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("max_num");
		if (tmp != null)
			setMax_num(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("min_num");
		if (tmp != null)
			setMin_num(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("axe_num");
		if (tmp != null)
			setAxe_num(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("step_num");
		if (tmp != null)
			setStep_num(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("show_mark");
		if (tmp != null)
			setShow_mark(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("tmp_char");
		if (tmp != null)
			setTmp_char(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("auto_scale");
		if (tmp != null)
			setAuto_scale(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("color_mark");
		if (tmp != null)
			setColor_mark(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("_3d_mark");
		if (tmp != null)
			set_3d_mark(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("thickness");
		if (tmp != null)
			setThickness(Float.parseFloat(tmp));
		tmp = root.getAttributeValue("group_nums");
		if (tmp != null)
			setGroup_nums(Integer.parseInt(tmp));
		tmp = root.getAttributeValue("auto_scale");
		// Only the exact text "1" sets the flag, so "2" or a missing attribute gives false, while
		// auto_scale keeps the parsed integer.
		m_AutoScale = "1".equals(tmp);

		// stickColors,groupBars
		for (int j = 0; j < group_nums; ++j)
		{
			// When group_nums is absent it stays 0, this loop does not run, and all three lists
			// stay empty.
			ArrayList<Color> tmpcolorlist = new ArrayList<Color>();
			stickColors.add(tmpcolorlist);
			tmp = root.getAttributeValue("bar_num" + j);
			// A "bar_num" attribute is required for every group: parseInt(null) throws
			// NumberFormatException.
			int stickNum = Integer.parseInt(tmp);
			groupBars.add(stickNum + "");
			for (int k = 0; k < stickNum; ++k)
			{
				// The value is taken as a packed RGB integer with the alpha forced opaque; for
				// example 16711680 (0xFF0000) gives pure red.
				int RGB = Integer.parseInt(root.getAttributeValue("color" + j
						+ "_" + k));
				tmpcolorlist.add(new Color(RGB));
			}
		}
		// stickIDs
		for (int j = 0; j < group_nums; ++j)
		{
			ArrayList<String> tmpKeyIDList = new ArrayList<String>();
			stickKeyIDs.add(tmpKeyIDList);
			tmp = root.getAttributeValue("bar_num" + j);
			int stickNum = Integer.parseInt(tmp);
			for (int k = 0; k < stickNum; ++k)
			{
				// A missing "keyid" attribute is stored as null, which keeps each inner list the
				// same length as its color list.
				tmpKeyIDList.add(root.getAttributeValue("keyid" + j + "_" + k));
			}
		}

		// "p_AutoChangeAppFlag" takes precedence and "switchapp" is only consulted when it is
		// absent.
		tmp = root.getAttributeValue("p_AutoChangeAppFlag");
		if (tmp == null)
			tmp = root.getAttributeValue("switchapp");
		if (tmp != null && tmp.equalsIgnoreCase("0"))
		{
			appSwitch.setSwitchApp(false);
			appSwitch.setAppID(Integer.parseInt(root
					.getAttributeValue("app0_0")));
		}
	}

	@Override
	public Fig genPic(DrawPanel panel)
	{
		float _fsx = getX();
		float _fsy = getY();
		float _fex = _fsx + getWidth();
		float _fey = _fsy + getHeight();

		FloatPoint sp = new FloatPoint(_fsx, _fsy);
		FloatPoint ep = new FloatPoint(_fex, _fey);
		// The corner coordinates are read only after this call, so any change it makes to the two
		// points reaches create_FigBar.
		Algorithm.orderTwoPoint(sp, ep);

		float fsx = sp.getX();
		float fsy = sp.getY();
		float fex = ep.getX();
		float fey = ep.getY();

		SVGExchangeAttribute es = new SVGExchangeAttribute();
		es.setTransformList(getTransformList());
		es.setStokeColor(getStroke());
		es.setLineStyle(getLineStyle());
		es.setLineWidth(getStrokeWidth());
		es.setpropertiesOnMap(getpropertiesOnMap());
		es.setFigsRelationship(getFigsRelationship());
		es.setZoomScaleType(getZoomScaleType());
		es.setConstant_Size_Scale(getConstant_Size_Scale());
		es.setVisaulRole(getVisaulRole());
		es.setZ(getZ());

		FigBar bar = null;
		try
		{
			bar = PicRobot.create_FigBar(panel, fsx, fsy, fex, fey,
					new ArrayList(), es);
			bar.setAxisValue(getAxe_num());
			// Only bit 0 of tmp_char picks the orientation: 3 gives true and 2 gives false.
			bar.setOrientation((getTmp_char() & 1) == 1);
			bar.setMarkColor(getFill());
			bar.setShowAxisMark(getScale_mark() == 1);
			bar.setShowValue(getShow_mark() == 1);
			bar.setMarkPeace(getStep_num());
			bar.setAxisMax(getMax_num());
			bar.setAxisMin(getMin_num());
			bar.setStickColors(stickColors);
			bar.setStickIDs(stickKeyIDs);
			bar.set_3dDisplay(get_3d_mark() == 1);
			// The cast truncates toward zero, so a thickness of 2.7 becomes 2.
			bar.setThickNess((int) getThickness());
			bar.setDecimal_num(getDecimal_num());
			bar.setAutoScale(isM_AutoScale());
			// The same max, min and step values seed both the current and the initial axis
			// settings.
			bar.setInitaxisMax(getMax_num());
			bar.setInitaxisMin(getMin_num());
			bar.setInitmarkPeace(getStep_num());
			bar.setColor_mark(getColor_mark());
			bar.setGroupNum(getGroup_nums());
			bar.setGroupBars(groupBars);
			// This call is inside the try, so a failure while binding data is printed rather than
			// propagated.
			addDBAttribute(bar, panel);
		}
		catch (Exception e)
		{
			// If creation succeeded but a later setter threw, bar is non-null but only partly
			// configured, and it is still named and returned below.
			e.printStackTrace();
		}
		if (bar != null)
		{
			bar.setFigName(getId());
			// Records the created figure's ID on this element so the two can be matched later.
			setPicbrowserID(bar.getId());
			bar.setProperties(properties);
		}
		return bar;
	}

	/**
	 * Adds the app-switch data link first, then one text binding for each key ID in group and bar
	 * order, each with a new formatter and an empty string argument.
	 */
	protected void addDBAttribute(Fig fig, DrawPanel panel)
	{
		PicRobotMethod.addDBlinkToFig(fig, panel, appSwitch);
		for (ArrayList<String> keyIDstrings : stickKeyIDs)
		{
			for (String key_id : keyIDstrings)
			{
				KeyID kid = new KeyID(key_id);
				ElementPartMethod.createDffToFigText(new DefaultTextFormater(),
						kid, fig, "", panel);
			}
		}
	}

	public int getAuto_scale()
	{
		return auto_scale;
	}

	public void setAuto_scale(int auto_scale)
	{
		this.auto_scale = auto_scale;
	}

	/**
	 * A positive minimum overrides the stored axis value: min 5 with axe 0 returns 5, while min
	 * -10 with axe 0 returns 0.
	 */
	public float getAxe_num()
	{
		if (min_num > 0)
			return min_num;
		else
			return axe_num;
	}

	public void setAxe_num(float axe_num)
	{
		this.axe_num = axe_num;
	}

	public float getDecimal_num()
	{
		return decimal_num;
	}

	public void setDecimal_num(float decimal_num)
	{
		this.decimal_num = decimal_num;
	}

	public float getMax_num()
	{
		return max_num;
	}

	public void setMax_num(float max_num)
	{
		this.max_num = max_num;
	}

	public float getMin_num()
	{
		return min_num;
	}

	public void setMin_num(float min_num)
	{
		this.min_num = min_num;
	}

	public int getScale_mark()
	{
		return scale_mark;
	}

	public void setScale_mark(int scale_mark)
	{
		this.scale_mark = scale_mark;
	}

	public int getShow_mark()
	{
		return show_mark;
	}

	public void setShow_mark(int show_mark)
	{
		this.show_mark = show_mark;
	}

	public float getStep_num()
	{
		return step_num;
	}

	public void setStep_num(float step_num)
	{
		this.step_num = step_num;
	}

	public int getTmp_char()
	{
		return tmp_char;
	}

	public void setTmp_char(int tmp_char)
	{
		this.tmp_char = tmp_char;
	}

	public int get_3d_mark()
	{
		return _3d_mark;
	}

	public void set_3d_mark(int _3d_mark)
	{
		this._3d_mark = _3d_mark;
	}

	public int getColor_mark()
	{
		return color_mark;
	}

	public void setColor_mark(int color_mark)
	{
		this.color_mark = color_mark;
	}

	public int getGroup_nums()
	{
		return group_nums;
	}

	public void setGroup_nums(int group_nums)
	{
		this.group_nums = group_nums;
	}

	public float getThickness()
	{
		return thickness;
	}

	public void setThickness(float thickness)
	{
		this.thickness = thickness;
	}

	/**
	 * genPic passes this flag to setAutoScale; the integer auto_scale field is kept separately.
	 */
	public boolean isM_AutoScale()
	{
		return m_AutoScale;
	}

	public void setM_AutoScale(boolean mAutoScale)
	{
		m_AutoScale = mAutoScale;
	}
}
