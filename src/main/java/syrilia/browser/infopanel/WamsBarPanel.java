/*
 * Builds a vertical bar chart with one bar per region label in columnStrs, each bar holding the
 * first value of the first id in that region's key group that lies between 48.5 and 52.0. The
 * constructor fills keys in region order, seeds defaultSet through initData, then builds the chart
 * around that dataset with aspect. The RefreshThread timer alternates between two phases: it
 * refetches one accepted DataSet per region into dataList, and once all five are present it steps
 * count through their stored samples, writing them into defaultSet. On a Windows host getData
 * returns a fixed sample and never calls GarveZoTool.
 */
package syrilia.browser.infopanel;

import garvezo.GarveZoTool;
import garvezo.DataSet;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.jfree.chart.renderer.category.SplitBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * <p>Description:bar </p>
 *
 */
public class WamsBarPanel extends EmbeddablePanel{
	
	private JFreeChart chart;
	private List<DataSet> dataList = new ArrayList<DataSet>();
	/**
	 * Index i of keys supplies the ids for label columnStrs[i], so both must keep the same length
	 * and order.
	 */
	private List<Long[]> keys = null;
	private Long[] hb = new Long[]{11L,12L,13L};
	private Long[] hz = new Long[]{21L,22L,23L};
	private Long[] hd = new Long[]{31L,32L,33L};
	private Long[] db = new Long[]{41L,42L};
	private Long[] xb = new Long[]{51L,52L,53L};
	private String[] columnStrs = new String[]{"华北","华中","华东","东北","西北"};
	/**
	 * Playback step. It runs from 0 to 24 and selects element count*2 of each region's data array,
	 * so a full cycle reads up to index 48.
	 */
	private int count;
	private DefaultCategoryDataset defaultSet;
	private RefreshThread thread;
	/**
	 * Holds the last DataSet accepted for each region index, so a region whose ids all fail on a
	 * later fetch can still be filled.
	 */
	private Map<Integer,DataSet> tempMap = new HashMap<Integer, DataSet>();

	
	public WamsBarPanel(){
		keys = new ArrayList<Long[]>();
		keys.add(hb);
		keys.add(hz);
		keys.add(hd);
		keys.add(db);
		keys.add(xb);
		
		// initData must run before aspect, because the chart is built on defaultSet, which
		// initData creates.
		initData();
		ChartPanel chartPanel = new ChartPanel(aspect());
		// Width and height are still zero before layout; BorderLayout CENTER sizes the chart panel
		// regardless.
		chartPanel.setPreferredSize(new Dimension(this.getWidth(),this.getHeight()));
        this.setLayout(new BorderLayout());
        this.add(chartPanel,BorderLayout.CENTER);
	}
	
	/*
	 * 实时取数
	 */
	private void initData(){
		// A single empty row key puts every bar in series 0, the series that aspect gives the
		// gradient paint.
		String[] rowStr = new String[]{""};
		defaultSet = new DefaultCategoryDataset();
		DataSet set = null;
		// For each region, ids are tried in order and only the first passing one is added. For
		// example, if id 11 reads 47.0 and id 12 reads 49.94, id 12 is used. A region with no
		// passing id gets no column, which leaves fewer than five bars.
		for(int i=0;i<keys.size();i++){
			Long[] l = keys.get(i);
			for(int j=0;j<l.length;j++){
				set = getData(l[j]);
				if(set.getData().length>0){
					float f = set.getData()[0];
					if(f>=48.5&&f<=52.0f){
						defaultSet.addValue(f, rowStr[0], columnStrs[i]);
						dataList.add(set);
					    break;	
					}
					
				}
			}
		}
		
	}
	
	/**
	 * On Windows this returns a one-value set of 49.94. Elsewhere it asks GarveZoTool for a
	 * one-second window in whole seconds; at 10500 ms that window is start 9, end 10.
	 */
	private DataSet getData(long id){
		String osName = System.getProperties().getProperty("os.name");
		if(osName!=null&&osName.contains("Windows")){
			DataSet set = new DataSet();
			float[]value  = new float[1];
			value[0] = 49.94f;
			set.setData(value);
			return set;
		}
		int start = (int)(System.currentTimeMillis()/1000) - 1;
		int end = (int)(System.currentTimeMillis()/1000);
		System.out.println("=== id ==="+id);
		return GarveZoTool.getJNIData(id, start, end);
	}
	
	public JFreeChart aspect(){
		
		JFreeChart chart = ChartFactory.createBarChart(
                "", // 图表标题
                "", //横坐标名称
                "", //纵坐标名称
                defaultSet,
                PlotOrientation.VERTICAL,//方向
                false, //是否显示图例
                true,  //是否显示提示
                false  //是否带有url
          );
		chart.setBackgroundPaint(Color.black);
		CategoryPlot categoryPlot = (CategoryPlot)chart.getPlot();
		categoryPlot.setNoDataMessage("NO DATA!");
		
		/**
		 * get the renderer
		 */
		BarRenderer renderer = (BarRenderer)categoryPlot.getRenderer();
		
		categoryPlot.getDomainAxis().setVisible(false);
		categoryPlot.getRangeAxis().setVisible(false);
		 categoryPlot.getDomainAxis().setTickLabelFont(new Font("微软雅黑", Font.BOLD, 18));//设置坐标标题文字
		 categoryPlot.getRangeAxis().setTickLabelFont(new Font("微软雅黑", Font.BOLD, 14));//设置坐标标题文字
		 categoryPlot.getRangeAxis().setTickLabelPaint(Color.white);
		 categoryPlot.getDomainAxis().setTickLabelPaint(Color.white);
		
	     // Dashed marker lines at 49.9 and 50.1 are drawn 3 units on and 5 off. The fixed axis
	     // bounds set below sit just outside both lines.
	     ValueMarker vm = new ValueMarker(49.9);
	     vm.setPaint(new Color(245,255,125));
		 vm.setAlpha(1.0f);
	     //标示线风格
	     vm.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,2.0f,new float[]{3.0f,5.0f},1.0f)); 
	     categoryPlot.addRangeMarker(vm);

	     
	     ValueMarker vm1 = new ValueMarker(50.1);
	     vm1.setPaint(new Color(245,255,125));
	     vm1.setAlpha(1.0f);
	     //标示线风格
	     vm1.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_MITER,2.0f,new float[]{3.0f,5.0f},1.0f)); 
	     categoryPlot.addRangeMarker(vm1);
		
		 
		 categoryPlot.getRangeAxis().setUpperBound(50.11);
		 categoryPlot.getRangeAxis().setLowerBound(49.89);
		 
		 // Automatic tick selection is turned off so that the fixed 0.025 tick unit set below
		 // takes effect.
		 categoryPlot.getRangeAxis().setAutoTickUnitSelection(false);
		 
		 //Set basic attributes of renderer(Including background color, vertical gridlines, etc.)
		 categoryPlot.setBackgroundPaint(Color.black);
		 categoryPlot.setDomainGridlinesVisible(false);
		 categoryPlot.setRangeGridlinesVisible(false);
		 
		 categoryPlot.setRangeZeroBaselineVisible(true);
		 categoryPlot.setRangeZeroBaselinePaint(new Color(2,119,233));
		 categoryPlot.setRangeZeroBaselineStroke(new BasicStroke(2));
		 ((NumberAxis)categoryPlot.getRangeAxis()).setTickUnit(new NumberTickUnit(0.025));
		 
		 // Bar attribute Settings
		 renderer.setDrawBarOutline(false);
		 renderer.setShadowVisible(false);
		 
		 // Bars grow from 50 rather than from zero, so 49.94 draws a short bar downward and 50.05
		 // a short bar upward.
		 renderer.setBase(50);
		 renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.CENTER_HORIZONTAL));
		 SplitBarPainter sp = new SplitBarPainter();
		 sp.setBlockSize(3);
		 sp.setSplitSize(2);
		 sp.setSplitColor(new Color(2, 39, 55));
		 renderer.setBarPainter(sp);
        // Both gradient points sit at the origin; the CENTER_HORIZONTAL transformer set above
        // moves them onto each bar's bounds.
        GradientPaint gp0 = new GradientPaint(0.0f, 0.0f,new Color(2, 119, 233), 
        		0.0f, 0.0f, new Color(5, 212, 59));
        renderer.setSeriesPaint(0, gp0);
        
        renderer.setBaseItemLabelsVisible(true);
        renderer.setBaseItemLabelPaint(Color.white);
        // Each bar is labelled with its value as text.
        renderer.setBaseItemLabelGenerator(new StandardCategoryItemLabelGenerator());
        renderer.setBaseItemLabelFont(new Font("", Font.PLAIN, 26));
        
        categoryPlot.getRangeAxis().setUpperMargin(0.3);
        categoryPlot.getRangeAxis().setLowerMargin(0.3);
        
		return chart;
	}


	
	/**
	 * When run on Windows, this shows five bars at 49.94 because getData returns its fixed sample
	 * there.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		WamsBarPanel test = new WamsBarPanel();
		test.setOpaque(false);
	    frame.setSize(500, 400);
	    frame.add(test);
	    frame.setVisible(true);

	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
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
	public void initPanelEveryTime() {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform affinetrans) {
	}

	@Override
	public void setImageSize(float width, float height) {
	}

	@Override
	public void setProperties(ObjectProperties properties) {
	}

	public void setProperty(String propertyName, Object property) {
	}

	@Override
	public void setScale(float xScale, float yScale) {
	}

	@Override
	public void setScaleX(float xScale) {
	}

	@Override
	public void setScaleY(float yScale) {
	}

	@Override
	public void startRefresher() {
		// This is a Swing timer, so each 40 ms tick runs actionPerformed on the event dispatch
		// thread.
		thread = new RefreshThread(40, null);
		thread.start();
	}

	@Override
	public void stopRefresher() {
		thread.stop();
	}
	
	class RefreshThread extends Timer implements ActionListener{

		/**
		 * The constructor registers the timer as its own listener, so with a null listener
		 * actionPerformed is the only handler.
		 */
		public RefreshThread(int delay, ActionListener listener) {
			super(delay, listener);
			addActionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// A size of five means every region has a set. Column i of defaultSet is updated
				// from dataList entry i, and these line up when initData added all five columns in
				// region order.
				if(dataList.size()==5){
					if(count!=25){
							int cNum = defaultSet.getColumnCount();
							for(int i=0;i<cNum;i++){
								Comparable key0 = defaultSet.getRowKey(0);
								Comparable key1 = defaultSet.getColumnKey(i);
								defaultSet.setValue(dataList.get(i).getData()[count*2], key0, key1);
							 }
						count++;
					}else{
						// After 25 playback steps the list is cleared, so the next tick runs the
						// fetch phase.
						count = 0; //循环累计
						dataList.clear();  //达到累计数清空列值继续实时取值
					}
				}else{
					
					// Fetch phase: the same first-passing-id rule as initData is applied, but ids
					// whose value is out of range are printed.
					dataList.clear();
					for(int i=0;i<keys.size();i++){
						Long[] l = keys.get(i);
						int beforeSize = dataList.size();
						for(int j=0;j<l.length;j++){
							DataSet set = getData(l[j]);
							if(set.getData().length>0){
								float f = set.getData()[0];
								if(f>=48.5&&f<=52.0f){
									dataList.add(set);
									tempMap.put(i, set);
									break;	
								}else{
									System.out.println("-------------execption keys:   "+l[j]+"--------value:    "+f);
								}
								
							}
						}
						// If no id for region i passed, the last accepted set for that region is
						// reused when one exists. dataList therefore grows by at most one per
						// region and reaches five once every region has a set.
						int afeValue = dataList.size();
						if(beforeSize==afeValue&&tempMap.get(i)!=null){
							dataList.add(tempMap.get(i));
						}
					}
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
	}

	public JFreeChart getChart() {
		return chart;
	}

	public void setChart(JFreeChart chart) {
		this.chart = chart;
	}

}
