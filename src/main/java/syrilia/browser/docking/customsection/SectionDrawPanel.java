package syrilia.browser.docking.customsection;

import agency.exception.DataFaultException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.Browser;
import syrilia.StartApplication;
import syrilia.UtilIcon;
import syrilia.browser.control.Manager;
import syrilia.browser.control.OpenMethod;
import syrilia.browser.docking.BrowserEmbeded;
import syrilia.browser.docking.BrowserManagerEmbeded;
import syrilia.browser.docking.DrawPanelEmbeded;
import syrilia.browser.view.BackgroundMapLay;
import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPencilLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GeometryObservable;

import support.SystemConfig;

/**
 * One instance serves one section shape; the first panel built for a shape is registered in
 * SectionLayoutViewManager.shapeDrawPanelMap.
 */
public class SectionDrawPanel extends DrawPanelEmbeded {

	private static final long serialVersionUID = 7794720405378965404L;
	/**
	 * Holds the result of the MoveFigPosition2View task in updateFigPosition; it stays null until
	 * that task completes without an exception.
	 */
	private transient Collection<Point2D> points = null;
	/**
	 * Property name fired by setClip and checked by Handler.propertyChange; both sides must use
	 * this same constant or re-centring stops.
	 */
	private static final String CLIP = "clip";

	/**
	 * 最大化图标
	 */
	private static final Icon FULL_SCREEN_ICON = UtilIcon.createIcon("最大化.jpg");
	/**
	 * 对比图标
	 */
	private static final Icon COMPARE_ICON = UtilIcon.createIcon("对比.jpg");
	/**
	 * 编辑图标
	 */
	private static final Icon FILTER_ICON = UtilIcon.createIcon("编辑.png");
	/**
	 * 关闭图标
	 */
	private static final Icon CLOSE_ICON = UtilIcon.createIcon("关闭.jpg");
	/**
	 * 删除图标
	 */
	private static final Icon DELETE_ICON = UtilIcon.createIcon("删除.jpg");
	/**
	 * 选择图标
	 */
	private static final Icon SELECT_ICON = UtilIcon.createIcon("选择.png");

	/**
	 * 箭头图标
	 */
	private static final Icon ARROW_ICON = UtilIcon.createIcon("arrow_up.gif");
	/**
	 * 背景图目录名
	 */
	private static final String MAP_NAME = "无背景";
	/**
	 * 遮罩图标
	 */
	private final Icon DEFAULT_ICON = new DefaultIcon();
	/**
	 * 选中遮罩图标
	 */
	private final Icon SELECTION_ICON = new SelectIcon();

	/**
	 * A 5-pixel round-capped stroke shared by all instances; drawShadow uses it to trace the
	 * pencil-line paths of a section.
	 */
	private static final Stroke stroke = new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	/**
	 * Built on the first call to getDeskTopHints and reused after that, so every panel shares one
	 * map.
	 */
	private static Map<RenderingHints.Key, Object> desktopHints = null;
	/**
	 * 图形的轮廓
	 */
	private Shape shape = null;
	/**
	 * 进行过缩放的轮廓
	 */
	private Shape clip = null;
	/**
	 * 指示当前断面的输入输出属性
	 */
	private IOType type = IOType.NONE;
	/**
	 * 图形原始宽度
	 */
	private float width = 0;
	/**
	 * 图形原始高度
	 */
	private float height = 0;
	/**
	 * 显示器
	 */
	private AbstractShapeViewer viewer = null;
	/**
	 * 水印文字
	 */
	private String caption = "";
	/**
	 * 图形当前宽度
	 */
	private float currentWidth = 0;
	/**
	 * 图形当前高度
	 */
	private float currentHeight = 0;
	/**
	 * The same object as the browser argument, kept with its SectionBrowser type so
	 * getSectionBrowser needs no cast.
	 */
	private SectionBrowser sectionBrowser;

	/**
	 * 用于动断面图路径记录
	 * */
	public static Map<Shape, Collection<CirInOutInfo>> figcirMap = new HashMap<Shape, Collection<CirInOutInfo>>();

	/**
	 * 断面中已选的电路和变压器记录
	 */
	public static Map<Shape, Collection<SectionBean>> tempMap = new HashMap<Shape, Collection<SectionBean>>();
	/**
	 * 含下属图形的信息
	 */
	Map<Shape, Collection<CirInOutInfo>> allRefMap = new HashMap<Shape, Collection<CirInOutInfo>>();
	
	/**
	 * 上限信息<br>
	 * <Shape, float[]><br>
	 * float[] = {i, h1, h2, l1, l2}：含功率和4个上下限
	 */
	public static Map<Shape, float[]> limitMap = new HashMap<Shape, float[]>();
	
	/**
	 * 断面绘图面板构造函数
	 * 
	 * @param shape 断面控制的图形
	 * @param browser 断面浏览器
	 * @param fileinfo 文件信息
	 * @param embedded 传给父类的标志
	 * @param viewer 显示器
	 */
	public SectionDrawPanel(Shape shape, SectionBrowser browser, FileInfo fileinfo, boolean embedded, AbstractShapeViewer viewer) {
		// The listeners and the Handler below are attached before the null-shape check, so the
		// operator buttons exist even for a panel with no shape.
		super(browser, fileinfo, embedded);
		// 显示控制器
		this.viewer = viewer;
		this.sectionBrowser = browser;
		// The Handler builds its buttons on the browser's operator layer; registering it as a
		// property listener lets every setClip call trigger reCenter.
		Handler handler = new Handler(browser);
		this.addPropertyChangeListener(handler);
		this.addMouseListener(handler);
		this.addMouseMotionListener(handler);

		// The shape is stored before the null check, so getShape returns whatever was passed,
		// including null.
		this.setShape(shape);


		this.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
		System.err.println("======SectionDrawPanel开始初始化=======");
		// With a null shape the panel stays empty: no manager, no drawing, no resize listener, and
		// no entry in shapeDrawPanelMap.
		if (shape == null) {
			return;
		}
		// Overwrites the fields set by the superclass with the arguments and creates a manager
		// bound to this panel, which also receives mouse events.
		this.browser = (BrowserEmbeded) browser;
		this.fileinfo = fileinfo;
		this.manager = new BrowserManagerEmbeded(this);
		this.addMouseListener(this.manager);


		{
			SavedFile file = null;
			Collection<Fig> allValideFigs = null;
			Map<Long, Fig> groupMap = null;
			// The drawing comes from SectionBrowser's static stream, not from fileinfo;
			// getValidFigs also fills the viewer's circuitry and transformer maps and the shared
			// section name as side effects.
			file = SectionBrowser.getSavedFileStream();
			allValideFigs = this.getValidFigs(file);
			// The groups that valid figures belong to are added to the keep-list so
			// removeUnUsedFigs does not delete the containers of kept figures.
			groupMap = SectionCalculateUtil.getFigs4Group(allValideFigs, file.getFigLays());


			{
				ArrayList<Fig> list = new ArrayList<Fig>(allValideFigs);
				list.addAll(groupMap.values());
				// This must happen before OpenMethod.open, so the panel loads the reduced drawing
				// only.
				this.removeUnUsedFigs(file, list);
			}

			// The cast assumes the background layer is a BackgroundMapLay; MAP_NAME picks the
			// child directory used for the no-background map.
			BackgroundMapLay bgLay = (BackgroundMapLay) this.manager.getRedrawManager().getBackgroundLay();
			if (bgLay != null)
				bgLay.setMapChildDirName(MAP_NAME);
			System.err.println("333333======" + this.getBrowser().getContextManager().getCurrentContext());
			// If opening fails, flag is cleared and construction stops here, so no scale, clip,
			// resize listener or registration follows.
			if (!OpenMethod.open(this, fileinfo, true, file)) {
				flag = false;
				return;
			}
			//装载之后才能获取足够的信息
			this.updateScreenScale(this);
			// updateScreenScale needs the loaded drawing to read a preferred size. setClip then
			// fires the CLIP change, so the Handler re-centres the viewport on the new outline,
			// and updateFigPosition relies on this clip.
			this.setClip(this.getScaleShape(this.getShape(), this.getScale()));
			//断面图位置
			this.updateFigPosition(allValideFigs, groupMap);

			// 重置所有可见图元的附属部分
			ListIterator<?> it = this.getManager().getAllVisibledFigElements().listIterator();
			// Each visible figure element is given a fresh empty part list.
			while (it.hasNext()) {
				((FigElement) it.next()).setElementPart(new Vector<FigElement>());
			}


			// 初始化缩放比例
			float appWidth = (float) StartApplication.getCurrentScreenSize().getWidth();
			// Screen height is read as an int field, while the width comes from getWidth as a
			// double.
			float appHeight = StartApplication.getCurrentScreenSize().height;
			// Fits the panel inside the screen less 10 px in width and 100 px in height. Example:
			// screen 1920x1080 and panel 1910x490 give min(1910/1910, 980/490) = min(1, 2) = 1.
			float minScale = Math.min((appWidth - 10) / this.getWidth(), (appHeight - 100) / this.getHeight());
			// The fitted scale is stored as the application's screen scale, then applied as a
			// zoom, and the view is moved back to the origin.
			browser.getApplicationProperty().setScreenScale(minScale);
			this.manager.zoomScreenTo(minScale);
			this.manager.moveViewTo(0, 0);



			// Scrolling and padding in reCenter act on the drawing scroll pane's viewport, so the
			// resize listener goes there too.
			final JViewport viewport = this.getViewport(true);
			viewport.addComponentListener(new ComponentAdapter() {

				/*
				 * 当窗体发生缩放时，重算新的比例，保持图形清晰
				 */
				@Override
				public void componentResized(ComponentEvent e) {// 大小改变才会触发该事件
					// updateScreenScale assigns the clip field directly and fires no CLIP event,
					// so reCenter has to be called explicitly after it.
					SectionDrawPanel.this.updateScreenScale(SectionDrawPanel.this);
					SectionDrawPanel.reCenter(viewport, SectionDrawPanel.this.getClip());
				}
			});
		}

		// Only the first panel for a shape is registered; a later panel for the same shape does
		// not replace it.
		if (!SectionLayoutViewManager.shapeDrawPanelMap.containsKey(shape))
			SectionLayoutViewManager.shapeDrawPanelMap.put(shape, this);
	}

	/**
	 * 断面绘图面板构造函数, 图形在{@link #init(SectionBrowser, FileInfo, boolean)}中装载
	 * 
	 * @param shape
	 * @param browser
	 * @param fileinfo
	 * @param embedded
	 * @param viewer
	 * @param sectionInfo
	 * @param fullTableInfoStr
	 */
	public SectionDrawPanel(Shape shape, SectionBrowser browser, FileInfo fileinfo, boolean embedded, AbstractShapeViewer viewer, String sectionInfo, String fullTableInfoStr) {
		// No explicit super call here, so the no-argument superclass constructor runs and init
		// does the loading.
		this.viewer = viewer;
		this.sectionBrowser = browser;
		Handler handler = new Handler(browser);
		this.addPropertyChangeListener(handler);
		this.addMouseListener(handler);
		this.addMouseMotionListener(handler);

		this.setShape(shape);


		this.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
		System.err.println("======SectionDrawPanel开始初始化=======");
		// Unlike the first constructor, the resize listener and the registration below still run
		// when the shape is null or init returns early.
		init(browser, fileinfo, embedded);

		final JViewport viewport = this.getViewport(true);
		viewport.addComponentListener(new ComponentAdapter() {

			/*
			 * 当窗体发生缩放时，重算新的比例，保持图形清晰
			 */
			@Override
			public void componentResized(ComponentEvent e) {// 大小改变才会触发该事件
				SectionDrawPanel.this.updateScreenScale(SectionDrawPanel.this);
				SectionDrawPanel.reCenter(viewport, SectionDrawPanel.this.getClip());
			}
		});

		if (!SectionLayoutViewManager.shapeDrawPanelMap.containsKey(shape))
			SectionLayoutViewManager.shapeDrawPanelMap.put(shape, this);
	}



	/**
	 * Returns the viewer passed to the constructor.
	 */
	public AbstractShapeViewer getShowView() {
		return viewer;
	}



	public SectionBrowser getSectionBrowser() {
		return sectionBrowser;
	}

	private void setShape(Shape shape) {
		this.shape = shape;
	}

	/**
	 * @return 断面的轮廓, 默认为空
	 */
	private Shape getShape() {

		return this.shape;
	}

	public IOType getType() {
		return type;
	}

	/**
	 * Stores the input/output state and schedules a repaint.
	 */
	void setType(IOType type) {
		this.type = type;
		this.repaint();
	}

	/**
	 * 更新断面内部图形的缩放
	 */
	public void updateDrawpanel() {
		// Recomputes the scale from the current viewport and zooms the manager around the centre
		// to it.
		float scale = this.getScale();
		this.getManager().zoomSurroundCenterTo(scale);
		// The display buffer is redrawn only when the browser has a navigation frame.
		if (this.getBrowser().getNavigationFrame() != null)
			this.getManager().getRedrawManager().redrawDisplayBuffer();
	}

	/**
	 * Loads the drawing for the second constructor: the same steps as the first constructor, but
	 * the saved file is read from fileinfo through OpenMethod.makeSavedFile.
	 */
	protected void init(SectionBrowser browser, FileInfo fileinfo, boolean embedded) {
		// A null shape returns before a manager is created.
		if (this.shape == null) {
			return;
		}
		this.browser = browser;
		this.fileinfo = fileinfo;
		this.manager = new BrowserManagerEmbeded(this);
		this.addMouseListener(this.manager);

		SavedFile file = null;
		/*打开断面图图元文件 */
		try {
			// Read errors are only printed; in that case file is still null for the steps below.
			file = OpenMethod.makeSavedFile(fileinfo, true);
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Besides returning the figures, getValidFigs fills the viewer's maps and the shared
		// section name.
		Collection<Fig> allValideFigs = this.getValidFigs(file);	// 相连的所有有效图形
		Map<Long, Fig> groupMap = SectionCalculateUtil.getFigs4Group(allValideFigs, file.getFigLays());	// 组信息
		ArrayList<Fig> allFigs = new ArrayList<Fig>(allValideFigs);
		allFigs.addAll(groupMap.values());
		//过滤出相关图形
		this.removeUnUsedFigs(file, allFigs);
		// Prints the count by running getValidFigs a second time, which repeats its searches and
		// map updates.
		System.err.println("getValidFigs(sf)======" + this.getValidFigs(file).size());

		BackgroundMapLay bgLay = (BackgroundMapLay) this.manager.getRedrawManager().getBackgroundLay();
		if (bgLay != null)
			bgLay.setMapChildDirName(MAP_NAME);
		
		// A failed open clears flag and skips scaling, clipping and figure placement.
		if (!OpenMethod.open(this, fileinfo, true, file)) {
			flag = false;
			return;
		}
		// 按打开时的显示比例给绘图面板定下大小，下面的原始尺寸由它算出
		this.manager.zoomScreenTo(browser.getApplicationProperty().getScreenScale());
		//装载之后才能获取足够的信息
		this.updateScreenScale(this);
		// Fires the CLIP change, so the Handler re-centres the viewport once the scaled outline
		// exists.
		this.setClip(this.getScaleShape(this.getShape(), this.getScale()));
		//断面图位置
		this.updateFigPosition(allValideFigs, groupMap);

		// These screen-fit values are computed here but never applied; the zoom already came from
		// the stored screen scale.
		float appWidth = (float) StartApplication.getCurrentScreenSize().getWidth();
		float appHeight = StartApplication.getCurrentScreenSize().height;
		float minScale = Math.min((appWidth - 10) / this.getWidth(), (appHeight - 100) / this.getHeight());
		// Shows the drawing from its top-left corner.
		this.manager.moveViewTo(0, 0);
	}


	/**
	 * Returns {minX, minY, maxX, maxY} over the displayed bounds of every non-Connector figure,
	 * each bounds array read as [x1, y1, x2, y2]. An empty list, or one holding only connectors,
	 * returns the start values: Float.MAX_VALUE for the minima and Float.MIN_VALUE for the maxima.
	 */
	public static float[] getFigsBounds(ArrayList<Fig> allValidFigs) {
		float[] bounds = new float[4];
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = Float.MIN_VALUE;
		float maxY = Float.MIN_VALUE;
		for (int i = 0; i < allValidFigs.size(); i++) {
			Fig f = allValidFigs.get(i);
			// Connector lines are left out, so only placed figures define the box.
			if(f instanceof Connector){
				continue;
			}
			float[] fb = f.getBoundsDisplayedActually();
			if (fb[0] < minX) {
				minX = fb[0];
			}
			if (fb[1] < minY) {
				minY = fb[1];
			}
			if (fb[2] > maxX) {
				maxX = fb[2];
			}
			if (fb[3] > maxY) {
				maxY = fb[3];
			}
		}
		bounds[0] = minX;
		bounds[1] = minY;
		bounds[2] = maxX;
		bounds[3] = maxY;
		return bounds;
	}

	/**
	 * 将图形整体移到矩形中心
	 * @param allValidFigs
	 * @param sectionRect
	 */
	public static void ajustFigsToFigBayRectangle(ArrayList<Fig> allValidFigs, Rectangle2D sectionRect) {
		// Moves every figure, connectors included, by the gap between the figures' bounds centre
		// and the rectangle centre. Example: bounds 0..100 by 0..50 have centre (50, 25);
		// rectangle centre (200, 100) gives delta (-150, -75), so each figure moves by (150, 75).
		float[] bounds = SectionDrawPanel.getFigsBounds(allValidFigs);
		float rectCenterX = (float) sectionRect.getCenterX();
		float rectCenterY = (float) sectionRect.getCenterY();
		float figCenterX = (bounds[0] + bounds[2]) / 2;
		float figCenterY = (bounds[1] + bounds[3]) / 2;
		float deltaX = figCenterX - rectCenterX;
		float deltaY = figCenterY - rectCenterY;
		for (int i = 0; i < allValidFigs.size(); i++) {
			allValidFigs.get(i).move(-deltaX, -deltaY);
		}
	}

	/**
	 * 按矩形大小缩放断面图
	 * @param allValidFigs
	 * @param sectionRect
	 */
	public static void ajustFigToScale(ArrayList<Fig> allValidFigs, Rectangle2D sectionRect) {
		// Passed to setFreeMoveNode for each zig line below.
		boolean recomputeMinNode = false;
		float sectionWidth = (float) sectionRect.getWidth();
		float sectionHeight = (float) sectionRect.getHeight();
		float[] bounds = SectionDrawPanel.getFigsBounds(allValidFigs);
		float figWidth = bounds[2] - bounds[0];
		float figHeight = bounds[3] - bounds[1];

		// Drawing into 95% of the rectangle leaves a 2.5% margin on each side.
		float drawWidth = sectionWidth * 0.95f;
		float drawHeight = sectionHeight * 0.95f;
		float widthScale = drawWidth / figWidth;
		float heightScale = drawHeight / figHeight;
		// Only the smaller ratio survives the next line, so the whole drawing fits. Example:
		// rectangle 410x410 gives 389.5 usable; figures 779x195 give widthScale 0.5 and
		// heightScale about 2, so the scale is 0.5.
		float scale = Math.max(widthScale, heightScale);
		scale = Math.min(widthScale, heightScale);

		// Scales above 3 are reset to 1, so a small drawing keeps its size. Example: figures
		// 100x100 in a 410 box give 3.895, which becomes 1.
		if (scale > 3) {
			scale = 1;
		}
		for (int i = 0; i < allValidFigs.size(); i++) {
			Fig fig = allValidFigs.get(i);
			// Zooming is about the rectangle centre, so the figures should already be centred
			// there by ajustFigsToFigBayRectangle.
			fig.zoom(scale, new FloatPoint(sectionRect.getCenterX(), sectionRect.getCenterY()));
			GeometryObservable informer = fig.getInformer();
			// Each figure with an informer tells its observers "move" after zooming.
			if (informer != null) {
				informer.notifyObservers("move");
			}
		}
		// A full adjust pass runs before any rerouting, so zig lines route against figures that
		// have already been adjusted.
		for (int i = 0; i < allValidFigs.size(); i++) {
			allValidFigs.get(i).adjust();
		}
		for (int i = 0; i < allValidFigs.size(); i++) {
			Fig fig = allValidFigs.get(i);
			// Zig lines are rerouted with reshaping off and free node movement set from
			// recomputeMinNode.
			if (fig instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) fig;
				line.setFreeMoveNode(recomputeMinNode);
				line.setReshape(false);
				line.reroute();
			}
			fig.adjust();
		}
	}

	/**
	 * Builds a 410x410 rectangle (450 less a 40 margin) around the clip centre, moves all figures
	 * so the first figure's centre lands on it, then centres the bounds and scales them to fit. It
	 * needs a non-empty list because it reads element 0, and a clip that has been set.
	 */
	private void test(ArrayList<Fig> allValidFigs) {
		Fig sample = allValidFigs.get(0);
		System.out.println(allValidFigs.size() + "   allValidFigs=======================" + allValidFigs);
		double rectWidth = 450;
		double rectHeight = 450;
		rectWidth -= 40;
		rectHeight -= 40;
		Rectangle bounds = this.getClip().getBounds();
		double rectX = bounds.getCenterX() - rectWidth / 2;
		double rectY = bounds.getCenterY() - rectHeight / 2;
		Rectangle2D sectionRect = new Rectangle2D.Double(rectX, rectY, rectWidth, rectHeight);
		System.err.println("this.getApp().getScreenScale():" + this.getApp().getScreenScale() + "   " + this.getClip().hashCode());

		//求出首个图元中心与矩形中心的差值，所有图元按这个差值移动

		float centerX = (float) sectionRect.getBounds().getCenterX();
		float centerY = (float) sectionRect.getBounds().getCenterY();

		// The shift is taken from the first figure alone; the later ajustFigsToFigBayRectangle
		// call corrects it using the bounds of all figures.
		float deltaX = sample.getCenterX() - centerX;
		float deltaY = sample.getCenterY() - centerY;

		{
			// Glide is turned off on every non-null port of each Connector before anything moves.
			for (int i = 0; i < allValidFigs.size(); i++) {
				Fig element = allValidFigs.get(i);
				if (element instanceof Connector) {
					ArrayList<FigConnectPoint> ports = element.getConnectPointsArrayList();
					for (int j = 0; j < ports.size(); j++) {
						FigConnectPoint port = ports.get(j);
						if (port != null)
							port.setGlide(false);
					}
				}
			}
		}

		for (int i = 0; i < allValidFigs.size(); i++) {
			Fig element = allValidFigs.get(i);
			element.move(-deltaX, -deltaY);
			element.adjust();

			// A connector's source and destination ports are moved and adjusted in addition to the
			// connector itself.
			if (element instanceof Connector) {
				Connector conn = (Connector) element;
				conn.getSrcPort().move(-deltaX, -deltaY);
				conn.getDstPort().move(-deltaX, -deltaY);
				conn.getSrcPort().adjust();
				conn.getDstPort().adjust();
			}
		}

		// After the rough shift, the figures are centred by their bounds, observers are told
		// "move", and lines are adjusted and rerouted before the final scaling.
		ajustFigsToFigBayRectangle(allValidFigs, sectionRect);
		for (int i = 0; i < allValidFigs.size(); i++) {
			GeometryObservable informer = allValidFigs.get(i).getInformer();
			if (informer != null) {
				informer.notifyObservers("move");
			}
		}
		for (int i = 0; i < allValidFigs.size(); i++) {
			allValidFigs.get(i).adjust();
		}
		for (int i = 0; i < allValidFigs.size(); i++) {
			Fig fig = allValidFigs.get(i);
			if (fig instanceof FigZigLine) {
				FigZigLine line = (FigZigLine) fig;
				line.setReshape(false);
				line.reroute();
			}
			System.err.println(fig.getCenterX() + "," + fig.getCenterY());
			fig.adjust();
		}
		SectionDrawPanel.ajustFigToScale(allValidFigs, sectionRect);
	}

	/**
	 * 取得断面子图列表
	 * 
	 * @param sf {@link syrilia.picture.SavedFile}
	 * @return 所有图元集合{@link Collection}&lt;{@link Fig}&gt;
	 */
	@SuppressWarnings("unchecked")
	private Collection<Fig> getValidFigs(SavedFile sf) {
		// Collects the figures on every visible and existing flat of all figure layers, then the
		// circuitries found inside this section's shape.
		List<Fig> allFig = this.getAllFigs(sf.getFigLays(), sf.getCurrentFigLayNumber());
		// 查找断面内的全部电路
		Collection<FigCircuitry> allCirs = SectionCalculateUtil.searchFigCircuitries(this.getShape(), allFig);

		//已记录过路径的断面只保留记录的电路
		Collection<FigCircuitry> tempAllCirs = new ArrayList<FigCircuitry>();
		// When a path was recorded for this shape, each recorded id pulls in its first match by
		// record name from the searched circuitries and, separately, its first match among all
		// figures. The same circuitry can therefore be added twice; the name de-duplication below
		// removes the copy.
		if (figcirMap != null && figcirMap.containsKey(this.getShape())) {
			Collection<CirInOutInfo> collection = figcirMap.get(this.getShape());
			if (collection != null) {
				Iterator<CirInOutInfo> iterator = collection.iterator();
				while (iterator.hasNext()) {
					CirInOutInfo circuitry = iterator.next();
					String value = circuitry.getId();
					Iterator<FigCircuitry> cirIterator = allCirs.iterator();
					while (cirIterator.hasNext()) {
						FigCircuitry fig = cirIterator.next();
						String value2 = fig.getRecordname();
						if (value.equals(value2)) {
							tempAllCirs.add(fig);
							break;
						}
					}
					//对于联络开关，不在电路内的
					Iterator<Fig> cirit = allFig.iterator();
					
					// This second search covers circuitries matched by name anywhere in the
					// drawing, not only inside the shape.
					while (cirit.hasNext()) {
						Fig fig = cirit.next();
						if (fig instanceof FigCircuitry) {
							FigCircuitry fig2 = (FigCircuitry) fig;
							String value2 = fig2.getRecordname();
							if (value.equals(value2)) {
								tempAllCirs.add(fig2);
								break;
							}
						}
					}
				}
			}
		}
		// The searched set is replaced only when at least one recorded id matched; otherwise every
		// searched circuitry is kept.
		if (!tempAllCirs.isEmpty()) {
			allCirs.clear();
			allCirs.addAll(tempAllCirs);
		}

		// Each circuitry is wrapped in a SectionBean whose id is its record name.
		Collection<SectionBean> allCirsBeans = new LinkedList<SectionBean>();
		for (FigCircuitry cir : allCirs) {
			SectionBean cirbean = new SectionBean();
			cirbean.setId(cir.getRecordname());
			cirbean.setFig(cir);
			allCirsBeans.add(cirbean);
		}
		//按电路名去重
		List<String> id = new ArrayList<String>();
		// Keeps the first bean for each record name in order. Example: beans named A, B, A leave
		// A, B.
		List<SectionBean> alletemp = new ArrayList<SectionBean>();
		for (SectionBean c : allCirsBeans) {
			FigCircuitry fi = (FigCircuitry) c.getFig();
			if (!id.contains(fi.getRecordname())) {
				id.add(fi.getRecordname());
				alletemp.add(c);
			}
		}
		allCirsBeans.clear();
		allCirsBeans.addAll(alletemp);
		/*将电路路径进行缓存*/
		if (!figcirMap.containsKey(this.shape)) {
			// The path is cached only the first time for this shape; later panels for the same
			// shape narrow their search with this list at the check above.
			Collection<CirInOutInfo> cirInfor = new ArrayList<CirInOutInfo>();
			for (SectionBean c : allCirsBeans) {
				CirInOutInfo cirInfo = new CirInOutInfo();
				cirInfo.setId(c.getId());
				cirInfo.setFig(c.getFig());
				cirInfor.add(cirInfo);

			}
			figcirMap.put(this.shape, cirInfor);
		}
		// The viewer receives the de-duplicated circuitry list for this shape.
		this.viewer.putAllCircuitries(this.getShape(), allCirsBeans);

		// 查找含有的变压器
		List<SectionBean> allXFMR = new LinkedList<SectionBean>();
		// Collects the transformers reported for every circuitry, so one transformer may appear
		// several times.
		for (FigCircuitry cir : allCirs) {
			Collection<SectionBean> xfmrs = SectionCalculateUtil.getXFMR(cir);
			allXFMR.addAll(xfmrs);
		}
		// 防止多个电路中重复含有同一变压器
		List<String> idArray = new ArrayList<String>();
		List<SectionBean> idxArray = new ArrayList<SectionBean>();
		// Keeps the first bean for each transformer id, in order.
		for (int i=0; i < allXFMR.size(); i++) {
			SectionBean fig = allXFMR.get(i);
			String currentID = fig.getId();
			if (! idArray.contains(currentID)) {
				idArray.add(currentID);
				idxArray.add(fig);
			}
		}
		allXFMR.clear();
		allXFMR.addAll(idxArray);
		// 存进Map
		this.viewer.allXFMR.put(this.getShape(), allXFMR);

		// This is the circuitry list handed to ValidFigsFinder below.
		Collection<FigCircuitry> appliedCirs = new ArrayList<FigCircuitry>();//最终使用的电路
		// The section name joins the common description of each circuitry with "+". Example: "A",
		// "B" builds "A+B+", which is cut to "A+B"; with no circuitries it stays empty.
		String name = "";
		for (SectionBean cirBean : allCirsBeans) {
			FigCircuitry cir = (FigCircuitry) (cirBean.getFig());
			appliedCirs.add(cir);
			{
				name += SectionCalculateUtil.getCirCommonDescr(cir.getRecordname(), "ln") + "+";
			}
		}

		if (name.indexOf("+") != -1)
			name = name.substring(0, name.lastIndexOf("+")).trim();
		// A name already recorded for the shape wins over the new one; the put below then writes
		// that same value back.
		if (SectionLayoutViewManager.sectionNameMap.containsKey(this.getShape())) {
			//已有名称时沿用已记录的名称
			name = SectionLayoutViewManager.sectionNameMap.get(this.getShape());
		}
		SectionLayoutViewManager.sectionNameMap.put(this.getShape(), name);
		/* 查找断面电路相关的有效图元 */
		try {
			// Runs ValidFigsFinder on the fixed pool and blocks on get; the cast holds because
			// appliedCirs is an ArrayList. Any exception is printed and gives an empty list.
			return ThreadManager.addTask2Fixed(new SectionCalculateUtil.ValidFigsFinder((ArrayList<FigCircuitry>) appliedCirs)).get();
		} catch (Exception e) {
			e.printStackTrace();
			return Collections.emptyList();
		}
	}

	/**
	 * 删除与断面电路无关的元素, 即无效元素
	 * 
	 * @param sf {@link syrilia.picture.SavedFile}
	 * @param allValidFigs {@link Collection}&lt;{@link syrilia.fig.Fig}&gt; 所有断面图的有效子图,
	 *            即内部图纸
	 */
	private void removeUnUsedFigs(SavedFile sf, final Collection<Fig> allValidFigs) {
		// An empty keep-list returns at once, so nothing is recoloured or deleted.
		try {
			if (allValidFigs.isEmpty())
				return;
			//设置内部图纸的局部属性
			Callable<Object> painter = new Callable<Object>() {
				// Reads the text colour setting from pro_PublicParamConfig.properties and applies
				// colour and display settings to the kept figures.
				public Object call() throws Exception {
					String color = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("APP_Geo_NoBackground_Text_Color");
					// Default colour id used when the setting is missing or malformed.
					int cid = 22;
					if (color != null) {
						String[] colors = color.split(":");
						// Only a value that splits on ":" into exactly two parts is used, and its
						// second part is parsed as the id; a non-numeric part throws inside the
						// task.
						if (colors.length == 2)
							cid = Integer.parseInt(colors[1]);
					}
					//设置文本颜色
					SectionCalculateUtil.setAllTextColor(allValidFigs, cid);
					// 设置show属性
					SectionCalculateUtil.displayOf(allValidFigs);
					return new Object();
				}
			};
			// The painter's Future is not waited on; only the deletion task is awaited through
			// get.
			ThreadManager.addTask2Fixed(painter);
			// DeleteInvalidFigs removes from the figure layers every figure not in allValidFigs;
			// any failure is printed and the drawing is left as the task left it.
			ThreadManager.addTask2Fixed(new SectionCalculateUtil.DeleteInvalidFigs(sf.getFigLays(), allValidFigs)).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调整内部图元的位置
	 * 
	 * @param allValidFigs {@link Collection}&lt;{@link syrilia.fig.Fig}&gt; 所有断面图的有效子图,
	 *            即内部图纸
	 * @param groupMap {@link Map}&lt;{@link Long}, {@link syrilia.fig.Fig}&gt; 有效子图所属的组
	 */
	@SuppressWarnings("unchecked")
	private void updateFigPosition(Collection<Fig> allValidFigs, Map<Long, Fig> groupMap) {
		// Moves the figures into the current clip at the current scale on the fixed pool and waits
		// for the result; a failure leaves points unchanged.
		try {
			points = ThreadManager.addTask2Fixed(new SectionCalculateUtil.MoveFigPosition2View(this.getClip(), allValidFigs, groupMap, this.getScale())).get();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/*
	 * 获取场景图中所有图形
	 */
	private List<Fig> getAllFigs(List<FigLay> figLays, int currentFigLayNumber) {
		// Collects figures in layer order, flat by flat.
		List<Fig> list = new LinkedList<Fig>();
		for (Iterator<FigLay> figLayIter = figLays.iterator(); figLayIter.hasNext();) {
			List<Flat> flats = figLayIter.next().getFlats();
			for (Iterator<Flat> flatIter = flats.iterator(); flatIter.hasNext();) {
				Flat flat = flatIter.next();
				// Hidden or non-existent flats contribute nothing.
				if (flat.isVisible() && flat.isExist()) {
					list.addAll(flat.getFigs());
				}
			}
		}
		return list;
	}

	/**
	 * Component.firePropertyChange skips the event only when the old and new values are equal and
	 * non-null, so replacing the clip with a new object always reaches the Handler.
	 */
	public void setClip(Shape clip) {
		Shape oldClip = this.clip;
		this.clip = clip;
		this.firePropertyChange(CLIP, oldClip, this.clip);
	}

	public Shape getClip() {
		return clip;
	}

	/**
	 * Shows the circuitries listed in devices and hides the other circuitries of this shape, along
	 * with their station figures and matching text boxes. A null devices returns with nothing
	 * changed.
	 */
	public void filterCir(final Collection<SectionBean> devices) {
		if(devices == null){
			return;
		}
		// getCircuitriesOf must return a non-null collection here, since the ArrayList copy
		// constructor rejects null.
		final Collection<SectionBean> beans = new ArrayList<SectionBean>(this.viewer.getCircuitriesOf(this.getShape()));
		// When a filter exists for the shape, its limit, reverse and parameter settings are copied
		// onto the viewer's bean with the same id (first match only).
		if (SectionLayoutViewManager.FILTERS != null && SectionLayoutViewManager.FILTERS.containsKey(this.getShape())) {
			CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) SectionLayoutViewManager.FILTERS.get(this.getShape());
			if (filter != null) {//进行刷新，以界面设置为主
				if (this.viewer != null && this.viewer.getCircuitriesOf(this.getShape()) != null) {
					Collection<SectionBean> circuitriesOf = this.viewer.getCircuitriesOf(this.getShape());
					Collection<SectionBean> beans2 = filter.getSectionCirBeans();
					if (circuitriesOf != null && beans2 != null) {
						for (SectionBean cirBean : beans2) {//选定的
							String cirid = cirBean.getId();
							for (SectionBean c : circuitriesOf) {//可选的
								String id = (c).getId();
								if (cirid.equals(id)) {
									c.setInputlimithigh1(cirBean.getInputlimithigh1());
									c.setInputlimithigh2(cirBean.getInputlimithigh2());
									c.setInputlimitlow1(cirBean.getInputlimitlow1());
									c.setInputlimitlow2(cirBean.getInputlimitlow2());
									c.setIsRecerse(cirBean.getIsRecerse());
									c.setParameter(cirBean.getParameter());
									break;
								}
							}
						}
					}
				}
			}
		}
		// Removes from the copy every circuitry named in devices; what remains is the set to hide.
		// Breaking right after remove keeps the for-each loop from continuing over a changed list.
		for (SectionBean filterBean : devices) {
			for (SectionBean cirBean : beans) {
				if (filterBean.getId().equals(cirBean.getId())) {
					beans.remove(cirBean);
					break;
				}
			}
		}
		
		//全显
		final Collection<SectionBean> all = devices;
		// 主要用于处理整套的图框信息
		Collection<FigCircuitry> disableCirs = new LinkedList<FigCircuitry>();
		Collection<FigCircuitry> enableCirs = new LinkedList<FigCircuitry>();
		
		// Transformer beans are skipped, because only circuitry figures are switched.
		for (SectionBean cir : beans) {
			if(cir.isXfmr()){
				continue;
			}
			disableCirs.add((FigCircuitry) cir.getFig());
		}
		
		// 全部设备组成的电路
		Collection<SectionBean> cirsTemp = this.viewer.getCircuitriesOf(this.getShape());
		// Each shown device takes its figure from the viewer's bean with the same id, not from the
		// device bean itself.
		for (SectionBean cir : all) {
			if(cir.isXfmr()){
				continue;
			}
			for (SectionBean c : cirsTemp) {
				if (cir.getId().equals(c.getId())) {
					enableCirs.add((FigCircuitry) c.getFig());
					break;
				}
			}
		}
		
		/**
		 * 1.找出电路的所有连接点对应的设备图形
		 * 2.找出设备图形对应的名称文本
		 * 3.设置设备、名称和电路的可见性
		 */
		List<Fig> disableCirFigs = new LinkedList<Fig>();
		/*1.*/
		for (FigCircuitry disableCir : disableCirs) {
			// For each connect point, the station figure is the source owner if it has station
			// info, else the destination owner if that has station info; points with neither are
			// skipped.
			ArrayList<FigConnectPoint> cirPoint = disableCir.getConnectPointsArrayList();
			Iterator<FigConnectPoint> it = cirPoint.iterator();
			while (it.hasNext()) {
				FigConnectPoint figConnectPoint = it.next();
				FigConnectLine connectLine = (FigConnectLine) figConnectPoint.getConnectLine();
				Fig srcFig = null;
				// Every connect line is cast to FigConnectLine and its source owner is read
				// without a null check.
				if (connectLine.getSrcOwner().getStationInfo() != null) {
					srcFig = connectLine.getSrcOwner();
				} else if (connectLine.getDstOwner() != null && connectLine.getDstOwner().getStationInfo() != null) {
					srcFig = connectLine.getDstOwner();
				}
				if (srcFig == null) {
					continue;
				}
				disableCirFigs.add(srcFig);
			}
		}
		
		List<Fig> enableCirFigs = new LinkedList<Fig>();
		/*1.*/
		for (FigCircuitry enableCir : enableCirs) {
			ArrayList<FigConnectPoint> cirPoint = enableCir.getConnectPointsArrayList();
			Iterator<FigConnectPoint> it = cirPoint.iterator();
			while (it.hasNext()) {
				FigConnectPoint figConnectPoint = it.next();
				FigConnectLine connectLine = (FigConnectLine) figConnectPoint.getConnectLine();
				Fig srcFig = null;
				if (connectLine.getSrcOwner().getStationInfo() != null) {
					srcFig = connectLine.getSrcOwner();
				} else if (connectLine.getDstOwner() != null && connectLine.getDstOwner().getStationInfo() != null) {
					srcFig = connectLine.getDstOwner();
				}
				if (srcFig == null) {
					continue;
				}
				enableCirFigs.add(srcFig);
			}
		}
		
		//获取所有符号，筛选出scrFig对应的名称
		List<Fig> allfigs = this.getManager().getAllFigs();
		// Text boxes are gathered from all figures the manager holds, not only those of this
		// section.
		List<FigTextbox> textboxs = new LinkedList<FigTextbox>();
		Iterator<Fig> iterator = allfigs.iterator();
		while (iterator.hasNext()) {
			Fig next = iterator.next();
			if (next instanceof FigTextbox) {
				textboxs.add((FigTextbox) next);
			}
		}
		/*2.*/
		List<FigTextbox> disableFigtextbox = new LinkedList<FigTextbox>();
		// A text box matches a station when its trimmed text appears in the station description;
		// only the first match per station counts. Example: description "North 110kV Station" and
		// text " North " match at index 0. A blank text box matches every station, since indexOf
		// of an empty string is 0.
		Iterator<Fig> newit = disableCirFigs.iterator();
		while (newit.hasNext()) {
			Fig next = newit.next();
			String name = next.getStationInfo().getStationDesc();
			for (int j = 0; j < textboxs.size(); j++) {
				FigTextbox figTextbox = textboxs.get(j);
				int indexOf = name.indexOf(figTextbox.getTextBoxString().trim());
				if (indexOf != -1) {
					disableFigtextbox.add(figTextbox);
					break;
				}
			}
		}
		
		List<FigTextbox> enableFigtextbox = new LinkedList<FigTextbox>();
		Iterator<Fig> newit2 = enableCirFigs.iterator();
		while (newit2.hasNext()) {
			Fig next = newit2.next();
			String name = next.getStationInfo().getStationDesc();
			for (int j = 0; j < textboxs.size(); j++) {
				FigTextbox figTextbox = textboxs.get(j);
				int indexOf = name.indexOf(figTextbox.getTextBoxString().trim());
				if (indexOf != -1) {
					enableFigtextbox.add(figTextbox);
					break;
				}
			}
		}
		
		/*3.*/
		//图框上的名称和符号设置可见性
		SectionCalculateUtil.display(disableCirFigs, false);
		// Each hide call runs before the matching show call, so an item in both lists gets the
		// show call last.
		SectionCalculateUtil.display(enableCirFigs, true);
		
		SectionCalculateUtil.display(disableFigtextbox, false);
		SectionCalculateUtil.display(enableFigtextbox, true);
		
		//电路的可见与否
		SectionCalculateUtil.display(disableCirs, false);
		SectionCalculateUtil.display(enableCirs, true);
	}

	/**
	 * Shows the viewer's calculated circuitries for this shape and hides the rest, records the
	 * shown circuitries plus transformers in tempMap, and re-zooms the panel.
	 */
	public void filter() {
		//断面面板中，已经选择的电路
		final Collection<SectionBean> filterCirs = new LinkedList<SectionBean>();
		// Same non-null requirement on getCircuitriesOf as in filterCir.
		final Collection<SectionBean> beans = new ArrayList<SectionBean>(this.viewer.getCircuitriesOf(this.getShape()));
		Collection<SectionBean> filterCircuitries = this.viewer.getCalcCircuitries(this.getShape());
		// Removes the beans equal to the calculated ones, leaving the circuitries to hide.
		beans.removeAll(filterCircuitries);
		filterCirs.addAll(filterCircuitries);
		// Transformers come from the viewer's XFMR map and are added to the record only when
		// present.
		Collection<SectionBean> xFMRs = this.viewer.XFMR.get(this.getShape());
		
		Collection<SectionBean> temps = new LinkedList<SectionBean>();
		if(filterCirs != null){
			temps.addAll(filterCirs);
		}
		if(xFMRs != null){
			temps.addAll(xFMRs);
		}
		
		// Replaces any earlier record for this shape.
		tempMap.put(this.getShape(), temps);
		
		// 主要用于处理整套的图框信息
		Collection<FigCircuitry> disableCirs = new LinkedList<FigCircuitry>();
		Collection<FigCircuitry> enableCirs = new LinkedList<FigCircuitry>();
		
		for (SectionBean cir : beans) {
			if(cir.isXfmr()){
				continue;
			}
			disableCirs.add((FigCircuitry) cir.getFig());
		}
		
		// Prints the hash codes of the on-screen circuitries and, below, of the stored ones, so
		// the two sets can be compared in the error stream.
		for(Fig fig : this.getManager().getAllFigs()){
			if(fig instanceof FigCircuitry){
				System.err.println("画面：" + fig.hashCode());
			}
		}
		
		for (SectionBean cir : filterCirs) {
			if(cir.isXfmr()){
				continue;
			}
			System.err.println("存储:" + cir.getFig().hashCode());
			enableCirs.add((FigCircuitry) cir.getFig());
		}
		
		/**
		 * 1.找出电路的所有连接点对应的设备图形
		 * 2.找出设备图形对应的名称文本
		 * 3.设置设备、名称和电路的可见性
		 */
		List<Fig> disableCirFigs = new LinkedList<Fig>();
		/*1.*/
		for (FigCircuitry disableCir : disableCirs) {
			ArrayList<FigConnectPoint> cirPoint = disableCir.getConnectPointsArrayList();
			Iterator<FigConnectPoint> it = cirPoint.iterator();
			while (it.hasNext()) {
				FigConnectPoint figConnectPoint = it.next();
				FigConnectLine connectLine = (FigConnectLine) figConnectPoint.getConnectLine();
				Fig srcFig = null;
				// Unlike filterCir, the destination owner is used whenever it is non-null, with or
				// without station info.
				if (connectLine.getSrcOwner().getStationInfo() != null) {
					srcFig = connectLine.getSrcOwner();
				} else if (connectLine.getDstOwner() != null) {
					srcFig = connectLine.getDstOwner();
				}
				if (srcFig == null) {
					continue;
				}
				disableCirFigs.add(srcFig);
			}
		}
		
		List<Fig> enableCirFigs = new LinkedList<Fig>();
		/*1.*/
		for (FigCircuitry filterCir : enableCirs) {
			ArrayList<FigConnectPoint> cirPoint = filterCir.getConnectPointsArrayList();
			Iterator<FigConnectPoint> it = cirPoint.iterator();
			while (it.hasNext()) {
				FigConnectPoint figConnectPoint = it.next();
				FigConnectLine connectLine = (FigConnectLine) figConnectPoint.getConnectLine();
				Fig srcFig = null;
				if (connectLine.getSrcOwner().getStationInfo() != null) {
					srcFig = connectLine.getSrcOwner();
				} else if (connectLine.getDstOwner() != null) {
					srcFig = connectLine.getDstOwner();
				}
				if (srcFig == null) {
					continue;
				}
				enableCirFigs.add(srcFig);
			}
		}
		
		// 获取所有符号，筛选出scrFig对应的名称
		List<Fig> allfigs = this.getManager().getAllFigs();
		List<FigTextbox> textboxs = new LinkedList<FigTextbox>();
		Iterator<Fig> iterator = allfigs.iterator();
		while (iterator.hasNext()) {
			Fig next = iterator.next();
			if (next instanceof FigTextbox) {
				textboxs.add((FigTextbox) next);
			}
		}
		/*2.*/
		List<FigTextbox> disableFigtextbox = new LinkedList<FigTextbox>();
		Iterator<Fig> newit = disableCirFigs.iterator();
		while (newit.hasNext()) {
			Fig next = newit.next();
			String name = next.getStationInfo().getStationDesc();
			for (int j = 0; j < textboxs.size(); j++) {
				FigTextbox figTextbox = textboxs.get(j);
				int indexOf = name.indexOf(figTextbox.getTextBoxString().trim());
				if (indexOf != -1) {
					disableFigtextbox.add(figTextbox);
					break;
				}
			}
		}
		
		List<FigTextbox> enableFigtextbox = new LinkedList<FigTextbox>();
		Iterator<Fig> newit2 = enableCirFigs.iterator();
		while (newit2.hasNext()) {
			Fig next = newit2.next();
			String name = next.getStationInfo().getStationDesc();
			for (int j = 0; j < textboxs.size(); j++) {
				FigTextbox figTextbox = textboxs.get(j);
				int indexOf = name.indexOf(figTextbox.getTextBoxString().trim());
				if (indexOf != -1) {
					enableFigtextbox.add(figTextbox);
					break;
				}
			}
		}
		
		/*3.*/
		// 图框上的名称和符号设置可见性
		SectionCalculateUtil.display(disableCirFigs, false);
		SectionCalculateUtil.display(enableCirFigs, true);
		
		SectionCalculateUtil.display(disableFigtextbox, false);
		SectionCalculateUtil.display(enableFigtextbox, true);
		
		//电路的可见与否
		SectionCalculateUtil.display(disableCirs, false);
		SectionCalculateUtil.display(enableCirs, true);
		
		// Re-zooms around the centre and, when a navigation frame exists, redraws the buffer so
		// the visibility changes show.
		this.updateDrawpanel();
	}

	/**
	 * Paints the background, then the drawing, then this section's pencil-line path and a rotated
	 * watermark on top.
	 */
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;

		if (this.clip != null) {
			//底色
			Rectangle bounds = g2.getClipBounds();
			// This gradient is built but not set; the fill below is plain black.
			Point2D.Float start = new Point2D.Float(0, 0), end = new Point2D.Float(0, bounds.height);
			float fractions[] = {0, 0.2f, 1,};
			Color colors[] = {Color.BLACK, Color.GRAY.brighter(), Color.GRAY.darker(),};
			new LinearGradientPaint(start, end, fractions, colors);
			// The area covered is the graphics clip bounds, painted before the drawing so the
			// figures appear on black.
			g2.setPaint(Color.black);// paint
			g2.fill(bounds);
		}

		// Hints are applied before super.paint so the figures are drawn with antialiasing and
		// quality rendering.
		g2.setRenderingHints(SectionDrawPanel.getDeskTopHints());
		super.paint(g2);

		// Pencil lines recorded for this shape in pencilMap are drawn in their section colour,
		// scaled by the same transform as the clip.
		if (this.clip != null) {
			Shape shape = this.getShape();
			if (shape == null)
				return;
			// 用铅笔线的轮廓画出断面路径
			List<FigPencilLine> lines = SectionLayoutViewManager.pencilMap.get(this.getShape());
			if (lines != null) {
				for (FigPencilLine fig : lines) {
					g2.setColor((Color) (fig.getCustomSectionColor()));
					this.drawShadow(g2, this.getScaleShape(fig.getAppearance(), this.getScale()));
				}
			}
			// Grey at alpha 88 of 255, about 35% opaque.
			this.drawWatermark(g2, new Color(128, 128, 128, 88), this.getCaption());
		}

	}

	
	/**
	 * x1 is the start angle and x2 the extent, both in degrees, as Arc2D uses them; the pie
	 * closure joins the ends to the centre. The outline is always drawn and the fill only when
	 * isfill is true.
	 */
	public void paintArc(double x, double y, double r, Graphics2D g2, double x1, double x2, boolean isfill) {
		Arc2D.Double arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r, x1, x2, Arc2D.PIE);
		g2.draw(arc);
		if (isfill)
			g2.fill(arc);
	}
	
	public void paintPie(double x, double y, double r, Graphics2D g2, double x1, double x2) {
		Arc2D.Double arc = new Arc2D.Double();
		arc.setArcByCenter(x, y, r, x1, x2, Arc2D.PIE);
		g2.fill(arc);
	}

	/**
	 * Re-reads the description on every call, so each paint shows the current name.
	 */
	private String getCaption() {
		this.caption = SectionLayoutViewManager.getDescriptionOf(this.getShape(), false);
		return this.caption;
	}

	private final void drawWatermark(Graphics2D g2, Color c, String caption) {
		// Works on a copy of the graphics so the colour, font and rotation do not leak into later
		// painting.
		g2 = (Graphics2D) (g2.create());
		g2.setColor(c);
		if (caption == null)
			return;
		Font f = new Font("隶书", Font.PLAIN, 36);
		JViewport viewport = this.getViewport(true);
		Dimension view = viewport.getExtentSize();
		Point start = viewport.getViewPosition();
		LineMetrics lm = f.getLineMetrics(caption, g2.getFontRenderContext());
		// The anchor sits half the visible width in from the left and one ascent above the bottom,
		// both less one ascent. Example: view at (0,0) of 600x400 with ascent 30 gives (270, 370).
		float x = (float) (start.x + view.getWidth() / 2 - lm.getAscent());
		float y = (float) (start.y + view.getHeight() - lm.getAscent());
		// Rotating -45 degrees about the anchor makes the text run up and to the right.
		g2.rotate(-Math.PI / 4, x, y);// left
		g2.setFont(f);
		g2.drawString(caption, x, y);
		g2.dispose();
	}

	/**
	 * @param type
	 *            {@link SectionDrawPanel#type}
	 */
	private final void drawArrow(Graphics2D g2, IOType type) {
		// Draws ARROW_ICON at the clip path's current point, turned to point across the line from
		// the outline's bounds centre, and flipped for OUTPUT.
		if (SectionDrawPanel.ARROW_ICON == null)
			return;
		g2 = (Graphics2D) (g2.create());
		Rectangle bounds = this.getClip().getBounds();
		// The clip must be a Path2D here, or the cast fails.
		Path2D clip = (Path2D) this.getClip();
		Point2D pole = new Point2D.Double((bounds.getCenterX()), (bounds.getCenterY()));
		Point2D p = clip.getCurrentPoint();
		// atan of the slope gives an angle between -90 and 90 degrees; when the x values are equal
		// the division gives an infinity and atan returns plus or minus 90 degrees.
		double k = Math.atan((p.getY() - pole.getY()) / (p.getX() - pole.getX()));
		// The quarter turn is added or subtracted according to which side of the centre the point
		// lies, so the result covers the full circle.
		double radians = p.getX() < pole.getX() ? (k + Math.PI / 2) : (k - Math.PI / 2);
		double cx = p.getX(), cy = p.getY();
		int w = SectionDrawPanel.ARROW_ICON.getIconWidth(), h = SectionDrawPanel.ARROW_ICON.getIconHeight();
		int w2 = w / 2, h2 = h / 2;
		g2.rotate(radians, cx, cy);// left
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.9f));
		double scale = this.getScale();
		// Coordinates are multiplied by scale after the graphics is scaled by 1/scale, so the
		// anchor lands back on the current point while the icon is drawn at 1/scale of its pixel
		// size.
		g2.scale(1 / scale, 1 / scale);
		cx *= scale;
		cy *= scale;
		// Shifts left by half the icon width so the icon is centred on the anchor horizontally.
		cx -= w2;
		// OUTPUT turns the icon 180 degrees about its own centre, so it points the other way.
		if (type == IOType.OUTPUT)
			g2.rotate(Math.PI, cx + w2, cy + h2);
		SectionDrawPanel.ARROW_ICON.paintIcon(this, g2, (int) cx, (int) cy);
	}

	/**
	 * Draws the shape 88% opaque with the shared 5-pixel round stroke on a copy of the graphics.
	 */
	private void drawShadow(Graphics2D g2, Shape s) {
		g2 = (Graphics2D) g2.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.88f));
		g2.setStroke(stroke);
		g2.draw(s);
	}

	/**
	 * Outlines in yellow the same 410x410 rectangle, centred on the clip bounds, that test centres
	 * figures in; nothing is drawn without a clip.
	 */
	private void debug(Graphics2D g2) {
		if (this.getClip() == null)
			return;
		double rectWidth = 450;
		double rectHeight = 450;
		rectWidth -= 40;
		rectHeight -= 40;
		Rectangle bounds = this.getClip().getBounds();
		double rectX = bounds.getCenterX() - rectWidth / 2;
		double rectY = bounds.getCenterY() - rectHeight / 2;
		Rectangle2D sectionRect = new Rectangle2D.Double(rectX, rectY, rectWidth, rectHeight);
		Ellipse2D rect = new Ellipse2D.Double(rectX, rectY, rectWidth, rectHeight);
		Rectangle2D rc2 = new Rectangle2D.Double(sectionRect.getCenterX() - 3, sectionRect.getCenterY() - 3, 6, 6);
		g2.setColor(Color.YELLOW);
		g2.draw(sectionRect);
	}

	/**
	 * With true, returns the viewport of the browser's drawing scroll pane; with false, returns
	 * the browser's grandparent cast to JViewport, or null when the browser has no parent.
	 */
	private JViewport getViewport(final boolean isDrawScroll) {
		Container parent = null;
		if (isDrawScroll)
			return browser.getDrawScrollPane().getViewport();
		else
			parent = browser.getParent();
		if (parent == null)
			return null;
		return (JViewport) parent.getParent();
	}

	/**
	 * Scrolls so the clip's bounds centre sits at the viewport centre, padding the view with black
	 * struts where it is too small. The view must use a BorderLayout; adding at a position
	 * replaces the previous strut there, so repeated calls do not pile up.
	 */
	private static void reCenter(final JViewport viewport, Shape clip) {
		if (clip == null)
			return;
		JComponent view = (JComponent) viewport.getView();
		if (view == null)
			return;
		Rectangle bounds = clip.getBounds();
		Dimension dim = viewport.getExtentSize();// 视区大小不包含滚动区域
		int newViewPointX = (int) bounds.getCenterX(), newViewPointY = (int) bounds.getCenterY();
		// Example: clip centre (100, 80), extent 400x300, view 500x500: the right and bottom edges
		// (300, 230) fit, so zero struts are used; the top-left is (-100, -70), so 100 px west and
		// 70 px north struts are added and the position becomes (0, 0).
		int topLeftX = newViewPointX - dim.width / 2, topLeftY = newViewPointY - dim.height / 2;// 新的视图左上角
		// 在视图四周补足空白，使轮廓中心能够滚动到视区中心
		if (newViewPointX + dim.width / 2 > view.getWidth()) {
			// The east strut adds exactly the width by which the centred view would pass the right
			// edge.
			view.add(SectionDrawPanel.getBox(newViewPointX + dim.width / 2 - view.getWidth(), false), BorderLayout.EAST);
		} else {
			view.add(Box.createHorizontalStrut(0), BorderLayout.EAST);
		}
		if (newViewPointY + dim.height / 2 > view.getHeight()) {
			view.add(SectionDrawPanel.getBox(newViewPointY + dim.height / 2 - view.getHeight(), true), BorderLayout.SOUTH);
		} else {
			view.add(Box.createVerticalStrut(0), BorderLayout.SOUTH);
		}
		// A negative top-left means the outline is too near the left edge, so padding goes on the
		// west side and the scroll position is clamped to 0.
		if (topLeftX < 0) {
			view.add(SectionDrawPanel.getBox(-topLeftX, false), BorderLayout.WEST);
			topLeftX = 0;
		} else {
			view.add(Box.createHorizontalStrut(0), BorderLayout.WEST);
		}
		if (topLeftY < 0) {
			view.add(SectionDrawPanel.getBox(-topLeftY, true), BorderLayout.NORTH);
			topLeftY = 0;
		} else {
			view.add(Box.createVerticalStrut(0), BorderLayout.NORTH);
		}
		// The viewport's parent must be a JScrollPane; setting the view again after revalidate
		// lets it pick up the padded size before scrolling.
		view.revalidate();
		((JScrollPane) viewport.getParent()).setViewportView(view);
		viewport.setViewPosition(new Point(topLeftX, topLeftY));
	}

	/**
	 * Box struts are JComponents in Swing, so the cast holds; they are made opaque black to blend
	 * with the black background painted in paint.
	 */
	private final static JComponent getBox(int width, boolean isVerticale) {
		JComponent sample = null;
		if (isVerticale) {
			sample = (JComponent) Box.createVerticalStrut(width);
		} else {
			sample = (JComponent) Box.createHorizontalStrut(width);
		}
		sample.setOpaque(true);
		sample.setBackground(Color.BLACK);
		return sample;
	}

	/**
	 * 桌面字体渲染提示, 另加抗锯齿和高质量渲染
	 */
	@SuppressWarnings("unchecked")
	public final static Map<RenderingHints.Key, Object> getDeskTopHints() {
		// Returns the shared cache, so callers that change the map change it for every panel.
		final Toolkit tool = Toolkit.getDefaultToolkit();
		if (SectionDrawPanel.desktopHints == null) {
			// 没有桌面时工具包不给字体提示，只用下面两项
			Map<RenderingHints.Key, Object> fontHints = (Map<RenderingHints.Key, Object>) tool.getDesktopProperty("awt.font.desktophints");
			SectionDrawPanel.desktopHints = new HashMap<RenderingHints.Key, Object>();
			if (fontHints != null)
				SectionDrawPanel.desktopHints.putAll(fontHints);
			// These two entries are put after the desktop hints, so they override any desktop
			// values for the same keys.
			SectionDrawPanel.desktopHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			SectionDrawPanel.desktopHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		}
		return SectionDrawPanel.desktopHints;
	}

	/**
	 * A null shape gives no transform and is returned unchanged.
	 */
	public Shape getScaleShape(Shape s, double scale) {
		AffineTransform affine = this.getAffine(s, scale);
		if (affine == null)
			return s;
		return affine.createTransformedShape(s);
	}

	/**
	 * Sizes the component to the current scale and updates the clip and the application screen
	 * scale; comp must be a SectionDrawPanel, as both callers pass this.
	 */
	private void updateScreenScale(JComponent comp) {
		/*
		 * 保留原始显示尺寸
		 */
		if (this.width == 0 && this.height == 0) {
			// Runs only while width and height are both zero. Example: preferred size 600x400 at
			// screen scale 2 records 1200x800.
			Dimension originSize = comp.getPreferredSize();
			float formerScale = browser.getApplicationProperty().getScreenScale();
			this.width = originSize.width * formerScale;
			this.height = originSize.height * formerScale;
		}
		float scale = this.getScale();
		// Assigns the clip field directly, so no CLIP event fires.
		this.clip = this.getScaleShape(this.getShape(), scale);
		int currentWidth = (int) (this.width * scale);
		int currentHeight = (int) (this.height * scale);
		this.currentWidth = currentWidth;
		this.currentHeight = currentHeight;
		// Example: with 1200x800 recorded and scale 0.5, the preferred size becomes 600x400.
		comp.setPreferredSize(new Dimension(currentWidth, currentHeight));
		((SectionDrawPanel) comp).getApp().setScreenScale(scale);
	}

	/**
	 * The three steps reduce to plain scaling about the origin: a point p maps to s(p - c) + cs =
	 * sp. Example: centre (100, 50), scale 2: (100, 50) maps to (200, 100) and (110, 50) to (220,
	 * 100).
	 */
	private AffineTransform getAffine(Shape s, double scale) {
		if (s == null)
			return null;
		Rectangle2D originBounds = s.getBounds2D();
		AffineTransform transform = AffineTransform.getTranslateInstance(originBounds.getCenterX() * scale, originBounds.getCenterY() * scale);
		transform.scale(scale, scale);
		transform.translate(-originBounds.getCenterX(), -originBounds.getCenterY());
		return transform;
	}

	/**
	 * In full screen, returns the drawing viewport's extent less 200 on each side; otherwise a
	 * fixed 300x300.
	 */
	private Dimension getViewDim() {
		if (SectionLayoutViewManager.getViewerType() == SectionLayoutViewManager.ViewerType.FULL_SCREEN) {
			final Dimension view = this.getViewport(true).getExtentSize();
			view.width -= 200;
			view.height -= 200;
			return view;
		}
		return new Dimension(300, 300);
	}

	/**
	 * In full screen, returns the drawing viewport's extent; otherwise a fixed 450x450.
	 */
	private Dimension getViewportDim() {
		if (SectionLayoutViewManager.getViewerType() == SectionLayoutViewManager.ViewerType.FULL_SCREEN) {
			return this.getViewport(true).getExtentSize();
		}
		return new Dimension(450, 450);
	}

	/**
	 * Needs a non-null shape, since its bounds are read first.
	 */
	private float getScale() {
		float scale = 0;
		Rectangle bounds = this.getShape().getBounds();
		// The base scale fits the outline in a 300x300 box. Example: bounds 600x150 give min(0.5,
		// 2) = 0.5.
		float wScale = (float) (300.0 / bounds.getWidth()), hScale = (float) (300.0 / bounds.getHeight());
		scale = Math.min(wScale, hScale);
		Dimension actual = this.getViewport(true).getSize();
		SectionLayoutViewManager.ViewerType viewerType = SectionLayoutViewManager.getViewerType();
		// A viewport larger than 450 in either direction enlarges the scale by the smaller of its
		// two ratios to 450.
		if (actual.width > 450 || actual.height > 450) {
			float viewScale = Math.min(actual.width * 1.0f / 450, actual.height * 1.0f / 450);
			// Example: viewport 900x675 gives viewScale min(2, 1.5) = 1.5. In full screen a base
			// of 0.5 becomes 1.5 and then 2.25; in the normal view it becomes 0.75.
			if (viewerType == SectionLayoutViewManager.ViewerType.FULL_SCREEN && (scale < 1 && viewScale > 1)) {// 较大断面图
				scale = viewScale;
			}
			if (viewScale > 1)
				scale *= viewScale;
		}
		// The cap depends on the application screen scale: below 8, any scale above 8 becomes 7
		// (exactly 8 stays); from 8 to 15 it is capped at 15.
		float factor = browser.getApplicationProperty().getScreenScale();
		if (factor < 8) {
			if (scale > 8)
				scale = 7;
		} else if (factor <= 15) {
			if (scale > 15)
				scale = 15;
		} else {
			// Above 15 the computed scale is dropped and the application screen scale is used as
			// is.
			scale = browser.getApplicationProperty().getScreenScale();
		}
		return scale;
	}

	/**
	 * @param valueArr
	 *            ref: {@link #getIOValue()}
	 * @return valueArr[0] > valueArr[1]: Input<br>
	 *         valueArr[0] < valueArr[1]: Output<br>
	 *         valueArr[0] == valueArr[1]: Balance <br>
	 *         none: NONE
	 */
	private final IOType getIOType(float[] valueArr) {
		// Compares index 0 (the power sum) with index 1 (the first high limit) of an array from
		// getIOValue. Example: 120 and 100 give INPUT.
		float value = valueArr[0];
		float targetValue = valueArr[1];
		if (value > targetValue)
			return IOType.INPUT;
		if (value < targetValue)
			return IOType.OUTPUT;
		if (value == targetValue)
			return IOType.BALANCE;
		// Reached only when a value is NaN, since then all three comparisons are false.
		return IOType.NONE;
	}

	/**
	 * Per-panel map, filled by getIOValue with the inflow and outflow records for this shape.
	 */
	public Map<Shape, Collection<CirInOutInfo>> getRefMap() {
		return this.allRefMap;
	}

	/**
	 * Rebuilds the viewer's XFMR entry for this shape from the filter's transformer ids, taking
	 * the first bean with each id from allXFMR; ids with no match are dropped.
	 */
	private void setSaveXfmr(){
		// FILTERS is used without a null check here, unlike in getIOValue.
		if (SectionLayoutViewManager.FILTERS.containsKey(this.getShape())) {
			CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) SectionLayoutViewManager.FILTERS.get(this.getShape());
			if (filter != null) {
				if (filter.getSectionXfmrBeans() != null) {
					Collection<SectionBean> figs = new ArrayList<SectionBean>();
					Collection<SectionBean> xfmr = filter.getSectionXfmrBeans();
					Iterator<SectionBean> iterator2 = xfmr.iterator();
					while (iterator2.hasNext()) {
						SectionBean bean = iterator2.next();
						String id = bean.getId();
						if (this.viewer.allXFMR.containsKey(this.getShape())) {
							// 1.先在所有变压器中取到这个变压器，然后保存下来
							Collection<SectionBean> all = this.viewer.allXFMR.get(this.getShape());
							Iterator<SectionBean> iterator3 = all.iterator();
							while (iterator3.hasNext()) {
								SectionBean xfmrBean = iterator3.next();
								if (id.equals(xfmrBean.getId())) {
									figs.add(xfmrBean);
									break;
								}
							}
						}
					}
					// Nothing is stored when there is no filter, the filter is null, or it lists
					// no transformers.
					viewer.XFMR.put(this.getShape(), figs);
				}
			}
		}
	}
	
	public float[] getIOValue() {
		// Runs first so the transformer list read below reflects the current filter.
		this.setSaveXfmr();
		Collection<SectionBean> cirs = this.viewer.getCalcCircuitries(this.getShape());
		Collection<SectionBean> alleCirs = new LinkedList<SectionBean>();
		Collection<SectionBean> retXFMRs = this.viewer.XFMR.get(this.getShape());
		if (cirs != null) {
			alleCirs.addAll(cirs);
		}
		if (retXFMRs != null) {
			alleCirs.addAll(retXFMRs);
		}
		// The records are built from the calculated circuitries plus the transformers, and stored
		// per shape in this panel's allRefMap.
		Collection<CirInOutInfo> refs = SectionCalculateUtil.getCirInOutInfos(alleCirs, this.getShape());
		this.allRefMap.put(this.getShape(), refs);
		// 变化图形
		if (SectionLayoutViewManager.FILTERS != null && SectionLayoutViewManager.FILTERS.containsKey(this.getShape())) {
			// Copies the filter's limits, reverse flag and parameter onto the viewer's bean with
			// the same id, first match only.
			CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) SectionLayoutViewManager.FILTERS.get(this.getShape());
			if (filter != null) {//进行刷新，以界面设置为主
				if (this.viewer != null && this.viewer.getCircuitriesOf(this.getShape()) != null) {
					Collection<SectionBean> circuitriesOf = this.viewer.getCircuitriesOf(this.getShape());
					Collection<SectionBean> beans2 = filter.getSectionCirBeans();
					if (circuitriesOf != null && beans2 != null) {
						for (SectionBean cirBean : beans2) {//选定的
							String cirid = cirBean.getId();
							for (SectionBean c : circuitriesOf) {//可选的
								String id = (c).getId();
								if (cirid.equals(id)) {
									c.setInputlimithigh1(cirBean.getInputlimithigh1());
									c.setInputlimithigh2(cirBean.getInputlimithigh2());
									c.setInputlimitlow1(cirBean.getInputlimitlow1());
									c.setInputlimitlow2(cirBean.getInputlimitlow2());
									c.setIsRecerse(cirBean.getIsRecerse());
									c.setParameter(cirBean.getParameter());
									break;
								}
							}
						}
					}
				}
			}
		}
		
		float sum = 0;
		float max1 = 0;
		float max2 = 0;
		float min1 = 0;
		float min2 = 0;

		Iterator<CirInOutInfo> iterator4 = refs.iterator();
		while (iterator4.hasNext()) {
			CirInOutInfo info = iterator4.next();
			float value = 0;
			value = info.getValue_P();
			boolean recerse = info.getIsRecerse();
			// The parameter string is parsed as a float; a null or non-numeric value throws.
			float parameter = Float.parseFloat(info.getParameter());
			int recer = 1;
			// A reversed record has its sign flipped.
			if (recerse) {
				recer = -1;
			}
			// Example: P = 50 with parameter 1, plus P = 20 with parameter 2 reversed, gives 50 -
			// 40 = 10; the four limits are summed the same way.
			sum += value * parameter * recer;
			max1 += info.getLimithigh() * parameter * recer;
			max2 += info.getLimithigh2() * parameter * recer;
			min1 += info.getLimitlow1() * parameter * recer;
			min2 += info.getLimitlow2() * parameter * recer;
		}
		// 首个电路上手工设置的上下限优先
		for (final Iterator<SectionBean> it = alleCirs.iterator(); it.hasNext();) {
			// Only the first bean is checked, because the loop breaks after one pass; each
			// non-empty limit string on it replaces the summed limit. Example: "300" as its first
			// high limit sets max1 to 300 whatever the sum was.
			SectionBean realCirBean = it.next();
			String hight1 = realCirBean.getInputlimithigh1();
			String hight2 = realCirBean.getInputlimithigh2();
			String lowe1 = realCirBean.getInputlimitlow1();
			String lowe2 = realCirBean.getInputlimitlow2();
			if (hight1 != null && !hight1.equals("")) {
				max1 = Float.parseFloat(hight1);
			}
			if (hight2 != null && !hight2.equals("")) {
				max2 = Float.parseFloat(hight2);
			}
			if (lowe1 != null && !lowe1.equals("")) {
				min1 = Float.parseFloat(lowe1);
			}
			if (lowe2 != null && !lowe2.equals("")) {
				min2 = Float.parseFloat(lowe2);
			}
			break;
		}
		// Layout {sum, high1, high2, low1, low2}; getIOType compares index 0 with index 1.
		float[] valueArr = { sum, max1, max2, min1, min2 };
		// The shared limitMap keeps the latest array per shape.
		limitMap.put(this.getShape(), valueArr);
		return valueArr;
	}
	
	/**
	 * Runs the commands from the operator layer; the command strings must match those the Handler
	 * sets on its buttons.
	 */
	private class Action implements ActionListener {

		private static final String CLOSE = "CLOSE";
		private static final String COMPARE = "COMPARE";
		private static final String FULL_SCREEN = "FULL_SCREEN";
		private static final String DELETE = "DELETE";
		private static final String SELECT = "SELECT";
		private static final String FILTER = "FILTER";


		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			// Stops the manager threads of each browser in the first ShapeBoxViewer of every tile,
			// then clears every tile's sections and the tile map before closing full screen.
			if (CLOSE.equals(cmd)) {
				/*
				 * 关闭窗口的时候对每个断面图都进行释放
				 */
				for (Object item : SectionFullScreenViewer.getSectionScreenTile().entrySet()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
					Collection<SectionManagerInterface> sections = ((SectionScreenTile) entry.getValue()).getSections();
					for (SectionManagerInterface section : sections) {
						if (section instanceof ShapeBoxViewer) {
							List<? extends SectionBrowser> brs = ((ShapeBoxViewer) section).getBrowsers();
							for (SectionBrowser br : brs) {
								DrawPanel drawPanel = br.getDrawPanel();
								if (drawPanel != null) {
									Manager manager = drawPanel.getManager();
									if(manager != null){
										manager.threadStop();
									}
								}
							}
							// Only the first ShapeBoxViewer found in a tile has its managers
							// stopped.
							break;
						}
					}
					sections.clear();
				}
				SectionFullScreenViewer.getSectionScreenTile().clear();
				
				SectionLayoutViewManager.closeFullScreen();
			} else if (COMPARE.equals(cmd)) {
				// Comparing needs at least one shape ticked with the SELECT checkbox; otherwise a
				// message dialog is shown.
				List<Shape> shapes = SectionLayoutViewManager.getShapes();
				if (shapes.isEmpty()) {
					JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(SectionDrawPanel.this), "请选择要比较的动态断面图！");
					return;
				}
				// Opens full screen with an empty filter map for all ticked shapes.
				SectionLayoutViewManager.fullScreenOf(new HashMap<Shape, CircuitryFilter.RecordNameFilter>(), shapes.toArray(new Shape[] {}));
			} else if (FULL_SCREEN.equals(cmd)) {

				// Builds a filter for this shape alone from its current calculated circuitries and
				// transformers; getCalcCircuitries must not return null.
				Collection<SectionBean> filterCirs = new ArrayList<SectionBean>(SectionDrawPanel.this.viewer.getCalcCircuitries(SectionDrawPanel.this.getShape()));
				Collection<SectionBean> beans = new ArrayList<SectionBean>();
				if (SectionDrawPanel.this.viewer.XFMR.containsKey(SectionDrawPanel.this.getShape())) {
					beans.addAll(SectionDrawPanel.this.viewer.XFMR.get(SectionDrawPanel.this.getShape()));
				}
				
				System.err.println(SectionLayoutViewManager.FILTERS.containsKey(SectionDrawPanel.this.getShape()));
				Map<Shape, CircuitryFilter.RecordNameFilter> fs = new HashMap<Shape, CircuitryFilter.RecordNameFilter>();
				{
					CircuitryFilter.RecordNameFilter r = new CircuitryFilter.RecordNameFilter(filterCirs.toArray(new SectionBean[] {}));
					r.setSectionCirBeans(filterCirs);
					r.setSectionXfmrBeans(beans);
					fs.put(SectionDrawPanel.this.getShape(), r);
				}
				SectionLayoutViewManager.fullScreenOf(fs, SectionDrawPanel.this.getShape());
			} else if (DELETE.equals(cmd)) {
				// Stops this panel's manager threads first.
				Manager manager = SectionDrawPanel.this.getManager();
				if(manager != null){
					manager.threadStop();
				}
				
				List<Shape> shapes = SectionLayoutViewManager.getShapes();
				// With no ticked shapes only this shape is removed; otherwise the ticked shapes
				// are removed, and this one only if it is among them.
				if (shapes.isEmpty()) {
					SectionLayoutViewManager.remove(SectionDrawPanel.this.getShape());
				} else {
					SectionLayoutViewManager.remove(shapes.toArray(new Shape[] {}));
				}
			} else if (SELECT.equals(cmd)) {
				// The checkbox state adds or removes this shape in the comparison list.
				JCheckBox box = (JCheckBox) e.getSource();
				if (box.isSelected()) {
					SectionLayoutViewManager.addShape(SectionDrawPanel.this.getShape());
				} else {
					SectionLayoutViewManager.removeShape(SectionDrawPanel.this.getShape());
				}
			} else if (FILTER.equals(cmd)) {
				// allXFMR.get must return a collection for this shape, since the ArrayList copy
				// constructor rejects null.
				Collection<SectionBean> allXFMR = new ArrayList<SectionBean>(SectionDrawPanel.this.viewer.allXFMR.get(SectionDrawPanel.this.getShape()));
				Collection<SectionBean> cirs = new ArrayList<SectionBean>(SectionDrawPanel.this.viewer.getCalcCircuitries(SectionDrawPanel.this.getShape()));
				Collection<SectionBean> cirs2 = new ArrayList<SectionBean>();
				Collection<SectionBean> beans = new ArrayList<SectionBean>();
				if (SectionLayoutViewManager.FILTERS.containsKey(SectionDrawPanel.this.shape)) {
					CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) SectionLayoutViewManager.FILTERS.get(SectionDrawPanel.this.shape);
					if (filter != null) {
						if (filter.getSectionXfmrBeans() != null) {
							Collection<SectionBean> xfmr = filter.getSectionXfmrBeans();
							
							Iterator<SectionBean> iterator = xfmr.iterator();
							while (iterator.hasNext()) {
								SectionBean bean = iterator.next();
								String id = bean.getId();
								// Each transformer id in the filter is mapped to its first bean in
								// allXFMR, and the result replaces the viewer's XFMR entry.
								Iterator<SectionBean> iterator2 = allXFMR.iterator();
								while (iterator2.hasNext()) {
									SectionBean b = iterator2.next();
									if (id.equals(b.getId())) {
										beans.add(b);
										break;
									}
								}
							}
							SectionDrawPanel.this.viewer.XFMR.put(SectionDrawPanel.this.getShape(), beans);
						}
						if (filter.getSectionCirBeans() != null) {
							Collection<SectionBean> circ = filter.getSectionCirBeans();
							
							Iterator<SectionBean> iterator = circ.iterator();
							while (iterator.hasNext()) {
								SectionBean bean = iterator.next();
								String id = (bean).getId();
								Iterator<SectionBean> iterator2 = cirs.iterator();
								while (iterator2.hasNext()) {
									SectionBean b = iterator2.next();
									if ((b).getId().equals(id)) {
										// cirs is a shallow copy, so these setters change the
										// viewer's own beans.
										b.setInputlimithigh1(bean.getInputlimithigh1());
										b.setInputlimithigh2(bean.getInputlimithigh2());
										b.setInputlimitlow1(bean.getInputlimitlow1());
										b.setInputlimitlow2(bean.getInputlimitlow2());
										b.setParameter(bean.getParameter());
										b.setIsRecerse(bean.getIsRecerse());
										break;
									}
								}
							}
						}
					}
				}
				Collection<SectionBean> allCirs = new ArrayList<SectionBean>(SectionDrawPanel.this.viewer.getCircuitriesOf(SectionDrawPanel.this.getShape()));
				if (SectionDrawPanel.this.viewer.XFMR.containsKey(SectionDrawPanel.this.getShape())) {
					cirs2.addAll(SectionDrawPanel.this.viewer.XFMR.get(SectionDrawPanel.this.getShape()));
				}
				// What is left after removing the chosen circuitries is the unchosen set; the same
				// is done for transformers on the next line.
				allCirs.removeAll(cirs);
				// 找出未选中的变压器
				allXFMR.removeAll(cirs2);

				// The filter editor receives the chosen and unchosen circuitries, then the chosen
				// and unchosen transformers.
				SectionLayoutViewManager.editFilter(SectionDrawPanel.this, SectionDrawPanel.this.getShape(), cirs, allCirs, cirs2, allXFMR);
			} else {
				// Unknown commands are only printed.
				System.out.println("SectionDrawPanel.Action.actionPerformed() cmd = " + cmd);
			}
		}
	}

	/**
	 * Results of getIOType; NONE is the start value of the type field.
	 */
	private enum IOType {
		INPUT, OUTPUT, BALANCE, NONE;
	}

	private class DefaultIcon implements Icon {

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.GREEN);
			// A 15x15 drawRect covers 16 pixels, matching the reported 16x16 size.
			g.drawRect(x, y, 15, 15);
		}

		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 16;
		}

	}

	private class SelectIcon implements Icon {
		/**
		 * The static SELECT_ICON is set up before any instance exists, so it is available here.
		 */
		final Icon icon = SectionDrawPanel.SELECT_ICON;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			icon.paintIcon(c, g, x, y);
			g.setColor(Color.GREEN);
			g.drawRect(x, y, 15, 15);
		}

		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 16;
		}

	}

	/**
	 * Watches the mouse and the CLIP property, and shows or hides the operator buttons. Delete,
	 * full screen, compare and filter are built hidden at construction; the checkbox and close
	 * button are built on the first mouseEntered that needs them.
	 */
	private class Handler extends MouseAdapter implements PropertyChangeListener {

		private Action action = new Action();
		private JButton btnDel = null;
		private JButton btnFullScreen = null;
		private JCheckBox boxSelect = null;
		private JButton btnCompare = null;
		private JButton btnFilter = null;
		/**
		 * The control that is moved to the top-right corner when the outer viewport scrolls: the
		 * checkbox or the close button.
		 */
		private JComponent current = null;
		private JButton btnClose = null;
		private SectionBrowser browser = null;
		private JComponent lay = null;
		/**
		 * Guards the one-time viewport listener in mouseEntered.
		 */
		private boolean isInit = false;

		private Handler(SectionBrowser browser) {
			this.browser = browser;
			lay = browser.getOpratorLay();
			// A browser with no operator layer gets a null-layout JComponent; an existing layer is
			// reused, so several handlers for one browser add buttons to the same layer.
			if (this.lay == null) {
				lay = new JComponent() {

					private static final long serialVersionUID = 1L;

				};
				this.lay.setLayout(null);
				browser.setOpratorLay(this.lay);
			}
			this.addDelelt(this.lay);
			this.addFullScreen(this.lay);
			this.addCompare(this.lay);
			this.addFilter(this.lay);
		}

		/**
		 * Reacts only to CLIP events with a non-null clip, re-centring the drawing viewport on it.
		 */
		public void propertyChange(PropertyChangeEvent e) {
			if (!SectionDrawPanel.CLIP.equals(e.getPropertyName()))
				return;
			if (SectionDrawPanel.this.clip == null)
				return;
			SectionDrawPanel.reCenter(SectionDrawPanel.this.getViewport(true), SectionDrawPanel.this.getClip());
		}

		public void mouseEntered(MouseEvent e) {
			// The listener goes on the outer viewport; if that is null, isInit is still set and it
			// is never retried.
			if (!this.isInit) {
				JViewport viewport = SectionDrawPanel.this.getViewport(false);
				if (viewport != null) {
					viewport.addChangeListener(new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							Handler.this.updateSelectLocation(Handler.this.browser, Handler.this.current);
						}
					});
				}
				this.isInit = true;
			}
			SectionLayoutViewManager.ViewerType viewerType = SectionLayoutViewManager.getViewerType();
			// The normal view shows five controls and full screen shows only close; any other
			// viewer type just shows the layer.
			if (viewerType == SectionLayoutViewManager.ViewerType.NORMAL) {
				if (this.boxSelect == null)
					this.addSelect(this.lay);

				this.btnDel.setVisible(true);
				this.btnFullScreen.setVisible(true);
				this.btnCompare.setVisible(true);
				this.btnFilter.setVisible(true);
				this.boxSelect.setVisible(true);
				this.current = this.boxSelect;
			} else if (viewerType == SectionLayoutViewManager.ViewerType.FULL_SCREEN) {
				if (this.btnClose == null)
					this.addClose(this.lay);
				this.current = this.btnClose;
				this.btnClose.setVisible(true);
			}
			this.lay.setVisible(true);
		}

		/**
		 * Each mouse move shows the controls again after a hide from mouseExited.
		 */
		public void mouseMoved(MouseEvent e) {
			this.visiableLabel(true);
		}

		private void addCompare(JComponent lay) {
			this.btnCompare = getButton(SectionDrawPanel.COMPARE_ICON);
			this.btnCompare.setActionCommand(Action.COMPARE);
			this.btnCompare.setToolTipText("比较选择的断面");
			Dimension dim = this.btnCompare.getPreferredSize();
			// All four buttons sit at y = 8, with x from getOffsetX.
			this.btnCompare.setBounds(this.getOffsetX((byte) 2), 8, dim.width, dim.height);
			lay.add(this.btnCompare);
		}

		private void addFilter(JComponent lay) {
			this.btnFilter = getButton(SectionDrawPanel.FILTER_ICON);
			this.btnFilter.setActionCommand(Action.FILTER);
			this.btnFilter.setToolTipText("编辑断面");
			Dimension dim = this.btnFilter.getPreferredSize();
			this.btnFilter.setBounds(this.getOffsetX((byte) 3), 8, dim.width, dim.height);
			lay.add(this.btnFilter);
		}

		private void addClose(JComponent lay) {
			this.btnClose = this.getButton(SectionDrawPanel.CLOSE_ICON);
			this.btnClose.setToolTipText("关闭");
			this.btnClose.setActionCommand(Action.CLOSE);
			this.updateSelectLocation(this.browser, this.btnClose);
			lay.add(this.btnClose);
		}

		private void addDelelt(JComponent lay) {
			this.btnDel = this.getButton(SectionDrawPanel.DELETE_ICON);
			this.btnDel.setToolTipText("删除当前断面");
			this.btnDel.setActionCommand(Action.DELETE);
			Dimension dim = this.btnDel.getPreferredSize();
			this.btnDel.setBounds(this.getOffsetX((byte) 0), 8, dim.width, dim.height);
			lay.add(this.btnDel);
		}

		private void addFullScreen(JComponent lay) {
			this.btnFullScreen = this.getButton(SectionDrawPanel.FULL_SCREEN_ICON);
			this.btnFullScreen.setToolTipText("全屏预览");
			this.btnFullScreen.setActionCommand(Action.FULL_SCREEN);
			Dimension dim = this.btnFullScreen.getPreferredSize();
			this.btnFullScreen.setBounds(this.getOffsetX((byte) 1), 8, dim.width, dim.height);
			lay.add(this.btnFullScreen);
		}

		/**
		 * Index times 47 plus 8: delete at 8, full screen at 55, compare at 102, filter at 149.
		 */
		private int getOffsetX(byte index) {
			return index * (15 + 32) + 8;
		}

		private void addSelect(JComponent lay) {
			this.boxSelect = new JCheckBox();
			this.boxSelect.setToolTipText("选择用于对比的断面");
			this.boxSelect.setActionCommand(Action.SELECT);
			this.boxSelect.addActionListener(this.action);
			this.updateSelectLocation(this.browser, this.boxSelect);
			lay.add(this.boxSelect);
		}

		/**
		 * Puts btn at the top right of the outer viewport's visible area, or of the browser when
		 * there is no such viewport.
		 */
		@SuppressWarnings("deprecation")
		private void updateSelectLocation(Browser browser, JComponent btn) {
			if (btn == null)
				return;
			Dimension max = null;

			JViewport viewport = SectionDrawPanel.this.getViewport(false);
			if (viewport != null) {
				max = viewport.getExtentSize();
			} else {
				max = browser.getSize();
			}
			Dimension pre = btn.getPreferredSize();
			// x is the available width less the control's preferred height and 5 more. Example:
			// width 450 and height 20 give 425.
			int btnX = max.width - pre.height;
			btnX -= 5;
			// The checkbox sits at y 16, buttons at y 5.
			if (btn instanceof JCheckBox) {
				btn.setBounds(btnX, 16, pre.width, pre.height);
			} else {
				btn.setBounds(btnX, 5, pre.width, pre.height);
			}
		}

		/**
		 * Every button is transparent, borderless, wired to the shared Action and hidden at first.
		 */
		private JButton getButton(Icon icon) {
			JButton btn = new JButton(icon);
			btn.setContentAreaFilled(false);// 使按钮透明
			btn.setBorderPainted(false);
			btn.addActionListener(this.action);
			btn.setVisible(false);
			return btn;
		}

		public void mouseExited(MouseEvent e) {
			final JComponent comp = ((SectionBrowser) SectionDrawPanel.this.browser).getOpratorLay();
			// A point inside the operator layer keeps the controls up.
			if (comp.contains(e.getPoint()))
				return;
			// Waits 2 seconds once, then hides the controls unless the pointer has come back.
			Timer timer = new Timer(2000, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Point onScreen = MouseInfo.getPointerInfo().getLocation();
					SwingUtilities.convertPointFromScreen(onScreen, comp);
					// The test area is the drawing viewport's visible size placed at the layer's
					// origin, compared with the pointer converted to layer coordinates.
					final Rectangle recalc = SectionDrawPanel.this.getViewport(true).getViewRect();
					recalc.x = 0;
					recalc.y = 0;
					if (recalc.contains(onScreen))
						return;
					Handler.this.visiableLabel(false);
				}
			});
			timer.setRepeats(false);
			timer.start();

		}

		/**
		 * setVisible is called only when a control's state differs from the one asked for; the
		 * normal view touches five controls, full screen only the close button.
		 */
		private void visiableLabel(boolean visiable) {
			SectionLayoutViewManager.ViewerType viewerType = SectionLayoutViewManager.getViewerType();
			if (viewerType == SectionLayoutViewManager.ViewerType.NORMAL) {
				if (this.btnDel != null && this.btnDel.isVisible() != visiable)
					this.btnDel.setVisible(visiable);
				if (this.btnFullScreen != null && this.btnFullScreen.isVisible() != visiable)
					this.btnFullScreen.setVisible(visiable);
				if (this.btnCompare != null && this.btnCompare.isVisible() != visiable)
					this.btnCompare.setVisible(visiable);
				if (this.btnFilter != null && this.btnFilter.isVisible() != visiable)
					this.btnFilter.setVisible(visiable);
				if (this.boxSelect != null && this.boxSelect.isVisible() != visiable)
					this.boxSelect.setVisible(visiable);
			} else if (viewerType == SectionLayoutViewManager.ViewerType.FULL_SCREEN) {
				if (this.btnClose != null && this.btnClose.isVisible() != visiable)
					this.btnClose.setVisible(visiable);
			}
		}
	}
}
