/*
 * Supplies raw rows for a chart by resolving parameters in an SQL string and handing the result to
 * an externally supplied RDBQuery. The stored SQL keeps its parameters unresolved, and getParser
 * replaces them on every buildOriginalData call, so a changed parameter value takes effect on the
 * next build without calling modify.
 */
package chart.data.source;

import chart.data.query.RDBQuery;
import chart.parameter.parser.ParameterParser;

import java.util.List;

/**
 * <p>Title: 关系型数据库数据源结点</p>
 *
 * <p>Description: 数据源是指向关系型数据库，通过传递一个SQL语句到数据库服务器，
 * 用于获取其返回的数据值</p>
 *
 */
public final class RDBDataSource
    extends AbstractSingleDataSource {

  private static final long serialVersionUID = 348367714357074612L;

  /**
   * 使用sql命令获得数据
   */
  private String sqlCmd = null;

  /**
   * 关系数据库查询器
   */
  private RDBQuery query = null;

  /**
   * 获取关系型数据，通过传递SQL命令以及关系型数据查询器实例构造本数据源，关系型
   * 数据查询器是从本类外部传递进来的。
   * @param sqlCmd String
   * @param query RDBQuery 关系型数据库查询器
   * @param parser ParameterParser
   */
  public RDBDataSource(String sqlCmd, RDBQuery query, ParameterParser parser) {
    super(parser);
    this.sqlCmd = sqlCmd;
    this.query = query;
  }

  /**
   * 取得查询语句
   * @return String
   */
  public String getSqlCmd() {
    return sqlCmd;
  }

  /**
   * 执行sql命令查询，获得查询结构，注意：本方法不与任何数据库打交道，只是把
   * sql语句发送到query去执行
   * @return List
   */
  @Override
  public List buildOriginalData() {
    //把sql语语句当中的参数给转化为值，转化方法在父类当中建立的参数解析器完成
    String _sqlCmd = getParser().parser(this.getSqlCmd());
    return query.query(_sqlCmd);
  }

  /**
   * 修改查询语句
   * @param sqlCmd String
   */
  public void modify(String sqlCmd) {
    this.sqlCmd = sqlCmd;
  }

  /**
   * getUsedParameter
   *
   * @return List
   * @see DataSource#getUsedParameter()
   */
  @Override
  public List getUsedParameter() {
    // Reads parameters from the unparsed command, since parsing would already have replaced them
    // with values.
    return getParser().getParamList(getSqlCmd());
  }
}
