/*
 * Tree node for one meter series. On addChild it builds a fresh data entity with separate X and Y
 * data sources and registers it with the controller's collection. It then adds a Y combo child and
 * an X combo child, each bound to the matching source. The settings panel is created on first
 * request and reused afterwards.
 */
package chart.ui.node.meter;

import chart.controller.ChartController;
import chart.data.entity.DataEntity;
import chart.data.entity.DataEntityFactory;
import chart.data.source.DataSourceBuilder;
import chart.ui.node.AbstractNode;
import chart.ui.panel.ConfigPanel;
import chart.ui.panel.meter.UIMeterPanel;

public class MeterNode extends AbstractNode {
   
	private static final long serialVersionUID = -1392541737271306842L;

	/**
     * 设置面板
     */
    private UIMeterPanel configPanel = null;

    /**
     * 数据索引
     */
    private int seriesIndex = 0;

 
    /**
     * 用于创建x轴的数据源
     */
    private DataSourceBuilder xBuilder = null;

    /**
     * 用于创建y轴的数据源
     */
    private DataSourceBuilder yBuilder = null;

    /**
     * 数据实体类，用于管理x,y数据
     */
    private DataEntity dataEntity = null;
  
    /**
     * 初始化方法
     * 
     * @param plotIndex
     *            x轴的第一级索引
     * @param seriesIndex
     *            y轴的第二级索引
     */
    public MeterNode(String name, ChartController chartController,
            int plotIndex, int seriesIndex, DataEntity dataEntity) {
        super(name, chartController);
        // Only seriesIndex and the given entity are kept; getPlotIndex answers a fixed 0 whatever
        // plotIndex is passed here.
        this.seriesIndex = seriesIndex;
        this.dataEntity = dataEntity;
       
    }

    /**
     * Replaces any entity passed to the constructor with a new one, and creates the two builders
     * that addChild needs.
     */
    private void createDataEntity() {
        this.dataEntity = DataEntityFactory.createDataEntity();
    
        // The builders are kept in fields because addChild hands their data sources to the combo
        // child nodes after this method returns.
        this.xBuilder = DataSourceBuilder
                .createDataSourceBulider(getChartController());
        this.yBuilder = DataSourceBuilder
                .createDataSourceBulider(getChartController());
        dataEntity.setXAxisDataSource(xBuilder.getDataSource());
        dataEntity.setYAxisDataSource(yBuilder.getDataSource()); 
    }
    /**
     * 初始化弹出菜单
     */
    public void initPopupMenu() {

    }

    /**
     * 获取设置面板
     * 
     * @return 一个设置面板
     */
    public ConfigPanel getConfigPanel() {
       
        // The panel is built on the first call and cached, so later selections of this node get
        // the same panel instance and its settings.
        if(configPanel == null){
            configPanel=new UIMeterPanel(getFactory().getAbstractPanel(),this);
        }
        return configPanel;
    }

    /**
     * 增加孩子节点
     * 
     * @return void
     */
    public void addChild() {
        // Must run first: xBuilder and yBuilder stay null until createDataEntity runs, and the
        // factory calls below read their data sources.
        createDataEntity();
        getChartController().getCollection().addDataEntity(dataEntity);
        AbstractNode yNode = getFactory().createYComboNode(0, 0,
                getChartController(), this.yBuilder.getDataSource());
        // Each insert reads the child count afresh, so on an empty node the Y combo lands at index
        // 0 and the X combo at index 1.
        getModel().insertNodeInto(yNode, this, this.getChildCount());
        AbstractNode xNode = getFactory().createXComboNode(0, 0,
                getChartController(), this.xBuilder.getDataSource());
        getModel().insertNodeInto(xNode, this, this.getChildCount());
        getTree().scrollPathToVisible(getPath(yNode));

    }

    /***************************************************************************
     * 取出seriesIndex的访问器 *
     */
    public int getSeriesIndex() {
        return this.seriesIndex;
    }
    
    /***************************************************************************
     * 取出plotIndex的访问器 *
     */
    public int getPlotIndex() {
        // A meter node has no plot index of its own, so this always returns 0.
        return 0;
    }

	public String getNodeIconName() {
		return "meter.gif";
	}
}
