/*
 * Base for data sources that build one value group from one raw list. getValueGroup asks the
 * subclass for raw data and turns each element into a string Value. It then runs the optional
 * pre-processing script, applies the unary operators to each value and runs the optional
 * post-processing script, returning the same group. Both scripts get the group through the
 * ShellParameter instance and may change it in place. The child methods throw and the
 * binary-operator methods do nothing.
 */
package chart.data.source;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.data.element.ElementFactory;
import chart.data.element.Value;
import chart.data.element.ValueGroup;
import chart.data.operator.manager.EvenMathOperMgr;
import chart.data.operator.manager.MathOperFactory;
import chart.data.operator.manager.OddMathOperMgr;
import chart.data.operator.mathoperator.EvenMathOperator;
import chart.data.operator.mathoperator.OddMathOperator;
import chart.debug.Debug;
import chart.parameter.parser.ParameterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 值组的前与后处理。
 *    前处理：
 *    基本目的是根据值组，来决定是否需要修改本地数据。
 *    被执行的shell脚本可“原地”修改原始值。而不需要对应值传递值。
 *    
 *    后处理:
 *    基本目的是根据对本地修改，修改值组中的值。
 *
 */
public abstract class AbstractSingleDataSource implements DataSource {
  
  /** 序列化标志 */
  private static final long serialVersionUID = 6009403721226795218L;
  
  /**
   * Holds the unary operators used on every value; addOddMathOper and removeOddMathOper change it.
   */
  private OddMathOperMgr oddOperMgr = null; 

  /** 参数解析器 */
  private ParameterParser parser = null;
  
  /** 预处理所需要执行的脚本 */
  private String preProcessShellCmd = null;
  /** 后处理所需要执行的脚本 */
  private String postProcessShellCmd = null;
  
  /**
   * 数据源的构造方法 数据源与参数解析器保持单向的引用关系 但是一个参数解析器可以不用为多个数据进行服务或使用。
   * 
   */
  public AbstractSingleDataSource(ParameterParser parser) {
    super();
    // Set up in the constructor so the operator methods have a manager to delegate to.
    initOddMathOper();
    this.parser = parser;
  }
  
  private void initOddMathOper() {
  	// 存储在单值数据源的运算符，对应奇数次运算。
  	oddOperMgr = MathOperFactory.getOddMathOperMgr();
  }
  
  public ValueGroup getValueGroup() {
    // The order matters: the pre-processing script sees the raw strings, the operators see what it
    // left, and the post-processing script sees the computed results.
    ValueGroup originalValueGroup = buildValueGroup();
    
    // 预处理。
    preprocess(originalValueGroup);
    
    // 加减运算。 
    processOddMathOperator(originalValueGroup);
    
    // 后处理。
    postprocessing(originalValueGroup);
    
    return formatSwitch(originalValueGroup);
  }
  
  /**
   * 预处理：执行对应的脚本
   * @param valueGroup
   */
  public void preprocess(ValueGroup valueGroup) {
    if (getPreProcessShellCmd() != null) {
      // 把对象加入参数管理，在脚本中可以获得。
      // 数据源开始取数据，在设置了预处理脚本的情况下，有可修改的机会。
      ShellParameter shellParam = ShellParameter.getInstance();
      // The group must be registered before execute, because the script reads it from the
      // parameter instance rather than from an argument.
      shellParam.registerValueGroup(valueGroup);
      ShellTool.execute(getPreProcessShellCmd(), shellParam);
    }
  }
  
  /**
   * 后处理：执行对应的脚本
   * @param valueGroup 原本值组。
   */
  protected void postprocessing(ValueGroup valueGroup) {
    if (getPostProcessShellCmd() != null) {
      // 把对象加入参数管理，在脚本中可以获得。
      ShellParameter shellParam = ShellParameter.getInstance();
      shellParam.registerValueGroup(valueGroup);
      ShellTool.execute(getPostProcessShellCmd(), shellParam);
    }
  }

  private ValueGroup formatSwitch(ValueGroup valueGroup){
      return valueGroup;
  }
  
  public boolean isCombined() {
    return false;
  }
  
  public List getChildren() {
    return new ArrayList();
  }
  
  /**
   * A single source has no children, so callers should check isCombined before adding or removing;
   * getChildren gives a fresh empty list each time.
   */
  public void add(DataSource dataSource) {
    throw new RuntimeException("Single data source Can not add child.");
  }
  
  public void remove(DataSource dataSource) {
    throw new RuntimeException("Single data source Can not remove child.");
  }
  
  private void processOddMathOperator(ValueGroup originalValueGroup) {
  	// The count is read once. Each value's text goes through the manager's calculate, and the
  	// result's toString replaces it in place, so the group keeps its size and order.
  	int count = originalValueGroup.valueCount();
		for (int i = 0; i < count; i++) {
			Value originalValue = originalValueGroup.getValue(i);
			String value = getOddMathOperMgr().calculate(originalValue.getValue()).toString();
			originalValue.setValue(value);
		}
  }
  
  // 这里是把运算符加到“奇数次”的操作当中。
  public void addOddMathOper(OddMathOperator op) {
  	getOddMathOperMgr().addOper(op);
  }
  
  public void removeOddMathOper(OddMathOperator op) {
  	getOddMathOperMgr().removeOper(op);
  }
  
  // 这里是把运算符加到“偶数次”的操作当中，对于Single数据源，他不认为设置偶数次运算。
  public void addEvenMathOper(EvenMathOperator op) {
  	// Binary operators combine several groups, which a single source never has, so they are
  	// ignored here and getEvenMathOperMgr returns null.
  	return;
  }
  
  public void removeEvenMathOper(EvenMathOperator op) {
  	return;
  }
  
  /**
   * 构建数据源所得到的原始列表
   */
  private ValueGroup buildValueGroup() {
    ValueGroup valueGroup = null;
    List originalData = buildOriginalData();
    // The raw data is printed before conversion only when the debug flag is on.
    debug(originalData);
    valueGroup = conversionOriginalData(originalData);
    return valueGroup;
  }
  
  private void debug(List originalData) {
    if (Debug.DEBUG_PRINT_DATASOURCE_ORIGINALDATA) {
      System.err.println("数据源生成的原始数据为 = " + originalData);
    }
  }
  
  /**
   * Subclasses supply raw values; conversionOriginalData reads each element as its text.
   */
  public abstract List buildOriginalData();
  
  public ParameterParser getParser() {
    return parser;
  }
  
  protected ValueGroup conversionOriginalData(List originalData) {
    ValueGroup valueGroup = null;
    valueGroup = ElementFactory.createValueGroup();
    // Example: a raw list [1, 2.5] becomes two Values "1" and "2.5". An empty list gives an empty
    // group, and a null element makes toString throw.
    for (int i = 0; i < originalData.size(); i++) {
      // SQL sources hand on DataUnit cells; each element is read through toString.
      String originalValue = originalData.get(i).toString();
      Value val = ElementFactory.createValue();
      val.setValue(originalValue);
      valueGroup.addValue(val);
    }
    return valueGroup;
  }
  
  public void setParameterParser(ParameterParser parser) {
    // Subclasses read the parser through getParser when the data is built, so a new parser takes
    // effect on the next getValueGroup.
    this.parser = parser;
  }

  public OddMathOperMgr getOddMathOperMgr() {
    return oddOperMgr;
  }
  
  public EvenMathOperMgr getEvenMathOperMgr() {
    return null;
  }
  
  public void setPreProcessShellCmd(String preProcessShellCmd) {
    this.preProcessShellCmd = preProcessShellCmd;
  }

  public String getPreProcessShellCmd() {
    return preProcessShellCmd;
  }

  public void setPostProcessShellCmd(String postProcessShellCmd) {
    this.postProcessShellCmd = postProcessShellCmd;
  }

  public String getPostProcessShellCmd() {
    return postProcessShellCmd;
  }
}
