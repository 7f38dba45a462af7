package syrilia.robot;

import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import context.Context;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import kits.picture.PicKit;

import syrilia.ApplicationProperty;
import syrilia.FontGroup;
import syrilia.connect.Connector;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigArc;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigImage;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.FillProperty;
import syrilia.picture.FCPTool;
import syrilia.picture.FileProperty;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.picture.interaction.mode.CreateBayMode;
import syrilia.primitive.SavedFile;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;
import syrilia.util.KeySet;
import syrilia.util.SavedFileTool;

/**
 * Apart from optimizePoint and the inner pointData class, every member is static, so each call
 * works only on the DrawPanel, figs and lists passed in and the managers reachable from the panel.
 */
public class BayRobotMethod {
	
	// +-----------------------------------------------------------------------------------
	// |general constant
	// +-----------------------------------------------------------------------------------
	private final static String HOSTNAME = "";			// 主机名，配置

	private final static String SYSNAME = Context.REALTIME;				// 系统名，配置

	private final static String APPNAME = "scada";						// 应用名，配置
	
	private final static String BOBNAME = "scada";						// bob名，配置
	
	private final static String DBNAME = "psbob";						// 数据库名，配置
	
	private final static String BUSTABLE = "bus";						// 母线表名，配置
	
	private final static String LNTABLE = "ln";							// 线路表名，配置
	
	// point transform type
	private final static byte TRANSFORMTYPE_CENTERPOINT = 0;						// 图元变换后以中心位置定位图元
	
	private final static byte TRANSFORMTYPE_LEFTTOPPOINT = 1;						// 图元变换后以左上角定位图元
	
	/**
	 * Fixed to the centre-point mode; the other constant, 1, stands for placing a transformed fig
	 * by its top-left corner.
	 */
	private final static byte transformType = TRANSFORMTYPE_CENTERPOINT;	//图元变换的定位方式
	
	
	
	// +-----------------------------------------------------------------------------------
	// |private methods
	// +-----------------------------------------------------------------------------------
	/**
	 * 记录创建元件的操作信息；
	 * @param panel DrawPanel
	 * @param fig Fig
	 * @param selectedFigs ArrayList
	 * @param unselectedFigs ArrayList
	 */
	private static void rememberCreateAct(DrawPanel panel, Fig fig, ArrayList selectedFigs, ArrayList unselectedFigs) {
		// The action is built from the two lists the caller captured before adding the fig, plus
		// the fig's id, so callers must call this only after the fig has been constructed with its
		// id and added to the manager.
		ActionCreate act =  new ActionCreate(selectedFigs, unselectedFigs, fig.getId(), panel);
		panel.getManager().getActionManager().addAction(act);
	}

	/**
	 * 查找某个画板上的对某个位置是否有效的连接点
	 * @param panel DrawPanel
	 * @param x float
	 * @param y float
	 * @return FigConnectPoint
	 */
	protected static FigConnectPoint findConnectPointByPosition(DrawPanel panel, float x, float y) {
		// Scans every existing port fig and returns the first one whose centre equals (x, y)
		// exactly, or null if none does; because the test is exact float equality, a point at
		// (100.0, 50.0) does not match a port centred at (100.0001, 50.0).
		FigConnectPoint result = null;
		// 获取全部可用的连接点数据
		ArrayList portFigs = FCPTool.getAllExistPortFigs(panel);
		FigConnectPoint fcp;
		// 遍历全部的连接点，比较获取的坐标值所在的连接点
		for (int i = 0; i < portFigs.size(); i++) {
			fcp = (FigConnectPoint) portFigs.get(i);
			if (fcp.getCenterX() == x && fcp.getCenterY() == y) {
				result = fcp;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 创建两端连接点到图元上的线段；
	 * @param panel DrawPanel
	 * @param begin FloatPoint 开始点
	 * @param end FloatPoint 结束点
	 * @param lineType byte 线段类型
	 * @return Fig
	 */
	protected static Fig create_ConnectLine(DrawPanel panel, FloatPoint begin, FloatPoint end, byte lineType) {
		// Resolves each end point to a connection point through PicKit, searching against all figs
		// of the manager, and then delegates to the connection-point overload; if either end
		// resolves to null, nothing is created and null is returned.
		Fig result = null;
		// 全部图元
		ArrayList allFigs = panel.getManager().getAllFigs(false);
		// 开始点所在的连接点
		FigConnectPoint connectPointBegin = PicKit.getValidConnectPoint(panel, begin, allFigs);
		// 结束点所在的连接点
		FigConnectPoint connectPointEnd = PicKit.getValidConnectPoint(panel, end, allFigs);
		// 创建线段
		if (connectPointBegin != null && connectPointEnd != null) {
			result = create_ConnectLine(panel, connectPointBegin, connectPointEnd, lineType);
		}
		return result;
	}
	
	/**
	 * 创建连接点到连接点的线段
	 * @param panel DrawPanel
	 * @param beginPoint FloatPoint 起始点
	 * @param excludeBegin ArrayList 起始点排除的已连接线段图元<Fig>
	 * @param endPoint FloatPoint 终点
	 * @param excludeEnd ArrayList 结束点排除的已连接线段图元<Fig>
	 * @param lineType byte 线段
	 * @return Fig
	 */
	protected static Fig create_ConnectLine(DrawPanel panel, FloatPoint beginPoint, ArrayList excludeBegin, FloatPoint endPoint, ArrayList excludeEnd, byte lineType) {
		// Same as the point overload, except that each end is resolved with its own list
		// (excludeBegin for the start, excludeEnd for the end) in the slot where the other
		// overload passes all figs; if either end fails to resolve, null is returned and nothing
		// is registered.
		Fig result = null;
		FigConnectPoint connectPointBegin = PicKit.getValidConnectPoint(panel, beginPoint, excludeBegin);
		FigConnectPoint connectPointEnd = PicKit.getValidConnectPoint(panel, endPoint, excludeEnd);
		// 创建连接线
		if (connectPointBegin != null && connectPointEnd != null) {
			result = create_ConnectLine(panel, connectPointBegin, connectPointEnd, lineType);
		}
		return result;
	}
	
	/**
	 *  创建图元连接点之间的线段；
	 * @param panel DrawPanel
	 * @param beginConnectPoint FigConnectPoint
	 * @param endConnectPoint FigConnectPoint
	 * @param lineType byte 线段类型（2 拐线，1 直连线）
	 * @return Fig
	 */
	protected static Fig create_ConnectLine(DrawPanel panel, FigConnectPoint beginConnectPoint, FigConnectPoint endConnectPoint, byte lineType) {
		// Both connection points must be non-null on entry, because their owner figs are read
		// before the guard below runs.
		Fig result = null;

		Fig startFig = beginConnectPoint.getOwner();
		Fig endFig = endConnectPoint.getOwner();

		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		Manager manager = panel.getManager();
		LayManager layManager = manager.getLayManager();

		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 具有有效连接点才能进行连线操作
		if (beginConnectPoint != null 
				&& endConnectPoint != null 
				&& startFig.getId() != endFig.getId()
				&& beginConnectPoint.getConnectLine() == null 
				&& endConnectPoint.getConnectLine() == null
				&& beginConnectPoint.getId() != endConnectPoint.getId()) {
			// lineType 2 makes a routed zig line and 1 makes a straight connect line; any other
			// value only prints a message, so result stays null and the registration block below
			// is skipped.
			if (lineType == 2) {
				// 创建并绘制拐线
				result = new FigZigLine(panel.getFileProperty().getIdCount(), beginConnectPoint, endConnectPoint, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
						appProp.getCurrentLineStyle(), panel);
				// 重新计算拐线路径
				FigZigLine zigLine = (FigZigLine) result;
				// The path is rerouted first and only then is the default reshape applied, so the
				// reshape is taken from the freshly computed route.
				zigLine.reroute();
				zigLine.setReshape(zigLine.getDefaultReshape());
			} else if (lineType == 1) {
				// 创建并绘制直连线
				result = new FigConnectLine(panel.getFileProperty().getIdCount(), beginConnectPoint, endConnectPoint, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
						appProp.getCurrentLineStyle(), panel);
			} else {
				System.out.println("unkown connect line type!");
			}

			// 图元创建命名操作
			if (result != null) {
				// 默认命名；
				result.set_defaultNodeName(layManager.get_node_name());
				// 给予默认的网络名字（和图元的类型组合形成变化的网络名字）；
				result.set_nodeName(result.get_defaultNodeName());

				// The new line goes to the front of the manager's unselected list, and it is also
				// added to the select manager's changed-connects list so that its network name is
				// treated as changed.
				manager.getUnselectedFigs().add(0, result);
				// 将连线添加到全局变化网络名字的线段容器中
				manager.getSelectManager().getChangedConnects().add(result);
				// 添加创建的连线到当前图层内部
				layManager.getCurrentFigLay().addConnector(result);

				// Records the undo action with the lists captured at the start, then indexes the
				// line under its id as a Long and appends it to layManager.connectLine; the bus
				// and circuitry init methods later test that list's size.
				rememberCreateAct(panel, result, selectedFigs_store, unselectedFigs_store);
				layManager.getIndexFigs().put(new Long(result.getId()), result);
				layManager.connectLine.add(result);
				// 设置连线所在的画板
				((Connector) result).setDrawPanel(panel);
				// Connector names are reset only in topology mode, since network names are needed
				// only there; in other modes the reset is left for later.
				if (layManager.getTimeTopMethodMode()) {
					// 因为当不是拓扑处理状态时，不会用到网络名字，可延迟初始化网络名字
					layManager.ResetConnectorName();
				}
			}

		}
		return result;
	}
	
	// +-----------------------------------------------------------------------------------
	// |global method
	// +-----------------------------------------------------------------------------------
	/**
	 * 获取图元名对应的图元文件
	 * @param name String
	 * @return SavedFile
	 */
	private static SavedFile getSavedFile(String name) {
		// Looks the name up in the store's name-to-primitive map and returns the file held by that
		// entry, or null when the name is not in the map.
		SavedFile savedFile = null;
		// 获得全部的图元在结构体中的数据
		PrimitiveFile primFile = (PrimitiveFile) SVGRobotTool.getStore().getSetStruct().getSetnamesandprimitives().get(name);
		if (primFile != null) {
			// 获得对应的文件对象
			savedFile = (SavedFile) primFile.getFile();
		} 
		return savedFile;
	}
	
	/**
	 * 
	 * @param primName String
	 * @param nodes ArrayList
	 */
	private static FigPrimitive getFigPrimitive(DrawPanel panel, String primName, String parentDbId, ArrayList nodes, ArrayList ports) {
		// Delegates to the positioned overload with a base position of (0, 0), passing the node
		// and port lists straight through.
		return getFigPrimitive(panel, 0, 0, primName, parentDbId, nodes, ports);
	}
	
	private static boolean judgePrimitiveIsRealPrim(SavedFile file) {
		return true;
	}
	
	private static FigPrimitive getFigPrimitive(DrawPanel panel, float baseX, float baseY, String primName, String parentDbId, ArrayList nodes, ArrayList ports) {
		return null;
	}
	
	/**
	 * 获得图元关联的连接点表；
	 * @param file SavedFile
	 * @return String
	 */
	private static String getConnectPointTableFromSavedFile(SavedFile file) {
		return null;
	}

	private static void setPrmitiveDBProperty(DrawPanel panel, FigPrimitive fig, String parent_dbId, int voltage, ArrayList heavyLoadList, ArrayList connectPointList, Color baseColor) {
		
	}
	

	/**
	 * 创建图元
	 * @param panel DrawPanel
	 * @param primName String
	 * @param parent_dbId String
	 * @param voltage int
	 * @param x float
	 * @param y float
	 * @param baseColor Color
	 * @return Fig
	 */
	public static Fig create_Primitive(DrawPanel panel, String primName, String parent_dbId, int voltage, float x, float y, Color baseColor) {
		// 一次节点及连接点相关内容获取
		ArrayList heavyLoadList = new ArrayList();
		ArrayList connectPointList = new ArrayList();
		
		// The same two new lists go first to getFigPrimitive and then to setPrmitiveDBProperty, so
		// whatever the first call puts into them reaches the second; the fig returned by
		// getFigPrimitive is passed on and returned unchanged.
		FigPrimitive fig = getFigPrimitive(panel, x, y, primName, parent_dbId, heavyLoadList, connectPointList);
		
		
		// 设置数据库属性
		setPrmitiveDBProperty(panel, fig, parent_dbId, voltage, heavyLoadList, connectPointList, baseColor);
		
		return fig;
	}
	
	/** 
	 * @param panel DrawPanel 画板参照
	 * @param fig FigBusLine 母线对象
	 * @param voltage int 电压等级
	 */
	private static void TopologyModeBusInitMethod(DrawPanel panel, FigBusLine fig, int voltage) {
		// 初始化母线图元的颜色属性
		// 初始化母线的电压色彩，白色
		Color baseColor =  Color.WHITE;
		// The bus gets the given voltage, a white voltage colour and its second colour switched
		// on; connector names are reset only when at least one connect line exists and topology
		// mode is on, so with zero connect lines nothing is reset even in topology mode.
		fig.set__voltage(voltage);
		fig.setVoltageColor(baseColor);
		fig.set_show_second_Color(true);
		
		// 初始化网络名字
		LayManager layManager = panel.getManager().getLayManager();
		if ((layManager.connectLine.size() > 0) && layManager.getTimeTopMethodMode()) {
			// 因为当不是拓扑处理状态时，不会用到网络名字，可延迟初始化网络名字；
			layManager.ResetConnectorName();
		}
	}

	/**
	 * 创建母线线段
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @param parentDbId String
	 * @param voltage int
	 * @return Fig
	 */
	public static Fig create_BusLine(DrawPanel panel, float baseX, float baseY, float x, float y, String parentDbId, int voltage) {

		// Builds a bus from (baseX, baseY) to (x, y), running the common creation sequence, then
		// fills its database binding from the class constants, and finally applies voltage
		// colouring.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigBusLine fig = new FigBusLine(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
				appProp.getCurrentLineStyle(), panel);
		// 图元命名操作
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		fig.set_nodeName(fig.get_defaultNodeName());

		fig.adjust();
		manager.addFig(fig);
		// Unlike the connect-line path, the bus is put first in the list captured at the start
		// rather than in a list fetched again from the manager.
		unselectedFigs_store.add(0, fig);

		// 画板管理器中增加线段图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);

		// >>> 初始化主接线图图元的数据库相关内容 >>>
		// 图元主机名
		fig.setHostName(HOSTNAME);
		// 图元系统名
		fig.setSysName(SYSNAME);
		// 图元应用名
		fig.setAppName(APPNAME);
		// 图元的数据库属性

		fig.setbobname(BOBNAME);
		fig.setdbname(DBNAME);
		fig.settabelname(BUSTABLE);
		// The record name is set only for a non-null, non-empty parentDbId; otherwise the bus
		// keeps whatever record name its constructor gave it, while voltage colouring below still
		// runs in both cases.
		if (parentDbId != null && parentDbId.length() != 0) {
			fig.setRecordname(parentDbId);
		}

		// 初始化母线图元的颜色属性
		TopologyModeBusInitMethod(panel, fig, voltage);

		return fig;
	}
	
	/**
	 * 创建连接点数据；
	 * @param fig Fig 绑定图元
	 * @param pointNnt FloatPoint 连接点位置
	 * @param panel DrawPanel 数据所在画板
	 * @return FigConnectPoint 连接点
	 */
	protected static FigConnectPoint create_ConnectPoint(Fig fig, FloatPoint pointNnt, DrawPanel panel) {
		// Delegates to PicKit to create a connection point for the fig at the given position on
		// the panel.
		return PicKit.createConnectPoint(fig, pointNnt, panel);
	}
	
	/** 
	 * @param panel DrawPanel 画板参照
	 * @param fig FigCircuitry 线路对象
	 * @param voltage int 电压等级
	 */
	private static void TopologyModeCircuitryInitMethod(DrawPanel panel, FigCircuitry fig, int voltage) {
		// 初始化线路图元的颜色属性
		// 初始化线路的电压色彩，白色
		Color baseColor =  Color.WHITE;
		// Same colouring as the bus init: the given voltage, a white voltage colour and the second
		// colour on, with a connector-name reset only when connect lines exist and topology mode
		// is on.
		fig.set__voltage(voltage);
		fig.setVoltageColor(baseColor);
		fig.set_show_second_Color(true);
		// 初始化网络名字
		LayManager layManager = panel.getManager().getLayManager();
		if ((layManager.connectLine.size() > 0) && layManager.getTimeTopMethodMode()) {
			// 因为当不是拓扑处理状态时，不会用到网络名字，可延迟初始化网络名字；
			layManager.ResetConnectorName();
		}
	}
	
	/**
	 * 创建折线段
	 * @param panel DrawPanel
	 * @param pointList ArrayList
	 * @param parentDbId String
	 * @param voltage int
	 * @param isPaintStick boolean
	 * @return Fig
	 */
	public static Fig create_Circuitry(DrawPanel panel, ArrayList pointList, String parentDbId, int voltage, boolean isPaintStick) {
		// Builds a circuitry fig from an ordered list of FloatPoints; with a null list or fewer
		// than two points, nothing is created or registered and null is returned.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigCircuitry fig = null;
		if (pointList != null && pointList.size() >= 2) {
			FloatPoint point0 = (FloatPoint) pointList.get(0);
			float x = point0.getX();
			float y = point0.getY();
			// The fig starts as a zero-length segment at the first point; its last point is then
			// moved to the second point, and points from index 2 onward are appended as new
			// FloatPoint objects, so points A, B, C give a path that starts at A, runs to B and
			// then continues to C.
			fig = new FigCircuitry(panel.getFileProperty().getIdCount(), x, y, x, y, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
					appProp.getCurrentLineStyle(), panel);
			// 图元命名操作
			fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
			fig.set_nodeName(fig.get_defaultNodeName());

			fig.adjust();
			fig.setIsPaintStick(isPaintStick);
			FloatPoint point1 = (FloatPoint) pointList.get(1);
			fig.getLastPoint().setPoint(point1.getX(), point1.getY());
			if (pointList.size() > 2) {
				for (int i = 2; i < pointList.size(); i++) {
					FloatPoint point = (FloatPoint) pointList.get(i);
					fig.addNextNode(new FloatPoint(point));
				}
			}
			
			fig.adjust();
			panel.getManager().addFig(fig);
			unselectedFigs_store.add(0, fig);

			// 画板管理器中增加线段图元
			panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
			rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);

			// >>> 初始化主接线图图元的数据库相关内容 >>>
			// 图元所在母线的名字
			if (parentDbId != null && parentDbId.length() != 0) {
				fig.setRecordname(parentDbId);
				
				// 初始化线段图元的颜色属性
				TopologyModeCircuitryInitMethod(panel, fig, voltage);
			}
		}
		return fig;
	}
	/**
	 * 创建弧
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @param startAngle float
	 * @param angleExtent float
	 * @return Fig
	 */
	protected static Fig create_Arc(DrawPanel panel, float baseX, float baseY, float x, float y, float startAngle, float angleExtent) {
		// Creates an arc from the bounding corners plus startAngle and angleExtent, both passed
		// through unchanged, and runs the common register-and-record sequence.
		Manager manager = panel.getManager();
		LayManager layManager = manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigArc arc = new FigArc(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, startAngle, angleExtent, appProp.getCurrentColor(),
				appProp.getCurrentLineWidth(), appProp.getCurrentLineStyle(), panel);
		// 图元命名操作
		arc.set_defaultNodeName(layManager.get_node_name());
		arc.set_nodeName(arc.get_defaultNodeName());

		arc.adjust();
		manager.addFig(arc);
		unselectedFigs_store.add(0, arc);

		// 画板管理器中增加弧图元
		manager.getIndexFigs().put(new Long(arc.getId()), arc);
		rememberCreateAct(panel, arc, selectedFigs_store, unselectedFigs_store);
		return arc;
	}

	/**
	 * 创建椭圆
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @return Fig
	 */
	protected static Fig create_Oval(DrawPanel panel, float baseX, float baseY, float x, float y) {
		// Creates an oval in the box from (baseX, baseY) to (x, y) and runs the common
		// register-and-record sequence.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigOval fig = new FigOval(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
				appProp.getCurrentLineStyle(), panel);
		// 图元命名操作
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		fig.set_nodeName(fig.get_defaultNodeName());

		fig.adjust();
		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加椭圆图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}

	/**
	 * 绘制直线
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @return Fig
	 */
	protected static Fig create_Line(DrawPanel panel, float baseX, float baseY, float x, float y) {
		// Creates a straight line from (baseX, baseY) to (x, y) and runs the common
		// register-and-record sequence.
		Manager manager = panel.getManager();
		LayManager layManager = manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigLine line = new FigLine(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
				appProp.getCurrentLineStyle(), panel);

		// 图元命名操作
		line.set_defaultNodeName(layManager.get_node_name());
		line.set_nodeName(line.get_defaultNodeName());

		line.adjust();
		panel.getManager().addFig(line);
		unselectedFigs_store.add(0, line);
		// 画板管理器中增加线段图元
		panel.getManager().getIndexFigs().put(new Long(line.getId()), line);
		rememberCreateAct(panel, line, selectedFigs_store, unselectedFigs_store);
		return line;
	}
	
	/**
	 * 创建矩形
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @return Fig
	 */
	protected static Fig create_Rectangle(DrawPanel panel, float baseX, float baseY, float x, float y) {

		// Creates a rectangle from (baseX, baseY) to (x, y) and runs the common
		// register-and-record sequence.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigRectangle fig = new FigRectangle(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
				appProp.getCurrentLineStyle(), panel);
		// 图元默认命名；
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		// 图元默认网络名字；
		fig.set_nodeName(fig.get_defaultNodeName());

		fig.adjust();
		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加矩形图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}

	/**
	 * 创建圆角矩形
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @return Fig
	 */
	protected static Fig create_RoundRectangle(DrawPanel panel, float baseX, float baseY, float x, float y) {

		// Same as create_Rectangle, except that the corner arc width and height are taken from the
		// application property's current round-rectangle settings.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigRoundRectangle fig = new FigRoundRectangle(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, 
				appProp.getCurrentColor(), appProp.getCurrentLineWidth(), appProp.getCurrentLineStyle(), appProp.getRoundRectangleArcWidth(), appProp.getRoundRectangleArcHeight(), panel);
		// 图元默认命名；
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		// 图元默认网络名字；
		fig.set_nodeName(fig.get_defaultNodeName());

		fig.adjust();
		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加圆角矩形图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}
	
	/**
	 * 创建文本框
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float 文本基线位置
	 * @param texts String
	 * @param font Font
	 * @param caesurae boolean 是否逐字分行
	 * @return Fig
	 */
	private static Fig create_Textbox(DrawPanel panel, float baseX, float baseY, String texts, Font font, boolean caesurae) {
		// Sizes the box from the font's metrics: texts must be non-empty because charAt(0) is
		// read, the box height is the font ascent, and the width is the first character's width
		// times the text length. With an ascent of 12, a first-character width of 8, text "ABC"
		// and baseline at (10, 50), the corners become (10, 38) and (34, 50).
		float x = 0, y = 0, width = 0, height = 0;
		FontMetrics fontMetrics = panel.getFontMetrics(font);
		String aTexts = String.valueOf(texts.charAt(0));
		width = fontMetrics.stringWidth(aTexts);    // 一个字长

		FontMetrics fontMetricsFontSize = panel.getFontMetrics(font);    // 字体高度
		height = fontMetricsFontSize.getAscent();

		// 左上角与右下角坐标
		x = baseX; y = baseY - height;
		// From here on, width and height hold the right and bottom coordinates rather than sizes,
		// because the constructor below takes the two corner points.
		width = x + width * texts.length(); height += y;

		Manager manager = panel.getManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FigTextbox fig = new FigTextbox(panel.getFileProperty().getIdCount(), x, y, width, height, appProp.getCurrentColor(), appProp.getCurrentLineWidth(),
				appProp.getCurrentLineStyle(), panel);
		
		// 初始化文本内容
		if (caesurae) {
			for (int i = 0; i < texts.length(); i++) {
				fig.getTexts().add(String.valueOf(texts.charAt(i)));
			}
		} else {
			fig.getTexts().add(new String(texts));
		}

		// 初始化文本框参数
		fig.adjust();
		// adjust runs before updateTextFont, so the font update works on the box after its
		// geometry has been recomputed.
		fig.updateTextFont();

		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加文本框图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}
	
	/**
	 * 创建文本框
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param texts String
	 * @param fontName String
	 * @param fontSize int
	 * @param bold boolean
	 * @param italic boolean
	 * @param caesurae boolean
	 * @return Fig
	 */
	public static Fig create_Textbox(DrawPanel panel, float baseX, float baseY, String texts, String fontName, int fontSize, boolean bold, boolean italic, boolean caesurae) {

		// Maps the two flags onto an AWT style: Font.BOLD + Font.ITALIC gives 3, bold alone gives
		// 1, italic alone gives 2 and neither gives 0 (PLAIN), then delegates with the resolved
		// font.
		Font font;
		if (bold) {
			if (italic) {
				font = FontGroup.getFont(fontName, Font.BOLD + Font.ITALIC, fontSize);
			}
			else {
				font = FontGroup.getFont(fontName, Font.BOLD, fontSize);
			}
		} else {
			if (italic) {
				font = FontGroup.getFont(fontName, Font.ITALIC, fontSize);
			}
			else {
				font = FontGroup.getFont(fontName, Font.PLAIN, fontSize);
			}
		}
		return create_Textbox(panel, baseX, baseY, texts, font, caesurae);
	}
	
	/**
	 * 创建多边形
	 * @param panel DrawPanel
	 * @param pointList ArrayList
	 * @return Fig
	 */
	protected static Fig create_Polygon(DrawPanel panel, ArrayList pointList) {

		// pointList needs at least two FloatPoints, because the first two are read unconditionally
		// to form the initial edge; points from index 2 onward are appended in order as further
		// vertices.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FloatPoint point0 = ((FloatPoint) pointList.get(0));
		FloatPoint point1 = ((FloatPoint) pointList.get(1));
		FigPolygon fig = new FigPolygon(panel.getFileProperty().getIdCount(), point0.getX(), point0.getY(), point1.getX(), point1.getY(), appProp.getCurrentColor(),
				appProp.getCurrentLineWidth(), appProp.getCurrentLineStyle(), panel);
		// 图元默认命名；
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		// 图元默认网络名字；
		fig.set_nodeName(fig.get_defaultNodeName());

		for (int i = 2; i < pointList.size(); i++) {
			fig.addNextNode(new FloatPoint((FloatPoint) pointList.get(i)));
		}
		fig.adjust();
		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加多边形图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}
	
	/**
	 * 创建多段线
	 * @param panel DrawPanel
	 * @param pointList ArrayList
	 * @return Fig
	 */
	protected static Fig create_Polyline(DrawPanel panel, ArrayList pointList) {
		// Same construction as create_Polygon: the first two points form the initial segment,
		// later points are appended as new nodes, and a list with fewer than two points fails on
		// the get calls.
		Manager manager = panel.getManager();
		manager.getLayManager();
		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		ApplicationProperty appProp = PictureApplicationProperty.getApplicationProperty();
		FloatPoint point0 = ((FloatPoint) pointList.get(0));
		FloatPoint point1 = ((FloatPoint) pointList.get(1));
		FigPolyline fig = new FigPolyline(panel.getFileProperty().getIdCount(), point0.getX(), point0.getY(), point1.getX(), point1.getY(), appProp.getCurrentColor(),
				appProp.getCurrentLineWidth(), appProp.getCurrentLineStyle(), panel);
		// 图元默认命名；
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		// 图元默认网络名字；
		fig.set_nodeName(fig.get_defaultNodeName());

		for (int i = 2; i < pointList.size(); i++) {
			fig.addNextNode(new FloatPoint((FloatPoint) pointList.get(i)));
		}

		fig.adjust();
		panel.getManager().addFig(fig);
		unselectedFigs_store.add(0, fig);
		// 画板管理器中增加多段线图元
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);
		return fig;
	}

	/**
	 * 创建图片图元
	 * @param panel DrawPanel
	 * @param baseX float
	 * @param baseY float
	 * @param x float
	 * @param y float
	 * @param imgPath String
	 * @return Fig
	 */
	protected static Fig create_FigImage(DrawPanel panel, float baseX, float baseY, float x, float y, String imgPath) {

		// Everything from loading the image to recording the action is inside one try block; any
		// exception there is printed, and fig is returned as far as it had been assigned, so a
		// failure in GetImage or in the FigImage constructor yields null.
		Manager manager = panel.getManager();
		LayManager layManager = manager.getLayManager();

		// 撤销操作的数据存储变量
		ArrayList selectedFigs_store = manager.getSelectedFigs();
		ArrayList unselectedFigs_store = manager.getUnselectedFigs();

		// 应用属性
		PictureApplicationProperty.getApplicationProperty();
		Image image = null;
		FigImage fig = null;
		try {
			GetImage tempImage = new GetImage(imgPath);
			image = tempImage.getImage();

			fig = new FigImage(panel.getFileProperty().getIdCount(), baseX, baseY, x, y, imgPath, image, panel);
			// 图元命名操作
			fig.set_defaultNodeName(layManager.get_node_name());
			fig.set_nodeName(fig.get_defaultNodeName());

			fig.adjust();
			panel.getManager().addFig(fig);
			unselectedFigs_store.add(0, fig);

			// 画板管理器中增加图片图元
			panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
			rememberCreateAct(panel, fig, selectedFigs_store, unselectedFigs_store);

		} catch (Exception exception) {
			System.out.println("image " + imgPath + " not found !");
		}
		return fig;
	}
	
	
	
	/**
	 * Does nothing when fig or attribute is null and returns fig in every case. The order of steps
	 * matters: the enanti type taken from the attribute is applied before svgTransform2, so a
	 * negative scale in the transform overrides it, and the dash flag is checked after the
	 * transform, so it overrides the line style set earlier.
	 */
	protected static Fig setFigAttribute(DrawPanel panel, Fig fig, SVGExchangeAttribute attribute) {
		if (fig != null && attribute != null) {
			Color baseColor = Color.WHITE;
			// 非图元对象的原始色彩初始化为白色
			if (!(fig instanceof FigPrimitive)) {
				fig.setOriginalColor(baseColor);
			}

			// The fill property copies the fill colour and brush style, and takes its paint-bounds
			// flag from the stroke flag, so a filled shape with no stroke has no outline painted.
			if (attribute.isIsFill()) {// 如果 fill 属性存在，构造填充属性
				FillProperty fillPro = new FillProperty();
				fillPro.setOriginalFillColor(attribute.getFillColor());
				fillPro.setPaintBounds(attribute.isStroke());
				fillPro.setBrushStyle(attribute.getBrushStyle());
				fig.setFillProperty(fillPro);
			}

			if (attribute.isStroke()) {
			}
			
			// A shape with neither fill nor stroke would draw nothing, so it is hidden.
			if (!attribute.isIsFill() && !attribute.isStroke()) {
				fig.setVisible(false);
			}

			fig.setLineWidth(attribute.getLineWidth());

			fig.setLineStyle((byte) attribute.getLineStyle());
			if (fig instanceof FigPrimitive)
				fig.setEnantiType(attribute.getEnantiType());

			svgTransform2(fig, attribute.getAffineTran());

			if (attribute.isDash()) {
				fig.setLineStyle((byte) 2);
			}
			
			// 填充和描边的不透明度均已指定且都小于1时隐藏图元
			if(attribute.getFillOpacity() != -1.0 && attribute.getStrokeOpacity() != -1.0 && attribute.getFillOpacity() < 1.0 && attribute.getStrokeOpacity() < 1.0){
				fig.setVisible(false);
			}
		}
		return fig;
	}

	
	
	/**
	 * The two values are stored directly as the drawing area's width and height, not multiplied
	 * into an existing size.
	 */
	protected static void setPicSize(DrawPanel panel, double wScale, double hScale) {
		// 设置画图区的大小
		FileProperty fileProperty = panel.getFileProperty();
		fileProperty.setDrawPanelWidth(wScale);
		fileProperty.setDrawPanelHeight(hScale);
	}
	
	/**
	 * Finds the visible FigElement whose id equals the fig's id by a linear scan; if none exists,
	 * a new element is created and registered with the manager, and in both cases the key set is
	 * appended to that element's parts.
	 */
	private static void setKeySet(DrawPanel panel, Fig selectedFig,KeySet keyset){
		
		ArrayList visualFigElements=panel.getManager().getAllVisibledFigElements();
		long figId=selectedFig.getId();
		FigElement element = null;
		for (int j = 0; j < visualFigElements.size(); j++) {
			FigElement figElement=(FigElement) visualFigElements.get(j);
			if(figElement.getId() == figId){
				element = figElement;
				break;
			}
		}				

		if (element == null) {
			element = new FigElement(figId);
			panel.getManager().addFigElement(element);
		}
		element.getElementPart().add(keyset);
	
	}
	
	/**
	 * A null transform leaves the fig untouched, and in that case adjust is not called. The
	 * instanceof branches are tested in order, so a fig that matches more than one branch takes
	 * the first.
	 */
	private static void svgTransform2(Fig fig, AffineTransform affineTransform) {
		if (affineTransform == null) {
			return;
		}
		// Affine变换描述的是线形的变换，这样就可以变形、拉伸，尽管图形也会发生平移、旋转
		if (fig instanceof FigLine) {
			// 线段操作只需修改头尾点位置
			FigLine figLine = (FigLine) fig;
			Point2D.Double begin = new Point2D.Double(figLine.getLineBeginX(), figLine.getLineBeginY());
			Point2D.Double beginDst = new Point2D.Double(figLine.getLineBeginX(), figLine.getLineBeginY());
			Point2D.Double end = new Point2D.Double(figLine.getLineEndX(), figLine.getLineEndY());
			Point2D.Double endDst = new Point2D.Double(figLine.getLineEndX(), figLine.getLineEndY());

			// Only the two end points are mapped; the line width is then multiplied by the
			// transform's x scale, so a uniform scale of 2 turns a width of 1 into 2.
			affineTransform.transform(begin, beginDst);
			affineTransform.transform(end, endDst);

			figLine.setLineBeginX((float) beginDst.getX());
			figLine.setLineBeginY((float) beginDst.getY());
			figLine.setLineEndX((float) endDst.getX());
			figLine.setLineEndY((float) endDst.getY());

			// 线段的缩放数值是线宽的缩放比例
			fig.setLineWidth((float) (fig.getLineWidth() * affineTransform.getScaleX()));
		} else if (fig instanceof FigPolyline) {
			// 折线操作只需修改所记录的点的位置
			FigPolyline figPolyline = (FigPolyline) fig;
			ArrayList nodes = figPolyline.getNodePoints();

			// Each stored node is updated in place, so the polyline's own point objects receive
			// the transformed coordinates.
			for (int i = 0; i < nodes.size(); i++) {
				FloatPoint point = (FloatPoint) nodes.get(i);
				Point2D.Double original = new Point2D.Double(point.getX(), point.getY());
				Point2D.Double dst = new Point2D.Double(point.getX(), point.getY());

				affineTransform.transform(original, dst);

				// 设置修改后的点坐标
				point.setX((float) dst.getX());
				point.setY((float) dst.getY());
			}

			// 线段的缩放数值是线宽的缩放比例
			fig.setLineWidth((float) (fig.getLineWidth() * affineTransform.getScaleX()));
		} else if (fig instanceof FigPrimitive) {
			// 图元操作需同时修改图元的左上角和右下角坐标，以及旋转变换和缩放变换的比例
			FigPrimitive figPrimitive = (FigPrimitive) fig;
			// The centre and both corners are mapped separately; the rotation, zoom and flip set
			// afterwards are derived from the matrix itself and not from these points.
			float centerX = figPrimitive.getCenterX();
			float centerY = figPrimitive.getCenterY();
			Point2D.Double ptSrcCenter = new Point2D.Double(centerX, centerY);
			Point2D.Double ptDstCenter = new Point2D.Double(centerX, centerY);
			affineTransform.transform(ptSrcCenter, ptDstCenter);
			// 设置修改后的图元中心点数值
			figPrimitive.setCenterX((float) ptDstCenter.getX());
			figPrimitive.setCenterY((float) ptDstCenter.getY());

			float leftTopX = figPrimitive.getLeftTopX();
			float leftTopY = figPrimitive.getLeftTopY();
			float rightLowX = figPrimitive.getRightLowX();
			float rightLowY = figPrimitive.getRightLowY();
			Point2D.Double ptSrcLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptDstLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptSrcRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptDstRightLow = new Point2D.Double(rightLowX, rightLowY);

			// 左上角坐标变换
			affineTransform.transform(ptSrcLeftTop, ptDstLeftTop);
			// 设置修改后的图元左上角数值
			figPrimitive.setLeftTopX((float) ptDstLeftTop.getX());
			figPrimitive.setLeftTopY((float) ptDstLeftTop.getY());

			affineTransform.transform(ptSrcRightLow, ptDstRightLow);
			// 设置修改后的图元右下角数值
			figPrimitive.setRightLowX((float) ptDstRightLow.getX());
			figPrimitive.setRightLowY((float) ptDstRightLow.getY());

			// 获取变形矩阵的转换矩阵
			double m[] = new double[6];
			affineTransform.getMatrix(m);
			// Rotation is read from the first column of the matrix, where m holds {m00, m10, m01,
			// m11, m02, m12}. For a pure rotation by pi/6, m[0] is 0.866 and m[2] is -0.5, so d is
			// atan2(-0.5, 0.866) = -pi/6, which is then folded to 11pi/6, about 5.76. The flips
			// set below from negative scales are taken out first, so a 120 degree turn is stored
			// as 60 degrees plus a flip on both axes. If m[0] and m[2] are both zero, the angle is 0.
			double d = Math.atan2(m[3] < 0 ? -m[2] : m[2], Math.abs(m[0]));
			if (d < 0) {
				d += 2 * Math.PI;
			}
			figPrimitive.setRotateScale((float) d);
			// Zoom is the length of the (m00, m01) pair: a uniform scale of 2 gives sqrt(4 + 0) =
			// 2, and a pure rotation gives 1.
			figPrimitive.setZoomScale((float) Math.sqrt(m[0] * m[0] + m[2] * m[2]));
			
			// 设置图元的翻转形式：1 左右翻转，2 上下翻转，3 两向均翻转
			float scalex = (float) affineTransform.getScaleX();
			float scaley = (float) affineTransform.getScaleY();
			// A negative x scale alone sets type 1, a negative y scale alone sets type 2, and both
			// negative set type 3; when neither is negative the enanti type already on the fig is
			// left as it was.
			if (scalex < 0 && scaley >= 0) {
				figPrimitive.setEnantiType((byte) 1);
			} else if (scaley < 0 && scalex >= 0) {
				figPrimitive.setEnantiType((byte) 2);
			} else if (scalex < 0 && scaley < 0) {
				figPrimitive.setEnantiType((byte) 3);
			}
		} else if (fig instanceof FigOval) {
			// 椭圆操作需同时修改椭圆的左上角和右下角坐标
			// 不需同时修改旋转角度，缩放比例
			float leftTopX = fig.getLeftTopX();
			// Only the centre and the two corners move, so an oval under a rotating transform
			// keeps an axis-aligned box spanning the mapped corners.
			float leftTopY = fig.getLeftTopY();
			float rightLowX = fig.getRightLowX();
			float rightLowY = fig.getRightLowY();
			float centerX = fig.getCenterX();
			float centerY = fig.getCenterY();
			Point2D.Double ptSrcLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptDstLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptSrcRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptDstRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptSrcCenter = new Point2D.Double(centerX, centerY);
			Point2D.Double ptDstCenter = new Point2D.Double(centerX, centerY);

			affineTransform.transform(ptSrcCenter, ptDstCenter);
			// 设置修改后的图元中心点数值
			fig.setCenterX((float) ptDstCenter.getX());
			fig.setCenterY((float) ptDstCenter.getY());

			// 左上角坐标变换
			affineTransform.transform(ptSrcLeftTop, ptDstLeftTop);
			// 设置修改后的图元左上角数值
			fig.setLeftTopX((float) ptDstLeftTop.getX());
			fig.setLeftTopY((float) ptDstLeftTop.getY());

			affineTransform.transform(ptSrcRightLow, ptDstRightLow);
			// 设置修改后的图元右下角数值
			fig.setRightLowX((float) ptDstRightLow.getX());
			fig.setRightLowY((float) ptDstRightLow.getY());

		}	else if (fig instanceof FigTextbox) {
			// 文本框同时修改左上角和右下角坐标
			FigTextbox textbox = (FigTextbox) fig;
			// Same handling as the oval branch: the centre and both corners are mapped, with no
			// rotation, zoom or flip recorded.
			float leftTopX = textbox.getLeftTopX();
			float leftTopY = textbox.getLeftTopY();
			float rightLowX = textbox.getRightLowX();
			float rightLowY = textbox.getRightLowY();
			float centerX = textbox.getCenterX();
			float centerY = textbox.getCenterY();
			Point2D.Double ptSrcLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptDstLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptSrcRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptDstRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptSrcCenter = new Point2D.Double(centerX, centerY);
			Point2D.Double ptDstCenter = new Point2D.Double(centerX, centerY);

			affineTransform.transform(ptSrcCenter, ptDstCenter);
			// 设置修改后的图元中心点数值
			textbox.setCenterX((float) ptDstCenter.getX());
			textbox.setCenterY((float) ptDstCenter.getY());

			// 左上角坐标变换
			affineTransform.transform(ptSrcLeftTop, ptDstLeftTop);
			// 设置修改后的图元左上角数值
			textbox.setLeftTopX((float) ptDstLeftTop.getX());
			textbox.setLeftTopY((float) ptDstLeftTop.getY());

			affineTransform.transform(ptSrcRightLow, ptDstRightLow);
			// 设置修改后的图元右下角数值
			textbox.setRightLowX((float) ptDstRightLow.getX());
			textbox.setRightLowY((float) ptDstRightLow.getY());
		} else {
			// 其余图元查看MBR，修改左上角和右下角坐标，边框等属性的变化和缩放同图元的变换
			float leftTopX = fig.getLeftTopX();
			float leftTopY = fig.getLeftTopY();
			float rightLowX = fig.getRightLowX();
			float rightLowY = fig.getRightLowY();
			float centerX = fig.getCenterX();
			float centerY = fig.getCenterY();
			Point2D.Double ptSrcLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptDstLeftTop = new Point2D.Double(leftTopX, leftTopY);
			Point2D.Double ptSrcRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptDstRightLow = new Point2D.Double(rightLowX, rightLowY);
			Point2D.Double ptSrcCenter = new Point2D.Double(centerX, centerY);
			Point2D.Double ptDstCenter = new Point2D.Double(centerX, centerY);

			affineTransform.transform(ptSrcCenter, ptDstCenter);
			// 设置修改后的图元中心点数值
			fig.setCenterX((float) ptDstCenter.getX());
			fig.setCenterY((float) ptDstCenter.getY());

			// 左上角坐标变换
			affineTransform.transform(ptSrcLeftTop, ptDstLeftTop);
			// 设置修改后的图元左上角数值
			fig.setLeftTopX((float) ptDstLeftTop.getX());
			fig.setLeftTopY((float) ptDstLeftTop.getY());

			affineTransform.transform(ptSrcRightLow, ptDstRightLow);
			// 设置修改后的图元右下角数值
			fig.setRightLowX((float) ptDstRightLow.getX());
			fig.setRightLowY((float) ptDstRightLow.getY());

			// 获取变形矩阵的转换矩阵
			double m[] = new double[6];
			affineTransform.getMatrix(m);
			// This uses the same angle and zoom derivation as the primitive branch. With m[0] and
			// m[2] both zero the angle is 0.
			double d = Math.atan2(m[3] < 0 ? -m[2] : m[2], Math.abs(m[0]));
			if (d < 0) {
				d += 2 * Math.PI;
			}

			fig.setRotateScale((float) d);
			fig.setZoomScale((float) Math.sqrt(m[0] * m[0] + m[2] * m[2]));

			// 设置图元的翻转形式：1 左右翻转，2 上下翻转，3 两向均翻转
			float scalex = (float) affineTransform.getScaleX();
			float scaley = (float) affineTransform.getScaleY();
			// Same flip rule as the primitive branch: 1 for a negative x scale only, 2 for a
			// negative y scale only, 3 for both, and no change otherwise.
			if (scalex < 0 && scaley >= 0) {
				fig.setEnantiType((byte) 1);
			} else if (scaley < 0 && scalex >= 0) {
				fig.setEnantiType((byte) 2);
			} else if (scalex < 0 && scaley < 0) {
				fig.setEnantiType((byte) 3);
			}
		}
		// Every non-null transform ends with adjust on the fig, after all the coordinate setters
		// above have run.
		fig.adjust();
	}
	
	/**
	 * Turns a position and size into corner coordinates, so (10, 20) with width 30 and height 40
	 * gives a right-low corner of (40, 60), and then runs adjust.
	 */
	private static void reAdjustPrim(FigPrimitive fig, float x, float y, float width, float height) {
		fig.setLeftTopX(x);
		fig.setLeftTopY(y);
		fig.setRightLowX(x + width);
		fig.setRightLowY(y + height);
		fig.adjust();
	}
	
	/**
	 * Shifts a reference point back by the size along each flipped axis: for point (100, 50),
	 * width 20 and height 10, type 1 gives (80, 50), type 2 gives (100, 40), type 3 gives (80,
	 * 40), and any other type gives (100, 50).
	 */
	private static FloatPoint getLeftPointByEnantiType(Point2D point, byte enantiType, float width, float height) {
		float x, y;
		if (enantiType == 1) {
			x = (float) point.getX() - width;
			y = (float) point.getY();
		} else if (enantiType == 2) {
			x = (float) point.getX();
			y = (float) point.getY() - height;
		} else if (enantiType == 3) {
			x = (float) point.getX() - width;
			y = (float) point.getY() - height;
		} else {
			x = (float) point.getX();
			y = (float) point.getY();
		}
		return new FloatPoint(x, y);
	}
	
	private static void checkSVGPrimSize(FigPrimitive fig, SVGExchangeAttribute svgExchangeAttribute) {
		boolean is = false;
		// 误差值
		int space = 4;
		// Compares the fig's box size with the size given in the SVG attribute using a tolerance
		// of 4, so widths of 30 and 35 differ by 5 and exceed it; the message is printed only when
		// the local flag is also set.
		float width0 = fig.getRightLowX() - fig.getLeftTopX();
		float height0 = fig.getRightLowY() - fig.getLeftTopY();
		float width1 = (float) svgExchangeAttribute.getPrimWidth();
		float height1 = (float) svgExchangeAttribute.getPrimHeight();
		if (is && (Math.abs(width0 - width1) > space || Math.abs(height0 - height1) > space)) {
			System.out.println("SIZEERROR" + " (" + fig.getFileInfo() + ")  " + "<" + (int) width0 + "," + (int) height0 + ">" + " ---" + ">>> " + "<" + (int) width1 + "," + (int) height1 + ">");
		}
	}
	
	private static void setPrimVoltageColor(FigPrimitive fig, SavedFile file, int voltage, Color baseColor) {
	}
	
	/**
	 * 间隔单元对象创建方法
	 * @param panel DrawPanel
	 * @param bayName String
	 * @param parent_id String
	 * @param parent_dbId String
	 * @param voltage int
	 * @param baseX float
	 * @param baseY float
	 * @param linkTable String
	 * @return FigBay
	 */
	protected static FigBay create_FigBay(DrawPanel panel, String bayName, String parent_id, String parent_dbId, int voltage, float baseX, float baseY, String linkTable) {
		// The bay name must be present in the store's bay map, because the lookup result is
		// dereferenced without a check. cloneFigBay returns a two-entry list: index 0 holds the
		// cloned child figs and index 1 holds their connection points.
		FigBay fig = null;
		PictureFile primFile = (PictureFile) SVGRobotTool.getStore().getSetStruct().getSetnamesAndBay().get(bayName);
		syrilia.picture.SavedFile file = (syrilia.picture.SavedFile) primFile.getFile();
		
		updateBayFigPrimitive(file);
		
		ArrayList list = FigBay.cloneFigBay(file, panel);
		ArrayList figDatas = (ArrayList) list.get(0);
		ArrayList portDatas = (ArrayList) list.get(1);
		
		// The bounds point carries the bay's width in x and its height in y, which is how
		// setNewFigPosition reads them.
		FloatPoint bounds = SavedFileTool.calculateFigBounds(file);
		fig = new FigBay(panel.getFileProperty().getIdCount(), 0, 0, 0, 0, bayName, figDatas, panel);
		// 图元命名
		fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		fig.set_nodeName(fig.get_defaultNodeName());
		
		fig.setDispatchNumber(parent_dbId);
		fig.setEquipStName(parent_id);
		fig.getRecordStoreForBay().setKeywordValue(linkTable);
		fig.set__voltage(voltage);
		
		// The centre is placed half a size past (baseX, baseY), so that point becomes the top-left
		// corner: bounds of (200, 100) at base (50, 30) give centre (150, 80), left-top (50, 30)
		// and right-low (250, 130).
		setNewFigPosition(fig, bounds.getX(), bounds.getY(), new FloatPoint(baseX + bounds.getX() / 2, baseY + bounds.getY() / 2));
		
		// The bay is appended to the end of the unselected list rather than put first, each child
		// fig is indexed under its own id, and no ActionCreate is recorded here.
		panel.getManager().addFig(fig);
		panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
		panel.getManager().getUnselectedFigs().add(fig);
		for (int i = 0; i < figDatas.size(); i++) {
			Fig child = (Fig) figDatas.get(i);
			panel.getManager().getIndexFigs().put(new Long(child.getId()), child);
		}
		
		// >>>> 设置连接点表 >>>>
		if (portDatas != null) {
			for (int i = 0; i < portDatas.size(); i++) {
				// 设置连接点数据
				FigConnectPoint fcp = (FigConnectPoint) portDatas.get(i);
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(new Long(fcp.getId()), fcp);
			}
			fig.setAllBayfigsBaySign();
			
			// 初始化间隔单元的节点名
			PicTool.initFigNodeName(fig, panel);
			
			CreateBayMode.setBayDBProperty(fig, panel, null, 0);
		}
		
		// 刷新间隔单元位置
		fig.move(0, 0);
		return fig;
	}
	
	private static void updateBayFigPrimitive(syrilia.picture.SavedFile file) {
		// Reads the first layer's figs and discards the result; the file must have at least one
		// layer, or get(0) throws.
		file.getFigLays().get(0).getAllFigs();
	}
	
	/**
	 * 设置间隔单元位置属性
	 * @param fig FigBay
	 * @param baseX float 宽度
	 * @param baseY float 高度
	 * @param byPoint FloatPoint 中心点
	 */
	private static void setNewFigPosition(FigBay fig, float baseX, float baseY, FloatPoint byPoint) {
		// The bay's own box is set around byPoint using baseX as width and baseY as height, and
		// its children are then shifted by the bay centre minus the midpoint of their combined
		// box.
		fig.setCenterX(byPoint.getX());
		fig.setCenterY(byPoint.getY());
	    fig.setLeftTopX(byPoint.getX() - baseX / 2);
	    fig.setLeftTopY(byPoint.getY() - baseY / 2);
	    fig.setRightLowX(byPoint.getX() + baseX / 2);
	    fig.setRightLowY(byPoint.getY() + baseY / 2);
	    
	    float tempLeftTopX = Float.MAX_VALUE;
	    float tempLeftTopY = Float.MAX_VALUE;
	    float tempRightLowX = Float.MIN_VALUE;
	    float tempRightLowY = Float.MIN_VALUE;
	    
	    ArrayList datas = fig.getBayFigs();
	    for (int i = 0; i < datas.size(); i++) {
	    	Fig temp = (Fig) datas.get(i);
	    	float tempBaseX = temp.getLeftTopX();
	    	float tempBaseY = temp.getLeftTopY();
	    	float tempWidth = temp.getRightLowX();
	    	float tempHeight = temp.getRightLowY();
	    	tempLeftTopX = Math.min(tempLeftTopX, tempBaseX);
	    	tempLeftTopY = Math.min(tempLeftTopY, tempBaseY);
	    	tempRightLowX = Math.max(tempRightLowX, tempWidth);
	    	tempRightLowY = Math.max(tempRightLowY, tempHeight);
	    }
	    
	    // The offset is the truncated midpoint of the children's box: a box from (0, 0) to (200,
	    // 100) gives (100, 50), so with a bay centre of (150, 80) each child receives move(50,
	    // 30). With no children, neither loop moves anything.
	    int offSetX = (int) (Math.abs(tempLeftTopX + tempRightLowX) / 2);
	    int offSetY = (int) (Math.abs(tempLeftTopY + tempRightLowY) / 2);
	    // 将间隔内图元平移到间隔中心
	    for (int i = 0; i < datas.size(); i++) {
	    	Fig temp = (Fig) datas.get(i);
	    	temp.move(fig.getCenterX() - offSetX, fig.getCenterY() - offSetY);
	    }
	}
	
	public static void createPrimitiveDBRecord(DrawPanel panel, FigPrimitive fig, String dbTabelName) {
    }
	
	/**
	 * Returns null for two or fewer points. Otherwise each following point is snapped so that
	 * every segment is horizontal or vertical: when a step is more vertical than horizontal, the
	 * next x is copied from the previous point, and otherwise the next y is copied. Elements must
	 * be pointData.
	 */
	private ArrayList optimizePoint(ArrayList alPoints) {
		if (alPoints.size() <= 2) {
			return null;
		} else {
			ArrayList alResult=new ArrayList();
			// alResult refers to alPoints itself, so the points are changed in place and each step
			// compares against the already snapped previous point: (0,0), (3,10), (8,12) becomes
			// (0,0), (0,10), (8,10).
			alResult=alPoints;
			for(int i=0;i<alPoints.size()-1;i++){
				if( Math.abs(((pointData)alPoints.get(i)).getX()-((pointData)alPoints.get(i+1)).getX()) <
						Math.abs(((pointData)alPoints.get(i)).getY()-((pointData)alPoints.get(i+1)).getY())   ){
					
					((pointData)alResult.get(i+1)).setX(((pointData)alPoints.get(i)).getX());
					((pointData)alResult.get(i+1)).setY(((pointData)alPoints.get(i+1)).getY());
				}
				else{
					((pointData)alResult.get(i+1)).setX(((pointData)alPoints.get(i+1)).getX());
					((pointData)alResult.get(i+1)).setY(((pointData)alPoints.get(i)).getY());
				}
			}
			return alResult;
		}
		
	}
	
	/**
	 * A non-static inner class holding a mutable double coordinate pair, so creating an instance
	 * needs an enclosing BayRobotMethod; optimizePoint reads and writes points of this type.
	 */
	public class pointData{
		 public double x;
		 public double y;
		 public double getX() {
			return x;
		 }
		 public void setX(double x) {
			this.x = x;
		 }
		 public double getY() {
			 return y;
		 }
		 public void setY(double y) {
			this.y = y;
		 }
		
	}
}
