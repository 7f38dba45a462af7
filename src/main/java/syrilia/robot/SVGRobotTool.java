/*
 * Imports G-language SVG drawings onto an off-screen fake draw panel and saves the result. It also
 * keeps a static table from layIn shape IDs to fig IDs, which addFig fills and getFig resolves.
 * importOne parses into a fresh picture panel and switches its layer manager to topology mode with
 * the configured flush cycle. It then saves the panel under this host's node name. The ID table
 * and the cached store are static, so every import shares them until clear is called.
 */
package syrilia.robot;

import agency.util.PrimitiveFile;
import agency.util.StoreSetStructs;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import syrilia.SyriLia;
import syrilia.debug.Debug;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.SavedFile;
import syrilia.svg.config.ConfigSVG;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.SavedFileTool;

import support.DataClient;

/**
 * 
 * SVG解析的协作组件
 * 
 */
public class SVGRobotTool {

	public static void importOne(String filePath, String saveFilePath) {
		// svg读取start
		StartGParser.loadGFile(FakeDrawPanelPool.getNewFakeDrawPanelForPic(), filePath);
		// 导入后需要设置该状态
		FakeDrawPanelPool.getFakeDrawPanelForPic().getManager().getLayManager().setIsTogologyMode(true);
		FakeDrawPanelPool.getFakeDrawPanelForPic().getManager().getLayManager()
				.setFlushCycle(ConfigSVG.getFlushCycle());
		// 保存文件
		save(saveFilePath);
	}

	public static void update(DrawPanel dp) {
		// 刷新画面
		dp.getManager().getLayManager().setShowAllPorts(false);
		dp.getManager().redraw();
		dp.repaint();
	}

	/**
	 * Resizes every primitive to the bounds computed from its stored file while keeping its center
	 * fixed. It then tells each fig's observers it moved, so attached connections can follow.
	 */
	public static void updatePrims(DrawPanel dp) {
		// 刷新基本图元
		ArrayList figs = dp.getManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			if (fig instanceof FigPrimitive) {
				FigPrimitive temp = (FigPrimitive) fig;
				// Every primitive's FileInfo must have an entry in the store, because the lookup
				// result is used without a check.
				PrimitiveFile pf = (PrimitiveFile) getStore().getSetStruct().getSetnamesandprimitives()
						.get(temp.getFileInfo());

				FloatPoint widthheight = SavedFileTool.calculateFigBounds((SavedFile) pf.getFile());
				pf.setWidth(widthheight.getX());
				pf.setHeight(widthheight.getY());
				// Example: center (100, 50) with width 40 and height 20 gives corners (80, 40) and
				// (120, 60).
				temp.setLeftTopX(temp.getCenterX() - pf.getWidth() / 2);// 对左上角和右下角转换
				temp.setLeftTopY(temp.getCenterY() - pf.getHeight() / 2);

				temp.setRightLowX(temp.getCenterX() + pf.getWidth() / 2);
				temp.setRightLowY(temp.getCenterY() + pf.getHeight() / 2);

			}
			// This runs for every fig, not only primitives. A failing notification is printed and
			// the loop goes on.
			try {
				// 更新图元的连接信息
				if (fig.getInformer() != null) {
					fig.getInformer().notifyObservers("move");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 需要将无效的figConnectPoint删除
	 * 
	 * @param dp
	 */
	private static void rmInValidCPs(DrawPanel dp) {
		ArrayList figs = dp.getManager().getLayManager().getAllFigs(false);
		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			// Primitive figs are left untouched; only other figs lose their unconnected points.
			if (!(fig instanceof FigPrimitive)) {
				ArrayList connectPoints = fig.getConnectPointsArrayList();
				for (int j = 0; j < connectPoints.size(); j++) {
					FigConnectPoint tempPoint = (FigConnectPoint) connectPoints.get(j);
					if (tempPoint.getConnectLine() == null) {
						tempPoint.setVisible(false);
						tempPoint.setExistFlag(false);
						fig.removeConnectPoint(tempPoint);// 如果没有和其他线连接，则应该删除
					}
				}
			}
		}
	}

	public static void exportOne(String oldFilePath, String newFilePath) {
	}

	/**
	 * filePath must hold at least three whitespace-separated tokens, and the third is the path.
	 * For example, "a b out.pic" yields "out.pic", and fewer tokens throw NoSuchElementException.
	 */
	private static boolean save(String filePath) {
		StringTokenizer st = new StringTokenizer(filePath);
		st.nextToken();
		st.nextToken();
		String path = st.nextToken();
		return SaveOpenMethod.save(FakeDrawPanelPool.getFakeDrawPanelForPic(), new FileInfo(path), nodeName);
	}

	private static final String eleOrDis = "dis";

	@SuppressWarnings("unused")
	private static void openPicture(BaseFrame pe, String filePath) {
		StringTokenizer st = new StringTokenizer(filePath);
		st.nextToken();
		st.nextToken();
		String path = st.nextToken();
		// Uses the same third-token path rule as save, with the "All_files" filter and the "dis"
		// mode.
		pe.openPerform(new FileInfo(path), "All_files", null, eleOrDis);
		pe.getDrawPanel().getManager().redraw();
		pe.getDrawPanel().repaint();
	}

	private static void setSVGModel(boolean isTrue) {
		Debug.DEBUG_SVG_DEBUG = isTrue;
	}

	// 图元仓库，主要原因是要向仓库申请
	private static StoreSetStructs primitiveStore = null;
	/**
	 * Resolved once when the class is initialized and passed as the node on every save.
	 */
	private static String nodeName = DataClient.getLocalHostName();
	/**
	 * Maps layIn IDs to fig IDs kept as decimal strings, which getFig parses with Long.parseLong.
	 * A Hashtable rejects null keys and values.
	 */
	private static Hashtable<String, String> shapeID_figID = new Hashtable<String, String>();

	/**
	 * Caches SyriLia.store whenever it is set. While it is null, this returns the last cached
	 * store, which is null if none was ever seen.
	 */
	public static StoreSetStructs getStore() {
		if (SyriLia.store == null) {
			if (primitiveStore == null) {
			}
		} else {
			primitiveStore = SyriLia.store;
		}
		return primitiveStore;
	}

	/**
	 * 根据图元ID以及fig名称来获取内部的命令点
	 * 
	 * @param copyOfFigs
	 * @param portID
	 * @return
	 */
	public static Fig getFig(Hashtable<Long, Fig> copyOfFigs, String portID) {
		Fig returnInnerFig = null;
		// Without a colon, the ID names a whole layIn fig. With one, as in "L1:p2", the ID is
		// split at the first colon: "L1" selects a bay and "p2" names the fig inside it.
		if (portID.indexOf(":") == -1) {
			// layIn对应的id
			if (shapeID_figID.get(portID) != null) {
				// layIn扩展形成layfig
				returnInnerFig = copyOfFigs.get(Long.parseLong(shapeID_figID.get(portID)));
			}
		} else {
			String layID = portID.substring(0, portID.indexOf(":"));
			String figName = portID.substring(portID.indexOf(":") + 1, portID.length());
			if (shapeID_figID.get(layID) != null) {
				long id = Long.parseLong(shapeID_figID.get(layID));
				// An ID of -1 means no fig, and it is checked only in this branch. A stored value
				// that is not a number throws NumberFormatException.
				if (id != -1) {
					returnInnerFig = getFigFromBay((FigBay) copyOfFigs.get(id), figName);
				}
			}
		}
		return returnInnerFig;
	}

	public static Fig getFigFromBay(FigBay copyOfFig, String figName) {
		Fig temp = null;
		// Linear search that returns the first inner fig with a matching name, or null when none
		// matches.
		for (int i = 0; i < copyOfFig.getBayFigs().size(); i++) {
			Fig innerTemp = copyOfFig.getBayFigs().get(i);
			if (figName.equals(innerTemp.getFigName())) {
				temp = innerTemp;
				break;// 找到即终止
			}
		}
		return temp;
	}

	public static void addFig(String layInID, String layFigID) {
		shapeID_figID.put(layInID, layFigID);
	}

	public static void clear() {
		shapeID_figID.clear();
	}
}
