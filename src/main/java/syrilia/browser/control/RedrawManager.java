/*
 * Keeps an off-screen copy of the visible part of the drawing, plus copies for the navigation
 * thumbnail and the magnifier, and pastes them onto the screen. It also draws power-flow triangles
 * and pies, wave and blink overlays, pipe numbers and selection handles on top. The view copy is
 * rebuilt when a flag is set or the viewport's size or scroll position changes; otherwise only
 * figures named by the caller are repainted into it. All paths share the viewport offset locatvbi,
 * the cached viewport size and the single transform held by appPro, which each step resets before
 * use. Each full rebuild also starts the clock threads, and some browser events stop them.
 */
package syrilia.browser.control;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JViewport;

import syrilia.Browser;
import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.control.tidevm.CirPipeVisulization;
import syrilia.browser.control.tidevm.LineBLinkMethod;
import syrilia.browser.control.tidevm.PPipeProperty;
import syrilia.browser.control.tidevm.PolygonBlinkMethod;
import syrilia.browser.control.tidevm.SupportBLink;
import syrilia.browser.control.tidevm.TideProperty;
import syrilia.browser.control.tidevm.VisualizationMethod2D;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.BackgroundGisMapLay;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.view.BackgroundMapLay;
import syrilia.browser.view.BrowserMagnifierPanel;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.view.NavigationPanel;
import syrilia.browser.viewctrls.ChangePQIV;
import syrilia.browser.visual.capacityflat.CapacityGraphFlatManager;
import syrilia.browser.visual.lnwave.LnWaveMethod;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.BrowserPropertyContainer;
import syrilia.fig.Fig;
import syrilia.fig.FigAnimatorAjust;
import syrilia.fig.FigArea;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigClock;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigImage;
import syrilia.fig.FigMeta;
import syrilia.fig.FigOval;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigVirtual;
import syrilia.filemanager.FileType;
import syrilia.meta.mef.ClockRefreshThread;
import syrilia.meta.mef.ClockThread;
import syrilia.meta.mef.Editor;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemClockMeterView;
import syrilia.util.FloatPoint;

import support.SystemConfig;

/**
 * 客户端重绘方法
 * 设置两个成员变量viewBufferImage、displayBufferImage
 * viewBufferImage 表示当前显示区域的缓存图象(无符号信息)
 * displayBufferImage 表示显示在导航栏上的缓存图象（无符号信息）
 * 重绘界面时，流程是：
 *
 * 		paintView(Graphics g)
 *           如果needRedraw为true,redrawViewBuffer();
 *           将viewBufferImage中的图象直接贴到g上
 *
 * 				  redrawViewBuffer();
 *               设置好Graphics2D
 * 					   设好背景：backgroundLay.paint(g);
 * 				  画好要画的图形对象
 *
 *		paintDisplay(Graphics g)
 *           如果displayBufferImage为null，redrawDisplayBuffer();
 *           将displayBufferImage中的图象直接贴到g上
 *
 * 					redrawDisplayBuffer();
 *               设置好Graphics2D
 * 					   设好背景：backgroundLay.paintForDisplay(g);
 * 				   画好要画的图形对象
 * 				   (画的图形对象通过遍历所有图形对象得到)
 */
public abstract class RedrawManager
{

    /**
     * Setting this to true makes the next paintView call rebuild the whole view buffer once;
     * paintView sets it back to false before rebuilding.
     */
    public void setNeedRedrawViewbuffer(boolean needRedrawViewbuffer)
    {
        this.needRedrawViewbuffer = needRedrawViewbuffer;
    }

	/**
	 * Sends a new figure to the blink methods that handle its kind: FigCircuitry goes to each line
	 * blink method and FigPolygon to each polygon blink method. Figures of any other kind are not
	 * recorded.
	 */
	public void addFig(Fig fig) {
		Iterator iterator = methodList.iterator();
		while(iterator.hasNext()){
			SupportBLink bLinkMethod = (SupportBLink)iterator.next();
			if(bLinkMethod instanceof LineBLinkMethod && fig instanceof FigCircuitry){
				((LineBLinkMethod)bLinkMethod).getLineList().add(fig);
			}else if(bLinkMethod instanceof PolygonBlinkMethod && fig instanceof FigPolygon){
				((PolygonBlinkMethod)bLinkMethod).getPolygonList().add(fig);
			}
		}
	}

	/**
	 * Uses the same routing as addFig, so a figure is removed only from the blink methods that
	 * could hold it.
	 */
	public void removeFig(Fig fig) {
		Iterator iterator = methodList.iterator();
		while(iterator.hasNext()){
			SupportBLink bLinkMethod = (SupportBLink)iterator.next();
			if(bLinkMethod instanceof LineBLinkMethod && fig instanceof FigCircuitry){
				bLinkMethod.remove(fig);
			}else if(bLinkMethod instanceof PolygonBlinkMethod && fig instanceof FigPolygon){
				bLinkMethod.remove(fig);
			}
		}
	}

	/**
	 * Clears every blink method in methodList, whatever kinds of figure they hold.
	 */
	public void removeFigAll() {
		Iterator iterator = methodList.iterator();
		while(iterator.hasNext()){
			SupportBLink bLinkMethod = (SupportBLink)iterator.next();
			bLinkMethod.removeAll();
		}
	}


	//设置是否绘制等值线
    public void setbdrawcontour(boolean type) {
        // Stored for callers to read back through getbdrawcontour.
        this.bdrawcontour = type;
    }

    /**
     * Holds RedrawPolicyType_ERROR until initRedrawPolicyTypeByPicName runs, and stays at that
     * value when the file extension is not found in either policy list.
     */
    public byte getCurrentRedrawPolicyType(){
    	return currentRedrawPolicyType;
    }

    /**
     * The same object is used for triangle and pie drawing in paintView,
     * paintAnimatorTringleandPie and the magnifier, so changes made through this reference affect
     * all of them.
     */
    public VisualizationMethod2D getVm() {
		return vm;
	}

    public boolean getbdrawcontour(){
    	return bdrawcontour;
    }
    /**
	 * 功能：判断是否需要画三角图或饼图
	 * @return
	 */
	public boolean getbConpowerflow()
	{
    	// True when the tide property asks for triangles, pies or both. isNeedUpdatePowerFlow
    	// combines this with the file type check.
    	boolean bdrawpower=false;
		TideProperty tideProperty = vm.getTide();
		if (tideProperty.isBdrawTriangle() || tideProperty.isBdrawPie())
		{
			bdrawpower=true;
		}
    	return bdrawpower;
	}
    /**
     * Scans every figure the manager holds, not only visible ones, and stops at the first
     * FigCircuitry. The result is false for an empty drawing or one with no circuit figures.
     */
    public boolean getJudgepowerflow()
    {
    	ArrayList<Fig> listfig = browser.getDrawPanel().getManager().getAllFigs();
    	boolean bjudgepower=false;
    	for(int i=0;i<listfig.size();i++){
    		Fig cfig =listfig.get(i);
    		if (cfig instanceof FigCircuitry)
    		{
    			FigCircuitry cfigcir = (FigCircuitry)cfig;
    			bjudgepower=true;
    			break;
    		}

    	}
    	return bjudgepower;
    }

    public void browserEventPerformed(BrowserEvent arg0)
    {
    	// For these two event types the power-flow context is marked as changed, and only when the
    	// current file type and tide settings call for power-flow drawing.
    	if (arg0.getEventType() == 12  || arg0.getEventType() == 11)
    	{
    		String ccurname = drawPanel.getFileInfo().getFileName();
    		if (this.isNeedUpdatePowerFlow())
    		{
    			vm.setChangedContext(true);
    		}
    	}
        // Stopping a thread sets its field to null. The next full rebuild of the view buffer
        // therefore creates a fresh clock thread instead of reusing the stopped one.
        if (arg0.getEventType() == 2
                || arg0.getEventType() == 14)
        {
            stopRefreshClockThread(); // 停止时钟线程

        }
        // Same event types as above; the refresh thread is stopped on its own so that each thread
        // field is cleared separately.
        if (arg0.getEventType() == 2
                || arg0.getEventType() == 14)
        {
            stopClockRefreshThread(); // 停止时钟刷新线程

        }
    }

    // 用来指示viewBufferImage中对应的位置，对应的实际位置是从locatvbi点->locatvbi+新图片的宽高(pixel)
    protected Point locatvbi = new Point(0, 0); // 虚图片左上角在画面中的位置(pixel)

    /**
     * Used by prepareGraphics, redrawDisplayBuffer and redrawMagnifierBuffer without a null check,
     * so it must be set through setBackgroundLay before any of them runs.
     */
    protected BackgroundLay backgroundLay = null;

    // 标记当前画面前景名称
    protected String currentLayName = null;
    // //////////////////////////////////////////////////////////////////////////
    protected static final String RedrawPolicyPicNamesA = "*.epp;*.lwc"; // 表示重绘策略A

    /**
     * The file extension is searched for as a substring of this list. For example "map" gives
     * policy B, and "epp" from the list above gives policy A.
     */
    protected static final String RedrawPolicyPicNamesB = "*.map;*.system;*.report;*.directory"; // 表示重绘策略B

    protected static final String PicExtendNameSeparator = "."; // 图象的扩展名分隔符

    /**
     * Returned for names without a dot and for extensions found in neither list.
     */
    protected static final byte RedrawPolicyType_ERROR = 0; // 表示错误重绘策略类型

    protected byte currentRedrawPolicyType = RedrawPolicyType_ERROR; // 表示当前重绘策略类型

    /**
     * Public and not final. Changing it affects every view buffer created later in
     * changeViewBufferedImageSize.
     */
    public static int BUFFEREDIMAGETYPE = BufferedImage.TYPE_3BYTE_BGR;

    public static final byte RedrawPolicyType_A = 1; // 表示重绘策略类型A

    public static final byte RedrawPolicyType_B = 2; // 表示重绘策略类型B

    // //////////////////////////////////////////////////////////////////////////
    protected final byte DRAWTYPE_REDRAW = 1; // 重绘

    /**
     * drawSepicalFigs paints each figure in the background colour, which wipes it from the buffer.
     */
    protected final byte DRAWTYPE_DELETE_DEL = 2;

    /**
     * drawSepicalFigs draws only the blink background for FigPrimitive figures and erases other
     * figures in the background colour.
     */
    protected final byte DRAWTYPE_DELETE_BLINK = 3;

    /**
     * Remembers the map child directory last drawn into the navigation buffer, so paintDisplay can
     * tell when the geo map has changed and must be redrawn.
     */
    private transient String geoMapChildDirName = "";


	/**
	 * Only read and written through getbdrawcontour and setbdrawcontour within this class.
	 */
	protected boolean bdrawcontour=false;
	protected VisualizationMethod2D vm = new VisualizationMethod2D(this); // 画三角等值线的方法
	/**
	 * Filled in the constructor with one line blink method and one polygon blink method. addFig,
	 * removeFig, paintView and calLineReset all walk this list.
	 */
	protected ArrayList<SupportBLink> methodList = new ArrayList<SupportBLink>();
	private LnWaveMethod lnWaveMethod = new LnWaveMethod();	// 波动方法
	/**
	 * paintView also rebuilds when the viewport size or position differs from the cached values,
	 * so this flag is only needed when content changes while the geometry stays the same.
	 */
	protected boolean needRedrawViewbuffer = false; // 标识是否需要重绘viewBufferImage
	// viewPortWidth, viewPortHeight 表示viewport当前的宽度和高度
	protected int viewPortWidth = 10, viewPortHeight = 10;

	/**
	 * Built lazily by getIndexFigs from the draw panel manager. It maps each figure id, as a Long,
	 * to its Fig and is used to turn data linkages into figures.
	 */
	protected Hashtable indexFigs = null;

    /**
     * Must be set before any paint or redraw method runs, since almost all of them read its
     * manager and file information.
     */
    public DrawPanel drawPanel = null;

    /**
     * Adds the line method first and the polygon method second. The drawBLinkBg calls in paintView
     * follow this order, so polygon blink backgrounds are drawn over line ones.
     */
    public RedrawManager()
    {
    	methodList.add(new LineBLinkMethod(this));
    	methodList.add(new PolygonBlinkMethod(this));
	}

    /**
     * Source of the scroll pane viewport, the base frame's needPaint switch and the navigation
     * frame. It must be set before painting.
     */
    protected Browser browser = null;

	/**
	 * Supplies screen, width and height scale factors, and a shared AffineTransform that this
	 * class keeps resetting with setToTranslation or setToScale before applying it. Its value is
	 * therefore only valid right after it is set.
	 */
	protected BrowserProperty appPro = null;

	/**
	 * Moves the buffer origin to the viewport's scroll position. Culling and the translation in
	 * prepareGraphics use this pixel offset.
	 */
	private void changeviewBufferedImageLocation()
    {
        locatvbi = browser.getDrawScrollPane().getViewport().getViewPosition();
    }

	private void setCurrentRedrawPolicyType(byte currentRedrawPolicyType)
    {
        this.currentRedrawPolicyType = currentRedrawPolicyType;

    }

    /**
     * 根据画面文件名确定重绘策略
     */
    protected void initRedrawPolicyTypeByPicName(DrawPanel dPanel)
    {
        // The policy comes from the file name alone; the panel's contents are not examined.
        String currentPicName = dPanel.getFileInfo().getFileName();
        setCurrentRedrawPolicyType(JudgeRedrawPolicyTypeByPicName(currentPicName));
    }

    /**
     * Splits the name on dots and keeps the last piece. For "plant.a.map" the tokens are plant, a
     * and map, so the result is "map". A name with no dot, or one that gives a single token such
     * as ".epp", returns null.
     */
    private static String getPicExtendName(String currentPicName)
    {
        String picExtendName = null;
        StringTokenizer stringTokenizer = new StringTokenizer(currentPicName,
                PicExtendNameSeparator);

        if (stringTokenizer.countTokens() > 1)
        {
            while (stringTokenizer.hasMoreTokens())
            {
                picExtendName = stringTokenizer.nextToken();
            }
        }
        return picExtendName;
    }

    /**
     * A null extension gives ERROR. Otherwise the A list is checked before the B list, so a match
     * in list A always wins.
     */
    private static byte JudgeRedrawPolicyTypeByPicName(String currentPicName)
    {
        String picExtName = getPicExtendName(currentPicName);
        if (picExtName == null)
        {
            return RedrawPolicyType_ERROR;
        } else
        {
            if (RedrawPolicyPicNamesA.indexOf(picExtName) != -1)
            {
                return RedrawPolicyType_A;
            } else if (RedrawPolicyPicNamesB.indexOf(picExtName) != -1)
            {
                return RedrawPolicyType_B;
            } else
            {
                return RedrawPolicyType_ERROR;
            }
        }
    }

    /**
     * Repaints only the given figures into the existing view buffer. The background is not
     * redrawn, because prepareGraphics is called with false. Nothing happens when the buffer has
     * not been built yet. Callers must repaint the panel themselves to show the change.
     */
    protected void drawSepicalFigs(ArrayList figs, byte type)
    {

        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        Color bcolor = BackgroundLay.getBackgroundColor(this.drawPanel);
        if (viewBufferImage != null)
        {
            // The graphics must get the same translation and scale as a full rebuild, or the
            // figures would land away from what is already in the buffer.
            Graphics2D g = viewBufferImage.createGraphics();
            prepareGraphics(g, false);

            double x = locatvbi.getX(); // 虚图片左上角在画面中的位置(pixel)
            double y = locatvbi.getY();
            int X = viewBufferImage.getWidth();
            int Y = viewBufferImage.getHeight();

            for (int i = 0; i < figs.size(); i++)
            {
                Fig fig = (Fig) figs.get(i);
                if (!fig.getExistFlag() || !fig.isVisible())
                    continue;

                // Off-screen test: bounds are left, top, right and bottom in drawing units, scaled
                // to pixels. For example, with left 100, scale 2 and width scale 1, the left edge
                // is at pixel 200. With x at 0 and a buffer 150 pixels wide, 200 >= 150, so the
                // figure is skipped.
                float[] bounds = fig.getBoundsDisplayedActually();
                if (bounds[0] * scale * wscale >= x + X
                        || bounds[1] * scale * hscale >= y + Y
                        || bounds[2] * scale * wscale < x
                        || bounds[3] * scale * hscale < y)
                {
                    continue;
                }

                // Level 1 shows a figure's animation panel and paints the figure. Level 2 hides
                // the panel but still paints the figure. Level 3 hides the panel and skips
                // painting.
                byte ViewTypeOnMap = fig.getViewTypeOnMap(scale);
                if (ViewTypeOnMap == 1)
                {
                    if (fig instanceof FigAnimatorAjust)
                    	setAnimatpanelViewType((FigAnimatorAjust) fig, true);
                } else if (ViewTypeOnMap == 2)
                {
                    if (fig instanceof FigAnimatorAjust)
                    	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
                } else if (ViewTypeOnMap == 3)
                {
                    if (fig instanceof FigAnimatorAjust)
                    	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
                    continue;
                }

                // The old pixels are cleared with the background colour before painting, so that a
                // figure which moved or shrank leaves no trace.
                if (type == DRAWTYPE_REDRAW)
                {
                    fig.clearPaint(g, bcolor);
                	
                    fig.paint(g);
                } else if (type == DRAWTYPE_DELETE_DEL)
                {
                    // Painting in the background colour removes the figure from the buffer.
                    fig.paint(g, bcolor);
                } else if (type == DRAWTYPE_DELETE_BLINK)
                {
                    // 如果是几何图则只绘制闪烁背景
                    if (fig instanceof FigPrimitive)
                    {
                        // For primitives only the blink background is drawn, which leaves the rest
                        // of the figure's area untouched.
                        fig.paintBlink(g, bcolor);
                    } else
                    {
                        fig.paint(g, bcolor);
                    }
                }

            }
            // Graphics objects created from the buffer are released here, since this method makes
            // a new one on each call.
            g.dispose();
        }
    }

    /**
     * Repaints the listed figures in place; off-screen, hidden or non-existent figures are
     * skipped.
     */
    public void RedrawFigInViewBuffer(ArrayList figs)
    {
        drawSepicalFigs(figs, DRAWTYPE_REDRAW);
    }

    /**
     * The hashtable holds DBlinkage values. They are mapped to figures through the id index, and
     * duplicates and unknown ids are dropped.
     */
    public void RedrawFigInViewBuffer(Hashtable figsDblHT)
    {
        drawSepicalFigs(getDblHtFigs(figsDblHT), DRAWTYPE_REDRAW);
    }

    /**
     * This list variant uses the blink mode, while the hashtable variant below uses plain erasing.
     */
    public void DeleteFigInViewBuffer(ArrayList figs)
    {
        drawSepicalFigs(figs, DRAWTYPE_DELETE_BLINK);
    }

    /**
     * Erases the figures linked to the given data linkages by painting them in the background
     * colour.
     */
    public void DeleteFigInViewBuffer(Hashtable figsDblHT)
    {
        drawSepicalFigs(getDblHtFigs(figsDblHT), DRAWTYPE_DELETE_DEL);
    }

    /**
     * Full rebuild of the view buffer: the image is resized, the background painted, then virtual
     * figures, pipe numbers and all visible figures in that order. After that come the animation
     * backgrounds, a navigation refresh check and clock thread start-up.
     */
    public void redrawViewBuffer()
    {
        boolean needPaint = browser.getBrowserBaseFrame().needPaint();
        // Only the panel currently shown by the browser is drawn, and nothing is drawn while the
        // frame says painting is off. The cached viewport size is then left unchanged.
        if (drawPanel != browser.getDrawPanel() || !needPaint)
        {
            return;
        }
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        JViewport viewport = browser.getDrawScrollPane().getViewport();
        viewPortWidth = viewport.getWidth();
        viewPortHeight = viewport.getHeight();
        // A new image is allocated on every rebuild. Earlier Graphics objects or snapshots still
        // point at the old image.
        changeViewBufferedImageSize(); // 根据当前viewport大小重建viewBufferImage

        // The buffer origin must follow the scroll position before prepareGraphics applies the
        // translation.
        if (!locatvbi.equals(viewport.getViewPosition()))
            changeviewBufferedImageLocation(); // 改变viewBufferImage相对于虚图的位置

        Graphics2D g = viewBufferImage.createGraphics();
        prepareGraphics(g, true);

        double x = locatvbi.getX(); // 虚图片左上角在画面中的位置(pixel)
        double y = locatvbi.getY();
        int X = viewBufferImage.getWidth();
        int Y = viewBufferImage.getHeight();

        // Virtual figures are drawn here, under everything else, and again after the loop, on top.
        // The main loop skips FigVirtual so they are not painted a third time.
        DynamicFigVirtualTool.drawAllVirtualFig(drawPanel, g);
	        // Pipe numbers go in before the figures, so that circuit figures painted later are
	        // drawn over them.
	        drawPPipeBeforePaint(g, scale, wscale, hscale, x, y, X, Y);		//管线编号下层绘制
		ArrayList figs = new ArrayList();
		figs.addAll(this.drawPanel.getManager().getAllVisibledFigs());
		// Figures stored in addRedrawFigList are painted on each rebuild together with the
		// manager's visible figures.
		figs.addAll(addRedrawFigList);//记录当前重绘后需要更新的图形对象

	        ChangePQIV.pqiv_Display_Hide(browser);
            for (int i = 0; i < figs.size(); i++)
        	{
                Fig fig = (Fig) figs.get(i);
        		if (!fig.getExistFlag() || !fig.isVisible())
        			continue;
				// Virtual figures are handled by DynamicFigVirtualTool before and after this loop.
				if (fig instanceof FigVirtual) {
					continue;
				}
                // Area figures are adjusted before bounds are read, so culling uses the adjusted
                // bounds.
                if (fig instanceof FigArea)
                {
                    ((FigArea) fig).adjust();
                }
                //面板图形内部重绘
                if(fig instanceof FigPanel)
				{
					// The embedded panel gets the buffer's current transform, then the panel
					// figure is painted. This happens before the off-screen test, so it runs even
					// for panels outside the view.
					FigPanel figPanel = (FigPanel) fig;
					if (figPanel.getEmbeddablepanel() != null)
					{
						figPanel.getEmbeddablepanel().setAffineTransform(
								g.getTransform());
						figPanel.paint(g);
					}
					else
					{
						System.out.println(this.getClass().getSimpleName() + "--" + figPanel.get_type());
					}
				}

				// Same pixel-space culling as in drawSepicalFigs, using the rebuilt buffer size
				// and offset.
				float[] bounds = fig.getBoundsDisplayedActually();
	            if (bounds[0] * scale * wscale >= x + X
	                    || bounds[1] * scale * hscale >= y + Y
	                    || bounds[2] * scale * wscale < x
	                    || bounds[3] * scale * hscale < y)
	            {
	            	
	                continue;
	            }

	            // Levels 1 and 2 fall through to painting, level 3 skips the figure. See
	            // drawSepicalFigs.
	            byte ViewTypeOnMap = fig.getViewTypeOnMap(scale);
	            if (ViewTypeOnMap == 1)
	            {
	                if (fig instanceof FigAnimatorAjust)
	                	setAnimatpanelViewType((FigAnimatorAjust) fig, true);
	            } else if (ViewTypeOnMap == 2)
	            {
	                if (fig instanceof FigAnimatorAjust)
	                	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
	            } else if (ViewTypeOnMap == 3)
	            {
	                if (fig instanceof FigAnimatorAjust)
	                	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
	                continue;
	            }

	            // Container figures get the current browser properties just before painting, so
	            // they draw with up-to-date scale and settings.
	            if (fig instanceof BrowserPropertyContainer)
	            {
	                BrowserPropertyContainer figContainer = (BrowserPropertyContainer) fig;
	                figContainer.setBrowserProperty(appPro);
	            }
	            fig.paint(g);

	            // The animation panel's background is captured from the buffer as drawn so far. It
	            // includes this figure and earlier ones, but not figures painted later in the
	            // loop.
	            if (fig instanceof FigRectangle)
	            {
	                FigRectangle rectfig = (FigRectangle) fig;
                    if (rectfig.getAnimatePanel() != null)
                    	rectfig.getAnimatePanel().updateBackgroundImage(
                                viewBufferImage, // 当前可视区图象
                                (int) x,
                                (int) y,
                                scale);
	            }
	            if (fig instanceof FigOval)
	            {
	                FigOval figoval = (FigOval) fig;
                    if (figoval.getAnimatePanel() != null)
                    	figoval.getAnimatePanel().updateBackgroundImage(
                                viewBufferImage, // 当前可视区图象
                                (int) x,
                                (int) y,
                                scale);
	            }
	            // Rectangles and ovals nested one level inside a primitive also get their
	            // animation panel backgrounds refreshed. Deeper nesting is not walked.
	            if(fig instanceof FigPrimitive){
                    FigPrimitive fp = (FigPrimitive) fig;
                    Fig tmpFig = null;
                    for(int j=0;j<fp.getFigs().size();j++){
                        tmpFig = (Fig) fp.getFigs().get(j);
                        if(tmpFig instanceof FigRectangle){
            	            FigRectangle rectfig = (FigRectangle) tmpFig;
                            if (rectfig.getAnimatePanel() != null)
                            	rectfig.getAnimatePanel().updateBackgroundImage(
                                        viewBufferImage, // 当前可视区图象
                                        (int) x,
                                        (int) y,
                                        scale);
            	        }
                        if(tmpFig instanceof FigOval){
            	            FigOval figoval = (FigOval) tmpFig ;
                            if (figoval.getAnimatePanel() != null)
                            	figoval.getAnimatePanel().updateBackgroundImage(
                                        viewBufferImage, // 当前可视区图象
                                        (int) x,
                                        (int) y,
                                        scale);
            	        }
                    }
                }

        	}
// 到这里说明重绘结束
		
            DynamicFigVirtualTool.drawAllVirtualFig(drawPanel, g);
            // Runs after all figures are drawn, so animator image panels take a snapshot of the
            // finished buffer at the same pixel offset.
            setAnimatorBackgroundImg(scale, (int) x, (int) y);
            
            // Redraws the navigation thumbnail only if the current figure layer's name changed
            // since the last rebuild.
            displayBuffereImageRedrawControl();
            //启动时钟
            ArrayList clockFigs = getClockFigs();
            // The clock thread receives this rebuild's Graphics, which draws into the newly
            // allocated buffer.
            if (!clockFigs.isEmpty()) {
				startRefreshClockThread(clockFigs, g);
			}

			// A second group of clocks, the FigClock instances, is handled by its own refresh
			// thread.
			ArrayList figs1 = getClockFigs1();
			if (!figs1.isEmpty()) {
				startClockRefreshThread(figs1, g);
			}
		}

    /**
     * Selection marks are drawn straight onto the given Graphics with no transform. Each drawing
     * coordinate is multiplied by screen scale times width or height scale, by hand.
     */
    public void drawSelectedFigPoints(Graphics2D g)
    {
        // 设置画笔属性
        float scaleWidth = drawPanel.getBrowser().getApplicationProperty()
                .getScreenScale()
                * drawPanel.getBrowser().getApplicationProperty().getWidthScale();
        float scaleHeight = drawPanel.getBrowser().getApplicationProperty()
                .getScreenScale()
                * drawPanel.getBrowser().getApplicationProperty().getHighScale();
        // A 2-pixel stroke makes the handles and the marquee stand out from the thinner figure
        // lines.
        g.setStroke(new BasicStroke(2.0f));
        ArrayList selectedFigs;
        // Handles are only drawn when the select manager allows it. The marquee below is drawn
        // either way.
        if (this.drawPanel.getManager().getSelectManager().isDrawFigs())
        {
        	// 获取所有选中对象
            selectedFigs = this.drawPanel.getManager().getSelectManager().getSelectedFigs();
            int markSize = 2;
            for (int i = 0; i < selectedFigs.size(); i++)
            {
                Fig fig = (Fig) selectedFigs.get(i);
                // The colour comes from configuration on each call. The last selected figure gets
                // the inverted colour when more than one figure is selected.
                g.setColor(getColorUserConfig(i, selectedFigs.size()));
                // markSize starts at 2 and is doubled to 4 only for the last figure of a multiple
                // selection. The loop ends there, so no figure is drawn larger by mistake.
                if (selectedFigs.size() > 1 && (i == selectedFigs.size() - 1))
                {
                	// 如果存在多个选中对象，则最后一个选中对象标记大点
                    markSize = 2*markSize;
                }
                
                //绘制图形对象周围截点,包括左上角，左中，上中，右中，下中，左下，右上，右下
                g.drawRect((int) (fig.getX() * scaleWidth),
                        (int) (fig.getY() * scaleHeight), markSize, markSize);
                // Eight handles are drawn: four corners, and the midpoints of the left, top, right
                // and bottom edges.
                g.drawRect(
                        (int) (fig.getX() * scaleWidth),
                        (int) ((fig.getY() + fig.getRightLowY())
                                * scaleHeight) / 2, markSize, markSize);
                // Midpoint example: x 10, right x 30 and scaleWidth 1.5 give (10+30)*1.5 = 60,
                // cast to int, then halved to 30.
                g.drawRect((int) ((fig.getX() + fig.getRightLowX())
                                * scaleWidth) / 2,
                        (int) (fig.getY() * scaleHeight), markSize, markSize);
                g.drawRect(
                        (int) (fig.getRightLowX() * scaleWidth),
                        (int) ((fig.getY() + fig.getRightLowY())
                                * scaleHeight) / 2, markSize, markSize);
                g.drawRect((int) ((fig.getX() + fig.getRightLowX())
                                * scaleWidth) / 2,
                        (int) (fig.getRightLowY() * scaleHeight), markSize, markSize);
                g.drawRect((int) (fig.getX() * scaleWidth),
                        (int) (fig.getRightLowY() * scaleHeight), markSize, markSize);
                g.drawRect((int) (fig.getRightLowX() * scaleWidth),
                        (int) (fig.getY() * scaleHeight), markSize, markSize);
                g.drawRect((int) (fig.getRightLowX() * scaleWidth),
                        (int) (fig.getRightLowY() * scaleHeight), markSize, markSize);
            }
        }

        // 画框选工具时的框选矩形
        FloatPoint[] rectPoints = this.drawPanel.getManager().getSelectManager().getDrawRectPoints();
        // The marquee is drawn only when exactly two points exist and they are not the same
        // object. Width and height are the scaled differences between the two corners.
        if (rectPoints.length == 2 && !(rectPoints[0] == rectPoints[1]))
        {
            Rectangle2D rectangle2D = new Rectangle2D.Float();
            g.setColor(drawPanel.getBrowser().getApplicationProperty()
                    .getSelectRectangleColor());
            rectangle2D.setRect(rectPoints[0].getX() * scaleWidth,
                    rectPoints[0].getY() * scaleHeight, rectPoints[1].getX()
                            * scaleWidth - rectPoints[0].getX() * scaleWidth,
                    rectPoints[1].getY() * scaleHeight - rectPoints[0].getY()
                            * scaleHeight);
            g.draw(rectangle2D);
        }
    }

    //获取用户配置的颜色
    private Color getColorUserConfig(int index, int size){
        // Green is returned when the "selectModeColor" key is missing or empty.
        Color color = Color.green;
        Properties itemsProp = SystemConfig
                .getConfigFileProperties("pro_PublicParamConfig.properties");
        // Expected as three comma-separated integers such as "0,255,0". Any other count keeps the
        // default colour for non-last figures.
        String colorConfig = itemsProp.getProperty("selectModeColor");
        if(colorConfig != null && colorConfig.length()>0){
            String[] cArr = colorConfig.split(",");
            if(cArr.length == 3){
                color = new Color(Integer.parseInt(cArr[0]), Integer.parseInt(cArr[1]), Integer.parseInt(cArr[2]));
            }
            // The last figure of a multiple selection gets each channel subtracted from 255. For
            // example "0,255,0" becomes (255,0,255).
            if(size > 1 && (index == size - 1)){
                color = new Color(255-Integer.parseInt(cArr[0]), 255-Integer.parseInt(cArr[1]), 255-Integer.parseInt(cArr[2]));
            }
        }


        return color;
    }

    /**
     * Draws the panel. It rebuilds the view buffer when needed, pastes it at the scroll offset,
     * then adds overlays in the scaled g2D. Selection marks are drawn last, even when the frame
     * says painting is off.
     */
    public void paintView(Graphics g)
    {
    	boolean needPaint = this.browser.getBrowserBaseFrame().needPaint();

        if (needPaint)
        {
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        JViewport viewport = browser.getDrawScrollPane().getViewport();
        // The rebuild is triggered by the flag, a change in viewport width or height, or a scroll.
        // The flag is cleared first so that the repaint requested below does not rebuild again.
        if (needRedrawViewbuffer || viewPortWidth != viewport.getWidth()
                || viewPortHeight != viewport.getHeight()
                || !locatvbi.equals(viewport.getViewPosition()))
        {
            needRedrawViewbuffer = false;
            redrawViewBuffer();
            drawPanel.repaint();
        }

        // The overlays use a copy of the Graphics so the scale applied next does not affect the
        // buffer paste or the selection marks, which need plain pixel coordinates.
        Graphics2D g2D = (Graphics2D) g.create();

        // 由于viewBuffireImage由Display()设置的系数并没有体现，因此还要乘上该系数
        appPro.getAt().setToScale(scale * wscale, scale * hscale);
        // Overlays are given in drawing units, so this copy maps them to pixels at the current
        // zoom.
        g2D.transform(appPro.getAt());

        // 画出viewBuffferImage
        g.drawImage(viewBufferImage, (int) locatvbi.getX(), (int) locatvbi
                .getY(), viewBufferImage.getWidth(),
                viewBufferImage.getHeight(), Color.yellow, drawPanel);

        // The file name selects per-file power-flow data in the triangle and pie drawing.
        String cfileName = drawPanel.getFileInfo().getFileName();
        // Triangles and pies are drawn only for the supported file types when triangle or pie
        // drawing is on, and never for substation panels.
        if (this.isNeedUpdatePowerFlow() && !drawPanel.isSubStation())
        {
        	short clayer = drawPanel.getManager().getLayManager().getCurrentFigLayNumber();
            vm.drawTriangleandPie(g2D, drawPanel, cfileName, clayer);
            paintAnimatorTringleandPie(scale, wscale, hscale, cfileName);
        }

        // Wave effects and blink backgrounds are drawn on top of the pasted buffer, so they can
        // change on every repaint without a buffer rebuild.
        lnWaveMethod.drawWave(g2D, drawPanel);
        //将闪烁的背景图形直接画在游标层上
        for (SupportBLink bLinkMethod:methodList){
            // Each blink method draws its own background; the line method comes before the polygon
            // method.
            bLinkMethod.drawBLinkBg(g2D, drawPanel);
        }
        //往画布中画曲线图
        CapacityGraphFlatManager.drawAllGraph(drawPanel, g2D);
        }
        
        //绘制选中对象的标记点
        this.drawSelectedFigPoints((Graphics2D) g);
    }

    
    /**
     * Draws the navigation thumbnail from its buffer into the rectangle given by the navigation
     * panel's offset and size.
     */
    public void paintDisplay(Graphics g)
    {
        // The first call builds the buffer. After that, only geo files check for a change of map
        // tiles.
        if (displayBufferImage == null)
        {
            redrawDisplayBuffer();
        } else
        { // 如果是geo地理图
            // For geo files the background must be a BackgroundMapLay. When its child directory
            // name differs from the stored one, the thumbnail is redrawn with the new map.
            if (drawPanel.getFileInfo().getFileName().endsWith("geo"))
            {
                BackgroundMapLay mapLay = (BackgroundMapLay) getBackgroundLay();
                if (!(geoMapChildDirName.equals(mapLay.getMapChildDirName())))
                {
                    geoMapChildDirName = mapLay.getMapChildDirName();
                    redrawDisplayBuffer();
                }
            }
        }
        // displayWidth, displayHeight and their offsets are shared with redrawMagnifierBuffer.
        // This draws with whichever values were stored most recently.
        g.drawImage(displayBufferImage, displayWidthX, displayHeightY,
                displayWidth + displayWidthX, displayHeight + displayHeightY, 0,
                0, displayWidth, displayHeight, Color.yellow, drawPanel);
    }

    /**
     * 导航栏缓存图象重绘
     */
    public void redrawDisplayBuffer()
    {
        // Nothing is drawn while painting is off or before the navigation frame exists, and
        // displayBufferImage then keeps its earlier value.
        boolean needPaint = this.browser.getBrowserBaseFrame().needPaint();

        if (!needPaint || browser.navigationFrame == null)
            return;
        NavigationPanel navigationPanel = browser.navigationFrame.navigationPanel;
        displayWidth = navigationPanel.getDrawPanelWidth();
        displayHeight = navigationPanel.getDrawPanelHeight();
        displayWidthX = navigationPanel.getDrawPanelX();
        displayHeightY = navigationPanel.getDrawPanelY();
        // Draws into the navigation panel's own image rather than allocating one, so the panel
        // sees the result without a copy.
        displayBufferImage = navigationPanel.getDisplayImage();
        Graphics2D g = displayBufferImage.createGraphics();

        // Resets the shared transform to identity before the scale, because it may still hold a
        // value from an earlier call.
        appPro.getAt().setToTranslation(0, 0);
        g.transform(appPro.getAt());
        // Scales the whole current layer down to the thumbnail size, so the full drawing fits the
        // navigation area.
        appPro.getAt().setToScale(
                displayWidth
                        / drawPanel.getManager().getLayManager()
                                .getCurrentLayWidth(),
                displayHeight
                        / drawPanel.getManager().getLayManager()
                                .getCurrentLayHeight());
        g.transform(appPro.getAt());
        // 画背景
        backgroundLay.paintForDisplay(g);

        ArrayList figs;
        Fig fig;
        // Every visible figure is painted with no off-screen test, because the thumbnail shows the
        // whole layer.
        figs = drawPanel.getManager().getAllVisibledFigs();
        for (int i = 0; i < figs.size(); i++)
        {
            fig = (Fig) figs.get(i);
            if (fig instanceof BrowserPropertyContainer)
            {
                BrowserPropertyContainer figContainer = (BrowserPropertyContainer) fig;
                figContainer.setBrowserProperty(appPro);
            }
            fig.paint(g);
        }
	}

    /**
     * Buffer size is the viewport size, capped at the scaled layer size and at least 1 pixel. For
     * example, a 800-pixel viewport over a 300-unit layer at scale 2 gives min(800, 600), so the
     * buffer is 600 wide.
     */
    protected void changeViewBufferedImageSize()
    {
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();

        float curW = drawPanel.getManager().getLayManager()
                .getCurrentLayWidth()
                * scale * wscale;
        float curH = drawPanel.getManager().getLayManager()
                .getCurrentLayHeight()
                * scale * hscale;
        // Capping at the layer size keeps the buffer from being wider than the drawing when the
        // viewport is larger.
        float w = Math.min(viewPortWidth, curW);
        float h = Math.min(viewPortHeight, curH);
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        // The lower bound of 1 is needed because BufferedImage rejects zero width or height.
        viewBufferImage = new BufferedImage((int) w, (int) h, BUFFEREDIMAGETYPE);
    }

    /**
     * 将Graphics2D的坐标原点移到(-locatvbi.getX(), -locatvbi.getY())处，并确定画图顺序，即:
     * 先画背景，再恢复等量的放大因子
     * @param g
     * @param refreshAllFlag 为true的话,需要背景的重绘
     */
    protected void prepareGraphics(Graphics2D g, boolean refreshAllFlag)
    {
        // Order matters: translate, then paint the background in pixel space, then apply the zoom
        // scale so that figures are drawn in drawing units.
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        // Shifts by the scroll offset so the part of the drawing at locatvbi lands at the buffer's
        // (0, 0).
        appPro.getAt().setToTranslation(-locatvbi.getX(), -locatvbi.getY());
        g.transform(appPro.getAt()); // 坐标原点移到(-locatvbi.getX(), -locatvbi.getY())处

        // 画背景
        if (refreshAllFlag)
        {
            // A GIS background is painted only when it reports its normal load stage. Otherwise
            // the new buffer keeps its initial pixels behind the figures.
            if (backgroundLay instanceof BackgroundGisMapLay)
            {
            	boolean isNormalStage = ((BackgroundGisMapLay) backgroundLay)
                        .isNormal_LoadGisBackgroundLay();
                if (isNormalStage)
                	backgroundLay.paint(g);
            } else
            {
            	backgroundLay.paint(g);
            }
        }

        // Applied after the background so figure coordinates are scaled and the background is not.
        appPro.getAt().setToScale(scale * wscale, scale * hscale);
        g.transform(appPro.getAt());
    }



    /**
     * 如果当前画幅切换了，则重绘导航栏缓存图象
     */
    protected void displayBuffereImageRedrawControl()
    {
        // Called after each full rebuild. It compares the current figure layer's name with the
        // name from the previous rebuild.
        String layName = drawPanel.getManager().getLayManager()
                .getCurrentFigLay().getName();

        // On the first call currentLayName is null, so no redraw happens and only the name is
        // stored.
        if (currentLayName != null && !currentLayName.equals(layName))
        {
            redrawDisplayBuffer();
        }
        currentLayName = layName;
    }

    /**
     * @param fig  要绘制连接电线的图符
     * @param g  Graphics
     */
    protected void paintTargetLine(Fig fig, Graphics2D g)
    {
        // Paints the line attached to each connection point of the figure; points with no line are
        // skipped.
        ArrayList connectPoints = fig.getConnectPointsArrayList();
        Fig connectedFig = null;
        // 下面得到所有连接线对象，
        for (int i = 0; i < connectPoints.size(); i++)
        {
            FigConnectPoint figPoint = (FigConnectPoint) connectPoints.get(i);
            connectedFig = figPoint.getConnectLine();
            if (connectedFig != null)
            {
                connectedFig.paint(g);
            }
        }
    }

    /**
     * The index is fetched once and then reused, so later lookups see the map obtained on first
     * use.
     */
    private Hashtable getIndexFigs()
    {
        if (indexFigs == null)
            indexFigs = drawPanel.getManager().getCurrentIndexFigs();
        return indexFigs;
    }

    private Fig getFig(DBlinkage dBlinkage)
    {
        // Lookup key is the linkage id boxed as a Long, which must match the key type used by the
        // index map.
        Long key = new Long(dBlinkage.getId());
        return (Fig) getIndexFigs().get(key);
    }

    public ArrayList getDblHtFigs(Hashtable dblHT)
    {
        ArrayList curFigs = new ArrayList();
        Fig tempFig = null;
        // Order follows the hashtable's enumeration, which has no defined order.
        Enumeration enu = dblHT.elements();
        while (enu.hasMoreElements())
        {
            tempFig = getFig((DBlinkage) enu.nextElement());
            // Ids with no figure are dropped, and a figure linked by several entries is added
            // once.
            if (tempFig != null && !(curFigs.contains(tempFig)))
            {
                curFigs.add(tempFig);
            }
        }
        return curFigs;
    }

    /**
     * Gives each animator image panel the finished view buffer and its pixel offset, so the panel
     * can copy the area behind it.
     */
    private void setAnimatorBackgroundImg(float scale, int x, int y)
    {
		ArrayList fiImgigs = drawPanel.getManager().getLayManager()
				.getAnimatorImgList();
		for (int i = 0; i < fiImgigs.size(); i++) {
			FigImage figImg = (FigImage) fiImgigs.get(i);
			figImg.getAnimatorImgPanel().updateBackgroundImage(viewBufferImage, // 当前可视区图象
					x, y, scale);
		}
	}

    /**
     * Recomputes the power-flow interval only for the five supported file types listed in
     * isNeedUpdatePowerFlow.
     */
    public void calPowerFlowingInterval(){
    	FileType currentFileType = FileType.getFiletype(drawPanel.getFileInfo().getFileName());
        if ( (currentFileType.getSubType().equals(FileType.LN_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.GEO_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.SYS_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.PAS_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.FAC_PIC_TYPE.getSubType())))
        {
        	vm.calInterval();
        }
    }

    /**
     * When wave movement is on, the direction sign is flipped on each call, for example 1 becomes
     * -1 and back.
     */
    public void calLnWaveDir(){
    	if(lnWaveMethod.getLnWavePro().isBMoveWave()){
    		lnWaveMethod.setWaveDirection(-lnWaveMethod.getWaveDirection());
    	}
    }

    /**
     * 判断向量数组中的点有存在可视区的
     * @param startpArrayList
     * @return
     */
    public boolean judgePowerFlowNeedPaint(ArrayList startpArrayList){
    	// Returns true as soon as one point, scaled to pixels, falls inside the current buffer
    	// area, edges included. For example, point (50, 40) at scale 2 gives (100, 80), which is
    	// inside x 0 to 600 and y 0 to 400.
    	boolean bNeedPaint = false;
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        double x = locatvbi.getX(); // 虚图片左上角在画面中的位置(pixel)
        double y = locatvbi.getY();
        int X = viewBufferImage.getWidth();
        int Y = viewBufferImage.getHeight();
        float fx,fy,scale1,scale2;
        scale1 = scale*wscale;
        scale2 = scale*hscale;
        for(int i=0;i<startpArrayList.size();i++){
			FloatPoint cp = (FloatPoint)startpArrayList.get(i);
            fx = cp.getX() * scale1;
            fy = cp.getY() * scale2;
			// All four edges are inclusive, so a point exactly on the buffer's right or bottom
			// edge still counts as visible.
			if(fx >= x && fx <= (x + X) && fy >= y && fy <=(y + Y)){
				bNeedPaint = true;
				break;
			}
        }
    	return bNeedPaint;
    }

    /**
     * 能流计算与绘制需要满足的条件：
     * 图形类型为：ln,geo,sys,pas,fac
     * 同时需要绘制三角图或饼图
     *
     * @return
     */
    public boolean isNeedUpdatePowerFlow()
    {
    	// The file type comes from the file name on each call, so renaming or switching files
    	// changes the result at once.
    	boolean judgetype = false;
        FileType currentFileType = FileType.getFiletype(drawPanel.getFileInfo().getFileName());
        // ln,geo,sys,pas,fac图才能处理能流显示
        if ( (currentFileType.getSubType().equals(FileType.LN_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.GEO_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.SYS_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.PAS_PIC_TYPE.getSubType()))
        	|| (currentFileType.getSubType().equals(FileType.FAC_PIC_TYPE.getSubType())))
        {
        	judgetype = true;
        }
        // Both conditions must hold: a supported file type, and triangle or pie drawing switched
        // on.
        return judgetype && this.getbConpowerflow();
    }

    /**
     * 放大镜重绘
     * 根据当前光标所在位置绘制放大镜
     */
    public void paintMagnifier(Graphics g, FloatPoint cp)
    {
        // Rebuilds the magnifier buffer around the cursor point and pastes it. Power-flow
        // triangles and pies are then drawn over it from the magnifier's copy browser.
        Graphics2D g2D = (Graphics2D) g.create();
        redrawMagnifierBuffer(cp);
        g.drawImage(magnifierBufferImage, displayWidthX, displayHeightY,
                displayWidth + displayWidthX, displayHeight + displayHeightY, 0,
                0, displayWidth, displayHeight, Color.yellow, drawPanel);
        String cfileName = drawPanel.getFileInfo().getFileName();
        FileType currentFileType = FileType.getFiletype(cfileName);

        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        // Zoom is screen scale times the magnifier zoom level, capped at the layer's maximum zoom
        // scale.
        float magscale = scale*drawPanel.getBrowser().getBrowserMagnifierPanel().getZoomLevelScale();
        if (magscale > drawPanel.getManager().getLayManager()
                .getCurrentFigLay().getMaxZoomScale())
        {
            magscale = drawPanel.getManager().getLayManager()
                    .getCurrentFigLay().getMaxZoomScale();
        }
        int magWidth = drawPanel.getBrowser().getBrowserMagnifierPanel().getWIDTH();
        int magHeight = drawPanel.getBrowser().getBrowserMagnifierPanel().getHEIGHT();
        // Ratio between magnifier zoom and screen zoom, which turns screen coordinates into
        // magnifier coordinates.
        float transMulti =  (magscale/drawPanel.getApp().getScreenScale());
        if (cp != null)
        {
            float a = 0;
            float b = 0;
            // Centres the cursor in the magnifier. For example, x 100, ratio 2 and width 150 give
            // 200 - 75 = 125 as the left edge. Half the size uses integer division.
            a = cp.getX() * transMulti - magWidth / 2;
            b = cp.getY() * transMulti - magHeight / 2;
            g2D.translate(-a, -b);
            g2D.scale(magscale * wscale, magscale * hscale);

        	 // Four file types are accepted here, one fewer than in isNeedUpdatePowerFlow.
        	 if ((currentFileType.getSubType().equals(FileType.LN_PIC_TYPE.getSubType()))
        	    	|| (currentFileType.getSubType().equals(FileType.GEO_PIC_TYPE.getSubType()))
        	    	|| (currentFileType.getSubType().equals(FileType.SYS_PIC_TYPE.getSubType()))
        	    	|| (currentFileType.getSubType().equals(FileType.PAS_PIC_TYPE.getSubType())))
        	 {
        		 if(this.getbConpowerflow()){
	        		 // Triangles and pies come from the copy browser's own redraw manager and
	        		 // panel, not from this manager's vm.
	        		 Browser mBrowser = this.drawPanel.getBrowser().getBrowserMagnifierPanel().getCopyBrowser();
	        		 RedrawManager mRpManager = mBrowser.getDrawPanel().getManager().getRedrawManager();
	        		 short clayer = mBrowser.getDrawPanel().getManager().getLayManager().getCurrentFigLayNumber();
	                 mRpManager.getVm().drawMagnifierTriangleandPie(g2D,
	                                         mBrowser.getDrawPanel(), cfileName,clayer,
	                                         magscale);
        		 }
        	 }

        }
    }

    /**
     * 放大镜重绘
     *
     * @param cp
     */
    public void redrawMagnifierBuffer(FloatPoint cp)
    {

        // Returns early while painting is off, when there is no magnifier panel, or when there is
        // no cursor point. The magnifier buffer is then left as it was.
        boolean needPaint = browser.getBrowserBaseFrame().needPaint();

        if (!needPaint)
            return;
        BrowserMagnifierPanel browserMagnifierPanel = browser
                .getBrowserMagnifierPanel();
        if (browserMagnifierPanel == null)
            return;
        if (cp == null)
            return;
        float scale = appPro.getScreenScale();
        float wscale = appPro.getWidthScale();
        float hscale = appPro.getHighScale();
        // Capped the same way as in paintMagnifier, so the buffer and the overlay use one zoom.
        float magscale = scale * browserMagnifierPanel.getZoomLevelScale();
        if (magscale > drawPanel.getManager().getLayManager()
                .getCurrentFigLay().getMaxZoomScale())
        {
            magscale = drawPanel.getManager().getLayManager()
                    .getCurrentFigLay().getMaxZoomScale();
        }

        // Same centring as paintMagnifier: a point at x 100 with screen scale 1 and magscale 2
        // maps to 200, and the top-left corner is that minus half the magnifier width.
        float cx = cp.getX() / appPro.getScreenScale() * magscale;
        float cy = cp.getY() / appPro.getScreenScale() * magscale; // 转换为实际坐标值

        // ltx, lty为放大镜左上角的坐标
        float ltx, lty;
        ltx = cx - browserMagnifierPanel.getWIDTH() / 2;
        lty = cy - browserMagnifierPanel.getHEIGHT() / 2;

        // These fields are shared with the navigation thumbnail; from here on they hold the
        // magnifier's size with a zero offset.
        displayWidth = browserMagnifierPanel.getWIDTH();
        displayHeight = browserMagnifierPanel.getHEIGHT();
        displayWidthX = 0;
        displayHeightY = 0;
        magnifierBufferImage = browserMagnifierPanel.getDisplayImage();
        Graphics2D g = magnifierBufferImage.createGraphics();

        // The translate comes first so the background is drawn in magnified pixel space with the
        // cursor area at the origin.
        appPro.getAt().setToTranslation(-ltx, -lty);
        g.transform(appPro.getAt());

        // 画背景

        backgroundLay.paintForMagnifier(g, cp);

        appPro.getAt().setToScale(magscale * wscale, magscale * hscale);
        g.transform(appPro.getAt());

        // Updates the cached viewport size as a side effect, which paintView compares against on
        // its next call.
        JViewport view = browser.getDrawScrollPane().getViewport();
        int w = view.getWidth();
        int h = view.getHeight();

        viewPortWidth = w;
        viewPortHeight = h;
        // Culling uses the main view buffer's offset and size, so only figures inside the main
        // visible area are drawn into the magnifier.
        double x = locatvbi.getX(); // 虚图片左上角在画面中的位置(pixel)

        double y = locatvbi.getY();
        int X = viewBufferImage.getWidth();
        int Y = viewBufferImage.getHeight();
        ArrayList figs = drawPanel.getManager().getAllVisibledFigs();
        float scaleAcutal = appPro.getScreenScale();

        for (int i = 0; i < figs.size(); i++)
        {
            Fig fig = (Fig) figs.get(i);
            // Virtual figures, hidden figures and figures whose exist flag is off are left out.
            if (!fig.getExistFlag() || !fig.isVisible() || fig instanceof FigVirtual)
                continue;
            float[] bounds = fig.getBoundsDisplayedActually();
            if (bounds[0] * scaleAcutal * wscale >= x + X
                    || bounds[1] * scaleAcutal * hscale >= y + Y
                    || bounds[2] * scaleAcutal * wscale < x
                    || bounds[3] * scaleAcutal * hscale < y)
            {

                continue;
            }

            // Display level is judged at the magnifier zoom, so a figure hidden at normal zoom may
            // appear here.
            byte ViewTypeOnMap = fig.getViewTypeOnMap(magscale);
            if (ViewTypeOnMap == 1)
            {
                if (fig instanceof FigAnimatorAjust)
                	setAnimatpanelViewType((FigAnimatorAjust) fig, true);
            } else if (ViewTypeOnMap == 2)
            {
                if (fig instanceof FigAnimatorAjust)
                	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
            } else if (ViewTypeOnMap == 3)
            {
                if (fig instanceof FigAnimatorAjust)
                	setAnimatpanelViewType((FigAnimatorAjust) fig, false);
                continue;
            }

            if (fig instanceof BrowserPropertyContainer)
            {
                BrowserPropertyContainer figContainer = (BrowserPropertyContainer) fig;
                figContainer.setBrowserProperty(appPro);
            }
            // Figures are painted with the magnifier zoom passed in, so they can size themselves
            // for it.
            fig.paint(g, magscale);
        }

        // Passes the magnifier zoom to the zoom manager's constant-size handling after all figures
        // are drawn.
        browser.getDrawPanel().getManager().getZoomManager().workForFigConstantSize(magscale);
    }

    /**
     * Shows or hides a figure's animation panel; figures without a panel are left alone.
     */
    private void setAnimatpanelViewType(FigAnimatorAjust figRect,
            boolean viewType)
    {
        if (figRect.getAnimatePanel() != null)
        {
            figRect.getAnimatePanel().setVisible(viewType);
        }
    }

    /**
     * 绘制地理图三角和饼图
     *
     * @param scale
     * @param wscale
     * @param hscale
     * @param cfileName
     */
    private void paintAnimatorTringleandPie(float scale, float wscale,
    		float hscale, String cfileName)
    {
        // Each animator panel gets its own transparent layer with triangles and pies for its own
        // circuit figures only.
        ArrayList animatorPanelList = drawPanel.getManager().getLayManager()
                .getAnimatorPanelList();
        for (int i = 0; i < animatorPanelList.size(); i++)
        {
            AnimatorImagePanel sPanel = (AnimatorImagePanel) animatorPanelList
                    .get(i);
            // Panels with no circuit figures are skipped, so no alpha image is created for them.
            if (sPanel.getFigCirList().isEmpty()) continue;
            // 根据图象创建透明图层
            sPanel.createAlphaImage();
            // The clip stops drawing from spilling past the panel's own size.
            Graphics2D g2d = (Graphics2D) sPanel.getAlphaImage().getGraphics();
            g2d.setClip(0, 0, sPanel.getWidth(), sPanel.getHeight());

            // Translating by the panel location maps drawing coordinates into the panel's local
            // space, and the scale then matches the main view zoom.
            appPro.getAt().setToTranslation(-sPanel.getLocation().getX(),
                    -sPanel.getLocation().getY());
            g2d.transform(appPro.getAt());
            appPro.getAt().setToScale(scale * wscale, scale * hscale);
            g2d.transform(appPro.getAt());

            short clayer = drawPanel.getManager().getLayManager()
					.getCurrentFigLayNumber();
            // Passing the panel's circuit list limits drawing to those circuits.
            vm.drawTriangleandPie(g2d, drawPanel, cfileName, clayer,
					sPanel.getFigCirList());
        }
    }

    /**  根据画面子集名判断是否需要绘制饼图和三角图
     * @return boolean true 绘制三角图<br>false 不要绘制三角图
     */
    public boolean judgeNeedDrawTringleandPie()
    {
        // True only for subset names "geo", "ln" and "sys"; any other name gives false.
        boolean judgeVar = false;
        String subSetName = drawPanel.getFileInfo().getSubSetName();
        if (subSetName.equals("geo") || subSetName.equals("ln") || subSetName.equals("sys"))
        {
        	judgeVar = true;
        }
        return judgeVar;
    }


    /**
     * Rebuilt at viewport size by changeViewBufferedImageSize. It is null until the first full
     * rebuild, and drawSepicalFigs does nothing while it is null.
     */
    protected BufferedImage viewBufferImage = null;

    /**
     * Points at the navigation panel's image once redrawDisplayBuffer has run; paintDisplay builds
     * it on first use.
     */
    protected BufferedImage displayBufferImage = null;

    /**
     * Points at the magnifier panel's image after redrawMagnifierBuffer has run.
     */
    protected BufferedImage magnifierBufferImage = null;

    /**
     * Size and offset of the target area. Both the navigation thumbnail and the magnifier write
     * them, and both paint methods read them.
     */
    protected int displayWidth = 100;

    protected int displayHeight = 100;

    /**
     * Left at zero until redrawDisplayBuffer or redrawMagnifierBuffer sets them.
     */
    protected int displayWidthX;

    protected int displayHeightY;


    // 管道编号箭头绘制
    protected static boolean isShowPPiep = true;
    /**
     * Created with a reference back to this manager. Pipe number drawing in drawPPipeBeforePaint
     * reads its settings through a static accessor.
     */
    protected CirPipeVisulization cirPipeVisulization = new CirPipeVisulization(this);

    /**
     * 绘制管线编号
     *
     * @param scale
     * @param wscale
     * @param hscale
     * @param x
     * @param y
     * @param X
     * @param Y
     */
    private void drawPPipeBeforePaint(Graphics2D g2D, float scale, float wscale,
            float hscale, double x, double y, int X, int Y)
    {
        // Pipe numbers are drawn only for files whose name ends in "geo", and only while the
        // shared static switch is on.
        if (drawPanel.getFileInfo().getFileName().endsWith("geo")){
        	if(isShowPPiep)
		    {
		        Graphics2D g2D2 = (Graphics2D) g2D.create();
		        // The return value is not used. The pipe settings are read through the class's
		        // static accessor on the next line.
		        getCirPipeVisulization();
		        PPipeProperty pPipeProperty = CirPipeVisulization
		                .getpPipeProperty();
		        ArrayList figs;
		        Fig fig;
		        figs = drawPanel.getManager().getAllVisibledFigs();
		        // Only visible, existing, non-virtual circuit figures inside the buffer area are
		        // considered, using the same off-screen test as the main loop.
		        for (int i = 0; i < figs.size(); i++)
		        {
		            fig = (Fig) figs.get(i);
		            if (fig instanceof FigCircuitry && fig.getExistFlag()
		                    && fig.isVisible() && !(fig instanceof FigVirtual))
		            {
		                float[] bounds = fig.getBoundsDisplayedActually();
		                if (bounds[0] * scale * wscale >= x + X
		                        || bounds[1] * scale * hscale >= y + Y
		                        || bounds[2] * scale * wscale < x
		                        || bounds[3] * scale * hscale < y)
		                {
		                    continue;
		                }
		                FigCircuitry figCircuitry = (FigCircuitry) fig;
		                byte ViewTypeOnMap = fig.getViewTypeOnMap(scale);
		                // Pipe numbers are drawn at display levels 1 and 2 and skipped at level 3,
		                // matching when the figure itself is painted.
		                if (ViewTypeOnMap == 1)
		                {
		                	figCircuitry.drawPPipe(g2D2, figCircuitry, pPipeProperty);
		                } else if (ViewTypeOnMap == 2)
		                {
		                	figCircuitry.drawPPipe(g2D2, figCircuitry, pPipeProperty);
		                }
		            }
		        }

		    }
        }
    }

    /**
     * @return the isShowPPiep
     */
    public boolean isShowPPiep()
    {
        // The flag is static, so every RedrawManager instance reads the same value.
        return isShowPPiep;
    }

    /**
     * @param isShowPPiep
     *            the isShowPPiep to set
     */
    public void setShowPPiep(boolean isShowPPiep)
    {
        // Assigning through this still writes the static field, so the switch changes for all
        // instances.
        this.isShowPPiep = isShowPPiep;
    }

    /**
     * @return the cirPipeVisulization
     */
    public CirPipeVisulization getCirPipeVisulization()
    {
        return cirPipeVisulization;
    }

    /**
     * @param cirPipeVisulization
     *            the cirPipeVisulization to set
     */
    public void setCirPipeVisulization(CirPipeVisulization cirPipeVisulization)
    {
        this.cirPipeVisulization = cirPipeVisulization;
    }


    /**
     * Figures in this list are painted on each full rebuild in addition to the manager's visible
     * figures.
     */
    private ArrayList addRedrawFigList = new ArrayList();	//记录当前重绘后需要更新的图形对象

    /**
     * Returns the live list, so callers can add figures to it directly.
     */
    public ArrayList getAddRedrawFigList()
    {
        return addRedrawFigList;
    }

    /**
     * @param addRedrawFigList
     *            the addRedrawFigList to set
     */
    public void setAddRedrawFigList(ArrayList addRedrawFigList)
    {
        // Replaces the list used by the next full rebuild.
        this.addRedrawFigList = addRedrawFigList;
    }

    /**
     * @return the lnWaveMethod
     */
    public LnWaveMethod getLnWaveMethod()
    {
        return lnWaveMethod;
    }


    /**
     * 判断图形对象是否为时钟
     * @param fig 图形对象
     * @return
     */
    private boolean figIsClock(Fig fig) {
		// A figure counts as a clock only when it is a FigMeta whose editor exists and has type
		// 11.
		if (fig instanceof FigMeta) {
			FigMeta figMeta = (FigMeta) fig;
			Editor editor = figMeta.getEditor();
			// A FigMeta without an editor is not treated as a clock.
			if (editor != null && editor.getType() == 11) {
				return true;
			}
		}
		return false;
	}

    /**
     * Collects the visible FigMeta clocks that go to ClockThread.
     */
    private ArrayList getClockFigs() {
		ArrayList<Fig> figList = new ArrayList<Fig>();
		ArrayList figs = drawPanel.getManager().getAllVisibledFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (figIsClock(fig)) {
				figList.add(fig);
			}
		}
		return figList;
	}

    /**
     * Collects visible FigClock figures; this list goes to ClockRefreshThread rather than
     * ClockThread.
     */
    private ArrayList<Fig> getClockFigs1() {
		ArrayList<Fig> figList = new ArrayList<Fig>();
		ArrayList figs = drawPanel.getManager().getAllVisibledFigs();
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigClock) {
				figList.add(fig);
			}
		}
		return figList;
	}

    /**
     * Null until the first rebuild that finds clock figures, and set back to null when the thread
     * is stopped.
     */
    private ClockThread clockThread = null;

    private void startRefreshClockThread(ArrayList figs, Graphics2D g2) {
		// Only the first call starts a thread with the figure list. Later calls pass in the new
		// buffer Graphics but keep the original list.
		if (clockThread == null) {
			clockThread = new ClockThread(drawPanel, figs, g2);
			clockThread.start();

		} else {
			// Needed because each rebuild allocates a new buffer image, so the previous Graphics
			// draws into an image that is no longer shown.
			clockThread.setG2(g2);
		}

	}

    /**
     * 停止时钟内部的线程
     * @param figList
     */
    private void stopInnerThread(ArrayList figList)
    {
        // Walks the items inside each clock figure and interrupts every running clock meter
        // thread.
        for (int i=0; i<figList.size();i++)
        {
            FigMeta figMeta = (FigMeta) figList.get(i);
            ArrayList items = figMeta.getFigs();
            for (int j =0; j<items.size();j++)
            {
                Item item = (Item) items.get(j);
                if (item instanceof ItemClockMeterView)
                {
                    ItemClockMeterView itemClockMeterView = (ItemClockMeterView)item;
                    Thread thread=itemClockMeterView.getThread();
                    if (thread!=null)
                    {
                        thread.interrupt();
                        thread=null;
                    }
                }
            }
        }
    }
    /**
     * Inner meter threads are interrupted first, then the outer clock thread, and the field is
     * cleared so a later rebuild can start a new one.
     */
    private void stopRefreshClockThread()
    {
        if (clockThread!=null)
        {
            // The figure list is read from the running thread, so the meters interrupted are the
            // ones it was given at start.
            stopInnerThread(clockThread.getFigs());
            clockThread.interrupt();
            clockThread=null;
        }
    }

    /**
     * Null until clock figures are found on a rebuild, and cleared again when the thread is
     * stopped.
     */
    private ClockRefreshThread clockRefreshThread = null;

    private void startClockRefreshThread(ArrayList figs, Graphics2D g2) {
		// The first call starts the thread; later calls only replace its figure list. Its Graphics
		// stays the one from the first call.
		if (clockRefreshThread == null) {
			clockRefreshThread = new ClockRefreshThread(drawPanel, figs, g2);
			clockRefreshThread.start();
		} else {
			// Keeps the refresh thread in step with the visible clocks after each rebuild.
			clockRefreshThread.setFigs(figs);
		}
	}

    private void stopClockRefreshThread()
	{
		// Interrupts and forgets the thread, so the next rebuild that finds clocks starts a new
		// one.
		if (clockRefreshThread != null)
		{
			clockRefreshThread.interrupt();
			clockRefreshThread = null;
		}
	}

	/**
	 * Asks each blink method to reset its line background state.
	 */
	public void calLineReset(){
		for(SupportBLink mLink:methodList){
			mLink.calLineBackgroundReset();
		}
	}

    /**
     * Returns the layer used for backgrounds in the view, thumbnail and magnifier.
     */
    public BackgroundLay getBackgroundLay()
    {
        return backgroundLay;
    }

    /**
     * Must be called before the first redraw, since the redraw paths use this layer without
     * checking for null.
     */
    public void setBackgroundLay(BackgroundLay backgroundLay)
    {
        this.backgroundLay = backgroundLay;
    }
}
