/*
 * Composite data source that merges the value groups of its children. getValueGroup evaluates each
 * child in insertion order and runs the optional pre-processing script over the list of child
 * groups. It then reduces the list to one group with the binary operators, applies the unary
 * operators to each value and runs the optional post-processing script. Parameter queries and
 * parser changes are forwarded to the children.
 */
package chart.data.source;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.data.element.Value;
import chart.data.element.ValueGroup;
import chart.data.operator.manager.EvenMathOperMgr;
import chart.data.operator.manager.MathOperFactory;
import chart.data.operator.manager.OddMathOperMgr;
import chart.data.operator.mathoperator.EvenMathOperator;
import chart.data.operator.mathoperator.OddMathOperator;
import chart.parameter.parser.ParameterParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合数据源，或者说，聚合数据源。 
 */
public final class ComboDataSource implements DataSource {
  
  /** 序列化标志 */
  private static final long serialVersionUID = 5794825012316889975L;
  
  /** 保存数据源的链表 */
  private List childrenList = null;
  
  // 细节分析：两种运算符必须分开 addOddMathOper() 和 addEvenMathOper() 的加到其运算符控制器。
  private OddMathOperMgr oddOperMgr = null;
  /**
   * Reduces the list of child groups to the single group that the unary operators and
   * post-processing then work on.
   */
  private EvenMathOperMgr evenOperMgr = null;
  
  // 预处理处理脚本。
  private String preProcessShellCmd = null;
  // 后处理处理脚本。
  private String postProcessShellCmd = null;
  
  public ComboDataSource() {
    super();
    // Both managers are set in the constructor so the operator methods have one to delegate to.
    initMathOper();
  }
  
  private void initMathOper() {
  	oddOperMgr = MathOperFactory.getOddMathOperMgr();
  	evenOperMgr = MathOperFactory.getEvenMathOperMgr();
  }
  
  private OddMathOperMgr getOddOperMgr() {
  	return oddOperMgr;
  }
  
  private EvenMathOperMgr getEvenOperMgr() {
  	return evenOperMgr;
  }
  
  /**
   * 保存所有子数据源的链表
   */
  private List getChildrenList() {
    // Created on first use, so a new source has no list until a child method touches it.
    if (childrenList == null) {
      childrenList = new ArrayList();
    }
    return childrenList;
  }
  
  // Combine方法
  public boolean isCombined() {
    return true;
  }

  // Combine方法
  public List getChildren() {
    return getChildrenList();
  }

  // Combine方法 -----------------------
  public void add(DataSource dataSource) {
    // Duplicates are not checked, so a child added twice is evaluated twice; remove drops only the
    // first match.
    getChildrenList().add(dataSource);
  }

  // Combine方法 -----------------------
  public void remove(DataSource dataSource) {
    getChildrenList().remove(dataSource);
  }

  // 这里是把运算符加到“奇数次”的操作当中。
  public void addOddMathOper(OddMathOperator op) {
  	getOddOperMgr().addOper(op);
  }
  
  public void removeOddMathOper(OddMathOperator op) {
  	getOddOperMgr().removeOper(op);
  }
  
  // 这里是把运算符加到“偶数次”的操作当中。
  public void addEvenMathOper(EvenMathOperator op) {
  	getEvenOperMgr().addOper(op);
  }
  
  public void removeEvenMathOper(EvenMathOperator op) {
  	getEvenOperMgr().removeOper(op);
  }

  protected void preprocess(List valueGroupList) {
    if (getPreProcessShellCmd() != null) {
      // 把对象加入参数管理，在脚本中可以获得。
      // 数据源开始取数据，在设置了预处理脚本的情况下，有可修改的机会。
      ShellParameter shellParam = ShellParameter.getInstance();
      // The pre-processing script gets the whole list of child groups before they are combined, so
      // it can change each child's values.
      shellParam.registerValueGroupList(valueGroupList);
      ShellTool.execute(getPreProcessShellCmd(), shellParam);
    }
  }
  
  // 后处理：执行对应的脚本
  protected void postprocessing(ValueGroup valueGroup) {
    if (getPostProcessShellCmd() != null) {
      // 把对象加入参数管理，在脚本中可以获得。
      ShellParameter shellParam = ShellParameter.getInstance();
      // Post-processing registers only the combined group, unlike pre-processing.
      shellParam.registerValueGroup(valueGroup);
      ShellTool.execute(getPostProcessShellCmd(), shellParam);
    }
  }
  
  /**
   * Children must be evaluated first, because each child runs its own full pipeline, including its
   * own scripts and operators, before the combined steps start.
   */
  public ValueGroup getValueGroup() {
  	// 得到所有子数据源的记录列表
    List valueGroupList = buildAllValueGroup();
    
    // 预处理
    preprocess(valueGroupList);
    
    // 列表加减运算
    ValueGroup originalValueGroup = processEvenMathOperator(valueGroupList);
    
    // 值加减运算
    processOddMathOperator(originalValueGroup);
    
    // 后处理
    postprocessing(originalValueGroup);
    
    return formatSwitch(originalValueGroup);
  }
  
  private ValueGroup formatSwitch(ValueGroup originalValueGroup){
      return originalValueGroup;
  }
  
  // 奇数次的运算
  private void processOddMathOperator(ValueGroup originalValueGroup) {
  	// The count is read once, and each value's text is replaced in place by the manager's result.
  	int count = originalValueGroup.valueCount();
		for (int i = 0; i < count; i++) {
			Value originalValue = originalValueGroup.getValue(i);
			String value = getOddOperMgr().calculate(originalValue.getValue()).toString();
			originalValue.setValue(value);
		}
  }
  
  // 偶数次的运算
  private ValueGroup processEvenMathOperator(List valueGroupList) {
  	return getEvenOperMgr().calculate(valueGroupList);
  }
  
  // Combine方法-----------------------------------------
  private List buildAllValueGroup() {
    List staticValueGroupList = new ArrayList();
    // A child that is itself combined recurses through its own children here.
    for (int i = 0; i < getChildrenList().size(); i++) {
      DataSource dataSource = (DataSource) getChildrenList().get(i);
      ValueGroup allValueGroup = dataSource.getValueGroup();
      staticValueGroupList.add(allValueGroup);
    }
    return staticValueGroupList;
  }
  
  public OddMathOperMgr getOddMathOperMgr() {
    return oddOperMgr;
  }
  
  public EvenMathOperMgr getEvenMathOperMgr() {
    return evenOperMgr;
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
  
  /**
   * Parameters of all children are concatenated in child order. Duplicates are kept, and no
   * children gives an empty list.
   */
  public List getUsedParameter() {
    List allParams = new ArrayList();
    for (int i = 0; i < getChildrenList().size(); i++) {
      DataSource dataSource = ((DataSource) getChildrenList().get(i));
      allParams.addAll(dataSource.getUsedParameter());
    }
    return allParams;
  }
  
  public void setParameterParser(ParameterParser parser) {
    // The parser is not stored, so only the current children get it; a child added later keeps its
    // own parser.
    for (int i = 0; i < getChildrenList().size(); i++) {
      DataSource dataSource = ((DataSource) getChildrenList().get(i));
      dataSource.setParameterParser(parser);
    }
  }
}
