package syrilia.meta.mef;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPopupMenu;

import kits.system.RunParameter;

import syrilia.fig.Fig;
import syrilia.monitor.shape.utilities.Arithmetic;

/**
 * 表盘
 * 表盘由仪表指针盘，指针值和指表的基本信息组成/
 * 包含指针的位置,指针值显示区域的参数信息
 * 必须和环境配合使用
 */

public class ItemMeterView extends Item implements MouseListener,
		Serializable {
	private static final long serialVersionUID = 991010029339333L;

	public static final int PLAIN = 0;
	public static final int SOLID = 1;
	/**
	 * 显示窗的POP
	 */
	protected static JPopupMenu POP = new JPopupMenu("view");

	private Timer scanTimer = null;// 扫描计时器
	/**
	 * True only between runScan and the final ScanTask step.
	 */
	private boolean isScanNow = false;
	/**
	 * Off by default, so values show at once unless setScanEffect(true) is called.
	 */
	private boolean isScanEffect = false;
	// 扫描时需要一同重绘的图形
    public static Fig fig;
    public static boolean startrun;
	// ItemMter
	public ItemMeter kkk;
	// 表盘集合
	Vector sss = new Vector();

	/**
	 * 表盘背景颜色
	 */
	private Color backgroundColor = Color.red;
	/**
	 * 是否需要绘制表盘背景
	 */
	private boolean isNeedPaintBackground = false;
	/**
	 * 表盘top空白
	 */
	private int blankTop = 0;
	/**
	 * 表盘bottom空白
	 */
	private int blankBottom = 0;
	/**
	 * 表盘left空白
	 */
	private int blankLeft = 0;
	/**
	 * 表盘right空白
	 */
	private int blankRight = 0;
	/**
	 * 圆总角度 360度
	 */
	private final int roundAngle = 360;
	/**
	 * 仪表圆心点X
	 */
	private int circleCenterX;
	/**
	 * 仪表圆心点Y
	 */
	private int circleCenterY;
	/**
	 * 扇形半径 半径是一个随时根据动态变化的量,前景绘图区的高度小有一半可能的半径,存在于两种状况
	 */
	private int r;
	/**
	 * 扇形角度 默认角度
	 */
	private int angle = 180;
	/**
	 * 中心小圆的半径
	 */
	private int circleCenterR = 5;
	/**
	 * 指针下面的小圈的背景色
	 */
	private Color circleCenterOvalColor = Color.black;
	/**
	 * 扇形半径比例 即外环的半径
	 */
	private float sectorOutRscale = 0.80f;
	/**
	 * 扇形半径比例 即内环的半径
	 */
	private float sectorInRscale = 0.65f;

	/**
	 * 高质量显示 默认为True
	 */
	private boolean isHighQuality = true;
	/**
	 * 仪表系数最大值,，默认为100
	 */
	private double maxKDvalue = 100;
	/**
	 * 仪表系数最小值 默认为-100
	 */
	private double minKDvalue = -100;
	/**
	 * 数据显示的精度表示小数点后多少位 默认为 1
	 */
	private int precision = 1;
	/**
	 * KD 字体名字默认为黑体
	 */
	private String KDFontName = "黑体";
	/**
	 * KD 字体颜色基本为黑色
	 */
	private Color KDFontColor = Color.BLACK;
	/**
	 * KD 字体大小
	 */
	private int KDFontSize = 15;
	/**
	 * KD 字体大小类型
	 */
	private int KDFontStyle = Font.BOLD;
	/**
	 * KD r的比例 0-1之间
	 */
	private float KDRscale = 1.0f;
	/**
	 * 外环分隔线r缩小比例
	 */
	private float outSepLineRscale = 0.06f;
	/**
	 * 外环分隔线颜色 默认为黑色
	 */
	private Color outSepLineColor = Color.black;
	/**
	 * 内环分隔线颜色 默认为黑色
	 */
	private Color inSepLineColor = Color.black;
	/**
	 * 外环分隔线宽度 默认为2
	 */
	private float outSepLineWidth = 2f;
	/**
	 * 内环分隔线宽度 默认为2
	 */
	private float inSepLineWidth = 2f;
	/**
	 * 是否需要绘制外环分隔线 默认需要
	 */
	private boolean isNeedPaintOutSepLine = true;
	/**
	 * 是否需要绘制内环分隔线 默认需要
	 */
	private boolean isNeedPaintInSepLine = true;
	/**
	 * 刻度分几格， 默认分6格
	 */
	private int sectorParts = 6;

	// 表盘动态参数
	/**
	 * 当前显示的系数值 默认为60
	 */
	private double currentShowValue = 60;
	/**
	 * 仪表系数 指针颜色 默认为蓝色
	 */
	private Color meterPointerColor = Color.blue;
	/**
	 * 仪表系数指针 半径比例 总半径 默认为0.8
	 */
	private float meterPointerRscale = 0.8f;
	/**
	 * 表盘上的指针 平移比例 总半径 默认为0
	 */
	private float meterPointerTransScale = 0.0f;
	/**
	 * 仪表系数指针 宽度 默认为 4
	 */
	private float meterPointerWidth = 4f;
	/**
	 * 历史数据最大值 默认为0
	 */
	private double historyMaxValue = 0;
	/**
	 * 历史数据最小值 默认为0
	 */
	private double historyMinValue = 0;
	/**
	 * 历史数据平均值 默认为0
	 */
	private double historyAverageValue = 0;
	/**
	 * 历史数据总和值 默认为0
	 */
	private double historyValueSum = 0;
	/**
	 * 累计数据个数（采用自增方式）默认为0
	 */
	private int historyDataCount = 0;
	/**
	 * 当前值是否显示 默认为显示
	 */
	private boolean isNeedPaintCurrentValue = true;
	/**
	 * 当前数字显示的字体 默认为黑体
	 */
	private String currentValueFontName = "黑体";
	/**
	 * 当前数字显示的字体大小 默认为20
	 */
	private int currentValueFontSize = 20;
	/**
	 * 当前数字显示的字体颜色 默认为黑色
	 */
	private Color currentValueFontColor = Color.BLACK;
	/**
	 * 当前数字显示的字体类型 默认为加粗
	 */
	private int currentValueFontStyle = Font.BOLD;
	/**
	 * 当前值显示精度是小数点后的位数 默认为小数点后3位
	 */
	private int currentValueShowPrecision = 3;
	/**
	 * 当前值是否绘制背景颜色 默认绘制
	 */
	private boolean isNeedPaintCurrentValueBackground = true;
	/**
	 * 当前数据值显示的背景颜色 默认是白色
	 */
	private Color currentValueBackgroundColor = Color.white;
	/**
	 * 当前数据显示与表盘的距离默认是20
	 */
	private int currentValuePaintDistance = 20;
	/**
	 * 当前值边框线颜色 默认是 黑色
	 */
	private Color currentValueBackgroundBorderColor = Color.black;

	/**
	 * 当前值边框线 默认是 2
	 */
	private float currentValueBackgroundBorderWidth = 2f;

	/**
	 * 当前值是否绘制边框 默认为 true 即显示
	 */
	private boolean isNeedPaintCurrentValueBackgroundBorder = true;
	/**
	 * 当前值文字在背景宽度中的比例 默认为 1.5
	 */
	private float currentValueStringWidthOfBackgroundWidthScale = 1.5f;
	/**
	 * 当前值文字在背景高度中的比例 默认为 1.5
	 */
	private float currentValueStringHeightOfBackgroundHeightScale = 1.5f;
	/**
	 * 是否需要绘制圆弧 默认为需要绘制
	 */
	private boolean isNeedFillSector = true;
	/**
	 * 各部分数据单位 vector的元素是vector vector组成 第一个元素为开始值第二个结束值 第三个元素是颜色
	 */
	private Vector sectorAllPartsVector = new Vector();
	/**
	 * 可见性 默认是可见
	 */
	private boolean isNeedVisible = true;
	/**
	 * 对称角度 默认是90
	 */
	private int symmetryAngle = 90;// 90是正上面

	/**
	 * 系数单位显示比例 默认为0.5
	 */
	private float stringKDunitRscale = 0.5f;
	/**
	 * 系数单位颜色 默认为黑色
	 */
	private Color stringKDunitColor = Color.black;
	/**
	 * 系数单位字体名字 默认为黑体
	 */
	private String stringKDunitFontName = "黑体";
	/**
	 * 系数单位字体大小 默认为20
	 */
	private int stringKDunitFontSize = 20;
	/**
	 * 系数单位字体类型 默认为加粗
	 */
	private int stringKDunitFontStyle = Font.BOLD;
	/**
	 * 系数单位 默认KeDong
	 */
	private String stringKDunit = "KeDong";
	/**
	 * 是否需要绘制系数单位 默认为需要
	 */
	private boolean isNeedPaintStringKDunit = true;
	/**
	 * 是否需要绘制KD值字符串 默认为需要
	 */
	private boolean isNeedPaintKD = true;
	/**
	 * 是否需要绘制指针 默认为需要 实时趋势中才需要
	 */
	private boolean isNeedPaintMeterPointer = true;
	/**
	 * 是否需要绘制中心小圆 默认需要
	 */
	private boolean isNeedPaintCircleCenterOval = true;
	/**
	 * 是否需要扇形外环边框 默认为需要
	 */
	private boolean isNeedPaintOutSectorBorder = true;
	/**
	 * 是否需要扇形内环边框 默认为需要
	 */
	private boolean isNeedPaintInSectorBorder = true;
	/**
	 * 扇形外边框宽度 默认 2
	 */
	private float sectorOutBorderWidth = 2f;
	/**
	 * 扇形内边框宽度 默认 2
	 */
	private float sectorInBorderWidth = 2f;
	/**
	 * 扇形外边框颜色 默认黑色
	 */
	private Color sectorOutBorderColor = Color.black;
	/**
	 * 扇形内边框颜色 默认黑色
	 */
	private Color sectorInBorderColor = Color.black;
	/**
	 * 中心小圆边框是否需要绘制 默认需要
	 */
	private boolean isNeedPaintCircleCenterOvalBorder = true;
	/**
	 * 中心小圆边框颜色 默认 黄色
	 */
	private Color circleCenterOvalBorderColor = Color.yellow;
	/**
	 * 中心小圆边框宽带 默认 2f
	 */
	private float circleCenterOvalBorderWidth = 2f;
	/**
	 * 中心小圆边框半径 默认 5
	 */
	private int circleCenterOvalBorderR = 5;
	
	/**
	 * 是否使用渐变色填充仪表
	 */
	private boolean isGradientFillSector = false;
	
	
	/**
	 * 指针移动填充色
	 */
	private boolean isPointMoveFillSector=false;
	
	
	/**
	 * 是否需要绘制最外层扇形边框，在外边框颜色未填充颜色时需要绘制
	 */
	private boolean isNeedPaintTopSectorBorder=false;
	/**
	 * 最外层扇形边框宽度
	 */
	private float sectorTopBorderWidth=2f;
	/**
	 * 最外层扇形边框颜色
	 */
	private Color sectorTopBorderColor=Color.black;
	/**
	 * 最外层扇形半径比例
	 */
	private float sectorTopRscale=0.9f;
	
	/**
	 * 
	 * 是否让KD值接收自定义标签值，为True时使用定义值
	 */
	private boolean isPaintKDLabel=false;
	
	/**
	 * 系数自定义标签
	 */
	private List<String> kdLabels;
	
	/**
	 * 是否绘制指针阴影
	 */
	private boolean isPaintPointerShadow = false;

	/**
	 * 扇形部分集合的备份
	 */
	private Vector sectorAllPartsVectorbak = new Vector();

	static {

		// 显示窗的访问工具
		POP.add(new CmdStyle(10));
		// The menu is built once for the class and shared by all instances.
		POP.addSeparator();
		POP.add(new CmdDelete());
		startrun=false;
	}

	/**
	 * 构造一个
	 * 
	 * @param x
	 *            起始x
	 * @param y
	 *            起始y
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	public ItemMeterView(int x, int y, int w, int h) {
		super(x, y, w, h);
		// setBounds runs update(), so r and the center are valid before the first paint. The parts
		// list then starts as one uncolored part covering min..max.
		setBounds(x, y, w, h);
		initSectorAllPartsVector();
	}

	/**
	 * 鼠标移动事件
	 */
	public void mouseMoved(MouseEvent k) {

	}

	/**
	 * 鼠标释放事件
	 */
	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * 鼠标事件移出事件
	 */
	public void mouseExited(MouseEvent k) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * 鼠标按下事件
	 */
	public void mousePressed(MouseEvent e) {

		// 右键弹出菜单
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {

			// Shows only when the modifiers equal exactly the right-button mask, so a right click
			// with Shift or Ctrl held does nothing. POP is static and shared by every dial.
			POP.show(_editor.getAwtComponent(), e.getX(), e.getY());
			
		}
	}

	/**
	 * 获得高度
	 * @return 高度
	 */
	public int getViewHeight() {
		return _h;
	}
	/**
	 * 获得宽度
	 * @return 宽度
	 */
	public int getViewWidth() {
		return _w;
	}

	/**
	 * 获得起始x
	 * 
	 * @return 起始x
	 */
	public int getViewX() {
		return _x;
	}

	/**
	 * 获得起始y
	 * 
	 * @return 起始y
	 */
	public int getViewY() {
		return _y;
	}

	/**
	 * 设置ItemMeter
	 * 
	 * @param dk
	 */
	public void setItemMeter(ItemMeter dk) {
		this.kkk = dk;
	}

	/**
	 * 增加表盘
	 * 
	 * @param dk
	 */
	public void add_add(ItemMeter dk) {
		sss.addElement(dk);
	}

	/**
	 * 删除表盘，同时删除图层中第一个ItemIdentity
	 */
	public void delete() {
		if (_layerItem != null) {
			_layerItem.delete(this);// 删除图形绘制单位
		}
		// After removing itself, this deletes only the first ItemIdentity found on the item layer.
		if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) {
			for (int a = 0; a < _editor.getLayerManager().getLayerItem()
					.getContent().size(); a++) {
				Item points = (Item) _editor.getLayerManager().getLayerItem()
						.getContent().get(a);
				if (points instanceof ItemIdentity) {
					points.delete();
					return;
				}
			}
		}
	}

	/**
	 * 平移窗体同时平移窗体内部的内容
	 */
	public void translate(int dx, int dy) {
		this.getBounds();
		// 移动窗体
		this._x += dx;
		this._y += dy;
		// 平移表盘
		ArrayList ressource = Globals.getEditor().getLayerManager()
				.getLayerItem().getContent();
		// Moves every ItemMeter on the editor's item layer, not only those added through add_add
		// or setItemMeter.
		for (int j = 0; j < ressource.size(); j++) {
			Item listener = (Item) ressource.get(j);
			if (listener instanceof ItemMeter) {
				listener.translate(dx, dy);
			}
		}
		// Recomputes the circle center from the moved _x and _y.
		this.update();
	}

	/**
	 * 设置窗体的开始x
	 * 
	 * @param x 窗体的开始x
	 */
	public void setStartX(int x) {
		this._x = x;
	}

	/**
	 * 获得窗体的开始x
	 * 
	 * @return 窗体的开始x
	 */
	public int getStartX() {
		return this._x;
	}

	/**
	 * 设置窗体的开始y
	 * 
	 * @param y 窗体的开始y
	 */
	public void setStartY(int y) {
		this._y = y;
	}

	/**
	 * 获得窗体的开始y
	 * 
	 * @return 窗体的开始y
	 */
	public int getStartY() {
		return this._y;
	}

	/**
	 * 设置窗体的宽度
	 * 
	 * @param w
	 *            窗体的宽度
	 */
	public void setWidth(int w) {
		this._w = w;
	}

	/**
	 * 获得窗体的宽度
	 * 
	 */
	public int getWidth() {
		return this._w;
	}

	/**
	 * 设置窗体的高度
	 */
	public void setHeight(int h) {
		this._h = h;
	}

	/**
	 * 获得窗体的高度
	 */
	public int getHeight() {
		return this._h;
	}



	/**
	 * 设置表盘表盘背景颜色
	 * 
	 * @param backgroundColor
	 *            颜色
	 */
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * 获得表盘表盘背景颜色
	 * 
	 * @return 颜色
	 */
	public Color getBackgroundColor() {
		return this.backgroundColor;
	}

	/**
	 * 设置是否需要绘制表盘表盘背景
	 * 
	 * @param isNeedPaintBackground
	 *            true 为需要 false 不需要
	 */
	public void setIsNeedPaintBackground(boolean isNeedPaintBackground) {
		this.isNeedPaintBackground = isNeedPaintBackground;
	}

	/**
	 * 获得是否需要绘制表盘表盘背景
	 */
	public boolean getIsNeedPaintBackground() {
		return this.isNeedPaintBackground;
	}

	/**
	 * 获得左上角的x
	 * 
	 * @return 左上角的x
	 */
	public int getLeftTopX() {
		return this.getStartX();
	}

	/**
	 * 获得左上角的y
	 * 
	 * @return 左上角的y
	 */
	public int getLeftTopY() {
		return this.getStartY();
	}

	/**
	 * 获得左中的x
	 * 
	 * @return 左中的x
	 */
	public int getLeftCenterX() {
		return this.getStartX();
	}

	/**
	 * 获得左中的y
	 * 
	 * @return 左中的y
	 */
	public int getLeftCenterY() {
		return this.getStartY() + this.getHeight() / 2;
	}

	/**
	 * 获得左底部的x
	 * 
	 * @return 左底部的x
	 */
	public int getLeftBottomX() {
		return this.getStartX();
	}

	/**
	 * 获得左底部的y
	 * 
	 * @return 左底部的y
	 */
	public int getLeftBottomY() {
		return this.getStartY() + this.getHeight();
	}


	/**
	 * 获得上部中点的x
	 *
	 */
	public int getMiddleTopX() {
		return this.getStartX() + _w / 2;
	}

	/**
	 * 获得上部中点的y
	 *
	 */
	public int getMiddleTopY() {
		return this.getStartY();
	}

	/**
	 * 获得中点的x
	 *
	 */
	public int getMiddleCenterX() {
		return this.getStartX() + _w / 2;
	}

	/**
	 * 获得中间点的y
	 *
	 */
	public int getMiddleCenterY() {
		return this.getStartY() + this.getHeight() / 2;
	}

	/**
	 * 获得直线底部中点的x
	 *
	 */
	public int getMiddleBottomX() {
		return this.getStartX() + _w / 2;
	}

	/**
	 * 获得底部中点的y
	 *
	 */
	public int getMiddleBottomY() {
		return this.getStartY() + this.getHeight();
	}

	/**
	 * 获得线右上点的x
	 * 
	 * @return 线右上点的x
	 */
	public int getRightTopX() {
		return this.getStartX() + this.getWidth();
	}

	/**
	 * 获得线右上点的y
	 * 
	 * @return 线右上点的y
	 */
	public int getRightTopY() {
		return this.getStartY();
	}

	/**
	 * 获得线右中点的x
	 * 
	 * @return 线右中点的x
	 */
	public int getRightCenterX() {
		return this.getStartX() + this.getWidth();
	}

	/**
	 * 获得线右中点的y
	 * 
	 * @return 线右中点的y
	 */
	public int getRightCenterY() {
		return this.getStartY() + this.getHeight() / 2;
	}

	/**
	 * 获得线右下点的x
	 * 
	 * @return 线右下点的x
	 */
	public int getRightBottomX() {
		return this.getStartX() + this.getWidth();
	}

	/**
	 * 获得线右下点的y
	 *
	 */
	public int getRightBottomY() {
		return this.getStartY() + this.getHeight();
	}

	/**
	 * 设置窗体顶部空白区域
	 */
	public void setBlankTop(int blankTop) {
		this.blankTop = blankTop;
	}

	/**
	 * 获得窗体顶部空白区域
	 * @return 窗体顶部空白区域
	 */
	public int getBlankTop() {
		return this.blankTop;
	}

	/**
	 * 设置窗体底部空白区域
	 */
	public void setBlankBottom(int blankBottom) {
		this.blankBottom = blankBottom;
	}
	/**
	 * 获得窗体底部空白区域
	 * @return 窗体底部空白区域
	 */
	public int getBlankBottom() {
		return this.blankBottom;
	}

	/**
	 * 设置窗体右部空白区域
	 */
	public void setBlankRight(int blankRight) {
		this.blankRight = blankRight;
	}
	/**
	 * 获得窗体右部空白区域
	 * @return 窗体右部空白区域
	 */
	public int getBlankRight() {
		return this.blankRight;
	}

	/**
	 * 设置窗体左部空白区域
	 */
	public void setBlankLeft(int blankLeft) {
		this.blankLeft = blankLeft;
	}
	/**
	 * 获得窗体左部空白区域
	 * @return 窗体左部空白区域
	 */
	public int getBlankLeft() {
		return this.blankLeft;
	}

	/**
	 * 获得去除空白区域后的宽度 减掉左右空白区域的宽度为前景绘图区域宽度
	 *
	 */
	public int getForegroundWidth() {
		// Example: 200 - 10 - 10 = 180. Nothing clamps this, so blanks larger than the size give a
		// negative width.
		return this.getWidth() - this.getBlankRight() - this.getBlankLeft();
	}

	/**
	 * 获得去除空白区域后的高度 减掉上下空白区域的高度为前景绘图区域高度
	 *
	 */
	public int getForegroundHeight() {
		return this.getHeight() - this.getBlankTop() - this.getBlankBottom();
	}

	/**
	 * 获得去除空白区域后的开始绘图区域X 此种XY为前景绘图区域的XY 起始点
	 * @return 前景绘图区域的绘图区起点X
	 */
	public int getForegroundStartX() {
		return this.getStartX() + this.getBlankLeft();
	}

	/**
	 * 获得去除空白区域后的开始绘图区域Y 此种XY为前景绘图区域的XY 起始点
	 * @return 前景绘图去的绘图区起点Y
	 */
	public int getForegroundStartY() {
		return this.getStartY() + this.getBlankTop();
	}

	/**
	 * 获得去除空白区域后的起点X 窗体的左上角
	 * @return 去除空白区域后的起点X 窗体的左上角
	 */
	public int getForegroundLeftTopX() {
		return getForegroundStartX();
	}

	/**
	 * 获得去除空白区域后的起点Y 窗体的左上角
	 * @return 去除空白区域后的起点Y 窗体的左上角
	 */
	public int getForegroundLeftTopY() {
		return getForegroundStartY();
	}

	/**
	 * 获得去除空白区域后的X 窗体的左中角
	 * @return 去除空白区域后的X 窗体的左中角
	 */
	public int getForegroundLeftCenterX() {
		return getForegroundStartX();
	}

	/**
	 * 获得去除空白区域后的Y 窗体的左中角
	 * @return 去除空白区域后的Y 窗体的左中角
	 */
	public int getForegroundLeftCenterY() {

		return getForegroundStartY() + getForegroundHeight() / 2;
	}

	/**
	 * 获得去除空白区域后的X 窗体的左下角
	 * @return 去除空白区域后的X 窗体的左下角
	 */
	public int getForegroundLeftBottomX() {
		return getForegroundStartX();
	}

	/**
	 * 获得去除空白区域后的Y 窗体的左下角
	 * @return 去除空白区域后的Y 窗体的左下角
	 */
	public int getForegroundLeftBottomY() {
		return getForegroundStartY() + getForegroundHeight();
	}


	/**
	 * 获得去除空白区域后的上线中角的X 窗体的去除空白区域后的上线中角的X
	 * @return 去除空白区域后的上线中角的X
	 */
	public int getForegroundMiddleTopX() {
		return getForegroundStartX() + getForegroundWidth() / 2;
	}

	/**
	 * 获得去除空白区域后的上线中角的Y 窗体的去除空白区域后的上线中角的Y
	 * @return 去除空白区域后的上线中角的Y
	 */
	public int getForegroundMiddleTopY() {
		return getForegroundStartY();
	}

	/**
	 * 获得去除空白区域后的中点角的X
	 * @return 去除空白区域后的中点角的X
	 */
	public int getForegroundMiddleCenterX() {

		return getForegroundStartX() + getForegroundWidth() / 2;
	}

	/**
	 * 获得去除空白区域后的中点角的Y 窗体的去除空白区域后的中点角的Y
	 * @return 去除空白区域后的中点角的Y
	 */
	public int getForegroundMiddleCenterY() {
		return getForegroundStartY() + getForegroundHeight() / 2;
	}

	/**
	 * 获得去除空白区域后的直线底部中点角的X 窗体的去除空白区域后的直线底部中点角的X
	 * @return 去除空白区域后的直线底部中点角的X
	 */
	public int getForegroundMiddleBottomX() {
		return getForegroundStartX() + getForegroundWidth() / 2;
	}

	/**
	 * 获得去除空白区域后的直线底部中点角的Y 窗体的去除空白区域后的直线底部中点角的Y
	 * @return 去除空白区域后的直线底部中点角的Y
	 */
	public int getForegroundMiddleBottomY() {
		return getForegroundStartY() + getForegroundHeight();
	}


	/**
	 * 获得去除空白区域后的右上角的X 窗体右上角
	 * @return 去除空白区域后的右上角的X 窗体右上角
	 */
	public int getForegroundRightTopX() {
		return getForegroundStartX() + getForegroundWidth();
	}

	/**
	 * 获得去除空白区域后的右上角的Y 窗体右上角
	 * @return 去除空白区域后的右上角的Y 窗体右上角
	 */
	public int getForegroundRightTopY() {
		return getForegroundStartY();
	}


	/**
	 * 获得去除空白区域后的右中角的X 窗体右中角
	 * @return 去除空白区域后的右中角的X 窗体右中角
	 */
	public int getForegroundRightCenterX() {
		return getForegroundStartX() + getForegroundWidth();
	}


	/**
	 * 获得去除空白区域后的右中角的Y 窗体右中角
	 * @return 去除空白区域后的右中角的Y 窗体右中角
	 */
	public int getForegroundRightCenterY() {
		return getForegroundStartY() + getForegroundHeight() / 2;
	}


	/**
	 * 获得去除空白区域后的右下角的X 窗体右下角
	 * @return 去除空白区域后的右下角的X 窗体右下角
	 */
	public int getForegroundRightBottomX() {
		return getForegroundStartX() + getForegroundWidth();
	}

	/**
	 * 获得去除空白区域后的右下角的Y 窗体右下角
	 * @return 去除空白区域后的右下角的Y 窗体右下角
	 */
	public int getForegroundRightBottomY() {
		return getForegroundStartY() + getForegroundHeight();
	}

	/**
	 * 绘制表盘表盘背景
	 * @param g Graphics2D实例
	 */
	public void paintBackground(Graphics2D g) {
		if (getIsNeedPaintBackground()) {
			g.setColor(getBackgroundColor());
			g.fillRect(this.getStartX(), this.getStartY(), this.getWidth(),
					this.getHeight());
		}
	}

	
	/**
	 * 是否绘制指针阴影
	 * @return 是/否
	 */
	public boolean isPaintPointerShadow() {
		return isPaintPointerShadow;
	}
	
	/**
	 * 设置是否绘制指针阴影
	 * @param isPaintPointerShadow 是/否
	 */
	public void setPaintPointerShadow(boolean isPaintPointerShadow) {
		this.isPaintPointerShadow = isPaintPointerShadow;
	}
	
	
	/**
	 * 是否指针移动填充
	 * @return 是/否
	 */
	public boolean isPointMoveFillSector() {
		return isPointMoveFillSector;
	}

	/**
	 * 指针移动填充
	 * @param isPointMoveFillSector
	 */
	public void setPointMoveFillSector(boolean isPointMoveFillSector) {
		this.isPointMoveFillSector = isPointMoveFillSector;
	}

	/**
	 * 是否已自定义标签显示
	 * @return true：标签，false：显示值
	 */
	public boolean isPaintKDLabel() {
		return isPaintKDLabel;
	}

	/**
	 * 设置是否已自定义标签显示
	 * @param isPaintKDLabel
	 */
	public void setPaintKDLabel(boolean isPaintKDLabel) {
		this.isPaintKDLabel = isPaintKDLabel;
	}

	
	/**
	 * 获取自定义标签，为空时创建
	 * @return 自定义标签
	 */
	public List<String> getKdLabels() {
		// Created on first access, so this getter never returns null. paintSectorKDValue reads the
		// field directly and skips labels while it is still null.
		if(kdLabels==null)
			kdLabels = new ArrayList<String>();
		return kdLabels;
	}

	/**
	 * 设置自定义标签
	 * @param kdLabels
	 */
	public void setKdLabels(List<String> kdLabels) {
		this.kdLabels = kdLabels;
	}

	/**
	 * 是否需要绘制最外层扇形边框
	 * @return 是/否
	 */
	public boolean isNeedPaintTopSectorBorder() {
		return isNeedPaintTopSectorBorder;
	}
	
	/**
	 * 设置是否需要绘制最外层扇形边框
	 * @param isNeedPaintTopSectorBorder 是/否
	 */
	public void setNeedPaintTopSectorBorder(boolean isNeedPaintTopSectorBorder) {
		this.isNeedPaintTopSectorBorder = isNeedPaintTopSectorBorder;
	}

	/**
	 * 获得最外层扇形边框宽度
	 * @return 最外层扇形边框宽度
	 */
	public float getSectorTopBorderWidth() {
		return sectorTopBorderWidth;
	}
	
	/**
	 * 设置最外层扇形边框宽度
	 * @param sectorTopBorderWidth 最外层扇形边框宽度
	 */
	public void setSectorTopBorderWidth(float sectorTopBorderWidth) {
		this.sectorTopBorderWidth = sectorTopBorderWidth;
	}
	
	/**
	 * 获得最外层扇形边框颜色
	 * @return 最外层扇形边框颜色
	 */
	public Color getSectorTopBorderColor() {
		return sectorTopBorderColor;
	}
	
	/**
	 * 设置最外层扇形边框颜色
	 * @param sectorTopBorderColor 最外层扇形边框颜色
	 */
	public void setSectorTopBorderColor(Color sectorTopBorderColor) {
		this.sectorTopBorderColor = sectorTopBorderColor;
	}
	
	/**
	 * 获得最外边扇形半径比例
	 * @return 最外边扇形半径比例
	 */
	public float getSectorTopRscale() {
		return sectorTopRscale;
	}
	
	/**
	 * 设置最外边扇形半径比例
	 * @param sectorTopRscale 最外边扇形半径比例
	 */
	public void setSectorTopRscale(float sectorTopRscale) {
		this.sectorTopRscale = sectorTopRscale;
	}
	
	/**
	 * 获得表盘上的指针 平移比例
	 * @return 表盘上的指针 平移比例
	 */
	public float getMeterPointerTransScale() {
		return meterPointerTransScale;
	}

	public void setMeterPointerTransScale(float meterPointerTransScale) {
		this.meterPointerTransScale = meterPointerTransScale;
	}

	/**
	 * 获得仪表中间圆轮廓半径
	 * @return 仪表中间圆轮廓半径
	 */
	public int getCircleCenterOvalBorderR() {
		return circleCenterOvalBorderR;
	}

	/**
	 * 设置仪表中间圆轮廓半径
	 * @param circleCenterOvalBorderR 仪表中间圆轮廓半径
	 */
	public void setCircleCenterOvalBorderR(int circleCenterOvalBorderR) {
		this.circleCenterOvalBorderR = circleCenterOvalBorderR;
	}

	/**
	 * 获得仪表中间圆轮廓宽度
	 * @return 仪表中间圆轮廓宽度
	 */
	public float getCircleCenterOvalBorderWidth() {
		return circleCenterOvalBorderWidth;
	}

	/**
	 * 设置仪表中间圆轮廓宽度
	 * @param circleCenterOvalBorderWidth 仪表中间圆轮廓宽度
	 */
	public void setCircleCenterOvalBorderWidth(float circleCenterOvalBorderWidth) {
		this.circleCenterOvalBorderWidth = circleCenterOvalBorderWidth;
	}

	/**
	 * 获得仪表中间圆轮廓颜色
	 * @return 仪表中间圆轮廓颜色
	 */
	public Color getCircleCenterOvalBorderColor() {
		return circleCenterOvalBorderColor;
	}

	/**
	 * 设置仪表中间圆轮廓颜色
	 * @param circleCenterOvalBorderColor 仪表中间圆轮廓颜色
	 */
	public void setCircleCenterOvalBorderColor(Color circleCenterOvalBorderColor) {
		this.circleCenterOvalBorderColor = circleCenterOvalBorderColor;
	}

	/**
	 * 获得是否需要绘制仪表中间圆轮廓
	 * @return 是/否
	 */
	public boolean getIsNeedPaintCircleCenterOvalBorder() {
		return isNeedPaintCircleCenterOvalBorder;
	}

	/**
	 * 设置是否需要绘制仪表中间圆轮廓
	 * @param isNeedPaintCircleCenterOvalBorder 是/否
	 */
	public void setIsNeedPaintCircleCenterOvalBorder(boolean isNeedPaintCircleCenterOvalBorder) {
		this.isNeedPaintCircleCenterOvalBorder = isNeedPaintCircleCenterOvalBorder;
	}

	/**
	 * 获得内环轮廓颜色
	 * @return 内环轮廓颜色
	 */
	public Color getSectorInBorderColor() {
		return sectorInBorderColor;
	}
	
	/**
	 * 设置内环轮廓颜色
	 * @param sectorInBorderColor 内环轮廓颜色
	 */
	public void setSectorInBorderColor(Color sectorInBorderColor) {
		this.sectorInBorderColor = sectorInBorderColor;
	}
	
	/**
	 * 获得外环轮廓颜色
	 * @return 外环轮廓颜色
	 */
	public Color getSectorOutBorderColor() {
		return sectorOutBorderColor;
	}

	/**
	 * 设置外环轮廓颜色
	 * @param sectorOutBorderColor 外环轮廓颜色
	 */
	public void setSectorOutBorderColor(Color sectorOutBorderColor) {
		this.sectorOutBorderColor = sectorOutBorderColor;
	}

	/**
	 * 获得内环轮廓宽度
	 * @return 内环轮廓宽度
	 */
	public float getSectorInBorderWidth() {
		return sectorInBorderWidth;
	}
	
	/**
	 * 设置内环轮廓宽度
	 * @param sectorInBorderWidth 内环轮廓宽度
	 */
	public void setSectorInBorderWidth(float sectorInBorderWidth) {
		this.sectorInBorderWidth = sectorInBorderWidth;
	}
	
	/**
	 * 获得外环轮廓宽度
	 * @return 外环轮廓宽度
	 */	
	public float getSectorOutBorderWidth() {
		return sectorOutBorderWidth;
	}
	
	/**
	 * 设置外环轮廓宽度
	 * @param sectorOutBorderWidth 外环轮廓宽度
	 */
	public void setSectorOutBorderWidth(float sectorOutBorderWidth) {
		this.sectorOutBorderWidth = sectorOutBorderWidth;
	}
	
	/**
	 * 获得是否需要绘制内环轮廓
	 * @return 是/否
	 */
	public boolean getIsNeedPaintInSectorBorder() {
		return isNeedPaintInSectorBorder;
	}
	
	/**
	 * 设置是否需要绘制内环轮廓
	 * @param isNeedPaintInSectorBorder 是/否
	 */
	public void setIsNeedPaintInSectorBorder(boolean isNeedPaintInSectorBorder) {
		this.isNeedPaintInSectorBorder = isNeedPaintInSectorBorder;
	}
	
	/**
	 * 获得是否需要绘制外环轮廓
	 * @return 是/否
	 */
	public boolean getIsNeedPaintOutSectorBorder() {
		return isNeedPaintOutSectorBorder;
	}
	
	/**
	 * 设置是否需要绘制外环轮廓
	 * @param isNeedPaintOutSectorBorder 是/否
	 */
	public void setIsNeedPaintOutSectorBorder(boolean isNeedPaintOutSectorBorder) {
		this.isNeedPaintOutSectorBorder = isNeedPaintOutSectorBorder;
	}
	
	/**
	 * 获得是否需要绘制圆心小圆
	 * @return 是/否
	 */
	public boolean getIsNeedPaintCircleCenterOval() {
		return isNeedPaintCircleCenterOval;
	}

	/**
	 * 设置是否需要绘制圆心小圆
	 * @param isNeedPaintCircleCenterOval 是/否
	 */
	public void setIsNeedPaintCircleCenterOval(boolean isNeedPaintCircleCenterOval) {
		this.isNeedPaintCircleCenterOval = isNeedPaintCircleCenterOval;
	}

	/**
	 * 获得是否需要绘制指针
	 * @return 是/否
	 */
	public boolean getIsNeedPaintMeterPointer() {
		return isNeedPaintMeterPointer;
	}

	/**
	 * 设置是否需要绘制指针
	 * @param isNeedPaintMeterPointer 是/否
	 */
	public void setIsNeedPaintMeterPointer(boolean isNeedPaintMeterPointer) {
		this.isNeedPaintMeterPointer = isNeedPaintMeterPointer;
	}

	/**
	 * 获得是否需要绘制系数值
	 * @return 是/否
	 */
	public boolean getIsNeedPaintKD() {
		return isNeedPaintKD;
	}

	/**
	 * 设置是否需要绘制系数值
	 * @param isNeedPaintKD 是/否
	 */
	public void setIsNeedPaintKD(boolean isNeedPaintKD) {
		this.isNeedPaintKD = isNeedPaintKD;
	}

	/**
	 * 获得是否需要绘制系数单位
	 * @return true 需要 false 不需要
	 */
	public boolean getIsNeedPaintStringKDunit() {
		return isNeedPaintStringKDunit;
	}

	
	/**
	 * 设置是否需要绘制系数单位
	 * @param isNeedPaintStringKDunit true:需要;false:不需要
	 */
	public void setIsNeedPaintStringKDunit(boolean isNeedPaintStringKDunit) {
		this.isNeedPaintStringKDunit = isNeedPaintStringKDunit;
	}

	/**
	 * 获得系数单位
	 * 
	 */
	public String getStringKDunit() {
		return stringKDunit;
	}

	/**
	 * 设置系数单位
	 * @param stringKDunit 系数单位
	 */
	public void setStringKDunit(String stringKDunit) {
		this.stringKDunit = stringKDunit;
	}

	/**
	 * 获得表盘绘制的StringKDunit 系数单位 字体
	 * @return 表盘绘制的StringKDunit 系数单位 字体
	 */
	public Font getStringKDunitFont() {
		return new Font(getStringKDunitFontName(), getStringKDunitFontStyle(),
				getStringKDunitFontSize());
	}

	/**
	 * 获得表盘绘制的StringKDUnint系数单位 字体 类型
	 * @return 表盘绘制的StringKDUnint系数单位 字体 类型
	 */
	public int getStringKDunitFontStyle() {
		return stringKDunitFontStyle;
	}

	/**
	 * 设置表盘绘制的StringKDUnint系数单位 字体 类型
	 */
	public void setStringKDunitFontStyle(int stringKDunitFontStyle) {
		this.stringKDunitFontStyle = stringKDunitFontStyle;
	}

	/**
	 * 获得表盘绘制的StringKDUnint系数单位 字体 大小
	 * @return 表盘绘制的StringKDUnint系数单位 字体 大小
	 */
	public int getStringKDunitFontSize() {
		return stringKDunitFontSize;
	}

	public void setStringKDunitFontSize(int stringKDunitFontSize) {
		this.stringKDunitFontSize = stringKDunitFontSize;
	}

	/**
	 * 获得表盘绘制的StringKDUnint系数单位 字体 字体名字
	 * @return 表盘绘制的StringKDUnint系数单位 字体 字体名字
	 */
	public String getStringKDunitFontName() {
		return stringKDunitFontName;
	}

	/**
	 * 设置表盘绘制的StringKDUnint系数单位 字体 字体名字
	 */
	public void setStringKDunitFontName(String stringKDunitFontName) {
		this.stringKDunitFontName = stringKDunitFontName;
	}

	/**
	 * 获得绘制的StringKDunit 系数单位 字符串的颜色
	 * @return 绘制的StringKDunit 系数单位 字符串的颜色
	 */
	public Color getStringKDunitColor() {
		return stringKDunitColor;
	}

	/**
	 * 设置绘制的StringKDunit 系数单位 字符串的颜色
	 */
	public void setStringKDunitColor(Color stringKDunitColor) {
		this.stringKDunitColor = stringKDunitColor;
	}

	/**
	 * 获得绘制的StringKDunit 系数单位 字符串圆心距离
	 * @return 获得绘制的StringKDunit 系数单位 字符串圆心距离
	 */
	public int getStringKDunitR() {
		return (int) (this.getSectorInR() * this.getStringKDunitRscale());
	}

	/**
	 * 获得绘制的StringKDunit 系数单位 字符串圆心距离 的比例 即 StringKDunitR= sectorInR*stringKDunitRscale
	 * @return 绘制的StringKDunit 系数单位 字符串圆心距离 的比例
	 */
	public float getStringKDunitRscale() {
		return this.stringKDunitRscale;
	}

	/**
	 * 设置绘制的StringKDunit 系数单位 字符串圆心距离 的比例 即 StringKDunitR= sectorInR*stringKDunitRscale
	 * 注 默认为0.5
	 */
	public void setStringKDunitRscale(float stringKDunitRscale) {
		this.stringKDunitRscale = stringKDunitRscale;
	}

	/**
	 * 获得仪表元素绘制的对称角度
	 * @return 仪表的对称角度
	 */
	public int getSymmetryAngle() {
		return this.symmetryAngle;
	}

	/**
	 * 设置仪表元素绘制的对称角度
	 * 
	 */
	public void setSymmetryAngle(int symmetryAngle) {
		this.symmetryAngle = symmetryAngle;
	}

	/**
	 * 获得仪表总的圆心角度
	 * @return 仪表总的圆心角度
	 */
	public int getRoundAngle() {
		return roundAngle;
	}

	/**
	 * 获得绘制的仪表元素 半圆的圆心角
	 * @return 绘制的仪表元素 半圆的圆心角
	 */
	public int getHalfRoundAngle() {
		return this.getRoundAngle() / 2;

	}

	/**
	 * 获得元素是否可见
	 * @return 元素是否可见
	 */
	public boolean getIsNeedVisible() {
		return this.isNeedVisible;
	}

	/**
	 * 设置元素是否可见
	 * @param isNeedVisible 元素是否可见
	 */
	public void setIsNeedVisible(boolean isNeedVisible) {
		this.isNeedVisible = isNeedVisible;
	}

	/**
	 * 获得表盘绘制的扇形部分的集合 以角度为基准 从上至下 从左至右
	 * @return 表盘绘制的扇形部分的集合
	 */
	public Vector getSectorAllPartsVector() {
		return this.sectorAllPartsVector;
	}

	/**
	 * 设置表盘绘制的扇形部分的集合 以角度为基准 从上至下 从左至右
	 * @param sectorAllPartsVector
	 *            表盘绘制的扇形部分的集合
	 */
	public void setSectorAllPartsVector(Vector sectorAllPartsVector) {
		this.sectorAllPartsVector = sectorAllPartsVector;
	}

	/**
	 * 获得是否需要填充扇形
	 * @return 是否需要填充扇形
	 */
	public boolean getIsNeedFillSector() {
		return this.isNeedFillSector;
	}

	/**
	 * 设置是否需要填充扇形
	 * @param isNeedFillSector 是否需要填充扇形
	 */
	public void setIsNeedFillSector(boolean isNeedFillSector) {
		this.isNeedFillSector = isNeedFillSector;
	}

	
	/**
	 * 是否使用渐变填充
	 * @return 是否使用渐变填充
	 */
	public boolean getIsGradientFillSector() {
		return isGradientFillSector;
	}

	/**
	 * 设置是否使用渐变填充
	 * @param isGradientFillSector 是否使用渐变填充
	 */
	public void setIsGradientFillSector(boolean isGradientFillSector) {
		this.isGradientFillSector = isGradientFillSector;
	}
	
	/**
	 * 获得当前系数在背景高度中的比例
	 * @return 当前系数在背景高度中的比例
	 */
	public float getCurrentValueStringHeightOfBackgroundHeightScale() {
		return currentValueStringHeightOfBackgroundHeightScale;
	}

	/**
	 * 设置当前系数在背景高度中的比例
	 * @param currentValueStringHeightOfBackgroundHeightScale 当前系数在背景高度中的比例
	 */
	public void setCurrentValueStringHeightOfBackgroundHeightScale(
			float currentValueStringHeightOfBackgroundHeightScale) {
		this.currentValueStringHeightOfBackgroundHeightScale = currentValueStringHeightOfBackgroundHeightScale;
	}


	/**
	 * 获得当前系数在背景宽度中的比例
	 * @return 当前系数在背景宽度中的比例
	 */
	public float getCurrentValueStringWidthOfBackgroundWidthScale() {
		return currentValueStringWidthOfBackgroundWidthScale;
	}

	/**
	 * 设置当前系数在背景宽度中的比例
	 * @param currentValueStringWidthOfBackgroundWidthScale 当前系数在背景宽度中的比例
	 */
	public void setCurrentValueStringWidthOfBackgroundWidthScale(
			float currentValueStringWidthOfBackgroundWidthScale) {
		this.currentValueStringWidthOfBackgroundWidthScale = currentValueStringWidthOfBackgroundWidthScale;
	}

	/**
	 * 是否绘制当前系数的背景边框
	 * @return 是否绘制当前系数的背景边框
	 */
	public boolean getIsNeedPaintCurrentValueBackgroundBorder() {
		return isNeedPaintCurrentValueBackgroundBorder;
	}

	/**
	 * 设置是否绘制当前系数的背景边框
	 * @param isNeedPaintCurrentValueBackgroundBorder 是否绘制当前系数的背景边框
	 */
	public void setIsNeedPaintCurrentValueBackgroundBorder(
			boolean isNeedPaintCurrentValueBackgroundBorder) {
		this.isNeedPaintCurrentValueBackgroundBorder = isNeedPaintCurrentValueBackgroundBorder;
	}

	/**
	 * 获得当前系数的边框宽度
	 * @return 当前系数的边框宽度
	 */
	public float getCurrentValueBackgroundBorderWidth() {
		return currentValueBackgroundBorderWidth;
	}

	/**
	 * 设置当前系数的边框宽度
	 * @param currentValueBackgroundBorderWidth 当前系数的边框宽度
	 */
	public void setCurrentValueBackgroundBorderWidth(
			float currentValueBackgroundBorderWidth) {
		this.currentValueBackgroundBorderWidth = currentValueBackgroundBorderWidth;
	}

	/**
	 * 获得当前系数的边框颜色
	 */
	public Color getCurrentValueBackgroundBorderColor() {
		return currentValueBackgroundBorderColor;

	}

	/**
	 * 设置当前系数的边框颜色
	 * @param currentValueBackgroundBorderColor 当前系数的边框颜色
	 */
	public void setCurrentValueBackgroundBorderColor(
			Color currentValueBackgroundBorderColor) {
		this.currentValueBackgroundBorderColor = currentValueBackgroundBorderColor;
	}

	/**
	 * 获得系数值与表盘的距离
	 * @return 系数值与表盘的距离
	 */
	public int getCurrentValuePaintDistance() {
		return currentValuePaintDistance;
	}

	/**
	 * 设置系数值与表盘的距离
	 * @param currentValuePaintDistance 系数值与表盘的距离
	 */
	public void setCurrentValuePaintDistance(int currentValuePaintDistance) {
		this.currentValuePaintDistance = currentValuePaintDistance;
	}

	/**
	 * 获得当前系数值的背景颜色
	 * @return 当前系数值的背景颜色
	 */
	public Color getCurrentValueBackgroundColor() {
		return currentValueBackgroundColor;
	}

	/**
	 * 设置当前系数值的背景颜色
	 * @param CurrentValueBackgroundColor 当前系数值的背景颜色
	 */
	public void setCurrentValueBackgroundColor(
			Color CurrentValueBackgroundColor) {
		this.currentValueBackgroundColor = CurrentValueBackgroundColor;
	}

	/**
	 * 获得是否绘制系数背景颜色
	 * @return 是否绘制系数背景颜色
	 */
	public boolean getIsNeedPaintCurrentValueBackground() {
		return isNeedPaintCurrentValueBackground;
	}

	/**
	 * 设置是否绘制系数背景颜色
	 * @param isNeedPaintCurrentValueBackground 是否绘制系数背景颜色
	 */
	public void setIsNeedPaintCurrentValueBackground(
			boolean isNeedPaintCurrentValueBackground) {
		this.isNeedPaintCurrentValueBackground = isNeedPaintCurrentValueBackground;
	}

	/**
	 * 获得当前系数显示的精确度
	 * @return 当前系数显示的精确度
	 */
	public int getCurrentValueShowPrecision() {
		return currentValueShowPrecision;
	}

	/**
	 * 设置当前系数显示的精确度
	 * @param currentValueShowPrecision 当前系数显示的精确度
	 */
	public void setCurrentValueShowPrecision(int currentValueShowPrecision) {
		this.currentValueShowPrecision = currentValueShowPrecision;
	}

	/**
	 * 获得当前系数显示的字体
	 * @return 当前系数显示的字体
	 */
	public Font getCurrentValueFont() {
		return new Font(getCurrentValueFontName(), getCurrentValueFontStyle(),
				getCurrentValueFontSize());
	}

	/**
	 * 获得当前系数显示的 字体类型
	 * @return 当前系数显示的 字体类型
	 */
	public int getCurrentValueFontStyle() {
		return currentValueFontStyle;
	}

	/**
	 * 设置当前系数显示的 字体类型
	 * @param currentValueFontStyle 当前系数显示的 字体类型
	 */
	public void setCurrentValueFontStyle(int currentValueFontStyle) {
		this.currentValueFontStyle = currentValueFontStyle;
	}

	/**
	 * 设置当前系数显示的字体颜色
	 * @param currentValueFontColor 当前系数显示的字体颜色
	 */
	public void setCurrentValueFontColor(Color currentValueFontColor) {
		this.currentValueFontColor = currentValueFontColor;
	}

	/**
	 * 获得当前系数显示的字体颜色
	 * @return 当前系数显示的字体颜色
	 */
	public Color getCurrentValueFontColor() {
		return this.currentValueFontColor;
	}

	/**
	 * 设置当前系数显示的字体大小
	 * @param currentValueFontSize 当前系数显示的字体大小
	 */
	public void setCurrentValueFontSize(int currentValueFontSize) {
		this.currentValueFontSize = currentValueFontSize;
	}

	/**
	 * 获得当前系数显示的字体大小
	 * @return 当前系数显示的字体大小
	 */
	public int getCurrentValueFontSize() {
		return currentValueFontSize;
	}

	/**
	 * 设置当前系数显示的字体名字
	 * @param currentValueFontName
	 */
	public void setCurrentValueFontName(String currentValueFontName) {
		this.currentValueFontName = currentValueFontName;
	}

	/**
	 * 获得当前系数显示的字体名字
	 * @return 当前系数显示的字体名字
	 */
	public String getCurrentValueFontName() {
		return this.currentValueFontName;
	}

	/**
	 * 设置当前数值是否显示
	 * 
	 */
	public void setIsNeedPaintCurrentValue(boolean isNeedPaintCurrentValue) {
		this.isNeedPaintCurrentValue = isNeedPaintCurrentValue;
	}

	/**
	 * 获得当前系数值是否显示
	 * @return 当前系数值是否显示
	 */
	public boolean getIsNeedPaintCurrentValue() {
		return this.isNeedPaintCurrentValue;
	}

	/**
	 * 获得当前显示的系数数值
	 * @return 当前显示的系数数值
	 */
	public double getCurrentShowValue() {
		return currentShowValue;
	}

	/**
	 * 设置已经累计的历史数据的个数 注：此个数采用自增方式算
	 * @param historyDataCount 已经累计的历史数据的个数
	 */
	public void setHistoryDataCount(int historyDataCount) {
		this.historyDataCount = historyDataCount;
	}

	/**
	 * 获得已经累计的历史数据的个数 注：此个数采用自增方式算
	 * @return 已经累计的历史数据的个数
	 */
	public int getHistoryDataCount() {
		return this.historyDataCount;
	}

	/**
	 * 设置已经累计的历史数据的总和
	 * @param historyValueSum 已经累计的历史数据的总和
	 */
	public void setHistoryValueSum(double historyValueSum) {
		this.historyValueSum = historyValueSum;
	}

	/**
	 * 获得已经累计的历史数据的总和
	 * @return 已经累计的历史数据的总和
	 */
	public double getHistoryValueSum() {
		return this.historyValueSum;
	}

	/**
	 * 设置已经累计的历史数据的平均数
	 * @param historyAverageValue 已经累计的历史数据的平均数
	 */
	public void setHistoryAverageValue(double historyAverageValue) {
		this.historyAverageValue = historyAverageValue;
	}

	/**
	 * 获得已经累计的历史数据的平均数
	 * @return 已经累计的历史数据的平均数
	 */
	public double getHistoryAverageValue() {
		return this.historyAverageValue;
	}

	/**
	 * 设置已经累计的历史数据的最大值
	 * @param historyMaxValue 已经累计的历史数据的最大值
	 */
	public void setHistoryMaxValue(double historyMaxValue) {
		this.historyMaxValue = historyMaxValue;
	}

	/**
	 * 获得已经累计的历史数据的最大值
	 * @return 已经累计的历史数据的最大值
	 */
	public double getHistoryMaxValue() {
		return this.historyMaxValue;
	}

	/**
	 * 设置已经累计的历史数据的最小值
	 * @param historyMinValue 已经累计的历史数据的最小值
	 */
	public void setHistoryMinValue(double historyMinValue) {
		this.historyMinValue = historyMinValue;
	}

	/**
	 * 获得已经累计的历史数据的最小值
	 * @return 已经累计的历史数据的最小值
	 */
	public double getHistoryMinValue() {
		return this.historyMinValue;
	}

	/**
	 * 设置表盘绘制的指针宽度
	 * @param meterPointerWidth 表盘绘制的指针宽度
	 */
	public void setMeterPointerWidth(float meterPointerWidth) {
		this.meterPointerWidth = meterPointerWidth;
	}

	/**
	 * 获得表盘绘制的指针宽度
	 * @return 表盘绘制的指针宽度
	 */
	public float getMeterPointerWidth() {
		return meterPointerWidth;
	}

	/**
	 * 获得ItemMeter指针的半径
	 * @return ItemMeter指针的半径
	 */
	public int getMeterPointR() {
		return (int) (this.getMeterPointerRscale() * this.r);
	}

	/**
	 * 获得ItemMeter指针的平移半径
	 * @return ItemMeter指针的平移半径
	 */
	public int getMeterPointTrans() {
		return (int) (this.getMeterPointerTransScale() * this.r);
	}
	
	/**
	 * 设置表盘绘制的指针相对于总线的比例 0-1之间
	 * @param meterPointerRscale 表盘绘制的指针相对于总线的比例
	 * 
	 */
	public void setMeterPointerRscale(float meterPointerRscale) {
		this.meterPointerRscale = meterPointerRscale;
	}

	/**
	 * 获得表盘绘制的指针相对于总线的比例
	 * @return 表盘绘制的指针相对于总线的比例
	 */
	public float getMeterPointerRscale() {
		return meterPointerRscale;
	}

	/**
	 * 设置仪表系数指针 颜色
	 * @param meterPointerColor 颜色
	 */
	public void setMeterPointerColor(Color meterPointerColor) {
		this.meterPointerColor = meterPointerColor;
	}

	/**
	 * 获得仪表系数指针 颜色
	 * @return 仪表系数指针 颜色
	 */
	public Color getMeterPointerColor() {
		return meterPointerColor;
	}

	/**
	 * 设置 分几份圆弧
	 * @param sectorParts 刻度分几格, 默认 6
	 */
	public void setSectorParts(int sectorParts) {
		this.sectorParts = sectorParts;
	}

	/**
	 * 获得 分几份圆弧
	 * @return 刻度分几格, 默认 6
	 */
	public int getSectorParts() {
		return sectorParts;
	}

	/**
	 * 设置是否需要绘制外环分割线
	 * @param isNeedPaintOutSepLine 是否需要绘制外环分割线
	 */
	public void setIsNeedPaintOutSepLine(boolean isNeedPaintOutSepLine) {
		this.isNeedPaintOutSepLine = isNeedPaintOutSepLine;
	}

	/**
	 * 获得是否需要绘制外环分割线
	 * @return 是否需要绘制外环分割线
	 */
	public boolean getIsNeedPaintOutSepLine() {
		return isNeedPaintOutSepLine;
	}

	/**
	 * 设置是否需要绘制内层分割线
	 * @param isNeedPaintInSepLine 是否需要绘制内层分割线
	 */
	public void setIsNeedPaintInSepLine(boolean isNeedPaintInSepLine) {
		this.isNeedPaintInSepLine = isNeedPaintInSepLine;
	}

	/**
	 * 获得是否需要绘制内层分割线
	 * @return 是否需要绘制内层分割线
	 */
	public boolean getIsNeedPaintInSepLine() {
		return isNeedPaintInSepLine;
	}

	/**
	 * 设置内环分割线的宽度
	 * @param inSepLineWidth 内环分割线的宽度
	 */
	public void setInSepLineWidth(float inSepLineWidth) {
		this.inSepLineWidth = inSepLineWidth;
	}

	/**
	 * 获得内环分割线的宽度
	 * @return 内环分割线的宽度
	 */
	public float getInSepLineWidth() {
		return inSepLineWidth;
	}

	/**
	 * 设置外环分割线的宽度
	 * @param outSepLineWidth 外环分割线的宽度
	 */
	public void setOutSepLineWidth(float outSepLineWidth) {
		this.outSepLineWidth = outSepLineWidth;
	}

	/**
	 * 获得外环分割线的宽度
	 * @return 外环分割线的宽度
	 */
	public float getOutSepLineWidth() {
		return outSepLineWidth;
	}

	/**
	 * 设置内环分割线的颜色
	 * @param inSepLineColor 内环分割线的颜色
	 */
	public void setInSepLineColor(Color inSepLineColor) {
		this.inSepLineColor = inSepLineColor;
	}

	/**
	 * 获得内环分割线的颜色
	 * @return 内环分割线的颜色
	 */
	public Color getInSepLineColor() {
		return inSepLineColor;
	}

	/**
	 * 设置外环分割线的颜色
	 * @param outSepLineColor 外环分割线的颜色
	 */
	public void setOutSepLineColor(Color outSepLineColor) {
		this.outSepLineColor = outSepLineColor;
	}

	/**
	 * 获得外环分割线的颜色
	 * @return 外环分割线的颜色
	 */
	public Color getOutSepLineColor() {
		return this.outSepLineColor;
	}

	/**
	 * 设置KD字体的颜色
	 * @param c KD字体的颜色
	 */
	public void setKDFontColor(Color c) {
		KDFontColor = c;
	}

	/**
	 * 获得KD字体的颜色
	 * @return KD字体的颜色
	 */
	public Color getKDFontColor() {
		return KDFontColor;
	}

	/**
	 * 获得外环分割线的长度 即 r*outSepLineRscale
	 */
	public int getOutSepLineR() {
		return (int) (this.r * this.getOutSepLineRscale());
	}

	/**
	 * 设置外环分割线长度 的比例 此值在0-1之间
	 * @param outSepLineRscale 外环分割线长度 的比例 此值在0-1之间
	 */
	public void setOutSepLineRscale(float outSepLineRscale) {
		this.outSepLineRscale = outSepLineRscale;
	}

	/**
	 * 获得外环分割线长度 的比例 此值在0-1之间
	 * @return 外环分割线长度 的比例 此值在0-1之间
	 */
	public float getOutSepLineRscale() {
		return this.outSepLineRscale;
	}

	/**
	 * 设置仪表数据的有效数字,即保留几位小数 默认为1
	 * @param precision 仪表真实数据精度
	 */
	public void setPrecision(int precision) {
		// Negative precision becomes 0 decimal places.
		this.precision = precision > 0 ? precision : 0;
	}

	/**
	 * 获得仪表真实数据精度
	 * @return 仪表真实数据精度
	 */
	public int getPrecision() {
		return precision;
	}

	/**
	 * 获得画系数的字体 KDFont
	 * @return 画系数的字体 KDFont
	 */
	public Font getKDFont() {
		return new Font(getKDFontName(), getKDFontStyle(), getKDFontSize());
	}

	/**
	 * 设置系数与圆心距离的比例 KD_R = r*KDRscale
	 * @param KDRscale 系数与圆心距离的比例
	 */
	public void setKDRscale(float KDRscale) {
		this.KDRscale = KDRscale;
	}

	/**
	 * 获得系数与圆心距离的比例 KD_R = r*KDRscale
	 * @return 系数与圆心距离的比例
	 */
	public float getKDRscale() {
		return KDRscale;
	}

	/**
	 * 获得系数与圆心距离 大小 KD_R=r*getKDRscale
	 * @return 系数与圆心距离 大小
	 */
	public int getKDR() {
		// With the default scale 1.0, labels sit at r, outside the outer ring at 0.8r and its
		// ticks.
		return (int) (this.r * this.getKDRscale());
	}

	/**
	 * 设置KD字体类型
	 * @param KDFontStyle KD字体类型
	 */
	public void setKDFontStyle(int KDFontStyle) {
		this.KDFontStyle = KDFontStyle;
	}

	/**
	 * 获得KD字体类型
	 * @return KD字体类型
	 */
	public int getKDFontStyle() {
		return KDFontStyle;
	}

	/**
	 * 设置KD字体大小
	 * @param size KD字体大小
	 */
	public void setKDFontSize(int size) {
		this.KDFontSize = size;
	}

	/**
	 * 获得KD字体大小
	 * @return KD字体大小
	 */
	public int getKDFontSize() {
		return KDFontSize;
	}

	/**
	 * 设置KD字体名字
	 * @param KDFontName KD字体名字
	 */
	public void setKDFontName(String KDFontName) {
		this.KDFontName = KDFontName;
	}

	/**
	 * 获得KD字体名字
	 * @return KD字体名字
	 */
	public String getKDFontName() {
		return KDFontName;
	}

	/**
	 * 设置仪表系数最小值
	 * @param minKDvalue 仪表系数最小值
	 */
	public void setMinKDvalue(double minKDvalue) {
		// Changing either bound refits the parts list at once.
		this.minKDvalue = minKDvalue;
		this.updateSectorAllPartsVector();
	}

	/**
	 * 获得仪表系数最小值
	 */
	public double getMinKDvalue() {
		return minKDvalue;
	}

	/**
	 * 设置仪表系数最大值
	 * @param maxKDvalue 仪表系数最大值
	 */
	public void setMaxKDvalue(double maxKDvalue) {
		this.maxKDvalue = maxKDvalue;
		this.updateSectorAllPartsVector();
	}

	/**
	 * 获得仪表系数最大值
	 */
	public double getMaxKDvalue() {
		return maxKDvalue;
	}

	/**
	 * 采用高质量显示与否的标记 默认设置为true
	 * @param isHighQuality 采用高质量显示与否的标记
	 */
	public void setIsHighQuality(boolean isHighQuality) {
		this.isHighQuality = isHighQuality;
	}

	/**
	 * 获得采用高质量显示与否的标记
	 * @return 采用高质量显示与否的标记
	 */
	public boolean getIsHighQuality() {
		return isHighQuality;
	}

	/**
	 * 设置仪表绘制外环圆半径比例
	 * @param sectorOutRscale 仪表绘制在外环圆半径比例
	 */
	public void setSectorOutRscale(float sectorOutRscale) {
		this.sectorOutRscale = sectorOutRscale;
	}

	/**
	 * 获得仪表绘制外环圆半径比例
	 * @return 仪表绘制外环圆半径比例
	 */
	public float getSectorOutRscale() {
		return this.sectorOutRscale;
	}

	/**
	 * 设置仪表绘制内环圆半径比例
	 * @param sectorInRscale 仪表绘制在内环圆半径比例
	 */
	public void setSectorInRscale(float sectorInRscale) {
		this.sectorInRscale = sectorInRscale;
	}
	
	/**
	 * 最外层扇形半径
	 * @return 最外层扇形半径
	 */
	public int getSectorTopR(){
		return (int)(this.r*this.getSectorTopRscale());
	}

	/**
	 * 仪表绘制外环圆半径
	 * @return 仪表绘制外环圆半径
	 */
	public int getSectorOutR() {
		// Ring, tick, label and pointer radii are all fractions of r, so they follow update().
		// With r 100 and the defaults: rings 80 and 65, top ring 90, labels 100, pointer 80.
		return (int) (this.r * this.getSectorOutRscale());
	}

	/**
	 * 获得仪表绘制内环圆半径
	 * @return 仪表绘制内环圆半径
	 */
	public int getSectorInR() {
		return (int) (this.r * this.getSectorInRscale());
	}

	/**
	 * 获得仪表绘制内环圆半径比例
	 * @return 仪表绘制内环圆半径比例
	 */
	public float getSectorInRscale() {
		return this.sectorInRscale;
	}

	/**
	 * 设置中心小圆背景色
	 * @param circleCenterOvalColor 中心小圆背景色
	 */
	public void setCircleCenterOvalColor(Color circleCenterOvalColor) {
		this.circleCenterOvalColor = circleCenterOvalColor;
	}

	/**
	 * 获得中心小圆背景色
	 * @return 中心小圆背景色
	 */
	public Color getCircleCenterOvalColor() {
		return circleCenterOvalColor;
	}

	/**
	 * 设置圆心的角度 采用绝对值进行取模运算 精度为1度
	 * @param value 圆心的角度
	 */
	public void setAngle(int value) {
		// Negative angles are taken by absolute value and wrapped into 0..359, and 0 becomes a
		// full circle. Examples: -90 gives 90, 370 gives 10, 720 gives 360. This does not call
		// update(), so call update() afterwards to move r and the center.
		this.angle = Math.abs(value) % (this.getRoundAngle());
		this.angle = this.angle == 0 ? this.getRoundAngle() : this.angle;
	}

	/**
	 * 获得圆心的角度
	 * @return 圆心的角度
	 */
	public int getAngle() {
		return angle;
	}

	/**
	 * 设置圆心的X
	 * @param circleCenterX 圆心的X
	 */
	public void setCircleCenterX(int circleCenterX) {
		this.circleCenterX = circleCenterX;
	}

	/**
	 * 获得圆心的X
	 * @return 圆心的X
	 */
	public int getCircleCenterX() {
		return this.circleCenterX;
	}

	/**
	 * 设置圆心的Y
	 * @param circleCenterY 圆心的Y
	 */
	public void setCircleCenterY(int circleCenterY) {
		this.circleCenterY = circleCenterY;
	}

	/**
	 * 获得圆心的Y
	 * @return 圆心的Y
	 */
	public int getCircleCenterY() {
		return this.circleCenterY;
	}

	/**
	 * 设置中心小圆的半径
	 * @param circleCenterR 中心小圆的半径
	 */
	public void setCircleCenterR(int circleCenterR) {
		this.circleCenterR = circleCenterR;
	}

	/**
	 * 获得中心小圆的半径
	 * @return 中心小圆的半径
	 */
	public int getCircleCenterR() {
		return this.circleCenterR;
	}

	/**
	 * 获得扇形起始角度，按circleCenterPoint为0 ，0 的坐标点
	 *
	 */
	public int getSectorStartAngle() {
		// With the default symmetry 90 and sweep 180, the arc starts at 0 degrees (three o'clock)
		// and runs counterclockwise to 180. Angles follow the drawArc convention, with y pointing
		// up.
		int sectorStartAngle = getSymmetryAngle() - this.getAngle() / 2;

		return sectorStartAngle;

	}

	/**
	 * 初始化扇形绘制单位的Vector 默认是一个Vector
	 */
	private void initSectorAllPartsVector() {
		Vector sector = this.getTheVectorByParam(this.getMinKDvalue(),
				this.getMaxKDvalue(), null);
		this.getSectorAllPartsVector().add(sector);
	}

	/**
	 * 计算r
	 */
	private void calculateR() {
		// 首先计算高度在决定宽度，r的值
		// 在角度Angle一定的情况下，由高度算出半径
		if (this.angle > this.getHalfRoundAngle()) {
			// A sweep over 180 reaches below the center by r*sin((angle-180)/2), so the height
			// must hold r plus that part. Integer division halves the excess, so 240 and 241 both
			// use 30 degrees. Height 200 with a sweep of 240 gives r = 200/1.5 = 133.
			r = (int) (getForegroundHeight() / (1.0 + Math.abs(Arithmetic
					.sin((this.angle - this.getHalfRoundAngle()) / 2))));
		} else {
			// A sweep of 180 or less lies entirely above the center, so the whole foreground
			// height can be the radius.
			r = getForegroundHeight();
		}
		// The full circle width 2r must fit the foreground width. This clamp can leave vertical
		// slack, which calculateCircleCenterPoint splits evenly above and below.
		if (r * 2 > getForegroundWidth()) {
			r = getForegroundWidth() / 2;
		}
	}

	/**
	 * 计算中心点 此点必须在角度和R之后计算
	 */
	private void calculateCircleCenterPoint() {
		// Must run after calculateR, since the center depends on r. For a sweep of 180 or less,
		// the r-tall half disc is centered vertically. Example: height 200 and width 200 give r
		// 100, so the center sits 50 above the bottom.
		if (this.angle > this.getHalfRoundAngle()) {
			// >180度
			// 圆心X =比例
			this.setCircleCenterX(this.getForegroundMiddleBottomX());
			// t is the total drawn height: r above the center plus the part below it. Example:
			// height 200 from y 0, r 133, t 199 gives center y = 100 - (99 - 133) = 134, so the
			// dial spans y 1..200.
			int t = (int) (r * (1.0 + Math.abs(Arithmetic
					.sin((this.angle - this.getHalfRoundAngle()) / 2))));
			// 圆心Y =比例
			this.setCircleCenterY(this.getForegroundMiddleCenterY()
					- (t / 2 - this.r));
		} else {
			// <=180度
			// 圆心X =
			this.setCircleCenterX(this.getForegroundMiddleBottomX());
			// 圆心Y =
			this.setCircleCenterY(this.getForegroundMiddleBottomY()
					- (this.getForegroundHeight() - this.r) / 2);
		}
	}

	/**
	 * 获得扇形底部中点的x
	 * @return 扇形底部中点的x
	 */
	private int getSectorBottomMiddleX() {
		return this.getForegroundMiddleBottomX();
	}

	/**
	 * 获得扇形底部中点的y
	 * @return 扇形底部中点的y
	 */
	private int getSectorBottomMiddleY() {
		int y = 0;
		if (this.angle > this.getHalfRoundAngle()) {
			// For sweeps over 180, the lowest arc point lies below the center. The current value
			// box is placed from this point.
			y = (int) (this.getCircleCenterY() + Math.abs(this.r
					* Arithmetic.sin((this.angle - this.getHalfRoundAngle()) / 2)));
		} else {
			y = this.getCircleCenterY();
		}
		return y;
	}

	/**
	 * 重置历史数据
	 */
	public void reset() {
		// Clearing the count to 0 makes the next value seed max and min again.
		this.setHistoryDataCount(0);
		this.setHistoryValueSum(0);
		this.setHistoryAverageValue(0);
		this.setHistoryMaxValue(0);
		this.setHistoryMinValue(0);
	}

	/**
	 * 计算Item中的各个数据: HistoryDataCount HistoryValueSum
	 * HistoryAverageValue HistoryMaxValue HistoryMinValue
	 * 
	 * @param currentShowValue 当前数据
	 */
	private void computerData(double currentShowValue) {
		this.setHistoryDataCount(this.getHistoryDataCount() + 1);// dataCount++
		this.setHistoryValueSum(this.getHistoryValueSum() + currentShowValue);// 累加.
		this.setHistoryAverageValue(this.getHistoryValueSum()
				/ this.getHistoryDataCount());// 平均值
		// 初次
		if (this.getHistoryDataCount() == 1) {
			// History max and min start at 0, so the first sample overwrites both. Otherwise
			// all-positive data would keep a minimum of 0.
			this.setHistoryMaxValue(currentShowValue);
			this.setHistoryMinValue(currentShowValue);
		}

		// 最大
		if (currentShowValue > this.getHistoryMaxValue()) {
			this.setHistoryMaxValue(currentShowValue);
		}

		// 最小
		if (currentShowValue < this.getHistoryMinValue()) {
			this.setHistoryMinValue(currentShowValue);
		}
	}

	/**
	 * 设置当前显示值并累计历史数据，开启扫描效果时启动扫描
	 * 
	 */
	public void setCurrentShowValue(double currentShowValue) {
		// 累加数据
		this.computerData(currentShowValue);
		this.currentShowValue = currentShowValue;
		
		// isScanNow keeps a second timer from starting while a sweep runs. The sweep's own calls
		// back into this method see the flag set and do not start another sweep.
		if(isScanNow==false && isScanEffect == true){
			this.runScan();
		}
		
	}

	/**
	 * 更新 r circleCenterPoint
	 * 
	 */
	public void update() {
		// 先计算高度在决定宽度，决定r
		calculateR();
		// 计算圆心
		calculateCircleCenterPoint();
	}

	/**
	 * 按最大值最小值更新扇形绘制单位的Vector
	 * 
	 */
	private void updateSectorAllPartsVector() {
		// Keeps the parts list covering exactly min..max after either bound changes. Each part is
		// [start string, end string, Color or null]. Parts are taken as ordered: only the first
		// start and the last end are compared with the range.
		double fiercelyMinKD = this.getMinKDvalue();
		double fiercelyMaxKD = this.getMaxKDvalue();
		Vector source = this.getSectorAllPartsVector();
		Vector intersection = getKDAreaAndVectorAreaIntersection();
		// No overlap, or an empty list: replace everything with one uncolored part min..max.
		if (intersection == null) {
			source.clear();
			Vector sector = new Vector();
			sector.add(String.valueOf(fiercelyMinKD));
			sector.add(String.valueOf(fiercelyMaxKD));
			sector.add(null);// 背景色
			source.add(sector);
		} else {
			double mn = Double.parseDouble((String) intersection.get(0));
			double mx = Double.parseDouble((String) intersection.get(1));
			// 去除超过最大值和最小值的区域
			for (int a = 0; a < source.size(); a++) {
				Vector or = (Vector) source.get(a);
				double s = Double.parseDouble((String) or.get(0));
				double e = Double.parseDouble((String) or.get(1));
				Color c = (Color) or.get(2);
				// Parts wholly outside the range are dropped. A part that only touches a bound
				// with its end also counts as outside.
				if (e <= fiercelyMinKD || s >= fiercelyMaxKD) {
					source.remove(a);
					a--;// 让下一个元素替换掉原来的那个元素的位置，以便被检查到
				}
			}
			Vector or = (Vector) source.get(0);
			double fStart = Double.parseDouble((String) or.get(0));
			Vector onr = (Vector) source.get(source.size() - 1);
			double lEnd = Double.parseDouble((String) onr.get(1));
			// The first part is clipped to the new minimum and keeps its color. If it starts above
			// the minimum, an uncolored part fills the gap instead.
			if (fStart < fiercelyMinKD) {
				replaceVector(source, 0, fiercelyMinKD, Double
						.parseDouble((String) or.get(1)), (Color) or.get(2));
			}
			if (fStart > fiercelyMinKD) {
				Vector f = getTheVectorByParam(fiercelyMinKD, fStart, null);
				source.add(0, f);
			}
			// The last part is clipped or padded the same way. Example: parts -100..0 red and
			// 0..100 green. Setting max to 50 clips green to 0..50; setting max to 150 appends an
			// uncolored 100..150.
			if (lEnd > fiercelyMaxKD) {
				replaceVector(source, source.size() - 1, Double
						.parseDouble((String) onr.get(0)), fiercelyMaxKD,
						(Color) onr.get(2));
			}
			if (lEnd < fiercelyMaxKD) {
				Vector f = getTheVectorByParam(lEnd, fiercelyMaxKD, null);
				source.add(f);
			}
		}
	}

	/**
	 * 求仪表最大值最小值范围与数据区域的交集，不相交时返回null
	 * 
	 */
	private Vector getKDAreaAndVectorAreaIntersection() {
		Vector result = new Vector();
		double fiercelyMinKD = this.getMinKDvalue();
		double fiercelyMaxKD = this.getMaxKDvalue();
		Vector source = this.getSectorAllPartsVector();
		if (source.isEmpty()) {
			return null;
		}
		Vector first = (Vector) source.get(0);
		Vector last = (Vector) source.get(source.size() - 1);
		double fs = Double.parseDouble((String) first.get(0));
		double se = Double.parseDouble((String) last.get(1));
		// 区域不重叠
		if (se <= fiercelyMinKD || fs >= fiercelyMaxKD) {
			return null;
		}
		// 区域重叠
		double mn = fiercelyMinKD >= fs ? fiercelyMinKD : fs;
		double mx = fiercelyMaxKD <= se ? fiercelyMaxKD : se;
		result.add(String.valueOf(mn));
		result.add(String.valueOf(mx));
		return result;
	}

	/**
	 * 根据传入的值获得一个Vector
	 * 
	 */
	private Vector getTheVectorByParam(double start, double end, Color c) {
		// Bounds are stored with String.valueOf and read back with Double.parseDouble everywhere.
		// Parts built elsewhere must use the same format.
		Vector r = new Vector();
		r.add(String.valueOf(start));
		r.add(String.valueOf(end));
		r.add(c);
		return r;
	}

	/**
	 * 替换Vector
	 * 
	 */
	private void replaceVector(Vector or, int pos, double start, double end,
			Color c) {
		or.remove(pos);
		or.add(pos, getTheVectorByParam(start, end, c));
	}

	/**
	 * 沿角度theta绘制半径r和vd之间的分割线
	 * 
	 */
	private void paintTwoOvalSeperator(int cx, int cy, double theta, int r,
			int vd, Graphics2D g) {
		// Radii are used as absolute values. y is subtracted because screen y grows downward.
		double xi = cx + Math.abs(r) * Arithmetic.cos(theta);
		double yi = cy - Math.abs(r) * Arithmetic.sin(theta);

		double xj = cx + Math.abs(vd) * Arithmetic.cos(theta);
		double yj = cy - Math.abs(vd) * Arithmetic.sin(theta);
		Line2D.Double l = new Line2D.Double(xi, yi, xj, yj);
		g.draw(l);
	}

	/**
	 * 绘制中心小圆
	 * 
	 * 
	 */
	private void paintCircleCenterOval(Graphics2D g) {
		if (this.getIsNeedPaintCircleCenterOval()) {

			g.setColor(this.getCircleCenterOvalColor());
			g.fillOval(this.getCircleCenterX() - this.getCircleCenterR(), this
					.getCircleCenterY()
					- this.getCircleCenterR(), this.getCircleCenterR() * 2,
					this.getCircleCenterR() * 2);
		}

	}
	
	/**
	 * 画仪表中间圆轮廓
	 * */
	private void paintCircleCenterOvalBorder(Graphics2D g){
		if (this.getIsNeedPaintCircleCenterOvalBorder()) {
			g.setColor(this.getCircleCenterOvalBorderColor());
			g.setStroke(new BasicStroke(this.getCircleCenterOvalBorderWidth()));
			// This radius is separate from circleCenterR, so the outline can be larger or smaller
			// than the filled dot.
			int r = this.getCircleCenterOvalBorderR();
			g.drawOval(this.getCircleCenterX() - r, this
					.getCircleCenterY() - r, r * 2, r * 2);
		}
	}


	/**
	 * 绘制扇形外环和内环轮廓
	 * 
	 * @param g
	 */
	private void paintSector(Graphics2D g) {

		int or = this.getSectorOutR();
		int ir = this.getSectorInR();

		if (this.getIsNeedPaintOutSectorBorder()) {

			g.setColor(this.getSectorOutBorderColor());
			g.setStroke(new BasicStroke(this.getSectorOutBorderWidth()));
			// 画外环轮廓
			g.drawArc(this.getCircleCenterX() - or, this.getCircleCenterY()
					- or, or * 2, or * 2, this.getSectorStartAngle(), this.angle);
		}

		if (this.getIsNeedPaintInSectorBorder()) {
			g.setColor(this.getSectorInBorderColor());
			g.setStroke(new BasicStroke(this.getSectorInBorderWidth()));
			// 画内环轮廓
			g.drawArc(this.getCircleCenterX() - ir, this.getCircleCenterY() - ir,
					ir * 2, ir * 2, this.getSectorStartAngle(), this.angle);
		}
		
		// The top ring also moves where the outer ticks start.
		if(isNeedPaintTopSectorBorder()){
			int tr = this.getSectorTopR();
			g.setColor(this.getSectorTopBorderColor());
			g.setStroke(new BasicStroke(this.getSectorTopBorderWidth()));
			// 画最外层轮廓
			g.drawArc(this.getCircleCenterX() - tr, this.getCircleCenterY() - tr,
					tr * 2, tr * 2, this.getSectorStartAngle(), this.angle);
		}

	}

	/**
	 * 初始化仪表绘图的图形描绘质量
	 * 
	 * @param g
	 */
	private void initGraphics2DQuality(Graphics2D g) {
		if (this.getIsHighQuality()) {
			g
					.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON);
		}
	}

	/**
	 * 按角度绘制字符
	 * 
	 * @param g
	 * @param kd
	 *            将要显示的字符
	 * @param r
	 *            将要显示的字符 距离圆心的距离
	 * @param theta
	 *            将要显示的角度
	 * @param font
	 *            将要显示的字符字体
	 */
	private void paintStringByAngle(Graphics2D g, String kd, int r,
			double theta, Font font) {
		// Works on a copy so that translate and rotate do not carry over into g. The copy draws
		// with the font already set on g, while the width is measured with the font argument.
		// Callers therefore set g's font first.
		Graphics2D g2d = (Graphics2D) g.create();
		FontMetrics fm = g2d.getFontMetrics(font);
		// 字符串宽度
		int stringWidth = fm.stringWidth(kd);
		// Turns the dial angle into a position and a text rotation in screen terms. Example: theta
		// 90 (top) stays 90, giving position cx, cy - r and rotation 0, so the text is upright.
		// Theta 0 (right) becomes 180, giving position cx + r, cy and a rotation of 90 degrees
		// clockwise.
		theta = 360 - (theta + 180) % 360;// 转换到右下坐标系中来
		// 字体的实际高度
		int fontHeight = fm.getAscent() - fm.getDescent();
		g2d.translate((int) (this.getCircleCenterX() - r
				* Arithmetic.cos(theta)), (int) (this.getCircleCenterY() - r
				* Arithmetic.sin(theta)));
		g2d.rotate((theta - 90) * Math.PI / 180);
		g2d.drawString(kd, 0 - stringWidth / 2, 0 - fontHeight / 2);
	}

	/**
	 * 绘制KD字符 按系数方式或自定义标签
	 * 
	 * @param g
	 * @param sectorParts 刻度分几格
	 */
	private void paintSectorKDValue(Graphics2D g, int sectorParts) {

		if (this.getIsNeedPaintKD()) {
			Font kdFont = this.getKDFont();
			g.setFont(kdFont);
			g.setColor(this.getKDFontColor());
			// Draws sectorParts+1 labels at the tick positions, from the minimum at start plus
			// sweep down to the maximum at the start angle. Example: 6 parts, -100..100, 180
			// degrees give a label every 30 degrees: -100, -66.7, ..., 100 at precision 1.
			// sectorParts must be positive.
			for (int i = 0; i < sectorParts + 1; i++) {
				// 画刻度值
				double theta = getSectorStartAngle() + getAngle()
						- (double) getAngle() / sectorParts * i;
				double kd = this.getMinKDvalue() + i
						* (this.getMaxKDvalue() - this.getMinKDvalue())
						/ sectorParts;
				paintStringByAngle(g, Arithmetic.formateByPrecision(kd,
						this.getPrecision()), this.getKDR(), theta, kdFont);

			}
		}else if(isPaintKDLabel() && kdLabels != null){
			Font kdFont = this.getKDFont();
			g.setFont(kdFont);
			g.setColor(this.getKDFontColor());
			int r = getKDR();
			int labels = kdLabels.size();
			for (int i = 0; i < labels; i++) {
				// 画刻度标签
				double theta = getSectorStartAngle() + getAngle()
						- (double) getAngle() / sectorParts * i;
				paintStringByAngle(g, getLabel(kdLabels.get(i)) , r, theta, kdFont);
			}
		}
		

	}
	
	/**
	 * 获取标签非null值
	 * @param label
	 * @return 标签，null时为空字符串
	 */
	private String getLabel(String label) {
		// null entries print as an empty string, so later labels keep their tick positions.
		return label == null ? "" : label;
	}

	/**
	 * 画表盘刻度分割线
	 * 
	 * @param g
	 *            Graphics2D
	 * @param sectorParts
	 *            :a sector分几份
	 */
	private void paintSectorSeperatorOutLine(Graphics2D g, int sectorParts) {

		if (getIsNeedPaintOutSepLine()) {
			g.setStroke(new BasicStroke(this.getOutSepLineWidth()));
			g.setColor(this.getOutSepLineColor());
			// Outer ticks start at the top ring if it is drawn, otherwise at the larger ring
			// radius, and reach outward by outSepLineR. Example: with r 100 they run from 80 to
			// 86, or from 90 to 96 with the top ring.
			int sir = 0;
			if(this.isNeedPaintTopSectorBorder()){
				sir = this.getSectorTopR();
			}else{
				sir = getSectorOutR() > getSectorInR() ? getSectorOutR()
						: getSectorInR();
			}
			for (int i = 0; i < sectorParts + 1; i++) {
				// 画分割线
				paintTwoOvalSeperator(getCircleCenterX(), getCircleCenterY(),
						getSectorStartAngle() + (double) getAngle()
								/ sectorParts * i, this.getOutSepLineR() + sir, // 外环加上分割线长度
						sir, g);
			}
		}
	}

	/**
	 * 画表盘刻度分割线 内层分割线
	 * 
	 * @param g
	 *            Graphics2D
	 * @param sectorParts
	 *            :a sector分几份
	 */
	private void paintSectorSeperatorInLine(Graphics2D g, int sectorParts) {
		if (getIsNeedPaintInSepLine()) {
			g.setStroke(new BasicStroke(this.getInSepLineWidth()));
			g.setColor(this.getInSepLineColor());
			// Inner ticks span from the inner ring radius to the outer one.
			for (int i = 0; i < sectorParts + 1; i++) {
				// 画分割线
				paintTwoOvalSeperator(getCircleCenterX(), getCircleCenterY(),
						getSectorStartAngle() + (double) getAngle()
								/ sectorParts * i, this.getSectorInR(), this
								.getSectorOutR(), g);

			}
		}
	}

	/**
	 * 根据值 计算指针指向的角度 坐标系以圆心为原点
	 * 
	 * @param currentShowValue
	 *            数值，超出范围时取边界值
	 * @return 角度
	 */
	private double getAngleByValue(double currentShowValue) {
		// The minimum maps to start plus sweep and the maximum maps to start, so the angle falls
		// as the value rises. Example: start 0, sweep 180, range -100..100, value 60 gives 180 -
		// 180/200*160 = 36 degrees. Out-of-range values are clamped. Max must differ from min, or
		// the division gives infinity or NaN.
		double startAngle;
		// 限定在最大值和最小值之间
		if (currentShowValue > this.getMaxKDvalue()) {
			currentShowValue = this.getMaxKDvalue();
		}

		if (currentShowValue < this.getMinKDvalue()) {
			currentShowValue = this.getMinKDvalue();
		}

		// 起始角度+角度-((100-4)/(100-0))*(96-0);
		startAngle = this.getSectorStartAngle()
				+ getAngle()
				- getAngle()
				/ (this.getMaxKDvalue() - this.getMinKDvalue())
				* (currentShowValue - this.getMinKDvalue());

		return startAngle;
	}
	
	/**
	 * 根据值计算所占百分比
	 * @param currentShowValue
	 * @return 百分比 0-1之间
	 */
	private float getPercentByValue(double currentShowValue) {
		double minKDValue = this.getMinKDvalue();
		double maxKDValue = this.getMaxKDvalue();
		// 限定在最大值和最小值之间
		if (currentShowValue > maxKDValue) {
			currentShowValue = maxKDValue;
		}
		if (currentShowValue < minKDValue) {
			currentShowValue = minKDValue;
		}
		
		
		// Example: range -100..100 and value 60 give 0.8. Clamping keeps the result in 0..1 as
		// long as max differs from min.
		float tmp = (float)((currentShowValue - minKDValue)/(maxKDValue - minKDValue));
		
		return tmp;
	}

	/**
	 * 绘制表盘指针 以circleCenterPoint为原点为 0，0坐标点
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void paintMeterPointer(Graphics2D g) {
		if (this.getIsNeedPaintMeterPointer()) {
			// 画指针
			g.setColor(this.getMeterPointerColor());
			g.setStroke(new BasicStroke(this.getMeterPointerWidth()));
			// 以circleCenterPoint为0 ，0的坐标
			double theta = getAngleByValue(this.getCurrentShowValue());
			// px、py为指针起点
			double px = this.getCircleCenterX()
					+ this.getMeterPointTrans() * Arithmetic.cos(theta);
			double py = this.getCircleCenterY()
					- this.getMeterPointTrans() * Arithmetic.sin(theta);

			// x、y为指针终点
			double x = px + this.getMeterPointR() * Arithmetic.cos(theta);
			double y = py - this.getMeterPointR() * Arithmetic.sin(theta);
			Line2D.Double l = new Line2D.Double(px, py, x, y);

			if (isPaintPointerShadow()) {
				// 绘制阴影
				Shape shadowS = AffineTransform.getTranslateInstance(2, 8)
				.createTransformedShape(l);
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setPaint(new Color(48, 48, 48, 150));
				g2.draw(shadowS);
			}

			g.draw(l);


		}
	}

	/**
	 * 绘制实时系数 画文字位置X为扇形正中间
	 * 
	 * @param g
	 *            Graphics2D
	 */
	private void paintCurrentValue(Graphics2D g) {
		if (this.getIsNeedPaintCurrentValue()) {
			// 绘制文字
			FontMetrics fm = (g.getFontMetrics(this.getCurrentValueFont()));
			String currentShowValueStr = Arithmetic.formateByPrecision(this
					.getCurrentShowValue(), this.getCurrentValueShowPrecision());
			// 字符串宽度
			int currentShowValueStrWidth = fm.stringWidth(currentShowValueStr);
			// 字体的实际高度
			int fontHeight = fm.getAscent() - fm.getDescent();

			// The box is the text size times the two scales. Example: text 40 wide and 14 high
			// gives a 60 x 21 box. It is centered under the arc's bottom middle and lowered by
			// currentValuePaintDistance.
			int currentValueBackgroundWidth = (int) (currentShowValueStrWidth * this
					.getCurrentValueStringWidthOfBackgroundWidthScale());
			int currentValueBackgroundHeight = (int) (fontHeight * this
					.getCurrentValueStringHeightOfBackgroundHeightScale());
			// 获得当前数值的背景起始点
			int currentValueBackgroundPositionX = this
					.getSectorBottomMiddleX()
					- currentValueBackgroundWidth / 2;
			// 在扇形底部的基础上加上设置的距离
			int currentValueBackgroundPositionY = this
					.getSectorBottomMiddleY()
					+ this.getCurrentValuePaintDistance();
			if (this.getIsNeedPaintCurrentValueBackground()) {
				g.setColor(this.getCurrentValueBackgroundColor());
				g.fillRect(currentValueBackgroundPositionX,
						currentValueBackgroundPositionY,
						currentValueBackgroundWidth,
						currentValueBackgroundHeight);
			}
			// 根据属性值，绘制当前系列最外面边框
			if (this.getIsNeedPaintCurrentValueBackgroundBorder()) {
				g.setColor(this.getCurrentValueBackgroundBorderColor());
				g.setStroke(new BasicStroke(this.getCurrentValueBackgroundBorderWidth()));
				g.drawRect(currentValueBackgroundPositionX,
						currentValueBackgroundPositionY,
						currentValueBackgroundWidth,
						currentValueBackgroundHeight);
			}

			if (this.getIsNeedPaintCurrentValue()) {
				g.setColor(this.getCurrentValueFontColor());
				g.setFont(this.getCurrentValueFont());
				// The text is centered in the box using the same ascent-minus-descent height.
				g.drawString(currentShowValueStr,
						currentValueBackgroundPositionX
								+ currentValueBackgroundWidth / 2
								- currentShowValueStrWidth / 2,
						currentValueBackgroundPositionY
								+ currentValueBackgroundHeight / 2
								+ fontHeight / 2);
			}
		}
	}

	/**
	 * 填充表盘中心区域
	 * 
	 * @param g
	 */
	private void fillMeterCenterArea(Graphics2D g) {
		if (this.getIsNeedFillSector()) {
			// 绘制表盘中心区域
			if (this.getIsNeedPaintBackground()) {
				g.setColor(this.getBackgroundColor());
			} else {
				g.setColor(g.getBackground());
			}
			// Covers the whole disc inside the smaller ring radius with the dial background, or
			// with g's background when none is set.
			int sr = getSectorOutR() < getSectorInR() ? getSectorOutR()
					: getSectorInR();
			g.fillArc(getCircleCenterX() - sr, // 左上X坐标
					getCircleCenterY() - sr, // 左上Y坐标
					sr * 2, // 直径
					sr * 2, // 直径
					0, // 起始位置
					roundAngle // 角度
			);
		}
	}

	/**
	 * 填充扇形区域
	 * 
	 * @param g
	 */
	public void fillSectorArea(Graphics2D g) {
		if (this.getIsNeedFillSector()) {
			
			// Three fill modes, checked in this order: gradient, pointer-follow, then solid fill
			// per part.
			if(this.getIsGradientFillSector()){
				// 取出所有点，创建渐变色
				int count = getSectorAllPartsVector().size();
				Vector outInSector = getSectorAllPartsVector();
				// One gradient stop per part, at its start value's fraction of the range.
				// LinearGradientPaint needs at least two stops with strictly rising fractions in
				// 0..1. A single part is filled with its one color; several parts need rising
				// starts. Null colors become white.
				float[] percent = new float[count];
				Color colors[] = new Color[count];
				
				for (int a = 0; a < count; a++) {
					Vector or = (Vector) outInSector.get(a);
					//计算
					double s = Double.parseDouble((String) or.get(0));
					percent[a] = getPercentByValue(s);
					Color c = (Color) or.get(2);
					
					colors[a] = getColor(c);
				}
				double startAngle = this.getAngleByValue(Double
						.parseDouble((String) ((Vector) outInSector.get(0))
								.get(0)));
				double endAngle = this.getAngleByValue(Double
						.parseDouble((String) ((Vector) outInSector
								.get(count - 1)).get(1)));
				Area outInSectorArea = this.getArcArea(startAngle, endAngle);
				Rectangle2D colorRect = outInSectorArea.getBounds2D();
				// Both gradient points lie on the bounding box's bottom edge. The color therefore
				// changes left to right across the box, not along the arc.
				if (count < 2) {
					g.setPaint(colors[0]);
				} else {
					g.setPaint(new LinearGradientPaint(Math
							.round(colorRect.getMinX()), Math.round(colorRect
							.getMaxY()), Math.round(colorRect.getMaxX()), Math
							.round(colorRect.getMaxY()), percent, colors));
				}
				g.fill(outInSectorArea);
				
			}else if(this.isPointMoveFillSector()){
				// 取出所有点，当前显示值，最小值，最大值，点移动凸显
				int count = getSectorAllPartsVector().size();
				Vector<?> outInSector = getSectorAllPartsVector();
				Color[] colors = new Color[4];
				
				
				// Four colors are used: [0] to [1] from the minimum to the pointer, and [2] to [3]
				// from the pointer to the maximum. One part gives a single color. Two parts give
				// the first color before the pointer and the second after. Three parts blend c1 to
				// c2, then c2 to c3.
				if(count == 1){
					//一种颜色
					Vector<?> sector1 = (Vector<?>) outInSector.get(0);
					Color c1 = (Color) sector1.get(2);
					
					Color color = getColor(c1);
					
					for (int a = 0; a < 4; a++) {
						colors[a] = color;
					}
				}else if(count == 2){
					//两种颜色
					Vector<?> sector1 = (Vector<?>) outInSector.get(0);
					Vector<?> sector2 = (Vector<?>) outInSector.get(1);
					
					
					Color c1 = (Color) sector1.get(2);
					Color c2 = (Color) sector2.get(2);
					
					
					Color color = getColor(c1);
					Color color2 = getColor(c2);
					
					colors[1] = color;
					colors[0] = color;
					colors[3] = color2;
					colors[2] = color2;
					
				}else if(count == 3){
					//三种颜色
					Vector<?> sector1 = (Vector<?>) outInSector.get(0);
					Vector<?> sector2 = (Vector<?>) outInSector.get(1);
					Vector<?> sector3 = (Vector<?>) outInSector.get(2);
					
					
					Color c1 = (Color) sector1.get(2);
					Color c2 = (Color) sector2.get(2);
					Color c3 = (Color) sector3.get(2);
					
					
					Color color = getColor(c1);
					Color color2 = getColor(c2);
					Color color3 = getColor(c3);
					
					colors[0] = color;
					colors[2] = color2;
					colors[1] = color2;
					colors[3] = color3;
					
				}else{
					// With four or more parts, only the first four colors are used.
					for (int a = 0; a < 4; a++) {
						Vector<?> sector = (Vector<?>) outInSector.get(a);
						
						Color c = (Color) sector.get(2);
						
						colors[a] = getColor(c);
					}
				}
				
				//角度
				double minAngle = this.getAngleByValue(this.getMinKDvalue());
				double currentAngle = this.getAngleByValue(this.getCurrentShowValue());
				double maxAngle = this.getAngleByValue(this.getMaxKDvalue());
				
				//获取扇形
				Area outInSectorArea = this.getArcArea(minAngle, currentAngle);
				Area outInSectorArea2 = this.getArcArea(currentAngle, maxAngle);
				
				g.setPaint(new GradientPaint(
						this.getArcPoint(minAngle),
						colors[0],
						this.getArcPoint(currentAngle),
						colors[1]
				));
				g.fill(outInSectorArea);
				
				g.setPaint(new GradientPaint(
						this.getArcPoint(currentAngle),
						colors[2],
						this.getArcPoint(maxAngle),
						colors[3]
				));
				g.fill(outInSectorArea2);
				
			}
			else{
				// 按各部分颜色填充圆环
				for (int a = 0; a < this.getSectorAllPartsVector().size(); a++) {
					// 获取响应的角度
					Vector or = (Vector) this.getSectorAllPartsVector().get(a);
					double s = Double.parseDouble((String) or.get(0));
					double e = Double.parseDouble((String) or.get(1));
					double startAngle = this.getAngleByValue(s);
					double endAngle = this.getAngleByValue(e);
	
					Color c = (Color) or.get(2);
					// 没有颜色的部分不填充
					if (c != null) {
						g.setColor(c);
						float outRScale = 1.0f ;
						float inRScale = 1.0f ;
	
						// Taking the larger and smaller radius keeps a ring even if the in and out
						// scales are swapped.
						int outR = getSectorOutR() > getSectorInR() ? getSectorOutR()
								: getSectorInR();
						int inR = getSectorOutR() < getSectorInR() ? getSectorOutR()
								: getSectorInR();
						// Start and extent are truncated to whole degrees; 36.9 becomes 36.
						Arc2D.Float outArc = new Arc2D.Float(this.getCircleCenterX()
								- outR, this.getCircleCenterY() - outR, outRScale
								* outR * 2, outRScale * outR * 2, (int) startAngle,
								(int) (endAngle - startAngle), Arc2D.PIE);
	
						Arc2D.Float inArc = new Arc2D.Float(this.getCircleCenterX()
								- inR, this.getCircleCenterY() - inR, inRScale * inR
								* 2, inRScale * inR * 2, 0f, this.getRoundAngle(),
								Arc2D.PIE);
						Area outInSector = new Area(new GeneralPath(outArc));
						Area inSector = new Area(new GeneralPath(inArc));
						// Subtracting the full inner disc turns the pie slice into a ring segment.
						outInSector.subtract(inSector);
						g.fill(outInSector);
						 
					}
				}
			}
		}
	}

	/**
	 * 传入两个角度，返回该区域对应的圆环扇形区域
	 * @param startAngle 起始角度
	 * @param endAngle 结束角度
	 * @return 圆环扇形区域
	 */
	private Area getArcArea(double startAngle, double endAngle){
		// Builds the same ring segment as the solid fill, with the larger ring radius outside and
		// the smaller inside.
		int centerX = this.getCircleCenterX();
		int centerY = this.getCircleCenterY();
		
		float outRScale = 1.0f;
		float inRScale = 1.0f;

		int outR = getSectorOutR() > getSectorInR() ? getSectorOutR()
				: getSectorInR();
		int inR = getSectorOutR() < getSectorInR() ? getSectorOutR()
				: getSectorInR();
		Arc2D.Float outArc = new Arc2D.Float(centerX
				- outR, centerY - outR, outRScale
				* outR * 2, outRScale * outR * 2, (int) startAngle,
				(int) (endAngle - startAngle), Arc2D.PIE);

		Arc2D.Float inArc = new Arc2D.Float(centerX
				- inR, centerY - inR, inRScale * inR
				* 2, inRScale * inR * 2, 0f, this.getRoundAngle(),
				Arc2D.PIE);
		Area outInSector = new Area(new GeneralPath(outArc));
		Area inSector = new Area(new GeneralPath(inArc));
		outInSector.subtract(inSector);
		
		return outInSector;
	}
	
	/**
	 * 根据角度（整个刻度的角度，角度范围为360，极坐标）获取圆弧上的一点（直角坐标）
	 * @param angle
	 * @return 圆弧上的点
	 */
	private Point2D getArcPoint(double angle) {
		int x = this.getCircleCenterX();
		int y = this.getCircleCenterY();
		
		double r = this.getSectorOutR()+this.getSectorInR()/2;
		
		return new Point2D.Double(x+r*Arithmetic.cos(angle),y-r*Arithmetic.sin(angle));
	}

	/**
	 * 获得一个可用的颜色
	 * @return 传入颜色，null时为白色
	 */
	private Color getColor(Color c) {
		// Null part colors become white in the two gradient modes, while the solid fill skips null
		// parts.
		return c == null ? Color.white : c;// 防止客户乱赋值
	}

	/**
	 * 画单位,单位的位置,X=circleCenterPoint.x- StringKDunitWidth/2,
	 * Y=circleCenterPoint.y- stringKDunitR
	 * @param g Graphics2D
	 */
	private void paintStringKDunit(Graphics2D g) {
		if (this.getIsNeedPaintStringKDunit()) {

			// 绘制系数单位
			g.setColor(this.getStringKDunitColor());
			g.setFont(this.getStringKDunitFont());
			String unit = this.getStringKDunit();
			// Metrics come from g after the unit font is set, so they match the drawn text.
			FontMetrics fm = (g.getFontMetrics());
			int stringKDunitWidth = fm.stringWidth(unit);
			// 字体的实际高度
			int fontHeight = fm.getAscent() - fm.getDescent();

			int stringKDunitR = this.getStringKDunitR();
			// The unit is centered horizontally on the center, and vertically on a point
			// stringKDunitR above it. Example: r 100 gives inner radius 65, and scale 0.5 puts
			// that point 32 above.
			g.drawString(unit, this.getCircleCenterX() - stringKDunitWidth / 2,
					this.getCircleCenterY() - stringKDunitR + fontHeight / 2);
		}
	}

	/**
	 * 绘制表盘
	 */
	public void paint(Graphics gg) {
		Graphics2D g = (Graphics2D) gg;
		
		// The pointer and the current value are drawn only in run type 4. Other run types show the
		// static dial.
		boolean ispaintMeterPointer = (RunParameter.getCurrentRunType() == 4) ? true
				: false;// 是否需要绘制指针和当前数值
		
		// Order matters here. The background comes first, then the sector fill. Labels, ticks and
		// ring outlines go on top of the fill. The pointer is drawn before the center oval, so the
		// oval covers its root. The value box comes last.
		if (this.getIsNeedVisible()) {
			// 初始化绘图质量
			this.initGraphics2DQuality(g);
			// 绘制背景色
			this.paintBackground(g);
			// 绘制扇形背景
			this.fillSectorArea(g);
			
			// 绘制KD字符
			paintSectorKDValue(g, this.getSectorParts());
			// 画表盘刻度分割线
			paintSectorSeperatorOutLine(g, this.getSectorParts());
			// 画表盘刻度分割线 内分割线
			paintSectorSeperatorInLine(g, this.getSectorParts());
			// 绘制扇形边框 即 扇形环轮廓
			paintSector(g);
			
			// 绘制系数单位
			paintStringKDunit(g);

			if (ispaintMeterPointer) {
				// 绘制指针
				paintMeterPointer(g);
			}

			// 绘制中心小圆
			paintCircleCenterOval(g);
			// 绘制中心小圆--轮廓
			paintCircleCenterOvalBorder(g);
			// 是否需要绘制当前数值
			if (ispaintMeterPointer) {
				// 绘制表盘下方数字
				paintCurrentValue(g);
			}
		}
	}

	/**
	 * 绘制表盘
	 * @param color 表盘背景颜色
	 */
	public void paint(Graphics gg, Color color) {
		Graphics2D g = (Graphics2D) gg;
		if (this.getIsNeedVisible()) {
			// 初始化绘图质量
			this.initGraphics2DQuality(g);
			// Fills only the bounds with the given color and draws none of the dial.
			g.setColor(color);
			g.fillRect(this.getStartX(), this.getStartY(), this.getWidth(),
					this.getHeight());
		}
	}

	/**
	 * 设置范围
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Recomputes r and the center whenever the bounds change. The setters for blanks, angle
		// and symmetry do not do this, so call update() after using them.
		this.update();
	}

	/**
	 * 重绘指针、中心小圆和当前数值
	 * @param gg 画笔
	 */
	public void paintPointer(Graphics gg) {
		Graphics2D g = (Graphics2D) gg;
		// Draws only the pointer layer and skips the run-type check. Nothing of the dial
		// underneath is repainted here.
		if (this.getIsNeedVisible()) {
			// 绘制指针
			paintMeterPointer(g);
			// 绘制中心小圆
			paintCircleCenterOval(g);
			// 绘制中心小圆--轮廓
			paintCircleCenterOvalBorder(g);
			// 绘制表盘下方数字
			paintCurrentValue(g);
		}
	}
	
	/**
	 * 执行仪表扫描效果
	 */
	public void runScan(){
		isScanNow = true;
		scanTimer = new Timer();
		ScanTask st = new ScanTask();
		// Repeats every 15 ms with fixed delay, starting now. Only the task's final step cancels
		// the timer.
		scanTimer.schedule(st, new Date(), 15);
	}
	
	/**
	 * 是否开启扫描效果
	 * @return 是/否
	 */
	public boolean isScanEffect() {
		return isScanEffect;
	}

	/**
	 * 设置是否开启扫描效果
	 * @param isScanEffect 是/否
	 */
	public void setScanEffect(boolean isScanEffect) {
		this.isScanEffect = isScanEffect;
	}
	
	/**
	 * 扫描任务内部类
	 */
	class ScanTask extends TimerTask implements Serializable{
		private static final long serialVersionUID = 4806178627281609969L;
		/**
		 * The task fixes its values when it is built. It sweeps from the minimum at that moment up
		 * to the value shown at that moment. A value set during the sweep is overwritten by the
		 * next step, and the sweep still ends on the captured target.
		 */
		private double startValue = minKDvalue;
		private double currentValule = getCurrentShowValue();
		/**
		 * Fifty equal steps at the 15 ms period, so a sweep takes about 750 ms. Example: minimum
		 * -100 and value 60 give steps of 3.2, and index 50 reaches 60. If the target is at or
		 * below the minimum, the first run ends the sweep at once.
		 */
		private double unit = (currentValule - minKDvalue)/50;
		private int index = 0;
		
		/**
		 * This runs on the java.util.Timer thread, not the event thread. Each step goes through
		 * setCurrentShowValue, so every intermediate step is also counted into the history count,
		 * sum, average, max and min.
		 */
		public void run() {
			// Final step: show the exact target, stop the timer and clear isScanNow, so that the
			// next incoming value may start a new sweep.
			if(startValue + index*unit >= currentValule){
				setCurrentShowValue(currentValule);
				scanTimer.cancel();
				scanTimer = null;
				isScanNow = false;
			}else{
				setCurrentShowValue(startValue + index*unit);
				index++;
			}
			Globals.redraw();
	        if (fig != null)
	            fig.redraw();
		}
	}

	public Vector getSectorAllPartsVectorbak() {
		return sectorAllPartsVectorbak;
	}

	public void setSectorAllPartsVectorbak(Vector sectorAllPartsVectorbak) {
		this.sectorAllPartsVectorbak = sectorAllPartsVectorbak;
	}
}
