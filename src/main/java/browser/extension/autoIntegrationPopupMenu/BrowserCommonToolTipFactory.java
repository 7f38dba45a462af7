/*
 * Builds tooltip text for a hovered figure as an HTML table. updateToolTip lets the parent update
 * first, then asks the subclass for a ToolTipBean for the hit list, renders it with getHtmlToolTip
 * and sets the result. When the hit list is null, it sets a fixed no-information message instead.
 */
package browser.extension.autoIntegrationPopupMenu;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.browser.control.tooltip.BrowserToolTipFactory;
import syrilia.browser.control.tooltip.ToolTipBean;

import uiframework.tools.textFormater.DoubleFormater;
import uiframework.uiPopupMenu.operation.HitInfo;

/**
 * 基础平台ToolTip信息中的设备属性（要素展示：id、值、状态值、描述、名字、发送数据对象类型）提示工厂
 * （非MM系统组件公共部分（部分具体实现由MM系统相关的APP实现））
 */
abstract public class BrowserCommonToolTipFactory extends BrowserToolTipFactory {
    /**
     * toolTip浮点数的位数
     */
    private static final int DotLength = 3;

    public BrowserCommonToolTipFactory(IBrowser panel) {
        super(panel);
    }

    public abstract ToolTipBean getToolTipBean(MouseEvent e, ArrayList<HitInfo> hitInfoList);

    /**
     * 根据鼠标事件和ToolTip信息更新MM的ToolTip信息
     *
     * @param e             鼠标事件
     * @param hitInfoVector toolTip信息
     */
    @Override
    public void updateToolTip(MouseEvent e, ArrayList<HitInfo> hitInfoVector) {
        super.updateToolTip(e, hitInfoVector);
        // The text starts null, so the bean is requested whenever a hit list is given.
        String toolTipText = null;
        //获取【MM】中的系统ToolTip信息
        if (hitInfoVector != null && toolTipText == null) {
            toolTipText = getHtmlToolTip(getToolTipBean(e, hitInfoVector));
        }

        //将提示信息面目获取的toolTip信息存储在toolTip
        if (toolTipText != null && toolTipText.trim().length() > 0) {
            setTooltipText(toolTipText);
        }
        //如果没有toolTip信息，则显示“无信息！”
        else {
            setTooltipText("无信息!");
        }
    }


    /**
     * 根据ToolTip信息以Htm方式保存信息
     *
     * @param toolTipBean 把设备的属性婴素封装为ToolTip页面信息，用于图画浏览器获取设备属性值。
     * @return Htm网页形式存储的ToolTip信息
     */
    String getHtmlToolTip(ToolTipBean toolTipBean) {
        //获取ToolTip的浮点参数
        DoubleFormater formater = new DoubleFormater();
        // Float values are formatted to three decimal places.
        formater.setDotLength(DotLength);
        StringBuilder html = new StringBuilder().append("");
        // ToolTip头标记
        html.append("<html><body><table><tr><td>").append(toolTipBean.getToolName()).append(":").append("</td></tr>");
        // ToolTip项目（属性婴素）
        Object[] attrNames = toolTipBean.getAttributeName().toArray();
        // 项目值
        Object[] attrValues = toolTipBean.getAttributeValue().toArray();
        // Names and values are paired by index, so the value list must be at least as long as the
        // name list. A null value gives an empty cell, as in "<tr><td>Voltage:</td></tr>". Only
        // Float values go through the formatter; other types use toString.
        for (int i = 0; i < attrNames.length; i++) {
            html.append("<tr><td>").append(attrNames[i]).append(":");
            String attrValue = "";
            if (attrValues[i] != null) {
                attrValue = attrValues[i].toString();
                if (attrValues[i] instanceof Float) {
                    //ToolTip参数封装为Htm信息格式
                    attrValue = formater.format(attrValues[i].toString());
                }
            }
            html.append(attrValue).append("</td></tr>");
        }
        html.append("</table></body></html>");
        return html.toString();
    }
}
