/*
 * Decorates another DataSource so that each value computation is printed to standard error, and
 * otherwise forwards every call unchanged to the wrapped instance. DataSourceBuilder.getDataSource
 * returns it in place of the real parent when Debug.DEBUG_PRINT_DATASOURCE_RESULTDATA is set. Only
 * the top-level getValueGroup call is logged: children reached through getChildren are the wrapped
 * source's own objects, not wrappers.
 */
package chart.data.source;

import chart.data.element.ValueGroup;
import chart.data.operator.manager.EvenMathOperMgr;
import chart.data.operator.manager.OddMathOperMgr;
import chart.data.operator.mathoperator.EvenMathOperator;
import chart.data.operator.mathoperator.OddMathOperator;
import chart.parameter.parser.ParameterParser;

import java.util.List;

/**
 * Package-private and final, so only code in this package, such as the builder, can create it.
 */
final class DebugDataSource
    implements DataSource {
  /**
   * Because DataSource extends Serializable, the wrapper is serialized together with the wrapped
   * tree when a source is deep-cloned by serialization.
   */
  private static final long serialVersionUID = -8349639525273869759L;

  /**
   * This is the only state, and every method reads it; a null here makes every call fail with
   * NullPointerException.
   */
  private DataSource ds = null;
  
  public DebugDataSource(DataSource ds) {
    this.ds = ds;
  }
  
  /**
   * add
   *
   * @param ds DataSource
   * @see DataSource#add(DataSource)
   */
  @Override
  public void add(DataSource ds) {
    // Children go into the wrapped tree, so they are also visible to anyone holding the
    // undecorated parent.
    this.ds.add(ds);
  }

  /**
   * addEvenMathOper
   *
   * @param oper EvenMathOperator
   * @see DataSource#addEvenMathOper(EvenMathOperator)
   */
  @Override
  public void addEvenMathOper(EvenMathOperator oper) {
    ds.addEvenMathOper(oper);
  }

  /**
   * addOddMathOper
   *
   * @param oper OddMathOperator
   * @see DataSource#addOddMathOper(OddMathOperator)
   */
  @Override
  public void addOddMathOper(OddMathOperator oper) {
    ds.addOddMathOper(oper);
  }

  /**
   * isCombined
   *
   * @return boolean
   * @see DataSource#isCombined()
   */
  @Override
  public boolean isCombined() {
    return ds.isCombined();
  }

  /**
   * getChildren
   *
   * @return List
   */
  @Override
  public List getChildren() {
    return ds.getChildren();
  }

  /**
   * getValueGroup
   *
   * @return ValueGroup
   * @see DataSource#getValueGroup()
   */
  @Override
  public ValueGroup getValueGroup() {
    // The value is computed once, and the same object is both logged and returned, so logging does
    // not trigger a second computation.
    ValueGroup valueGroup = ds.getValueGroup();
    debug(valueGroup);
    return valueGroup;
  }

  /**
   * remove
   *
   * @param ds DataSource
   * @see DataSource#remove(DataSource)
   */
  @Override
  public void remove(DataSource ds) {
    this.ds.remove(ds);
  }

  /**
   * removeEvenMathOper
   *
   * @param oper EvenMathOperator
   * @see DataSource#removeEvenMathOper(EvenMathOperator)
   */
  @Override
  public void removeEvenMathOper(EvenMathOperator oper) {
    this.ds.removeEvenMathOper(oper);
  }

  /**
   * removeOddMathOper
   *
   * @param oper OddMathOperator
   * @see DataSource#removeOddMathOper(OddMathOperator)
   */
  @Override
  public void removeOddMathOper(OddMathOperator oper) {
    this.ds.removeOddMathOper(oper);
  }

  /**
   * 调式用，用于调式数据源生成的数据值
   * @param group ValueGroup
   */
  private void debug(ValueGroup group){
    // The printed form comes from ValueGroup's toString, and the output goes to stderr rather than
    // to a logger.
    System.err.println("数据源处理后的数据为 = " + group);
  }

  /**
   * getOddMathOperMgr
   *
   * @return OddMathOperMgr
   * @see DataSource#getOddMathOperMgr()
   */
  @Override
  public OddMathOperMgr getOddMathOperMgr() {
    return ds.getOddMathOperMgr();
  }

  /**
   * getEvenMathOperMgr
   *
   * @return EvenMathOperMgr
   * @see DataSource#getEvenMathOperMgr()
   */
  @Override
  public EvenMathOperMgr getEvenMathOperMgr() {
    return ds.getEvenMathOperMgr();
  }

  /**
   * setPreProcessShellCmd
   *
   * @param shellCmd String
   * @see DataSource#setPreProcessShellCmd(String)
   */
  @Override
  public void setPreProcessShellCmd(String shellCmd) {
    ds.setPreProcessShellCmd(shellCmd);
  }

  /**
   * getPreProcessShellCmd
   *
   * @return String
   * @see DataSource#getPreProcessShellCmd()
   */
  @Override
  public String getPreProcessShellCmd() {
    return ds.getPreProcessShellCmd();
  }

  /**
   * setPostProcessShellCmd
   *
   * @param shellCmd String
   * @see DataSource#setPostProcessShellCmd(String)
   */
  @Override
  public void setPostProcessShellCmd(String shellCmd) {
    ds.setPostProcessShellCmd(shellCmd);
  }

  /**
   * getPostProcessShellCmd
   *
   * @return String
   * @see DataSource#getPostProcessShellCmd()
   */
  @Override
  public String getPostProcessShellCmd() {
    return ds.getPostProcessShellCmd();
  }

  /**
   * getUsedParameter
   *
   * @return List
   * @see DataSource#getUsedParameter()
   */
  @Override
  public List getUsedParameter() {
    return ds.getUsedParameter();
  }
  
  /**
   * setParameterParser
   *
   * @param parser ParameterParser
   * @see DataSource#setParameterParser(ParameterParser)
   */
  @Override
  public void setParameterParser(ParameterParser parser){
    // Forwarded like the rest; the wrapper keeps no parser of its own.
    ds.setParameterParser(parser);
  }
}
