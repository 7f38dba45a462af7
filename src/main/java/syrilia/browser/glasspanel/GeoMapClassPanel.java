/*
 * Builds the control overlay for a geographic picture. It adds background buttons (行政图, 卫星图, 地理图,
 * 无背景) kept to one selection, zoom buttons and a five-step slider for screen scales 1, 2, 4, 8 and
 * 16, an optional clock and safe-operation-days labels, buttons defined by keyset entries in the
 * picture's custom properties, and weather icons placed over fixed city textboxes. The constructor
 * reads the text-colour settings, saves the original text colours, builds the widgets, applies the
 * visibility flags, then registers for browser events and starts a 30-second timer. Each timer
 * tick runs on the Swing thread, moves the clock and days labels, and reloads the weather during
 * the first minute of an hour. Browser event type 1 moves the slider to match the screen scale,
 * and type 2 stops the timer.
 */
package syrilia.browser.glasspanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.alarm.PanelOnGlassPanel;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.infopanel.NumberClock;
import syrilia.browser.view.BackgroundMapLay;
import syrilia.browser.view.DrawPanel;
import syrilia.colormanager.ColorManager;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigTextbox;
import syrilia.fig.WeatherFigTag;
import syrilia.filemanager.FileType;
import syrilia.geoui.GeoSlider;
import syrilia.geoui.ImageButton;
import syrilia.geoui.Tool;
import syrilia.picture.GeoPictureProperty;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.primitive.SavedFile;
import syrilia.robot.PicRobotMethod;
import syrilia.util.FileInfo;
import syrilia.util.KeySet;

import support.DataClient;
import support.SystemConfig;

/**
 * 地理图使用的面板类，继承自TopGlassPanel类，对地理图的定制内容
 *   
 *
 */
public class GeoMapClassPanel extends TopGlassPanel implements BrowserEventListener{
	/**
	 * 缩放功能按钮及滑块
	 */
	private JButton jZoomInButton = null;
	private JButton jZoomOutButton = null;
	/**
	 * Zoom slider whose positions 1 to 5 match the five cases in browserZoomWithSlider. Each step
	 * up doubles the screen scale.
	 */
	private JSlider jZoomSlider = null;
	
	/**
	 * 行政图 
	 */
	private JButton jAdminButton = null;
	
	/**
	 * 卫星图
	 */
	private JButton jSatButton = null;
	
	/**
	 * terrain
	 */
	private JButton jTerrainButton = null;
	
	/**
	 * 关闭所有主题按钮
	 */
	private JButton closeAllTopicsButton = null;
	
	/**
	 * 组Button  让三个行政图, 卫星图, terrain 背景三选一
	 */
	private ButtonGroup buttonGroup = null;
	
	/**
	 * 画面也就是图纸
	 */
	private DrawPanel drawPanel = null;
	
	
	/**
	 * 比例尺标签
	 */
	private JLabel jScaleRulerLabel = null;
	
	/**
	 * 无背景
	 */
	private JButton jNoBackgroundButton = null;
	
	/**
	 * 不同背景下需要改变的文字颜色列表
	 */
	private ArrayList textColorList = null;
	
	/**
	 * Started in the constructor with a 30 s period. It is cancelled and set to null when a type 2
	 * browser event arrives.
	 */
	private Timer time = null;
	private Browser browser = null;
	/**
	 * Maps an area name to its hourly weather values, after the trailing AREA column is removed.
	 * getData replaces the whole map on every reload.
	 */
	private Map<String,Vector<DataUnit>> weatherMap;
	/**
	 * Same layout as weatherMap, holding hourly temperature values. An area can be missing here
	 * even when it has weather, so its temperature is then shown as an empty string.
	 */
	private Map<String,Vector<DataUnit>> temperatureMap;
	/**
	 * Keyed by the full textbox text (天- plus the area name). Entries are added on every
	 * setWeather scan and never removed, so a later match overwrites an earlier one.
	 */
	private Map<String,FigTextbox> figMap ;
	/**
	 * Formats only the minute of the hour ("mm"), so isInterralPoint can detect the top of the
	 * hour.
	 */
	private SimpleDateFormat sdf;
	
	/**
	 * 是否需要在行政图背景下改变文字颜色
	 */
	private boolean isChangeAdminTextColor = false;
	
	/**
	 * 不同背景下需要改变的文字颜色索引
	 */
	private int adminTextColorIndex = 0;
	
	/**
	 * 是否需要在卫星图背景下改变文字颜色
	 */
	private boolean isChangeSatelliteTextColor = false;

	/**
	 * 不同背景下需要改变的文字颜色索引
	 */
	private int satelliteTextColorIndex = 0;
	
	/**
	 * 是否需要在地形图背景下改变文字颜色
	 */
	private boolean isChangeTerrainTextColor = false;

	/**
	 * 不同背景下需要改变的文字颜色索引
	 */
	private int terrainTextColorIndex = 0;
	
	/**
	 * 是否需要在无背景情况下改变文字颜色
	 */
	private boolean isChangeNoBackgroundTextColor = false;
	
	/**
	 * 不同背景下需要改变的文字颜色索引
	 */
	private int noBackgroundTextColorIndex = 0;
	
	/**
	 * 是否需要同时改变图元上标签的文字颜色
	 *  默认 false 
	 */
	private boolean isChangePrimTextColor = false;
	
	/**
	 * Supplies the isZoom, visibleClock and visibleWeather flags and the table name and key id
	 * that getDays uses.
	 */
	private Properties GEOvisibleConfig = SystemConfig.getConfigFileProperties("GEOvisibleConfig.properties");
	
	/**
	 * 创建时钟对象
	 */
	NumberClock clock = null;
	
	/**
	 * The three days labels exist only when visibleClock is "1". daysLabel2 holds the number, and
	 * setDaysBounds uses it as the sign that the labels were created.
	 */
	private JLabel daysLabel1 = null;
	
	private JLabel daysLabel2 = null;
	
	private JLabel daysLabel3 = null;
	
	/**
	 * Key id and table name for the safe-days value. getDays queries only when both are non-blank
	 * after trimming.
	 */
	private String safeInOperationDaysKeyID = null;
	
	private String safeInOperationDaysTableName = null;
	
	/**
	 * 
	 * @param drawPanel
	 *            DrawPanel
	 */
	public GeoMapClassPanel(DrawPanel drawPanel) {
		// The superclass receives the panel before any field here is set.
		super(drawPanel);
		browser = drawPanel.getBrowser();
		weatherMap = new HashMap<String,Vector<DataUnit>>();
		temperatureMap = new HashMap<String,Vector<DataUnit>>();
		figMap = new HashMap<String,FigTextbox>();
		sdf = new SimpleDateFormat("mm");
		this.drawPanel = drawPanel;
		buttonGroup = new ButtonGroup();
		
		// 根据系统配置取得切换不同背景时获取文本存储颜色索引值
		getDifferTextColorByBackground();
		
		// 获取所有图元的颜色存储列表
		initTextColorList();
		
		// Must run after the two colour steps above. When the picture already uses 无背景, building
		// that button calls changeTextColorAction at once, and that reads the colour flags and,
		// through resetAllTextColor, textColorList.
		initialize();
		
		// Read before initDays, whose first getDays call needs both values.
		safeInOperationDaysKeyID = GEOvisibleConfig.getProperty("safeInOperationDaysKeyID");
		safeInOperationDaysTableName = GEOvisibleConfig.getProperty("safeInOperationDaysTableName");
		
		// An isZoom value of "0" hides all eight background, zoom and scale controls.
		// switchDisplayBtn can show them again later.
		if("0".equals(GEOvisibleConfig.getProperty("isZoom"))){
			jAdminButton.setVisible(false);
			jSatButton.setVisible(false);
			jTerrainButton.setVisible(false);
			jNoBackgroundButton.setVisible(false);
			jZoomInButton.setVisible(false);
			jZoomSlider.setVisible(false);
			jZoomOutButton.setVisible(false);
			jScaleRulerLabel.setVisible(false);
		}
		// Without this flag, clock and daysLabel2 stay null, so setClockBounds and setDaysBounds
		// do nothing on each tick.
		if("1".equals(GEOvisibleConfig.getProperty("visibleClock"))){
			initClock();
			initDays();
		}
		// Second registration with this panel as listener, passing 2; getJZoomSlider registers
		// with 1. browserEventPerformed handles event types 1 and 2.
		BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(),2);
		time = new Timer();
		// First run is immediate, then every 30000 ms (30 s). The task itself hands its work to
		// the Swing thread.
		time.schedule(new WeatherRefreshTask(), new Date(),30000);
		// Draws the weather icons when the picture opens. The timer's first run only reloads them
		// if the current minute is 00.
		setWeather();
	
	}
	
	/**
	 * Flips each of the eight controls on its own, so two calls restore the previous state. After
	 * the isZoom hide, one call shows all eight.
	 */
	public void  switchDisplayBtn(){
		jAdminButton.setVisible(!jAdminButton.isVisible());
		jSatButton.setVisible(!jSatButton.isVisible());
		jTerrainButton.setVisible(!jTerrainButton.isVisible());
		jNoBackgroundButton.setVisible(!jNoBackgroundButton.isVisible());
		jZoomInButton.setVisible(!jZoomInButton.isVisible());
		jZoomSlider.setVisible(!jZoomSlider.isVisible());
		jZoomOutButton.setVisible(!jZoomOutButton.isVisible());
		jScaleRulerLabel.setVisible(!jScaleRulerLabel.isVisible());
	}
	/**
	 * Runs on the Timer thread. All figure and component changes are queued with invokeLater so
	 * they happen on the Swing event thread.
	 */
	class WeatherRefreshTask extends TimerTask {
		public void run() {
	        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                		 // With a 30 s period, up to two ticks fall in minute 00, for example at
                		 // :00:05 and :00:35. The weather can therefore reload twice in that
                		 // minute, and each reload first clears the previous icons.
                		 if(isInterralPoint()){
                			 setWeather();
                		 }
                		 // Bounds are set again on every tick, so the clock and labels follow
                		 // changes in browser width.
                		 setClockBounds();
                		 setDaysBounds();
                }
            });
		}
	}
	
	/**
	 *  设置时钟组件的大小
	 */
	private void setClockBounds(){
		if(clock != null){
			// Anchored to the right edge of the browser. For example, a width of 1920 puts the
			// clock at x 1380, 440 wide, ending 100 px from the edge.
			clock.setBounds(drawPanel.getBrowser().getWidth() - 540, 15, 440, 180);
		}
	}
	
	/**
	 *  设置安全运行天数标签的位置并刷新天数
	 */
	private void setDaysBounds(){
		if(daysLabel2 != null){
			// Same geometry as initDays. For example, a width of 1920 places the three labels at x
			// 1270, 1440 and 1550.
			int width = drawPanel.getBrowser().getWidth() - 650;
			daysLabel1.setBounds(width, 15, 200, 100);
			daysLabel2.setBounds(width + 170, 15, 100, 100);
			daysLabel3.setBounds(width + 170 + 110, 15, 50, 100);
			
			// The days value is read from the realtime store again on every 30 s tick.
			daysLabel2.setText(getDays());
		}
	}
	
	/**
	 * 是否是timer整点
	 * @return
	 */
	private boolean isInterralPoint(){
		// The "mm" pattern gives a two-digit minute, so "00" appears only during the first minute
		// of each hour.
		String ms = sdf.format(new Date());
		if("00".equals(ms)){
			return true;
		}
		return false;
	}
	
	/**
	 * 清除气象标示
	 */
	private void clearWeatherTag(){
		// Visits every flat of every FigLay and removes WeatherFigTag figures only from flats that
		// are both visible and existing.
		Iterator it = drawPanel.getManager().getLayManager().getFigLays().iterator();
		while(it.hasNext()){
			FigLay lay = (FigLay)it.next();
			List flats = lay.getFlats();
			Iterator iterator = flats.iterator();
			while(iterator.hasNext()){
				Flat flat = (Flat)iterator.next();
				if(flat.isVisible() && flat.isExist()){
					// Iterates over a shallow copy and removes from the live list. Removing while
					// iterating the live list itself would throw ConcurrentModificationException.
					List<Fig> clonedFigs = (ArrayList<Fig>)flat.getFigs().clone();
					for(Fig fig : clonedFigs){
						if(fig instanceof WeatherFigTag){
							flat.getFigs().remove(fig);
						}
					}
				}
			}
		}
	}
	/**
	 * 设置气象信息
	 */
	private void setWeather() {
		// The whole weather path runs only when visibleWeather is "1". Otherwise the existing
		// icons are left in place.
		if ("1".equals(GEOvisibleConfig.getProperty("visibleWeather"))) {
			// Old tags are removed first so repeated reloads do not stack icons. getData then
			// fills both maps again.
			clearWeatherTag();
			getData();
			// Textbox texts that mark where icons go. 天- plus an AREA value from getData forms the
			// figMap key looked up below.
			String[] ss = {"天-石家庄", "天-保定", "天-沧州", "天-衡水", "天-邢台", "天-邯郸"};
			// Scans every figure and caches the textbox whose text equals one of the six markers.
			ArrayList figs = browser.getDrawPanel().getManager().getLayManager().getAllFigs();
			for (int i = 0; i < figs.size(); i++) {
				Fig f = (Fig) figs.get(i);
				if (f instanceof FigTextbox) {
					FigTextbox ft = (FigTextbox) f;
					for (String s : ss) {
						if (s.equals(ft.getTextBoxString())) {
							figMap.put(s, ft);
						}
					}

				}
			}
			
			// 获取当前系统时刻
			int currentHour = getHour();
			
			// One icon per area that has weather data. An area with no marker textbox gets no
			// icon, and an area with no temperature row gets an empty temperature.
			Iterator iter1 = weatherMap.entrySet().iterator();
			while (iter1.hasNext()) {
				String weather = "";
				Map.Entry<String, Vector<DataUnit>> entry1 = (Map.Entry<String, Vector<DataUnit>>) iter1.next();
				String key1 = entry1.getKey().toString();
				Vector<DataUnit> vtValueWeather = entry1.getValue();
				String temperature = "";
				Vector<DataUnit> vtValueTemperature = temperatureMap.get(key1);
				if (vtValueTemperature != null) {
					// The hour (0 to 23) indexes the 24 remaining columns, so hour 0 reads A1 and
					// hour 23 reads A24.
					temperature = vtValueTemperature.get(currentHour).toString();
				}
				FigTextbox ft = figMap.get("天-"+key1);
				if(ft!=null){
					// Same hour index into the weather row, for example 14:xx reads C15.
					weather = vtValueWeather.get(currentHour).toString();
					doWeatherTag(ft, weather, temperature);
				}
			}
		}
	}
	
	/**
	 * 气象图标数显
	 */
	private void doWeatherTag(FigTextbox ft, String s, String temperature) {
		FileInfo fi = null;
		
		// Only these four weather texts have icon files. Any other value returns below without
		// adding a tag.
		if ("多云".equals(s)) {
			fi = new FileInfo("天气-多云.bzp.icn.g");
		} else if ("少云".equals(s)) {
			fi = new FileInfo("天气-少云.bzp.icn.g");
		} else if ("阴".equals(s)) {
			fi = new FileInfo("天气-阴.bzp.icn.g");
		} else if ("晴".equals(s)) {
			fi = new FileInfo("天气-晴.bzp.icn.g");
		}
		// 没有对应的天气图标时不显示
		if (fi == null) {
			return;
		}
		// The icon file is resolved in the browser's domain. Its stored width and height size the
		// tag.
		SavedFile sf = PicRobotMethod.getSavedFile(browser.getDrawPanel().getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName(), fi);
		// The id comes from the picture's file property id counter. Coordinates start at zero and
		// are set just below.
		WeatherFigTag weatherFigTag = new WeatherFigTag(browser.getDrawPanel().getFileProperty().getIdCount(), 0, 0, 0, 0, fi.getFileName(), sf, browser.getDrawPanel());
		
		float imageWidth = sf.getWidth();
		float imageHeight = sf.getHight();
		
		weatherFigTag.setCenterX(ft.getCenterX());
		weatherFigTag.setCenterY(ft.getCenterY());
		
		// Centres the icon on the textbox. For example, centre (500, 300) with a 40×20 image gives
		// a left top of (480, 290) and a right low of (520, 310).
		weatherFigTag.setLeftTopX(ft.getCenterX() - (imageWidth / 2));
		weatherFigTag.setLeftTopY(ft.getCenterY() - (imageHeight / 2));
		
		weatherFigTag.setRightLowX(ft.getCenterX() + (imageWidth / 2));
		weatherFigTag.setRightLowY(ft.getCenterY() + (imageHeight / 2));
		
		weatherFigTag.setTemperature(temperature);
		
		// Added to the current FigLay. clearWeatherTag later finds these by their WeatherFigTag
		// type.
		browser.getDrawPanel().getManager().getLayManager().getCurrentFigLay().addFig(weatherFigTag);
	}
	
	// 获取当前系统时刻
	private int getHour(){
		// HOUR_OF_DAY runs from 0 to 23, matching the 24 value columns.
		Calendar current = Calendar.getInstance();
		return current.get(Calendar.HOUR_OF_DAY);
	}

	//获取数据
	private void getData(){
		// Fresh maps on every call, so an area missing from this query disappears instead of
		// keeping stale values.
		weatherMap = new HashMap<String,Vector<DataUnit>>();
		temperatureMap = new HashMap<String,Vector<DataUnit>>();
		// The rows looked up are dated the day before today, at midnight.
		Calendar c = Calendar.getInstance() ;
        c.add(Calendar.DATE, - 1) ; 
        int y= c.get(Calendar.YEAR);  
        int m = c.get(Calendar.MONTH) + 1; 
        int d = c.get(Calendar.DATE);
		// zero() pads the month and day, so month 3 day 7 become -03-07, matching the stored RIQI
		// text.
		String dateTime = y + "-" + zero(m) + "-" + zero(d) + " 00:00:00";
		
		// AREA is the last selected column, which is why every loop below takes the last element
		// as the key and then removes it.
		final String weatherSql = "SELECT C1,C2,C3,C4,C5,C6,C7,C8,C9,C10,C11,C12,C13,C14,C15,C16,C17,C18,C19,C20,C21,C22,C23,C24,AREA " +
				  "FROM HISDB.H1YBCHAR WHERE RIQI='"+ dateTime + "' AND AREA IN ('石家庄','保定','沧州','衡水','邢台','邯郸') ORDER BY AREA";
		
		// Used when the primary query does not return exactly six rows. It reads other dates
		// newest first, then by area.
		final String weatherOldSql = "SELECT C1,C2,C3,C4,C5,C6,C7,C8,C9,C10,C11,C12,C13,C14,C15,C16,C17,C18,C19,C20,C21,C22,C23,C24,AREA " +
				  "FROM HISDB.H1YBCHAR WHERE RIQI<>'"+ dateTime + "' AND AREA IN ('石家庄','保定','沧州','衡水','邢台','邯郸') ORDER BY RIQI DESC,AREA";
		
		final String temperatureSql = "SELECT A1,A2,A3,A4,A5,A6,A7,A8,A9,A10,A11,A12,A13,A14,A15,A16,A17,A18,A19,A20,A21,A22,A23,A24,AREA " +
				  "FROM HISDB.H1YBNUM WHERE RIQI='"+ dateTime + "' AND AREA IN ('石家庄','保定','沧州','衡水','邢台','邯郸') AND XM= 'SZT' ORDER BY AREA";
		
		final String temperatureOldSql = "SELECT A1,A2,A3,A4,A5,A6,A7,A8,A9,A10,A11,A12,A13,A14,A15,A16,A17,A18,A19,A20,A21,A22,A23,A24,AREA " + 
				  "FROM HISDB.H1YBNUM WHERE RIQI<>'"+ dateTime + "' AND  AREA IN ('石家庄','保定','沧州','衡水','邢台','邯郸') AND XM= 'SZT' ORDER BY RIQI DESC,AREA";
		
		
		
		try {
			Vector<Vector> vt = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", weatherSql, null);
			// Exactly six rows means one per area for that day. Anything else switches to the
			// older-date query.
			if(vt.size() == 6 ){
				for (Vector<DataUnit> ve : vt) {
					int len = ve.size();
					String key = ve.get(len - 1).toString();
		
					// Removing AREA leaves the 24 hourly values, so the list index equals the
					// hour.
					ve.remove(len - 1);
					
					weatherMap.put(key, ve);
				}
			}else{
				Vector<Vector> vt1 = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", weatherOldSql, null);
				// Fewer than six older rows leaves weatherMap empty, and setWeather then draws no
				// weather icons.
				if(vt1.size() >= 6 ){
					// Takes the first six rows of the newest-first ordering.
					for (Vector<DataUnit> ve : vt1.subList(0, 6)) {
						int len = ve.size();
						String key = ve.get(len - 1).toString();
			
						ve.remove(len - 1);
						
						weatherMap.put(key, ve);
					}
				}
			}
			
			// Temperature follows the same primary-then-fallback pattern, restricted to rows with
			// XM 'SZT'.
			Vector<Vector> vt2 = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", temperatureSql, null);
			if(vt2.size() == 6 ){
				for (Vector<DataUnit> ve : vt2) {
					int len = ve.size();
					String key = ve.get(len - 1).toString();
		
					ve.remove(len - 1);
					
					temperatureMap.put(key, ve);
				}
			}else{
				Vector<Vector> vt3 = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", temperatureOldSql, null);
				if(vt3.size() >= 6 ){
					for (Vector<DataUnit> ve : vt3.subList(0, 6)) {
						int len = ve.size();
						String key = ve.get(len - 1).toString();
			
						ve.remove(len - 1);
						
						temperatureMap.put(key, ve);
					}
				}
			}
			
		} catch (MidLayerAccessException e) {
			// On a middle-layer failure the maps keep whatever was filled before the error.
			// setWeather draws only those areas.
			e.printStackTrace();
		}
	}
	
	/**
	 * Pads to two digits: 7 becomes "07", while 12 stays "12".
	 */
	public String zero(int in){
		return in<10?"0"+in:""+in;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		// 按钮与滑块的整体位置偏移量
		int lx = -50;
		// Offsets shift every control. The admin button lands at (40, 20), and the others follow
		// at x 95, 150 and 205.
		int ly = -70;
		
		
		/**
		 * 行政图
		 */
		jAdminButton = getJAdminButton();
		jAdminButton.setBounds(90+ lx, 90 + ly, 50, 25);
		add(jAdminButton);
		
		/**
		 * 卫星图
		 */
		jSatButton = getJSatButton();
		jSatButton.setBounds(145+lx, 90 + ly, 50, 25);
		add(jSatButton);
		
		/**
		 * terrain
		 */
		jTerrainButton = getJTerrainButton();
		jTerrainButton.setBounds(200 + lx, 90 + ly, 50, 25);
		add(jTerrainButton);
		
		jNoBackgroundButton = getJNoBackgroundButton();
		jNoBackgroundButton.setBounds(255 + lx, 90 + ly, 50, 25);
		add(jNoBackgroundButton);
		
		// The zoom button sits at (18, 45), the slider spans y 60 to 160, and zoom out sits at
		// (18, 160), directly below the slider.
		jZoomInButton = getJZoomInButton();
		jZoomInButton.setBounds(68+ lx, 115 + ly, 16, 16);
		
		jZoomSlider = getJZoomSlider();
		jZoomSlider.setBounds(53+ lx, 130 + ly, 40, 100);
		
		jZoomOutButton = getJZoomOutButton();
		jZoomOutButton.setBounds(68+ lx, 230 + ly, 16, 16);
		
		// Created here so the constructor and switchDisplayBtn can toggle its visibility.
		jScaleRulerLabel = getJScaleRulerLabel();
		
		// The zoom controls are added unless the picture's custom properties contain
		// ISSHOWZOOMSLIDER with a value other than "1". A missing property or missing custom
		// properties both show them.
		Properties p = drawPanel.getFileProperty().getCustomProperties();
		if (p != null) {
			Object obj = p.get(GeoPictureProperty.ISSHOWZOOMSLIDER);
			
			if (obj != null) {
				boolean isShow = false;
				if ("1".equals(obj)) {
					isShow = true;
				}
				if (isShow) {
					add(jZoomInButton);
					add(jZoomSlider);
					add(jZoomOutButton);
				}
			} else {
				add(jZoomInButton);
				add(jZoomSlider);
				add(jZoomOutButton);
			}
		} else {
			add(jZoomInButton);
			add(jZoomSlider);
			add(jZoomOutButton);
		}
		//初始化可执行性按钮
		addDynamicKeySetButton();
	}
	
	/**
	 * 在玻璃面板上添加数据统计面板
	 */
	public void  initPanelOnGlassPanel1(){
		// Builds a statistics table from fixed titles, table name, seven point ids and seven row
		// headers, with black background, pink text and bold 22-point font.
		String[] titles={"预想故障","故障形态"};
		String table="calcpoint";
		Vector columns=new Vector();
		columns.add("value");
		String[] ids={"121878664915714951","121878664915715853","121878664915715852","121878664915715085","121878664915715171","121878664915714942","121878664915715171"};
		String idName="id";
		String domName="local,realtime,scada,null";
		Vector rh=new Vector();
		rh.add("全省发电");
		rh.add("全省火电");
		rh.add("全省水电");
		rh.add("全省风电");
		rh.add("全省供电");
		rh.add("总出力");
		rh.add("总负荷");
		PanelOnGlassPanel panel=new PanelOnGlassPanel(drawPanel.getBrowser().getIBrowser(),titles,true,table,columns,ids,idName,domName);
		panel.setTableBgColor(Color.black);
		panel.setTableFgColor(Color.pink);
		panel.setTableFont(new Font("黑体",Font.BOLD,22));
		panel.setTitleBgColor(Color.black);
		panel.setTitleFgColor(Color.pink);
		panel.setTitleFont(new Font("黑体",Font.BOLD,22));
		panel.addRowHeader(rh);
		drawPanel.getGlassPanel().add(panel);
		// Fixed position near the top right, 540×340.
		panel.setBounds(970,15,540,340);
		panel.run();
		add(panel);	
	}
	
	/**
	 * 创建数字时钟
	 *
	 */
    private void  initClock(){
    	// Placed with the same geometry that setClockBounds uses on each tick.
    	clock = new NumberClock(drawPanel.getBrowser());
    	
    	drawPanel.getGlassPanel().add(clock);
    	
    	clock.setBounds(drawPanel.getBrowser().getWidth() - 540, 15, 440, 180);
    	
    	add(clock);
    	
    }
    
    /**
     * 创建安全运行天数的显示标签，天数从实时库读取
     */
    private void  initDays(){
    	daysLabel1 = new JLabel("安全运行");
    	// Initial value. setDaysBounds replaces the text on each timer tick.
    	daysLabel2 = new JLabel(getDays());
    	daysLabel3 = new JLabel("天");
    	
    	daysLabel1.setOpaque(false);
    	daysLabel2.setOpaque(false);
    	daysLabel3.setOpaque(false);
    	daysLabel1.setFont(new Font("微软雅黑", Font.BOLD, 40));
    	daysLabel2.setFont(new Font("微软雅黑", Font.BOLD, 40));
    	daysLabel3.setFont(new Font("微软雅黑", Font.BOLD, 40));
    	daysLabel1.setForeground(new Color(246,181,128));
    	daysLabel2.setForeground(new Color(180,180,180));
    	daysLabel3.setForeground(new Color(246,181,128));
    	
    	int width = drawPanel.getBrowser().getWidth() - 650;
    	
    	daysLabel1.setBounds(width, 15, 200, 100);
    	daysLabel2.setBounds(width + 170, 15, 100, 100);
    	daysLabel3.setBounds(width + 170 + 110, 15, 50, 100);
    	add(daysLabel1);
    	add(daysLabel2);
    	add(daysLabel3);
    	
    }
    /**
     * Reads the "value" attribute of the row whose id is the configured key and parses the first
     * cell as a float. The result is truncated, so "37.9" becomes "37". Blank config, or any
     * exception such as an empty result or bad number, leaves days at 0 and returns "0".
     */
    private String getDays(){
    	Vector attrs = new Vector();
    	float days = 0;
    	attrs.add("value");
    	try{
    		
    		if(!"".equals(safeInOperationDaysTableName.trim()) && !"".equals(safeInOperationDaysKeyID.trim())){

    			Vector rsVt = DataClient.RTDBRead("local,realtime,scada,null", safeInOperationDaysTableName.trim(), attrs, "id", safeInOperationDaysKeyID.trim());
        		days =  Float.parseFloat(((DataUnit)((Vector)rsVt.get(0)).get(0)).toString());

    		}
    		else{
    			days = 0;
    		}
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	return (int)days + "";
    }
    
    /**
     * 放大按钮
     * 
     * @return JButton
     */
    private JButton getJZoomInButton() {
        if (jZoomInButton == null) {
        	jZoomInButton = new ImageButton(Tool.createIcon("/syrilia/geoui/images/zoomin2.png"));
        	jZoomInButton.setFocusable(false);
        	jZoomInButton.setMargin(new Insets(0,0,0,0));
        	jZoomInButton.setPreferredSize(new Dimension(16,16));
        	jZoomInButton.setMaximumSize(new Dimension(16,16));
        	jZoomInButton.setMinimumSize(new Dimension(16,16));
			jZoomInButton.setName("jZoomInButton");
			jZoomInButton.setOpaque(false);
			jZoomInButton.addActionListener(new ActionListener() {

				/**
				 * OverWrite
				 */
				public void actionPerformed(ActionEvent e) {
					// One step up, unless the slider is already at its maximum.
					if(jZoomSlider.getValue() != jZoomSlider.getMaximum()) {
						browserZoomWithSlider(jZoomSlider.getValue() + 1);
					}
				}
			});


        }
        return jZoomInButton;
    }

    /**
     * 缩小按钮
     * 
     * @return JButton
     */
    private JButton getJZoomOutButton() {
        if (jZoomOutButton == null) {
        	jZoomOutButton = new ImageButton(Tool.createIcon("/syrilia/geoui/images/zoomout2.png"));
        	
        	jZoomOutButton.setFocusable(false);
        	jZoomOutButton.setMargin(new Insets(0,0,0,0));
        	jZoomOutButton.setPreferredSize(new Dimension(16,16));
        	jZoomOutButton.setMaximumSize(new Dimension(16,16));
        	jZoomOutButton.setMinimumSize(new Dimension(16,16));
			jZoomOutButton.setName("jZoomOutButton");
			jZoomOutButton.setOpaque(false);
			jZoomOutButton.addActionListener(new ActionListener() {

				/**
				 * OverWrite
				 */
				public void actionPerformed(ActionEvent e) {
					// One step down, unless the slider is already at its minimum.
					if(jZoomSlider.getValue() != jZoomSlider.getMinimum()) {
						browserZoomWithSlider(jZoomSlider.getValue() - 1);
					}
				}

			});
        }
        return jZoomOutButton;
    }
    
    /**
     * The Slider
     */
    private JSlider getJZoomSlider(){
    	if (jZoomSlider == null) {
    		if(drawPanel instanceof DrawPanel) {
	    		// The slider starts at the position matching the current screen scale, for example
	    		// 4.0 gives 3.
	    		int value = scaleToSlideValue(drawPanel.getApp().getScreenScale());
	    		
	    		jZoomSlider = new GeoSlider(1,5,value);
    		}
    		// This registration with 1 is what lets type 1 events move the slider.
    		BrowserEventManager.getInstance().addBrowserEventListener(this, drawPanel.getBrowser(),
        			1);
    		
    		jZoomSlider.addMouseListener(new MouseListener() {
				
				/**
				 * OverWrite
				 */
				public void mouseReleased(MouseEvent e) {
					// Zooming happens only when the mouse is released, not while the knob is
					// dragged.
					browserZoomWithSlider(jZoomSlider.getValue());
				}
				
				/**
				 * OverWrite
				 */
				public void mousePressed(MouseEvent e) {
					
				}
				
				/**
				 * OverWrite
				 */
				public void mouseExited(MouseEvent e) {
					
				}
				
				/**
				 * OverWrite
				 */
				public void mouseEntered(MouseEvent e) {
					
				}
				
				/**
				 * OverWrite
				 */
				public void mouseClicked(MouseEvent e) {
					
				}
			});
    	}
    	return jZoomSlider;
    }

    /**
     * JAdminButton
     * 
     * @return JButton
     */
    private JButton getJAdminButton() {
        if (jAdminButton == null) {
        	jAdminButton = new JButton();
			jAdminButton.setText("行政图");//setText 把传进来的值set，赋给jAdminButton（按钮），
			jAdminButton.setMargin(new Insets(0,0,0,0));
			jAdminButton.setFont(jAdminButton.getFont().deriveFont(12.0f));// 字体转换
			jAdminButton.setName("jAdminButton");
			jAdminButton.setFocusable(false);
			
			// The group keeps at most one of the four background buttons selected.
			buttonGroup.add(jAdminButton);
			
			//当前画面为DrawPanel时才做背景图层变化
			if(drawPanel instanceof DrawPanel) {
				DrawPanel dp = drawPanel;
				// The initial selection is chosen by comparing the button caption with the
				// background layer's map directory name, so those directory names must equal the
				// captions.
				BackgroundMapLay  backgroundMapLay = (BackgroundMapLay) dp.getManager().getRedrawManager().getBackgroundLay();
				if (jAdminButton.getText().equals(backgroundMapLay.getMapChildDirName())) {
					jAdminButton.setSelected(true);
					
					//显示zoneColor
					setZoneColorVisible(true);
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
				}
			}
			
			// Step order matters. The selection is set before changeTextColorAction, because that
			// method decides the colour by reading which button is selected.
			jAdminButton.addActionListener(new ActionListener() {
				/**
				 * OverWrite
				 */
				public void actionPerformed(ActionEvent e) {
					//显示zoneColor
					setZoneColorVisible(true);
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
					
					changeMapAction(jAdminButton.getText());
					
					jAdminButton.setSelected(true);
					jSatButton.setSelected(false);
					jTerrainButton.setSelected(false);
					jNoBackgroundButton.setSelected(false);
					
					//触发当前文件重绘
					activeRefreshDrawPanel();
					
					//对文字颜色作处理
					changeTextColorAction();
				}
			});
        }
        return jAdminButton;
    }
    
    /**
     * 卫星图按钮
     * 
     * @return JButton
     */
    private JButton getJSatButton() {
        // Same pattern as the admin button, but the satellite background hides both the "1" and
        // "2" fill figures.
        if (jSatButton == null) {
        	jSatButton = new JButton();
			jSatButton.setText("卫星图");
			jSatButton.setMargin(new Insets(0,0,0,0));
			jSatButton.setFont(jSatButton.getFont().deriveFont(12.0f));// 字体转换
			jSatButton.setName("jSatButton");
			jSatButton.setFocusable(false);
			
			buttonGroup.add(jSatButton);
			
			if(drawPanel instanceof DrawPanel) {
				DrawPanel dp = drawPanel;
				BackgroundMapLay  backgroundMapLay = (BackgroundMapLay) dp.getManager().getRedrawManager().getBackgroundLay();
				if (jSatButton.getText().equals(backgroundMapLay.getMapChildDirName())) {
					jSatButton.setSelected(true);
					
					//禁止显示zoneColor
					setZoneColorVisible(false);
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
				}
			}
			jSatButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//禁止显示zoneColor
					setZoneColorVisible(false);
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
					
					changeMapAction(jSatButton.getText());
					
					jAdminButton.setSelected(false);
					jSatButton.setSelected(true);
					jTerrainButton.setSelected(false);
					jNoBackgroundButton.setSelected(false);
					
					//触发当前文件重绘
					activeRefreshDrawPanel();
					
					//对文字颜色作处理
					changeTextColorAction();
				}
			});
        }
        return jSatButton;
    }
    
    /**
     * Terrain Button
     * 
     * @return JButton
     */
    private JButton getJTerrainButton() {
        // Same pattern again for the 地理图 background, which also hides both fill figure kinds.
        if (jTerrainButton == null) {
        	jTerrainButton = new JButton();
			jTerrainButton.setText("地理图");
			jTerrainButton.setMargin(new Insets(0,0,0,0));
			jTerrainButton.setFont(jTerrainButton.getFont().deriveFont(12.0f));// 字体转换
			jTerrainButton.setName("jTerrainButton");
			jTerrainButton.setFocusable(false);
			
			buttonGroup.add(jTerrainButton);
			
			//当前画面为DrawPanel时才做背景图层变化
			if(drawPanel instanceof DrawPanel) {
				DrawPanel dp = drawPanel;
				BackgroundMapLay  backgroundMapLay = (BackgroundMapLay) dp.getManager().getRedrawManager().getBackgroundLay();
				if (jTerrainButton.getText().equals(backgroundMapLay.getMapChildDirName())) {
					jTerrainButton.setSelected(true);
					
					//禁止显示zoneColor
					setZoneColorVisible(false);
					
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
				}
			}
			jTerrainButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//禁止显示zoneColor
					setZoneColorVisible(false);
					//禁止显示图片图片类区域填充属性图元
					setMapBorderVisble(false);
					
					changeMapAction(jTerrainButton.getText());
					
					jAdminButton.setSelected(false);
					jSatButton.setSelected(false);
					jTerrainButton.setSelected(true);
					jNoBackgroundButton.setSelected(false);
					
					//触发当前文件重绘
					activeRefreshDrawPanel();
					
					
					//对文字颜色作处理
					changeTextColorAction();
				}
			});
        }
        return jTerrainButton;
    }
    
    //返回关闭主题按钮
    public JButton getCloseTopicButton() {
		// Built once and reused. updateButtons adds it in topic mode 1 and removes it otherwise.
		if (closeAllTopicsButton == null) {
			closeAllTopicsButton = new JButton();
			closeAllTopicsButton.setText("关闭主题");
			closeAllTopicsButton.setMargin(new Insets(0, 0, 0, 0));
			closeAllTopicsButton.setFont(closeAllTopicsButton.getFont().deriveFont(12.0f));// 字体转换
			closeAllTopicsButton.setFocusable(false);
			closeAllTopicsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					RootContainer root = drawPanel.getBrowser().getRootContainer();
					if (root != null) {
						// Closes every topic in the root container when there is one. The topic
						// mode is reset to 0 either way.
						TopicUtil.CloseAllTopics(root, TopicUtil.CLOSE);
					}
					drawPanel.getBrowser().getTopicLayoutManager().setTopicMode(0);
				}
			});
		}
		return closeAllTopicsButton;
	}


    
    /**
     * 切换地理背景图
     */
    private void changeMapAction(String mapName) {
		if (drawPanel instanceof DrawPanel) {
			DrawPanel dp = drawPanel;
			BackgroundMapLay backgroundMapLay = (BackgroundMapLay) dp.getManager().getRedrawManager().getBackgroundLay();
			// The directory name is set only when it differs from the current background.
			if (!mapName.equals(backgroundMapLay.getMapChildDirName())) {
				backgroundMapLay.setMapChildDirName(mapName);
			}
		}
	}

    /**
     * OverWrite
     */
	public void browserEventPerformed(BrowserEvent ev) {
		
		// Type 2 stops the weather timer and removes this panel from the event manager.
		if(ev.getEventType() == 2){
			time.cancel();
			time = null;
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
		}
		if(ev.getEventType() == 1) {
			// Same power-of-two bands as scaleToSlideValue. For example, scale 3.0 gives zoomScale
			// 2 and value 2, and 10.0 gives 8 and value 4. A scale of zero or less keeps value 1.
			int value = 1;
			int zoomScale = 1;
			double scale = drawPanel.getApp().getScreenScale();
			if(scale > 0 && scale < 2) {
				zoomScale = 1;
			} else if(scale >= 2 && scale < 4) {
				zoomScale = 2;
			} else if(scale >= 4 && scale < 8) {
				zoomScale = 4;
			} else if(scale >= 8 && scale < 16) {
				zoomScale = 8;
			} else if(scale >= 16) {
				zoomScale = 16;
			}
			switch(zoomScale) {
			case 1:
				value = 1;
				break;
			case 2:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
			case 8:
				value = 4;
				break;
			case 16:
				value = 5;
				break;
			}
			// Setting the value here does not zoom again, because in this class zooming is
			// triggered only by the slider's mouse release and the two buttons.
			jZoomSlider.setValue(value);
		}
	}
	
	/**
	 * 滑动缩放
	 * @param value
	 */
	private void browserZoomWithSlider(int value) {
		// Slider value v gives scale 2^(v-1), so 3 gives 4.0. The same scale goes to both the
		// panel and its zoom manager. A value outside 1 to 5 skips the panel call and sends scale
		// 1 to the zoom manager.
		if(drawPanel instanceof DrawPanel) {
			double zoomScale = 1.0f;
			DrawPanel dp = drawPanel;
			switch(value) {
			case 1:
				dp.zoomScreenTo(1.0);
				zoomScale = 1;
				break;
			case 2:
				dp.zoomScreenTo(2.0);
				zoomScale = 2;
				break;
			case 3:
				dp.zoomScreenTo(4.0);
				zoomScale = 4;
				break;
			case 4:
				dp.zoomScreenTo(8.0);
				zoomScale = 8;
				break;
			case 5:
				dp.zoomScreenTo(16.0);
				zoomScale = 16;
				break;
			}
			drawPanel.getManager().getZoomManager().zoomScreenTo((float)zoomScale);
		}
	}
	
	/**
	 * 屏幕缩放同步至滑块
	 * @param scale
	 * @return
	 */
	private int scaleToSlideValue(double scale) {
		// Maps a scale to the band it falls in, for example 5.5 gives 3 and 16 or above gives 5.
		// Zero or a negative scale gives 1.
		int value = 1;
		if(scale > 0 && scale < 2) {
			value = 1;
		} else if(scale >= 2 && scale < 4) {
			value = 2;
		} else if(scale >= 4 && scale < 8) {
			value = 3;
		} else if(scale >= 8 && scale < 16) {
			value = 4;
		} else if(scale >= 16) {
			value = 5;
		}
		return value;
	}

	
	public JLabel getJScaleRulerLabel() {
		if (jScaleRulerLabel == null) {
			jScaleRulerLabel = new JLabel();
			jScaleRulerLabel.setText("比例尺");
		}
		return jScaleRulerLabel;
	}


	
	/**
	 * This method initializes jNoBackgroundButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJNoBackgroundButton() {
		// Unlike the other background buttons, choosing no background shows the "2" fill figures
		// and hides the "1" ones.
		if (jNoBackgroundButton == null) {
			jNoBackgroundButton = new JButton();
			jNoBackgroundButton.setText("无背景");
			jNoBackgroundButton.setMargin(new Insets(0,0,0,0));
			jNoBackgroundButton.setFont(jNoBackgroundButton.getFont().deriveFont(12.0f));// 字体转换
			jNoBackgroundButton.setName("jNoBackgroundButton");
			jNoBackgroundButton.setFocusable(false);
			
			buttonGroup.add(jNoBackgroundButton);
			
			//当前画面为DrawPanel时才做背景图层变化
			if(drawPanel instanceof DrawPanel) {
				DrawPanel dp = drawPanel;
				BackgroundMapLay  backgroundMapLay = (BackgroundMapLay) dp.getManager().getRedrawManager().getBackgroundLay();
				// Text colours are applied right here during construction, which is why the colour
				// settings and the saved colours must exist before initialize runs.
				if (jNoBackgroundButton.getText().equals(backgroundMapLay.getMapChildDirName())) {
					jNoBackgroundButton.setSelected(true);
					
					//禁止显示zoneColor
					setZoneColorVisible(false);
					
					//显示图片图片类区域填充属性图元
					setMapBorderVisble(true);
					
					// 无背景时，始终要作颜色切换处理
					changeTextColorAction();
				}
			}
			jNoBackgroundButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//禁止显示zoneColor
					setZoneColorVisible(false);
					//显示图片类区域填充属性图元
					setMapBorderVisble(true);
					
					changeMapAction(jNoBackgroundButton.getText());
					
					jAdminButton.setSelected(false);
					jSatButton.setSelected(false);
					jTerrainButton.setSelected(false);
					jNoBackgroundButton.setSelected(true);
					
					//触发当前文件重绘
					activeRefreshDrawPanel();
					
					//对文字颜色作处理
					changeTextColorAction();
				}
			});
		}
		return jNoBackgroundButton;
	}
	
	/**
	 * 切换背景色时，文字颜色处理
	 */
	private void changeTextColorAction() {
		// No-background is checked first, then the other three. If none is selected, colours are
		// left unchanged but the view buffer is still redrawn.
		if (jNoBackgroundButton.isSelected()) {
			if (isChangeNoBackgroundTextColor) { // 当前无背景，且文字颜色需要跟随背景改变
				setAllTextColor(noBackgroundTextColorIndex);
			} else {
				resetAllTextColor();
			}
		} else {
			if (jAdminButton.isSelected()) { // 当前行政图
				if (isChangeAdminTextColor) {
					setAllTextColor(adminTextColorIndex);
				} else {
					resetAllTextColor();
				}
			} else if (jSatButton.isSelected()) { // 当前卫星图
				if (isChangeSatelliteTextColor) {
					setAllTextColor(satelliteTextColorIndex);
				} else {
					resetAllTextColor();
				}
			} else if (jTerrainButton.isSelected()) { // 当前地形图
				if (isChangeTerrainTextColor) {
					setAllTextColor(terrainTextColorIndex);
				} else {
					resetAllTextColor();
				}

			}
		}
		drawPanel.getManager().getRedrawManager().redrawViewBuffer();
	}
	
	/**
	 * 初始化不同背景下的文本颜色状况
	 */
	private void initTextColorList() {
		// Records original colours in getAllFigs order: each textbox, and, when
		// isChangePrimTextColor is set, the textboxes inside primitives. resetAllTextColor walks
		// the same order with a running counter, so the figure set and this flag must not change
		// between capture and reset.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		textColorList = new ArrayList();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigTextbox) {
				FigTextbox ft = (FigTextbox) fig;
				textColorList.add(ft.getOriginalColor());
			}
			if (isChangePrimTextColor) {// 如果需要改变图元上标签的颜色
				if (fig instanceof FigPrimitive) {
					FigPrimitive fp = (FigPrimitive) fig;
					ArrayList fn = fp.getFigs();
					for (int j = 0; j < fn.size(); j++) {
						if (fn.get(j) instanceof FigTextbox) {
							FigTextbox ft = (FigTextbox) fn.get(j);
							textColorList.add(ft.getOriginalColor());
						}
					}
				}
			}
		}
	}
	
	/**
	 * 设置当前画面所有文本颜色
	 * @param colorIndex 
	 */
	private void setAllTextColor(int colorIndex) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigTextbox) {
				FigTextbox ft = (FigTextbox) fig;
				
				// The index is resolved through the colour configuration manager. The colour is
				// set on each figure as its original colour, so resetAllTextColor needs
				// textColorList to restore it.
				ft.setOriginalColor(ColorManager.getColorConfigManager().getColor(colorIndex));
			}
			if (isChangePrimTextColor) {// 如果需要改变图元上标签的颜色
				if (fig instanceof FigPrimitive) {
					FigPrimitive fp = (FigPrimitive) fig;
					ArrayList fn = fp.getFigs();
					for (int j = 0; j < fn.size(); j++) {
						if (fn.get(j) instanceof FigTextbox) {
							FigTextbox ft = (FigTextbox) fn.get(j);
							ft.setOriginalColor(ColorManager.getColorConfigManager().getColor(colorIndex));
						}
					}
				}
			}
		}
	}
	
	/**
	 * 恢复初始化颜色
	 */
	private void resetAllTextColor() {
		// Running index into textColorList. It advances exactly as the capture loop added entries.
		int count = 0;
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigTextbox) {
				FigTextbox ft = (FigTextbox) fig;
				ft.setOriginalColor((Color) textColorList.get(count++));
			}
			if (isChangePrimTextColor) {// 如果需要改变图元上标签的颜色
				if (fig instanceof FigPrimitive) {
					FigPrimitive fp = (FigPrimitive) fig;
					ArrayList fn = fp.getFigs();
					for (int j = 0; j < fn.size(); j++) {
						if (fn.get(j) instanceof FigTextbox) {
							FigTextbox ft = (FigTextbox) fn.get(j);
							ft.setOriginalColor((Color) textColorList.get(count++));
						}
					}
				}
			}
		}
	}
	
	/**
	 * 设置区域填充属性
	 * @param b
	 */
	private void setZoneColorVisible(boolean b){
		// Toggles figures whose relation hash maps 区域填充属性 to "1". setMapBorderVisble does the same
		// for value "2".
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++){
			Fig t = (Fig) figs.get(i);
			if(t.getFigsRelationship() != null){
				Hashtable ht = t.getFigsRelationship().getRelationHash();
				Enumeration em = ht.keys();
				while(em.hasMoreElements()){
                	Object key = em.nextElement();
                	if(((String)key).equals("区域填充属性") && ((String)ht.get(key)).equals("1")){
                		t.setVisible(b);
                	}
    				
    			}
            }
		}
	}
	/*
	 * 根据画面自定义属性中的keyset配置动态添加按钮
	 */
	private void addDynamicKeySetButton(){
		// Custom property keys starting with keyset hold "caption,id". Without custom properties,
		// no buttons are added.
		Properties keyConfig = drawPanel.getFileProperty().getCustomProperties();
		
		if(keyConfig == null){
			return;
		}
		
		Vector sortVector = new Vector();
		// 解析参数
		Enumeration i = keyConfig.keys();
		while(i.hasMoreElements()){
			String Key = (String)i.nextElement();
			if(Key.startsWith("keyset")){
				String kvalue = keyConfig.getProperty(Key);
				Vector sortv = new Vector();
				sortv.add(Key);
				sortv.add(kvalue);
				sortVector.add(sortv);
			}
		}
		
		// Sorts by key text, so keyset10 comes before keyset2.
		Collections.sort(sortVector, new Comparator(){
			public int compare(Object obj1, Object obj2) {
				if(obj1 == null  || obj2 == null || !(obj1 instanceof Vector) || !(obj2 instanceof Vector)){
					return 0;
				}
				Vector v1 = (Vector)obj1;
				Vector v2 = (Vector)obj2;
				String k1 = (String)v1.get(0);
				String k2 = (String)v2.get(0);
				return k1.compareTo(k2);
			}
        });
		
		// 增加按钮至面板
		int index = 0;
		for(int j = 0; j < sortVector.size() ; j++){
			Vector tempv = (Vector)sortVector.get(j);
			
			String Key = (String)tempv.get(0);
			String kvalue = (String)tempv.get(1);
			
			String[] keyTemp = kvalue.split(",");
			
			// Entries with fewer than two comma-separated parts are skipped.
			if(keyTemp == null || keyTemp.length < 2){
				continue;
			}
			float lx = 380;
			JButton jButton = null;
			try{
				String buttonName = keyTemp[0];
				// A non-numeric id is logged, and the entry gets no button.
				long id = Long.parseLong(keyTemp[1]);
				
				ArrayList allvisibledFigElements = drawPanel.getManager().getAllVisibledFigElements();
				
				boolean isFind = false;
				// Uses the first visible FigElement with this id whose first element part is a
				// KeySet.
				for (int k = 0; k < allvisibledFigElements.size(); k++) {
					FigElement fe = (FigElement) allvisibledFigElements.get(k);
					if(fe.getId() == id){
						Vector vt = fe.getElementPart();
						Object obj = vt.get(0);
						if(obj instanceof KeySet){
							isFind = true;
							// index grows only when a button is made, so buttons pack without
							// gaps. The first sits at x 460, the next at 540, each 70 wide with a
							// 10 px gap.
							index++;
							KeySet key = (KeySet)obj;
							jButton = generateDynamicKeySetButton(buttonName,key);
						}
					}
					if(isFind){
						break;
					}
				}
				
			}
			catch(NumberFormatException e){
				e.printStackTrace();
			}
			
			if(jButton == null){
				continue;
			}
			int looY = 30;	// 按钮所在Y位置
			jButton.setBounds((int)(lx + index*80.0f),looY,70,30);
			
			add(jButton);
		}
	}
	
	// 创建动态加载的keySet按钮
	
	
	private JButton generateDynamicKeySetButton(String text , final KeySet key){
		// The button runs the KeySet against the browser each time it is pressed.
		JButton jButton = new JButton();
		jButton.setText(text);
		jButton.setFont(jButton.getFont().deriveFont(12.0f));// 字体转换
		jButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {	
            	key.execute(drawPanel.getBrowser());
            }
        });
		return jButton;
	}
	/**
	 * 设置境界多边形类
	 * @param b
	 */
	private void setMapBorderVisble(boolean b){
		// Toggles figures whose 区域填充属性 relation is "2". Only the no-background button shows them.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for (int i = 0; i < figs.size(); i++){
			Fig t = (Fig) figs.get(i);
			if(t.getFigsRelationship() != null){
				Hashtable ht = t.getFigsRelationship().getRelationHash();
				Enumeration em = ht.keys();
				while(em.hasMoreElements()){
                	Object key = em.nextElement();
                	if(((String)key).equals("区域填充属性") && ((String)ht.get(key)).equals("2")){
                		t.setVisible(b);
                	}
    				
    			}
            }
		}
	}

	/**
	 * 触发DrawPanel刷新, 当画面包含动态连接时, 不进行刷新
	 */
	private void activeRefreshDrawPanel() {
		// Redraws only when the picture has no visible database linkages.
		if(drawPanel.getManager().getAllVisibledDBLinkages().isEmpty()) {
			drawPanel.getManager().redraw();
			drawPanel.repaint();
		}
	}
	
	/**
	 * 根据系统配置取得不同背景情况下文字颜色索引值
	 */
	private void getDifferTextColorByBackground() {
		// Each APP_Geo_*_Text_Color value has the form flag:index. For example, "1:12" enables the
		// colour change with index 12, while "0:12" stores the index but leaves the flag false.
		Properties properties = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
		String s = properties.getProperty("APP_Geo_Admin_Text_Color");
		if (s != null) {
			String[] param = s.split(":");
			if (param[0].equals("1")) {
				isChangeAdminTextColor = true;
			}
			adminTextColorIndex = Integer.parseInt(param[1]);
		}
		s = properties.getProperty("APP_Geo_Satellite_Text_Color");
		if (s != null) {
			String[] param = s.split(":");
			if (param[0].equals("1")) {
				isChangeSatelliteTextColor = true;
			}
			satelliteTextColorIndex = Integer.parseInt(param[1]);
		}
		s = properties.getProperty("APP_Geo_Terrain_Text_Color");
		if (s != null) {
			String[] param = s.split(":");
			if (param[0].equals("1")) {
				isChangeTerrainTextColor = true;
			}
			terrainTextColorIndex = Integer.parseInt(param[1]);
		}
		s = properties.getProperty("APP_Geo_NoBackground_Text_Color");
		if (s != null) {
			String[] param = s.split(":");
			if (param[0].equals("1")) {
				isChangeNoBackgroundTextColor = true;
			}
			noBackgroundTextColorIndex = Integer.parseInt(param[1]);
		}

		// Only the exact value "1" makes textboxes inside primitives follow the background colour.
		s = properties.getProperty("APP_Geo_ChangePrimTextColor");
		if (s != null && s.equals("1")) {
			isChangePrimTextColor = true;
		}
	}
	
	/**
	 * 根据新的主题模式调整按钮显示和隐藏。
	 */
    public void updateButtons(){
    	int lx = -50;
		int ly = -70;
		// The close-topics button is handled only for files whose subtype is the geographic
		// picture type.
		FileType fileType = FileType.getFiletype(drawPanel.getFileInfo().getFileName());
    	// In any topic mode other than 1, an existing button is removed.
    	if(drawPanel.getBrowser().getTopicLayoutManager().getTopicMode() != 1){
    		if(closeAllTopicsButton != null && fileType.getSubType().equals(FileType.GEO_PIC_TYPE.getSubType())){
    			remove(closeAllTopicsButton);
    		}
    	}
    	else{
    		 if(fileType.getSubType().equals(FileType.GEO_PIC_TYPE.getSubType())){
    			closeAllTopicsButton = getCloseTopicButton();
    			// Placed right after the background buttons at (260, 20), 70×25.
    			closeAllTopicsButton.setBounds(310 + lx, 90+ ly, 70, 25);
    			add(closeAllTopicsButton);
    		}
 		}
    }
	
} // @jve:decl-index=0:visual-constraint="-15,-40"
