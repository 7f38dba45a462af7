/*
 * Holds one dynamic display effect: a name, a condition text, line, fill, upper and lower colours
 * each paired with a state-colour flag, blink settings, visibility and the last condition result.
 * It can be built empty, from a name and condition, or from the attributes of a JDOM Element. Both
 * non-empty constructors derive varName from the condition text. When loading from XML, each
 * colour's state flag is derived from the colour value through ColorBean's colour list instead of
 * being read. toString returns the name, so lists show the effect by name.
 */
package syrilia.primitive;

import org.jdom.Element;

import syrilia.fig.StaticFinals;

/**
 * 图形动态显示bean，其手动修改图形颜色等属性
 */
public class DynamicShowBean {

    // id标记
    private int id;
    // 动态显示效果名称
    private String dyShowName = null;

    // 条件文本
    private String conditionText = null;

    // 线条颜色是否为状态颜色
    private boolean lineColorIsStaColor = false;
    // 线条颜色
    private int lineColor = StaticFinals.DEFAULT_COLOR;
    // 填充颜色是否为状态颜色
    private boolean fillColorIsStaColor = false;
    // 填充颜色
    private int fillColor = StaticFinals.DEFAULT_COLOR;
    // 上半部分颜色是否为状态颜色
    private boolean upColorIsStaColor = false;
    // 上半部分颜色
    private int upColor = StaticFinals.DEFAULT_COLOR;
    // 下半部分颜色是否为状态颜色
    private boolean downColorIsStaColor = false;
    // 下半部分颜色
    private int downColor = StaticFinals.DEFAULT_COLOR;
    // 是否闪烁
    private boolean isTwinkling = false;
    // 闪烁频率
    private int tklFrequency = 1000;

    // 是FigDyBean还是图形动态效果的bean，即是解析xml时区分此bean是属于图形的还是属于FigDyShow的
    private boolean isfigDyBean = false;

    // 条件文本中的变量名称
    private String varName = "";

    // 元件是否可见
    private boolean isfigVisible = true;

    // 是否满足条件
    private boolean isBeanShellScriptTrue = false;

    public DynamicShowBean() {

    }

    /**
     * varName is derived right away, so it matches the condition given here.
     */
    public DynamicShowBean(String dyShowName, String conditionText) {
        super();
        this.dyShowName = dyShowName;
        this.conditionText = conditionText;
        setConditionVarName();
    }

    /**
     * 用于从xml文件读取属性中构造此bean
     */
    public DynamicShowBean(Element bean) {
        dyShowName = bean.getAttributeValue("dyShowName");
        conditionText = bean.getAttributeValue("condition");
        // If the condition attribute is absent, the split inside fails, the error is printed, and
        // varName stays "".
        setConditionVarName();
        String str1 = bean.getAttributeValue("id");
        if (str1 != null) {
            setId(Integer.parseInt(str1));
        }

        str1 = bean.getAttributeValue("lineColor");
        if (str1 != null) {
            int color = Integer.parseInt(str1);
            setLineColor(color);
            // The state flag follows the value itself: a colour absent from ColorBean's list
            // counts as a state colour.
            if (isStateColor(color)) {
                setLineColorIsStaColor(true);
            } else {
                setLineColorIsStaColor(false);
            }
        }

        str1 = bean.getAttributeValue("fillColor");
        if (str1 != null) {
            int color = Integer.parseInt(str1);
            setFillColor(color);
            if (isStateColor(color)) {
                setFillColorIsStaColor(true);
            } else {
                setFillColorIsStaColor(false);
            }
        }

        str1 = bean.getAttributeValue("upColor");
        if (str1 != null) {
            int color = Integer.parseInt(str1);
            setUpColor(color);
            if (isStateColor(color)) {
                setUpColorIsStaColor(true);
            } else {
                setUpColorIsStaColor(false);
            }
        }

        str1 = bean.getAttributeValue("downColor");
        if (str1 != null) {
            int color = Integer.parseInt(str1);
            setDownColor(color);
            if (isStateColor(color)) {
                setDownColorIsStaColor(true);
            } else {
                setDownColorIsStaColor(false);
            }
        }

        str1 = bean.getAttributeValue("isBlink");
        if (str1 != null) {
            // Only "1" and "0" are understood; any other value leaves blinking at its default of
            // false.
            if (str1.equals("1")) {
                setTwinkling(true);
            } else if (str1.equals("0")) {
                setTwinkling(false);
            }
        }

        str1 = bean.getAttributeValue("frequency");
        if (str1 != null) {
            setTklFrequency(Integer.parseInt(str1));
        }

        str1 = bean.getAttributeValue("isfigDyShow");
        // Only "1" marks the bean as a FigDyShow one; a missing attribute or any other value gives
        // false.
        if (str1 != null && str1.equals("1")) {
            setIsfigDyBean(true);
        } else {
            setIsfigDyBean(false);
        }

        str1 = bean.getAttributeValue("isfigVisible");
        // Visibility defaults to true, and only the exact value "0" hides the figure.
        setIsfigVisible(true);
        if (str1 != null && str1.equals("0")) {
            setIsfigVisible(false);
        }

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDyShowName() {
        return dyShowName;
    }

    public void setDyShowName(String dyShowName) {
        this.dyShowName = dyShowName;
    }

    public String getConditionText() {
        return conditionText;
    }

    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    public boolean isLineColorIsStaColor() {
        return lineColorIsStaColor;
    }

    public void setLineColorIsStaColor(boolean lineColorIsStaColor) {
        this.lineColorIsStaColor = lineColorIsStaColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public boolean isFillColorIsStaColor() {
        return fillColorIsStaColor;
    }

    public void setFillColorIsStaColor(boolean fillColorIsStaColor) {
        this.fillColorIsStaColor = fillColorIsStaColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isUpColorIsStaColor() {
        return upColorIsStaColor;
    }

    public void setUpColorIsStaColor(boolean upColorIsStaColor) {
        this.upColorIsStaColor = upColorIsStaColor;
    }

    public int getUpColor() {
        return upColor;
    }

    public void setUpColor(int upColor) {
        this.upColor = upColor;
    }

    public boolean isDownColorIsStaColor() {
        return downColorIsStaColor;
    }

    public void setDownColorIsStaColor(boolean downColorIsStaColor) {
        this.downColorIsStaColor = downColorIsStaColor;
    }

    public int getDownColor() {
        return downColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public boolean isTwinkling() {
        return isTwinkling;
    }

    public void setTwinkling(boolean isTwinkling) {
        this.isTwinkling = isTwinkling;
    }

    public int getTklFrequency() {
        return tklFrequency;
    }

    public void setTklFrequency(int tklFrequency) {
        this.tklFrequency = tklFrequency;
    }

    public boolean isIsfigDyBean() {
        return isfigDyBean;
    }

    public void setIsfigDyBean(boolean isfigDyBean) {
        this.isfigDyBean = isfigDyBean;
    }

    private boolean isStateColor(int color) {
        // Returns true when the colour is not in the palette list. Example: a colour found at
        // index 3 gives false, while one not found gives index -1 and so true.
        int index = ColorBean.getColorListindexFromColorValue(ColorBean.getColorList(), color);
        if (index != -1) {
            return false;
        }
        return true;
    }

    public String toString() {
        return getDyShowName();
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    /**
     * 从条件文本中获取变量
     */
    private void setConditionVarName() {
        // Splits on single spaces and removes "v$" from each token that contains it, so the last
        // such token wins. Example: "v$value > 0" gives tokens "v$value", ">", "0" and a varName
        // of "value". Without spaces, "v$a>0" stays one token and gives "a>0".
        try {
            String[] array = conditionText.split(" ");
            for (String var : array) {
                if (var.indexOf("v$") != -1) {
                    varName = var.replace("v$", "");
                }
            }
        } catch (Exception e) {
            // A null condition lands here, and varName keeps its previous value.
            e.printStackTrace();
        }
    }

    public boolean isIsfigVisible() {
        return isfigVisible;
    }

    public void setIsfigVisible(boolean isfigVisible) {
        this.isfigVisible = isfigVisible;
    }

    public boolean isBeanShellScriptTrue() {
        return isBeanShellScriptTrue;
    }

    public void setBeanShellScriptTrue(boolean isBeanShellScriptTrue) {
        this.isBeanShellScriptTrue = isBeanShellScriptTrue;
    }

}
