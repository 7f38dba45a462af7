/*
 * Keeps the objects a chart script needs in one table per instance. Typed register methods store a
 * plot, panel, chart, data list, statistic, value groups, a string value or an AbstractPanel under
 * fixed string keys, and matching getters read them back with a cast. ShellTool binds an instance
 * into a BeanShell interpreter under the name from getParameterSign, so a script reads the same
 * slots that Java code registered beforehand. The static allMyValue map is shared by all callers.
 */
package chart.beanSell;

import chart.allchart.AbstractPanel;
import chart.data.element.ValueGroup;
import chart.data.statistic.Statistic;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.plot.Plot;

/**
 * <p>Title: This class is used as a parameter tool .</p>
 * <p>Description:
 * In this class ,you can register paramter needed and get the resource
 * registered before ,and it's easy to managed !</p>
 */
public class ShellParameter{
	/**
	 * Created on first use by getHashTable. Because it is a Hashtable, a null key or null value
	 * passed to any register method throws NullPointerException.
	 */
	private Hashtable ht = null;
	
	//全局共享的值表
	public static HashMap<String,Object> allMyValue = new HashMap<String,Object> ();
	/**
	 * Returns the live static map, so a write through it is seen by every caller in the process.
	 */
	public static HashMap<String, Object> getAllMyValue() {
		return allMyValue;
	}

	/**
	 * Scripts run by ShellTool must use this exact identifier to reach the instance.
	 */
	private static final String PARAMETER = "parameter";//参数标志　
	
	/**
	 * Each typed register/get pair owns one key. Calling registerObject with the same string, for
	 * example "plot", replaces that typed slot, and a value of the wrong type there makes the
	 * getter throw ClassCastException.
	 */
	private final String KEY_PLOT    = "plot";
	private final String KEY_CHARTPANEL    = "chartpanel";
	private final String KEY_CHART    = "chart";
	private final String KEY_DATA = "data";
	private final String KEY_DATA_STATISTIC = "statistic";
	private final String KEY_VALUEGROUP = "valuegroup";
	private final String KEY_VALUEGROUPLIST = "valuegrouplist";
	private final String KEY_VALUE = "value";
	
	private final String KEY_VALUEGROUP_A = "valuegroupA";
	private final String KEY_VALUEGROUP_B = "valuegroupB";
	
	//AbstractPanel的键
	private final String KEY_AP = "AP";
	
	private void initHashTable(){
		if(ht==null){
			ht = new Hashtable();
		}
	}
	
	private Hashtable getHashTable(){
		if(ht==null){
			initHashTable();
		}
		return ht;
	}
	
	private void register(Object key, Object value) {
		getHashTable().put(key, value);
	}
	
	/**
	 * Works the same as register but is public, for keys beyond the typed slots. A second put with
	 * an equal key overwrites the first.
	 */
	public void registerObject(Object key,Object value){
		getHashTable().put(key, value);
	}
	
	public Object getObject(Object key) {
		return getHashTable().get(key);
	}
	
	public void registerPlot(Plot plot) {
		register(KEY_PLOT, plot);
	}
	
	public Plot getPlot() {
		return (Plot)getHashTable().get(KEY_PLOT);
	}
	
	public void registerChartPanel(ChartPanel chartPanel) {
		register(KEY_CHARTPANEL, chartPanel);
	}
	
	public ChartPanel getChartPanel() {
		return (ChartPanel)getHashTable().get(KEY_CHARTPANEL);
	}
	
	public void registerChart(JFreeChart chart) {
		register(KEY_CHART, chart);
	}
	
	public JFreeChart getChart() {
		return (JFreeChart)getHashTable().get(KEY_CHART);
	}
	
	public void registerData(List data) {
		register(KEY_DATA, data);
	}
	
	public List getData() {
		return (List)getHashTable().get(KEY_DATA);
	}
	
	public void registerDataStatistic(Statistic statistic) {
		register(KEY_DATA_STATISTIC, statistic);
	}
	
	public Statistic getStatistic() {
		return (Statistic)getHashTable().get(KEY_DATA_STATISTIC);
	}

	public void registerValueGroup(ValueGroup valueGroup) {
		register(KEY_VALUEGROUP, valueGroup);
	}
	
	public ValueGroup getValueGroup() {
		return (ValueGroup)getHashTable().get(KEY_VALUEGROUP);
	}
	
	//用于存放ValueGroup的列表
	public void registerValueGroupList(List valueGroupList) {
		register(KEY_VALUEGROUPLIST, valueGroupList);
	}
	
	public List getValueGroupList() {
		return (List)getHashTable().get(KEY_VALUEGROUPLIST);
	}
	
	public void registerValue(String value) {
		register(KEY_VALUE, value);
	}
	
	public String getValue() {
		return (String)getHashTable().get(KEY_VALUE);
	}
	
	public void registerValueGroupA(ValueGroup valueGroup) {
		register(KEY_VALUEGROUP_A, valueGroup);
	}
	
	public ValueGroup getValueGroupA() {
		return (ValueGroup)getHashTable().get(KEY_VALUEGROUP_A);
	}

	public void registerValueGroupB(ValueGroup valueGroup) {
		register(KEY_VALUEGROUP_B, valueGroup);
	}
	
	public ValueGroup getValueGroupB() {
		return (ValueGroup)getHashTable().get(KEY_VALUEGROUP_B);
	}
	
	
	private ShellParameter(){
		
	}	
	
	/**
	 * Each call returns a new, empty instance, so values registered on one instance cannot be seen
	 * through another.
	 */
	public static ShellParameter getInstance(){
		return new ShellParameter();
	}
	
	public static String getParameterSign(){
		return PARAMETER;
	}

	public void registerAbstractPanel(AbstractPanel abstractPanel) {
		register(KEY_AP, abstractPanel);
	}
	
	public AbstractPanel getAbstractPanel() {
		return (AbstractPanel)getHashTable().get(KEY_AP);
	}
	
}
