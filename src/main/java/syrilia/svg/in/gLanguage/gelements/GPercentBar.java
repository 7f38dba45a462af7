/*
 * Reads a percent bar chart element from a JDOM Element and later builds a FigPercentBar from it
 * on a DrawPanel. The constructor parses scalar attributes, and for each group p and bar q it
 * reads attributes named like "color"+p+"_"+q into nested lists of one inner list per group. The
 * number of bars in each group comes from getBars, which defaults to 2. genPic orders the corner
 * points, packs the base styling into an SVGExchangeAttribute and creates the figure through
 * PicRobot. It then copies every field onto the figure and calls addDBAttribute, which adds the
 * data link and one text formatter per key ID.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.browser.control.AppSwitch;
import syrilia.fig.Fig;
import syrilia.fig.FigPercentBar;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.ElementPartMethod;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

import uiframework.tools.textFormater.DefaultTextFormater;

/**
 * 描述组态图中的百分比图形元素
 */
public class GPercentBar extends GBasicShape {
    /**
     * 3D显示
     */
    private int _3d_mark;

    /**
     * 应用ID号
     */
    private java.util.ArrayList<ArrayList<String>> stickApps = new ArrayList<>();

    /**
     * 自动上下限
     */
    private int auto_scale = 0;

    /**
     * The constructor reads no attribute for this field, so it stays 0 unless setAxe_num is
     * called, and getAxe_num replaces it with min_num whenever min_num is positive.
     */
    private float axe_num = 0.0F;

    /**
     * Defaults to 100. genPic passes it to the figure twice, as the current axis maximum and as
     * the initial axis maximum.
     */
    private float max_num = 100.0F;

    /**
     * Defaults to 0. Besides being the axis minimum, a positive value also overrides axe_num in
     * getAxe_num.
     */
    private float min_num = 0.0F;

    /**
     * Defaults to 5. genPic passes it to the figure as both the mark step and the initial mark
     * step.
     */
    private float step_num = 5.0F;

    /**
     * 显示坐标轴
     */
    private int axe_mark;

    /**
     * Passed to the figure as a raw int, unlike the other marks, which genPic turns into booleans
     * by comparing them with 1.
     */
    private int color_mark;

    /**
     * 每根柱的颜色
     */
    private java.util.ArrayList<ArrayList<java.awt.Color>> stickColors = new ArrayList<>();

    /**
     * 小数点位数
     */
    private float decimal_num;

    /**
     * 柱状图的组数
     */
    private int group_nums;

    /**
     * 组数
     */
    private int group;

    /**
     * 对于关键字索引ID：keyid1_2指第二组(group)中的第三根柱(bar)
     */
    private java.util.ArrayList<ArrayList<String>> stickKeyIDs = new ArrayList<>();

    // 是否与关键点相关联

    private int p_AssFlag;

    // 标志柱上面的数字是不是动态颜色(单柱动态色),

    private int p_DyColorFlag;

    // 名称字符串

    private String p_NameString;

    // 平面信息

    private String p_Plane;

    /**
     * 上报类型
     */
    private java.util.ArrayList<ArrayList<String>> stickReportTypes = new ArrayList<>();

    /**
     * 记录图形所占的屏幕空间的矩形
     */
    private Rectangle p_RoundBox;

    /**
     * 显示模式的掩码，一个按位标志
     */
    private int p_ShowModeMask;

    /**
     * 每根柱的渲染颜色
     */
    private java.util.ArrayList<ArrayList<java.awt.Color>> stickRend_colors = new ArrayList<>();

    /**
     * 坐标刻度的显示
     */
    private int scale_mark;

    /**
     * 显示数值
     */
    private int show_mark;

    /**
     * 每根柱的状态
     */
    private java.util.ArrayList<ArrayList<String>> stickStates = new ArrayList<>();

    /**
     * One instance shared by the constructor, which may disable switching, by addDBAttribute,
     * which gives it to the DB link, and by the figure through setAppSwitch.
     */
    protected AppSwitch appSwitch = new AppSwitch();

    /**
     * 图形集独有的属性，最低位表示方向
     */
    private int tmp_char;

    /**
     * 土管的粗细尺寸及土管之间的间距——尺寸比例系数
     */
    private float thickness;

    /**
     * Per group and per bar, like the other stick lists, with "" in place of a missing
     * "voltype"+p+"_"+q attribute.
     */
    private java.util.ArrayList<ArrayList<String>> stickVoltypes = new ArrayList<>();
    /**
     * The constructor never fills this list, so it reaches the figure empty unless setGroupBars is
     * called before genPic.
     */
    private ArrayList<String> groupBars = new ArrayList<>();

    /**
     * 构造函数
     */
    public GPercentBar() {

    }

    /**
     * 构造函数
     *
     * @param obj 传入一个XML的element对象
     */
    public GPercentBar(Element obj) {
        // The base class consumes the element first, and the rest of this constructor reads only
        // attributes specific to this chart.
        super(obj);
        // Every Integer.parseInt and Float.parseFloat here throws NumberFormatException on a
        // non-numeric attribute, which aborts construction.
        String _3d = obj.getAttributeValue("_3d_mark");
        if (_3d != null) {
            this.set_3d_mark(Integer.parseInt(_3d));
        }
        // One attribute sets both group_nums and group. If it is absent, both stay 0, every
        // per-bar loop below runs zero times and all the stick lists stay empty.
        String group_s = obj.getAttributeValue("group_nums");
        if (group_s != null) {
            this.setGroup_nums(Integer.parseInt(group_s));
            this.setGroup(Integer.parseInt(group_s));
        }

        // p and q are reused by each of the per-bar loops below. Each loop calls getBars with the
        // same element, so the inner lists all have matching lengths and line up by index.
        int p, q;
        // 针对每一组柱形
        ArrayList<String> apps;
        // Example: group_nums="2", no bar_num0 and bar_num1="3" gives two inner lists of 2 and 3
        // entries, read from app0_0, app0_1, app1_0, app1_1 and app1_2.
        for (p = 0; p < getGroup_nums(); ++p) {

            apps = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String app = obj.getAttributeValue("app" + p + "_" + q);

                if (app != null) {
                    apps.add(app);
                } else {
                    // An empty string takes the place of a missing attribute so that a bar keeps
                    // its index in every parallel list.
                    apps.add("");
                }
            }
            this.stickApps.add(apps);
        }

        String mark = obj.getAttributeValue("axe_mark");
        if (mark != null) {
            this.setAxe_mark(Integer.parseInt(mark));
        }

        String color_mark = obj.getAttributeValue("color_mark");
        if (color_mark != null) {
            this.setColor_mark(Integer.parseInt(color_mark));
        }

        // 每根柱的颜色
        ArrayList<Color> colors;
        Color color;
        for (p = 0; p < getGroup_nums(); ++p) {
            colors = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String color_s = obj.getAttributeValue("color" + p + "_" + q);
                // The default is new Color(0), which is opaque black. A present value is a decimal
                // RGB integer; for example "255" gives pure blue and "16711680" gives pure red,
                // and Color(int) ignores any alpha bits.
                color = new Color(0);
                if (color_s != null) {
                    color = new Color(Integer.parseInt(color_s));
                }
                colors.add(color);
            }
            this.stickColors.add(colors);
        }

        // The decimal places are kept as a float, and genPic hands that float to the figure
        // unchanged.
        String decimal_num = obj.getAttributeValue("decimal_num");
        if (decimal_num != null) {
            this.setDecimal_num(Float.parseFloat(decimal_num));
        }

        ArrayList<String> keyID;
        for (p = 0; p < getGroup_nums(); ++p) {
            keyID = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String ID = obj.getAttributeValue("keyid" + p + "_" + q);

                if (ID != null) {
                    keyID.add(ID);
                } else {
                    keyID.add("");
                }
            }
            this.stickKeyIDs.add(keyID);
        }

        String assFlag = obj.getAttributeValue("p_AssFlag");
        if (assFlag != null) {
            this.setP_AssFlag(Integer.parseInt(assFlag));
        }

        String dyn = obj.getAttributeValue("p_DyColorFlag");
        if (dyn != null) {
            this.setP_DyColorFlag(Integer.parseInt(dyn));
        }

        // A missing name falls back to "" rather than null, and the same holds for p_Plane below.
        String nameString = obj.getAttributeValue("p_NameString");
        if (nameString != null) {
            this.setP_NameString(nameString);
        } else {
            this.setP_NameString("");
        }

        String plane = obj.getAttributeValue("p_Plane");
        if (plane != null) {
            this.setP_Plane(plane);
        } else {
            this.setP_Plane("");
        }


        // Report types follow the same group and bar layout, but the attribute name carries a
        // "p_ReportType" prefix.
        ArrayList<String> reportTypes;
        for (p = 0; p < getGroup_nums(); ++p) {
            reportTypes = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String reportType = obj.getAttributeValue("p_ReportType" + p + "_" + q);
                if (reportType != null) {
                    reportTypes.add(reportType);
                } else {
                    reportTypes.add("");
                }
            }
            this.stickReportTypes.add(reportTypes);
        }

        // The box is expected as "x,y,width,height". For example, "10,20,30,40" gives a 30 by 40
        // rectangle at (10,20). Any other number of comma-separated parts, or a missing attribute,
        // gives an empty rectangle at the origin.
        String roundBox_String = obj.getAttributeValue("p_RoundBox");
        String[] roundbox_value;
        if (roundBox_String != null) {
            roundbox_value = roundBox_String.split(",");
            if (roundbox_value.length == 4) {
                roundbox_value = roundBox_String.split(",");
                // Any part that is not an integer, including one with spaces around it, throws
                // here.
                Rectangle roundbox = new Rectangle(Integer.parseInt(roundbox_value[0]), Integer.parseInt(roundbox_value[1]), Integer.parseInt(roundbox_value[2]), Integer.parseInt(roundbox_value[3]));
                this.setP_RoundBox(roundbox);
            } else {
                this.setP_RoundBox(new Rectangle(0, 0, 0, 0));
            }
        } else {
            this.setP_RoundBox(new Rectangle(0, 0, 0, 0));
        }

        String showModeMask = obj.getAttributeValue("p_ShowModeMask");
        if (showModeMask != null) {
            this.setP_ShowModeMask(Integer.parseInt(showModeMask));
        }

        // 每根柱的渲染颜色
        ArrayList<Color> renderColors;
        // Render colors use the same parsing and the same black default as the bar colors above,
        // but read "rend_color"+p+"_"+q.
        Color renderColor;
        for (p = 0; p < getGroup_nums(); ++p) {
            renderColors = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String color_s = obj.getAttributeValue("rend_color" + p + "_" + q);
                renderColor = new Color(0);
                if (color_s != null) {
                    renderColor = new Color(Integer.parseInt(color_s));
                }
                renderColors.add(renderColor);
            }
            this.stickRend_colors.add(renderColors);
        }

        String scale = obj.getAttributeValue("scale_mark");
        if (scale != null) {
            this.setScale_mark(Integer.parseInt(scale));
        }

        String show = obj.getAttributeValue("show_mark");
        if (show != null) {
            this.setShow_mark(Integer.parseInt(show));
        }

        // States are gathered in the same per-bar layout and are passed to the figure as plain
        // strings.
        ArrayList<String> states;
        for (p = 0; p < getGroup_nums(); ++p) {
            states = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String state = obj.getAttributeValue("state" + p + "_" + q);
                if (state != null) {
                    states.add(state);
                } else {
                    states.add("");
                }
            }
            this.stickStates.add(states);
        }

        // The older "switchapp" attribute is consulted only when "p_AutoChangeAppFlag" is absent.
        String p_AutoChangeAppFlag = obj.getAttributeValue("p_AutoChangeAppFlag");

        if (p_AutoChangeAppFlag == null) {
            p_AutoChangeAppFlag = obj.getAttributeValue("switchapp");
        }
        if (p_AutoChangeAppFlag != null) {
            // Only the value "0" disables application switching, and it then pins the app ID to
            // the first bar of the first group. If app0_0 is missing, Integer.parseInt(null)
            // throws NumberFormatException. Any other value leaves appSwitch in its default state.
            if (p_AutoChangeAppFlag.equalsIgnoreCase("0")) {
                appSwitch.setSwitchApp(false);
                appSwitch.setAppID(Integer.parseInt(obj.getAttributeValue("app0_0")));
            }
        }

        // genPic reads only the lowest bit of this value, as the orientation.
        String tmp_char_String = obj.getAttributeValue("tmp_char");
        if (tmp_char_String != null) {
            this.setTmp_char(Integer.parseInt(tmp_char_String));
        }

        // Parsed as a float but truncated to an int in genPic, so for example "2.7" becomes a
        // thickness of 2.
        String thickness_String = obj.getAttributeValue("thickness");
        if (thickness_String != null) {
            this.setThickness(Float.parseFloat(thickness_String));
        }

        ArrayList<String> voltypes;
        for (p = 0; p < getGroup_nums(); ++p) {
            voltypes = new ArrayList<>();
            int barNum = getBars(obj, p);
            for (q = 0; q < barNum; ++q) {
                String voltype = obj.getAttributeValue("voltype" + p + "_" + q);

                if (voltype != null) {
                    voltypes.add(voltype);
                } else {
                    voltypes.add("");
                }
            }
            this.stickVoltypes.add(voltypes);
        }
    }

    /**
     * 读取某一组的柱数，缺省为2。
     *
     * @param element
     * @param groupIndex
     * @return
     */
    private int getBars(Element element, int groupIndex) {
        // Example: with bar_num1="3", getBars(obj, 1) returns 3. With no bar_num0 attribute,
        // getBars(obj, 0) returns 2. A non-numeric value throws NumberFormatException.
        int barNum = 0;
        String barNums = element.getAttributeValue("bar_num" + groupIndex);
        if (barNums == null) {
            barNum = 2;
        } else {
            barNum = Integer.parseInt(barNums);
        }
        return barNum;
    }

    /** ************************** 生成图形************************************ */
    @Override
    public Fig genPic(DrawPanel panel) {

        // 起始/终点位置
        float x1, y1, x2, y2;
        // The far corner is the origin plus the width and height, so a negative width or height
        // puts x2 or y2 before x1 or y1.
        x1 = getX();
        y1 = getY();
        x2 = x1 + getWidth();
        y2 = y1 + getHeight();

        // The coordinates are read back from tl and br after Algorithm.orderTwoPoint, so whatever
        // the call does to the two points in place decides the corners given to PicRobot.
        FloatPoint tl = new FloatPoint(x1, y1);
        FloatPoint br = new FloatPoint(x2, y2);
        Algorithm.orderTwoPoint(tl, br);

        x1 = tl.getX();
        y1 = tl.getY();
        x2 = br.getX();
        y2 = br.getY();

        // Collects the base shape's transform, stroke, map properties, zoom settings and z order
        // into one object for PicRobot.
        SVGExchangeAttribute svgAttribute = new SVGExchangeAttribute();
        svgAttribute.setTransformList(getTransformList());
        svgAttribute.setStokeColor(getStroke());
        svgAttribute.setLineStyle(getLineStyle());
        svgAttribute.setLineWidth(getStrokeWidth());
        svgAttribute.setpropertiesOnMap(getpropertiesOnMap());
        svgAttribute.setFigsRelationship(getFigsRelationship());
        svgAttribute.setZoomScaleType(getZoomScaleType());
        svgAttribute.setConstant_Size_Scale(getConstant_Size_Scale());
        svgAttribute.setVisaulRole(this.getVisaulRole());
        svgAttribute.setZ(getZ());

        FigPercentBar figPercentBar = null;
        // Any exception from creating or configuring the figure is printed and swallowed. If
        // creation itself fails, the method returns null. If a later setter fails, the partly
        // configured figure is still named and returned below.
        try {

            figPercentBar = PicRobot.create_FigPercentBar(panel, x1, y1, x2, y2, new ArrayList<>(), svgAttribute);
            // Each int flag becomes true only when it equals exactly 1, so for example a value of
            // 2 turns the feature off.
            figPercentBar.set_3dDisplay((get_3d_mark() == 1) ? true : false);
            figPercentBar.setStickApps(getStickApps());

            figPercentBar.setShowAxis((getAxe_mark() == 1) ? true : false);

            figPercentBar.setColor_mark(getColor_mark());

            figPercentBar.setStickColors(getStickColors());
            figPercentBar.setDecimal_num(getDecimal_num());
            figPercentBar.setGroupNum(getGroup_nums());

            figPercentBar.setGroup(getGroup());
            figPercentBar.setStickKeyIDs(getStickKeyIDs());

            // p_AssFlag and p_DyColorFlag are turned into booleans the same way, by comparing them
            // with 1.
            figPercentBar.setP_AssFlag((getP_AssFlag() == 1) ? true : false);

            figPercentBar.setDynamicColor((getP_DyColorFlag() == 1) ? true : false);

            figPercentBar.setP_NameString(getP_NameString());
            figPercentBar.setP_Plane(getP_Plane());
            figPercentBar.setStickReportTypes(getStickReportTypes());

            figPercentBar.setP_RoundBox(getP_RoundBox());

            figPercentBar.setP_ShowModeMask(getP_ShowModeMask());

            figPercentBar.setStickRend_colors(getStickRend_colors());

            figPercentBar.setShowAxisMark((getScale_mark() == 1) ? true : false);

            figPercentBar.setShowValue((getShow_mark() == 1) ? true : false);

            figPercentBar.setStickStates(getStickStates());

            figPercentBar.setAppSwitch(getAppSwitch());

            // 设置图形集属性
            boolean isHorizontal = (getTmp_char() & 1) == 1;
            figPercentBar.setOrientation(isHorizontal);

            // The cast drops the fraction, so any thickness below 1 reaches the figure as 0.
            figPercentBar.setThickNess((int) getThickness());

            figPercentBar.setStickVoltypes(getStickVoltypes());
            // 等间距的参数设置

            figPercentBar.setAxisValue(getAxe_num());
            figPercentBar.setAxisMax(getMax_num());
            figPercentBar.setAxisMin(getMin_num());
            figPercentBar.setMarkPeace(getStep_num());

            // The mark color comes from the base shape's fill color, not from any per-bar color.
            figPercentBar.setMarkColor(getFill());

            // The same max, min and step values are stored again as the figure's initial values.
            figPercentBar.setInitaxisMax(getMax_num());
            figPercentBar.setInitaxisMin(getMin_num());
            figPercentBar.setInitmarkPeace(getStep_num());
            figPercentBar.setGroupBars(this.groupBars);

            // Runs only after every property has been set on the figure, so the data link and text
            // formatters see a fully configured figure.
            this.addDBAttribute(figPercentBar, panel);
        } catch (Exception e) {

            e.printStackTrace();
        }

        if (figPercentBar != null) {

            // The figure is named after this element's id, and the figure's own id is recorded
            // back here, which links the two in both directions.
            figPercentBar.setFigName(this.getId());
            this.setPicbrowserID(figPercentBar.getId());
            figPercentBar.setProperties(properties);
        }
        return figPercentBar;
    }

    /**
     * Adds the DB link for live values through the shared appSwitch, then adds one text formatter
     * per key ID.
     */
    protected void addDBAttribute(Fig fig, DrawPanel drawPanel) {

        //实现DB连接，实时更新数值
        PicRobotMethod.addDBlinkToFig(fig, drawPanel, appSwitch);

        // A new KeyID and DefaultTextFormater are made for each bar, and the "" placeholders for
        // missing key IDs are included.
        KeyID keyID;
        DefaultTextFormater formater;
        // Walks groups, then bars, in the order the constructor built them. For example, 2 groups
        // of 2 bars give 4 calls to createDffToFigText.
        for (ArrayList<String> aStickKeyIDs : this.stickKeyIDs) {
            for (String aaStickKeyIDs : aStickKeyIDs) {
                keyID = new KeyID(aaStickKeyIDs);
                formater = new DefaultTextFormater();
                ElementPartMethod.createDffToFigText(formater, keyID, fig, "", drawPanel);
            }
        }
    }

    // -------------------------------------------------------------//
    // 属性方法
    // -------------------------------------------------------------//

    /**
     * 获取自动上下限
     *
     * @return
     */
    public int getAuto_scale() {
        // Nothing in this class reads this value. The constructor never sets it and genPic does
        // not pass it to the figure.
        return auto_scale;
    }

    /**
     * 设置自动上下限
     *
     * @param auto_scale
     */
    public void setAuto_scale(int auto_scale) {
        this.auto_scale = auto_scale;
    }

    /**
     * 最小值大于0时返回最小值，否则返回axe_num
     *
     * @return
     */
    public float getAxe_num() {
        // Example: min_num=20 returns 20. With min_num=0 or min_num=-5, the stored axe_num is
        // returned instead.
        if (this.min_num > 0) {
            return this.min_num;
        }
        return this.axe_num;
    }

    /**
     * 设置axe_num的值
     *
     * @param axe_num
     */
    public void setAxe_num(float axe_num) {
        this.axe_num = axe_num;
    }

    /**
     * 获取小数点位数
     *
     * @return
     */
    public float getDecimal_num() {
        // Stored as a float, even though it counts decimal places.
        return decimal_num;
    }

    /**
     * 设置小数点位数
     *
     * @param decimal_num
     */
    public void setDecimal_num(float decimal_num) {
        this.decimal_num = decimal_num;
    }

    /**
     * 获取最大值
     *
     * @return
     */
    public float getMax_num() {
        return max_num;
    }

    /**
     * 设置最大值
     *
     * @param max_num
     */
    public void setMax_num(float max_num) {
        this.max_num = max_num;
    }

    /**
     * 获取最小值
     *
     * @return
     */
    public float getMin_num() {
        return min_num;
    }

    /**
     * 设置最小值
     *
     * @param min_num
     */
    public void setMin_num(float min_num) {
        this.min_num = min_num;
    }

    /**
     * 获取刻度显示标志
     *
     * @return
     */
    public int getScale_mark() {
        return scale_mark;
    }

    /**
     * 设置刻度显示标志
     *
     * @param scale_mark
     */
    public void setScale_mark(int scale_mark) {
        this.scale_mark = scale_mark;
    }

    /**
     * 获取数值显示标志
     *
     * @return
     */
    public int getShow_mark() {
        return show_mark;
    }

    /**
     * 设置数值显示标志
     *
     * @param show_mark
     */
    public void setShow_mark(int show_mark) {
        this.show_mark = show_mark;
    }

    /**
     * 获取步长
     *
     * @return
     */
    public float getStep_num() {
        return step_num;
    }

    /**
     * 设置步长
     *
     * @param step_num
     */
    public void setStep_num(float step_num) {
        this.step_num = step_num;
    }

    /**
     * 获取图形集属性值
     *
     * @return
     */
    public int getTmp_char() {
        // The full value is kept, but genPic uses only bit 0.
        return tmp_char;
    }

    /**
     * 设置图形集属性值
     *
     * @param tmp_char
     */
    public void setTmp_char(int tmp_char) {
        this.tmp_char = tmp_char;
    }

    /**
     * 获取三维显示
     *
     * @return
     */
    public int get_3d_mark() {
        // Only the value 1 turns on 3D display in genPic.
        return _3d_mark;
    }

    /**
     * 设置三维显示
     *
     * @param _3d
     */
    public void set_3d_mark(int _3d) {
        this._3d_mark = _3d;
    }

    /**
     * 获取柱形颜色显示标志
     *
     * @return
     */
    public int getColor_mark() {
        return color_mark;
    }

    /**
     * 设置柱形颜色显示标志
     *
     * @param color_mark
     */
    public void setColor_mark(int color_mark) {
        this.color_mark = color_mark;
    }

    /**
     * 获取柱形图数据组数
     *
     * @return
     */
    public int getGroup_nums() {
        // Bounds every per-bar loop in the constructor. Changing it afterwards does not resize the
        // stick lists that were already built.
        return group_nums;
    }

    /**
     * 设置柱形图数据组数
     *
     * @param group_nums
     */
    public void setGroup_nums(int group_nums) {
        // Changing this field does not change group. The constructor sets both from the same
        // attribute, but they are independent after that.
        this.group_nums = group_nums;
    }


    /**
     * 获得土管的粗细尺寸及土管之间的间距——尺寸比例系数。
     *
     * @return
     */
    public float getThickness() {
        // Scales both the bar size and the spacing between bars, and genPic truncates it to an
        // int.
        return thickness;
    }

    /**
     * 设置土管的粗细尺寸及土管之间的间距——尺寸比例系数。
     *
     * @param thickness
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    /**
     * 获取坐标轴显示标志
     *
     * @return
     */
    public int getAxe_mark() {
        return axe_mark;
    }

    /**
     * 设置坐标轴显示标志
     *
     * @param axe_mark
     */
    public void setAxe_mark(int axe_mark) {
        this.axe_mark = axe_mark;
    }

    /**
     * 获取应用ID列表
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<String>> getStickApps() {
        // Returns the live nested list, not a copy, so a caller's edits change what genPic passes
        // on.
        return stickApps;
    }

    /**
     * 设置应用ID列表
     *
     * @param stickApps
     */
    public void setStickApps(java.util.ArrayList<ArrayList<String>> stickApps) {
        // Stores the given list itself. Its group and bar layout should match the other stick
        // lists, since all of them are read by the same indices.
        this.stickApps = stickApps;
    }

    /**
     * 获取颜色列表
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<java.awt.Color>> getStickColors() {
        return stickColors;
    }

    /**
     * 设置颜色列表
     *
     * @param stickColors
     */
    public void setStickColors(java.util.ArrayList<ArrayList<java.awt.Color>> stickColors) {
        this.stickColors = stickColors;
    }

    /**
     * 获取组数
     *
     * @return
     */
    public int getGroup() {
        // Set from the same group_nums attribute in the constructor and passed to the figure
        // separately from the group count.
        return group;
    }

    /**
     * 设置组数
     *
     * @param group
     */
    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * 获取关键点索引ID
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<String>> getStickKeyIDs() {
        // addDBAttribute walks this list too, so any entries added before genPic each get a text
        // formatter.
        return stickKeyIDs;
    }

    /**
     * 设置关键点索引ID
     *
     * @param stickKeyIDs
     */
    public void setStickKeyIDs(java.util.ArrayList<ArrayList<String>> stickKeyIDs) {
        // Replacing this list before genPic changes which key IDs addDBAttribute turns into
        // formatters.
        this.stickKeyIDs = stickKeyIDs;
    }

    /**
     * 获取关键点相关连接标志
     *
     * @return
     */
    public int getP_AssFlag() {
        return p_AssFlag;
    }

    /**
     * 设置关键点相关联标志
     *
     * @param p_AssFlag
     */
    public void setP_AssFlag(int p_AssFlag) {
        this.p_AssFlag = p_AssFlag;
    }

    /**
     * 获取动态颜色标志
     *
     * @return
     */
    public int getP_DyColorFlag() {
        return p_DyColorFlag;
    }

    /**
     * 设置动态颜色标志
     *
     * @param p_DyColorFlag
     */
    public void setP_DyColorFlag(int p_DyColorFlag) {
        this.p_DyColorFlag = p_DyColorFlag;
    }

    /**
     * 获取名称字符串
     *
     * @return
     */
    public String getP_NameString() {
        return p_NameString;
    }

    /**
     * 设置名称字符串
     *
     * @param p_NameString
     */
    public void setP_NameString(String p_NameString) {
        this.p_NameString = p_NameString;
    }

    /**
     * 获取平面信息
     *
     * @return
     */
    public String getP_Plane() {
        return p_Plane;
    }

    /**
     * 设置平面信息
     *
     * @param p_Plane
     */
    public void setP_Plane(String p_Plane) {
        this.p_Plane = p_Plane;
    }

    /**
     * 获取上报类型
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<String>> getStickReportTypes() {
        return stickReportTypes;
    }

    /**
     * 设置上报类型
     *
     * @param stickReportTypes
     */
    public void setStickReportTypes(java.util.ArrayList<ArrayList<String>> stickReportTypes) {
        this.stickReportTypes = stickReportTypes;
    }

    /**
     * 记录图形所占屏幕空间的矩形
     *
     * @return RoundBox
     */
    public Rectangle getP_RoundBox() {
        // Never null after the XML constructor, which falls back to an empty rectangle. It stays
        // null after the no-argument constructor until it is set.
        return p_RoundBox;
    }

    /**
     * 记录图形所占的屏幕空间的矩形
     *
     * @param roundBox
     */
    public void setP_RoundBox(Rectangle roundBox) {
        p_RoundBox = roundBox;
    }

    /**
     * 显示模式
     *
     * @return ShowModeMask
     */
    public int getP_ShowModeMask() {
        // Passed to the figure unchanged as a bitwise mask, with no bits interpreted in this
        // class.
        return p_ShowModeMask;
    }

    /**
     * 设置显示模式
     *
     * @param showModeMask 显示模式掩码
     */
    public void setP_ShowModeMask(int showModeMask) {
        p_ShowModeMask = showModeMask;
    }

    /**
     * 获取渲染颜色
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<java.awt.Color>> getStickRend_colors() {
        return stickRend_colors;
    }

    /**
     * 设置渲染颜色
     *
     * @param stickRend_colors
     */
    public void setStickRend_colors(java.util.ArrayList<ArrayList<java.awt.Color>> stickRend_colors) {
        this.stickRend_colors = stickRend_colors;
    }

    /**
     * 获取状态
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<String>> getStickStates() {
        // Holds strings taken as-is from the attributes, with "" for bars that have no state.
        return stickStates;
    }

    /**
     * 设置状态
     *
     * @param stickStates
     */
    public void setStickStates(java.util.ArrayList<ArrayList<String>> stickStates) {
        this.stickStates = stickStates;
    }

    /**
     * 获取应用切换
     *
     * @return
     */
    public AppSwitch getAppSwitch() {
        // Returns the shared instance that addDBAttribute links and that the figure receives.
        return appSwitch;
    }

    /**
     * 设置应用切换
     *
     * @param appSwitch
     */
    public void setAppSwitch(AppSwitch appSwitch) {
        // Replaces the instance that addDBAttribute and genPic read, so it has to be called before
        // genPic for them to use it.
        this.appSwitch = appSwitch;
    }

    /**
     * 获取voltype列表
     *
     * @return
     */
    public java.util.ArrayList<ArrayList<String>> getStickVoltypes() {
        // Returns the live nested list built by the constructor.
        return stickVoltypes;
    }

    /**
     * 设置voltype列表
     *
     * @param stickVoltypes
     */
    public void setStickVoltypes(java.util.ArrayList<ArrayList<String>> stickVoltypes) {
        this.stickVoltypes = stickVoltypes;
    }

    public ArrayList<String> getGroupBars() {
        // Returns the same list object that genPic gives to the figure.
        return groupBars;
    }

    public void setGroupBars(ArrayList<String> groupBars) {
        // The only way to fill groupBars, because the constructor leaves it empty.
        this.groupBars = groupBars;
    }

}
