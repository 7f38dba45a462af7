/*
 * Tree node for one XY series. Plot, series, axis index and data entity handling are passed to
 * AbstractXYNode. This class adds only a cached UIXYPanel and the line icon.
 */
package chart.ui.node.xy;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.ui.node.abstractnode.AbstractXYNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.xy.UIXYPanel;

public class XYNode extends AbstractXYNode { 

	private static final long serialVersionUID = -5060342804264784565L;

	/**
     * 设置面板
     */
    private UIXYPanel configPanel = null;

    /**
     * 初始化方法
     * 
     * @param plotIndex
     *            x轴的第一级索引
     * @param seriesIndex
     *            y轴的第二级索引
     */
    public XYNode(String name, ChartController chartController, int plotIndex,
            int seriesIndex,int yAxisIndex , DataEntity dataEntity) {
        super(name,chartController,plotIndex,seriesIndex,yAxisIndex,dataEntity);
    	setName(name);
    }

    /**
     * 获取设置面板
     */
    public ConfigPanel getConfigPanel() {

        // Built on the first request and reused for later requests on this node.
        if(configPanel == null){
            configPanel=new UIXYPanel(getFactory().getAbstractPanel(),this);
        }
        return configPanel;
    }


	public String getNodeIconName() {
		return "line.gif";
	}


}
