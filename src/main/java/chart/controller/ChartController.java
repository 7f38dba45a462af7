package chart.controller;

import chart.data.collection.SourceCollection;
import chart.data.engine.Engine;
import chart.data.observe.ParameterObserver;
import chart.data.statistic.Statistic;
import chart.parameter.ParameterManager;
import chart.parameter.parser.ParameterParser;
import chart.ui.Manager;
import chart.view.Configurable;
import chart.view.View;
import chart.view.ViewLayout;

import java.io.Serializable;

/**
 * <p>Title: ChartController</p>
 * <p>Description: This is a interface.You can define the some actions of the chart  </p>
 */

public interface ChartController extends Configurable, ViewLayout, Serializable, Engine, ParameterObserver{

	/**
	 * 取ChartView
	 * @return
	 */
	public View getChartView();
	
	/**
	 * 设置ChartView
	 * @param chartView
	 */
	public void setChartView(View chartView);
	
	
	/**
	 * get a ParameterManager
	 * @return
	 */
	public ParameterManager getParameterManager();
	/**
	 * set the ParameterManager
	 * @param parameterManager
	 */
	public void setParameterManager(ParameterManager parameterManager);
	
	
	/**
	 * get a ParameterParser
	 * @return
	 */
	public ParameterParser getParameterParser();
	/**
	 * to set a ParameterParser
	 * @param parameterParser
	 */
	public void setParameterParser(ParameterParser parameterParser);
	
	
	/**
	 * get a SourceCollection.
	 * @return
	 */
	public SourceCollection getCollection();
	
	/**
	 * These setters only store values; the implementation builds every collaborator itself in its
	 * constructor.
	 */
	public void setCollection(SourceCollection collection);
	
	/**
	 * 需要图表显示数据的引入显示器
	 * @return
	 */
	public Manager getManager();
	
	/**
	 * 取数据统计
	 * @return
	 */
	public Statistic getStatistic();

	/**
	 * 图表数据回写
	 */
	public void writeback();

	/**
	 * Script run by writeback(). The matching setter is spelled setWritebackcmd with a lower-case
	 * c, and implementations must keep both names.
	 */
	String getWritebackCmd();

	void setWritebackcmd(String writebackcmd);
	
	
	String getKeyEventShellCmd();

	void setKeyEventShellCmd(String keyEventShellCmd);
	
	/**
	 * Runs the key event script for the clicked x, y. In CommonChartController a non-null result
	 * replaces the view's data.
	 */
	void keyEventAction(double x, double y);
	
	/**
	 * Plot and series indexes are only stored. Nothing shown reads them, and an unset index is
	 * zero.
	 */
	void setPlotIndex(int plotIndex);
	
	int getPlotIndex();
	
	void setSeriesIndex(int seriesIndex);
	
	int getSeriesIndex();
	
}
