/*
 * Static helpers that build and arrange figures on a DrawPanel, mostly by delegating to PicRobot
 * and PicRobotMethod. Center-based oval, rectangle and text-box creators turn a center and size
 * into corner coordinates before delegating. createFigCircuitry picks a node path from a line-type
 * code. It uses a straight two-point path, a path routed by ConnectAlgorithm, or a fallback when
 * routing returns no points. rankTotalPic groups four-node circuitries by the coordinate of their
 * middle segment, and rankHT shifts each member's middle segment by a multiple of RANK_DISTANCE so
 * parallel segments in one group do not lie on top of each other.
 */
package syrilia.tools.autotide.util;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPoke;
import syrilia.fig.FigZigLine;
import syrilia.fig.StationInfo;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.util.ConnectAlgorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.KeySet;

/**
 * 用于解决一些常用构建工作
 * circuitry对象的总大小范围
 * 左上x, 左上y, 右下x, 右下y
 * 图对象基本属性设置，两个色一个线宽
 * 创建一个图形对象OVAL
 * 创建一个图形对象矩形
 * 创建一个文本对象
 * 创建直线，参数, 起始节点 : termX : float, termY : float; 支持用户指定线类型
 * 直线属性设置, 设置直线线型, 曲直等
 * 设置对象是否站点
 * 设置对象Key-Set
 * 创建输入输出节点
 * 创建元件原件
 *
 */
public class ShapeTool {
	/**
	 * Line-type codes compared against createFigCircuitry's line_type: LINE and FREE both give a
	 * straight two-point path, while ZIG and AUTO ask ConnectAlgorithm for a route and differ only
	 * in their fallback.
	 */
	public static byte LN_TYPE_LINE = 1;    //折线种类, 定义常量
	public static byte LN_TYPE_ZIG = 2;
	public static byte LN_TYPE_AUTO = 3;
	public static byte LN_TYPE_FREE = 4;
	private static final int DEFUALT_LAY_NUMBER = 0;    //一个图默认只有一层
	/**
	 * Offset step used by rankHT: the member at index i in a group is shifted by 4 * i, so three
	 * members move by 0, 4 and 8.
	 */
	private static final int RANK_DISTANCE = 4;         //排列Circuitry的间隔, x或y

	/**
	 * Reads the current layer's size and packs it as x = width, y = height.
	 */
	public static FloatPoint getPictureWidthHeight(DrawPanel drawPanel) {//给出图形大小
		float width = drawPanel.getManager().getLayManager().getCurrentLayWidth();//给出当前图形布局的宽
		float height = drawPanel.getManager().getLayManager().getCurrentLayHeight();//给出当前图形布局的高
		return new FloatPoint(width, height);//以(宽,高)的形式返回
	}

	/**
	 * fillColor is only applied when fill is true, so it may be null otherwise; with fill false
	 * the brush style is set to 0 instead, and with fill true the brush style is left untouched.
	 */
	public static void setFigAttribute(Fig fig, float lineWidth, Color lineColor, boolean fill, Color fillColor) {//1.线宽2.线的颜色3.图形有没有填充4.填充色
		fig.setOriginalColor(lineColor);//原始颜色
		fig.setLineWidth(lineWidth);
		if (fill)
			fig.setOriginalFillColor(fillColor);//原始填充色
		else
			fig.setBrushStyle(0);
	}

	/**
	 * length is the vertical extent; for example center (100,50), width 40, length 20 gives
	 * corners (80,40) and (120,60).
	 */
	public static Fig createFigOval(DrawPanel drawPanel, FloatPoint center, float width, float length) {//中点， 宽， 长
		return createFigOval(drawPanel,
				center.getX() - width / 2.0f,//这里是左上角x, 左上角y, 右下角x, 右下角y
				center.getY() - length / 2.0f,//按照左上角打包矩形左上角x, 左上角y, 右下角x, 右下角y
				center.getX() + width / 2.0f,
				center.getY() + length / 2.0f);
	}

	private static Fig createFigOval(DrawPanel drawPanel, float left_top_x, float left_top_y, float right_low_x, float right_low_y) {//左上角x, 左上角y, 右下角x, 右下角y
		return PicRobot.create_Oval(drawPanel, left_top_x, left_top_y, right_low_x, right_low_y, null);

	}

	/**
	 * Same center-to-corner conversion as createFigOval, for example center (0,0), width 10,
	 * length 6 gives (-5,-3) to (5,3).
	 */
	public static Fig createFigRectangle(DrawPanel drawPanel, FloatPoint center, float width, float length) {
		return createFigRectangle(drawPanel,
				center.getX() - width / 2.0f,
				center.getY() - length / 2.0f,
				center.getX() + width / 2.0f,
				center.getY() + length / 2.0f);
	}

	private static Fig createFigRectangle(DrawPanel drawPanel, float left_top_x, float left_top_y, float right_low_x, float right_low_y) {
		return PicRobot.create_Rectangle(drawPanel, left_top_x, left_top_y, right_low_x, right_low_y, null);
	}

	/**
	 * Unpacks the Font into name, size, bold and italic, so font must not be null.
	 */
	private static Fig createFigTextBox(DrawPanel drawPanel, float left_top_x, float left_top_y, String text, Font font) {
		return createFigTextBox(drawPanel, left_top_x, left_top_y, text, font.getName(), font.getSize(), font.isBold(), font.isItalic());
	}

	private static Fig createFigTextBox(DrawPanel drawPanel, float left_top_x, float left_top_y, String text,//左上角点x坐标, 左上角点y坐标, 文本内容
										String fontName, int fontSize, boolean bold, boolean italic) {//字体名， 字号， 是否粗， 是否斜
		return PicRobot.create_Textbox(drawPanel, left_top_x, left_top_y, text, fontName, fontSize, bold, italic, null, false);
	}

	/**
	 * The box's size depends on text and font and is only known after creation, so it is first
	 * created with the point as its top-left corner, then moved by the gap between the point and
	 * its measured center. For example, created at (100,50) with a measured center of (130,58), it
	 * moves by (-30,-8) so its center lands on (100,50).
	 */
	public static Fig createFigTextBox(DrawPanel drawPanel, FloatPoint textBoxCenterPoint, String text, Font font) {//textBoxCenterPoint, 文本候选区域中点
		Fig fig_temp = createFigTextBox(drawPanel, textBoxCenterPoint.getX(), textBoxCenterPoint.getY(), text, font);
		float centerX_origin = fig_temp.getCenterX();
		float centerY_origin = fig_temp.getCenterY();       //创建此新文本后的中点
		fig_temp.move(textBoxCenterPoint.getX() - centerX_origin, textBoxCenterPoint.getY() - centerY_origin); //此次move后， textBoxCenterPoint作为其中点位置
		return fig_temp;
	}

	/**
	 * Width and height come from the bounding corners, right-low minus left-top.
	 */
	public static FloatPoint calFigWidthHeight(Fig fig) {
		float width = fig.getRightLowX() - fig.getLeftTopX();
		float height = fig.getRightLowY() - fig.getLeftTopY();
		return new FloatPoint(width, height);   //宽高联合预算
	}


	/**
	 * An existing StationInfo is reused and only its station id is overwritten; a new one is
	 * created only when the fig has none.
	 */
	public static void setFigStation(Fig fig, String id, String type, String routeId, String routeMap) {
		if (fig.getStationInfo() == null)
			fig.setStationInfo(new StationInfo());
		fig.getStationInfo().setStationId(id);   //只设置站点编号
	}

	/**
	 * id, value and attrType are the station picture's set, type and file name (as the station
	 * picture index gives them); the hot spot covers the figure and opens that picture.
	 */
	public static void addFigKeySet(Fig fig, DrawPanel drawPanel, String id, String value, String attrType, byte specType) {
		KeySet keyset = new KeySet();
		// The new FigElement is keyed by the fig's id and gets the KeySet at position 0 before
		// being registered with the manager.
		FigElement figElement = new FigElement(fig.getId()); //创建图元， 将keySet插入到首位
		figElement.getElementPart().insertElementAt(keyset, 0);
		drawPanel.getManager().addFigElement(figElement);
		// 光敏点：打开厂站图
		FigPoke poke = PicRobot.create_FigPoke(drawPanel, fig.getLeftTopX(), fig.getLeftTopY(),
				fig.getRightLowX(), fig.getRightLowY(), null);
		// The hot spot's action is built here: attrType becomes the picture value and id the set
		// name.
		OpenPictureProperty openPic = new OpenPictureProperty();
		openPic.setValue(attrType);
		openPic.setSetName(id);
		KeySetProperty keySetProperty = new KeySetProperty();
		// The key-set value is a two-element array of the action label and the open-picture
		// property.
		keySetProperty.setValue(new Object[]{"打开画面", openPic});
		poke.setKeySetProperty(keySetProperty);
	}

	/**
	 * pts is a list of FloatPoint nodes in drawing order.
	 */
	public static Fig createFigCircuitry(DrawPanel drawPanel, ArrayList pts, String point_type) {
		return PicRobot.create_Circuitry(drawPanel, pts, point_type, null, true);
	}

	public static Fig createFigCircuitry(DrawPanel drawPanel, FloatPoint start, FloatPoint end,
										 String point_type, FigConnectPoint termX, FigConnectPoint termY, byte line_type) {

		// Stays null when line_type matches none of the four codes, so callers get null for an
		// unknown type.
		Fig fig = null;
		if ((line_type == LN_TYPE_LINE) ||
				(line_type == LN_TYPE_FREE)) {
			fig = createFigCircuitry(drawPanel,
					new ArrayList(Arrays.asList(new FloatPoint[]{start, end})), point_type);
		} else if (line_type == LN_TYPE_ZIG) {
			ArrayList ptsAl = new ArrayList();
			// computeRoute fills ptsAl from the two connect points; an empty list afterwards means
			// no route was found.
			ConnectAlgorithm.computeRoute(ptsAl,
					termX, termY);            //调用寻路算法, 得到关键点， 再去做控制点， 创建整体conn节点

			if (ptsAl.size() == 0) {//寻路失败后
				ArrayList pathTrack = new ArrayList();//创建空数组， 此时必须创建中点
				float startX = start.getX();
				float startY = start.getY();
				float endX = end.getX();
				float endY = end.getY();
				float middleX = (startX + endX) / 2.0f;
				float middleY = (startY + endY) / 2.0f;

				// Fallback zig through the midpoint, comparing Y after truncation to int: start
				// (10,20), end (50,20.7) counts as horizontal and gives
				// (10,20),(30,20),(30,20.7),(50,20.7); start (10,20), end (50,80) gives
				// (10,20),(10,50),(50,50),(50,80). Either way the path has four nodes, which is
				// the shape rankTotalPic ranks.
				if ((int) startY == (int) endY) {           //水平方向
					pathTrack.add(start);
					pathTrack.add(new FloatPoint(middleX, startY));
					pathTrack.add(new FloatPoint(middleX, endY));
					pathTrack.add(end);
				} else {                              //垂直方向
					pathTrack.add(start);
					pathTrack.add(new FloatPoint(startX, middleY));
					pathTrack.add(new FloatPoint(endX, middleY));
					pathTrack.add(end);
				}
				fig = createFigCircuitry(drawPanel, pathTrack, point_type);     //得到第一个片段
			} else {    //寻路成功后， 创建匹配连接线
				fig = createFigCircuitry(drawPanel, ptsAl, point_type);     //得到第一个片段
			}
		} else if (line_type == LN_TYPE_AUTO) {
			ArrayList ptsAl = new ArrayList();
			ConnectAlgorithm.computeRoute(ptsAl,
					termX, termY);            //调用寻路算法, 得到关键点， 再去做控制点， 创建整体conn节点
			// Unlike ZIG, a failed route here falls back to a plain straight line from start to
			// end.
			if (ptsAl.size() == 0) {//寻路失败后
				fig = createFigCircuitry(drawPanel,
						new ArrayList(Arrays.asList(new FloatPoint[]{start, end})), point_type);
			} else {    //寻路成功后， 创建匹配连接线
				fig = createFigCircuitry(drawPanel, ptsAl, point_type);         //得到第一个片段
			}

		}
		return fig;
	}

	/**
	 * Creates a connect point on fig at termPos, as needed by the connect methods.
	 */
	public static FigConnectPoint createConnectPoint(DrawPanel drawPanel, Fig fig, FloatPoint termPos) {
		return PicRobot.create_ConnectPoint(fig, termPos, drawPanel, null);
	}

	public static Fig createPrimitive(DrawPanel drawPanel, FileInfo file_info, String type, int x, float y, float width) {
		// The primitive is created with white as its color argument.
		return PicRobotMethod.create_Primitive(drawPanel, file_info, type, x, y, width, Color.white);
	}

	private static Fig connect_ZIG(DrawPanel drawPanel, FigConnectPoint term1, FigConnectPoint term2, boolean lock) {
		// Connect-line type 2 is the same value as LN_TYPE_ZIG, and the cast relies on PicRobot
		// returning a FigZigLine for it.
		Fig fig = PicRobot.create_ConnectLine(drawPanel, term1, term2, (byte) 2, null);
		((FigZigLine) fig).setLock(lock);
        return fig;
	}

	public static Fig connect_ZIG(DrawPanel drawPanel, FigConnectPoint term1, FigConnectPoint term2) {
		return connect_ZIG(drawPanel, term1, term2, true);
	}

	private static FigConnectLine connect_LINE(DrawPanel drawPanel, FigConnectPoint term1, FigConnectPoint term2, boolean lock) {
		// Type 1 is the same value as LN_TYPE_LINE; the result is cast to FigConnectLine before
		// the lock flag is set.
		Fig fig = PicRobot.create_ConnectLine(drawPanel, term1, term2, (byte) 1, null);
		((FigConnectLine) fig).setLock(lock);
        return (FigConnectLine)fig;
	}

	public static FigConnectLine connect_LINE(DrawPanel drawPanel, FigConnectPoint term1, FigConnectPoint term2) {
		return connect_LINE(drawPanel, term1, term2, true);
	}

	public static FigConnectLine connect(Fig fig1, FloatPoint termPos1,
										 Fig fig2, FloatPoint termPos2, DrawPanel drawPanel) {

        // Both connect points are created first, then joined by a locked straight connect line.
        return connect_LINE(drawPanel, createConnectPoint(drawPanel, fig1, termPos1),
				createConnectPoint(drawPanel, fig2, termPos2), true);
	}

	//对相同站点下以及站点编号相同的zig线进行错开，使线与线之间不重叠
	public static void rankSameStZstCirs(Hashtable figGroups) {
		// figGroups must map String keys to ArrayLists of FigCircuitry, since rankHT casts both.
		rankHT(figGroups, RANK_DISTANCE);
	}

	//二维排列图中所有的水平，垂直Circuitry
	public static void rankTotalPic(DrawPanel drawPanel) {
		ArrayList elementsInPic = drawPanel.getManager().getAllFigs(false);
		//放置水平、垂直对齐的Circuitry对象groups
		Hashtable hori_figGroups = new Hashtable();
		Hashtable vert_figGroups = new Hashtable();
		for (int j = 0; j < elementsInPic.size(); j++) {
			Fig temp_fig = (Fig) elementsInPic.get(j);
			if (!(temp_fig instanceof FigCircuitry) || temp_fig == null)
				continue;
			FigCircuitry temp_circuitry = (FigCircuitry) temp_fig;
			String name = "";
			// > 2特为转折的zig, 当长度为2时. 其中每一条线段无需排列
			if (temp_circuitry.getNodePoints().size() == 4) { //首先判断是否为Z
				FloatPoint firstNode = temp_circuitry.getNodePoints().get(0);
				FloatPoint secondNode = temp_circuitry.getNodePoints().get(1);
				FloatPoint thirdNode = temp_circuitry.getNodePoints().get(2);
				FloatPoint fourthNode = temp_circuitry.getNodePoints().get(3);

				if (secondNode.getY() == thirdNode.getY()) {    //水平对齐的zig
					// The key is the middle segment's Y truncated to int, so segments at y 100.2
					// and 100.8 both fall into group "100".
					name = String.valueOf((int) (secondNode.getY())); //以y值表示name, 排列会有重复，加入到此数组中
					ArrayList tempArr = (ArrayList) hori_figGroups.get(name);
					if (tempArr == null) {
						tempArr = new ArrayList();
						hori_figGroups.put(name, tempArr);
					}
					tempArr.add(temp_circuitry);    //找到位置， 加入
				} else if (secondNode.getX() == thirdNode.getX()) {     //垂直对齐的zig
					name = String.valueOf((int) (secondNode.getX())); //以x值表示name,排列又重复，加入到此数组中
					ArrayList tempArr = (ArrayList) vert_figGroups.get(name);
					if (tempArr == null) {
						tempArr = new ArrayList();
						vert_figGroups.put(name, tempArr);
					}
					tempArr.add(temp_circuitry);    //找到位置， 加入
				}
			}
		}
		// Each circuitry is in at most one of the two tables, so it is shifted at most once per
		// call.
		rankHT(vert_figGroups, RANK_DISTANCE);
		rankHT(hori_figGroups, RANK_DISTANCE);
	}

	/**
	 * Hashtable key order is not fixed, but each offset depends only on a member's index in its
	 * own list, which follows insertion order.
	 */
	private static void rankHT(Hashtable figGroups, int NUM_FACTOR) {
		if (!figGroups.isEmpty()) {
			Enumeration figGroupEnum = figGroups.keys();//枚举
			while (figGroupEnum.hasMoreElements()) {
				String figGroupKey = (String) figGroupEnum.nextElement();
				ArrayList tempArrList = (ArrayList) figGroups.get(figGroupKey);//遍历figGroups中每个key值所对应的ArrayList
				if (tempArrList != null) {//按组内序号依次错开
					for (int index = 0; index < tempArrList.size(); index++) {
						rankZigCir((FigCircuitry) tempArrList.get(index), NUM_FACTOR * index);
					}
				}
			}
		}
	}

	//对Circuitry进行偏移，为了使线与线之间不发生重叠
	private static void rankZigCir(FigCircuitry temp_cir, int scale_factor) {
		// Moves the FloatPoint objects returned by getNodePoints in place: a horizontal middle
		// segment moves up, since Y decreases, and a vertical one moves left. The first and fourth
		// nodes stay put, so only the end segments change length.
		if (temp_cir.getNodePoints().size() == 4) { //首先判断是否为Z
			FloatPoint firstNode = temp_cir.getNodePoints().get(0);
			FloatPoint secondNode = temp_cir.getNodePoints().get(1);
			FloatPoint thirdNode = temp_cir.getNodePoints().get(2);
			FloatPoint fourthNode = temp_cir.getNodePoints().get(3);
			// Ranking is skipped unless the first segment is axis-aligned.
			if (firstNode.getX() == secondNode.getX() || firstNode.getY() == secondNode.getY()) {//线段1垂直或水平
				if (secondNode.getY() == thirdNode.getY()) {//水平线段 上移
					secondNode.setY(secondNode.getY() - scale_factor);
					thirdNode.setY(thirdNode.getY() - scale_factor);
				} else if (secondNode.getX() == thirdNode.getX()) {//垂直线段 左移
					secondNode.setX(secondNode.getX() - scale_factor);
					thirdNode.setX(thirdNode.getX() - scale_factor);
				}
			}
		}
	}
}
