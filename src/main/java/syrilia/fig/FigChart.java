/*
 * Embeds a chart (a ChartController and its Swing view) in a drawing figure, and can rebuild that
 * chart's XY series as a 3D curve scene. The controller is created lazily on first access; config
 * then start set up the view, run the panel's shell commands and register this object as the
 * data-change listener. createGroup builds the 3D group once, updateGroup redraws the same
 * Curve3DGenerator, and dataChange picks between a 3D redraw and a 2D axis update depending on the
 * outer link. A chart whose name property equals "网功总加" takes its own path: a separate generator
 * fed by a background refresh thread.
 */
package syrilia.fig;

import chart.allchart.AbstractCategoryPanel;
import chart.allchart.AbstractPanel;
import chart.allchart.AbstractPiePanel;
import chart.allchart.AbstractXYPanel;
import chart.allchart.KChartPanelLay;
import chart.beanSell.ShellParameter;
import chart.beanSell.ShellTool;
import chart.controller.ChartController;
import chart.controller.ChartControllerFactory;
import chart.controller.DataChangeListener;
import chart.data.collection.SourceCollection;
import chart.data.entity.DataEntity;
import chart.data.source.DataSource;
import chart.parameter.parser.ParameterParser;
import chart.view.View;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdom.Element;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.fig.configFor3D_curve.Curve3DGeneratorForLoader2;
import syrilia.fig.configFor3D_curve.CurveGetDataForLoader;
import syrilia.fig.configFor3D_curve.CurveInfoFor3D;
import syrilia.fig.configFor3D_curve.CurveRefreshForLoaderThread2;
import syrilia.fig.utility3D.DataFormatTransform;
import syrilia.figproperty.PropertyType;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

import mirorio.base.UniversePanel;

public class FigChart extends FigArea implements DataChangeListener {

	private static final long serialVersionUID = -7986540754691350477L;
	
	/**
	 * Created lazily by getChartController, so every public method that goes through that getter
	 * works before any explicit initialisation.
	 */
	private ChartController chartController = null;

	private String objName = null;
	
	/**
	 * Lazily created by createGroup or updateGroup and reused afterwards, so updateGroup clears
	 * and redraws the curves of the generator that createGroup built.
	 */
	private Curve3DGenerator curve3DGenerator;
	
	public Curve3DGeneratorForLoader c3GeneratorForLoader;
	public CurveGetDataForLoaderThread getDataThread;
	public CurveRefreshForLoaderThread refreshThread;

	
	//为网功总加开发的3D 
	public transient Curve3DGeneratorForLoader2 c3GeneratorForLoader2;
	public transient CurveGetDataForLoader getDataThread2;
	public transient CurveRefreshForLoaderThread2 refreshThread2;
	
	
	public FigChart(long id, FloatPoint p1, FloatPoint p2, OuterLink link){
		super(id, p1, p2, link);
		
		shapeID = 34;
	}

	//组件重画
	public void paintArea(Graphics2D g){
		g.drawString("FigChart", getCenterX(), getCenterY());

	}

	public ChartController getChartController() {
		if(chartController == null){
			initChartController();
		}
		return chartController;
	}

	private void setChartController(ChartController chartController) {
		this.chartController = chartController;
	}
	
	//获得区域间距
	protected int getAreaSpacing(){
		return 30;
	}

	//设置FigChart存在标识
	public void setExistFlag(boolean existFlag){
		super.setExistFlag(existFlag);
		//获得图表组件
		JPanel figChartViewCompent = (JPanel)getChartController().getChartView();
		if(figChartViewCompent != null){
			figChartViewCompent.setVisible(existFlag);
		}
	}

	//初始化图表
	private void initChartController() {
		setChartController(ChartControllerFactory.createChartController());
	}
	
	//配置
	public void config(JFrame frame){
		// The view returned by the controller's config dialog goes through setChartView, which
		// binds it only if no view was set before.
		setChartView(getChartController().config(frame));
	}
	
	//设置chart
	public void setChartView(View view) {
		// Only the first view is accepted; later calls are ignored, so the area component is set
		// once. The view must be a JPanel, or the cast below throws ClassCastException.
		if(getChartController().getChartView() == null){
			getChartController().setChartView(view);

			//绑定加入到容器组件
			JPanel figChartViewCompent = (JPanel)view;

			setAreaComponent(figChartViewCompent);
			
		}
	}
	
	//启动
	public void start(){
		// 初始化化ShellParamter
		AbstractPanel mainPanel = getChartController().getManager().getFactory().getAbstractPanel();
		try {
			ShellParameter shellParamter = ShellParameter.getInstance();
			shellParamter.registerAbstractPanel(mainPanel);// 注册图表面板对象
			shellParamter.registerChart(mainPanel.getChart());// 注册图表对象
			shellParamter.registerPlot(mainPanel.getChart().getPlot());// 注册图表组件
			shellParamter.registerChartPanel(mainPanel.getChartpanel());// 注册图表面板组件
			List listStr = mainPanel.getShellcmdList();
			// Each stored command is passed through the parameter parser before ShellTool runs it.
			// Because the loop sits inside the try, the first failing command stops the rest; the
			// trace is printed and startup still proceeds.
			for (int i = 0; i < listStr.size(); i++) {
				String cmd = (String) listStr.get(i);
				ParameterParser parser = getChartController().getParameterParser();
				String cmdNew = parser.parser(cmd);
				ShellTool.execute(cmdNew, shellParamter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Startup and listener registration come after the shell commands, so dataChange calls
		// happen only on a configured chart.
		getChartController().startup();
		
		//注册数据监听
		getChartController().registerDataChange(this);
		
	}

	public void stop(){
		getChartController().shutdown();

	}
	
	//设置参数
	public void setValue(String paramId, String paramValue){
		// Both accessors delegate to the controller's parameter manager; values are stored and
		// read by parameter id.
		getChartController().getParameterManager().setParamValue(paramId, paramValue);
	}

	public String getValue(String paramId){
		return getChartController().getParameterManager().getParamValue(paramId);
	}

	//更新
	public void updateView() {
		View view = getChartController().getChartView();
		if(view != null){
			view.update();
		}
	}
	
	//重新设置数据
	public void proccessChangeablyDataset(){
		// Dispatches on the concrete panel type and always works on series index 0; an XY panel
		// only renames its series. Titles are re-parsed in every case.
		AbstractPanel abstractPanel = getChartController().getManager().getFactory().getAbstractPanel();
		if(abstractPanel instanceof AbstractCategoryPanel){
			((AbstractCategoryPanel)abstractPanel).proccessChangeablyDataset(0, getChartController());
		}
		if(abstractPanel instanceof AbstractPiePanel){
			((AbstractPiePanel)abstractPanel).proccessChangeablyDataset(0, getChartController());
		}
		if(abstractPanel instanceof AbstractXYPanel){
			((AbstractXYPanel)abstractPanel).changeSeriesName(0, getChartController());
		}
		//处理标题
		proccessParamTitle();
	}
	
	//更新参数解析对象
	public void updateParameterParser(){
		// Hands the controller's current parser to the X and Y data sources of every entity in the
		// collection, so later data loads resolve parameters with it.
		ParameterParser parameterParser = getChartController().getParameterParser();
		
		//获得数据
		SourceCollection sourceCollection=getChartController().getCollection();
		int seriesCount = sourceCollection.getDataEntityCount();
		for (int index = 0; index < seriesCount; index++) {
			DataEntity dataEntity = sourceCollection.getDataEntity(index);
			DataSource xDataSource = dataEntity.getXAxisDataSource();
			DataSource yDataSource = dataEntity.getYAxisDataSource();
			
			xDataSource.setParameterParser(parameterParser);
			yDataSource.setParameterParser(parameterParser);
		}
		
	}
	
	//处理标题
	private void proccessParamTitle() {
		// Each of the three titles is run through the parameter parser and written back in place.
		AbstractPanel abstractPanel = getChartController().getManager().getFactory().getAbstractPanel();
		abstractPanel.getMainTitle().setText(getChartController().getParameterParser().parser(abstractPanel.getMainTitle().getText()));
		abstractPanel.getSubTitle().setText(getChartController().getParameterParser().parser(abstractPanel.getSubTitle().getText()));
		abstractPanel.getLowTitle().setText(getChartController().getParameterParser().parser(abstractPanel.getLowTitle().getText()));
	}
	
	public Element toElement(DrawPanel drawPanel){
		// The element built by the superclass is renamed to "Chart" and linked by objName; a null
		// objName yields "#name:null".
		Element chartElement = super.toElement(drawPanel);
		
		chartElement.setName("Chart");
		chartElement.setAttribute("devref", "#name:" + getObjName());
		
		return chartElement;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
	
	//修改 数据显示
	public void updateGroups(Curve3DGeneratorForLoader2 c3GeneratorForLoader, String cmdkey){
		// Builds a data loader for cmdkey and a refresh thread that feeds the given generator. The
		// ids and title come from the top browser's arguments, and the thread is started at once.
		// The outer link must be a browser DrawPanel, or the cast throws.
		CurveInfoFor3D curveInfo ;
		
		// 启动刷新数据的线程
		curveInfo = new CurveInfoFor3D();
		getDataThread2 = new CurveGetDataForLoader(cmdkey, curveInfo);
		refreshThread2 = new CurveRefreshForLoaderThread2(c3GeneratorForLoader, getDataThread2, curveInfo);
		refreshThread2.setDrawPanel((syrilia.browser.view.DrawPanel)outerLink);
		String[] ids = getKeyIdsFromBrowserArgs();
		refreshThread2.setIds(ids);
		String title = getTitleFromBrowserArgs();
		refreshThread2.setTitle(title);
		refreshThread2.setName("Refresh3DCurve");
		refreshThread2.start();
		
	}
	/**
	 * Returns the value of the first argument of the form CURVETITLE=value, else the default
	 * title. Splitting on '=' keeps only the text before any second '=', so "CURVETITLE=a=b" gives
	 * "a".
	 */
	private String getTitleFromBrowserArgs() {
		String title = "立体曲线";
		Vector params = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().getArgs();
		if(params == null || params.isEmpty())
			return title;
		Vector ids = new Vector();
		for(int i = 0; i < params.size(); i++) {
			String[] tmps = params.get(i).toString().split("=");
			if(tmps[0].equals("CURVETITLE") && tmps.length > 1) {
				title = tmps[1];
				break;
			}
		}
		return title;
	}
	private String[] getKeyIdsFromBrowserArgs() {
		// These defaults are returned unless the arguments contain the exact entry
		// "IDCURVEI=IDCURVEI".
		String[] ids = {"sys_hb_fhp","sys_hd_fhp","sys_hz_fhp ","sys_db_fhp","sys_xb_fhp"};
		Vector params = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser().getArgs();
		
		Object isComposite = "IDCURVEI=IDCURVEI";
		if(params == null || params.isEmpty() || params.indexOf(isComposite) == -1) {
			return ids;
		}
		Vector tmpArgs = new Vector();
		// Collects the values of IDCURVE=value arguments, skipping any whose value is IDCURVEI.
		// For example, args ["IDCURVEI=IDCURVEI", "IDCURVE=a", "IDCURVE=b"] give {"a", "b"}; if
		// nothing matches, the defaults stay.
		for(int i = 0; i < params.size(); i++) {
			String[] tmps = params.get(i).toString().split("=");
			if(isComposite != null && tmps.length == 2) {
				if(!tmps[1].equals("IDCURVEI"))
					if(tmps[0].equals("IDCURVE"))
						tmpArgs.add(tmps[1]);
			}
		}
		
		if(tmpArgs != null && !tmpArgs.isEmpty())
			ids = DataFormatTransform.fromVectorToArray(tmpArgs);
		
		return ids;
	}
	
	public Group createGroup(int chartType, int subChartType, Fig fig){
		
		// Named chart: the Loader2 generator is set to the fixed wall sizes and origin of a fresh
		// CurveInfoFor3D, and its empty group is returned. The curves are cleared here and later
		// filled by the refresh thread that updateGroups starts.
		if(this.getFigChartName().equals("网功总加")) {
			String cmdkey = "";
			AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
			if(abstractPanel1 instanceof AbstractXYPanel){
				AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
				cmdkey = abstractPanel.script3DStr;
			}else {
				cmdkey = "";
			}
			
			c3GeneratorForLoader2 = new Curve3DGeneratorForLoader2();
			
			CurveInfoFor3D curveInfo ;
			// 固定坐标系画法
			curveInfo = new CurveInfoFor3D(); 
			c3GeneratorForLoader2 = new Curve3DGeneratorForLoader2();
			c3GeneratorForLoader2.setwallWidth_x(curveInfo.getWallWidth_x());
			c3GeneratorForLoader2.setwallWidth_y(curveInfo.getWallWidth_y());
			c3GeneratorForLoader2.setwallWidth_z(curveInfo.getWallWidth_z());
			c3GeneratorForLoader2.setOriginCoordinate(curveInfo.getOriginCoordinateX(), curveInfo.getOriginCoordinateY(), curveInfo.getOriginCoordinateZ());
			c3GeneratorForLoader2.setFigChart(this);
			c3GeneratorForLoader2.setDrawPanel((syrilia.browser.view.DrawPanel)outerLink);
			BranchGroup branchGroup = c3GeneratorForLoader2.createGroup();
			c3GeneratorForLoader2.clearCurves();
			updateGroups(c3GeneratorForLoader2,cmdkey);
			
			return branchGroup;
		}
		
		// Standard path: createSeries first copies the static series lists into the controller and
		// dataset, then the panel's line data is scaled into the generator's 20 by 10 wall.
		AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
		if (curve3DGenerator == null) {
            curve3DGenerator = new Curve3DGenerator();
        }
		
		if(abstractPanel1 instanceof AbstractXYPanel){
			AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
			
			//获取线数据形成格式
			createSeries(abstractPanel);
			AbstractXYPanel.lineTmp=0;
			 XYItemRenderer xyitemrenderer = abstractPanel.getSubPlot(0).getRenderer(0);
			
			
	        int bandCount = 10;// 默认值：10
            int lineCount = 10;
            float wallWidth_x = 20f;// x引导线长度
            float wallWidth_y = 10;// y轴长度
            
            double[] doubles =abstractPanel.get3DLineY();
            // get3DLineY supplies the fitted Y bounds as [max, min]; each is rounded through
            // formateByPrecision with precision 3 before use.
            double axisMax = Double.parseDouble(KChartPanelLay.formateByPrecision(doubles[0], 3));
            double axisMin = Double.parseDouble(KChartPanelLay.formateByPrecision(doubles[1], 3));// 返回拟合的Y轴边界值
           
            DateAxis aixs = (DateAxis) abstractPanel.getCDXYPlot().getDomainAxis(0);//获取X轴范围
			
            String[] tmpYLabels = getYLabel(axisMin,axisMax,bandCount);//拟合的数据
            // The X labels step by the DateAxis tick size from the panel's axis begin to its axis
            // end. With no lines, tmpXLabels stays null and an empty group is returned.
            double tickUnitNum = aixs.getTickUnit().getSize();
            
            String[] tmpXLabels=null;
            if(abstractPanel.lineList!=null){
            	if(abstractPanel.lineList.size()>0){
            		 tmpXLabels = getAllXLabel(lineCount,tickUnitNum,abstractPanel.getTimeFormate(),abstractPanel);//X
            	}
            }
            if(tmpXLabels == null) {
                return curve3DGenerator.createGroup();
            }
            
            curve3DGenerator.setBandCount(bandCount);
            curve3DGenerator.setwallWidth_y(bandCount);
            curve3DGenerator.setwallWidth_x(wallWidth_x);
            // With 10 Y labels, bandScale = 10 / 10 - 0.4 = 0.6; with 12 X labels, lineScale = 20
            // / 12 ≈ 1.67.
            curve3DGenerator.setBandScale(wallWidth_y / tmpYLabels.length - 0.4f);
            curve3DGenerator.setLineScale(wallWidth_x / tmpXLabels.length);
            curve3DGenerator.setlineCount(tmpXLabels.length);
            curve3DGenerator.setOriginCoordinate(-7,6, -3);
            curve3DGenerator.setScaleNosForX(tmpXLabels);
            curve3DGenerator.setScaleNosForY(tmpYLabels);
            
            FloatPoint[] makeDate = null;
            // Only an XYAreaRenderer keeps the generator's full fill; any other renderer draws
            // unfilled curves.
            if (!(xyitemrenderer instanceof XYAreaRenderer))
            {	
            	curve3DGenerator.setIsFullFill(false);
            } 
            
            // Real-time charts return just the axes here; their curves are drawn later by
            // updateGroup, which dataChange calls.
            if(abstractPanel.getDataType().equals("实时数据") || tmpXLabels.length==0){
            	return curve3DGenerator.createGroup();
            }else{
                 //获取格式化数据画图放到对应的坐标位置
                 List lineList=abstractPanel.lineList;
                 int num=lineList.size();
                 // Lines are added in reverse order, each in the series colour at its own index.
                 // Each is scaled to an X width of 18.2 and a Y height of 9.6.
                 for(int i=num-1;i>=0;i--){
                 	List dataList = (List) lineList.get(i);
                     makeDate = getYMultiData(dataList,wallWidth_x-1.8f,axisMax,axisMin,bandCount-0.4f,abstractPanel);
                 	Color color=(Color)abstractPanel.getAllSeriesColor().get(i);
                  	curve3DGenerator.createOneCurve(makeDate, color);
                 }
                 return curve3DGenerator.createGroup();
            }
            
		}
		return curve3DGenerator.createGroup();
	}
	
	//==================更新图形视图
	public void updateGroup(int chartType, int subChartType){
		// The named chart is redrawn by its own refresh thread, so this method returns without
		// touching it.
		if(this.getFigChartName().equals("网功总加")) {
			
			AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
			if(abstractPanel1 instanceof AbstractXYPanel){
				AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
			}
			return;
		}
		
		AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
		if (curve3DGenerator == null) {
            curve3DGenerator = new Curve3DGenerator();
            System.out.println("Curve3DGenerator  为空");
        }
		
		// Clearing first keeps curves from piling up across repeated calls. It also means that
		// when no X labels exist, updateGroup below shows only the axes.
		curve3DGenerator.clearCurves();

		if(abstractPanel1 instanceof AbstractXYPanel){
			AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
			
            int bandCount = 10;// 默认值：10
            int lineCount = 10;
            float wallWidth_x = 20f;// x引导线长度
            float wallWidth_y = 10;// y轴长度
            
            double[] doubles =abstractPanel.get3DLineY();
            double axisMax = Double.parseDouble(KChartPanelLay.formateByPrecision(doubles[0], 3));
            double axisMin = Double.parseDouble(KChartPanelLay.formateByPrecision(doubles[1], 3));// 返回拟合的Y轴边界值
           
            DateAxis aixs = (DateAxis) abstractPanel.getCDXYPlot().getDomainAxis(0);//获取X轴范围
			
            String[] tmpYLabels = getYLabel(axisMin,axisMax,bandCount);//拟合的数据
            double tickUnitNum = aixs.getTickUnit().getSize();
            
            
            
            String[] tmpXLabels=null;
            if(abstractPanel.lineList!=null){
            	if(abstractPanel.lineList.size()>0){
            		 tmpXLabels = getAllXLabel(lineCount,tickUnitNum,abstractPanel.getTimeFormate(),abstractPanel);//X
            	}
            }
            
            XYItemRenderer xyitemrenderer = abstractPanel.getSubPlot(0).getRenderer(0);//画图对象
            if (!(xyitemrenderer instanceof XYAreaRenderer))
            {	
            	curve3DGenerator.setIsFullFill(false);
            } 
            
            
             // Unlike createGroup, this path has no real-time early return, and its origin Y is 0
             // rather than 6.
             if(tmpXLabels == null) {
                curve3DGenerator.updateGroup();
            }else{
            	curve3DGenerator.setBandCount(bandCount);
                curve3DGenerator.setwallWidth_y(bandCount);
                curve3DGenerator.setwallWidth_x(wallWidth_x);
                curve3DGenerator.setBandScale(wallWidth_y / tmpYLabels.length - 0.4f);
                curve3DGenerator.setLineScale(wallWidth_x / tmpXLabels.length);
                curve3DGenerator.setlineCount(tmpXLabels.length);
                curve3DGenerator.setOriginCoordinate(-7,0, -3);
               
                curve3DGenerator.setScaleNosForX(tmpXLabels);
                curve3DGenerator.setScaleNosForY(tmpYLabels);
                
              //显示数据
                 List lineList=abstractPanel.lineList;
                 FloatPoint[] makeDate = null;
                 int num=lineList.size();
                 for(int i=num-1;i>=0;i--){
                 	List dataList = (List) lineList.get(i);
                 	makeDate = getYMultiData(dataList,wallWidth_x-1.8f,axisMax,axisMin,bandCount-0.4f,abstractPanel);
                 	Color color=(Color)abstractPanel.getAllSeriesColor().get(i);
                 	curve3DGenerator.createOneCurve(makeDate, color);
                 } 
                 curve3DGenerator.updateGroup();
                 
            }
			
		}
	}
	
	/**
	 * Produces up to num integer labels from 0, stepping by (int)max/(num-1), at least 1. For max
	 * 90 and num 10 the step is 10, giving "0" to "90". num must exceed 1, or the integer division
	 * throws; slots not reached stay null.
	 */
	public String[] getSpecialYLabel(double min,double max,int num){

		String[] yLabel = new String[num];
		int a = Math.max(1, (int)max/(num-1));
		int j = 0;
		for(int i=0;i<=max && j<num;i+=a){
			String str = i+"";
			yLabel[j] = str;
			j++;
		}
		return yLabel;
	}
	/**
	 * Converts the panel's time multiple into seconds by time type: 5 seconds, 4 minutes, 3 hours,
	 * 2 days, 1 month of 30 days, 0 year of 360 days. For example, type 4 with multiple 5 gives
	 * 300. Any other type gives 0.
	 */
	public double getInterval(AbstractXYPanel panel ){
		double lineCount = 0;
		if(panel.getTimeType()==5){//秒
			lineCount = panel.getMultiple();
		}else if(panel.getTimeType()==4){//分钟
			lineCount = panel.getMultiple()*60;	
		}else if(panel.getTimeType()==3){//小时
			lineCount = panel.getMultiple()*60*60;
		}else if(panel.getTimeType()==2){//天
			lineCount = panel.getMultiple()*60*60*24;
		}else if(panel.getTimeType()==1){//月
			lineCount = panel.getMultiple()*60*60*24*30;
		}else if(panel.getTimeType()==0){//年
			lineCount = panel.getMultiple()*60*60*24*30*12;
		}
		return lineCount ;
	}
	
	public FloatPoint[] getYMultiData(List dataTemp,double tickUnitNum,double max,double min,double scaleNum,AbstractXYPanel abstractPanel){
		
		FloatPoint[] makeDate =null;
		//获取曲线值
		List yData = new ArrayList();
		// Each row of the first list in dataTemp holds its Y value at index 0; getXLabel reads the
		// time from index 1 of the same rows.
		List makeDateTemp = (List)dataTemp.get(0);
		for(int i=0;i<makeDateTemp.size();i++){
			List datatemp1 = (List)makeDateTemp.get(i);
			double parseDouble = Double.parseDouble(datatemp1.get(0).toString());
			//保证曲线平移
			if(min<0&&max>0){
				yData.add((parseDouble+Math.abs(min))+"");
			}else if(min<0&&max<0){
				yData.add((Math.abs(parseDouble))+"");
			}else{
				yData.add(parseDouble+"");
			}
		}
		
		double lineNum = yData.size(); //值点个数
		double flag=tickUnitNum/lineNum;
		
        //x轴
		List xTemp = new ArrayList();
		//Y轴
		List yTemp = new ArrayList();
     //判断y轴的值如何计算
		   
		double ratio = 1;//比率
		// ratio maps the data span onto scaleNum units. For min -20, max 80 and scaleNum 9.6,
		// ratio = 100 / 9.6 ≈ 10.42, so the shifted 50 plots at about 4.8.
		if(min==max){
			if(max>=0&&min>=0){
				ratio = (Math.abs(max))/scaleNum;
			}else if(max<=0&&min<=0){
				ratio = (Math.abs(min))/scaleNum;
			}else{
			  ratio = (Math.abs(max)+Math.abs(min))/scaleNum;
			}
		}else if(min!=max){
			if(max>0&&min>0){
				ratio = (Math.abs(max))/scaleNum;
			}else if(max<0&&min<0){
				ratio = (Math.abs(min))/scaleNum;
			}else{
				ratio = (Math.abs(max)+Math.abs(min))/scaleNum;
			}
		}		
			
		//判断是否是实时画实时数据递增点那样画
		if(abstractPanel.getDataType().equals("实时数据")&&abstractPanel.getRealTimeType().equals("即时定轴曲线")){
			double timeLength = getInterval(abstractPanel);
			//整个实时轴上的刷新次数
			int timeRefresh = (int) (timeLength/(abstractPanel.getRefreshInterval()))+1;
			double low = tickUnitNum/timeRefresh;//每次实时刷新X轴位移值
			
			//用来计算实时3D轴实时刷新策略
			List dataList = AbstractXYPanel.displayData;
			if(!dataList.isEmpty()){
				ArrayList dataTemp1 = (ArrayList)dataList.get(0);
				ArrayList data = (ArrayList)dataTemp1.get(0);
				// The last value of the first displayed series is taken as the newest time. Its
				// distance to the axis end, in seconds, gives how many refreshes have passed, and
				// so where the live tail ends.
				double lastMonentNow = Double.parseDouble((data.get(data.size()-1)).toString());
				double span = abstractPanel.getAxisEnd() - lastMonentNow;
				
				double timeDifference = span/(1000);//这个换成了秒
				//最后一个有效点对应的刷新次数
				int cycle = (int) (((timeLength-timeDifference)/abstractPanel.getRefreshInterval())) +1;
				double xLastCurrentData = low*cycle ;
				double xTailPoint;
				//拟合FloatPoint[] makeDate 数据:
				if(xLastCurrentData>tickUnitNum){
					xTailPoint = tickUnitNum;
				}else{
					xTailPoint = xLastCurrentData;
				}
				
				double xStagnatePoint = tickUnitNum-xTailPoint;//计算静止的X轴个数值
				
				double xuseIncrement = xTailPoint/data.size();
				// A zero step would make the loops below never end, so it is forced to 1.
				if(xuseIncrement==0){
					xuseIncrement=1;
				}
				//对应数据
				for (double j = 0; j < xTailPoint; j+=xuseIncrement) {
					xTemp.add(j+"");
					}
				
				// Points beyond the tail are spread over the refreshes still to come, with at
				// least one step.
				double xStagnateIncrement = xStagnatePoint/(timeRefresh-cycle>0?timeRefresh-cycle:1);
				if(xStagnateIncrement==0){
					xStagnateIncrement=1;
				}
				
				//显示数据
				for(double i=xTailPoint;i<=tickUnitNum;i+=xStagnateIncrement){
					xTemp.add(i+"");
				}
				for(int i=0;i<yData.size();i++){
					double yY = Double.parseDouble(yData.get(i).toString());
					double yTemp1 = yY/ratio;
					yTemp.add(yTemp1+"");
				}
				
				//FloatPoint[] makeDate  
				makeDate = new FloatPoint[yTemp.size()];
				for (int i = 0; i < makeDate.length; i++) {
					 makeDate[i] = new FloatPoint(Double.parseDouble(xTemp.get(i).toString()),Double.parseDouble(yTemp.get(i).toString()));; 
				}
			}else{
				// With no display data yet, this falls back to the even spacing used for
				// non-real-time charts.
				double xIncrement = tickUnitNum/yData.size();
				for (double j = 0; j <= tickUnitNum; j+=xIncrement) {
					xTemp.add(j+"");
				}
				for(int i=0;i<lineNum;i++){
					double yY = Double.parseDouble(yData.get(i).toString());
					double yTemp1 = yY/ratio;
					yTemp.add(yTemp1+"");
				}
				
				//FloatPoint[] makeDate  
				makeDate = new FloatPoint[yTemp.size()];
				for (int i = 0; i < makeDate.length; i++) {
					 makeDate[i] = new FloatPoint(Double.parseDouble(xTemp.get(i).toString()),Double.parseDouble(yTemp.get(i).toString()));; 
				}
			}
		}else{
			
			// Even spacing: with a width of 18.2 and 5 values the step is 3.64, giving X = 0,
			// 3.64, …, 18.2. The <= bound can yield one more X than there are Y values.
			double xIncrement = tickUnitNum/lineNum;
			for (double j = 0; j <= tickUnitNum; j+=xIncrement) {
				xTemp.add(j+"");
			}
			for(int i=0;i<lineNum;i++){
				double yY = Double.parseDouble(yData.get(i).toString());
				double yTemp1 = yY/ratio;
				yTemp.add(yTemp1+"");
			} 
				  
			//FloatPoint[] makeDate  
			makeDate = new FloatPoint[yTemp.size()];
			for (int i = 0; i < makeDate.length; i++) {
				 makeDate[i] = new FloatPoint(Double.parseDouble(xTemp.get(i).toString()),Double.parseDouble(yTemp.get(i).toString()));; 
			}
		}
		return makeDate;
	}
	
	public String[]  getAllXLabel(int lineCount,double tickUnitNum,String timeFormate,AbstractXYPanel abstractPanel){
		String[] xAddNum = null;
			// Steps from the axis begin to the axis end by the tick size and formats each value as
			// a date with timeFormate. For example, 0 to 3,600,000 with a tick of 600,000 gives 7
			// labels.
			double maxX = abstractPanel.getAxisBegin();
			double minX = abstractPanel.getAxisEnd();

			List xTemp = new ArrayList();
			for (double j = maxX; j <= minX; j+=tickUnitNum) {
				xTemp.add(j+"");
			}
			xAddNum = new String[xTemp.size()];
			SimpleDateFormat sdf = new SimpleDateFormat(timeFormate);
			for(int i=0;i<xTemp.size();i++){
				Date tempDate2 = new Date((long)Double.parseDouble(xTemp.get(i).toString()));
				xAddNum[i] = sdf.format(tempDate2);
			}
		return xAddNum;
	}
	public String[] getXLabel(List lineList , double tickUnitNum, String timeFormate){
		
		List tempAddNum = new ArrayList();
		
		// Gathers the times (index 1) from every row of every line; their min and max bound the
		// labels below.
		for(int i=0;i<lineList.size();i++){
			List dataList = (List) lineList.get(i);
			if(dataList.size()>0){
				List aList = (List)dataList.get(0);
				for(int j=0;j<aList.size();j++){
					List bList = (List)aList.get(j);
					double b2= Double.parseDouble(bList.get(1).toString());
					tempAddNum.add(b2+"");
				}
			}
		}
		
		double big = -9.223372036854776E18;
		double low = Double.MAX_VALUE;
		for(int j=0;j<tempAddNum.size();j++){
			//找出最大值
			double big2 = Double.parseDouble(tempAddNum.get(j).toString());
			if(big2>big){
				big = big2;
			}
			//找出最小值
			if(big2<low){
				low = big2;
			}
		}
		double xtail = 0.0;//坐标末尾值
		double xb = 0.0;//起始值
		
			// With no rows at all, both bounds stay 0, giving a single label at time 0.
			if(tempAddNum.size()>0){
				xtail = big;
				xb = low;
			}
			
			
			double maxX = xtail;
			double minX = xb;
			
			List xTemp = new ArrayList();
			// tickUnitNum must be positive, or this loop never ends.
			for (double j = minX; j <= maxX; j+=tickUnitNum) {
				xTemp.add(j+"");
			}
			String[] xAddNum = new String[xTemp.size()];
			//转换时间
			SimpleDateFormat sdf = new SimpleDateFormat(timeFormate);
			for(int i=0;i<xTemp.size();i++){
				Date tempDate2 = new Date((long)Double.parseDouble(xTemp.get(i).toString()));
				xAddNum[i] = sdf.format(tempDate2);
			}
		
		return xAddNum;
	}
	
	//生成Y轴刻度标签
		public  String[] getYLabel(double axisMin,double axisMax,int bandCount){
			// Slots that the loops below do not reach stay null.
			String[] yLabel = new String[bandCount];
			int index = 0;
			//正算间距
			double each = 0;
			//正算间距保留精度
			double p_each = 0;
			
			// Distinct bounds produce labels at min + k·step for k = 1 to bandCount. For min 0 and
			// max 100 with 10 bands, the step is 10 and the labels run from 10.00 to 100.00.
			if(axisMin!=axisMax){
				 double difvalue = axisMax-axisMin;
				 each = difvalue/bandCount;
				 p_each = Double.parseDouble(KChartPanelLay.formateByPrecision(each,3));
				 
				 double flag = p_each;
				 while(flag<=(difvalue) && index<bandCount){
					 //保留.00位数
			    	  yLabel[index]  = KChartPanelLay.formateByPrecision((flag+axisMin),2);
			    	  flag += p_each;
			    	  index+=1;
				 }
			
			}else if(axisMin==axisMax){
				//最大值和最小值都小于0
				if(axisMax<=0&&axisMin<=0){
					double axisMaxtemp = Math.abs(axisMax);//絶對值
					 each = axisMaxtemp/bandCount;
					 p_each = Double.parseDouble(KChartPanelLay.formateByPrecision(each,3));
					 int i=0;
					 double flag = axisMin;
					 while(flag<=(axisMaxtemp)){
				    	 yLabel[index] = KChartPanelLay.formateByPrecision((flag),2);
				    	 flag -= p_each;
				    	 index+=1;
				    	 i++;
				    	 if(i==bandCount) break;
					 }
				}else if(axisMax>=0&&axisMin>=0){//最大值和最小值都大于0
					
					double difvalue = axisMax;
					 each = difvalue/bandCount;
					 p_each = Double.parseDouble(KChartPanelLay.formateByPrecision(each,3));
					 double flag = p_each;
					 while(flag<=(difvalue) && index<bandCount){
				    	 yLabel[index] = KChartPanelLay.formateByPrecision((flag),2);
				    	 flag += p_each;
				    	 index+=1;
					 }
				}
			}
			
			return yLabel;
		}

    public FloatPoint[] getMakeDate(ArrayList tempData){
    	// Uses each value's list index as its X coordinate.
    	FloatPoint[] makeDate = new FloatPoint[tempData.size()];
		for (int i = 0; i < makeDate.length; i++) {
			 makeDate[i] = new FloatPoint(i, Float.parseFloat(tempData.get(i).toString()));		
		}
		return makeDate;
    }
	
	public void createSeries(AbstractXYPanel panel){
		getChartController().getParameterManager();
		//添加数据
		for(int i=0;i<AbstractXYPanel.saveIDList.size();i++){
			 getChartController().getCollection().addDataEntity((DataEntity)AbstractXYPanel.dataEntityList.get(i));
			 ((TimeSeriesCollection)panel.getSubPlot(0).getDataset()).addSeries((TimeSeries)AbstractXYPanel.seriesList.get(i));
			 AbstractXYPanel.saveIDListTmp.add(AbstractXYPanel.saveIDList.get(i).toString());
		}
		panel.setData(AbstractXYPanel.displayData);
		 
	}
    

	public String getFigChartName() {
		Object value = this.getFigProperty(PropertyType.FIGCHART_NAME);
		// Returns "" when the property is absent, so callers can compare with equals without a
		// null check.
		return value == null ? "" : value.toString().trim();
	}

	public void setFigChartName(String figChartName) {
		if(figChartName == null || figChartName.trim().equals("")) 
			removeFigProperty(figChartName);
		else
			addFigProperty(PropertyType.FIGCHART_NAME, figChartName);
	}

	//数据改变
	public void dataChange() {
		// In a UniversePanel, the 3D view is redrawn only for real-time charts that are not the
		// named chart. Elsewhere, the 2D XY panel resets the shared line counter and rescales its
		// axis.
		if(getOuterLink() instanceof UniversePanel) {
			AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
			if(abstractPanel1 instanceof AbstractXYPanel){
				AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
				if(abstractPanel.getDataType().equals("实时数据") && !this.getFigChartName().equals("网功总加")) {
					this.updateGroup(0, 0);
				}
			}
			
		} else {
			
			AbstractPanel abstractPanel1 = getChartController().getManager().getFactory().getAbstractPanel();
			if(abstractPanel1 instanceof AbstractXYPanel){
				AbstractXYPanel abstractPanel = (AbstractXYPanel)abstractPanel1;
				AbstractXYPanel.lineTmp=0;
				abstractPanel.autoChangeAxis();
			}
	     
	    }
	   
	}
	
}
