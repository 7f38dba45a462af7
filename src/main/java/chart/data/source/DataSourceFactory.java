/*
 * Declares the abstract factory that produces every kind of data source, plus the UI data node for
 * one, so that DataSourceBuilder stays independent of the concrete classes. Callers never name a
 * concrete factory: getDefaultDataSourceFactory is the single point that chooses one, passing
 * along the parameter parser it receives. Each create method returns a new source, and
 * DataSourceBuilder attaches it under its parent itself, so implementations need not link sources
 * together.
 */
package chart.data.source;

import chart.controller.ChartController;
import chart.parameter.parser.ParameterParser;
import chart.ui.node.AbstractNode;

import java.util.Vector;

/**
 * <p>Title: 数据源抽象工厂</p>
 *
 * <p>Description: 本抽象工厂定义了如何产生数据源，通过传递不同的工厂实现可以
 * 产生不同的数据源实例；还提供了产生新增节点以及父节点的方法</p>
 *
 */
public abstract class DataSourceFactory {
	
  /**
   * 创建父节点，父节点为组合数据源
   * @return DataSource
   */
  public abstract DataSource createParentDataSource();
  
  /**
   * 创建虚拟数据源
   * @param dataLength int
   * @param baseValue double
   * @return DataSource
   */
  public abstract DataSource createVirtualDataSource(int dataLength, double baseValue);
  
  /**
   * 创建脚本数据源
   * @param shellStr String
   * @param controller ChartController
   * @return DataSource
   */
  public abstract DataSource createShellDataSource(String shellStr, ChartController controller);
  
  /**
   * 创建关系数据源
   * @param sqlCmd String
   * @return DataSource
   */
  public abstract DataSource createRDBDataSource(String sqlCmd);
  
  /**
   * 创建常量数据源
   * @param dataLength int
   * @param value String
   * @return DataSource
   */
  public abstract DataSource createConstantDataSource(int dataLength, String value);
  
  /**
   * 创建实时数据库数据源
   * @param sysname String
   * @param bobname String
   * @param dbname String
   * @param tablename String
   * @param key String
   * @param property Vector
   * @param ip String
   * @return DataSource
   */
  public abstract DataSource createRTDBDataSource(String sysname, String bobname,
                                                  String dbname, String tablename,
                                                  String key, Vector property,
                                                  String ip);
  
  /**
   * 创建服务数据源
   * @param dateType String
   * @param curveType String
   * @param id String
   * @param period String
   * @param unit String
   * @param startTime String
   * @param endTime String
   * @return DataSource
   */
  public abstract DataSource createServeDataSource(String dateType, String curveType,
                                                  String id, String period,
                                                  String unit, String startTime,String endTime);
  
  /**
   * 获取默认的数据源抽象工厂，把上次数据源参数解析器作为默认的数据源抽象
   * 工厂的解析器；保证数据源工厂的一级一静，全局保持一个数据源工厂就可以了
   * @param parser ParameterParser
   * @return DataSourceFactory
   */
  public static DataSourceFactory getDefaultDataSourceFactory(ParameterParser parser){
    // All default factories come from CC2000DataSourceFactory.getInstance, so changing the
    // concrete factory for the whole program means changing only this line. The parser argument is
    // handed over unchanged.
    return CC2000DataSourceFactory.getInstance(parser);
  }
  
  /**
   * 获取数据塠视图的数据结点
   * @param datasource DataSource
   * @param controller ChartController
   * @param p int
   * @param s int
   * @param parent DataSource
   * @return AbstractNode
   */
  public abstract AbstractNode createDataNode(DataSource datasource, ChartController controller, int p, int s, DataSource parent);
}
