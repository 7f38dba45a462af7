/*
 * Lazily created single factory that hands out a new relational query object or real-time query
 * object on each create call.
 */
package chart.data.query;

/**
 * 
 * 单件模式 CC2000具体的查询工厂
 */

class CC2000QueryFactory implements QueryFactory {
  
  private static CC2000QueryFactory factory = null;
  
  private CC2000QueryFactory() {
  }
  
  /**
   * 创建关系库查询服务对象
   */
  public RDBQuery createRDBQuery() {
    return new CC2000RDBQuery();
  }

  /**
   * 创建实时库查询服务对象
   */
  public RTDBQuery createRTDBQuery() {
    return new CC2000RTDBQuery();
  }
  
  /**
   * 查询工厂的实例
   * 
   * @return
   */
  public static synchronized QueryFactory getInstance() {
    // getInstance is synchronized, so concurrent first calls still create only one factory.
    if (factory == null) {
      factory = new CC2000QueryFactory();
    }
    return factory;
  }
}
