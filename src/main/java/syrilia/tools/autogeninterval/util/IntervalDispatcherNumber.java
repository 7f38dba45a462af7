/*
 * Places dispatch-number labels for the breakers, disconnectors and ground disconnectors of one
 * interval. dispatchNumberAdjust runs first for an interval: it fills the static cbList with
 * breaker dispatch numbers, records a label side (R, L, T or B) for each disconnector in
 * disPosMap, and sets intervalDirection from the breaker's shape. getShortDispatchNumber then
 * strips breaker numbers from a dispatch number, and setDispatchNumberPos uses disPosMap to place
 * the text box. setGDispatchNumberPos works out its side from the icon's first connect point and
 * its rotation instead. All of this state is static and is reset by each dispatchNumberAdjust
 * call, so one interval's results are replaced by the next.
 */
package syrilia.tools.autogeninterval.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.util.FloatPoint;

/**
 * 该类用于断路器、隔离开关的调度号的智能排列
 * 
 * 
 */
public class IntervalDispatcherNumber
{
    // 用于断路器调度号缩略显示，即根据断路器id屏蔽调度号中与断路器相同的部分。
    private static List<String> cbList = new ArrayList<String>();

    /**
     * Maps a disconnector's fig id to its label side: R or L in a vertical interval, T or B in a
     * horizontal one. Ids missing from the map get no side.
     */
    private static Map<Long, String> disPosMap = new HashMap<Long, String>();

    /**
     * Holds "v" or "h". It is set by the last breaker seen in dispatchNumberAdjust, and keeps its
     * earlier value when an interval has no breaker.
     */
    private static String intervalDirection = "v";

    /**
     * Standalone regex check. "-甲97" has no match, because the hyphen must be followed by optional
     * Latin letters and then digits. Only the hyphen removal applies, so "甲97" is printed.
     */
    public static void main(String[] args)
    {
        String s = "-甲97";
        String pattern = "-[a-zA-Z]*[0-9]+[a-zA-Z]*甲?乙?丙?";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        String s2 = m.replaceAll("");
        s2 = s2.replace("-", "");
        System.out.println(s2);
    }

    /**
     * 处理间隔内的断路器和隔离开关的调度号
     * 
     * @param figList
     *            该间隔下的所有的fig元素
     */
    public static void dispatchNumberAdjust(List<Fig> figList)
    {
        // 获得该间隔的“缓存调度号集合”
        cbList.clear();
        // Both static collections are cleared so that numbers and sides from an earlier interval
        // do not carry into this one.
        disPosMap.clear();
        // 隔离开关
        List<FigIcon> disList = new ArrayList<FigIcon>();
        // 地刀
        List<FigIcon> disList_g = new ArrayList<FigIcon>();
        // Figs that are not icons are skipped. Icons are grouped by their trimmed table name; the
        // number lookup and the interval direction come only from breakers.
        for (int i = 0; i < figList.size(); i++)
        {
            Fig temp = figList.get(i);
            if (!(temp instanceof FigIcon))
            {
                continue;
            }

            FigIcon icon = (FigIcon) temp;
            if (icon.gettablename().trim().equals("breaker"))//断路器
            {
                float left = icon.getLeftTopX();
                float top = icon.getLeftTopY();
                float right = icon.getRightLowX();
                float bottom = icon.getRightLowY();
                String disNumber = null;
                // Icons whose type postfix is "xck" are looked up by the first entry of their key
                // list instead of by their record name.
                if ("xck".equals(icon.getIconType().getType_postfix()))
                {
                    disNumber = SQLAction_jk.getDispatchNumber("breaker", (icon.getKeysList().get(0)).toString());
                }
                else
                {
                    disNumber = SQLAction_jk.getDispatchNumber("breaker", icon.getRecordname());
                }
                // A null lookup result is left out, so that breaker's number is never stripped
                // from any label.
                if (disNumber != null)
                    cbList.add(disNumber);

                // Example: bounds 0..40 wide by 0..20 high give width 40 > height 20, so the
                // interval becomes "h". A square breaker counts as "v".
                if (Math.abs(right - left) > Math.abs(bottom - top))
                    intervalDirection = "h";
                else
                    intervalDirection = "v";

            }
            else if (icon.gettablename().trim().equals("disconnector"))
            {
                disList.add(icon);// 隔离开关
            }
            else if (icon.gettablename().trim().equals("grounddisconnector"))
            {
                disList_g.add(icon);
            }
        }

        // Sorts by descending center Y in a vertical interval, or by descending center X in a
        // horizontal one. The difference is truncated to int, so centers less than 1 unit apart
        // compare as equal.
        Collections.sort(disList, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                FigIcon index1 = (FigIcon) o1;
                FigIcon index2 = (FigIcon) o2;
                if ("v".equals(intervalDirection))
                    return (int) (index2.getCenterY() - index1.getCenterY());
                else
                    return (int) (index2.getCenterX() - index1.getCenterX());
            }

        });

        if (disList.size() > 0)
        {
            // Each disconnector defaults to R. When two neighbours in sorted order share a row
            // (center Y within 2), the one with the larger X gets R and the other gets L. Example:
            // prev at x=100 and curr at x=60 on the same row give prev R and curr L.
            if ("v".equals(intervalDirection))
            {
                FigIcon prevIcon = disList.get(0);
                disPosMap.put(prevIcon.getId(), "R");
                for (int i = 1; i < disList.size(); i++)
                {
                    boolean IS_Equal_Y = false;
                    FigIcon currIcon = disList.get(i);
                    if (isVEqual(prevIcon.getCenterY(), currIcon.getCenterY()))
                    {
                        IS_Equal_Y = true;
                        if (prevIcon.getCenterX() > currIcon.getCenterX())
                        {
                            disPosMap.put(prevIcon.getId(), "R");
                            disPosMap.put(currIcon.getId(), "L");
                        }
                        else
                        {
                            disPosMap.put(prevIcon.getId(), "L");
                            disPosMap.put(currIcon.getId(), "R");
                        }
                    }
                    // curr becomes the reference for the next step. It is reset to R only when it
                    // did not pair, so a pairing result survives unless curr also pairs with the
                    // next icon, which overwrites it.
                    prevIcon = disList.get(i);
                    if (!IS_Equal_Y)
                        disPosMap.put(prevIcon.getId(), "R");
                }
            }
            else
            {
                // Same scheme along X: the default is T. Neighbours whose center X is within 2
                // split so that the one with the larger Y gets B and the other gets T.
                FigIcon prevIcon = disList.get(0);
                disPosMap.put(prevIcon.getId(), "T");
                for (int i = 1; i < disList.size(); i++)
                {
                    boolean IS_Equal_Y = false;
                    FigIcon currIcon = disList.get(i);
                    if (isHEqual(prevIcon.getCenterX(), currIcon.getCenterX()))
                    {
                        IS_Equal_Y = true;
                        if (prevIcon.getCenterY() > currIcon.getCenterY())
                        {
                            disPosMap.put(prevIcon.getId(), "B");
                            disPosMap.put(currIcon.getId(), "T");
                        }
                        else
                        {
                            disPosMap.put(prevIcon.getId(), "T");
                            disPosMap.put(currIcon.getId(), "B");
                        }
                    }
                    prevIcon = disList.get(i);
                    if (!IS_Equal_Y)
                        disPosMap.put(prevIcon.getId(), "T");
                }
            }
        }
    }

    /**
     * Counts as aligned when the difference is below 2, e.g. 10.0 and 11.5 match but 10.0 and 12.0
     * do not. isHEqual applies the same rule to X.
     */
    private static boolean isVEqual(float y1, float y2)
    {
        if (Math.abs(y1 - y2) < 2)
            return true;
        else
            return false;
    }

    private static boolean isHEqual(float x1, float x2)
    {
        if (Math.abs(x1 - x2) < 2)
            return true;
        else
            return false;
    }

    /**
     * 获取“经过缩略处理后的”调度号
     * 
     * @param disNumber
     * @return
     */
    public static String getShortDispatchNumber(String disNumber)
    {
        // 调度号缩略显示，即根据断路器id屏蔽调度号中与断路器相同的部分。
        String content = disNumber;
        // Every match replaces from the original disNumber, so if several breaker numbers occur,
        // only the last match in cbList counts. Example: "221-1" with cbList ["221"] gives "-1",
        // and after the hyphen removal, "1".
        Iterator iter = cbList.iterator();
        while (iter.hasNext())
        {
            String breakerNumber = (String) iter.next();
            if (disNumber.contains(breakerNumber))
            {
                content = disNumber.replace(breakerNumber, "");
            }
        }
        content = content.replace("-", "");

        return content;
    }

    /**
     * 设置断路器调度号相对位置
     * 
     * @param pane
     * @param fig
     * @param shortDisNumber
     * @return
     */
    public static FigTextbox setDispatchNumberPos(DrawPanel pane, FigIcon fig, String shortDisNumber)
    {
        FigTextbox ret = null;
        // A null or empty number creates nothing, and null is returned.
        if (shortDisNumber != null && shortDisNumber.length() > 0)
        {
            // 统一字体、字号
            Font customFont = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                    (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN),
                    AutoGenIntervalDefines_jk.getEquipPicFontSize());

            // The pixel width of the text in the configured font is used, so that a left-side
            // label ends before the icon.
            FontMetrics fm = pane.getFontMetrics(customFont);
            int w = fm.stringWidth(shortDisNumber);

            // A fig with no entry in disPosMap matches none of the branches below, so its label
            // starts at the icon center.
            String direction = disPosMap.get(fig.getId());

            float dispatchNumberX_Icon = fig.getCenterX();
            float dispatchNumberY_Icon = fig.getCenterY();

            // R starts 2 units past the right edge, level with the top. L starts w+8 left of the
            // left edge; for example, left edge 100 and w=30 give x=62. T lifts the label two
            // thirds of a line above the top, and B puts it a third of a line below the bottom.
            if ("R".equals(direction))
            {
                dispatchNumberX_Icon = fig.getRightLowX() + 2;
                dispatchNumberY_Icon = fig.getLeftTopY();
            }
            else if ("L".equals(direction))
            {
                dispatchNumberX_Icon = fig.getLeftTopX() - w - 8;
                dispatchNumberY_Icon = fig.getLeftTopY();
            }
            else if ("T".equals(direction))
            {
                dispatchNumberX_Icon = fig.getLeftTopX();
                dispatchNumberY_Icon = fig.getLeftTopY() - (2 * fm.getHeight() / 3);
            }
            else if ("B".equals(direction))
            {
                dispatchNumberX_Icon = fig.getLeftTopX();
                dispatchNumberY_Icon = fig.getRightLowY() + fm.getHeight() / 3;
            }

            ret = PicRobotMethod.create_Textbox(pane, dispatchNumberX_Icon, dispatchNumberY_Icon, shortDisNumber, AutoGenIntervalDefines_jk
                    .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk.getEquipPicIsBOLD(),
                    AutoGenIntervalDefines_jk.getEquipPicIsITALIC(), AutoGenIntervalDefines_jk.getEquipPicIsVertical(),
                    AutoGenIntervalDefines_jk.getEquipPicFontColor());
        }
        return ret;
    }

    /**
     * 设置接地开关调度号相对位置 参考IntervalDispatcherNumber的setDispatchNumberPos()
     * 
     * @param pane
     * @param fig
     * @param shortDisNumber
     * @return
     */
    public static FigTextbox setGDispatchNumberPos(DrawPanel pane, FigIcon fig, String shortDisNumber)
    {

        FigTextbox ret = null;
        if (shortDisNumber != null && shortDisNumber.length() > 0)
        {
            // 字号
            Font customFont = new Font(AutoGenIntervalDefines_jk.getEquipPicFont(),
                    (AutoGenIntervalDefines_jk.getEquipPicIsBOLD() ? Font.BOLD : Font.PLAIN),
                    AutoGenIntervalDefines_jk.getEquipPicFontSize());
            // 字符宽度
            FontMetrics fm = pane.getFontMetrics(customFont);
            int w = fm.stringWidth(shortDisNumber);
            // 字符高度
            int h = fm.getHeight();

            // The side comes from the connect point, not from disPosMap, so dispatchNumberAdjust
            // does not affect ground disconnectors.
            String direction = getGDisDirection(fig);
            // 计算新矩阵中接地刀闸的中心点坐标.
            float psX = fig.getCenterX();
            float psY = fig.getCenterY();
            // a1 and b1 are the half width and half height of the icon's unrotated bounds.
            float a1 = Math.abs(fig.getLeftTopX() - fig.getRightLowX()) / 2;
            float b1 = Math.abs(fig.getLeftTopY() - fig.getRightLowY()) / 2;
            // 标识刀闸的旋转角度是否为90或270。即标签垂直或水平
            boolean isV = false;
            // A rotation code of 1 or 3 (about 90 or 270 degrees) swaps the two halves so offsets
            // follow the turned outline. Example: a 20x10 icon at 90 degrees gives a1=5 and b1=10.
            if (getRealDirection(fig) % 2 != 0)
            {
                isV = true;
            }

            /**
             * 标签放在刀闸 右、左、上、下 时，标签坐标的计算
             */
            if (isV)
            {
                float tmp = a1;
                a1 = b1;
                b1 = tmp;
            }
            // R starts at the right edge and L ends w before the left edge, both level with the
            // top. T starts at the left edge one line height h above the top, and B starts at the
            // left edge at the bottom.
            if ("R".equals(direction))
            {
                psX = fig.getCenterX() + a1;
                psY = fig.getCenterY() - b1;
            }
            else if ("L".equals(direction))
            {
                psX = fig.getCenterX() - a1 - w;
                psY = fig.getCenterY() - b1;
            }
            else if ("T".equals(direction))
            {
                psX = fig.getCenterX() - a1;
                psY = fig.getCenterY() - b1 - h;
            }
            else if ("B".equals(direction))
            {
                psX = fig.getCenterX() - a1;
                psY = fig.getCenterY() + b1;
            }

            ret = PicRobotMethod.create_Textbox(pane, psX, psY, shortDisNumber, AutoGenIntervalDefines_jk
                    .getEquipPicFont(), AutoGenIntervalDefines_jk.getEquipPicFontSize(), AutoGenIntervalDefines_jk
                    .getEquipPicIsBOLD(), AutoGenIntervalDefines_jk.getEquipPicIsITALIC(),
                    AutoGenIntervalDefines_jk.getEquipPicIsVertical(), AutoGenIntervalDefines_jk
                            .getEquipPicFontColor());
        }
        return ret;

    }

    /**
     * 判断地刀的方向
     * 
     * @param fig 地刀的FigIcon
     * @return R 地刀处于标签的右方 L 地刀处于标签的左方 T 地刀处于标签的上方 B 地刀处于标签的下方
     */
    private static String getGDisDirection(FigIcon fig)
    {
        // 默认的放置方向
        String direction = "R";

        // The side is chosen on the axis where the center and the first connect point lie farther
        // apart, away from the point. Example: center (50,50) and point (50,30) give h=0 < v=20,
        // so the answer is B. Equal distances go to R or L. An icon with no connect points throws
        // at list.get(0).
        FloatPoint pointT = fig.getCenterPoint();
        List<FigConnectPoint> list = fig.getConnectPointsArrayList();
        FigConnectPoint tmpPoint = list.get(0);
        float xPoint = tmpPoint.getCenterX();
        float yPoint = tmpPoint.getCenterY();

        // 计算与水平轴的距离
        float h = Math.abs(pointT.getX() - xPoint);
        // 计算与垂直轴的距离
        float v = Math.abs(pointT.getY() - yPoint);

        // 若横向距离小，说明tag摆在地刀的上方或下方
        if (h < v)
        {
            if (pointT.getY() > yPoint)
            {
                direction = "B";
            }
            else
            {
                direction = "T";
            }
        }
        // 否则，tag处于左方或右方
        else
        {
            if (pointT.getX() > xPoint)
            {
                direction = "R";
            }
            else
            {
                direction = "L";
            }
        }
        return direction;
    }

    /**
     * 返回图元的实际方向
     * 
     * @param fig
     *            需要进行判定的图元
     * @return 0 图元水平放置
     * @return 1 图元逆时针旋转90度，垂直向上放置
     * @return 2 图元逆时针旋转180度，水平向右放置
     * @return 3 图元逆时针旋转270度，垂直向下放置
     */
    private static int getRealDirection(FigIcon fig)
    {
        // The angle is truncated to int and brought into 0..359, e.g. -90 becomes 270 and then
        // code 3. Each code accepts integer angles within 4 degrees of its target, and every other
        // angle returns 0.
        int gRotate = (int) (fig.getRotateAngle()) % 360;
        gRotate = gRotate < 0 ? gRotate + 360 : gRotate;

        if (gRotate > 85 && gRotate < 95)
        {
            return 1;
        }
        if (gRotate > 175 && gRotate < 185)
        {
            return 2;
        }
        if (gRotate > 265 && gRotate < 275)
        {
            return 3;
        }
        return 0;
    }
}
