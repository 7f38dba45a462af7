/*
 * Defines the contract for settings tabs: initData loads their controls from a KLineProperties,
 * and applyData writes the edits back.
 */
package chart.embeddablepanel.kline.panel;

import chart.embeddablepanel.kline.model.KLineProperties;

import java.io.Serializable;

import javax.swing.JPanel;

public abstract class ContentPanel extends JPanel implements Serializable {

    private static final long serialVersionUID = -5548021018928907943L;

    /**
     * 初始化面板数据
     */
    public abstract void initData(KLineProperties properties);

    /**
     * 确认修改
     */
    public abstract void applyData(KLineProperties properties);
}
