/*
 * Builds one drawing layer from a JDOM layer element and later replays it onto a DrawPanel. The
 * constructor reads the layer's own attributes: id, visibility, size, background colour and image,
 * refresh cycle, geographic map settings, default application and zoom factor. It then calls
 * parse, which turns each child element into a G* shape through addBasicShape, except that
 * ConnectLine children go into connectLines and uiContext and GIS children are kept in their own
 * fields. genPic registers a Flat in the LayManager and copies the settings into the panel's file
 * property. It then generates every collected shape and records its id through SVGRobotTool, and
 * builds the connect lines last, because their ends are looked up among figures that already
 * exist.
 */
package syrilia.svg.in.gLanguage.gelements;

import agency.message.base.IDTool;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;

import syrilia.browser.view.BackgroundLay;
import syrilia.fig.BrowserPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigSensitive;
import syrilia.fig.JFreeChartPanel;
import syrilia.fig.PASGPanel;
import syrilia.picture.GeoPictureProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.Flat;
import syrilia.picture.interaction.LayManager;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.robot.SVGRobotTool;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.tools.ParserTool;

public class GLayer extends GBasicShape{
	/**
	 * Connect lines are kept apart from the basic shapes because each one needs the figures at
	 * both of its ends; genPic builds them only after every shape has produced its figure.
	 */
	private ArrayList<GConnectLine> connectLines = new ArrayList<GConnectLine>();
	private GSwingContext gSwingContext ;
	/**
	 * Passed as the flat's index to LayManager.addFlat in createFlat; parsed as a Short, so text
	 * that is non-numeric or outside -32768..32767 makes the constructor throw
	 * NumberFormatException.
	 */
	private short id = 0;//图层id
	private String name=null;//图层名称
	private boolean show = true;//是否显示
	private boolean allRefresh = false;//是否全刷新
	/**
	 * Read from DispZoomFactor and only stored and exposed through the accessors here; 0 when the
	 * attribute is absent, blank or unparseable.
	 */
	private float dispZoomFactor = 0;//缩放因子
	// 地理底图
	private GGisMap gGisMap = null;
	/**
	 * Defaults used when the w and h attributes are absent; genPic hands both to
	 * PicRobot.setPicSize.
	 */
	private float width=2020;// 宽度
	private float height=1900;// 高度设计
	private Color backGroundColor = Color.black;
	private String backGroundImage = null;
	// 底图设置
	private int backgroundImageDisplayType = FigImage.SCALE; // 显示类型

	// 地理底图
	private String geoMapDir = null;
	private String geoMapType= null;
	// 地理底图是否显示放大缩小滑条
	private String isShowZoomSlider= null;
	// 地理底图编辑添加的字段
	private ArrayList startRowList = null;
	private ArrayList startColumList = null;
	private ArrayList columRowMaxNumList = null;
	private int startScale = 0;

	/**
	 * 0 means no default application; when the InitAppAvailable attribute is present, an ID of 0
	 * forces initAppAvailable to false.
	 */
	private int defaultAppID = 0;
	private boolean initAppAvailable = true;

	/**
	 * Defaults to 5 when refreshcycle is absent; createFlat hands it to LayManager.setFlushCycle.
	 */
	private int refreshCycle = 5 ;
	private int parseType = GPicParser.BROWSER ;
	
	/**
	 * The raw strings are kept because genPic uses their nullness, not the parsed values, to
	 * decide whether to touch the panel's default-application settings at all.
	 */
	private String defaultAppIDString = null ;
	private String initAppAvailableString = null ;
	
	public GLayer(){
		super();
	}
	
	/**
	 * 
	 * @param element
	 * @param parseType	通过 GPicParser 类的静态常量来指定解析方式
	 */
	public GLayer(Element element , int parseType){
		super(element);
		// The timestamps only feed the console timing messages printed after the attribute pass
		// and after parse.
		long now = System.currentTimeMillis() ;
		this.parseType = parseType ;
		String _id = element.getAttributeValue("id");
		if(_id != null)
			id = new Short(_id);
		String _show = element.getAttributeValue("show");
		// Only the exact text "0" hides the layer; any other value, such as "false", leaves it
		// visible.
		if (_show != null && _show.equals("0"))
			show = false;
		name = element.getAttributeValue("name");
		String _width = element.getAttributeValue("w");
		if(_width != null)
			width =  Float.parseFloat(_width);
		String _height = element.getAttributeValue("h");
		if(_height != null)
			height = Float.parseFloat(_height);
		String _backGroundColor = element.getAttributeValue("bgc");
		if(_backGroundColor != null)
			backGroundColor = GConvertFromStr.convertColor(_backGroundColor);
		backGroundImage=element.getAttributeValue("bgi");
		String _refreshCycle = element.getAttributeValue("refreshcycle");
		if(_refreshCycle != null)
			refreshCycle = Integer.valueOf(_refreshCycle );
		geoMapDir=element.getAttributeValue("geomapdir");
		
		// Each geographic attribute is read only inside this block, so a layer without geomapdir
		// keeps every geographic field at its default.
		if(geoMapDir != null){
			geoMapType=element.getAttributeValue("geomaptype");
			isShowZoomSlider=element.getAttributeValue("isshowzoomslider");

			String startrownum = element.getAttributeValue("startrownum");
			if(startrownum != null){
				startRowList = GConvertFromStr.convertDeviceGroup(startrownum);
			}
			String startcolumnum = element.getAttributeValue("startcolumnum");
			if(startcolumnum != null){
				startColumList = GConvertFromStr.convertDeviceGroup(startcolumnum);
			}
			String columrowmaxnum = element.getAttributeValue("columrowmaxnum");
			if(columrowmaxnum != null){
				columRowMaxNumList = GConvertFromStr.convertDeviceGroup(columrowmaxnum);
			}
			// startscale must be present whenever geomapdir is: if it is absent, getAttributeValue
			// returns null, the toString call throws NullPointerException and construction fails.
			startScale = Integer.parseInt ( element.getAttributeValue("startscale").toString());
		}

		// 底图设置
		String tempBackGroundImageDisplayType = element.getAttributeValue("p_ShowStyle");
		if(tempBackGroundImageDisplayType!=null){
			// Non-numeric p_ShowStyle text throws NumberFormatException here.
			backgroundImageDisplayType = Integer.parseInt(tempBackGroundImageDisplayType);

		}

		// The else-if chain applies at most one translation, so a value already turned into a
		// BackgroundLay code is never translated a second time; a value matching none of the three
		// FigImage codes is kept unchanged.
		if ( backgroundImageDisplayType == FigImage.CENTER ){
			backgroundImageDisplayType = BackgroundLay.CENTER ;
		}
		else if ( backgroundImageDisplayType == FigImage.SCALE ){
			backgroundImageDisplayType = BackgroundLay.SCALE ;
		}
		else if ( backgroundImageDisplayType == FigImage.TITLE ){
			backgroundImageDisplayType = BackgroundLay.TITLE ;
		}

		defaultAppIDString = element.getAttributeValue("InitAppID");
		// A missing, empty or whitespace-only InitAppID keeps defaultAppID at 0; non-numeric text
		// throws NumberFormatException.
		if(defaultAppIDString != null && ! "".equals(defaultAppIDString.trim())){
			defaultAppID = Integer.parseInt(defaultAppIDString);
		}
		initAppAvailableString = element.getAttributeValue("InitAppAvailable");
		// Values other than "0" and "1" keep the default true. For example, InitAppAvailable="1"
		// with no InitAppID ends as false, because defaultAppID stays 0. When the attribute is
		// absent the ID check is skipped, but genPic then ignores initAppAvailable anyway.
		if(initAppAvailableString!=null){
			if(initAppAvailableString.equals("0")){
				initAppAvailable = false;
			}else if(initAppAvailableString.equals("1")){
				initAppAvailable = true;
			}
            
			if(defaultAppID == 0){
				initAppAvailable = false ;
			}
		}
		String _allRefreshStr = element.getAttributeValue("allRefresh");
		// A missing or blank attribute counts as "0"; only the exact text "1" turns on allRefresh.
		if(_allRefreshStr == null || "".equals(_allRefreshStr.trim())){
			_allRefreshStr = "0";
		}
		allRefresh = _allRefreshStr.equals("1");
		// 放大倍率
		String _DispZoomFactor = element.getAttributeValue("DispZoomFactor");
		if(_DispZoomFactor == null || "".equals(_DispZoomFactor.trim())){
			_DispZoomFactor = "0";
		}
		// Unlike the other numeric attributes, bad DispZoomFactor text falls back to 0 instead of
		// aborting the constructor.
		try{
			dispZoomFactor = Float.parseFloat(_DispZoomFactor);  
		}catch(Exception e){
			dispZoomFactor = 0 ;
		}
        
		System.out.println("-------打开地理图---解析layer标签属性--用时: "+(System.currentTimeMillis()-now)+"-----");
		now = System.currentTimeMillis() ;
		// Children are parsed only after every layer attribute is read, so parseType is already
		// set when it is passed to GCurve, PASGPanel and GSensitive.
		parse(element);
		System.out.println("-------打开地理图--解析layer子元素---外部总用时: "+(System.currentTimeMillis()-now)+"-----");
		now = System.currentTimeMillis() ;
	}
	@SuppressWarnings("unchecked")
	List<Element> allElements = new ArrayList<Element>();
	List<Element> list1 = new ArrayList<Element>();
	List<Element> list2 = new ArrayList<Element>();
	List<Element> list3 = new ArrayList<Element>();
	List<Element> list4 = new ArrayList<Element>();
	List<Element> list5 = new ArrayList<Element>();
	boolean list1Finsh = false ;
	boolean list2Finsh = false ;
	boolean list3Finsh = false ;
	boolean list4Finsh = false ;
	boolean list5Finsh = false ;
	boolean Text = false ;
	boolean image = false ;
	boolean poke = false ;
	boolean other = false ;
	
	@SuppressWarnings("unchecked")
	private void fastParse(Element layerElement){
		list1Finsh = false ;
		list2Finsh = false ;
		list3Finsh = false ;
		list4Finsh = false ;
		list5Finsh = false ;
		List<Element> elements = new ArrayList<Element>();
		allElements = ParserTool.getElement(layerElement);
		int size = allElements.size() ;
		if(size > 1000){
			int half = size/5 ;
			list1 = allElements.subList(0, half);
			list1 = allElements.subList(half+1 ,half*2);
			list1 = allElements.subList(half*2+1, half*3);
			list1 = allElements.subList(half*3+1, half*4);
			list1 =  allElements.subList(half*4+1, allElements.size());
		}
		new Thread()
		{
			public void run()
			{
				if(list1 == null || list1.isEmpty()){
				}
				else{
					for(Element temp : list1){
						GACLine shape = new GACLine(temp);
						GLayer.this.addBasicShape(shape);
					}
				}
			}
		}.start();

		new Thread()
		{
			public void run()
			{
				list3 = layerElement.getChildren("poke");
				if(list3 == null || list3.isEmpty()){
				}
				else{
					for(Element temp : list3){
						GPoke shape = new GPoke(temp);
						GLayer.this.addBasicShape(shape);
					}
				}
				poke = true ;
			}
		}.start();

		new Thread()
		{
			public void run()
			{
			}
		}.start();

		System.out.println("-----"+list1.size()+"---"+list2.size()+"---"+list3.size()
		+"---"+list4.size()+"---"+list5.size()+"---");
		
		while(!poke || !other)
		{
			if(!poke){
				System.out.println("---poke---");
			}
			if(!other){
				System.out.println("---other---");
			}
		}
		
	}

	@SuppressWarnings("unchecked")
	private void parse(Element layerElement) {
		long now = System.currentTimeMillis() ;
		List<Element> elements = new ArrayList<Element>();
		List<Element> allGElements = ParserTool.getElement(layerElement);
		// Copied into a local list so the loop reads children by index from a list this method
		// owns.
		elements.addAll(allGElements);
		int size = allGElements.size() ;
		for(int index = 0 ; index < size ; index ++ ){
			long sjp = System.currentTimeMillis() ;
			try{
				Element 	element = elements.get(index);
				// Tests run top to bottom and the first matching name wins, so at most one shape
				// is created per child.
				if (element.getName().equalsIgnoreCase("DText")) {
					addBasicShape(new GDText(element));
				} else if (element.getName().equalsIgnoreCase("Bay")) {
					addBasicShape(new GBay(element));
				} else if (element.getName().equalsIgnoreCase("ConnectLine")) {
					// Connect lines are only collected here; genPic turns them into figures in
					// newCreateConnectLine once their end figures exist.
					GConnectLine connectLine = new GConnectLine(element);
					connectLines.add(connectLine);
				} else
				if(element.getName().equalsIgnoreCase("ACLine")){
					addBasicShape(new GACLine(element));
				}
				else
				if(element.getName().equalsIgnoreCase("ACLineEnd")){
					addBasicShape(new GACLineEnd(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Bus")){
					addBasicShape(new Gbus(element));
				}
				else
				if(element.getName().equalsIgnoreCase("EnergyConsumer")){
					addBasicShape(new GEnegryConsumer(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Text")){
					addBasicShape(new GSText(element));
				}
				else
				if(element.getName().equalsIgnoreCase("line")){
					addBasicShape(new GLine(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Curve")){
					addBasicShape(new GCurve(element,parseType));
				}
				else
				if(element.getName().equalsIgnoreCase("image")){
					addBasicShape(new GImage(element));
				}
				else
				if(element.getName().equalsIgnoreCase("poke")){
					addBasicShape(new GPoke(element));
				}
				else
				if(element.getName().equalsIgnoreCase("rect")){
					addBasicShape(new GRect(element));
				}
				else
				if(element.getName().equalsIgnoreCase("roundrect")){
					addBasicShape(new GRoundRect(element));
				}
				
				else
				if(element.getName().equalsIgnoreCase("ellipse")){
					addBasicShape(new GEllipse(element));
				}
				else
				if(element.getName().equalsIgnoreCase("circle")){
					addBasicShape(new GCircle(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Quasi")){
					addBasicShape(new GQuasi(element));
				}
				else
				if(element.getName().equalsIgnoreCase("PolygonQuasi")){
					addBasicShape(new GPolygonQuasi(element));
				}
				else
				if(element.getName().equalsIgnoreCase("polyline")){
					addBasicShape(new GPolyline(element));
				}
				else
				if(element.getName().equalsIgnoreCase("polygon")){
					addBasicShape(new GPolygon(element));
				}
				else
				if(element.getName().equalsIgnoreCase("path")){
					addBasicShape(new GPath(element));
				}
				else
				if(element.getName().equalsIgnoreCase("triangle")){
					addBasicShape(new GTriangle(element));
				}
				else
				if(element.getName().equalsIgnoreCase("diamond")){
					addBasicShape(new GDiamond(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Table")){
					// A Table with ahref becomes a GTable, otherwise one with devref becomes a
					// TestTable; a Table with neither adds nothing and does not fall through to
					// GIcon.
					if(element.getAttributeValue("ahref")!=null){
						addBasicShape(new GTable(element));
					}
					else if(element.getAttributeValue("devref") != null ){
						addBasicShape(new TestTable(element));
					}
				}
				else
				if(element.getName().equalsIgnoreCase("Meta")){
					addBasicShape(new GMeta(element));
				}
				else
				if(element.getName().equalsIgnoreCase("FigSwing")){
					addBasicShape(new GCcui(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Bar")){
					addBasicShape(new GBar(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("PercentBar") ){
					addBasicShape(new GPercentBar(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Cylinder")){
					addBasicShape(new GCylinder(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("Pie") ){
					addBasicShape(new GPie(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("Dial") ){
					addBasicShape(new GDial(element));
				}
				else
				if(element.getName().equalsIgnoreCase("UIComponent")){
					addBasicShape(new GSwing(element));
				}
				else
				if(element.getName().equalsIgnoreCase("uiContext")){
					// Not added as a shape; if several uiContext children exist, the last one
					// wins, and genPic installs it as the panel's edit context.
					gSwingContext = new GSwingContext(element);
				}
				else
				if(element.getName().equalsIgnoreCase("DcLine")){
					addBasicShape(new GDCLine(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Merge")){
					System.out.println(element.getName()+"待解决");
				}
				else
				if ( element.getName().equalsIgnoreCase("Clock") ){
					addBasicShape(new GClock(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("circleArc") ){
					addBasicShape(new GArc2(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("paralleRect") ){
					System.out.println(element.getName()+"待解决");
				}
				else
				if ( element.getName().equalsIgnoreCase("ellipseArc") ){
					addBasicShape(new GArc3(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("cube") ){
					System.out.println(element.getName()+"待解决");
				}
				else
				if ( element.getName().equalsIgnoreCase("roundRect") ){
					addBasicShape(new GRoundRect(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("Layer") ){
					System.out.println(element.getName()+"待解决");
				}
				else
				if ( element.getName().equalsIgnoreCase("refreshcycle") ){
					System.out.println(element.getName()+"待解决");
				}else
				if ( element.getName().equalsIgnoreCase("Chart") ){
					addBasicShape(new GChart(element));
				}else
				if ( element.getName().equalsIgnoreCase("windwill") ){
					addBasicShape(new G3DWindWill(element));
				}else
				if("BinaryFig".equalsIgnoreCase(element.getName())){
					addBasicShape(new GBinaryFig(element));
				}else
				if (element.getName().equalsIgnoreCase("figcurver")) {
					addBasicShape(new GFigCurver(element));
				}else
				if ( element.getName().equalsIgnoreCase("HisTable") ){
					GHisTable table = new GHisTable(element);
					addBasicShape(table);
				}else
				if(element.getName().equalsIgnoreCase("arc"))
				{
					addBasicShape(new GArc(element));
				}
				else
				if(element.getName().equalsIgnoreCase("arcsection"))
				{
					addBasicShape(new GArcSection(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Default_Book_Mark") || element.getName().equalsIgnoreCase(GConvertFromStr.BOOK_MAKE))
				{
					GBookMark bookMark = new GBookMark(element);
					addBasicShape(bookMark);
				}
				else
				if(element.getName().equalsIgnoreCase("PASPanel") || element.getName().equalsIgnoreCase("AnyPanel") )
				{
					addBasicShape(new PASGPanel(element,parseType));
				}
				else
				if(element.getName().equalsIgnoreCase("PowerFlow"))
				{
					GPowerFlow powerFlow = new GPowerFlow(element);
					addBasicShape(powerFlow);
				}
				else
				if(element.getName().equalsIgnoreCase("RectifierInverter"))
				{
					addBasicShape(new GRectifierInverter(element));
				}
				else
				if(element.getName().equalsIgnoreCase("Sensitive"))
				{
					addBasicShape(new GSensitive(element,parseType));
				}
				else
				if(element.getName().equalsIgnoreCase("Status"))
				{
					GStatus status = new GStatus(element);
					addBasicShape(status);
				}
				else
				if ( element.getName().equalsIgnoreCase("DollyBreaker") ){
					addBasicShape(new GDollyBreaker(element));
				}
				else
				if ( element.getName().equalsIgnoreCase("State") ){
					addBasicShape(new GState(element));
				}
				else
				if(element.getName().equalsIgnoreCase("ACCIDENT_SIGNAL"))
				{
					addBasicShape(new GAccidentSignal(element));
				}
				else
				if(element.getName().equalsIgnoreCase("RcBreaker"))
				{
					addBasicShape(new GRcBreaker(element));
				}
				// 地理底图
				else if(element.getName().equalsIgnoreCase("GIS")){
					// Kept apart from the shapes; genPic copies its bounds, map type, level and
					// area into the panel's file property.
					gGisMap = new GGisMap(element);
				}
				else if(element.getName().equalsIgnoreCase("jFreeChartPanel")){
					addBasicShape(new JFreeChartPanel(element));
				}
				else if(element.getName().equalsIgnoreCase(GConvertFromStr.BROWSER_PANEL)){
					addBasicShape(new BrowserPanel(element));
				}
				else
				{
					// Any child whose name matches no branch becomes a GIcon.
					GIcon gIcon = new GIcon(element);
					addBasicShape(gIcon);
				}
				// Timing is printed only for a single child that took more than 100 ms.
				if(System.currentTimeMillis() - sjp > 100 ){
				System.out.println("-------打开地理图--解析layer子元素--进入循环-第"+index+"次--元素名称为--"+element.getName()+"--用时: "+(System.currentTimeMillis()-sjp)+"-----");
				}
			}catch(Exception e){
				e.printStackTrace();
				// Prints the name of the child at the failing index, fetched again from
				// layerElement through ParserTool.
				System.err.println(ParserTool.getElement(layerElement, index).getName());
			}
		}
		
		System.out.println("-------打开地理图--解析layer子元素---内部总用时: "+(System.currentTimeMillis()-now)+"-----");
	}

	/**
	 * Returns null: the layer produces no Fig of its own and acts only on drawPanel. The steps are
	 * ordered: the flat is made current first, then the background and map settings are applied,
	 * then the shapes are generated, then the edit context and application settings are set, and
	 * connect lines come last.
	 */
	@Override
	public Fig genPic(DrawPanel drawPanel) {
		// Runs before any shape's genPic so that the new flat is already the current flat of the
		// current figure lay when the shapes are generated.
		createFlat(drawPanel.getManager().getLayManager());
		PicRobot.setPicSize(drawPanel, width, height);
		drawPanel.getFileProperty().setBackgroundColor(backGroundColor);
		// The texture flag, image name and display type are set only when bgi was given; otherwise
		// only the plain background colour applies.
		if(this.backGroundImage!=null)//设置图片背景

		{
			drawPanel.getFileProperty().setTextureBackground(true);
			drawPanel.getFileProperty().setTextureBackgroundImageName(backGroundImage);
			// 底图设置
			drawPanel.getFileProperty().setBackgroundImageDisplayType(backgroundImageDisplayType);
		}

		// 地理底图
		if(geoMapDir!=null){
			drawPanel.getFileProperty().setGoogleBackground(true);
			drawPanel.getFileProperty().setGeoMapDir(geoMapDir);

			if(geoMapType!=null){
				drawPanel.getFileProperty().setGeoMapType(geoMapType);
			}

			if(isShowZoomSlider!=null){
				// Creates an empty Properties when the panel has none, so the put below always has
				// a target.
				if(drawPanel.getFileProperty().getCustomProperties()==null){
					drawPanel.getFileProperty().setCustomProperties(new Properties());
				}
				drawPanel.getFileProperty().getCustomProperties().put(GeoPictureProperty.ISSHOWZOOMSLIDER,isShowZoomSlider);
			}

			// 地理底图属性更新
			if(startRowList != null){
				drawPanel.getFileProperty().setStartRowList( startRowList );
			}
			if(startColumList != null){
				drawPanel.getFileProperty().setStartColumList( startColumList );
			}
			if(columRowMaxNumList != null){
				drawPanel.getFileProperty().setColumRowMaxNumList( columRowMaxNumList );
			}
			drawPanel.getFileProperty().setStartScale( startScale );

		}
		// Runs after the geomapdir block, so when a layer has both, the GIS element's map type and
		// area overwrite the geoMapType and geoMapDir set above.
		if(gGisMap!=null){
			drawPanel.getFileProperty().setGisBackground(true);
			drawPanel.getFileProperty().setLeftTopX(gGisMap.getLeft());
			drawPanel.getFileProperty().setLeftTopY(gGisMap.getTop());
			drawPanel.getFileProperty().setRightBottomX(gGisMap.getRight());
			drawPanel.getFileProperty().setRightBottomY(gGisMap.getBottom());
			drawPanel.getFileProperty().setGeoMapType(gGisMap.getMapType());
			drawPanel.getFileProperty().setGisMapLevel(gGisMap.getMapLevel());
			drawPanel.getFileProperty().setGeoMapDir(gGisMap.getMapArea());
		}
		// Counter used only for shapes with no id, which are numbered "0", "1", … in order among
		// id-less shapes. For example, shapes with ids null, "a", null are registered as "0", "a",
		// "1".
		int i = 0;
		for (int index=0;index<getGbasicShapes().size();index++) {
			if(2100<index&&index<2300){
				if(index % 100 == 0)
					System.out.println("22");;}
			// A RuntimeException from one shape is printed and that shape is skipped, so the
			// remaining shapes are still generated and registered.
			try {
				GBasicShape basicShape = getGbasicShapes().get(index);
				basicShape.genPic(drawPanel);
				if (basicShape.getId() == null) {
					// Records each shape's key against the browser id its genPic produced, so that
					// later lookups by name, such as the connect-line ends, can find the figure.
					SVGRobotTool.addFig(i+"", basicShape.getPicbrowserID()+"");
					i++;
				} else {
					SVGRobotTool.addFig(basicShape.getId(), basicShape.getPicbrowserID()+"");
				}
			}catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		

		// Applied after all shapes exist, with whatever figure GSwingContext.genPic returns.
		if(gSwingContext != null)
			drawPanel.setEditContext(gSwingContext.genPic(drawPanel));

		// Applied only when the InitAppAvailable attribute was present, so a layer without it
		// leaves the panel's setting untouched.
		if(initAppAvailableString != null){
			drawPanel.getFileProperty().setDefaultAppActive(initAppAvailable);
		}
		if(defaultAppIDString != null){
			drawPanel.getFileProperty().setDefaultAppName(IDTool.getAppName(defaultAppID));
		}
		
		// Last, because getHashTtable collects the figures the shape loop above has just produced.
		newCreateConnectLine(drawPanel);

		return null;
	}

	/**
	 * Creates a flat named after the layer with its visibility, adds it under the layer id, makes
	 * it the current flat and sets the lay manager's flush cycle from refreshCycle.
	 */
	private void createFlat(LayManager layManager) {
		Flat flat = new Flat(name);
		flat.setVisible(show);
		layManager.addFlat(flat,id);
		// 此处动态添加的空的图层应为动态加载的图层。
		layManager.getCurrentFigLay().setCurrentFlat(flat);
		layManager.setFlushCycle(refreshCycle);
	}

		
	 /**
	  * For each collected GConnectLine, finds a start and an end FigConnectPoint, then creates the
	  * line figure between them. One table from getHashTtable is shared across all lines. It grows
	  * with every anchor oval, connect point and line made here, so a later line can find figures
	  * created for an earlier one.
	  */
	 private void newCreateConnectLine(DrawPanel drawPanel){
	           Hashtable<Long , Fig> hashTtable = getHashTtable();
	          for(int l = 0 ; l < connectLines.size() ; l ++ ){
	              GConnectLine connectline = connectLines.get(l);
	                 // Skips a line whose single start link and single end link, each a [num,
	                 // name] pair, name the same element. Names are cut at the first ':' only when
	                 // both contain one. For example "BUS1:2" and "BUS1:5" both become "BUS1", so
	                 // the line is skipped; "BUS1:2" and "BUS1" are compared uncut, differ, and
	                 // the line is kept.
	                 if( connectline.getLinkStart().size() == 1 && connectline.getLinkEnd().size() == 1  && 
	                         ((ArrayList) connectline.getLinkStart().get(0)).size() == 2 && ((ArrayList) connectline.getLinkEnd().get(0)).size() == 2 ){
	                     String str1 = (String) ((ArrayList) connectline.getLinkStart().get(0)).get(1);
	                     String str2 = (String) ((ArrayList) connectline.getLinkEnd().get(0)).get(1);
	                     if(str1.indexOf(":") != -1 && str2.indexOf(":") != -1 ){
	                        str1 = str1.substring(0, str1.indexOf(":")) ;
	                        str2 = str2.substring(0, str2.indexOf(":"));
	                     }
	                     if(str1.equals(str2)) continue ;
	                 }
	              Fig fig_start = null; // 连接点所连的图元
	              FigConnectPoint connectPoint_start = null;
	              Fig fig_end = null; // 连接点所连的图元
	              FigConnectPoint connectPoint_end = null;
	              //              获取起始点参数
	              ArrayList linkStart = connectline.getLinkStart();
	              // With no start link, a zero-size oval whose corners are both the first point
	              // serves as the anchor, and a connect point is created on it.
	              if(linkStart.size() == 0){
	                  Fig fig = PicRobot.create_Oval(drawPanel, connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), new SVGExchangeAttribute());         
	                  hashTtable.put(fig.getId(), fig);
	                  connectPoint_start = PicRobot.create_ConnectPoint(fig, connectline.getFirstPoint(), drawPanel, new SVGExchangeAttribute());
	              }else{
	                  Fig fig_start1 = null; // 连接点所连的图元
	                  int linknum = 0 ;
	                  // Prefers the first link that does not name another connect line; when every
	                  // link names one, getIsNoConnLineLink returns null, the first link is used
	                  // instead and linknum = 1 marks this fallback.
	                  ArrayList linklist = getIsNoConnLineLink(connectLines,linkStart);
	                  if(linklist == null){
	                      linklist = (ArrayList) linkStart.get(0);
	                      linknum = 1 ;
	                  }
	                  String num = (String) linklist.get(0);
	                  String linkName = (String) linklist.get(1);   
	                  // In the fallback, when the linked name has no figure, a figure registered
	                  // under the line's start name is tried. If none exists, an anchor oval is
	                  // created and registered under that name through SVGRobotTool, so a later
	                  // line with the same start name reuses it.
	                  if(linknum == 1 && SVGRobotTool.getFig(hashTtable, linkName) ==  null ){
	                      Fig fig = SVGRobotTool.getFig(hashTtable, connectline.getNameStart());
	                      if(fig == null){
	                          fig = PicRobot.create_Oval(drawPanel, connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), new SVGExchangeAttribute());             
	                          hashTtable.put(fig.getId(), fig);
	                          connectPoint_start = PicRobot.create_ConnectPoint(fig, connectline.getFirstPoint(), drawPanel, new SVGExchangeAttribute());
	                          SVGRobotTool.addFig(connectline.getNameStart(),fig.getId()+"");
	                      }else{
	                          connectPoint_start = PicRobot.create_ConnectPoint(fig, connectline.getFirstPoint(), drawPanel, new SVGExchangeAttribute());
	                      }
	                  }else{
	                      // A linked figure that is not a FigIcon gets a new connect point at the
	                      // first point. A FigSensitive is replaced by a fresh anchor oval
	                      // registered under the start name.
	                      fig_start1 = SVGRobotTool.getFig(hashTtable, linkName);//根据ID获取
	                      if(fig_start1 != null && !(fig_start1 instanceof FigIcon)){
	                          connectPoint_start = PicRobot.create_ConnectPoint(fig_start1, connectline.getFirstPoint(), drawPanel, new SVGExchangeAttribute());
	                      }
	                      if(fig_start1 instanceof FigSensitive ){
	                      Fig fig = PicRobot.create_Oval(drawPanel, connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), connectline.getFirstPoint().getX(), connectline.getFirstPoint().getY(), new SVGExchangeAttribute());             
	                      hashTtable.put(fig.getId(), fig);
	                      connectPoint_start = PicRobot.create_ConnectPoint(fig, connectline.getFirstPoint(), drawPanel, new SVGExchangeAttribute());
	                      SVGRobotTool.addFig(connectline.getNameStart(),fig.getId()+"");
	                      fig_start1 = fig ;
	                      }
	                      // An existing connect point whose index code, as text, equals num takes
	                      // precedence over any point created above; for example num "2" selects
	                      // the point whose getIndexCodeInPrim() is 2.
	                      if(fig_start1 != null){
	                          ArrayList<FigConnectPoint> cns = fig_start1.getConnectPointsArrayList();
	                          for(int m = 0 ; m < cns.size() ; m ++ ){
	                              FigConnectPoint connect = cns.get(m);
	                              if((connect.getIndexCodeInPrim()+"").equals(num) ){
	                                  connectPoint_start = connect;
	                                  break;
	                              }
	                          }
	                      }
	                  }
	              }
	              // Each resolved connect point is added to the shared table so that later lines
	              // can find it by id.
	              if(connectPoint_start != null){
	                  hashTtable.put(connectPoint_start.getId(), connectPoint_start);
	              }
	                
	              // The end side mirrors the start side with the last point and getNameEnd. The
	              // difference is in the non-fallback branch: a FigIcon end is matched only
	              // through its existing indexed points, after a FigSensitive is swapped for an
	              // oval, and any other found figure gets a new connect point.
	              ArrayList linkEnd = connectline.getLinkEnd();
	              if(linkEnd.size() == 0){
	                  Fig fig = PicRobot.create_Oval(drawPanel, connectline.getLastPoint().getX(), connectline.getLastPoint().getY(), connectline.getLastPoint().getX(), connectline.getLastPoint().getY(), new SVGExchangeAttribute());           
	                  hashTtable.put(fig.getId(), fig);
	                  connectPoint_end = PicRobot.create_ConnectPoint(fig, connectline.getLastPoint(), drawPanel, new SVGExchangeAttribute());
	              }else{
	                  Fig fig_end1 = null; // 连接点所连的图元
	                  int linknum = 0 ;
	                  ArrayList linklist = getIsNoConnLineLink(connectLines,linkEnd);
	                  if(linklist == null){
	                      linklist = (ArrayList) linkEnd.get(0);
	                      linknum = 1;
	                  }
	                  String num = (String) linklist.get(0);
	                  String linkName = (String) linklist.get(1);   
	                  if(linknum == 1 && SVGRobotTool.getFig(hashTtable, linkName) ==  null ){
	                      Fig fig = SVGRobotTool.getFig(hashTtable, connectline.getNameEnd());
	                      if(fig == null){
	                          fig = PicRobot.create_Oval(drawPanel, connectline.getLastPoint().getX(),connectline.getLastPoint().getY(), connectline.getLastPoint().getX(), connectline.getLastPoint().getY(), new SVGExchangeAttribute());             
	                          hashTtable.put(fig.getId(), fig);
	                          connectPoint_end = PicRobot.create_ConnectPoint(fig, connectline.getLastPoint(), drawPanel, new SVGExchangeAttribute());
	                          SVGRobotTool.addFig(connectline.getNameEnd(), fig.getId()+"");
	                      }else{
	                          connectPoint_end = PicRobot.create_ConnectPoint(fig, connectline.getLastPoint(), drawPanel, new SVGExchangeAttribute());
	                      }
	                  }else{
	                      fig_end1 = SVGRobotTool.getFig(hashTtable, linkName);//根据ID获取
	                      if(fig_end1 instanceof FigIcon){
	                          if(fig_end1 instanceof FigSensitive ){
	                          Fig fig = PicRobot.create_Oval(drawPanel, connectline.getLastPoint().getX(),connectline.getLastPoint().getY(), connectline.getLastPoint().getX(), connectline.getLastPoint().getY(), new SVGExchangeAttribute());             
	                          hashTtable.put(fig.getId(), fig);
	                          connectPoint_end = PicRobot.create_ConnectPoint(fig, connectline.getLastPoint(), drawPanel, new SVGExchangeAttribute());
	                          fig_end1 = fig ;
	                      }
	                          // For an icon end, connectPoint_end is set only if an indexed
	                          // point's code equals num; with no match it stays null and the line
	                          // is not drawn.
	                          ArrayList<FigConnectPoint> cns = fig_end1.getConnectPointsArrayList();
	                          for(int m = 0 ; m < cns.size() ; m ++ ){
	                              FigConnectPoint connect = cns.get(m);
	                              if((connect.getIndexCodeInPrim()+"").equals(num) ){
	                                  connectPoint_end = connect;
	                                  break;
	                              }
	                          }
	                      }else if(fig_end1 != null){
	                          connectPoint_end = PicRobot.create_ConnectPoint(fig_end1, connectline.getLastPoint(), drawPanel, new SVGExchangeAttribute());
	                      }
	                  }
	              }
	                  
	              if(connectPoint_end != null){
	                  hashTtable.put(connectPoint_end.getId(), connectPoint_end);
	              }
	              // The line is created only when both ends resolved; otherwise this connect line
	              // yields no figure.
	              if(connectPoint_start != null && connectPoint_end != null){
	                  Fig fig = PicRobotMethod.create_ConnectLine(drawPanel, connectPoint_start, connectPoint_end,connectline.getPoints(), connectline.getSVGExchangeAttribute()); 
	                  if(fig != null){
	                      hashTtable.put(fig.getId(), fig);
	                      // The created figure takes the connect line's id as its name, is
	                      // attached to both connect points, receives the parsed properties and is
	                      // registered under that id through SVGRobotTool.
	                      fig.setFigName(connectline.getId());
	                      connectPoint_start.setConnectLine(fig);
	                      connectPoint_end.setConnectLine(fig);
	                      fig.setProperties(connectline.properties);
	                      SVGRobotTool.addFig(connectline.getId(), fig.getId()+"");
	                       hashTtable.put(fig.getId(), fig);
	                  }
	              }
	          }
	      }
	     
	     /**
	      * Builds a fresh id-to-Fig table from every figure of the pool's fake draw panel for
	      * pictures, not from the panel passed to genPic; when two figures share an id, the later
	      * one in getAllFigs() replaces the earlier.
	      */
	     private Hashtable<Long , Fig> getHashTtable(){
	         Hashtable<Long , Fig> hashtable = new Hashtable<Long, Fig>();
	         ArrayList<Fig> allFigs = FakeDrawPanelPool.getFakeDrawPanelForPic().getManager().getLayManager().getAllFigs();
	         for(int i = 0 ; i< allFigs.size() ; i ++ ){
	             Fig fig = allFigs.get(i);
	             hashtable.put(fig.getId(), fig);
	         }
	         return hashtable ;
	     }
	     

	/**
	 * Returns the live list held by this layer, not a copy, so changes made through it affect the
	 * connect lines newCreateConnectLine builds.
	 */
	public ArrayList<GConnectLine> getConnectLines() {
		return connectLines;
	}

	public static void main(String[] inpm){
		int a = 10004;
		System.out.println( "------"+(a/5) + "------" + (2*a/5) + "------" + (3*a/5) + "------" +(4*a/5) + "------"+(5*a/5)+"------" );
	}

	public boolean isAllRefresh() {
		return allRefresh;
	}

	public void setAllRefresh(boolean allRefresh) {
		this.allRefresh = allRefresh;
	}
	public int getParseType() {
		return parseType;
	}

	public void setParseType(int parseType) {
		this.parseType = parseType;
	}

	public float getDispZoomFactor() {
		return dispZoomFactor;
	}

	public void setDispZoomFactor(float dispZoomFactor) {
		this.dispZoomFactor = dispZoomFactor;
	}
	
	/**
	 * 判断 连接点是否连接线id
	 * @param connectline  连接线集合
	 * @param linklist  连接点集合
	 * @return  
	 */
	private ArrayList getIsNoConnLineLink(ArrayList<GConnectLine> connectline , ArrayList linklist){
		// Each link is a list whose element 1 is a name. The method returns the first link whose
		// name equals no connect line's id, or null when all of them do or when linklist is empty.
		// For example, links [["1","L7"],["2","B3"]] with a connect line whose id is "L7" return
		// ["2","B3"].
		ArrayList result = null ;
		for(int i = 0 ; i < linklist.size() ; i ++ ){
			ArrayList list = (ArrayList) linklist.get(i);
			boolean isFind = false ;
			for(GConnectLine connline : connectline){
				if(connline.getId().equals(list.get(1)) ){
					isFind = true ;
					break ;
				}
			}
			if(!isFind ){
				return list ;
			}
		}
		return result ;
	}

}
