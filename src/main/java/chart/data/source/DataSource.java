package chart.data.source;

import chart.data.element.ValueGroup;
import chart.data.operator.manager.EvenMathOperMgr;
import chart.data.operator.manager.OddMathOperMgr;
import chart.data.operator.mathoperator.MathOperAble;
import chart.parameter.parser.ParameterParser;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: 数据源接口</p>
 *
 * <p>Description: 用于获取各种数据源的数据，封装成方法数组List，
 * 作为ValueGroup的底层数据，见 ValueGroup，ArrayList，注意：结点需要实现
 * Serializable序列化接口，因为list封装结点，为了深克隆使用
 * 序列化</p>
 *
 */
public abstract interface DataSource
    extends MathOperAble, Serializable {

  /**
   * 如果是单数据源，可以从本方法取得数据值，如果是组合数据源，取得的是各个数据的表达式值
   * @return ValueGroup
   */
  public abstract ValueGroup getValueGroup();

  /**
   * 作为组合节点，在本数据源下面加入子节点
   * @param ds DataSource
   */
  public abstract void add(DataSource ds);

  /**
   * 做为组合节点，从父节点删除子节点
   * @param ds DataSource
   */
  public abstract void remove(DataSource ds);

  /**
   * 获得本数据源是否是组合数据源
   * @return boolean
   */
  public abstract boolean isCombined();

  /**
   * 作为组合数据源，拿到子数据源列表
   * @return List
   */
  public abstract List getChildren();

  /**
   * 设置预处理脚本命令
   * @param shellCmd String
   */
  public abstract void setPreProcessShellCmd(String shellCmd);

  /**
   * 获得预处理脚本命令
   * @return String
   */
  public abstract String getPreProcessShellCmd();

  /**
   * 设置后处理脚本命令
   * @param shellCmd String
   */
  public abstract void setPostProcessShellCmd(String shellCmd);

  /**
   * 获得后处理脚本命令
   * @return String
   */
  public abstract String getPostProcessShellCmd();

  /**
   * 单数据源返回的是自己的奇公式，联合数据源则是把所有子数据源的所有奇公式全部合并起来
   * @return OddMathOperMgr
   */
  public abstract OddMathOperMgr getOddMathOperMgr();

  /**
   * 单数据源返回的是自己的偶公式，联合数据源则是把所有子数据源的所有偶公式全部合并起来
   * @return EvenMathOperMgr
   */
  public abstract EvenMathOperMgr getEvenMathOperMgr();

  /**
   * 获得该数据源使用的参数列表
   * @return List
   */
  public abstract List getUsedParameter();

  /**
   * 设置参数解析器
   * @param parser ParameterParser
   */
  public abstract void setParameterParser(ParameterParser parser);
  

}
