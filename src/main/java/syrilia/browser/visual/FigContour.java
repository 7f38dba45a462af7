/*
 * Builds a translucent contour image from values attached to device figures and paints it over the
 * drawing. change counts updates and starts a background thread on every second one. That thread
 * holds the points list as its lock, reads each device's end and base values, and keeps the valid
 * ones as Points at the figure centres. It then fills a matrix over the contour rectangle, either
 * locally through ContourTool or in tiles through ImageDataProcess. The image is painted at the
 * rectangle's top-left, clipped to the contour area polygon when one exists; the rectangle is that
 * polygon's bounds, or else the whole panel, fixed at construction.
 */
package syrilia.browser.visual;

import distributed.DDPData;
import distributed.ddpimg.ImageDataProcess;
import distributed.ddpimg.ReadContourConfig;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicObject;
import syrilia.fig.Fig;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigVirtual;

//图形型等值线
public class FigContour extends FigVirtual implements DynamicObject {

	public static boolean Debug = false;
	/**
	 * Subdivision count handed to both ContourTool.calculateContourData and ImageDataProcess
	 * together with the points.
	 */
	private final int DIV = 3; // 子矩阵划分

	private static final long serialVersionUID = -3187818819290008717L;
	/**
	 * Holds the Point objects for the current computation and is also the monitor that serializes
	 * compute runs, so it is assigned once and afterwards only cleared and refilled.
	 */
	private ArrayList points; // 记录每一个坐标及对应的值点
	int matrix_width = 0, matrix_height = 0; // 矩阵的大小
	private int radius = 1;// 影响最小曲率氛围的半径
	private BufferedImage image = null; // 绘制等值线的图像
	ColorTool colorTool = null;//对应的颜色选择对象

	/**
	 * Clip shape taken from the first FigPolygon flagged as a contour area; null means the whole
	 * panel is used and no clip is set.
	 */
	private Shape contourAreaShape = null;//等值线绘制的区域
	/**
	 * Corners of the contour rectangle in panel coordinates; the constructor replaces these
	 * defaults through setContourShapeBounds.
	 */
	protected int leftTopX = 0;   //左上x坐标
	protected int leftTopY = 0;//左上y坐标
	protected int rightLowX = 1280;//右下x坐标
	protected int rightLowY = 1024;//右下y坐标

	private final float alpha = 0.5f; //透明度alpha

	/**
	 * A computed value equal to this is dropped, so a real reading of exactly 0 is skipped just
	 * like an out-of-range one.
	 */
	private final double INVALIDVALUE = 0.0d; // 视觉化矩阵中对无效值的标识

	private final double LOW_LIMIT = 0.9d; // 无效点权重区间的下限
	private final double HIGH_LIMIT = 1.2d; // 无效点权重区间的上限

	private DrawPanel drawPanel = null; // 图形的编辑面板
 
	/**
	 * constructor
	 * 
	 * @param dp
	 *            图形的编辑面板
	 * @param devices
	 *            数据引擎
	 */
	public FigContour(DrawPanel dp, DataEngine devices) {
		super(dp, devices);
		points = new ArrayList();
		this.drawPanel = dp;
		this.colorTool = dp.getColorTool();
		// The area must be found before the bounds are set, since setContourShapeBounds reads
		// contourAreaShape; an override that leaves the shape null, as FigContour3D's does, yields
		// the full-panel rectangle.
		initContourAreaShape(dp);
		setContourShapeBounds();
	}

	/**
	 * Derives the corners from the area's bounding box, e.g. bounds (50, 40, 200, 100) give
	 * corners (50, 40) and (250, 140); with no area the rectangle spans the full panel size.
	 */
	private void setContourShapeBounds(){
		if(contourAreaShape!=null){
			Rectangle rect = contourAreaShape.getBounds();
			this.leftTopX = rect.x;
			this.leftTopY = rect.y;
			this.rightLowX = rect.x + rect.width;
			this.rightLowY = rect.y + rect.height;
		}else{
			int drawPannelHeight = (int)this.getDrawPanel().getFileProperty().getDrawPanelHeight();
			int drawPannelWidth = (int)this.getDrawPanel().getFileProperty().getDrawPanelWidth();
			this.leftTopX = 0;
			this.leftTopY = 0;
			this.rightLowX = drawPannelWidth;
			this.rightLowY = drawPannelHeight;
		}
	}
	
	//获取存在等值线区域类
	protected void initContourAreaShape( DrawPanel dp ){    
		// Scans figures in manager order and stops at the first flagged polygon; if none is
		// flagged, contourAreaShape stays null.
		ArrayList allFigs = dp.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			 Fig fig = (Fig)allFigs.get(i);
			 if(fig instanceof FigPolygon){
				 FigPolygon figPolygon = (FigPolygon)fig;
				 if(figPolygon.getIsContourArea()){//如果存在等值线区域
					 this.contourAreaShape = figPolygon.getPloygonAreaShape();
					 return ;
				 }
			 }
		}
	}



	/**
	 * 获取回调对象后，开始处理
	 */
	protected void calculate() {

		// Each call starts a new thread; locking points makes a later request wait for the running
		// compute instead of interleaving its clear and refill.
		Thread calculate = new Thread() {
			public void run() {
				synchronized (points) {
					compute();
				}
			}
		};
		calculate.start();

	}

	/**
	 * 获取所有端点的坐标和值点
	 *
	 * compute
	 */
	private void compute() {
		// Rebuilds points first; when nothing valid is found, the old image is kept and no redraw
		// is scheduled.
		initDevicePointsValues();

		if (!points.isEmpty()) {
			matrix_width = (int) getDrawPanel().getFileProperty().getDrawPanelWidth();
			matrix_height = (int) getDrawPanel().getFileProperty().getDrawPanelHeight();
			int absWidth  = Math.abs(rightLowX - leftTopX);
			int absHeight = Math.abs(rightLowY - leftTopY);
			// Clamps the rectangle to the panel: with a 1280-wide panel, leftTopX 100 and
			// rightLowX 1500, absWidth is 1400, endWidth becomes 1280 and width 1180.
			int endWidth  = leftTopX + absWidth  > matrix_width  ? matrix_width  :leftTopX + absWidth;
			int endHeight = leftTopY + absHeight > matrix_height ? matrix_height :leftTopY + absHeight;
			// The local path gets only the end coordinates; the remote path also gets this clamped
			// extent, which sizes its image.
			int width = endWidth  - leftTopX ;
			int height = endHeight - leftTopY;
			//如果分布式标志打开
			if (ReadContourConfig.getDistributeFlag()) {
				//远程分布计算等值线
				remoteInvoke(endWidth, endHeight, width, height);
			} else {
				//本地计算等值线
				localInvoke(endWidth, endHeight);
			}
 
			// The repaint is posted to the Swing event thread because this code runs on the worker
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getDrawPanel().getManager().redraw();
					getDrawPanel().repaint();
				}
			});
		}
	}

	/**
	 * 从FigVirtual继承, 在图形上绘图
	 *
	 * @see syrilia.fig.Fig#paint(java.awt.Graphics, java.awt.Color)
	 */
	public void paint(Graphics g, Color color) {
		super.paint(g, color);
		paintContourImage(g);
	}

	/**
	 * 从Fig继承, 绘制图形及等值线
	 *
	 * @param graphics
	 *            绘图对象
	 *
	 * @see syrilia.fig.Fig#paint(java.awt.Graphics)
	 */
	public void paint(Graphics graphics){
		super.paint(graphics);
		paintContourImage(graphics);
	}
	
	/**
	 * 根据alpha系数绘制等值线
	 *
	 * @param graphics                     
	 * 
	 */
	public void paintContourImage(Graphics graphics){
		// Works on a copy of the Graphics so the clip and composite changes do not carry over to
		// later painting.
		Graphics2D gpahics2d = (Graphics2D)graphics.create();
		Shape orginalShape = gpahics2d.getClip();
		if(contourAreaShape!=null)
			gpahics2d.setClip(contourAreaShape);
		if(image!=null){
			// Blends the image at half opacity over what is already drawn, keeping the
			// destination's own alpha.
			gpahics2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,alpha));
			// Drawn at the rectangle's top-left because the image covers only the rectangle, not
			// the whole panel; transparent pixels show white.
			gpahics2d.drawImage(image,leftTopX,leftTopY,Color.WHITE,null);
		}
		gpahics2d.setClip(orginalShape);
	}
	
	/**
	 *影响主曲率氛围的半径
	 * @return radius
	 */
	public int getRadius() {
		return radius;
	}


	/**
	 * 设置影响主曲率的半径
	 * @param radius
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * 绘制等值线
	 * @param width
	 * @param height
	 * @param matrix
	 * 
	 */
	protected void creatContour(int width, int height, float[][] matrix){
		// Keeps the image for later paint calls and schedules a repaint on the event thread;
		// subclasses override this to render elsewhere.
		image = ContourTool.creatContour(width, height, matrix, colorTool);
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				getDrawPanel().getManager().redraw();
				getDrawPanel().repaint();
			}
		});
	}

	/**
	 * 初始化各点的坐标和值
	 *
	 */
	private void initDevicePointsValues() {
		// Cleared on each run, so points hold only the latest values.
		points.clear();
		DBlinkage dbLinkage = null;
		ArrayList AllDBLinkages = getDrawPanel().getManager().getLayManager().get_All_DBLinkages();
  		Iterator dbLinkageIterator = AllDBLinkages.iterator();
		
		while(dbLinkageIterator.hasNext()){
			DBlinkage tempLinkage = (DBlinkage)dbLinkageIterator.next();
			// Picks the linkage carrying this figure's id; if several match, the last one wins,
			// and with none no points are collected.
			if(getId()==tempLinkage.getId()){
				dbLinkage = tempLinkage;
			}
		}
		if(dbLinkage!=null){
			// Devices come from the data engine for the browser's current contour kind, and each
			// value is located through the engine's value and benchmark index maps.
			Iterator it = getDataEngine().getDevices(drawPanel.getBrowser().getContourKindBean()).iterator();
			while (it.hasNext()) {
				try {
					Fig cnt_Fig = (Fig) it.next();
					double value = getkvValue(cnt_Fig,dbLinkage);
					// Skips devices that getkvValue zeroed, including those missing an index
					// entry.
					if (value != INVALIDVALUE) {
						double x = cnt_Fig.getCenterX();
						double y = cnt_Fig.getCenterY();
						// Figure centres are truncated to int pixel coordinates.
						points.add(new Point((int) x, (int) y, value));
					}
				} catch (NumberFormatException e) {
					// Field text that does not parse as a number drops only that device; the loop
					// goes on.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param cnt_Fig
	 * @param dbLinkage
	 * @return 图形对应的值，无效时为0
	 */
	private double getkvValue(Fig cnt_Fig,DBlinkage dbLinkage) {
		// Stays 0 when either index is absent, when either first field is null, or when the result
		// falls out of range.
		double returnValue = 0;
		Map valueIndexMap = getDataEngine().getValue();
		Map benchMarkIndexMap = getDataEngine().getBenchMark();

		// Both maps give an index into the linkage's record list: value for the end record,
		// benchmark for the base record.
		Integer valueObject = (Integer) valueIndexMap.get(cnt_Fig);
		Integer benchMarkObject = (Integer) benchMarkIndexMap.get(cnt_Fig);
		
		if (valueObject != null && benchMarkObject != null) {
			Vector DBRecIndexlinkages = dbLinkage.getDBRecordlinkageList();
			DBRecordlinkage recEndValue = (DBRecordlinkage) DBRecIndexlinkages.get(valueObject.intValue());
			DBRecordlinkage recStartValue = (DBRecordlinkage) DBRecIndexlinkages.get(benchMarkObject.intValue());

			if(recEndValue.getDbFieldLinkage().get(0).getFieldValue()!=null
			   &&
			   recStartValue.getDbFieldLinkage().get(0).getFieldValue()!=null)
			{

				//从数据读过来的值，暂时取第1条属性记录为值
				double endValue = Double.parseDouble(recEndValue.getDbFieldLinkage().get(0).getFieldValue());
				double startValue = Double.parseDouble(recStartValue.getDbFieldLinkage().get(0).getFieldValue());
			
				//末端基态比值
				if(ColorTool.getContourType().equals("ratio")){
					// Ratio mode keeps end/start only strictly inside (min_limit, max_limit): end
					// 110 over start 100 gives 1.1, which limits 0.5 and 2 keep but limits 0.5 and
					// 1.1 zero.
					returnValue = endValue / startValue;
					//判断OV和RV是否有效，无效返回0
					if (returnValue <= drawPanel.getBrowser().getContourKindBean().getMin_limit()
							|| returnValue >= drawPanel.getBrowser().getContourKindBean().getMax_limit()) {
						returnValue = 0.0;
					}
				}else{ //末端
					// Other modes keep the end value itself when it lies within
					// min_value..max_value inclusive, so a value equal to either bound survives.
					returnValue = endValue;
					//判断OV和RV是否有效，无效返回0
					if (returnValue > drawPanel.getBrowser().getContourKindBean().getMax_value()
							|| returnValue < drawPanel.getBrowser().getContourKindBean().getMin_value()){
						returnValue = 0.0;
					}
				}
			}
		}
		return returnValue;
	}

	//获取颜色对象
	public ColorTool getColorTool(){
		return colorTool;
	}

	public void destroy() {
		super.destroy();
	}

	/**
	 * 本地计算图形等值线
	 * 
	 * @param width
	 * @param height
	 */
	private void localInvoke(int width, int height) {
		// width and height here are the clamped end coordinates, not the extent. The interpolated
		// matrix goes to creatContour, which the 3D contours override to draw into the scene.
		float[][] matrix = new float[width - leftTopX][height - leftTopY];
		ContourTool.calculateContourData(leftTopX, leftTopY, width, height, matrix, points, DIV);
		creatContour(width - leftTopX, height - leftTopY, matrix);
	}

	/**
	 * 远程调用图形等值线计算
	 * 
	 * @param width
	 * @param height
	 * @param widthReal
	 * @param heightReal
	 */
	private void remoteInvoke(int width, int height, int widthReal,
			int heightReal) {
		// Timing serves only the stderr report at the end.
		long start = System.currentTimeMillis();
		int drawPannelWidth = (int)this.getDrawPanel().getFileProperty().getDrawPanelWidth();
		int drawPannelHeight = (int)this.getDrawPanel().getFileProperty().getDrawPanelHeight();

		//分块处理数据
		ImageDataProcess pro = new ImageDataProcess(drawPannelWidth , drawPannelHeight,
				leftTopX, leftTopY, width, height, points, drawPanel.getColorTool(), DIV);
		// Returns DDPData entries, each with parallel 'image' and 'coordinate' lists describing
		// rendered tiles.
		ArrayList dataList = pro.process();
		// The target image is sized to the clamped extent, so tile positions are shifted by the
		// rectangle's top-left before drawing.
		this.image = new BufferedImage(widthReal, heightReal, BufferedImage.TYPE_INT_RGB);
	
		for (int i = 0; i < dataList.size(); i++) {
			DDPData data = (DDPData) dataList.get(i);
			// 取的DDP返回的数据
			ArrayList img_data = (ArrayList) data.get("image");
			ArrayList pos_data = (ArrayList) data.get("coordinate");
			// 按照每一块的信息绘制到image上面
			for (int j = 0; j < img_data.size(); j++) {
				Image image = (Image) img_data.get(j);
				Vector position = (Vector) pos_data.get(j);
				// Each position holds x, y, width and height in panel coordinates; a tile at x 400
				// with leftTopX 100 lands at column 300.
				int x = Integer.parseInt(position.get(0).toString()) - leftTopX;
				int y = Integer.parseInt(position.get(1).toString()) - leftTopY;
				int w = Integer.parseInt(position.get(2).toString());
				int h = Integer.parseInt(position.get(3).toString());

				this.image.getGraphics().drawImage(image,x, y, w, h, drawPanel);
			}
		}
		long end = System.currentTimeMillis();
		System.err.println("远程计算等高线  use = " + (end - start));
	}

	/**
	 * update
	 *
	 * @param linkage
	 * @param dp
	 */
	public void change(DBlinkage linkage,DrawPanel dp) {
		// Recalculates only on every second update: calls one and three just advance index, while
		// calls two and four start calculate.
		this.index++;
		// 每隔2次显式刷新图片
		if (this.index % 2 != 0)
			return;
		calculate();
	}
	int index = 0; 
}
