/*
 * Shows a JFreeChart pie drawn by EpPiePlot inside an embeddable panel, with data from an SQL
 * query and styling from the PieDataProperty stored under keyPieProperty. setProperties with
 * non-null properties rebuilds the dataset, the styling and the section animator. Clicks,
 * stopRefresher and the flash methods all use that animator, so setProperties has to run first.
 * Mouse clicks, doActoin and the static Linkage call each choose sections for the animator to
 * raise or lower.
 */
package chart.embeddablepanel.pie1;

import chart.embeddablepanel.FuJianDaPingActionControlThread;
import chart.embeddablepanel.FuJianDaPingActionInterface;
import chart.embeddablepanel.SkinProperties;
import chart.embeddablepanel.pie.propertyPanel.DataPanel;
import chart.embeddablepanel.pie.propertyPanel.PieDataProperty;
import chart.embeddablepanel.pie.renderer.EpPiePlot;
import chart.embeddablepanel.pie.renderer.IPieAnimator;
import chart.embeddablepanel.pie.renderer.PieAnimator;
import chart.embeddablepanel.pie.renderer.PieHorizMoveAnimator;
import chart.embeddablepanel.util.Constants;
import chart.embeddablepanel.util.LegendUtil.LegendUtil;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.block.BlockBorder;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PieSectionEntity;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.jfree.util.Rotation;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BaseFrame;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;
import syrilia.fig.FigPanel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class EpPiePanel extends EmbeddablePanel implements ChartMouseListener,FuJianDaPingActionInterface{
	private static final long serialVersionUID = 6382199965739664297L;
	private ObjectProperties properties = new ObjectProperties();
	private ChartPanel chartpanel;
	private JFreeChart jfreechart=null;
	/**
	 * Assigned only in resetProperties, and replaced by a new instance on each properties update.
	 */
	IPieAnimator animator;
	/**
	 * Maps section key to dataset index in dataset order. It is rebuilt on each properties update
	 * and walked in that order by the full flash sequence.
	 */
	private final Map<Comparable,Integer> sectionnameMap = new LinkedHashMap<Comparable,Integer>();
	private StandardPieSectionLabelGenerator defaultLabelGenerator;
	private TextTitle unitTitle = null;
	private PieDataProperty pieProperty;
	private EpPiePlot pieplot;
	public EpPiePanel(){
		super();
		initPanel();
	}
	
	private void initPanel(){
		jfreechart = this.createPie();
		chartpanel=new ChartPanel(jfreechart);
		chartpanel.setMouseZoomable(false);
		chartpanel.setPopupMenu(null);
		// The panel listens to its own chart's clicks so they can drive the animator.
		chartpanel.addChartMouseListener(this);
		jfreechart.setBackgroundPaint(new Color(9, 57, 105));	
		this.setLayout(new BorderLayout());
		this.add(chartpanel, BorderLayout.CENTER);
	}
	
	/**
	 * flag turns on the legend, flag1 tooltips and flag2 URL generation. createPie passes a null
	 * title with the legend and tooltips on.
	 */
	private JFreeChart createSelfPieChart(String s, boolean flag, boolean flag1, boolean flag2) {
		EpPiePlot pieplot = new EpPiePlot();
		pieplot.setInsets(new RectangleInsets(75D, 25D, 75D, 25D));
		if (flag1)
			pieplot.setToolTipGenerator(new StandardPieToolTipGenerator());
		if (flag2)
			pieplot.setURLGenerator(new StandardPieURLGenerator());
		return new JFreeChart(s, JFreeChart.DEFAULT_TITLE_FONT, pieplot, flag);
	}
	
	private JFreeChart createPie(){
		JFreeChart p1 = createSelfPieChart(null, true, true, false);
		LegendUtil.setLegendItemDefaultHGap(p1);
		pieplot = (EpPiePlot)p1.getPlot();		
		NumberFormat numberformat = NumberFormat.getPercentInstance();
		numberformat.setMinimumFractionDigits(1);
		NumberFormat numberformat1 = NumberFormat.getNumberInstance();
		numberformat1.setGroupingUsed(false);
		numberformat1.setMaximumFractionDigits(1);
		// Shows key and value on one line and the percentage on the next. For key A with 1234.56
		// of a 5000 total, it reads "A 1234.6" and then " 24.7%".
		defaultLabelGenerator = new StandardPieSectionLabelGenerator("{0} {1}"+System.getProperty("line.separator")+" {2}", numberformat1, numberformat);
		pieplot.setLabelGenerator(defaultLabelGenerator);
		pieplot.setNoDataMessage("No data to display");
		return p1;
	}

	public void chartMouseClicked(ChartMouseEvent chartmouseevent) {
		PieDataProperty pp = (PieDataProperty)properties.getProperty("keyPieProperty");
		ChartEntity chartentity = chartmouseevent.getEntity();
		// A section click toggles that section, and a click anywhere else passes -1, which lowers
		// the raised section. Because setSectionIndex resets the tick counter, a click during an
		// animation restarts it with the new pair.
		if(chartentity instanceof PieSectionEntity){
			int clickIndex = ((PieSectionEntity) chartentity).getSectionIndex();
			animator.setSectionIndex(clickIndex);
			animator.start();
		}else{
			animator.setSectionIndex(-1);
			animator.start();
		}
	}

	public void chartMouseMoved(ChartMouseEvent chartmouseevent) {
	}

	@Override
	public void initPanelEveryTime() {
	}

	public void restoreScreenScale() {
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
	}
	
	@Override
	public void setImageSize(float w, float h) {
	}

	@Override
	public void setProperties(ObjectProperties p) {
		properties=p;
		// resetProperties若不加判断，则第一次初始化properties时，会报空指针
		if(properties!=null){
			resetProperties();
		}
	}


	private void resetProperties(){
		
		// This local shadows the field of the same name, but both come from this chart's plot.
		EpPiePlot pieplot =(EpPiePlot)jfreechart.getPlot();
		PieDataset pd = createDataSet();
		int itemCount = pd.getItemCount();
		// Cleared first so keys from an earlier query do not linger.
		sectionnameMap.clear();
		for(int i=0;i < itemCount;i++){
			sectionnameMap.put(pd.getKey(i),pd.getIndex(pd.getKey(i)));
		}
		pieplot.setDataSet(pd);
		PieDataProperty pp = (PieDataProperty)properties.getProperty("keyPieProperty");
		pieplot.setStartAngle(pp.getStartAngle());
		pieplot.setDirection(pp.isClockWise() ? Rotation.CLOCKWISE : Rotation.ANTICLOCKWISE);	
		pieplot.setDepthFactor(pp.getDefaultDepthFactor());
		pieplot.setSectionFactor(pp.getDefaultSectonFactor());
		// Vertical animation drives section depth from the default depth to the pop-up depth; any
		// other type drives the section factor. Each of the three setters recomputes the
		// animator's increment, so the final increment reflects all three settings.
		if(pp.getDefaultAutoType()==PieDataProperty.VERTICAL_ANIMATION){
			animator = new PieAnimator((EpPiePlot)jfreechart.getPlot());
			animator.setBaseFactor(pp.getDefaultDepthFactor());
			animator.setStep(pp.getAnimatorStep());
			animator.setFactor(pp.getPopupDepthFactor());					
		}else{
			animator = new PieHorizMoveAnimator((EpPiePlot)jfreechart.getPlot());
			animator.setBaseFactor(pp.getDefaultSectonFactor());
			animator.setStep(pp.getAnimatorStep());
			animator.setFactor(pp.getSectonFactor());
		}
		
		LegendTitle legendtitle = jfreechart.getLegend();
		legendtitle.setPosition(RectangleEdge.TOP);
		legendtitle.setHorizontalAlignment(HorizontalAlignment.RIGHT);
		legendtitle.setBorder(BlockBorder.NONE);
		legendtitle.setBackgroundPaint(pp.getBackColor());
		// The legend is drawn through this wrapper. When the legend is off the wrapper stays
		// empty, so no legend items appear.
		BlockContainer blockcontainer = new BlockContainer(new BorderArrangement());
		blockcontainer.setFrame(new BlockBorder(0D, 0D, 0D, 0D));
		//图例
		if(pp.getLegendSelect()){//显示图例	
			legendtitle.setItemPaint(pp.getLegendColor());
			legendtitle.setBackgroundPaint(pp.getBackColor());
			legendtitle.setItemFont(pp.getLegendFontType());
			blockcontainer.add(legendtitle.getItemContainer(),RectangleEdge.TOP);
			pieplot.setLegendItemShape(LegendUtil.getDefaultLegendShape());
		}
		//单位
		if(unitTitle != null){
			// Removing the previous unit subtitle keeps repeated updates from stacking titles.
			jfreechart.removeSubtitle(unitTitle);
			unitTitle = null;
		}
		if(pp.getUintSelect()){//显示单位	
			TextTitle textTitle = new TextTitle();
			textTitle.setPosition(RectangleEdge.TOP);
			textTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
			textTitle.setPadding(Constants.unitInsets);// 最后一个标题与subtitle的间距（space）
			textTitle.setFont(pp.getUintFontType());
			textTitle.setPaint(pp.getUnitColor());
			textTitle.setText(pp.getUnitsName());
			jfreechart.addSubtitle(textTitle);
			unitTitle = textTitle;

		}
		legendtitle.setWrapper(blockcontainer);
				
		pieplot.setBackgroundPaint(pp.getBackColor());
		chartpanel.setBackground(pp.getBackColor());// ChartPanel 的背景色
		jfreechart.setBackgroundPaint(pp.getBackColor());// JFreeChart 的背景色
		jfreechart.setBorderPaint(pp.getBackColor());// JFreeChart 边界线的颜色
		jfreechart.getLegend().setBackgroundPaint(pp.getBackColor());// 图例的背景色
		pieplot.setLabelBackgroundPaint(null);// 图标的背景色:label的背景色
		pieplot.setLabelOutlinePaint(null);// 图标的边界线颜色:label的边界线颜色
		pieplot.setLabelShadowPaint(null);// label的 阴影色

		pieplot.setZoomRate(pp.getZoomRate());// 缩放率
		
		// 数值标记
		if(pp.getMarkedSelect()){
			pieplot.setLabelGenerator(defaultLabelGenerator);
			pieplot.setLabelPaint(pp.getMarkedColor());
			pieplot.setLabelFont(pp.getMarkedFontType());	
			pieplot.setLabelLinksVisible(true);
			pieplot.setLabelLinkPaint(new java.awt.Color(255, 103, 0));
			pieplot.setLabelLinkStroke(new BasicStroke(3.0f));
			pieplot.setShowLabels(true);
		}else{
			pieplot.setLabelGenerator(null);
			pieplot.setShowLabels(false);
		}
		// Every dataset key needs an entry in the colour map; a missing entry leaves pc null and
		// the next line throws NullPointerException. Colour A is set by key and colour B by index.
		for(int i=0;i<pd.getItemCount();i++){
			Comparable key = pd.getKey(i);
			DataPanel.PieColor pc = pp.getColorMap().get(key);
			Color ca = pc.getColorA();
			Color cb = pc.getColorB();
			pieplot.setSectionPaint(key, ca);
			pieplot.setSectionDarkerPaint(pd.getIndex(key),cb);
		}
		pieplot.setDisplayTotalLabel(pp.isDisplayTotalLabel());
		pieplot.setTotalLabelFont(pp.getTotalLabelFont());
		pieplot.setTotalLabelPosXMargin(pp.getTotalLabelPosXMargin());
		pieplot.setTotalLabelPosYMargin(pp.getTotalLabelPosYMargin());
		pieplot.setTotalLabelPaint(pp.getTotalLabelPaint());
		pieplot.setTotalLabelFormat(pp.getTotalLabelFormat());
		// Runs last because it overrides the background colours set above.
		if (pp.isBackgroundTransparent()) {
			jfreechart.setBackgroundPaint(null);// JFreeChart 的背景色
			pieplot.setBackgroundPaint(null);
			chartpanel.setBackground(Constants.TRANSPARENT_WHITE);// ChartPanel的背景色
			jfreechart.getLegend().setBackgroundPaint(null);// 图例的背景色
		}
		
	}
	
	private PieDataset createDataSet(){
		DefaultPieDataset piedataset = new DefaultPieDataset();
		PieDataProperty pp = (PieDataProperty)properties.getProperty("keyPieProperty");
		// Only the first result row is read, as alternating name and value columns; a trailing odd
		// column is ignored.
		String SQL=pp.getSql();
		Vector resultlist=new Vector();
		// A failed query is printed and leaves the empty vector, so the dataset stays empty.
		try {
			resultlist = DataClient.RDBCommand(SQL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(resultlist!=null&&resultlist.size()!=0){
			
			Vector a=(Vector)resultlist.get(0);
			for(int i=0;i<a.size()/2;i++){
				// A non-numeric value throws NumberFormatException, which is not caught here.
				Double value=Double.valueOf( a.get(2*i+1).toString());
				// Values whose integer part is 0 or less are dropped, so 0.5 is skipped too. For
				// the row A,3.5,B,0.9,C,-1 only A=3.5 is kept. A repeated name overwrites the
				// earlier value.
				if(value==null || value.intValue()<=0){
					continue;
				}
				piedataset.setValue(a.get(2*i).toString(), value);
			}
			
		}
		return piedataset;
	}

	public void setProperty(String s,Object o){
		// Creates the map on demand. Storing a value here does not rebuild the chart; only
		// setProperties does.
		if(null==properties){
			properties=new ObjectProperties();
		}
		properties.setProperty(s, o);
	}

	@Override
	public void setScale(float scalex, float scaley) {
	}

	@Override
	public void startRefresher() {
	}

	@Override
	public void stopRefresher() {
		if( animator.isRunning())
			animator.stop();
	}

	public void epPiePanelInitFlash() {
		// Runs on its own thread because it polls. Each section in map order is raised and then
		// lowered, sleeping in 100 ms steps until the timer stops before each next move.
		Thread th = new Thread("epPiePanelInitFlash") {
			
			@Override
			public void run() {
				for (Comparable sectionname : sectionnameMap.keySet()) {
					if(sectionnameMap.containsKey(sectionname)){
						int clickIndex = sectionnameMap.get(sectionname);
						animator.setSectionIndex(clickIndex);
						animator.start();
						while (animator.isRunning()) {// 等待动画结束后再进行下一步
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
						// Passing -1 moves the raised section into the sinking slot, so the next
						// section starts with nothing to lower.
						animator.setSectionIndex(-1);
						animator.start();
						while (animator.isRunning()) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
					}
				}
				// Tells the shared control thread the action has ended once every section has been
				// shown.
				FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
			}
		};
		
		th.start();
		
	}
	
	public void epPiePanelInitFlash(String sectionname) {
		// Null, empty or unknown names lower whatever is raised. A known name goes through
		// setSectionIndex, so naming the raised section again lowers it too.
		if("".equals(sectionname)||null==sectionname){
			animator.setSectionIndex(-1);
			animator.start();
			return;
		}
		if (sectionnameMap.containsKey(sectionname)) {
			int clickIndex = sectionnameMap.get(sectionname);
			animator.setSectionIndex(clickIndex);
			animator.start();
		}else{
			animator.setSectionIndex(-1);
			animator.start();
		}
	}




	@Override
	public void doActoin() {
		epPiePanelInitFlash();
	}
	
	
	/**
	 * For each BaseFrame whose open file name equals filename, finds the first visible FigPanel
	 * holding an EpPiePanel, applies the named section to it, then redraws and repaints that
	 * drawing. The break leaves any later pie panels in the same frame untouched.
	 */
	public static void Linkage(String  filename,String sectionname)
	{
		for(int n=0;n<BrowserBaseFrameManager.getInstance().getBaseFrameCount();n++)
		{
			BrowserBaseFrame frame= BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(n);

			if(frame instanceof BaseFrame)
			{
				BaseFrame bframe= (BaseFrame)frame;
				bframe.getGraphicsConfiguration().getDevice().getIDstring();
				if(bframe.browser.getDrawPanel().getFileInfo().getFileName().equals(filename))
				{
					ArrayList al=bframe.browser.getDrawPanel().getManager().getAllVisibledFigs();
					for(int i=0;i<al.size();i++)
					{
						Fig fig=(Fig)al.get(i);

						if(fig instanceof FigPanel)
						{	
							EmbeddablePanel panel=((FigPanel)fig).getEmbeddablepanel();
							if(panel instanceof EpPiePanel)
							{
								EpPiePanel epitem=(EpPiePanel)panel;
								epitem.epPiePanelInitFlash(sectionname);
								bframe.browser.getDrawPanel().getManager().redraw();
								bframe.browser.getDrawPanel().repaint();
								break;
							}
						}
					}
				}
			}
		}
			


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

	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	@Override
	protected SkinProperties getSkinProperties(ObjectProperties p) {
		// The object stored under keyPieProperty also serves as the skin settings, so it must be a
		// SkinProperties.
		return (SkinProperties) p.getProperty("keyPieProperty");
	}
}
