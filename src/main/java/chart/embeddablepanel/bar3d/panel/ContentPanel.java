/*
 * Abstract base for the property-dialog tabs. Each subclass fills its widgets from a
 * Bar3DProperties in initData and copies the edited values back into the same object in applyData.
 */
package chart.embeddablepanel.bar3d.panel;

import chart.embeddablepanel.bar3d.model.Bar3DProperties;

import java.io.Serializable;

import javax.swing.JPanel;

/**
 * 内容面板，供属性框使用
 * 
 */
public abstract class ContentPanel extends JPanel implements Serializable {

    private static final long serialVersionUID = -8513250279815094397L;

    /**
     * 初始化数据
     * 
     * @param prop 属性
     */
    public abstract void initData(Bar3DProperties prop);

    /**
     * 应用数据
     * 
     * @param prop 属性
     */
    public abstract void applyData(Bar3DProperties prop);
}
