/*
 * Draws a vertical stacked bar chart with one bar per station listed in an XML config file. Each
 * bar is split into seven series: current output, headroom and over-limit, plus four capacity
 * totals built from realtime database tables. createDataset drives everything. It re-parses the
 * XML for colours, stations and key ids, reads each station's values and units through DataClient,
 * then refills the single DefaultCategoryDataset the chart was built on, so the chart redraws in
 * place. createDataset must run before createChart because the series colours come from colorList,
 * which the parse fills. A java.util.Timer repeats the rebuild every 30 seconds on the Swing event
 * thread.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

/**
 *<p>
 *场站信息面板(堆叠图)
 *</p>
 */
public class SubStationInfoPanel extends EmbeddablePanel{
	/**
	 * Read on every refresh, not once, so edits to this file show at the next 30-second rebuild;
	 * the path is the system working directory plus conf/cfgfiles/.
	 */
	private String substationFilePath = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/" + "substationconfig_3.0.xml";		//场站配置文件的路径
	/**
	 * Rebuilt from scratch by each parse; a station whose values fail to parse is left out.
	 */
	private List<SubStationBean> substationList = null;
	/**
	 * Maps a device_id string to 1, 2 or 3 as set in getTokenList; units absent from it get flag 0
	 * and add to no series.
	 */
	private Map<String, Integer> tokenMap = null;
	/**
	 * Null while no refresh is running.
	 */
	private Timer timer = null;
	/**
	 * The one dataset instance handed to the chart; createDataset clears and refills it, so
	 * assigning a new object here would leave the chart drawing the old one.
	 */
	private DefaultCategoryDataset localDefaultCategoryDataset = null;
	/**
	 * Bar colours from the XML barcolor section in series order; indices 0 to 6 are read by
	 * createLegendItems.
	 */
	private List<Color> colorList = null;

	/**
	 * Builds the chart, then starts the refresh, so the first timed rebuild comes 30 seconds after
	 * construction.
	 */
	public SubStationInfoPanel(){
		localDefaultCategoryDataset = new DefaultCategoryDataset();
		JPanel jpanel = createChartPanel();
		this.setLayout(new BorderLayout());
		this.add(jpanel, BorderLayout.CENTER);
		startRefresher();
	}
	/**
	 * 设置不同状态下的图例的说明和颜色
	 * @param stackedbarrenderer
	 * @return
	 */
	
	private LegendItemCollection createLegendItems(ExtendedStackedBarRenderer stackedbarrenderer){ 
		// Index i of colorList paints series i. This matches the bars only because createDataset
		// adds the seven row keys in this same order for every station. At least seven colours are
		// needed, or get throws IndexOutOfBoundsException.
		LegendItemCollection legenditemcollection = new LegendItemCollection();
		LegendItem legenditem = new LegendItem("当前出力" , "当前出力", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(0)); 
		stackedbarrenderer.setSeriesPaint(0, colorList.get(0));//当前出力
		LegendItem legenditem1 = new LegendItem("裕度", "裕度", null, null,Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(1)); 
		stackedbarrenderer.setSeriesPaint(1, colorList.get(1));//裕度
		LegendItem legenditem2 = new LegendItem("越限", "越限", null, null,Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(2));
		stackedbarrenderer.setSeriesPaint(2, colorList.get(2));//越限
		LegendItem legenditem3 = new LegendItem("受阻","受阻", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(3));
		stackedbarrenderer.setSeriesPaint(3, colorList.get(3));//受阻
		LegendItem legenditem4 = new LegendItem("停备","停备", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(4));
		stackedbarrenderer.setSeriesPaint(4, colorList.get(4));//停备
		LegendItem legenditem5 = new LegendItem("临修","临修", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(5));
		stackedbarrenderer.setSeriesPaint(5, colorList.get(5));//临修
		LegendItem legenditem6 = new LegendItem("计修", "计修", null, null, Plot.DEFAULT_LEGEND_ITEM_BOX, colorList.get(6));
		stackedbarrenderer.setSeriesPaint(6, colorList.get(6));//计修
		legenditemcollection.add(legenditem);
		legenditemcollection.add(legenditem1);
		legenditemcollection.add(legenditem2);
		legenditemcollection.add(legenditem3);
		legenditemcollection.add(legenditem4);
		legenditemcollection.add(legenditem5);
		legenditemcollection.add(legenditem6);
		return legenditemcollection; 
	}
	/**
	 * createDataset runs first so colorList is filled when createChart builds the legend and
	 * series colours.
	 */
	public JPanel createChartPanel(){
		createDataset();
		JFreeChart jfreechart = createChart(localDefaultCategoryDataset);
		return new ChartPanel(jfreechart);
	}

	private JFreeChart createChart(CategoryDataset categorydataset){
		// Empty title and axis labels; the legend and tooltip flags are on, though the legend is
		// hidden on the next line.
		JFreeChart jfreechart = ChartFactory.createStackedBarChart("", "", "", categorydataset, PlotOrientation.VERTICAL, true, true, false);

	    jfreechart.getLegend().setVisible(false);//设置图例的可见性  
	    
	    CategoryPlot categoryplot = (CategoryPlot)jfreechart.getPlot();
	    categoryplot.setBackgroundPaint(new Color(26, 42, 57));
	    
	    //这里修改堆叠图的最大值
	    categoryplot.getRangeAxis().setRange(0.0, 3500.0);
	    
	    //这里修改堆叠图里的Y轴坐标间距
	    NumberTickUnit n = new NumberTickUnit(500);
	    ((NumberAxis)categoryplot.getRangeAxis()).setTickUnit(n);
	    
	    // With pattern "#" a tick value of 1500.0 prints as 1500, with no decimals.
	    DecimalFormat decimalformat = new DecimalFormat("#");
	    ((NumberAxis)categoryplot.getRangeAxis()).setNumberFormatOverride(decimalformat);

	    ExtendedStackedBarRenderer stackedbarrenderer =  new ExtendedStackedBarRenderer();
	    //不显示标签
	    stackedbarrenderer.setBaseItemLabelsVisible(false);
	    // A label generator is set though labels are hidden, so showing labels later only needs
	    // the visibility flag.
	    stackedbarrenderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
	    //设置鼠标停靠在该柱形上显示的提示
	    stackedbarrenderer.setBaseToolTipGenerator(new StandardCategoryToolTipGenerator());
	    categoryplot.setRenderer(stackedbarrenderer);
	   
	    //图例颜色从xml中读取
	    categoryplot.setFixedLegendItems(createLegendItems(stackedbarrenderer));
		categoryplot.getDomainAxis().setTickLabelFont(new java.awt.Font("微软雅黑", Font.PLAIN, 17));
		categoryplot.getRangeAxis().setTickLabelFont(new java.awt.Font("微软雅黑", Font.PLAIN, 17));
		
		//设置X坐标与第一个条形图的距离，此处为总长的多少	
		categoryplot.getDomainAxis().setLowerMargin(0.05D);
		
	    categoryplot.setSpecialBackgroundForLine(false);
	    categoryplot.setDomainGridlinesVisible(false);
	    categoryplot.setRangeGridlinesVisible(true);
	    
	    //设置坐标轴的线的颜色
	    categoryplot.getRangeAxis().setAxisLinePaint(new Color(102, 102, 102));
	    categoryplot.getDomainAxis().setAxisLinePaint(new Color(102, 102, 102));
	    
	    //设置坐标轴的线的宽度
	    categoryplot.getRangeAxis().setAxisLineStroke(new BasicStroke(1));
	    categoryplot.getDomainAxis().setAxisLineStroke(new BasicStroke(1));
	    
	    //设置是否隐藏X轴的刻度
	    categoryplot.getDomainAxis().setTickMarksVisible(false);
	    
	    // Auto range stays off so the axis holds at 0–3500 in steps of 500 on every refresh
	    // instead of rescaling to the data; a stack taller than 3500 runs past the top.
	    categoryplot.getRangeAxis().setAutoRange(false);
	    //隐藏X轴的字
	    categoryplot.getDomainAxis().setTickLabelsVisible(false);
	    //显示X轴坐标线
	    categoryplot.getDomainAxis().setAxisLineVisible(true);
	    //修改Y轴文字颜色
	    categoryplot.getRangeAxis().setTickLabelPaint(new Color(255, 255, 217));
	    jfreechart.setBackgroundPaint(Color.BLACK);
		return jfreechart;
	}
	/**
	 * 场站信息数据，分为四种状态和一种空状态的填充物
	 */
	private  void createDataset(){
		// Re-parses the XML and re-reads every value on each call, so colorList, tokenMap and
		// substationList are all fresh before the dataset is refilled.
		setSubStationListByXML();
		// Clearing first drops stations removed from the config; if parsing failed, substationList
		// is empty and the chart goes blank.
		localDefaultCategoryDataset.clear();
		for(SubStationBean bean : substationList){
			// temp is the amount over the limit. For example, current 1200 and maximum 1000 give
			// temp 200, stacked as 1000 current output, 0 headroom and 200 over-limit. With
			// current 800, the else branch stacks 800 output, 200 headroom and 0 over-limit.
			double temp = bean.getCurrentOutput() - bean.getMaximumOutput();
			if(temp > 0){
				// 正常出力stack1 ，最大出力
				localDefaultCategoryDataset.addValue(bean.getMaximumOutput(), "当前出力", bean.getName());
				// 正常出力stack2 ，0
				localDefaultCategoryDataset.addValue(0,"裕度", bean.getName());
				// 正常出力stack3 ，越限出力
				localDefaultCategoryDataset.addValue(temp,"越限", bean.getName());
	        }else{//少于
				// 正常出力stack1， 当前出力
				localDefaultCategoryDataset.addValue(bean.getCurrentOutput(), "当前出力", bean.getName());
				// 正常出力stack2， 裕度
				localDefaultCategoryDataset.addValue(bean.getMaximumOutput() - bean.getCurrentOutput(), "裕度", bean.getName());
				// 正常出力stack3， 0
				localDefaultCategoryDataset.addValue(0,"越限", bean.getName());
			}
				// 分别计算其他状态的容量
				double tepak = 0;
				double review = 0;
				double cut = 0;
				
				// Each unit's mvarate goes to one total by tokenFlag: 1 to tepak, 2 to review, 3
				// to cut; flag 0 units count nowhere.
				for ( GeneratingUnitBean unit : bean.getGeneratingUnitList() ) {
					if(unit.getTokenFlag() == 1){//计修
						tepak += unit.getMvarate();
					}else if(unit.getTokenFlag() == 2){//临修
						review += unit.getMvarate();
					}else if(unit.getTokenFlag() == 3){//停备
						cut += unit.getMvarate();
					}
				}
				// Within the limit, the four remaining series take their raw totals.
				if(temp <= 0){
					localDefaultCategoryDataset.addValue(bean.getSuffocate(), "受阻", bean.getName());
					localDefaultCategoryDataset.addValue(cut, "停备", bean.getName());
					localDefaultCategoryDataset.addValue(review, "临修", bean.getName());
					localDefaultCategoryDataset.addValue(tepak, "计修", bean.getName());
				}
				else{//大于
					// Over the limit, the overrun temp is taken out of 受阻, 停备, 临修 and 计修 in that
					// order. A running sum Mw grows until it first exceeds temp: that series shows
					// only Mw - temp, earlier ones show 0, later ones their full value. Example:
					// temp 50 with 30, 40, 10, 0 gives 0, 20, 10, 0. If the sum never exceeds
					// temp, all four are 0.
					double Mw = 0;
					int number=0;
					boolean flagMw = false;
					List<Double> list=new ArrayList<>();
					list.add((double) bean.getSuffocate());
					list.add(cut);
					list.add(review);
					list.add(tepak);
					for(Double mw : list){
						number++;
						Mw += mw;
						// If Mw equals temp exactly, that series gets 0 and the next gets Mw -
						// temp, which is its full value, so the result is the same.
						if((Mw > temp) && flagMw == false ){
							double newMw = Mw - temp;
							localDefaultCategoryDataset.addValue(newMw,
										getType(number), bean.getName());
							// The flag flips only once, so every later item shows its full value.
							flagMw = !flagMw;
						}
						else if(flagMw == false ){
							localDefaultCategoryDataset.addValue(0,
									getType(number), bean.getName());
						}
						else if(flagMw != false){
							localDefaultCategoryDataset.addValue(mw,
									getType(number), bean.getName());
						}
					}
							
				}
			}

	}

    /**
     * Maps list position 1 to 4 from the over-limit branch of createDataset to its series key, in
     * the same order the list was built; any other value gives an empty key.
     */
    private String getType(int i){
		if(i==4){return "计修";}
		else if(i==3){return "临修";}
		else if(i==2){return "停备";}
        else if(i==1){return "受阻";}
        else return "";
		
	}
	/**
	 * 解析xml文件信息，主要为各场站基础信息
	 */
    private void setSubStationListByXML(){
    	// tokenMap is rebuilt first because getGeneratingUnits, called per station below, looks
    	// units up in it.
    	getTokenList();
    	// 解析xml
    	File configFile = new File(substationFilePath);
		SAXBuilder builder = new SAXBuilder();
		// 不解析外部实体
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		// Reset before parsing so an unreadable file yields an empty station list rather than the
		// previous one.
		substationList = new ArrayList<SubStationBean>();
		try {
			doc = builder.build(configFile);
			Element root = doc.getRootElement();
			List<Element> elementList = root.getChildren("station");
			// 获取堆叠图各种状态的颜色信息
			List<Element> colorElements = root.getChild("barcolor").getChildren("color");
			colorList = new ArrayList<Color>();
			for(Element element:colorElements){
				String tempColor = element.getAttributeValue("cr");
				String[] colorsplit = tempColor.split(",");
				colorList.add(new Color(Integer.parseInt(colorsplit[0]), Integer.parseInt(colorsplit[1]), Integer.parseInt(colorsplit[2])));
			}
			String tempValue = "";
			for(Element e : elementList){
				// Errors are caught per station: a bad number, a keyid with too few parts, or an
				// empty value from getValueByKey skips only this station.
				try {
				String temp[] = null;
				SubStationBean stationBean = new SubStationBean();
				String desc = e.getAttributeValue("desc");
				// 场站名称name
				stationBean.setName(desc);
				String areaID = e.getAttributeValue("area");
				String keyID = e.getAttributeValue("keyid");
				// keyid holds three comma-separated parts; parts 0 and 2 become shorts and part 1
				// an int, passed to KeyID in the order 0, 2, 1.
				temp = keyID.split(",");
				// keyID
				KeyID id = null;
				// A non-empty area attribute selects the five-argument KeyID with "local" and the
				// area as a short; a missing or empty one selects the three-argument form.
				if(!"".equals(areaID) && null != areaID){
					id = new KeyID("local", Short.parseShort(temp[0]), Short.parseShort(areaID), Short.parseShort(temp[2]), Integer.parseInt(temp[1]));
				}else{
					id = new KeyID(Short.parseShort(temp[0]), Short.parseShort(temp[2]), Integer.parseInt(temp[1]));
				}
				stationBean.setStationID(id.getKeyID());
				// 装机容量 installedCapacity
				areaID = e.getChild("installedcapacity").getAttributeValue("area");
				tempValue = e.getChild("installedcapacity").getAttributeValue("keyid");
				if(!"".equals(areaID) && null != areaID){
					stationBean.setInstalledCapacity(Float.parseFloat(getValueByKey(tempValue, areaID)));
				}else{
					stationBean.setInstalledCapacity(Float.parseFloat(getValueByKey(tempValue)));
				}
				// 正常出力限制 maximumOutput
				areaID = e.getChild("maximumoutput").getAttributeValue("area");
				tempValue = e.getChild("maximumoutput").getAttributeValue("keyid");
				if(!"".equals(areaID) && null != areaID){
					stationBean.setMaximumOutput(Float.parseFloat(getValueByKey(tempValue, areaID)));
				}else{
					stationBean.setMaximumOutput(Float.parseFloat(getValueByKey(tempValue)));
				}
				// 当前出力限制 currentOutput
				areaID = e.getChild("currentoutput").getAttributeValue("area");
				tempValue = e.getChild("currentoutput").getAttributeValue("keyid");
				if(!"".equals(areaID) && null != areaID){
					stationBean.setCurrentOutput(Float.parseFloat(getValueByKey(tempValue, areaID)));
				}else{
					stationBean.setCurrentOutput(Float.parseFloat(getValueByKey(tempValue)));
				}
				// 受阻 suffocate
				areaID = e.getChild("suffocate").getAttributeValue("area");
				tempValue = e.getChild("suffocate").getAttributeValue("keyid");
				if(!"".equals(areaID) && null != areaID){
					stationBean.setSuffocate(Float.parseFloat(getValueByKey(tempValue, areaID)));
				}else{
					stationBean.setSuffocate(Float.parseFloat(getValueByKey(tempValue)));
				}

				// The station's KeyID string is the st_id filter used for its units.
				stationBean.setGeneratingUnitList(getGeneratingUnits(stationBean.getStationID()));
				substationList.add(stationBean);
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
					ex.printStackTrace();
				}
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    /**
     * 根据stationID查询出该场站下的发电机组
     * @param stationID --在generatingunit表中按st_id查询该场站下的机组
     * @return
     */
    private Vector<GeneratingUnitBean> getGeneratingUnits(String stationID){
    	// Reads id and mvarate for each generatingunit row whose st_id matches; each row is a
    	// Vector of DataUnit in the column order of conditions.
    	Vector<GeneratingUnitBean> list = new Vector<GeneratingUnitBean>();
    	try {
			Vector conditions = new Vector();
			conditions.add("id");
			conditions.add("mvarate");
    		Vector ret = DataClient.RTDBRead("local,realtime,scada,null", "generatingunit", conditions, "st_id", stationID);
    		for(Object o: ret){
    			Vector temp = (Vector)o;
    			String name = ((DataUnit)temp.get(0)).toString();
    			float mva_rate = Float.parseFloat(((DataUnit)temp.get(1)).toString());
    			// Units with no matching token get flag 0, so their capacity adds to no series.
    			if(tokenMap.containsKey(name)){
    				int tokenflag = tokenMap.get(name);
    				list.add( new GeneratingUnitBean(mva_rate,tokenflag) );
    			}
    			else
    				list.add( new GeneratingUnitBean(mva_rate,0) );
    		}
    		return list;
    	} catch (MidLayerAccessException e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    /**
     * 从token_info表中取出device_id和token_no之间的关系
     * 再从token_define中取出token_no对应的关系
     */
    private void getTokenList(){
    	// A fresh map on each refresh, so tokens removed from the database stop counting.
    	tokenMap = new HashMap<String, Integer>();
    	Vector conditions1 = new Vector();
    	conditions1.add("token_no");
    	conditions1.add("device_id");
    	Vector token_info = new Vector();
    	try{
    		// A failed read leaves the empty vector, so no device gets a flag.
    		token_info = DataClient.RTDBRead("local,realtime,scada,null", "token_info", conditions1);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	Vector token_define = new Vector();
    	Vector conditions2 = new Vector();
    	try {
    		conditions2.clear();
    		conditions2.add("token_no");
    		conditions2.add("name");
			token_define = DataClient.RTDBRead("local,realtime,scada,null", "token_define", conditions2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	// Joins the two tables on token_no, compared as strings. Only the names 计修, 临修 and 停备 are
    	// mapped, to 1, 2 and 3. A device with several such tokens keeps the last match in loop
    	// order, because put overwrites.
    	for(Object o1 :token_info){
    		for(Object o2 : token_define){
    			Vector t1 = (Vector)o1;
    			Vector t2 = (Vector)o2;
    			String tn1 = t1.get(0).toString();
    			String tn2 = t2.get(0).toString();
    			if(tn1.equals(tn2)){
    				String name = t2.get(1).toString();
    				if("计修".equals(name)){
    					tokenMap.put(t1.get(1).toString(), 1);
    				}
    				else if("临修".equals(name)){
    					tokenMap.put(t1.get(1).toString(), 2);
    				}
    				else if("停备".equals(name)){
    					tokenMap.put(t1.get(1).toString(), 3);
    				}
    			}
    		}
    	}
    }
    /**
     * Reads one realtime value by a three-part keyid string, built into KeyID as in the parse. It
     * returns the value's text, or "" if the id does not parse or the read fails. A keyid with
     * fewer than three parts throws out to the per-station catch.
     */
    private String getValueByKey(String keyIDStr){
    	String value = "";
    	String[] temp = keyIDStr.split(",");
    	try {
			DataUnit ret = DataClient.RTDBRead("local,realtime,scada,null", 
					new KeyID(Short.parseShort(temp[0]), Short.parseShort(temp[2]), Integer.parseInt(temp[1])));
			value = ret.toString();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	return value;
    }
    
    /**
     * Same as the one-argument form, but builds the five-argument KeyID with "local" and the given
     * area.
     */
    private String getValueByKey(String keyIDStr, String areaID){
    	String value = "";
    	String[] temp = keyIDStr.split(",");
    	try {
			DataUnit ret = DataClient.RTDBRead("local,realtime,scada,null", 
					new KeyID("local", Short.parseShort(temp[0]), Short.parseShort(areaID), Short.parseShort(temp[2]), Integer.parseInt(temp[1])));
			value = ret.toString();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	return value;
    }
	/**
	 * 内部类，描述每个场站的基本信息
	 */
	class SubStationBean{
		private String name = "";//场站名称
		private float installedCapacity = 0;//装机容量
		private float maximumOutput = 0;//正常出力
		private float currentOutput = 0;//当前出力
		private float suffocate = 0;// 受阻
		private String stationID = "";
		/**
		 * Replaced through setGeneratingUnitList by the units read for the station.
		 */
		private Vector<GeneratingUnitBean> generatingUnitList;
		
		public SubStationBean(){
			generatingUnitList = new Vector<GeneratingUnitBean>();
		}
		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public float getInstalledCapacity() {
			return installedCapacity;
		}

		public void setInstalledCapacity(float installedCapacity) {
			this.installedCapacity = installedCapacity;
		}

		public float getMaximumOutput() {
			return maximumOutput;
		}

		public void setMaximumOutput(float maximumOutput) {
			this.maximumOutput = maximumOutput;
		}

		public float getCurrentOutput() {
			return currentOutput;
		}

		public void setCurrentOutput(float currentOutput) {
			this.currentOutput = currentOutput;
		}


		public float getSuffocate() {
			return suffocate;
		}

		public void setSuffocate(float suffocate) {
			this.suffocate = suffocate;
		}


		public String getStationID() {
			return stationID;
		}

		public void setStationID(String stationID) {
			this.stationID = stationID;
		}

		public Vector<GeneratingUnitBean> getGeneratingUnitList() {
			return generatingUnitList;
		}

		public void setGeneratingUnitList(
				Vector<GeneratingUnitBean> generatingUnitList) {
			this.generatingUnitList = generatingUnitList;
		}

	}
	/**
	 * 内部类，描述每个机组的基本信息
	 */
	class GeneratingUnitBean{
		private float mvarate = 0;
		private int tokenFlag = 0;
		public GeneratingUnitBean(float mvarate0,int tokenFlag0){
			mvarate = mvarate0;
			tokenFlag = tokenFlag0;
		}
		public float getMvarate() {
			return mvarate;
		}
		public void setMvarate(float mvarate) {
			this.mvarate = mvarate;
		}
		public int getTokenFlag() {
			return tokenFlag;
		}
		public void setTokenFlag(int tokenFlag) {
			this.tokenFlag = tokenFlag;
		}
	}
	/**
	 * Runs on the Timer's background thread, so it only queues createDataset onto the Swing event
	 * thread, where the dataset the chart listens to is changed.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					createDataset();
				}
			});
		}
	}
    
	@Override
	public void startRefresher() {
		timer = new Timer();
		// First run 30 seconds from now, then every 30 * 1000 ms at a fixed delay.
		timer.schedule(new RefreshTask(), new Date(new Date().getTime() + 30 * 1000), 30 * 1000);
	}

	@Override
	public void stopRefresher() {
		// Cancelling and nulling lets a later startRefresher create a new Timer.
		if ( timer != null ) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * This panel ignores properties, sizing and scaling: these overrides do nothing, and getScaleX
	 * and getScaleY report 0.
	 */
	public void setProperty(String propertyName, Object value) {
	}
	
	@Override
	public void setProperties(ObjectProperties props) {
	}

	@Override
	public void initPanelEveryTime() {
	}

	@Override
	public void setImageSize(float frameWidth, float frameHeight) {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
	}

	@Override
	public void setScale(float scalex, float scaley) {
	}

	@Override
	public void setScaleX(float scalex) {
	}

	@Override
	public void setScaleY(float scaley) {
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	/**
	 * No configuration panel is offered, so callers get null.
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	/**
	 * Stand-alone view in a 640x480 window; closing it exits the JVM, and it needs the config file
	 * and database like any other use.
	 */
	public static void main(String[] args) {
		JFrame jframe = new JFrame();

		jframe.setSize(new Dimension(640, 480));
		jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jframe.setLayout(new BorderLayout());
		jframe.setContentPane(new SubStationInfoPanel());
		jframe.setVisible(true);
	}

}
