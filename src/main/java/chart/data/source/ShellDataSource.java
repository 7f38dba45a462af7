/*
 * Obtains raw data by running a script through ShellTool and taking the List it returns.
 * buildOriginalData first resolves parameters in the stored script text. executeShell then runs it
 * either plainly or, when a controller is present, with the chart, chart panel, plot and the
 * controller's plot and series indexes registered in a ShellParameter.
 */
package chart.data.source;

import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.controller.ChartController;
import chart.parameter.parser.ParameterParser;

import java.util.List;

import org.jfree.chart.JFreeChart;

/**
 * <p>Title:脚本数据源 </p>
 *
 * <p>Description:本数据源用于执行一段脚本，并把脚本返回的List作为数据</p>
 *
 */
public class ShellDataSource
    extends AbstractSingleDataSource {

  private static final long serialVersionUID = -5608639731064464840L;

  private String shellStr = null;
  
  //执行脚本时用于向脚本传递图表及序号等参数，为null时不传递
  private ChartController controller;

  /**
   * Has the same effect as modify; both overwrite the script text used on the next build.
   */
  public void setShellStr(String shellStr){
	  this.shellStr = shellStr;
  }
  
  /**
   * 构造函数
   * @param shellStr String
   * @param parser ParameterParser
   * @param controller ChartController
   */
  public ShellDataSource(String shellStr,ParameterParser parser, ChartController controller) {
    super(parser);
    this.controller = controller;
    System.err.println("controller ="+controller);
    this.shellStr = shellStr;
    System.err.println("create shellDataSource");
  }

  /**
   * 执行shell命令行
   * @return List
   */
  @Override
  public List buildOriginalData() {
    return this.executeShell(getParser().parser(this.shellStr));
  }
  
  /**
   * 获取shell的字符串的脚本
   * @return String
   */
  public String getShellStr() {
    return shellStr;
  }

  /**
   * 执行脚本，有控制器时把图表、绘图区以及序号注册到脚本参数中，
   * 脚本应返回List类型，否则返回null
   */
  private List executeShell(String shellStr) {
	  List list = null;
	  Object obj = null;
    // With no controller, nothing is registered and ShellTool receives null as its parameter
    // object.
    if (this.controller == null) {
      //使用默认的脚本引擎来执行
      obj = ShellTool.execute(shellStr, null);
    } else {
      //使用自家的脚本引擎来执行
      ShellParameter para = ShellParameter.getInstance();
      // Walks from the controller through the manager and factory to the panel; every link must be
      // set, or this throws NullPointerException before the script runs.
      JFreeChart chart = this.controller.getManager().
          getFactory().getAbstractPanel().getChart();
      para.registerChart(chart);
      para.registerChartPanel(this.controller.getManager().
                              getFactory().getAbstractPanel().getChartpanel());
      para.registerPlot(chart.getPlot());
      //放入控制器所在host的序号
      para.registerObject("plotIndex", controller.getPlotIndex());
      //放入数据的序号
      para.registerObject("seriesIndex", controller.getSeriesIndex());
      //执行脚本
      obj = ShellTool.execute(shellStr, para);
    }
    
    //判断是否ArrayList（List）类型
    if (obj instanceof List) {
      // Any other result, including null, is reported on stderr and the method returns null, so
      // callers of buildOriginalData must cope with a null list.
      list = (List) obj;
    }
    else {
      System.err.println("脚本返回类型错误!脚本应返回List类型。");
    }
    
    return list;
  }

  /**
   * modify
   *
   * @param shellStr String
   */
  public void modify(String shellStr) {
    this.shellStr = shellStr;
  }
  
  /**
   * getUsedParameter
   *
   * @return List
   * @see DataSource#getUsedParameter()
   */
  @Override
  public List getUsedParameter() {
    // Scans the unresolved script text, the same text that buildOriginalData later parses.
    return getParser().getParamList(getShellStr());
  }
}
