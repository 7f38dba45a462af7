/*
 * Embeddable Swing panel that shows a ring chart on an ExRingPlot, with sections, colours and
 * styling taken from a RingProperties object. setProperties stores the properties and calls
 * resetProperties. That call runs the configured SQL through DataClient and builds a pie dataset
 * whose keys carry each value and its percentage. It fills the static colorMap and nameMap under
 * those same keys, then styles the legend, unit subtitle, labels, shadow and ring width. A click
 * on a section or the chart hides the label links and starts a timer that turns the ring once in
 * 5-degree steps, then shows the labels again. The scale, transform and refresher methods of the
 * EmbeddablePanel contract are empty here.
 */
package chart.embeddablepanel.ring1;

import agency.MidLayerAccessException;

import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.ring1.ex.ExRingPlot;
import chart.embeddablepanel.ring1.model.RingPlotDataSet;
import chart.embeddablepanel.ring1.model.RingProperties;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.JFreeChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.Rotation;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class EmbedRingPanel extends EmbeddablePanel implements ChartMouseListener {

	
	private static final long serialVersionUID = 3962856492607878646L;

	private ObjectProperties properties = new ObjectProperties();
	private RingProperties ringProperties = new RingProperties();
	/**
	 * Static and shared by every panel instance: each section key maps to {white, colorA, colorB},
	 * and entries are only ever added, so keys from earlier queries remain.
	 */
	public static Map<String, Color[]> colorMap = new LinkedHashMap<String, Color[]>();
	private ChartPanel chartpanel = null;
	/**
	 * The chart is built during field initialisation so the constructor can wrap it in chartpanel
	 * right away.
	 */
	private JFreeChart jfreechart = createRingChart(null, true, true, false);
	
	/**
	 * Stays null until resetProperties runs, which is also when this panel starts listening for
	 * chart clicks, so the click handlers never see it null.
	 */
	private ExRingPlot ringplot = null;
	
	/**
	 * Kept so that a repeated resetProperties removes the previous unit subtitle before adding a
	 * new one.
	 */
	private TextTitle unitTitle = null;
	
	/**
	 * Maps each dataset key (name, value and percentage) back to the bare section name.
	 */
	public static Map<String, String> nameMap = new HashMap<String, String>();
	
    public EmbedRingPanel() {
       
    	// The false argument turns off off-screen buffering; zooming and the popup menu are also
    	// disabled so clicks go only to chartMouseClicked.
    	chartpanel = new ChartPanel(jfreechart, false);
        chartpanel.setMouseZoomable(false);
        chartpanel.setPopupMenu(null);
        chartpanel.setPreferredSize(new Dimension(500, 270));
        
        setLayout(new BorderLayout());
        add(chartpanel, BorderLayout.CENTER);
    }
    
    /**
     * 转换为百分比
     */
    private String getPercent(double devide, double sum) {
    	// Formats the ratio as a percentage with at most one decimal and no grouping, prefixed by
    	// two spaces; e.g. 1 of 3 gives "  33.3%".
    	double result = devide / sum;

        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(1);

        return "  " + nf.format(result);
    }
    
    /**
     * 创建环形图（始终带图例）
     * @param title 图表名称
     * @param legend 图例
     * @param tooltips 工具栏提示
     * @param urls 链接
     * @return
     */
    public static JFreeChart createRingChart(String title, boolean legend, boolean tooltips, boolean urls) {
    	
    	// Always creates the legend, which resetProperties relies on when it calls getLegend.
    	JFreeChart jfreechart = new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, new ExRingPlot(null), true);
    	
        ExRingPlot ringplot = (ExRingPlot)jfreechart.getPlot();
        // Sections run anticlockwise on an opaque, circular ring without outline or separators,
        // and label links stay hidden until resetProperties enables them.
        ringplot.setDirection(Rotation.ANTICLOCKWISE);
        //设置透明度 0 ~ 1
        ringplot.setForegroundAlpha(1.0f);
        ringplot.setCircular(true);
        ringplot.setOutlineVisible(false);
        ringplot.setNoDataMessage("No data available");
        
        ringplot.setSeparatorsVisible(false);
        
        ringplot.setLabelGap(0.15);
        
        ringplot.setLabelLinksVisible(false);
        
        return jfreechart;
    }
    
    
    /**
     * 从后台接收的属性，并执行相应的修改方法
     */
    private void resetProperties() {
    	
    	// The "properties" entry replaces the current RingProperties when present; otherwise the
    	// defaults are kept.
    	Object property = this.properties.getProperty("properties");
        if(property != null) {
			ringProperties = (RingProperties) property;
		}
        
        // The dataset is replaced before the legend is styled, so the legend reflects the new
        // section keys.
        createDataSet(ringProperties.getSql());
        
        
        LegendUtil.setLegendItemDefaultHGap(jfreechart);
        jfreechart.setBackgroundPaint(ringProperties.getBackgroundColor());
        TextTitle tt;
		LegendTitle legendTitle = jfreechart.getLegend();
        legendTitle.setPosition(RectangleEdge.TOP);
        legendTitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
        legendTitle.setBorder(BlockBorder.NONE);
        legendTitle.setBackgroundPaint(ringProperties.getBackgroundColor());
        // The legend is drawn through this wrapper, so its items appear only when showLegendWord
        // adds the item container to it.
        BlockContainer bc = new BlockContainer(new BorderArrangement());
        bc.setFrame(new BlockBorder(0, 0, 0, 0));
        if(ringProperties.getShowLegendWord()) {
        	legendTitle.setItemPaint(ringProperties.getLegendColor());
        	legendTitle.setItemFont(ringProperties.getLegendFont());
        	bc.add(legendTitle.getItemContainer(), RectangleEdge.TOP);
        }
        if(unitTitle != null) {
        	jfreechart.removeSubtitle(unitTitle);
        	unitTitle = null;
        }
        if(ringProperties.getShowUnitWord()) {
        	tt = new TextTitle();
            tt.setPosition(RectangleEdge.TOP);
            tt.setHorizontalAlignment(HorizontalAlignment.LEFT);                
            tt.setPadding(Constants.unitInsets);
            tt.setFont(ringProperties.getUnitFont());
            tt.setPaint(ringProperties.getUnitColor());
            tt.setText(ringProperties.getUnitsName());
            // Index 1 places the unit title after the legend, which is subtitle 0.
            jfreechart.addSubtitle(1, tt);
            unitTitle = tt;
        }
        
        legendTitle.setWrapper(bc);
        
        chartpanel.setBackground(ringProperties.getBackgroundColor());
        
        ringplot = (ExRingPlot)jfreechart.getPlot();
	  
        ringplot.setLegendItemShape(LegendUtil.getDefaultLegendShape());
        	    
        ringplot.setLabelLinksVisible(true);
        ringplot.setLabelLinkPaint(ringProperties.getLineColor());
        ringplot.setLabelLinkStroke(new BasicStroke(3F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        ringplot.setLabelFont(ringProperties.getMarkedFont());
        ringplot.setLabelPaint(ringProperties.getMarkedColor());
        
        ringplot.setLabelBackgroundPaint(ringProperties.getBackgroundColor());
        
        ringplot.setStartAngle(ringProperties.getStartAngle());
            
        ringplot.setBackgroundPaint(ringProperties.getBackgroundColor());
        
        //设置环形宽度
	    ringplot.setSectionDepth(ringProperties.getWidthScale());
	  
	    // A zero interior gap lets the ring use the whole plot area.
	    ringplot.setInteriorGap(0); 
	    
	    ringplot.setShadowPaint(ringProperties.getRingShadowColor());
	    // The shadow sits 10 px straight below the ring.
	    ringplot.setShadowXOffset(0D);
	    ringplot.setShadowYOffset(10D);
	    
	    // Label shadows and outlines use the background colour so label boxes blend into it.
	    ringplot.setLabelShadowPaint(ringProperties.getBackgroundColor());
	    ringplot.setLabelOutlinePaint(ringProperties.getBackgroundColor());
	    
	    // Registering here rather than in the constructor ensures ringplot is set before any click
	    // is handled.
	    chartpanel.addChartMouseListener(this);
    }
   
    /**
     * 从数据库获取数据并设置
     * @param sql
     */
    private void createDataSet(String sql) {
    	@SuppressWarnings("rawtypes")
        Vector vector = null;
		try {
			// The result is read as rows of columns; if the middle layer throws, an empty Vector
			// is used and the plot gets an empty dataset.
			vector = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
			 vector = new Vector();
		}
    	
    	// Section settings are matched to result columns by position, so the list needs at least
    	// as many entries as the row has columns.
    	List<RingPlotDataSet> list = ringProperties.getDataSetList();
    	
    	
		DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
    	
    	//如果查询结果唯一
    	if(vector.size() == 1) {
    		// Only a single-row result is used, with each column as one section; any other row
    		// count leaves the dataset empty.
    		@SuppressWarnings("rawtypes")
			Vector vector1 = (Vector)vector.get(0);
    		//数据总量
    		double allCapacity = 0;
			// The total is the unrounded sum of every column, each parsed from its string form.
			int k = vector1.size();
        	for (int i = 0; i < k; i++) {
        		allCapacity += Double.valueOf(vector1.get(i).toString());
				
			}
			int w = vector1.size();
        	for (int i = 0; i < w; i++) {
        		// The value is rounded to an int before its share is computed against the
        		// unrounded total; e.g. a row {160.4, 200, 400} gives total 760.4 and a first key
        		// "A  160\n  21%".
        		int num = getGeneratingcapacity(vector1, i);
        		String percentName = getPercent(num, allCapacity);
        		Double value = Double.valueOf(num);
        		String key = list.get(i).getSectionName() + "  " + num + "\n" + percentName;
        		// Setting an existing key replaces its value, so two sections with the same name,
        		// value and percentage end up as one.
        		defaultpiedataset.setValue(key, value);
        		nameMap.put(key, list.get(i).getSectionName());
        		colorMap.put(key, 
        				new Color[] {Color.white, list.get(i).getColorA(), list.get(i).getColorB()});
        	}
    	}
    	
    	((ExRingPlot)jfreechart.getPlot()).setDataset(defaultpiedataset);
    }
    
    private int getGeneratingcapacity(@SuppressWarnings("rawtypes") Vector vector, int k) {
		// Formats with no fraction digits under NumberFormat's default half-even rounding, so
		// 160.6 gives 161 and 2.5 gives 2; a result outside int range makes Integer.valueOf throw.
		Double result = Double.valueOf(vector.get(k).toString());
		
    	NumberFormat nf = NumberFormat.getInstance();
    	nf.setGroupingUsed(false);
    	nf.setParseIntegerOnly(true);
    	nf.setMaximumFractionDigits(0);
    	
        return Integer.valueOf(nf.format(result));
    }
    
    /**
     * 初始化动画
     */
    public void embedRingPanelInitFlash() {
    	
    	// Every 20 ms, starting at once, a step is queued on the Swing event thread; each call
    	// starts a new Timer.
    	new Timer().schedule(new TimerTask() {
    		
    		// The current and starting angles are held in the task and changed only inside the
    		// Swing runnable.
    		double angle = ringProperties.getStartAngle();
    		double basicAngle = angle;
			public void run() {
				
				SwingUtilities.invokeLater(new Runnable() {
				
					public void run() {
						ringplot.setStartAngle(angle);
						angle += 5;
						// After 72 steps of 5 degrees the angle reaches start + 360, so labels are
						// restored and the task is cancelled.
						if (angle == basicAngle + 360) {
							ringplot.setLabelLinksVisible(true);
							ringplot.setLabelLinkPaint(ringProperties.getLineColor());
							ringplot.setLabelLinkStroke(new BasicStroke(3F, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
							ringplot.setLabelFont(ringProperties.getMarkedFont());
							ringplot.setLabelPaint(ringProperties.getMarkedColor());
							
							ringplot.setLabelBackgroundPaint(ringProperties.getBackgroundColor());
							cancel();
						}
					}
				});
			}
    	}, 0, 20);
    	
    }
    
    /**
     * 测试数据
     */
    private void createTestDataSet() {
    	// Fills the dataset and both static maps with five fixed sections and colours, leaving the
    	// SQL path unused.
    	DefaultPieDataset defaultpiedataset = new DefaultPieDataset();
    	String sectionName = "风电：160 18%";
    	defaultpiedataset.setValue(sectionName, new Double(12.200000000000003D));
    	String sectionName1 = "核电: 200 15%";
    	defaultpiedataset.setValue(sectionName1, new Double(2.0D));
    	String sectionName2 = "水电：400 45%";
    	defaultpiedataset.setValue(sectionName2, new Double(38));
    	String sectionName3 = "气电：196 26%";
    	defaultpiedataset.setValue(sectionName3, new Double(9));
    	String sectionName4 = "火电：68 11%";
    	defaultpiedataset.setValue(sectionName4, new Double(11));
    	
    	colorMap.put(sectionName, new Color[] {Color.white, new Color(0x8FE9EC), new Color(0x2DCDD2)});
    	colorMap.put(sectionName1, new Color[] {Color.white, new Color(0xF9D39D), new Color(0xFF9F40)});
    	colorMap.put(sectionName2, new Color[] {Color.white, new Color(0x6BEA5E), new Color(0x2DA51F)});
    	colorMap.put(sectionName3, new Color[] {Color.white, new Color(0xFF7855), new Color(0xD50D0B)});
    	colorMap.put(sectionName4, new Color[] {Color.white, new Color(0xF27EBF), new Color(0xAC1679)});
    	
    	nameMap.put(sectionName, "风电");
    	nameMap.put(sectionName1, "核电");
    	nameMap.put(sectionName2, "水电");
    	nameMap.put(sectionName3, "气电");
    	nameMap.put(sectionName4, "火电");
    	
    	((ExRingPlot)jfreechart.getPlot()).setDataset(defaultpiedataset);
    }
    
	
    /**
     * Returns the same "properties" entry that resetProperties reads, cast to SkinProperties.
     */
    protected SkinProperties getSkinProperties(ObjectProperties pros) { 
        return (SkinProperties) pros.getProperty("properties");
    }
	public void initPanelEveryTime() {}

	public void restoreScreenScale() {
		
	}

	public void setAffineTransform(AffineTransform transform) {
		
	}

	public void setImageSize(float width, float height) {
		
	}

	/**
	 * Replaces the whole property set and reapplies data and styling at once.
	 */
	public void setProperties(ObjectProperties properties) {
		this.properties = properties;
		resetProperties();
	}
	 /**
	  * Only stores the value; nothing on the chart changes until setProperties runs
	  * resetProperties.
	  */
	 public void setProperty(String key, Object value) {
	        if (null == properties) {
	            properties = new ObjectProperties();
	        }
	        properties.setProperty(key, value);
	  }

	public void setScale(float sx, float sy) {
		
	}

	public void startRefresher() {
		
	}

	public void stopRefresher() {
		
	}

	
	/**
	 * Labels are hidden on every click, but the spin that shows them again starts only for a
	 * section or the chart area.
	 */
	public void chartMouseClicked(ChartMouseEvent event) {
		ChartEntity chartentity = event.getEntity();
		hiddenLabelLink();
		if(chartentity instanceof PieSectionEntity) {
			embedRingPanelInitFlash();
		}
		else if(chartentity instanceof JFreeChartEntity) {
			embedRingPanelInitFlash();
		}
	}
	
	
	/**
	 * 事件处理时隐藏标注，用于在事件完毕后再现
	 */
	private void hiddenLabelLink() {
		// Besides hiding the links, it paints labels and links in the background colour so nothing
		// shows while the ring turns.
		ringplot.setLabelLinksVisible(false);
        ringplot.setLabelLinkPaint(ringProperties.getBackgroundColor());
        ringplot.setLabelPaint(ringProperties.getBackgroundColor());
        
        ringplot.setLabelBackgroundPaint(ringProperties.getBackgroundColor());
	}
	
	public void chartMouseMoved(ChartMouseEvent event) {

	}

	public void setScaleX(float scaleX) {
		}

	public void setScaleY(float scaleY) {
		}

	/**
	 * Scale is not tracked; both getters return 0.
	 */
	public float getScaleX() {
		return 0.0F;
	}

	public float getScaleY() {
		return 0.0F;
	}

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	

}
