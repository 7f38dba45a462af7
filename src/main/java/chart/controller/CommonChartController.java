/*
 * Connects a chart view to its parameter, data and scripting collaborators. The constructor builds
 * the parameter manager, a parser over it, the source collection, statistic, display manager,
 * write-back handler and click-script handler; the caller sets the view afterwards. startup
 * creates an engine that matches the view's data and refresh types, subscribes the controller to
 * parameter changes and starts the engine. After that, parameter changes make the engine refresh
 * view data, and shutdown stops the engine and empties XY time series. Most other methods forward
 * to the view or the engine, so they need setChartView and startup first.
 */
package chart.controller;

import chart.allchart.AbstractPanel;
import chart.allchart.AbstractXYPanel;
import chart.data.collection.SourceCollection;
import chart.data.collection.SourceCollectionFactory;
import chart.data.engine.Engine;
import chart.data.engine.EngineFactory;
import chart.data.observe.ParameterObservable;
import chart.data.observe.StatisticObserver;
import chart.data.statistic.Statistic;
import chart.data.statistic.StatisticFactory;
import chart.keyeventshell.KeyEventShell;
import chart.keyeventshell.KeyEventShellActionAble;
import chart.parameter.ParameterFactory;
import chart.parameter.ParameterManager;
import chart.parameter.category.Parameter;
import chart.parameter.category.SystemParameter;
import chart.parameter.parser.ParameterParser;
import chart.parameter.parser.ParameterParserFactory;
import chart.ui.ChartConfigDialog;
import chart.ui.Manager;
import chart.view.View;
import chart.writeback.ShellWriteBack;
import chart.writeback.WriteBackAble;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.jfree.data.time.TimeSeries;

/**
 * <p>Title: This is a class includes much common information of the chart.
 * This is often called by other Classes <p> to start monitoring data.
 * if you want to expand the initialization information,
 *  you can alter the constructions method </p>
 */

public class CommonChartController implements ChartController{

	private static final long serialVersionUID = -3524125431454244378L;

	private View chartView = null;
	
	/**
	 * This field is not serialized, so it is null after deserialization. Because createEngine only
	 * builds an engine when this is null, the next startup recreates it.
	 */
	private transient Engine  engine = null;
	
	private ParameterManager parameterManager = null;
	private ParameterParser parameterParser = null;
	
	private SourceCollection collection = null;
	
	private Manager manager = null;
	private  Statistic statistic = null;
	
	//图表数据回写
	private WriteBackAble writeback = null;
	
	//图表点击事件响应
	private KeyEventShellActionAble keyevenetshell = null;
	
	
	//plot-index
	int plotIndex;
	//--get serie-index
	public int getSeriesIndex() {
		return seriesIndex;
	}
	//--set serie-index
	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}
	int seriesIndex;
	
	
	public CommonChartController(){
		init();
	}

	/**
	 * The order matters: the parser is built from the manager, so the manager must be set first.
	 * The collection factory receives this controller while it is still being constructed.
	 */
	private void init(){

		setParameterManager(ParameterFactory.getParameterManager());
		setParameterParser(ParameterParserFactory.createParameterParser(this.getParameterManager()));
		
		SourceCollectionFactory collectionFactory = SourceCollectionFactory.getSourceCollectionFactory();
		setCollection(collectionFactory.factroy(this));
		
		setStatistic(StatisticFactory.createStatistic());
		setManager(new Manager());
		
		setWriteback(new ShellWriteBack());
		
		setKeyEventShell(new KeyEventShell());
	}

	public View getChartView() {
		return chartView;
	}

	public void setChartView(View chartView) {
		this.chartView = chartView;
	}
	
	public SourceCollection getCollection() {
		return collection;
	}
	
	public void setCollection(SourceCollection collection) {
		this.collection = collection;
	}

	public Engine getEngine() {
		return engine;
	}

	private void setEngine(Engine engine) {
		this.engine = engine;
	}

	public ParameterManager getParameterManager() {
		return parameterManager;
	}

	public void setParameterManager(ParameterManager parameterManager) {
		this.parameterManager = parameterManager;
	}

	public ParameterParser getParameterParser() {
		return parameterParser;
	}

	public void setParameterParser(ParameterParser parameterParser) {
		this.parameterParser = parameterParser;
	}

	public Manager getManager() {
		return manager;
	}

	private void setManager(Manager manager) {
		this.manager = manager;
	}

	/**
	 * Needs the engine, which exists only after startup.
	 */
	public void setViewData(){
		this.getEngine().setViewData();
	}

	/**
	 * The engine is stopped but kept. Because createEngine skips when an engine already exists, a
	 * later startup reuses the same engine.
	 */
	public void shutdown() {
		if(this.getEngine()!=null)
			this.getEngine().shutdown();
		
		this.clearChart();
	}

	/**
	 * The engine is created before the controller subscribes to the manager, so that update can
	 * already reach it. The view must be set and must be an AbstractPanel.
	 */
	public void startup() {
		
		createEngine();
		
		this.getParameterManager().addObserver(this);
		this.getEngine().startup();
	}

	public Statistic getStatistic() {
		return statistic;
	}

	private void setStatistic(Statistic statistic) {
		this.statistic = statistic;
	}

	public void addToOwner(JComponent owner, Object formatSign){
		this.getChartView().addToOwner(owner, formatSign);
	}

	public void setViewBounds(int x, int y, int width, int height) {
		this.getChartView().setViewBounds(x, y, width, height);
	}

	public synchronized void deleteObservers(){
		this.getEngine().deleteObservers();
	}

	public synchronized void addObserver(StatisticObserver statisticObserver){
		this.getEngine().addObserver(statisticObserver);
	}

	public synchronized void deleteObserver(
		StatisticObserver statisticObserver){
		this.getEngine().deleteObserver(statisticObserver);
	}

	public View config(JFrame frame) {
		ChartConfigDialog dialog = new ChartConfigDialog(this,frame);
		dialog.setVisible(true);
		return dialog.getChartPanel();
	}

	// 数据类型 1 为实时, 2 为历史; 刷新类型 0 时刷新间隔以秒计
	private void createEngine(){
		// For example, data type 1 with refresh type 0 and interval 5 passes 5000 to the realtime
		// engine. Other refresh types pass the interval unchanged. Data type 2 builds a historical
		// engine with no interval. Any other data type leaves the engine null.
		if(getEngine() == null){
			AbstractPanel av = (AbstractPanel)getChartView();
			if(av.getData_TYPE()==1){
				if(av.getRefreshType()==0){
					setEngine(EngineFactory.createRealtimeEngine(this.getChartView(),this.getCollection(),av.getRefreshInterval()*1000,this.getStatistic(),this.getParameterManager()));
				}
				else{
					setEngine(EngineFactory.createRealtimeEngine(this.getChartView(),this.getCollection(),av.getRefreshInterval(),this.getStatistic(),this.getParameterManager()));
				}
			}
			else if(av.getData_TYPE()==2){
				setEngine(EngineFactory.createHisDataEngine(this.getChartView(),this.getCollection(),this.getStatistic(),this.getParameterManager()));
			}
		}
	}

	/**
	 * Collects, in listParam order, the names of every parameter that is not a SystemParameter. An
	 * empty parameter list gives an empty Vector.
	 */
	public Vector getObserveParamNames(){
		Vector ret = new Vector();
		List v = getParameterManager().listParam();
		for(int i=0;i<v.size();i++){
			Parameter p = (Parameter)v.get(i);
			if(!(p instanceof SystemParameter)){
				ret.add(p.getName());
			}
		}
		return ret;
	}

	/**
	 * Ignores which parameters changed and refreshes the whole view.
	 */
	public void update(ParameterObservable parameterObservable, Vector dirtyParamSet){
		this.getEngine().setViewData();
	}

	public String getWritebackCmd() {
		return writeback.getWritebackCmd();
	}

	public void setWritebackcmd(String writebackcmd) {
		this.writeback.setWritebackcmd(writebackcmd);		
	}

	/**
	 * Sends exactly what the view currently displays to the write-back handler.
	 */
	public void writeback() {
		List data = this.getChartView().getDisplayData();
		writeback.writeback(data);
	}

	private void setWriteback(WriteBackAble writeback) {
		this.writeback = writeback;
	}


	/**
	 * @return the key event shell command
	 */
	public String getKeyEventShellCmd() {
		return keyevenetshell.getKeyEventShellCmd();
	}


	/**
	 * @param keyeventShellCmd the key event shell command to set
	 */
	public void setKeyEventShellCmd(String keyeventShellCmd) {
		keyevenetshell.setKeyEventShellCmd(keyeventShellCmd);
	}
	
	
	/**
	 * 点击图表的时候，执行相应脚本动作
	 */
	@Override
	public void keyEventAction(double value_x, double value_y) {
		// Runs the click script with the clicked coordinates and the parser. A null result leaves
		// the chart unchanged.
		List result = keyevenetshell.excute(value_x,value_y,parameterParser);
		if(result!=null){
			chartView.setData(result);//返回的数据必须能适应当前的图表样式
		}
	}
	

	private void setKeyEventShell(KeyEventShellActionAble keyEventShell) {
		this.keyevenetshell = keyEventShell;
	}

	public void clearChart() {
		// Only XY panels are cleared, and every series in them is cast to TimeSeries. Other views
		// keep their data.
		if(chartView instanceof AbstractXYPanel){
			AbstractXYPanel v = (AbstractXYPanel)chartView;
			List series = v.getAllSeries();
			for(int i=0;i<series.size();i++){
				TimeSeries series1 = (TimeSeries)series.get(i);
				series1.clear();
			}
		}
	}

	/**
	 * Needs the engine, so call this only after startup.
	 */
	public void registerDataChange(DataChangeListener dataChangeListener) {
		this.getEngine().registerDataChange(dataChangeListener);
	}

	@Override
	public int getPlotIndex() {
		return plotIndex;
	}

	@Override
	public void setPlotIndex(int plotIndex) {
		this.plotIndex = plotIndex;
	}

}
