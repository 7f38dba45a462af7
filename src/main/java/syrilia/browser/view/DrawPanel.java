/*
 * Base Swing panel for the drawing view: it holds the browser, file info, file properties and
 * manager, which are set from outside, and most operations go through them, so they must be set
 * before zooming, scaling or exporting. Zoom requests read the current screen scale and layer,
 * tell the manager to zoom, and then tell it to restore the view position; a click zoom then
 * restarts data fetching. Export paints the layer, the visible figures and the child components
 * into an offscreen image and writes it as JPEG or PNG. Background changes are broadcast through a
 * DrawPanelObservable, and locate actions go to the top glass panel when one is set.
 */
package syrilia.browser.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import kd.mmi.curvechart.graphics.CurveViewPanel;

import syrilia.ApplicationProperty;
import syrilia.Browser;
import syrilia.browser.control.Manager;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.visual.ColorTool;
import syrilia.fig.Fig;
import syrilia.fig.OuterLink;
import syrilia.picture.FileProperty;
import syrilia.picture.interaction.ExportImgAble;
import syrilia.util.FileInfo;
import syrilia.util.ScreenTool;

import sun.awt.image.codec.JPEGImageEncoderImpl;

public abstract class DrawPanel extends JPanel implements ExportImgAble, OuterLink{
	protected boolean flag = true;    //二维三维标志位
	protected Browser browser;
	protected FileInfo fileinfo;
	protected FileProperty fileProperty;
	protected Manager manager;
	
	//在BoB鹰眼视图中鼠标拖拽
	private boolean bPointDragMode = false;
	/**当前BoB的位置是否受工具条“重记”影响*/
	private boolean bKeySetDragMode = false;
	/**当前的受工具条“重记”影响的某条BoB是否受鼠标拖拽移动影响而发生位置移动*/
	private boolean bKeySetWithBookmarkDrag = false;
	/**受鼠标拖拽影响而移动到的BoB所属的曲线是否有新数据返回*/
	private boolean bKeySetDragCurve = false;
	/**某个BoB当前存放的实时数据*/
	private Hashtable hBOBAnalyse = null;
	/**台区负荷曲线总加数据*/
	public Hashtable hCtgTideAnalyse = null;
	
	/**
	 * 底图色条处理
	 */
	private ColorTool colorTool = null;
	/**
	 * 是否需要绘制区域边界
	 */
	private boolean isDrawBackgroundBorder = false;
	private TopGlassPanel glassPanel = null;
	
	/**
	 * Leaves informer null, so setBackground on a panel built this way notifies no one.
	 */
	public DrawPanel() {
		super();
	}

	public DrawPanel(LayoutManager layout) {
		super(layout);
		
		 // Assigned only after super(layout) returns, so any setBackground call made while JPanel
		 // initialises sees a null informer, which setBackground checks for.
		 this.informer = new DrawPanelObservable(this);
	}

	public Browser getBrowser() {
		return browser;
	}

	public void setBrowser(Browser browser) {
		this.browser = browser;
	}




	public FileInfo getFileInfo() {
		return this.fileinfo;
	}


	public void setFileInfo(FileInfo fileinfo) {
		this.fileinfo = fileinfo;
	}


	public FileProperty getFileProperty() {
		return fileProperty;
	}

	public void setFileProperty(FileProperty fileProperty) {
		this.fileProperty = fileProperty;
	}


	public Manager getManager() {
		return manager;
	}


	public void setManager(Manager manager) {
		this.manager = manager;
	}


	public boolean isFlag() {
		return flag;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#setCursor(java.awt.Cursor)
	 */
	public void setCursor(Cursor cursor) {
		super.setCursor(cursor);
		// When the browser draws through a root pane, the same cursor is also set on that pane's
		// glass pane, which lies above the content. A null browser, scroll panel or glass pane
		// leaves only this panel's cursor set.
		if (getBrowser() == null) return;
		if(getBrowser().getAddDrawScrollPanel() != null &&
		getBrowser().isUseRootPane()    	){
			if(getBrowser().getAddDrawScrollRootPane().getGlassPane() != null){
				getBrowser().getAddDrawScrollRootPane().getGlassPane().setCursor(cursor);
			}
		}
	}


	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 是否在BoB鹰眼视图中鼠标拖拽
	 */	 
	public boolean isBPointDragMode() {
		return bPointDragMode;
	}

	public void setBPointDragMode(boolean point) {
		bPointDragMode = point;
	}

	/**
	 * 当前BoB的位置是否受工具条“重记”影响
	 */	
	public boolean isBKeySetDragMode() {
		return bKeySetDragMode;
	}

	public void setBKeySetDragMode(boolean keySet) {
		bKeySetDragMode = keySet;
	}

	/**
	 * 当前的受工具条“重记”影响的某条BoB是否受鼠标拖拽移动影响而发生位置移动
	 */	
	public boolean isBKeySetWithBookmarkDrag() {
		return bKeySetWithBookmarkDrag;
	}

	public void setBKeySetWithBookmarkDrag(boolean bWithDrag) {
		bKeySetWithBookmarkDrag = bWithDrag;
	}

	/**
	 * 受鼠标拖拽影响而移动到的BoB所属的曲线是否有新数据返回
	 */	
	public boolean isBKeySetDragCurve() {
		return bKeySetDragCurve;
	}

	public void setBKeySetDragCurve(boolean bCurve) {
		bKeySetDragCurve = bCurve;
	}

	/**
	 * 某个BoB当前存放的实时数据
	 */	
	public Hashtable getHBOBAnalyse() {
		return hBOBAnalyse;
	}

	public void setHBOBAnalyse(Hashtable bobAnalyse) {
		hBOBAnalyse = bobAnalyse;
	}
		
	public TopGlassPanel getGlassPanel() {
		return glassPanel;
	}

	public void setGlassPanel(TopGlassPanel glassPanel) {
		this.glassPanel = glassPanel;
	}

	/**
	 * 对图进行放缩处理
	 *
	 * @param mouseEvent 左键放大，其他键缩小
	 */
	public void mapScaleZoom(MouseEvent mouseEvent) {
		// The left button zooms in by doubling the scale, and any other button zooms out by
		// halving it. getMapZoomScale then rounds both results.
		boolean flagZoom=true;
		flagZoom=SwingUtilities.isLeftMouseButton(mouseEvent);   //取得是否符合单击放大的条件（按键）

		double mapZoomScale;
		getBrowser().setAutoScaleType(Browser.NON_AUTO_SCALE_MODE);
		            
		// Scale and layer are read before zooming because moveViewToSamePosition needs the values
		// from before the change.
		float originalScreenScale = this.getApp().getScreenScale();//取得图原始比例
		short originalLayNo = this.getManager().getLayManager().getCurrentFigLayNumber();//取得图原始图层号

		final float mapOriginalScale = originalScreenScale;         //自定义的缩放比例
		
		// Example: from scale 1.5, a left click asks for 3 and gets 2, and a right click asks for
		// 0.75 and gets 1, so zooming out by click never goes below 1.
		if (flagZoom) {            //鼠标左键为放大
			mapZoomScale = getMapZoomScale(mapOriginalScale * 2);
		}
		else {                     //鼠标右键为缩小
			mapZoomScale = getMapZoomScale(mapOriginalScale / 2);
		}

		
		// The offsets are the click position relative to the viewport's visible top-left corner,
		// taken before the zoom moves the view. For example, a click at (500,300) with view
		// position (200,100) gives (300,200).
		int offX=mouseEvent.getX()-(int)getBrowser().getDrawScrollPane().getViewport().getViewPosition().getX();
		int offY=mouseEvent.getY()-(int)getBrowser().getDrawScrollPane().getViewport().getViewPosition().getY();
		// Zooms to the new scale, then passes the click point, its window offset and the old layer
		// and scale to moveViewToSamePosition so it can place the view again.
		getManager().zoomSurroundCenterTo((float) mapZoomScale);
		//记录的窗口中的相对原位
		getManager().moveViewToSamePosition(mouseEvent.getX(),mouseEvent.getY(),offX,offY,
				                            originalLayNo,mapOriginalScale);

		// 如果地图导航打开,则重绘地图导航窗口
		if (getBrowser().getNavigationFrame() != null) {
			// The navigation buffer is redrawn only while the navigation window is open.
			this.getManager().getRedrawManager().redrawDisplayBuffer();
		}

		// Data fetching restarts after a click zoom; zoomScreenTo does not do this.
		reGetBoBData();
	}
	
	/**
	 * 按照一定的比例放大缩小图片，保持视口中心位置
	 *
	 * @param zoom
	 */
	public void zoomScreenTo(double zoom) {
		// Ends the current interaction mode before the view changes.
		browser.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
		float orignalScale = getApp().getScreenScale();//取得图原始比例
		short currentFigLayNumber = browser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber();
		JViewport jViewpot = getBrowser().getDrawScrollPane().getViewport();
		// x and y are the viewport centre in panel coordinates and are passed with half the
		// viewport size as offsets, so the centre stays in place. For example, view position
		// (100,50) with an 800x600 viewport gives (500,350) and offsets (400,300).
		int x = (int) (jViewpot.getViewPosition().getX() + jViewpot.getWidth() / 2);
		int y = (int) (jViewpot.getViewPosition().getY() + jViewpot.getHeight() / 2);

		getManager().zoomSurroundCenterTo((float) zoom);

		getManager().moveViewToSamePosition(x, y, jViewpot.getWidth() / 2, jViewpot.getHeight() / 2,
				currentFigLayNumber, orignalScale);		
	}
	 
	// 停止并重新开始取数
	private void reGetBoBData( ){
		// Does nothing when there is no manager or no data fetcher. Otherwise stopGetData runs
		// before startGetData, so the fetch starts over.
		if(this.getManager() != null && this.getManager().get_GetData() != null){
			this.getManager().get_GetData().stopGetData();
			this.getManager().startGetData();
			
		}
	}
	
	
	/**
	 * 取得不超过指定数字的最大的二的幂
	 *
	 * @param zoomScale
	 * @return
	 *
	 */
	private double getMapZoomScale(double zoomScale) {
		// Exactly 1 gives 1. Above 1 gives the largest power of two not over the input, so 3 gives
		// 2 and 6 gives 4. Below 1 gives 1. NaN matches no branch and gives 0.
		final double defaultScale = 0;

		if (zoomScale==1) {
			return 1;
		} else if (zoomScale > 1) {
			double interim = Math.log(zoomScale) / Math.log(2);
			double power = (int) (interim);
			return Math.pow(2, power);
		} else if (zoomScale < 1) {
			return 1;
		}
		return defaultScale;
	}
	public Rectangle getDrawPanelVisibleRectangleOnScreen(){
        // Adds the panel's screen position to its visible rectangle, then clips the result to the
        // full screen size, so parts of the panel that lie off screen are dropped.
        // getLocationOnScreen throws IllegalComponentStateException when the panel is not showing.
        int x= this.getLocationOnScreen().x;
        int y= this.getLocationOnScreen().y;

        return SwingUtilities.computeIntersection(this.getVisibleRect().x+x,this.getVisibleRect().y+y,
                                                  this.getVisibleRect().width,this.getVisibleRect().height,
                                                  new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())
                                                  );
	}

	public void paintToJpgFile(File jpgFile) {
		// Exports at the layer's own size.
		paintToJpgFile(jpgFile, 1.0f, 1.0f);
	}

	public void paintToJpgFile(File jpgFile, float deScaleW, float deScaleH) {
		if (jpgFile != null) {
			// Image size is the layer size times the factors, truncated to int, so a 1000x800
			// layer at 0.5 gives a 500x400 image. The same factors are applied to the Graphics, so
			// everything drawn afterwards shrinks to fit.
			float imageWidth =  this.getManager().getLayManager().getCurrentLayWidth()*deScaleW;
			float imageHeight = this.getManager().getLayManager().getCurrentLayHeight()*deScaleH;
			BufferedImage img = new BufferedImage((int) (imageWidth), (int) (imageHeight), RedrawManager.BUFFEREDIMAGETYPE);
			Graphics2D g = (Graphics2D) img.getGraphics();
			AffineTransform af = new AffineTransform();
			af.setToScale(deScaleW, deScaleH);
			g.transform(af);
			// Painting order sets the stacking: the background layer first, then each visible
			// figure whose exist flag is set, then the child components on top.
			this.manager.getLayManager().getBackgroundLay().paint(g);
			ListIterator listIterator = this.manager.getAllVisibledFigs().listIterator();
			Fig fig;
			while (listIterator.hasNext()) {
				fig = (Fig) listIterator.next();
				if (fig.getExistFlag()) {
					fig.paint(g);
				}
			}
			//打印曲线
			Component[] drawComp = this.manager.getDrawPanel().getComponents();
			for(int idrawComp=0;idrawComp<drawComp.length;idrawComp++){
				// Each child is drawn on its own Graphics copy, which is disposed afterwards, so
				// its scale and translate do not carry over to the next child.
				Graphics2D currentG = (Graphics2D) g.create();
				Component c = drawComp[idrawComp];
				Point p = c.getLocation();
				// Child locations are divided by the screen scale on top of the export factors.
				// With screen scale 2, factor 1 and a child at (200,100), the child is drawn at
				// (100,50).
				float screenScale = getBrowser().getApplicationProperty().getScreenScale();
				currentG.scale(1.0/screenScale,1.0/screenScale);
				currentG.translate(p.x, p.y);
				// Curve panels use their export paint path instead of the normal paint.
				if(c instanceof CurveViewPanel){

					((CurveViewPanel)c).paintForPrintOrExport(currentG);
				}else
				c.paint(currentG);
				currentG.dispose();
			}
			// Any failure while opening, encoding or closing only prints a message, and the method
			// returns normally.
			try {
				FileOutputStream fos = new FileOutputStream(jpgFile);
				new JPEGImageEncoderImpl(fos).encode(img);
				fos.close();
			} catch (Exception e) {
				System.out.println("write jpg file error");
			}
		}
	}
	public void paintToPNGFile(File pngFile,float deScaleW, float deScaleH)
	{
		// Follows the same drawing steps as paintToJpgFile except that the background layer is not
		// painted, so only figures and child components reach the image, which ImageIO writes as
		// PNG.
		if (pngFile != null) {
			float imageWidth =  this.getManager().getLayManager().getCurrentLayWidth()*deScaleW;
			float imageHeight = this.getManager().getLayManager().getCurrentLayHeight()*deScaleH;
			BufferedImage img = new BufferedImage((int) (imageWidth), (int) (imageHeight), RedrawManager.BUFFEREDIMAGETYPE);
			Graphics2D g = (Graphics2D) img.getGraphics();
			AffineTransform af = new AffineTransform();
			af.setToScale(deScaleW, deScaleH);
			g.transform(af);
			ListIterator listIterator = this.manager.getAllVisibledFigs().listIterator();
			Fig fig;
			while (listIterator.hasNext()) {
				fig = (Fig) listIterator.next();
				if (fig.getExistFlag()) {
					fig.paint(g);
				}
			}
			//打印曲线
			Component[] drawComp = this.manager.getDrawPanel().getComponents();
			for(int idrawComp=0;idrawComp<drawComp.length;idrawComp++){
				Graphics2D currentG = (Graphics2D) g.create();
				Component c = drawComp[idrawComp];
				Point p = c.getLocation();
				float screenScale = getBrowser().getApplicationProperty().getScreenScale();
				currentG.scale(1.0/screenScale,1.0/screenScale);
				currentG.translate(p.x, p.y);
				if(c instanceof CurveViewPanel){

					((CurveViewPanel)c).paintForPrintOrExport(currentG);
				}
				else
					c.paint(currentG);
				currentG.dispose();
			}
			// As in the JPEG export, errors only print a message.
			try {
				FileOutputStream fos = new FileOutputStream(pngFile);
				ImageIO.write(img, "png", fos);	
				fos.close();
			} catch (Exception e) {
				System.out.println("write png file error");
			}
		}
		
	}

	public abstract boolean is3DPanel();

	/**
	 * @return Returns the colorTool.
	 */
	public ColorTool getColorTool() {
		// Created on first use and reused after that.
		if (colorTool == null)
			colorTool = new ColorTool();
		return colorTool;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.Component#setBackground(java.awt.Color)
	 */
	public void setBackground(Color bg) {
		super.setBackground(bg);
		if(getInformer() != null){
			// The notifyObservers override sets the changed flag first, so every background change
			// reaches the observers.
			getInformer().notifyObservers();
		}
	}
	
	
	private DrawPanelObservable informer;
	public DrawPanelObservable getInformer() {
		return informer;
	}

	/**
	 * @return Returns the isDrawBackgroundBorder.
	 */
	public boolean isDrawBackgroundBorder() {
		return isDrawBackgroundBorder;
	}
	/**
	 * @param isDrawBackgroundBorder The isDrawBackgroundBorder to set.
	 */
	public void setDrawBackgroundBorder(boolean isDrawBackgroundBorder) {
		this.isDrawBackgroundBorder = isDrawBackgroundBorder;
	}
	
	/**
	 * 获取应用的属性
	 * @return
	 */
	public ApplicationProperty getApp(){
		return this.getBrowser().getApplicationProperty();
	}
	
	/**
	 * 取得绘图面板所处的域名
	 * @return String:域名
	 */
	public String getDomainName() {
		return getBrowser().getBrowserBaseFrame().getDomainManager().getDomainName();
	}
	
	/**
	 * 判定绘图面板是否处于变电域 
	 * @return
	 */
	public boolean isSubStation() {
		// Exact, case-sensitive match against "substation".
		return getDomainName().equals("substation");
	}
	
	/**
	 * 取得绘图面板所处的环境名字
	 * @return String:环境名字
	 */
	public String getContextName() {
		return getBrowser().getContextManager().getCurrentContext().getContextName();
	}
	
	/**
	 * 取得绘图面板所处的应用名字
	 * @return String:应用名字
	 */
	public String getAppName() {
		// Returns null when no app is current.
		if(getBrowser().getContextManager().getCurrentApp()!=null) {
			return getBrowser().getContextManager().getCurrentApp().getAppName();
		}
		return null;
	}
	/**
	 * Keyed by string. The setter swaps in the given map, so anyone still holding the old map no
	 * longer sees changes.
	 */
	private HashMap<String, Fig> figRecordMap= new HashMap<String, Fig>();
	
	public HashMap getFigRecordMap() {
		return figRecordMap;
	}

	public void setFigRecordMap(HashMap figRecordMap) {
		this.figRecordMap = figRecordMap;
	}




	/**
	 * A value of 0 means no factor has been given, and defaultZoomFactorScale then consults the
	 * shared tooltip settings; a negative value goes straight to the automatic fit.
	 */
	private float dispZoomFactor = 0.0f;
	public float getDispZoomFactor() {
		return dispZoomFactor;
	}

	public void setDispZoomFactor(float dispZoomFactor) {
		this.dispZoomFactor = dispZoomFactor;
	}

	public void defaultZoomFactorScale() {
		// A positive factor on this panel takes precedence. When it is 0, the shared settings
		// decide: auto mode fits the view, otherwise their factor is used if positive, and if not,
		// the view is fitted automatically. Each explicit factor is stored as the screen scale and
		// then applied with updateScreenScale.
		if (getDispZoomFactor() > 0) {
			getBrowser().getApplicationProperty().setScreenScale(getDispZoomFactor());
			getManager().updateScreenScale();
		} else if (getDispZoomFactor() == 0) { //未定义缩放比例
			ToolTipShowProperty toolTipShowProperty = ToolTipShowProperty.getInstance();
			if (toolTipShowProperty.isAutoDispZoomFactor()) {
				autoScreenScale(); // 自动比例
			} else {
				if (toolTipShowProperty.getDispZoomFactor() > 0) {
					getBrowser().getApplicationProperty().setScreenScale(toolTipShowProperty.getDispZoomFactor());
					getManager().updateScreenScale();
				} else {
					autoScreenScale(); // 自动比例
				}
			}
		} else {
			autoScreenScale(); // 自动比例
		}
	}

	public void autoScreenScale() {
		int w=getBrowser().getDrawScrollPane().getWidth();
		int h=getBrowser().getDrawScrollPane().getHeight();
		// When the scroll pane reports zero width and zero height, the size is taken from the
		// screen, less fixed margins.
		if(w==0&&h==0){
			w=ScreenTool.ScreenWidth-16;
			h=ScreenTool.ScreenHeight-138;
		}
		float layWidth = this.getManager().getLayManager().getCurrentLayWidth();
		float layHeight = this.getManager().getLayManager().getCurrentLayHeight();

		float scale1 = w / layWidth;
		float scale2 = h / layHeight;

		float scale;
		// The smaller ratio is used so the whole layer fits. A 1200x600 pane and a 2400x800 layer
		// give 0.5 and 0.75, so the scale is 0.5.
		if (scale1 <= scale2) {
			scale = scale1;
		} else {
			scale = scale2;
		}
		//自适应屏幕的同时，横纵比例复原
		browser.getApplicationProperty().setWidthScale(1.0f);
		browser.getApplicationProperty().setHighScale(1.0f);
		getBrowser().getApplicationProperty().setScreenScale(scale);
		
		getManager().updateScreenScale();
	}

	/**
	 * 拼接图 自适应
	 */
	public void autoTileScreenScale() {

		int w = browser.getDrawScrollPane().getWidth();
		int h = browser.getDrawScrollPane().getHeight();

		float layWidth = browser.getDrawPanel().getManager().getLayManager().getCurrentLayWidth();
		float layHeight = browser.getDrawPanel().getManager().getLayManager().getCurrentLayHeight();

		// Unlike autoScreenScale, width and height get separate ratios, so the layer fills the
		// pane and may be stretched. A 1200x600 pane and a 2400x800 layer give 0.5 across and 0.75
		// down.
		float scaleX = w / layWidth;
		float scaleY = h / layHeight;

		browser.getApplicationProperty().setWidthScale(scaleX);
		browser.getApplicationProperty().setHighScale(scaleY);
		// Then zooms to a screen scale of 1, leaving the width and height scales to set the size.
		browser.getDrawPanel().getManager().zoomSurroundCenterTo(1.0f);
	}
	
	
	/**
	 * @param fig
	 * @param num
	 * @param status 定位类型
	 */
	public void startLocateThread(final Fig fig, final int num, final byte status) {
		// Does nothing without a glass panel. Otherwise locate mode is switched on, set up with
		// the browser's keep-locate setting, and started on the figure.
		if(getGlassPanel() == null){
			return;
		}
		TopGlassPanel gp = getGlassPanel();
		gp.setUseLocate(true);
		gp.initLocate(status, fig, num, this.browser.isKeepLocate());
		gp.startLocate(fig);
	}

	public void stopLocateThread() {
		if (getGlassPanel() == null) {
			return;
		}
		TopGlassPanel gp = getGlassPanel();
		// Stops the locate before clearing the locate flag.
		gp.stopLocate();
		gp.setUseLocate(false);
	}

	public void cancelLocate() {
		if (getGlassPanel() == null) {
			return;
		}
		TopGlassPanel gp = getGlassPanel();
		// Differs from stopLocateThread only in calling the glass panel's cancelLocate.
		gp.cancelLocate();
		gp.setUseLocate(false);
	}
}
