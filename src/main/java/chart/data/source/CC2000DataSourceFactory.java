/*
 * Creates data sources bound to one parameter parser, and maps data sources to their editor nodes.
 * getInstance makes a new factory for each parser, and each create method hands that parser to the
 * new source. The relational and real-time sources also get a fresh query object from Query. The
 * combined source is created without a parser.
 */
package chart.data.source;

import chart.controller.ChartController;
import chart.data.query.Query;
import chart.parameter.parser.ParameterParser;
import chart.ui.node.AbstractNode;
import chart.ui.node.dataset.ConstantDataNode;
import chart.ui.node.dataset.RDBDataNode;
import chart.ui.node.dataset.RTDBDataNode;
import chart.ui.node.dataset.ServeDataNode;
import chart.ui.node.dataset.ShellDataNode;
import chart.ui.node.dataset.VirtualDataNode;

import java.util.Vector;

/**
 * 为创建CC2000的数据源而创建的工厂。
 * 数据源(DataSource)工厂。
 * 
 * 现在，写死了CC2000的数据源。扩展需要扩展很多东西！
 * 
 */
public final class CC2000DataSourceFactory extends DataSourceFactory {
  
  /**
   * 参数解析器 与数据源一一对应关系，即一个数据源配一个参数解析器
   */
  private ParameterParser parser = null;

  /**
   * Private, so factories come only from getInstance.
   */
  private CC2000DataSourceFactory(ParameterParser parser) {
    this.parser = parser;
  }

  private ParameterParser getParser() {
    return parser;
  }

  // 创建关系库数据源
  public DataSource createRDBDataSource(String sql) {
    // Each call builds a new query object through Query, so sources never share one.
    return new RDBDataSource(sql, Query.getRDBQuery(), getParser());
  }

  // 创建实时库数据源
  public DataSource createRTDBDataSource(String privateServerIP,String publicServerIP, String dbName,
      String pwd, String queryType, Vector keys, String value) {
    return new RTDBDataSource(privateServerIP,publicServerIP, dbName, pwd, queryType, keys, value,
        Query.getRTDBQuery(), getParser());
  }

  // 创建服务杠杆数据源
  public DataSource createServeDataSource(String hostIP, String port,
      String memberCode, String appCode, String command, String param,
      String keyCD) {
    return new ServeDataSource(hostIP, port, memberCode, appCode, command,
        param, keyCD, getParser());
  }

  // 创建聚合数据源（父数据源）
  public DataSource createParentDataSource() {
    // No parser is passed, because ComboDataSource forwards setParameterParser to its children
    // instead.
    return new ComboDataSource();
  }

  public DataSource createShellDataSource(String shellCmd, ChartController ctrl){
      return new ShellDataSource(shellCmd, getParser(),ctrl);
      
  }
  
	public DataSource createVirtualDataSource(int dataLength, double addOffset) {
		return new VirtualDataSource(dataLength, addOffset, getParser());
	}

  public DataSource createConstantDataSource(int dataLength, String constantValue) {
    return new ConstantDataSource(dataLength, constantValue, getParser());
  }

  /**
   * 获取CC2000的数据源的工厂，每次创建新的实例
   * @param parser
   */
  public static synchronized CC2000DataSourceFactory getInstance(
      ParameterParser parser) {
    // A new factory is returned on every call, so two parsers never share a factory.
    return new CC2000DataSourceFactory(parser);
  }

  @Override
  public AbstractNode createDataNode(DataSource dataSource, ChartController ctrl,int x,int y, DataSource defaultParentDataSource){
    // Each source type maps to its own node, placed at (x, y) under the given default parent.
    if(dataSource instanceof ConstantDataSource){
      return new ConstantDataNode(ctrl,x,y,defaultParentDataSource);
    }
    if(dataSource instanceof VirtualDataSource){
      return new VirtualDataNode(ctrl,x,y,defaultParentDataSource);
    }
    if(dataSource instanceof ShellDataSource){
      return new ShellDataNode(ctrl,x,y,defaultParentDataSource);
    }
    if (dataSource instanceof RDBDataSource){
      return new RDBDataNode(ctrl,x,y,defaultParentDataSource);
    }
    if (dataSource instanceof RTDBDataSource){
      return new RTDBDataNode(ctrl,x,y,defaultParentDataSource);
    }
    if (dataSource instanceof ServeDataSource){
      return new ServeDataNode(ctrl,x,y,defaultParentDataSource);
    }
    // Any other source, such as a ComboDataSource, gets no node, and the caller receives null.
    return null;
  }

}
