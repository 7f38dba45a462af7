/*
 * Shows a movable magnifier over the browser's glass panel, drawing either an enlarged view of the
 * current picture or, at high zoom, a station picture in an embedded second browser. The
 * constructor reads size, zoom and shape settings, then a background thread builds a copy browser
 * of the current picture and collects its visible figures before the buttons are added and the
 * panel is shown on the Swing thread. Mouse movement sets the centre point and, past the zoom
 * threshold, looks up the station under the cursor and records its picture file. paintComponent
 * picks the mode on each repaint, and deletion or event type 14 stops the helper browsers and
 * detaches the panel.
 */
package syrilia.browser.view;

import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import syrilia.Browser;
import syrilia.SystemConfig;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.ui.StationIndexFrame;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigTextbox;
import syrilia.figproperty.PropertyType;
import syrilia.geoui.ImageButton;
import syrilia.geoui.OvalPanel;
import syrilia.geoui.Tool;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.DataClient;

/**
 * Also acts as the host frame for the two helper browsers it creates, which is why it implements
 * BrowserBaseFrame; most of those frame methods at the end do nothing or return null.
 */
public class BrowserMagnifierPanel extends OvalPanel implements BrowserEventListener,BrowserBaseFrame  {

	private Browser browser = null;
	private BufferedImage displayBufferImage = null;

	/**
	 * Current size of the panel, 200 by default unless configured; paintComponent switches it
	 * between the normal and detail sizes on each repaint.
	 */
	private int WIDTH = 200;
	private int HEIGHT = 200;

	private int normalWidth = WIDTH;
	private int normalHeight = HEIGHT;
	
	/**
	 * Size used while a station picture is shown; when only normalheight is configured,
	 * detailHeight becomes 1.5 times it, e.g. 240 gives 360.
	 */
	private int detailWidth = WIDTH;
	private int detailHeight = HEIGHT;		
	
	private FloatPoint centerPoint = null; //放大镜中心点

	private JPanel jSouthPanel = null;
	private JPanel jNorthPanel = null;

	private JButton jZoomInButton = null;
	private JButton jZoomOutButton = null;
	private JButton jDelButton = null;

	/**
	 * zoomLevelScale is kept as 2 to the power zoomLevel, e.g. level 3 gives 8; it stays 0.0f
	 * until the config or a zoom button sets it, so the station mode cannot trigger before then.
	 */
	private int zoomLevel = 0; // 放大级别
	private float zoomLevelScale = 0.0f; // 放大级别规定时的尺度
	
	/**
	 *  放大镜外形的类型。
	 * 值为：OvalPanel.SHAPE_TYPE_RECTANGLE表示为矩形；
	 * 值为：OvalPanel.SHAPE_TYPE_OVAL表示为圆形；
	 */
	private static byte outlookType = 0;
	//最大放大比例
	private float magnifierMaxScale = 0.0f ;
	
	public static final long STATION_DELAY_TIME = 1000l;

	//放大镜作图区域对应的订阅图形文件信息。
	private FileInfo fileInfo = null;
	
	/**
	 * 放大到场站级别时，在放大镜中显示场站图形的浏览器。
	 */
	private Browser magnifierBrowser = null;
	
	//放大镜中的图形。这些图形从copyBrowser中得来。
	private ArrayList pictureFigList = null ;
	
	// 当前画面的副本浏览器
    private Browser copyBrowser = null ;

	// 本变量标识是否要更换放大镜中的站。
	private boolean isOpenNewPic = false ;
	// 当前场站的id。打开的时候，要判断是否换了站。 如果换了站，就要打开新站
	private String oldStId = "";

	/**
	 * When true, station lookups and picture opening are traced to standard error.
	 */
	private static boolean DEBUG = false ;

	/**
	 * 画面上的放大镜图标初始化、
	 *
	 */
	public BrowserMagnifierPanel(DrawPanel drawPanel) {
		// The shape must be known before the instance exists, so it is read by a static method
		// that also stores it in the static outlookType.
		super(Color.white, 2 , getMagnifierOutlookType());
		
		// Stays hidden until initSwingOnPanel runs after the copy browser has been built.
		setVisible(false);

		this.browser = drawPanel.getBrowser();
		
		// Settings are read before sizing so the preferred size and the image buffer use the
		// configured WIDTH and HEIGHT.
		readMagnifierProperties();
		
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		displayBufferImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);

		// Building the copy browser runs off the Swing thread; the buttons and visibility follow
		// once it finishes.
		normalInitPictureFigList();

		// 监听浏览器事件
		BrowserEventManager.getInstance().addBrowserEventListener(this, browser, 2);
		// 监听浏览器事件。收到该事件时，本类关闭
		BrowserEventManager.getInstance().addBrowserEventListener(this, browser, 14);

	}
	
	/**
	 * 读取属性
	 */
	private void readMagnifierProperties(){
		// If the file is missing, every default is kept; a non-numeric value throws
		// NumberFormatException out of the constructor.
		Properties p = SystemConfig.getConfigFileProperties("BrowserMagnifier.properties");
		if (p != null) {
			String property = null;
			
			property = p.getProperty("normalwidth");
			if (property != null && !property.equals("")) {
				WIDTH = Integer.parseInt(property);
				normalWidth = WIDTH ;
			}
						
			property = p.getProperty("normalheight");
			if (property != null && !property.equals("")) {
				HEIGHT = Integer.parseInt(property);
				normalHeight = HEIGHT ;
				// Derived default, overwritten below if detailheight is also present.
				detailHeight = (int)(1.5f*HEIGHT);
			}
						
			property = p.getProperty("detailwidth");
			if (property != null && !property.equals("")) {
				detailWidth = Integer.parseInt(property);
			}
						
			property = p.getProperty("detailheight");
			if (property != null && !property.equals("")) {
				detailHeight = Integer.parseInt(property);
			}
			
			property = p.getProperty("zoomLevel");
			if (property != null && !property.equals("")) {
				zoomLevel = Integer.parseInt(property);
				// Keeps the scale in step with the configured level, e.g. zoomLevel 2 gives 4.0.
				zoomLevelScale = (float) Math.pow(2, zoomLevel);
			}
			
			property = p.getProperty("outlookType");
			if (property != null && !property.equals("")) {
				// Repeats what getMagnifierOutlookType already stored, so paintComponent sees the
				// same shape the superclass was built with.
				outlookType = Byte.parseByte(property);
			}	
		}		
	}
	
	/**
	 * 读取放大镜外形属性
	 */
	private static byte getMagnifierOutlookType(){
		// Static because it is called inside the super constructor call, before instance fields
		// can be used.
		Properties p = SystemConfig.getConfigFileProperties("BrowserMagnifier.properties");
		if (p != null) {
			String property = null;
			property = p.getProperty("outlookType");
			if (property != null && !property.equals("")) {
				outlookType = Byte.parseByte(property);
			}
		}
		return outlookType;		
	}	
	
	/**
	 * 初始化浏览器控件
	 */
	private void initSwingOnPanel() {
		// North holds the zoom buttons and south the delete button; the centre is filled later by
		// the station browser's scroll pane in paintFileInfoPic.
		setLayout(new BorderLayout());
		add(getJJNorthPanel(), BorderLayout.NORTH);
		add(getJSouthPanel(), BorderLayout.SOUTH);

		// Lets the user drag the magnifier across the draw panel.
		Tool.setComponentMoveableForMagnifier(this, browser.getDrawPanel());
		setVisible(true);
	}

	/**
	 * 下边栏
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
			jSouthPanel.setOpaque(false);
			jSouthPanel.add(getJDelButton());

		}
		return jSouthPanel;
	}

	/**
	 * 上边栏
	 */
	private JPanel getJJNorthPanel() {
		if (jNorthPanel == null) {
			jNorthPanel = new JPanel();
			jNorthPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 4));
			jNorthPanel.setOpaque(false);
			jNorthPanel.add(getJZoomInButton());
			jNorthPanel.add(getJZoomOutButton());
		}
		return jNorthPanel;
	}

	/**
	 * 放大比例按钮
	 */
	private JButton getJZoomInButton() {
		if (jZoomInButton == null) {
			jZoomInButton = new ImageButton(Tool.createIcon("/syrilia/images/icon_add.png"));
			jZoomInButton.setOpaque(false);
			jZoomInButton.setToolTipText("增加放大镜放大比例");
			jZoomInButton.setPreferredSize(new Dimension(16, 16));

			jZoomInButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent se) {

					zoomInAction();
				}
			});
		}
		return jZoomInButton;
	}

	/**
	 * 放大比例按钮事件
	 * 
	 */
	private void zoomInAction() {

		// Each click doubles the magnification, e.g. level 1 to 2 takes the scale from 2 to 4.
		zoomLevel++;

		zoomLevelScale = (float) Math.pow(2, zoomLevel);

		repaint();

	}

	/**
	 * 缩小放大比例按钮
	 */
	private JButton getJZoomOutButton() {
		if (jZoomOutButton == null) {
			jZoomOutButton = new ImageButton(Tool.createIcon("/syrilia/images/icon_cut.png"));
			jZoomOutButton.setOpaque(false);
			jZoomOutButton.setToolTipText("缩小放大镜放大比例");
			jZoomOutButton.setPreferredSize(new Dimension(16, 16));

			jZoomOutButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent se) {
					zoomOutAction();
				}
			});
		}
		return jZoomOutButton;
	}

	/**
	 * 删除按钮
	 */
	private JButton getJDelButton() {
		if (jDelButton == null) {
			jDelButton = new ImageButton(Tool
					.createIcon("/syrilia/images/icon_del.png"));
			jDelButton.setOpaque(false);
			jDelButton.setToolTipText("删除放大镜");

			jDelButton.setPreferredSize(new Dimension(16, 16));

			jDelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent se) {
					delAction();
				}
			});
		}
		return jDelButton;
	}

	/**
	 * 删除放大镜事件
	 */
	private void delAction() {
		// Helper browsers are stopped first, then the panel is hidden and removed from the glass
		// panel, and the browser's reference is cleared last so it no longer paints through this
		// panel.
		stopMagnifierBrowser();
		setVisible(false);
		TopGlassPanel glassPanel = browser.getDrawPanel().getGlassPanel();
		delMagnifierComponent(glassPanel); // 递归遍历所有的组件来删除放大镜
		glassPanel.repaint();
		browser.setBrowserMagnifierPanel(null);
	}

	/**
	 * Walks the component tree depth first and removes a BrowserMagnifierPanel from whichever
	 * container holds it; once one is found in a container, the rest of that container is not
	 * scanned.
	 */
	private void delMagnifierComponent(JComponent component) {
		Component[] components = component.getComponents();
		for (int i = 0; i < components.length ; i ++){
			Component comp = components[i] ;
			
			if (comp instanceof BrowserMagnifierPanel) {
				component.remove(comp);
				break;
			}
			
			if (comp instanceof JComponent){
				delMagnifierComponent((JComponent)comp);
			}
		}
	}

	/**
	 * 顶部按钮缩小放大比例事件
	 */
	private void zoomOutAction() {
		// Clamped so the level never goes below 0 and the scale never below 1.
		zoomLevel--;

		if (zoomLevel < 0) {
			zoomLevel = 0;
		}

		zoomLevelScale = (float) Math.pow(2, zoomLevel);
		repaint();

	}

	/**
	 *  在不重新实例化放大镜和画面的前提下，刷新放大镜图层。
	 *
	 */
	public void resetMagnifierPanel(DrawPanel drawPanel) {
		// Recreates the buffer at the current WIDTH and HEIGHT and rebinds to the given panel's
		// browser; the copy browser and figure list are left as they are.
		displayBufferImage = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		this.browser = drawPanel.getBrowser();
		
		repaint();
	}

	/**
	 * 重画放画镜中的图形。
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Works on a copy so the oval clip does not leak into the Graphics passed to other
		// painters.
		Graphics2D g2 = (Graphics2D) g.create();
		
		DrawPanel drawPanel = browser.getDrawPanel();
				
		// Only the oval shape clips the content; the rectangle shape draws to the full bounds.
		if (outlookType == OvalPanel.SHAPE_TYPE_OVAL ){
			g2.clip(getShape());
		}
	
		// Station mode needs both the scale threshold and a station id, which magnifierMouseMoved
		// sets only when the cursor is over a station figure.
		if (isShowFileInfoScale() && !oldStId.equals("")) {
			WIDTH = detailWidth;
			HEIGHT = detailHeight;
			setDynamicBounds(new Dimension(WIDTH,HEIGHT)); // 动态设置放大镜的宽高和边界
			paintFileInfoPic(g2);
		} else {			
			WIDTH = normalWidth ;
			HEIGHT = normalHeight ;
			setDynamicBounds(new Dimension(WIDTH,HEIGHT)); // 动态设置放大镜的宽高和边界
			if (magnifierBrowser != null){
				// Hides the station picture left over from detail mode so the enlarged main
				// picture shows instead.
				magnifierBrowser.getDrawScrollPane().setVisible(false);
			}
			// The main picture's redraw manager paints the enlarged area around centerPoint into
			// this panel.
			drawPanel.getManager().getRedrawManager().paintMagnifier(g2, centerPoint);
		}

		
	}
	
	/**
	 * 根据宽高，动态设置放大镜的宽高和边界。
	 * 计算放大镜四个角到玻璃面板对应四个角的距离，距离最小的那个角不动。
	 */
	private void setDynamicBounds(Dimension dim){
		// left top
		float topLeftX = getBounds().x ;
		// left top 
		float topLeftY = getBounds().y ;
			
		//	  right top 
		float   topRightX = getBounds().x+getBounds().width;
		//	  right top 
		float	topRightY = getBounds().y;
			
		//  left bottom
		float  bottomLeftX = getBounds().x  ;
		float  bottomLeftY = getBounds().y+getBounds().height;
			
		//   right bottom 	
		float   bottomRightX = getBounds().x + getBounds().width;
		float   bottomRightY = getBounds().y + getBounds().height;
			
		// The glass panel corners, with its top-left at the origin, are the reference points for
		// choosing the anchor.
		float windowLeftTopX = 0 ;
		float windowLeftTopY = 0 ;
			
		float windowRightTopX =  browser.getDrawPanel().getGlassPanel().getWidth();
		float windowRightTopY = 0 ;
			
		float windowLeftBottomX = 0 ;
		float windowLeftBottomY = browser.getDrawPanel().getGlassPanel().getHeight() ;
			
		float windowRightBottomX = browser.getDrawPanel().getGlassPanel().getWidth();	
		float windowRightBottomY = browser.getDrawPanel().getGlassPanel().getHeight();
			
		// Each distance is from a corner of this panel to the matching glass panel corner. For a
		// panel at (10,10) sized 200x200 in a 1000x800 glass panel, top-left gives about 14.1 and
		// the others are larger, so top-left stays fixed and a resize to 300x300 grows right and
		// down.
		float leftTopDist = (float)Math.sqrt(Math.pow((topLeftX - windowLeftTopX), 2) + Math.pow((topLeftY - windowLeftTopY), 2));		
		float rightTopDist = (float)Math.sqrt(Math.pow((topRightX - windowRightTopX), 2) + Math.pow((topRightY - windowRightTopY), 2));
		float leftBottomDist = (float)Math.sqrt(Math.pow((bottomLeftX - windowLeftBottomX), 2) + Math.pow((bottomLeftY - windowLeftBottomY), 2));
		float rightBottomDist = (float)Math.sqrt(Math.pow((bottomRightX - windowRightBottomX), 2) + Math.pow((bottomRightY - windowRightBottomY), 2));
			
		Rectangle bounds = null ;
		// Ties go to the first matching branch in the order top-left, top-right, bottom-left;
		// bottom-right is the fallback.
		if (leftTopDist <= rightTopDist && leftTopDist <= leftBottomDist && leftTopDist <= rightBottomDist){
			// left top 不动
			bounds = new Rectangle((int)topLeftX , (int)topLeftY , dim.width , dim.height);
		}else if (rightTopDist <= leftTopDist && rightTopDist <= leftBottomDist && rightTopDist <= rightBottomDist){
			// right top 不动
			bounds = new Rectangle((int)topRightX - dim.width , (int)topRightY , dim.width , dim.height);
		}else if (leftBottomDist <= leftTopDist && leftBottomDist <= rightTopDist && leftBottomDist <= rightBottomDist){
			//	left bottom 不动
			bounds = new Rectangle((int)bottomLeftX  , (int)bottomLeftY - dim.height, dim.width , dim.height);
		}else {
			//	 right bottom 不动
			bounds = new Rectangle((int)bottomRightX - dim.width  , (int)bottomRightY - dim.height , dim.width , dim.height);
		}
			
		// Called on every paint, so switching between the normal and detail sizes moves the bounds
		// while keeping the nearest corner in place.
		setBounds(bounds);	
	}

	
	/**
	 * 得到放大镜要显示的图形。
	 */
	public BufferedImage getDisplayImage() {
		// Buffer allocated at WIDTH by HEIGHT in the constructor and in resetMagnifierPanel.
		return displayBufferImage;
	}

	/**
	 * Reflects the size chosen on the last paint, which is either the normal or the detail size.
	 */
	public int getHEIGHT() {
		return HEIGHT;
	}

	public int getWIDTH() {
		return WIDTH;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * 设置放大镜放大级别。
	 * @param zoomLevel 放大级别
	 */
	public void setZoomLevel(int zoomLevel) {
		// Does not recompute zoomLevelScale, so callers must also call setZoomLevelScale to keep
		// the two in step.
		this.zoomLevel = zoomLevel;
	}

	/**
	 * 监听浏览器事件。<br>
	 * 收到关闭事件时隐藏放大镜并从浏览器中移除。
	 */
	public void browserEventPerformed(BrowserEvent e) {
		// A hidden panel has already been deleted, so the first event after that unregisters it.
		if (!isVisible()) { // 如果已经被删除，则删除此类的监听。
			BrowserEventManager.getInstance().removeBrowserEventListener(this);
			return;
		}

		// Type 2 is listened for but takes no action here.
		if (e.getEventType() == 2) {

		} else if (e.getEventType() == 14) {
			// Type 14 stops the helper browsers, then hides and detaches the magnifier; the listener
			// itself is removed on the next event by the visibility check above.
			stopMagnifierBrowser();
			setVisible(false);
			browser.setBrowserMagnifierPanel(null);
		}		
	}

	/**
	 * 
	 * 得到放大镜放大比例。<br>
	 * 
	 * @return zoomlevelScale
	 */
	public float getZoomLevelScale() {
		return zoomLevelScale;
	}

	/**
	 * 设置放大比例。
	 * 
	 * @param zoomLevelScale
	 */
	public void setZoomLevelScale(float zoomLevelScale) {
		this.zoomLevelScale = zoomLevelScale;
	}

	/**
	 * 得到放大镜中心点
	 * 
	 * @return FloatPoint
	 */
	public FloatPoint getCenterPoint() {
		return centerPoint;
	}

	/**
	 * 设置放大镜中心点。
	 * @param centerPoint FloatPoint
	 */
	public void setCenterPoint(FloatPoint centerPoint) {
		this.centerPoint = centerPoint;
	}
	
	/**
	 * 得到最大放大比例值
	 */
	private void initMagnifierMaxScale(){
        // Reads a semicolon-separated list, takes its last entry, drops that entry's final
        // character and divides by 100; a last entry of 1600 plus one trailing character gives
        // 16.0.
        Properties p = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
        if (p!=null){	
			String zoomValue = p.getProperty("App_Zoom_Value") ;

			String [] array = zoomValue.split(";");
			String maxString = array[array.length-1];

			maxString = maxString.substring(0 , maxString.length()-1);

			magnifierMaxScale = Float.parseFloat(maxString)/100.0f;		
        }else{
        	// Without the file, magnifierMaxScale stays 0.0f.
        	System.err.println("cfgfiles.jar中缺少pro_PublicParamConfig.properties文件");
        }

	}
	
	/**
	 * 得到当前放大镜的最大放大比例值
	 */
	public float getMagnifierMaxScale(){
		// Holds 0.0f unless initMagnifierMaxScale has run.
		return magnifierMaxScale;
	}

	/**
	 * 获取放大镜订阅数据信息对象。
	 * @return FileInfo
	 */
	public FileInfo getFileInfo() {
		return fileInfo;
	}

	/**
	 * 设置放大镜订阅数据信息对象。
	 * @param fileInfo FileInfo
	 */
	public void setFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}
	
	/**
	 * 在放大镜中显示场站图形。
	 *
	 */
	private void paintFileInfoPic(Graphics2D g2) {
		// The station browser is created on the first detail-mode paint, with the main browser's
		// context and app names, and its scroll pane fills the centre area.
		if (magnifierBrowser == null) {
			magnifierBrowser = new Browser(this,fileInfo);
			magnifierBrowser.init(browser.getContextManager()
					.getCurrentContext().getContextName(), browser.getContextManager()
					.getCurrentApp().getAppName());
			magnifierBrowser.start();
			magnifierBrowser.getDrawScrollPane().setVisible(true);	
	
			magnifierBrowser.getDrawScrollPane().setBorder(new LineBorder(Color.DARK_GRAY));
			add(magnifierBrowser.getDrawScrollPane(), BorderLayout.CENTER);
			// The browser was just built with the current fileInfo, so the pending flag is cleared
			// rather than opening it again below.
			isOpenNewPic = false;
		}
		// Later station changes reuse the existing browser and only open the new file.
		if (isOpenNewPic) { // 如果换了站，打开新站的图形
			
			openStationFileInfo(fileInfo);

			isOpenNewPic = false;
		}
	}
	
	private void openStationFileInfo(FileInfo fileInfo) {
		try {
			// Made visible again because a return to normal mode hides it.
			magnifierBrowser.getDrawScrollPane().setVisible(true);
			// 打开场站的图形
			magnifierBrowser.openPicture(fileInfo);

		} catch (FileNotFoundException e) {
			// A missing file is printed and swallowed; painting continues.
			e.printStackTrace();
		}
	}
	

	/**
	 * 使图形自适应放大镜大小
	 *
	 */
	private void autoScale(){
		// Fits the station picture into the panel less a 10-pixel margin and uses the smaller axis
		// scale for both, which keeps the aspect ratio; a 310x410 panel with a 300x200 picture
		// gives 1 and 2, so 1 is used.
		int spaceSize = 10 ;
		int _width = getWidth()-spaceSize ;
		int _height = getHeight()-spaceSize ;
		
		// 求出x和y的放大尺度，作为画面的放大尺度
		float xScale = _width / (magnifierBrowser.getDrawPanel().getFileProperty().getDrawPanelWidth());
		float yScale = _height / (magnifierBrowser.getDrawPanel().getFileProperty().getDrawPanelHeight());

		float scale = xScale < yScale ? xScale : yScale;
		magnifierBrowser.getApplicationProperty().setWidthScale(scale);
		magnifierBrowser.getApplicationProperty().setHighScale(scale);

	}

	/**
	 * 是否能显示场站图形页面
	 */
	public boolean isShowFileInfoScale(){
		boolean result = false;
		
		// Station mode starts once screen scale times magnifier scale reaches 16; a screen scale
		// of 2 reaches it at zoom level 3 (2 x 8) but not at level 2 (2 x 4).
		float screenScale = browser.getDrawPanel().getApp().getScreenScale()*this.getZoomLevelScale();
		
		if (screenScale >= 16) {
			if (DEBUG) {
				System.err.println("screenScale======" + screenScale);
			}
			
			result = true;
		}
		
		return result;
	}

	/**
	 * 当关闭放大镜等动作时要停止浏览器。
	 *
	 */
	private void stopMagnifierBrowser (){
		// Clearing fileInfo means the next station must be looked up again by mouse movement.
		fileInfo = null ; // 清除放大镜的文件信息
		
		// The copy browser's threads are stopped but the reference is kept, so getBrowser and
		// workForFigConstantSize can still reach it.
		if (copyBrowser != null){
			copyBrowser.getDrawPanel().getManager().threadStop();
			copyBrowser.stopSysInfoBarTimer();
		}
		
		if (magnifierBrowser != null){
			magnifierBrowser.stop();
			magnifierBrowser.getDrawPanel().getManager().threadStop();
			magnifierBrowser.stopSysInfoBarTimer();

			// Set to null so the next detail paint builds a new station browser.
			magnifierBrowser = null ; // 释放放大镜浏览器
		}
	}

	/**
	 * 初始化放大镜中的图形列表。
	 *
	 */
	public void normalInitPictureFigList() { 
        // Order matters: initPictureFigList must finish before initSwingOnPanel, and the second
        // step is posted to the Swing thread because it changes components.
        new Thread(new Runnable() {
            public void run(){
            	initPictureFigList();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        initSwingOnPanel();
                    }
                });
            }
	     }
	     ).start();
	}
	

	/**
	 * 初始化放大镜中的主图形描述。
	 * 
	 * 第一次进入时创建当前画面的副本浏览器，之后在副本浏览器中重新打开当前画面。
	 *
	 */
	private void initPictureFigList() { 
		
		// Uses the main browser's current picture, so the copy shows the same file.
		FileInfo fileInfo = browser.getDrawPanel().getFileInfo();
		if (DEBUG) {
			System.err.println("copybrowser  fileinfo ====" + fileInfo);
		}

		// The first call creates the copy browser; later calls reopen the current picture in it,
		// and a missing file is only printed.
		if (copyBrowser == null){ // 第一次进入的时候
			copyBrowser = new Browser(this,fileInfo);
			copyBrowser.init(
					browser.getContextManager().getCurrentContext().getContextName(),
					browser.getContextManager().getCurrentApp().getAppName());
		} else {
			try {
				if (DEBUG) {
					System.err.println("copybrowser  open ====" );
				}					
				copyBrowser.openPicture(fileInfo);
				
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
			}
		}
		
		// Replaces the figure list with the copy browser's visible figures.
		pictureFigList = copyBrowser.getDrawPanel().getManager().getAllVisibledFigs();

	}


	/**
	 * 当鼠标在放大镜上移动的时候。
	 *
	 */
	public void magnifierMouseMoved(MouseEvent e ) {
		// The centre is kept in the mouse event's pixel coordinates, which paintMagnifier receives
		// as is.
		setCenterPoint(new FloatPoint(e.getX(), e.getY())); // 中心点

		boolean isShowFileData = isShowFileInfoScale();

		if (isShowFileData) {
			// These scales map a figure's picture coordinates to draw panel pixels for the
			// visibility test below.
			float screenScale = browser.getDrawPanel().getApp().getScreenScale();
			float widthScale = ((BrowserProperty) browser.getDrawPanel().getApp()).getWidthScale();
			float highScale = ((BrowserProperty) browser.getDrawPanel().getApp()).getHighScale();

			// 当前可见的区域内的fig才拿出来执行操作
			ArrayList figList = browser.getDrawPanel().getManager().getLayManager().getAllVisibledFigs(); // 所有可见的图形

			// The test rectangle starts at the viewport position and uses the draw panel's width
			// and height.
			JViewport viewport = browser.getDrawScrollPane().getViewport();
			// 画布可视区域的左上角点的坐标
			double vx = viewport.getViewPosition().getX(); // 横轴
			double vy = viewport.getViewPosition().getY(); // 纵轴
			int vw = browser.getDrawPanel().getWidth();
			int vh = browser.getDrawPanel().getHeight();

			int j = 0;
			for (; j < figList.size(); j++) { // 遍历figlist, 找出鼠标所在的图形对象
				Fig fig = (Fig) figList.get(j);

				// bounds holds left, top, right and bottom in picture coordinates; a figure is
				// skipped when its scaled box lies entirely outside the test rectangle.
				float[] bounds = fig.getBoundsDisplayedActually();

				// 是否在视图区范围内
				if (bounds[0] * screenScale * widthScale >= vx + vw || // 左离视图区
																	   // (x +
																	   // width)
																	   // 右点
						bounds[1] * screenScale * highScale >= vy + vh // 得上离视图区
																		 // (y +
																		 // height)下点
						| bounds[2] * screenScale * widthScale < vx // 右边离视图区
																	// (x)左点
						| bounds[3] * screenScale * highScale < vy) { // 得下点离视图区
																	  // (y)上点
					continue;
				}
				// Only visible figures with a view type other than 2 or 3 are hit-tested.
				byte figViewTypeOnMap = fig.getViewTypeOnMap();
				if (fig.isVisible() && figViewTypeOnMap != 3 && 
						   figViewTypeOnMap != 2){

					BrowserProperty app = browser.getApplicationProperty();
					// Converts the mouse pixels back to picture coordinates by dividing by the
					// scales; the hit tolerance is the selection size divided by the screen scale.
					if (fig.isSelectOn(e.getX() / (app.getScreenScale() * app.getWidthScale()),
							e.getY() / (app.getScreenScale() * app.getHighScale()),
							app.getSelectRectangleSize() / app.getScreenScale())) {
						
						// 能进到这里说明鼠标选到了某个站上
						if (fig.getStationInfo() != null ) {

							// 如果当前站 StationId 和 oldStId不相同,取出该站图形对应的文件
							String nextStId = fig.getStationInfo().getStationId(); // 鼠标移到的站
							
							// Stays null if the database read fails, and the FileInfo below is
							// then built from null.
							String fileInfoText = null ;

							try {
								Vector nameList = new Vector();
								nameList.add("graph_name");							
								// 从实时库读取该站对应的图形文件名
								DataUnit dataUnit = (DataUnit) (DataClient.RTDBRead(DataClient.RTDBOpen(
										getDomainManager().getDomainName(),
										browser.getContextManager()
												.getCurrentContext().getContextName(),
										browser.getContextManager().getCurrentApp().getAppName(), null ),
										"substation", nextStId, nameList).get(0));
								fileInfoText = dataUnit.getStringData();							
							} catch (Exception e2) {
								e2.printStackTrace();
							}
														
							FileInfo fileInfo = new FileInfo(fileInfoText);
							
							if (DEBUG){
								System.err.println("fileinfo ====" + fileInfo);
							}

							// fileInfo is updated on every hit, but a new picture is opened only
							// when the station id changes, so staying on one station does not
							// reopen it.
							setFileInfo(fileInfo); //  设置放大镜资料信息。需要fileinfo重绘图形。

							if (!oldStId.equals(nextStId)) {
								isOpenNewPic = true;

								oldStId = nextStId;
							}

							// The first station figure hit in list order wins.
							break;

						} else {
							// Hitting a figure without station info leaves station mode.
							oldStId = "";
							isOpenNewPic = false;
						}
					} else{		
						// A miss on the last figure in the list clears the station, but only when
						// that figure passes the visibility checks above.
						if (j == figList.size() - 1) {
							oldStId = "";
						}
					}
				}
			}
		}else{
			// Below the zoom threshold there is no station, so the next paint uses the normal
			// mode.
			oldStId = "";
			isOpenNewPic = false;
		} 
		
		repaint(); // 鼠标移动。重新绘画放大镜		
	}
	
	/**
	 * 处理常量缩放的图形
	 */
	public void workForFigConstantSize(ArrayList pictureFigList , float scale) {
		// Only pictures whose file name ends in geo are handled, and only their figures with zoom
		// scale type 2 are collected.
		ArrayList list = new ArrayList();

		if (browser.getDrawPanel().getFileInfo().getFileName().endsWith("geo")) {

			Fig fig = null;

			for (int i = 0; i < pictureFigList.size(); i++) {
				fig = (Fig) pictureFigList.get(i);

				if (fig.getZoomScaleType() == 2) {
					list.add(fig);
				}
			}
		}

		if (list == null || list.isEmpty()) {
			// 如果整张图没有缩放属性为常量的图形 则不执行后面的语句
		} else{
			Fig figLabel = null;
			Hashtable hashtable = null;
			String max_const_size = null;
			float const_max_scale = 0;		
			

			for (int m = 0; m < list.size(); m++) {
				figLabel = (Fig) list.get(m);

				// A value of 0 means not yet recorded, so each figure's first line width and zoom
				// scale are saved once and reused on later calls.
				if (figLabel.getFigTransientData().getInitLineWidth() == 0) {
					figLabel.getFigTransientData().setInitLineWidth(
							figLabel.getLineWidth());
				}
				if (figLabel.getFigTransientData().getInitZoomScale() == 0) {
					figLabel.getFigTransientData().setInitZoomScale(
							figLabel.getZoomScale());
				}

				if (figLabel.getZoomScaleType() == 2) {

					// The cap comes from the figure's CONSTANT_SIZE_SCALE_KEY property and is 0
					// when the property is absent.
					const_max_scale = 0;
					hashtable = figLabel.getFigProperty();
					if (hashtable != null && hashtable.size() != 0) {
						max_const_size = (String) hashtable
								.get(PropertyType.CONSTANT_SIZE_SCALE_KEY);
						if (max_const_size != null) {
							const_max_scale = Float
									.valueOf(max_const_size)
									.floatValue();
						}

					}

					// At or above the cap, non-text figures shrink to hold their on-screen size.
					// With initial zoom 1, line width 2, cap 4 and scale 8, zoom becomes 1x4/8 =
					// 0.5 and line width 2/4x8 = 4; with cap 0, zoom becomes 1/8 and line width
					// 16.
					if (scale >= const_max_scale) {
						if (figLabel instanceof FigTextbox) {
							figLabel.setZoomScaleType((byte) 2);
						} else if (const_max_scale == 0) {
							figLabel.setZoomScale(figLabel.initZoomScale / scale);
							figLabel.setLineWidth(figLabel.initLineWidth * scale);
						} else {
							figLabel.setZoomScale((figLabel.initZoomScale *const_max_scale) / scale);
							figLabel.setLineWidth((figLabel.initLineWidth / const_max_scale) * scale);
						}
					} else {
						// Below the cap, text boxes take the scale directly and other figures
						// return to their saved zoom scale.
						if (figLabel instanceof FigTextbox) {
							figLabel.setZoomScale(1 * scale);
						} else {
							figLabel.setZoomScale(figLabel.getFigTransientData().getInitZoomScale());
						}
					}
				}

			}

			// Observers of each adjusted figure are sent "move" so dependent geometry updates.
			for (int n = 0; n < list.size(); n++) {
				Fig fig = (Fig) list.get(n);
				GeometryObservable observable = fig.getInformer();

				if (observable != null) {
					observable.notifyObservers("move");
				}
			}
			// 重置 FigCircuitry 图形的偏移，并更新其连接信息
			ArrayList figCirList = new ArrayList();
			ArrayList figList = pictureFigList;
			FigCircuitry figCircuitry = null;
			Fig fig = null;
			// Every FigCircuitry in the full list has its offsets reset to 0 before its connection
			// info is rebuilt and the copy browser's view buffer is redrawn.
			for (int t = 0; t < figList.size(); t++) {
				fig = (Fig) figList.get(t);
				if (fig instanceof FigCircuitry) {
					figCircuitry = (FigCircuitry) fig;
					figCirList.add(fig);

					figCircuitry.setPieX(0);
					figCircuitry.setPieY(0);
				}
			}
			this.copyBrowser.getDrawPanel().getManager().getRedrawManager().getVm().updateCirConnectInfo(figCirList);
			this.copyBrowser.getDrawPanel().getManager().getRedrawManager().redrawViewBuffer();
		}
	}

	public void changeBrowserTitle() {

	}

	public void dispose() {

	}

	public void doWhenWindowClosing() {

	}

	public JFrame getAncestorFrame() {

		return null;
	}

	/**
	 * Helper browsers ask this frame for their browser: past the zoom threshold it is the station
	 * browser, which is null until the first detail paint, and otherwise the copy browser.
	 */
	public Browser getBrowser() {
		if(isShowFileInfoScale()){
			return magnifierBrowser;
		}
		
		return copyBrowser;
	}

	public Container getContainer() {

		return this;
	}

	public String getLightwordSubstringName() {

		return null;
	}

	public StationIndexFrame getStationIndexFrame() {

		return null;
	}

	public boolean isActive() {

		// Follows visibility, so a deleted magnifier reports itself inactive.
		return isVisible();
	}

	public boolean isMinimized() {

		return false;
	}

	/**
	 * Always true, so the helper browsers always paint.
	 */
	public boolean needPaint() {
		return true;
	}

	public void setLightWordSubStringname(String arg0) {

	}

	public void setStationIndexFrame(StationIndexFrame stationIndexFrame) {

	}

	public ArrayList getPictureFigList() {
		return pictureFigList;
	}

	public void setPictureFigList(ArrayList pictureFigList) {
		this.pictureFigList = pictureFigList;
	}

	public Browser getCopyBrowser() {
		return copyBrowser;
	}

	public void setCopyBrowser(Browser copyBrowser) {
		this.copyBrowser = copyBrowser;
	}

	public DivisionManager getDivisionManager() {

		return null;
	}

	public DomainManager getDomainManager() {

		// Comes from the main browser's frame; magnifierMouseMoved uses its domain name for the
		// database read.
		return browser.getBrowserBaseFrame().getDomainManager();
	}

}
