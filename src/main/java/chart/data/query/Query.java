package chart.data.query;

/**
 * 查询管理类 现在仅支持关系库和实时库查询
 * <ul>
 * 使用Factory模式：
 * <li>通过RDBQuery和RTDBQuery的子类进行查询封装。</li>
 * </ul>
 * 
 */
public class Query {
  
  /**
   * @return 返回对应关系库和实时库的查询工厂。
   */
  private static QueryFactory getQueryFactory() {
    // Always the single CC2000 factory; swapping the backend means changing only this line.
    return CC2000QueryFactory.getInstance();
  }

  /**
   * @return 返回CC2000对应的关系库查询类。
   */
  public static RDBQuery getRDBQuery() {
    // Each call returns a new query object.
    return getQueryFactory().createRDBQuery();
  }

  /**
   * @return 返回CC2000对应的实时库查询类。
   */
  public static RTDBQuery getRTDBQuery() {
    return getQueryFactory().createRTDBQuery();
  }

}
