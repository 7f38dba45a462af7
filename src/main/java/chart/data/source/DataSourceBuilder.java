/*
 * Assembles a tree of data sources under one combined parent. Each add method asks the
 * DataSourceFactory for a concrete source, attaches it to the parent and hands it back so the
 * caller can configure it further. Builders come only from the two static createDataSourceBulider
 * methods, which pick the default factory with the controller's parameter parser. Once all
 * children are added, getDataSource returns the parent, wrapped for logging when the debug flag is
 * on.
 */
package chart.data.source;

import chart.controller.ChartController;
import chart.debug.Debug;
import chart.ui.node.AbstractNode;

import java.util.Vector;

/**
 * <p>Title: 数据源建造器</p>
 *
 * <p>Description: 用于建造数据源，不论有多少个子数据源的构造，完成之后只需要
 * 外部唯一的从本建造器中对父数据源getDataSource获取，就可以得到完整的数据
 * 源</p>
 *
 */
public class DataSourceBuilder {
	
  /**
   * 当前建造器构造的数据源
   */
  private DataSource parentDataSource = null;
  
  /**
   * 数据源工厂
   */
  private DataSourceFactory dataSourceFactory = null;
  
  /**
   * 构造函数私有化
   * @param dataSourceFactory DataSourceFactory
   */
  private DataSourceBuilder(DataSourceFactory dataSourceFactory) {
    // The factory must be set before createParentDataSource runs, because that call reads it.
    this.dataSourceFactory = dataSourceFactory;
    this.createParentDataSource();
  }

  /**
   * 带父数据源的构造函数私有化
   * @param dataSourceFactory DataSourceFactory
   * @param parentDataSource DataSource
   */
  private DataSourceBuilder(DataSourceFactory dataSourceFactory, DataSource parentDataSource) {
    // No new parent is created here, so later add calls attach children directly to the passed-in
    // source.
    this.dataSourceFactory = dataSourceFactory;
    this.parentDataSource = parentDataSource;
  }

  /**
   * 创建父数据源
   */
  private void createParentDataSource(){
    parentDataSource = dataSourceFactory.createParentDataSource();
  }

  /**
   * 添加一个数据源为当前父节点下的子数据源
   * @param ds DataSource
   */
  private void addDataSource(DataSource ds){
    // Always targets the top-level parent; to nest sources, call add on the DataSource returned by
    // addComboDataSource instead.
    parentDataSource.add(ds);
  }

  /**
   * 添加一个组合数据源
   * @return DataSource
   */
  public DataSource addComboDataSource(){
    // The new combined source is itself attached under the top parent, so returning it lets the
    // caller build a second level, for example parent, then combo, then two RDB sources under the
    // combo.
    DataSource ds = dataSourceFactory.createParentDataSource();
    this.addDataSource(ds);
    return ds;
  }

  /**
   * 添加一个虚拟数据源
   * @param dataLength int
   * @param baseValue double
   * @return DataSource
   */
  public DataSource addVirtualDataSource(int dataLength, double baseValue){
    DataSource ds = dataSourceFactory.createVirtualDataSource(dataLength, baseValue);
    this.addDataSource(ds);
    return ds;
  }

  /**
   * 添加一个常量数据源
   * @param dataLength int
   * @param value String
   * @return DataSource
   */
  public DataSource addConstantDataSource(int dataLength, String value){
    DataSource ds = dataSourceFactory.createConstantDataSource(dataLength, value);
    this.addDataSource(ds);
    return ds;
  }

  /**
   * 添加一个脚本数据源
   * @param shellStr String
   * @param controller ChartController
   * @return DataSource
   */
  public DataSource addShellDataSource(String shellStr, ChartController controller){
    DataSource ds = dataSourceFactory.createShellDataSource(shellStr, controller);
    this.addDataSource(ds);
    return ds;
  }

  /**
   * 添加一个关系库数据源
   * @param sqlCmd String
   * @return DataSource
   */
  public DataSource addRDBDataSource(String sqlCmd){
    DataSource ds = dataSourceFactory.createRDBDataSource(sqlCmd);
    this.addDataSource(ds);
    return ds;
  }

  /**
   * 添加一个实时数据库数据源
   * @param sysname String
   * @param bobname String
   * @param dbname String
   * @param tablename String
   * @param key String
   * @param property Vector
   * @param ip String
   * @return DataSource
   */
  public DataSource addRTDBDataSource(String sysname, String bobname,
                                      String dbname, String tablename,
                                      String key, Vector property, String ip){
    DataSource ds = dataSourceFactory.createRTDBDataSource(sysname, bobname, dbname, tablename, key, property, ip);
    this.addDataSource(ds);
    return ds;
  }

  /**
   * Follows the same create, attach and return pattern as the other add methods, forwarding all
   * seven strings to the factory unchanged.
   */
  public DataSource addServeDataSource(String dateType, String curveType,
                                      String id, String period,
                                      String unit, String startTime, String endTime) {
	  DataSource ds = dataSourceFactory.createServeDataSource(dateType,curveType,id,period,unit,startTime,endTime);
	  this.addDataSource(ds);
	  return ds;
}

/**
   * 获取建造完成的数据源，最后一次性得到，此方法是对外唯一获取
   * 数据源的入口
   * @return DataSource
   */
  public DataSource getDataSource(){
    // With the flag on, each call builds a new DebugDataSource around the same parent, so two
    // calls return different objects that share one tree.
    if (Debug.DEBUG_PRINT_DATASOURCE_RESULTDATA) {
      return new DebugDataSource(parentDataSource);
    }
    return parentDataSource;
  }

  /**
   * 获取建造当前数据源的数据节点
   * @return AbstractNode
   */
  public AbstractNode createDataNode(DataSource ds, ChartController controller, int plotIndex, int seriesIndex, DataSource parentDataSource){
    // The parentDataSource parameter shadows the field and is passed to the factory as is; the
    // builder's own parent is not used here.
    return dataSourceFactory.createDataNode(ds, controller, plotIndex, seriesIndex, parentDataSource);
  }

  /**
   * 创建默认数据源建造器，以数据源工厂参数为参照创建一个本建造器的实例
   * @param controller ChartController
   * @return DataSourceBuilder
   */
  public static DataSourceBuilder createDataSourceBulider(ChartController controller){
    // The factory is obtained afresh from the controller's parameter parser on every call, and the
    // new builder starts with an empty combined parent.
    return new DataSourceBuilder(DataSourceFactory.getDefaultDataSourceFactory(
        controller.getParameterParser()));
  }
  
  /**
   * 创建有父数据源的建造器实例，通常用在复制结点时
   * @param controller ChartController
   * @param parentDataSource DataSource
   * @return DataSourceBuilder
   */
  public static DataSourceBuilder createDataSourceBulider(ChartController controller, DataSource parentDataSource){
	return new DataSourceBuilder(DataSourceFactory.
			getDefaultDataSourceFactory(controller.getParameterParser()),
			parentDataSource);
  }
}
