/*
 * Reads rows for a fixed list of station keys through DataClient, keeps the six with the highest
 * value in element 1 and plots them as a one-series vertical bar chart. The chart runs from 0 to
 * 120, with dashed markers at 80 and 100. The constructor must configure nf, build the dataset and
 * then wrap it in the chart, in that order. A Swing Timer created in the constructor clears and
 * refills that same dataset every 10 seconds once startRefresher is called, and stopRefresher
 * halts it. Most other EmbeddablePanel methods are empty or return 0 or null.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class TopBarPanel  extends EmbeddablePanel{
	 /**
	  * getData and initData take element 0 of each row as the label text and element 1 as the
	  * sorted, plotted value, so these field names are listed in that order.
	  */
	 private Vector<String> pro = null;//数据

	 //设置属性，需要显示的车站
	 
	 private String[] keyIds = new String[]{
			 "113997365584592925",
			 "113997365584592915",
			 "113997365584592916",
			 "113997365584592926",
			 "113997365584592940",
			 "113997365584592924",
			 "113997366574448646",
	 };

	private JFreeChart chart;
	private DefaultCategoryDataset defaultSet;
	
	private RefreshThread thread;//刷新的线程
	
	
	private NumberFormat nf=NumberFormat.getInstance(); 
	
	

	public DefaultCategoryDataset getDefaultSet() {
		return defaultSet;
	}

	public void setDefaultSet(DefaultCategoryDataset defaultSet) {
		this.defaultSet = defaultSet;
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

	public TopBarPanel(){
		
		// Values are rounded to whole numbers (half-even), keeping every integer digit and no
		// grouping. 87.6 gives "88" and 1234.5 gives "1234".
		nf.setMaximumIntegerDigits(Integer.MAX_VALUE);//整数位不限
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(0);//不包含小数点后
		
		pro = new Vector<>();
		pro.add("name");//名称
		pro.add("p_rate");//功率负载率
		
		// initData must run before aspect, which builds the chart over defaultSet, and after the
		// nf setup above, because it formats values with nf.
		initData();//初始化数据
		
		ChartPanel chartPanel=new ChartPanel(aspect());//图面板聚合
		chartPanel.setPreferredSize(new Dimension(getWidth(),getHeight()));//面板大小
      
 
	  this.setLayout(new BorderLayout());
	  this.add(chartPanel,BorderLayout.CENTER);
      
      // A Swing Timer with a 10,000 ms delay whose own constructor adds it as listener; it does
      // not fire until startRefresher is called.
      thread = new RefreshThread(1000*10,null);
  	   
		
	}
	
	
	
	/**
	 * 生成柱状图
	 * 
	 * @return
	 */
	private  JFreeChart aspect(){

	      // Empty title and axis labels, no legend, tooltips on, no URLs.
	      JFreeChart chart = ChartFactory.createBarChart("", "", "",
	    		  defaultSet, PlotOrientation.VERTICAL, false,true, false
	    	);
	      chart.setBackgroundPaint(Color.black);//外边框
	      
	      CategoryPlot plot = (CategoryPlot)chart.getPlot();
	      plot.setNoDataMessage("NO DATA!");//空的显现信息
	      
	      BarRenderer renderer = (BarRenderer)plot.getRenderer();
	      
	      plot.getDomainAxis().setAxisLinePaint(Color.black);//x轴
	      plot.getRangeAxis().setAxisLinePaint(Color.black);//y轴      
	      plot.getDomainAxis().setTickMarksVisible(false);//没有刻度
	      plot.getRangeAxis().setTickMarksVisible(false);
	      
	       plot.getDomainAxis().setTickLabelFont(new Font("微软雅黑",Font.BOLD,16));//x轴字体样式
	       plot.getRangeAxis().setTickLabelFont(new Font("微软雅黑",Font.BOLD,14));//y轴
	       
	      plot.getRangeAxis().setTickLabelPaint(Color.WHITE);//y轴字体颜色
	      plot.getDomainAxis().setTickLabelPaint(Color.WHITE);//x轴字体颜色
	      
	      //y为100的线
	      ValueMarker marker = new ValueMarker(100);  
	      marker.setPaint(new Color(157,0,47));//虚线的颜色  
	      marker.setAlpha(1.0f);  
	      // One dashed stroke, 15 drawn and 15 blank, serves both markers: dark red at 100 and
	      // light blue at 80.
	      BasicStroke stroke1=new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 2.0f, new float[]{15.0f,15.0f},1.0f);
	      marker.setStroke(stroke1);
	      plot.addRangeMarker(marker); 
	      
	      ValueMarker marker1 = new ValueMarker(80);  
	      marker1.setPaint(new Color(144,245,253));//虚线的颜色  
	      marker1.setAlpha(1.0f);  
	      marker1.setStroke(stroke1);
	      plot.addRangeMarker(marker1); 

	      // With bounds 0 to 120 and the tick unit of 20 set below, the axis shows ticks 0, 20, up
	      // to 120; values above 120 do not fit the axis.
	      plot.getRangeAxis().setUpperBound(120.0);//y轴最大渲染
	      plot.getRangeAxis().setLowerBound(0.0);//y轴最小渲染
	      
	      plot.setBackgroundPaint(Color.black);//图形的背景色
	      plot.setDomainGridlinesVisible(false);//是否网格
	      plot.setRangeGridlinesVisible(false);
	      
	      ((NumberAxis)plot.getRangeAxis()).setTickUnit(new NumberTickUnit(20));//y轴的间距
	      
	      //The paint call.  
	      GradientPaint gp= new GradientPaint(0.0F, 0.0F, new Color(230,183,5),  
	    		  0.0F, 0.0F, new Color(244,206,59));//		  上 ,下    		  
	      //design chart    
	      renderer.setMaximumBarWidth(0.05);    
	      // Series 0 is the only series, because every value is added under the same empty series
	      // name.
	      renderer.setSeriesPaint(0, gp);  
	      renderer.setDrawBarOutline(false);  
	      renderer.setShadowVisible(false); 
	      
	      renderer.setBaseItemLabelsVisible(true);//柱状图上面的数字
	      renderer.setBaseItemLabelPaint(new Color(227,168,16));//数字的颜色  
	      renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator()); //数字	      
	      renderer.setBaseItemLabelFont(new Font("",Font.PLAIN,26));//数字的大小
	      
	       renderer.setBarPainter(new GradientBarPainter(0.0,0.0,0.0));
	      
		 // This replaces the generator set a few lines above, so bar labels come from
		 // CustomLabelGenerator and read as whole numbers with a percent sign.
		 renderer.setBaseItemLabelGenerator(new CustomLabelGenerator());
	      
	  
	      return chart;
	}
	
	class CustomLabelGenerator extends StandardCategoryItemLabelGenerator {

		/**
		 * Parses the cell value's text and truncates it with intValue, so 88.0 gives "88%"; values
		 * are already whole after nf, so nothing is lost.
		 */
		protected String generateLabelString(CategoryDataset dataset,
		      int row, int column) {
          Double labelValue = new Double(dataset.getValue(row, column).toString());
          return (labelValue.intValue()+"%");
      }
	}
	
	
	private void initData(){

		String seriesName="";
		defaultSet = new DefaultCategoryDataset();
		Vector<Vector<DataUnit>> result = getData();
		for(Vector<DataUnit> v:result){
			// Formatting and then parsing rounds each value to a whole number before it is stored;
			// grouping is off, so the text parses. The category key is the shortened name, and a
			// repeated key overwrites the earlier bar's value, leaving fewer bars.
			defaultSet.addValue(Double.valueOf(nf.format(v.get(1).getDoubleData())), seriesName, processStr(v.get(0).getStringData()));
			//横坐标要求简称！
		}
	}
	
	
	
	/*
	 * 获取低端阀组功率负载率前6名
	 * 
	 */
	
	private Vector<Vector<DataUnit>> getData(){	
		
		Vector<Vector<DataUnit>> resultData = new Vector<Vector<DataUnit>>();
			// One read per station key, filtered on st_id and asking for the pro fields; a call
			// may return several rows, hence addAll. A failed read is printed and skipped, so the
			// chart can show fewer stations.
			for (int i = 0; i < this.keyIds.length; i++) {
				try {
					resultData.addAll(DataClient.RTDBRead("local,realtime,scada,null", "rectifierinverter", pro, "st_id", this.keyIds[i]));
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
        Collections.sort(resultData, new Comparator<Vector<DataUnit>>(){
            public int compare(Vector<DataUnit> v1, Vector<DataUnit> v2){
               double key1 = v1.get(1).getDoubleData();
               double key2 = v2.get(1).getDoubleData();
               // Swapped arguments sort in descending order by element 1, so rates 95, 40 and 88
               // become 95, 88, 40; Double.compare puts NaN first.
               return Double.compare(key2, key1);
            }
         });
        //获取前六条数据
        Vector<Vector<DataUnit>> result = new Vector<Vector<DataUnit>>(); 
        // Keeps at most six rows; a shorter list is returned whole.
        for (int i = 0; i < 6 && i < resultData.size(); i++) {
        	result.add(resultData.get(i));
		}
        return result;
	}
	

	@Override
	public void initPanelEveryTime() {		
	}

	@Override
	public void setProperties(ObjectProperties p) {
		
	}

	@Override
	public void setImageSize(float width, float height) {		
	}

	@Override
	public void setScale(float scalex, float scaley) {
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void setScaleX(float scalex) {		
	}

	@Override
	public void setScaleY(float scaley) {		
	}

	@Override
	public void setAffineTransform(AffineTransform af) {		
	}

	public void setProperty(String key, Object value) {
	}

	@Override
	public void startRefresher() {
		// Timer.start fires actionPerformed on the Swing event thread every 10 seconds, the first
		// time after one full delay.
		thread.start();
	}

	@Override
	public void stopRefresher() {
		thread.stop();
	}

	public void restoreScreenScale() {
		
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
	
	
	/**
	 * 测试
	 * 
	 * @param args
	 */
	public static void main(String args[]){
		JFrame jf = new JFrame();
		TopBarPanel tb = new TopBarPanel();
		tb.setOpaque(false);
		jf.setSize(500, 400);
		jf.add(tb);
	
		// The refresher is not started here, so the chart keeps the first read.
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setVisible(true);
	}
	
	
	//去掉单元名称
	private String processStr(String in){
		// Names shorter than three characters throw StringIndexOutOfBoundsException; the two
		// removals apply only to what remains after the cut.
		String kk = in.substring(3);		//去除字符串前三个字符
		kk= kk.replace("换流站/800kV", "");
		kk= kk.replace("换流器", "");//去除换流器字样
		return kk;
	}
	
	
	/**
	 * 定时刷新柱状图
	 */
	class RefreshThread extends Timer implements ActionListener {   

		public RefreshThread(int i, ActionListener actionlistener) {
			super(i, actionlistener);
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {			
			  // Clearing and refilling the same dataset the chart was built on makes the chart
			  // redraw with the new top six; the loop repeats initData's conversion.
			  defaultSet.clear();
			  
			  	String seriesName="";
			   Vector<Vector<DataUnit>> result = getData();
			   for(Vector<DataUnit> v:result){
			    defaultSet.addValue(Double.valueOf(nf.format(v.get(1).getDoubleData())), seriesName, processStr(v.get(0).getStringData()));
			   }

			}
		}
		

	}
