/*
 * Static helpers that build drawing figures on a DrawPanel and register them with that panel's
 * Manager and LayManager. Most creators follow the same sequence: take an id from the panel's
 * FileProperty counter, set the node name from the LayManager, call adjust, add the figure to the
 * manager, put it first in the unselected list and in the id index, then record an ActionCreate
 * for undo. Creators based on primitive or bay files first load a SavedFile, either from the
 * PrimHolder cache or from the SVGRobotTool store. They then clone its ports onto the new figure
 * and register each port with FCPTool. Other methods build connect-info strings, bay key and
 * config strings, and run the topology search that smartConnect uses to choose line endpoints.
 */
package syrilia.robot;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.util.MetaFile;
import agency.util.PictureFile;
import agency.util.PrimitiveFile;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Observable;
import java.util.Vector;

import kits.picture.PicKit;

import syrilia.ApplicationProperty;
import syrilia.FontGroup;
import syrilia.browser.control.AppSwitch;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDataLinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigArc;
import syrilia.fig.FigArc2;
import syrilia.fig.FigArcSection;
import syrilia.fig.FigBar;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigClock;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigCurve;
import syrilia.fig.FigCylinder;
import syrilia.fig.FigDCLine;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigDial;
import syrilia.fig.FigDiamond;
import syrilia.fig.FigDynamicRadar;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigGis;
import syrilia.fig.FigIcon;
import syrilia.fig.FigImage;
import syrilia.fig.FigLine;
import syrilia.fig.FigLinkOval;
import syrilia.fig.FigMeta;
import syrilia.fig.FigOval;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPercentBar;
import syrilia.fig.FigPie;
import syrilia.fig.FigPoke;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolygonQuasi;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPowerFlow;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigQuasi;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigSensitive;
import syrilia.fig.FigStatus;
import syrilia.fig.FigSwing;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigThermometer;
import syrilia.fig.FigTriangle;
import syrilia.fig.Fig3DObj;
import syrilia.fig.FigZigLine;
import syrilia.fig.accidentsignal.FigAccidentSignalObj;
import syrilia.meta.mef.Editor;
import syrilia.networktopology.tool.TopologyTool;
import syrilia.picture.FCPTool;
import syrilia.picture.FileProperty;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.SaveOpenMethod;
import syrilia.picture.SavedFile;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.picture.interaction.mode.CreateBayMode;
import syrilia.primitive.OpenMethod;
import syrilia.robot.transform.RotateTransform;
import syrilia.robot.transform.ScaleTransform;
import syrilia.robot.transform.TranslateTransform;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import syrilia.util.GetImage;
import syrilia.util.KeySet;
import syrilia.util.PortAlgorithm;
import syrilia.util.PrimHolder;

import support.DataClient;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Holds no fields of its own. All shared state lives on the panel's Manager and LayManager, on the
 * ApplicationProperty singleton, and on the PrimHolder and SVGRobotTool caches, so every method
 * reads and changes the state of the panel it is given.
 */
public class PicRobotMethod {
/**
 * 记录创建动作，以便撤销
 */
private static void rememberCreateAct(DrawPanel panel, Fig fig,
	ArrayList/* <Fig> */selectedFigs,
	ArrayList/* <Fig> */unselectedFigs) {
	// Builds the undo record from the live selected and unselected lists and the new figure's id,
	// then pushes it onto the panel's action manager. Every caller runs this after the figure is
	// already in the unselected list, so the action is built with the figure present.
	ActionCreate actionCreate = new ActionCreate(selectedFigs, unselectedFigs,
			fig.getId(), panel);
	panel.getManager().getActionManager().addAction(actionCreate);
}

/**
 * 按中心坐标查找已存在的连接点
 */
protected static FigConnectPoint findConnectPointByPosition(DrawPanel panel,
		float x, float y) {
	FigConnectPoint o = null;

	// Does a linear scan over every port FCPTool knows for this panel and returns the first port
	// whose center equals (x, y). The comparison is exact float equality, so a port at 10.0001
	// does not match 10.0. If no port matches, or the list is empty, the result stays null.
	ArrayList fcpList = FCPTool.getAllExistPortFigs(panel);
	for (int i = 0; i < fcpList.size(); ++i) {
		FigConnectPoint fcp = (FigConnectPoint) fcpList.get(i);
		if (fcp.getCenterX() == x && fcp.getCenterY() == y) {
			o = fcp;
			break;
		}
	}

	return o;
}

/**
 * 在两个连接点之间创建连接线
 * 
 * @param panel
 * @param p1
 * @param p2
 * @param lineType 2 为折线，1 为直连线
 * @return
 */
public static Fig create_ConnectLine(DrawPanel panel, FigConnectPoint p1,
	FigConnectPoint p2, byte lineType) {
	Fig fig = null;
	Fig owner1 = p1.getOwner();
	Fig owner2 = p2.getOwner();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	// A line is built only when all of these hold: both ports are given, their owners have
	// different ids, neither port already carries a line, and the ports have different ids. If any
	// check fails, nothing is registered and null is returned, so a port can never hold two lines
	// through this method.
	if (p1 != null && p2 != null && owner1.getId() != owner2.getId()
			&& p1.getConnectLine() == null && p2.getConnectLine() == null
			&& p1.getId() != p2.getId()) {

		// Judge the line type
		if (lineType == 2) {

			// Line type 2 makes a FigZigLine in the current color, width and style. reroute
			// computes its bend points from the two ports, and setReshape applies the default
			// reshape to that computed path.
			fig = new FigZigLine(
					panel.getFileProperty().getIdCount(), p1, p2, ap
							.getCurrentColor(),
					ap.getCurrentLineWidth(), // current width;
					ap.getCurrentLineStyle(), // current style
					panel);

			FigZigLine fe = (FigZigLine) fig;
			fe.reroute();
			fe.setReshape(fe.getDefaultReshape());

		} else if (lineType == 1) {

			// Line type 1 makes a single straight FigConnectLine between the two ports, with no
			// bend nodes to compute.
			fig = new FigConnectLine(panel.getFileProperty().getIdCount(), p1,
					p2, ap.getCurrentColor(),
					ap.getCurrentLineWidth(),
					ap.getCurrentLineStyle(), panel);

		} else {
			// Any other line type leaves fig null, so the registration block below is skipped and
			// the caller gets null.
			System.out.println("unkown connect line type!");
		}

		if (fig != null) {
			// Default and current node names both start as the LayManager's current node name.
			fig.set_defaultNodeName(laym.get_node_name());
			fig.set_nodeName(fig.get_defaultNodeName());

			// Registers the line in five places: first in the unselected list, in the
			// SelectManager's changed-connects list, as a connector of the current FigLay, in the
			// id index, and in laym.connectLine. The undo action is taken between these steps,
			// after the figure is already in the unselected list.
			manager.getUnselectedFigs().add(0, fig);
			manager.getSelectManager().getChangedConnects().add(fig);
			laym.getCurrentFigLay().addConnector(fig);
			rememberCreateAct(panel, fig, selectedFigs, unselectedFigs);
			laym.getIndexFigs().put(new Long(fig.getId()), fig);
			laym.connectLine.add(fig);
			((Connector) fig).setDrawPanel(panel);

			// In time-topology mode, connector names are recomputed at once so the new line gets a
			// name consistent with the rest.
			if (laym.getTimeTopMethodMode()) {
				laym.ResetConnectorName();
			}

		}
	}
	if (fig != null) {
		// The display name is the id offset by 34000000 and written as a decimal string; for
		// example, id 57 gives "34000057". smartConnect uses the same rule.
		fig.setFigName("" + (34000000L + fig.getId()));
	}
	return fig;
}

/**
 * 用于导入svg文件的连接线方法
 * 
 * @param panel
 * @param p1
 * @param p2
 * @param nodePoints
 * @param sea
 * @return
 */
public static Fig create_ConnectLine(DrawPanel panel, FigConnectPoint p1,
	FigConnectPoint p2, ArrayList nodePoints, SVGExchangeAttribute sea) {
	// SVG-import variant. Instead of rerouting, it keeps the node path supplied by the importer,
	// and it takes width, style, colors and data properties from the SVGExchangeAttribute. The
	// same four port preconditions as the other overload apply.
	FigZigLine fig = null;
	Fig owner1 = p1.getOwner();
	Fig owner2 = p2.getOwner();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	if (p1 != null && p2 != null && owner1.getId() != owner2.getId()
			&& p1.getConnectLine() == null && p2.getConnectLine() == null
			&& p1.getId() != p2.getId()) {

		// Snapping p1 onto p2 before the line is built means the line is created from the adjusted
		// p1 center. Nearly aligned ports then produce an exactly horizontal or vertical end.
		PicRobotMethod.modifyPointLocation(p1, p2);
		// The constructor color comes from the application property, but setOriginalColor on the
		// next line replaces it with the imported stroke color.
		fig = new FigZigLine(
				panel.getFileProperty().getIdCount(), p1, p2,
				ap.getCurrentColor(), sea.getLineWidth(),
				sea.getLineStyle(), // current style
				panel);
		fig.setOriginalColor(sea.getStokeColor());
		fig.setOriginalFillColor(sea.getFillColor());
		fig.setPropertiesOnMap(sea.getpropertiesOnMap());
		fig.setFigsRelationship(sea.getFigsRelationship());
		fig.setZoomScaleType(sea.getZoomScaleType());
		fig.setWDBType(sea.getWriteDbType());
		fig.setVolType(sea.getVolType());
		fig.setVolTypeLists(sea.getVolTpyeLists());

		// Free-move nodes plus the caller's node list keep the imported bend points exactly as
		// given, instead of a path computed by reroute.
		fig.setFreeMoveNode(true);
		fig.setNodePoints(nodePoints);
		fig.setReshape(fig.getDefaultReshape());

		if (fig != null) {
			fig.set_defaultNodeName(laym.get_node_name());
			fig.set_nodeName(fig.get_defaultNodeName());

			manager.getUnselectedFigs().add(0, fig);
			manager.getSelectManager().getChangedConnects().add(fig);
			laym.getCurrentFigLay().addConnector(fig);
			rememberCreateAct(panel, fig, selectedFigs, unselectedFigs);
			laym.getIndexFigs().put(new Long(fig.getId()), fig);
			laym.connectLine.add(fig);
			((Connector) fig).setDrawPanel(panel);
		}
	}
	if (fig != null) {
		fig.setFigName("" + (34000000L + fig.getId()));
	}

	// Unless the tooltip settings say connect lines keep their original width, the imported line
	// width is set again after registration.
	ToolTipShowProperty ttss = ToolTipShowProperty.getInstance();
	if (fig != null && !ttss.isConnectLineOriginalWidth()) {
		fig.setLineWidth(sea.getLineWidth());
	}

	return fig;
}

/**
 * 两点坐标相差不足2时，将p1对齐到p2
 * 
 * @param p1
 * @param p2
 */
public static void modifyPointLocation(FigConnectPoint p1, FigConnectPoint p2) {
	// Only p1 moves, and each axis is checked on its own; a gap of exactly 2.0 is left alone. For
	// example, p1 (100.5, 50) and p2 (101.8, 80): x differs by 1.3, so p1.x becomes 101.8, while y
	// differs by 30 and is kept.
	float p1X = p1.getCenterX();
	float p1Y = p1.getCenterY();
	float p2X = p2.getCenterX();
	float p2Y = p2.getCenterY();
	if (p1X != p2X) {
		if (Math.abs(p1X - p2X) < 2.0f) {
			p1.setCenterX(p2X);
		}
	}
	if (p1Y != p2Y) {
		if (Math.abs(p1Y - p2Y) < 2.0f) {
			p1.setCenterY(p2Y);
		}
	}
}

/**
 * 计算连接线的连接信息
 * 
 * @param line
 * @return
 */
public static String calculateConnectInfomation(Connector line,
	DrawPanel drawPanel) {
	String out = "";
	ArrayList informations = new ArrayList();

	// Source-side entries come first, then destination-side entries. Both come from
	// calConnectPointInformationList, so their order in the string is fixed: source before
	// destination.
	informations.addAll(calConnectPointInformationList(line.getSrcPort(), line
			.getSrcIndex(), true, drawPanel));
	informations.addAll(calConnectPointInformationList(line.getDstPort(), line
			.getDstIndex(), false, drawPanel));

	// Joins the entries with ";" and adds none after the last. For example, "0,0,QF1" and "1,2,K3"
	// give "0,0,QF1;1,2,K3"; if both lists are empty the result is "".
	for (int i = 0; i < informations.size(); i++) {
		String tmp = (String) informations.get(i);
		if (i < informations.size() - 1) {
			tmp += ";";
		}
		out += tmp;
	}
	return out;
}

/**
 * 计算连接线的端口信息，可能包含多个相同的端口（FigLinkOval）
 * 
 * @param p
 * @param index
 * @param isSrc
 * @param drawPanel
 * @return
 */
public static ArrayList calConnectPointInformationList(FigConnectPoint p,
	int index, boolean isSrc, DrawPanel drawPanel) {
	// Each entry starts with "0" for the source side or "1" for the destination side (see
	// calFcpPostion). One list can hold several entries when the owner is a link oval shared by
	// several lines.
	ArrayList out = new ArrayList();
	Fig owner = p.getOwner();
	String fcpPos = calFcpPostion(isSrc);

	// A link oval is not named itself. Instead it yields one entry per other line meeting at the
	// oval, each formatted "side,otherLineSide,otherLineName".
	if (owner instanceof FigLinkOval) {
		ArrayList list = getOtherFcpInfo(owner, p, drawPanel);
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); ++i) {
				String matePost = (String) list.get(i);
				String temp = fcpPos + "," + matePost;
				out.add(temp);
			}
		} else {
			// If no other line touches the oval, the oval's stored owner-line index and id are
			// used. If that id is null too, the list stays empty, and this side adds nothing to
			// the joined string.
			if (((FigLinkOval) owner).getOwerConnectLineID() != null) {
				out.add(fcpPos
						+ ","
						+ ((FigLinkOval) owner).getOwerConnectLineIndex()
						+ ","
						+ ((FigLinkOval) owner).getOwerConnectLineID());
			}
		}
	} else {
		// The middle field is the port index only for FigIcon owners; every other owner writes
		// "0". For example, destination index 2 on a FigIcon named "K1" gives "1,2,K1", while the
		// same port on a primitive gives "1,0,K1".
		String time = (owner instanceof FigIcon) ? String.valueOf(index) : "0";
		String temp = fcpPos + "," + time
				+ "," + calFigName(owner, drawPanel);
		out.add(temp);
	}

	return out;
}

public static ArrayList getOtherFcpInfo(Fig linkoval, FigConnectPoint self,
	DrawPanel drawPanel) {
	// Checks every port on the oval except self, comparing by reference. Ports without a line are
	// skipped.
	ArrayList out = new ArrayList();
	ArrayList cps = linkoval.getConnectPointsArrayList();

	for (int i = 0; i < cps.size(); ++i) {
		FigConnectPoint fcp = (FigConnectPoint) cps.get(i);
		if (fcp != self) {
			Connector conn = (Connector) fcp.getConnectLine();
			if (conn == null) {
				continue;
			}
			// Finds which end of that other line sits on this oval by reference comparison with
			// its source port. The side code and the line's name form each entry, for example
			// "1,34000012".
			boolean isSrc = (conn.getSrcPort() == fcp);
			out.add(calFcpPostion(isSrc)
					+ ","
					+ calFigName(fcp.getConnectLine(), drawPanel));
		}
	}

	return out;
}

public static String calFigName(Fig owner, DrawPanel drawPanel) {
	/*
	 * 对于间隔子元图，其唯一标识由：间隔名 + ":" + 子元图名组成
	 * 其他元图的唯一标识由：元图名（无名时为ID）组成
	 */
	String key = null;
	// Bay sub-figures are keyed as "bayName:subName", and a null name falls back to the id. For
	// example, bay "B1" with an unnamed sub-figure of id 42 gives "B1:42". The bay must be present
	// in the manager's id index under getBayOwnerId.
	if (owner.getIsBaySubFig()) {
		Fig baysubFig = owner;
		Fig bayFig = (Fig) drawPanel.getManager().getIndexFigs().get(new Long(baysubFig.getBayOwnerId()));
		
		String bayFigName = (bayFig.getFigName() != null ? bayFig.getFigName() : bayFig.getId() + "");
		String baySubFigName = (baysubFig.getFigName() != null ? baysubFig.getFigName() : baysubFig.getId() + "");
		key = bayFigName + ":" + baySubFigName;
	} else {
		key = (owner.getFigName() != null ? owner.getFigName() : owner.getId() + "");
	}
	return key;
}

public static String calFcpPostion(boolean isSrc) {
	// "0" marks the source end and "1" the destination end of a connector; all connect-info
	// strings here use this code.
	return (isSrc ? "0" : "1");
}


/**
 * 获得间隔文件，.g 文件优先从缓存读取
 * 
 * @param file
 * @return
 */
public static SavedFile getBaySavedFile(String domainName,
	 FileInfo file) {
	SavedFile out = null;
	 // Bay files ending in ".g" are cached in PrimHolder per domain, keyed by the full
	 // set-and-file name. A holder whose file is null counts as not yet loaded.
	 if (file.getFileName().endsWith(".g")) {
		out = (SavedFile) PrimHolder.getBayFile(domainName,file.getFullSetNameFileName()).getFile();
		if (out == null) {
			// On a cache miss, a fake bay panel is taken from FakeDrawPanelPool and given this
			// domain before SaveOpenMethod.open reads the file. The result is then wrapped in a
			// PictureFile and cached, so later calls skip the open.
			DrawPanel drawPanel = FakeDrawPanelPool
					.getNewFakeDrawPanelForBay();
			drawPanel.getBaseFrame().getDomainManager().setDomainName(domainName);
			out = SaveOpenMethod.open(domainName,file);
			PictureFile pictureFile = new PictureFile(file
					.getFullSetNameFileName(), out);
			PrimHolder.setBayFile(domainName,pictureFile);
		}
	 }else{
		// Other bay files come only from the SVGRobotTool store's set-name-and-bay map, keyed by
		// the FileInfo object itself. The stored PictureFile is cast directly, with no load on a
		// miss.
		out = (SavedFile) ((PictureFile) SVGRobotTool.getStore().getSetStruct().getSetnamesAndBay().get(file)).getFile();
	 }
	 
	 
	return out;
}


/**
 * 获得图元文件，.g 文件优先从缓存读取
 * 
 * @param file
 * @return
 */
public static syrilia.primitive.SavedFile getSavedFile(String domainName,
	 FileInfo file) {
	syrilia.primitive.SavedFile out = null;
	 if (file.getFileName().endsWith(".g")) {
		// Same caching scheme as getBaySavedFile, but for primitive files: a ".g" file is looked
		// up in PrimHolder's primitive cache by domain and full set-and-file name.
		out = (syrilia.primitive.SavedFile) PrimHolder.getPrimitiveFile(domainName,file.getFullSetNameFileName()).getFile();
		if (out == null) {
			// On a miss the file is built by OpenMethod.makeSavedFile against a fake primitive
			// panel and then cached. Any of the listed exceptions is printed, nothing is cached,
			// and null is returned.
			try {
				FakeDrawPanelPool.getNewFakeDrawPanelForPrim().getBaseFrame().getDomainManager()
						.setDomainName(domainName);
				out = OpenMethod.makeSavedFile(
						FakeDrawPanelPool.getNewFakeDrawPanelForPrim(),
						file.getFullSetName(), file.getFileName(), "null");
				PrimitiveFile primitiveFile = new PrimitiveFile(file
						.getFullSetNameFileName());
				primitiveFile.setFile(out);
				PrimHolder.setPrimitiveFile(domainName,primitiveFile);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DataFaultException e) {
				e.printStackTrace();
			} catch (ServiceConnectionException e) {
				e.printStackTrace();
			} catch (LocatorException e) {
				e.printStackTrace();
			} catch (ProxyFaultException e) {
				e.printStackTrace();
			}
		}
	 }else{
		 // 画素库的键"集 子集 文件"
		 PrimitiveFile primFile = (PrimitiveFile) SVGRobotTool.getStore().getSetStruct().getSetnamesandprimitives().get(file.getFullSetName() + " " + file.getFileName());
		 // A key missing from the store leaves the result null, so callers must treat null as
		 // "primitive not found".
		 if(primFile != null){
			 out = (syrilia.primitive.SavedFile) primFile.getFile();
		 }
	 }
	 
	 
	return out;
}

/**
 * 创建单元图源
 */
public static FigPrimitive create_Primitive(DrawPanel panel, FileInfo file,
	String prop, int doorFlag, float x, float y, Color fillColor) {
	// Creates the primitive at (x, y) with empty auto-connect and auto-name lists, then records
	// prop as the figure's record name. If the primitive file cannot be found, null is returned
	// and no record name is set.
	FigPrimitive figP = getFigPrimitive(panel, x, y, file, prop,
			new ArrayList(), new ArrayList());
	// 图源所对应的记录
	if (figP != null)
		figP.setRecordname(prop);
	return figP;
}

/*
 * 辅助方法 生成图源的图元
 */
private static FigPrimitive getFigPrimitive(DrawPanel panel, float x, float y,
		FileInfo _file, String abstractPro,
		ArrayList autosetconnectpoint, ArrayList autosetprimitivename) {
	FigPrimitive figP = null;
	float w_, h_;
	 // The file is looked up in the panel's own domain, so the same FileInfo can resolve
	 // differently in another domain.
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(),_file);

	// A missing file is only logged; figP stays null, nothing is registered, and the method
	// returns null.
	if (out == null) {
		String pro = "在画素文件中找不到" + _file;
		System.out.println("" + pro);
	} else {
		figP = new FigPrimitive(panel.getFileProperty().getIdCount(), 0, 0, 0,
				0, _file.getFullSetNameFileName(), out, panel);
		w_ = 0f;
		h_ = 0f;

		// A primitive file with no figures gets an 8 by 8 default box, so the figure stays
		// selectable.
		if (out.getFigs().size() < 1) {
			w_ = 8;
			h_ = 8;
		} else {
			// Merges the displayed bounds of all figures in the file. Indexes 0 and 1 keep the
			// smallest values and indexes 2 and 3 the largest.
			float[] xywh = out.getFigs().get(0)
					.getBoundsDisplayedActually();
			float[] xywh_ = new float[4];
			for (int i = 1; i < out.getFigs().size(); i++) {
				xywh_ = out.getFigs().get(i)
						.getBoundsDisplayedActually();
				if (xywh_[0] < xywh[0])
					xywh[0] = xywh_[0];
				if (xywh_[1] < xywh[1])
					xywh[1] = xywh_[1];
				if (xywh_[2] > xywh[2])
					xywh[2] = xywh_[2];
				if (xywh_[3] > xywh[3])
					xywh[3] = xywh_[3];
			}
			// Width and height are the larger absolute value of each min/max pair, so the extent
			// is measured from the file's origin. For example, minX -3 and maxX 12 give width 12,
			// while minX -20 and maxX 5 give 20.
			w_ = Math.abs(xywh[0]) > Math.abs(xywh[2]) ? Math.abs(xywh[0])
					: Math.abs(xywh[2]);
			h_ = Math.abs(xywh[1]) > Math.abs(xywh[3]) ? Math.abs(xywh[1])
					: Math.abs(xywh[3]);
		}

		figP = new FigPrimitive(panel.getFileProperty().getIdCount(), 0f, 0f,
				0f, 0f, _file.getFullSetNameFileName(), out, panel);
		// The figure's top-left corner is placed at (x, y), with its center half the size further
		// on. For example, x = 100 and w_ = 12 give centerX 106 and rightLowX 112.
		figP.setCenterX(x + w_ / 2);
		figP.setCenterY(y + h_ / 2);
		figP.setLeftTopX(x);
		figP.setLeftTopY(y);
		figP.setRightLowX(x + w_);
		figP.setRightLowY(y + h_);
		// Transformer, dynamo and symbol flags come from the primitive file. Symbol type is the
		// negation of isPicOrSymbol.
		figP.setisTransformer(out.isTransformer());
		figP.setIsDynamo(out.isDynamo());
		figP.setIsSymbolType(!out.isPicOrSymbol());
		// A primitive counts as equipment only when its file has ports and isPicOrSymbol is true.
		// A file with ports but isPicOrSymbol false stays non-equipment.
		boolean isEquipment = (!out.getConnectPoints().isEmpty());
		boolean isPic = out.isPicOrSymbol();
		if (isEquipment && isPic) {
			figP.setisEquipment(true);
		} else {
			figP.setisEquipment(false);
		}

		figP.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figP.set_nodeName(figP.get_defaultNodeName());

		/******************* refresh ports ****************/
		if (out.getConnectPoints() != null) {
			// Each port in the file is cloned, and only the clone is moved, so the cached template
			// keeps its local coordinates. The clone is shifted by the figure's top-left corner,
			// keeps its old owner as sub-owner, is re-owned by the figure and gets a fresh id.
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount));
				float offx_ = figP.getLeftTopX();
				float offy_ = figP.getLeftTopY();
				FigConnectPoint clonefcp = (FigConnectPoint) fcp.clone();
				clonefcp.move(offx_, offy_);
				clonefcp.setSubOwner(clonefcp.getOwner());
				clonefcp.setOwner(figP);
				clonefcp
						.setId(panel.getFileProperty().getIdCount());
				// The relative point is computed against the figure's final bounds, which are set
				// above. That is why bounds must be set before the port loop.
				clonefcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(figP.getX(),
								figP.getY(), figP.getW(), figP.getH(), clonefcp
										.getLocation()));
				FCPTool.addPort(clonefcp);
				panel.getManager().getIndexFigs().put(
						new Long(clonefcp.getId()), clonefcp);
			}
		}

		/******************* refresh ports ****************/

	}

	// The figure goes into the manager, first in the unselected list, and into the id index. No
	// undo action is recorded here.
	if (figP != null) {
		panel.getManager().addFig(figP);
		// 与其它新建图形一样放入未选中图形（画布由此绘出）
		panel.getManager().getUnselectedFigs().add(0, figP);
		panel.getManager().getIndexFigs().put(new Long(figP.getId()), figP);
	}

	return figP;

}

/**
 * 
 * 创建包括端口的单元图源
 */
public static FigIcon create_FigIcon(DrawPanel panel, FileInfo file, float x,
	float y) {
	float w_, h_;
	FigIcon figI = null;
	 // The icon's size comes from the saved file's stored width and height, not from merging
	 // figure bounds as primitives do.
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), file);

	if (out == null) {
		String pro = "在图元文件中找不到" + file;
		System.out.println("" + pro);
	} else {

		// 单元文件
		figI = new FigIcon(panel.getFileProperty().getIdCount(), 0, 0, 0, 0,
				file.getFileName(), out, panel);
		// The top-left corner is at (x, y). For example, x = 10 and a width of 30 give centerX 25
		// and rightLowX 40.
		w_ = out.getWidth();
		h_ = out.getHight();

		figI.setCenterX(x + w_ / 2);
		figI.setCenterY(y + h_ / 2);
		figI.setLeftTopX(x);
		figI.setLeftTopY(y);
		figI.setRightLowX(x + w_);
		figI.setRightLowY(y + h_);

		figI.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figI.set_nodeName(figI.get_defaultNodeName());

		/******************* refresh ports BEGIN ****************/
		if (out.getConnectPoints() != null) {
			// Same port cloning as for primitives: each template port is cloned, moved to the
			// icon's top-left corner, re-owned, given a new id and a relative point on the icon's
			// rectangle, then registered with FCPTool and the index.
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount)).clone();
				float offx_ = figI.getLeftTopX();
				float offy_ = figI.getLeftTopY();
				fcp.move(offx_, offy_);
				fcp.setSubOwner(fcp.getOwner());
				fcp.setOwner(figI);
				fcp.setId(panel.getFileProperty().getIdCount());
				fcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(figI.getX(),
								figI.getY(), figI.getW(), figI.getH(), fcp
										.getLocation()));
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(fcp.getId(), fcp);
			}
		}
		/******************* refresh ports END ****************/
		figI.setDynamicShowBeans(out.getDynamicShowBeans());
		panel.getManager().addFig(figI);
		panel.getManager().getIndexFigs().put(figI.getId(), figI);
	}

	return figI;
}

/**
 * 创建以x为水平中心的单元图源，包括连接点
 * 
 * @return
 */
public static FigIcon create_FigIconAlignCenter(DrawPanel panel,
	FileInfo file, float x, float y) {
	float w_, h_;
	FigIcon figI = null;
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), file);

	if (out == null) {
		String pro = "在图元文件中找不到" + file;
		System.out.println("" + pro);
	} else {

		// 单元文件
		figI = new FigIcon(panel.getFileProperty().getIdCount(), 0, 0, 0, 0,
				file.getFileName(), out, panel);
		w_ = out.getWidth();
		h_ = out.getHight();

		// Here x is the horizontal center and y the top edge. For example, x = 200 and width 40
		// give leftTopX 180 and rightLowX 220.
		figI.setCenterX(x);
		figI.setCenterY(y + h_ / 2);
		figI.setLeftTopX(x - w_ / 2);
		figI.setLeftTopY(y);
		figI.setRightLowX(x + w_ / 2);
		figI.setRightLowY(y + h_);

		figI.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figI.set_nodeName(figI.get_defaultNodeName());

		/******************* refresh ports BEGIN ****************/
		if (out.getConnectPoints() != null) {
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount)).clone();
				// Ports are offset by the left edge (x - w/2), so they follow the centered
				// placement and not the raw x.
				float offx_ = figI.getLeftTopX();
				float offy_ = figI.getLeftTopY();
				fcp.move(offx_, offy_);
				fcp.setSubOwner(fcp.getOwner());
				fcp.setOwner(figI);
				fcp.setId(panel.getFileProperty().getIdCount());
				fcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(figI.getX(),
								figI.getY(), figI.getW(), figI.getH(), fcp
										.getLocation()));
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(fcp.getId(), fcp);
			}
		}
		/******************* refresh ports END ****************/
		figI.setDynamicShowBeans(out.getDynamicShowBeans());
		panel.getManager().addFig(figI);
		panel.getManager().getIndexFigs().put(figI.getId(), figI);
	}

	return figI;
}

/**
 * 创建状态图元
 * 
 * @return
 */
public static FigStatus create_FigStatus(DrawPanel panel, float x, float y,
	FileInfo name) {
	// Status figures use the same creation path as create_FigIcon: size from the saved file,
	// top-left corner at (x, y), ports cloned and re-owned, dynamic beans copied. They are not
	// added to the unselected list or recorded for undo.
	float w_, h_;
	FigStatus sts = null;
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), name);

	if (out == null) {
		String pro = "在状态图元文件中找不到" + name;
		System.out.println("" + pro);
	} else {

		// 单元文件
		sts = new FigStatus(panel.getFileProperty().getIdCount(), 0, 0, 0, 0,
				name.getFileName(), out, panel);
		w_ = out.getWidth();
		h_ = out.getHight();

		sts.setCenterX(x + w_ / 2);
		sts.setCenterY(y + h_ / 2);
		sts.setLeftTopX(x);
		sts.setLeftTopY(y);
		sts.setRightLowX(x + w_);
		sts.setRightLowY(y + h_);

		sts.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		sts.set_nodeName(sts.get_defaultNodeName());

		/******************* refresh ports BEGIN ****************/
		if (out.getConnectPoints() != null) {
			// Each template port is cloned before it is moved, so the shared saved file's ports
			// keep their original coordinates.
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount)).clone();
				float offx_ = sts.getLeftTopX();
				float offy_ = sts.getLeftTopY();
				fcp.move(offx_, offy_);
				fcp.setSubOwner(fcp.getOwner());
				fcp.setOwner(sts);
				fcp.setId(panel.getFileProperty().getIdCount());
				fcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(sts.getX(), sts.getY(),
								sts.getW(), sts.getH(), fcp.getLocation()));
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(fcp.getId(), fcp);
			}
		}
		/******************* refresh ports END ****************/
		sts.setDynamicShowBeans(out.getDynamicShowBeans());
		panel.getManager().addFig(sts);
		panel.getManager().getIndexFigs().put(sts.getId(), sts);
	}

	return sts;
}

/**
 * 创建敏感替代图元
 * 
 * @return
 */
public static FigSensitive create_FigSensitive(DrawPanel panel, float x,
	float y, FileInfo name) {
	// Sensitive substitute figures follow the same steps as create_FigStatus. They differ only in
	// the figure class and the log text when the file is missing.
	float w_, h_;
	FigSensitive sts = null;
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), name);

	if (out == null) {
		String pro = "在敏感替代图元文件中找不到" + name;
		System.out.println("" + pro);
	} else {

		// 单元文件
		sts = new FigSensitive(panel.getFileProperty().getIdCount(), 0, 0, 0,
				0, name.getFileName(), out, panel);
		w_ = out.getWidth();
		h_ = out.getHight();

		sts.setCenterX(x + w_ / 2);
		sts.setCenterY(y + h_ / 2);
		sts.setLeftTopX(x);
		sts.setLeftTopY(y);
		sts.setRightLowX(x + w_);
		sts.setRightLowY(y + h_);

		sts.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		sts.set_nodeName(sts.get_defaultNodeName());

		/******************* refresh ports BEGIN ****************/
		if (out.getConnectPoints() != null) {
			// Port cloning and registration are the same as in create_FigStatus.
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount)).clone();
				float offx_ = sts.getLeftTopX();
				float offy_ = sts.getLeftTopY();
				fcp.move(offx_, offy_);
				fcp.setSubOwner(fcp.getOwner());
				fcp.setOwner(sts);
				fcp.setId(panel.getFileProperty().getIdCount());
				fcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(sts.getX(), sts.getY(),
								sts.getW(), sts.getH(), fcp.getLocation()));
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(fcp.getId(), fcp);
			}
		}
		/******************* refresh ports END ****************/
		sts.setDynamicShowBeans(out.getDynamicShowBeans());
		panel.getManager().addFig(sts);
		panel.getManager().getIndexFigs().put(sts.getId(), sts);
	}

	return sts;
}

public static FigPowerFlow create_FigPowerFlow(DrawPanel panel, float x,
	float y, FileInfo name) {
	// Power-flow figures follow the same creation path as create_FigIcon, with the same placement
	// and port cloning, and likewise are not put into the unselected list or recorded for undo.
	float w_, h_;
	FigPowerFlow sts = null;
	 syrilia.primitive.SavedFile out = getSavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), name);

	if (out == null) {
		String pro = "在图元文件中找不到" + name;
		System.out.println("" + pro);
	} else {

		// 单元文件
		sts = new FigPowerFlow(panel.getFileProperty().getIdCount(), 0, 0, 0,
				0, name.getFileName(), out, panel);
		w_ = out.getWidth();
		h_ = out.getHight();

		sts.setCenterX(x + w_ / 2);
		sts.setCenterY(y + h_ / 2);
		sts.setLeftTopX(x);
		sts.setLeftTopY(y);
		sts.setRightLowX(x + w_);
		sts.setRightLowY(y + h_);

		sts.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		sts.set_nodeName(sts.get_defaultNodeName());

		/******************* refresh ports BEGIN ****************/
		if (out.getConnectPoints() != null) {
			// Ports are relocated to the figure's top-left corner and their relative points are
			// computed from the figure's bounds.
			for (int fcpCount = 0; fcpCount < out.getConnectPoints().size(); fcpCount++) {
				FigConnectPoint fcp = (FigConnectPoint) ((FigConnectPoint) out
						.getConnectPoints().get(fcpCount)).clone();
				float offx_ = sts.getLeftTopX();
				float offy_ = sts.getLeftTopY();
				fcp.move(offx_, offy_);
				fcp.setSubOwner(fcp.getOwner());
				fcp.setOwner(sts);
				fcp.setId(panel.getFileProperty().getIdCount());
				fcp.setRelativePoint(PortAlgorithm
						.calculateRelativePointOnRect(sts.getX(), sts.getY(),
								sts.getW(), sts.getH(), fcp.getLocation()));
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(fcp.getId(), fcp);
			}
		}
		/******************* refresh ports END ****************/
		sts.setDynamicShowBeans(out.getDynamicShowBeans());
		panel.getManager().addFig(sts);
		panel.getManager().getIndexFigs().put(sts.getId(), sts);
	}

	return sts;
}

public static FigBusLine create_BusLine(DrawPanel panel, float x1, float y1,
	float x2, float y2, String fcpName) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// The bus is drawn between the two end coordinates in the current color, width and style.
	// adjust then normalizes its bounds before registration and the undo record.
	FigBusLine figBusLine = new FigBusLine(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figBusLine.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figBusLine.set_nodeName(figBusLine.get_defaultNodeName());
	figBusLine.adjust();

	manager.addFig(figBusLine);
	unselectedFigs.add(0, figBusLine);
	panel.getManager().getIndexFigs().put(new Long(figBusLine.getId()),
			figBusLine);
	rememberCreateAct(panel, figBusLine, selectedFigs, unselectedFigs);

	return figBusLine;
}

protected static FigConnectPoint create_ConnectPoint(Fig fig,
	FloatPoint location, DrawPanel panel) {
	// Adds a new port at the given location on the figure through PicKit. smartConnect uses it to
	// create line endpoints on buses, circuitries, consumers and link ovals.
	return PicKit.createConnectPoint(fig, location, panel);
}


/**
 * @param panel
 * @param ends
 * @return
 */
public static Fig create_Circuitry(DrawPanel panel, ArrayList ends,
	String name, boolean isPaintStick) {
	float firstX;
	float firstY;

	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FigCircuitry figCir = null;

	// Fewer than two points (or null) means nothing is created and null is returned.
	if (ends != null && ends.size() >= 2) {

		FloatPoint temp = (FloatPoint) ends.get(0);
		firstX = temp.getX();
		firstY = temp.getY();
		// The circuitry starts with both ends on the first point. The second point is then written
		// into the last node, and any further points are appended. For example,
		// [(0,0),(50,0),(50,30)] gives start (0,0), last node (50,0), and an added node (50,30).
		figCir = new FigCircuitry(
				panel.getFileProperty().getIdCount(), firstX, firstY,
				firstX, // the end1 ,end2 the same.
				firstY, ap.getCurrentColor(), ap.getCurrentLineWidth(),
				ap.getCurrentLineStyle(),
				panel);
		figCir.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figCir.set_nodeName(figCir.get_defaultNodeName());
		// adjust runs once on the degenerate one-point shape and again after all nodes are added.
		// The second call is the one that sets bounds covering the full path.
		figCir.adjust();

		figCir.setIsPaintStick(isPaintStick);
		// 线路所对应的记录
		figCir.setRecordname(name);

		// append the real ends.
		temp = (FloatPoint) ends.get(1);
		figCir.getLastPoint().setPoint(temp.getX(), temp.getY());
		if (ends.size() > 2) {
			for (int i = 2; i < ends.size(); i++) {
				temp = (FloatPoint) ends.get(i);
				// Each extra point is wrapped in a new FloatPoint instead of storing the caller's
				// instance in the figure.
				figCir.addNextNode(new FloatPoint(temp));
			}
		}
		figCir.adjust();

		manager.addFig(figCir);
		unselectedFigs.add(0, figCir);
		panel.getManager().getIndexFigs().put(new Long(figCir.getId()),
				figCir);
		rememberCreateAct(panel, figCir, selectedFigs, unselectedFigs);

	}
	return figCir;
}

public static Fig create_DCLine(DrawPanel panel, ArrayList ends, String name) {
	float firstX;
	float firstY;

	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	FigDCLine figCir = null;
	// Same build sequence as create_Circuitry: at least two points, start and last node taken from
	// the first two, remaining points appended, adjust after the path is complete. The record name
	// and the paint-stick flag are not set here.
	if (ends != null && ends.size() >= 2) {
		FloatPoint temp = (FloatPoint) ends.get(0);
		firstX = temp.getX();
		firstY = temp.getY();
		figCir = new FigDCLine(
				panel.getFileProperty().getIdCount(), firstX, firstY,
				firstX, // the end1 , end2 the same.
				firstY, ap.getCurrentColor(), ap.getCurrentLineWidth(),
				ap.getCurrentLineStyle(),
				panel);
		figCir.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figCir.set_nodeName(figCir.get_defaultNodeName());
		figCir.adjust();

		// append the
		// real ends.
		temp = (FloatPoint) ends.get(1);
		// The second point replaces the last node created by the constructor, so the line never
		// keeps the zero-length segment from construction.
		figCir.getLastPoint().setPoint(temp.getX(), temp.getY());
		if (ends.size() > 2) {
			for (int i = 2; i < ends.size(); i++) {
				temp = (FloatPoint) ends.get(i);
				figCir.addNextNode(new FloatPoint(temp));
			}
		}

		figCir.adjust();

		manager.addFig(figCir);
		unselectedFigs.add(0, figCir);
		panel.getManager().getIndexFigs().put(new Long(figCir.getId()),
				figCir);
		rememberCreateAct(panel, figCir, selectedFigs, unselectedFigs);
	}
	return figCir;
}

public static FigCircuitryEnd create_CircuitryEnd(DrawPanel panel,
	ArrayList ends, String name) {
	float firstX;
	float firstY;

	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	FigCircuitryEnd figCir = null;
	// Same point handling as create_Circuitry, producing a FigCircuitryEnd. cirConnectlineFormat
	// later aligns the zig lines attached to its ports.
	if (ends != null && ends.size() >= 2) {
		FloatPoint temp = (FloatPoint) ends.get(0);
		firstX = temp.getX();
		firstY = temp.getY();
		figCir = new FigCircuitryEnd(
				panel.getFileProperty().getIdCount(), firstX, firstY,
				firstX, // the end1 , end2 the same.
				firstY, ap.getCurrentColor(), ap.getCurrentLineWidth(),
				ap.getCurrentLineStyle(),
				panel);
		figCir.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figCir.set_nodeName(figCir.get_defaultNodeName());
		figCir.adjust();

		// append the real ends.
		temp = (FloatPoint) ends.get(1);
		figCir.getLastPoint().setPoint(temp.getX(), temp.getY());
		if (ends.size() > 2) {
			for (int i = 2; i < ends.size(); i++) {
				temp = (FloatPoint) ends.get(i);
				figCir.addNextNode(new FloatPoint(temp));
			}
		}

		figCir.adjust();

		manager.addFig(figCir);
		unselectedFigs.add(0, figCir);
		panel.getManager().getIndexFigs().put(new Long(figCir.getId()),
				figCir);
		rememberCreateAct(panel, figCir, selectedFigs, unselectedFigs);
	}
	return figCir;
}

/**
 * 创建用电设备
 */
public static FigEnergyComsumer create_EnegryConsumer(DrawPanel panel,
	ArrayList ends, String name, boolean isPaintStick) {
	ArrayList unselectedFigs;
	Manager manager;
	ApplicationProperty ap;
	LayManager laym;
	ArrayList selectedFigs;
	FigEnergyComsumer figCir = null;

	manager = panel.getManager();
	laym = manager.getLayManager();
	selectedFigs = manager.getSelectedFigs();
	unselectedFigs = manager.getUnselectedFigs();
	ap = PictureApplicationProperty.getApplicationProperty();
	// Same point handling as create_Circuitry, with the paint-stick flag set. With fewer than two
	// points, null is returned and nothing is registered.
	if (ends != null && ends.size() >= 2) {
		float firstX;
		float firstY;
		FloatPoint temp = (FloatPoint) ends.get(0);
		firstX = temp.getX();
		firstY = temp.getY();
		figCir = new FigEnergyComsumer(
				panel.getFileProperty().getIdCount(), firstX, firstY,
				firstX, // the end1 , end2 the same.
				firstY, ap.getCurrentColor(), ap.getCurrentLineWidth(),
				ap.getCurrentLineStyle(),
				panel);
		figCir.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figCir.set_nodeName(figCir.get_defaultNodeName());
		figCir.adjust();

		figCir.setIsPaintStick(isPaintStick);

		// 第二个点作为末端
		temp = (FloatPoint) ends.get(1);
		figCir.getLastPoint().setPoint(temp.getX(), temp.getY());
		// 如果多于两个 继续添加
		if (ends.size() > 2) {
			for (int i = 2; i < ends.size(); i++) {
				temp = (FloatPoint) ends.get(i);
				figCir.addNextNode(new FloatPoint(temp));
			}
		}

		figCir.adjust();

		manager.addFig(figCir);
		unselectedFigs.add(0, figCir);
		panel.getManager().getIndexFigs().put(new Long(figCir.getId()),
				figCir);
		rememberCreateAct(panel, figCir, selectedFigs, unselectedFigs);
	}
	return figCir;
}

protected static Fig create_Arc(DrawPanel panel, float x1, float y1,
	float width, float height, float startAngle, float arcAngle) {

	ArrayList selectedFigs;
	ArrayList unselectedFigs;
	Manager manager;
	ApplicationProperty ap;
	LayManager laym;

	manager = panel.getManager();

	laym = manager.getLayManager();
	selectedFigs = manager.getSelectedFigs();
	unselectedFigs = manager.getUnselectedFigs();
	ap = PictureApplicationProperty.getApplicationProperty();

	// The arc is given by its bounding box (x1, y1, width, height) plus a start angle and an
	// extent. The values are passed through unchanged and the current line attributes are applied.
	FigArc figArc = new FigArc(panel.getFileProperty().getIdCount(), x1,
			y1, width, height, startAngle, arcAngle, ap.getCurrentColor(), ap
					.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figArc.set_defaultNodeName(laym.get_node_name());
	figArc.set_nodeName(figArc.get_defaultNodeName());
	figArc.adjust();

	manager.addFig(figArc);
	unselectedFigs.add(0, figArc);
	manager.getIndexFigs().put(new Long(figArc.getId()), figArc);
	rememberCreateAct(panel, figArc, selectedFigs, unselectedFigs);
	return figArc;
}

protected static Fig create_ArcSection(DrawPanel panel, float x1, float y1,
	float width, float height, float startAngle, float arcAngle) {

	ArrayList selectedFigs;
	ArrayList unselectedFigs;
	Manager manager;
	ApplicationProperty ap;
	LayManager laym;

	manager = panel.getManager();

	laym = manager.getLayManager();
	selectedFigs = manager.getSelectedFigs();
	unselectedFigs = manager.getUnselectedFigs();
	ap = PictureApplicationProperty.getApplicationProperty();

	// Same as create_Arc, but builds an arc section from the same box and angles.
	FigArcSection figArc = new FigArcSection(panel.getFileProperty()
			.getIdCount(), x1, y1, width, height, startAngle, arcAngle, ap
			.getCurrentColor(), ap.getCurrentLineWidth(), ap
			.getCurrentLineStyle(), panel);
	figArc.set_defaultNodeName(laym.get_node_name());
	figArc.set_nodeName(figArc.get_defaultNodeName());
	figArc.adjust();

	manager.addFig(figArc);
	unselectedFigs.add(0, figArc);
	manager.getIndexFigs().put(new Long(figArc.getId()), figArc);
	rememberCreateAct(panel, figArc, selectedFigs, unselectedFigs);
	return figArc;
}

protected static Fig create_Arc2(DrawPanel panel, float x, float y,
	float width, float height, float dragStartPointX_NOZoom,
	float dragStartPointY_NOZoom, int type) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// The box's second corner is computed as (x + width, y + height). The drag start point,
	// unscaled by zoom, is passed to the figure, and the type is set after construction.
	FigArc2 figArc = new FigArc2(panel.getFileProperty().getIdCount(), x, y,
			x + width, y + height, ap.getCurrentColor(), ap
					.getCurrentLineWidth(), ap.getCurrentLineStyle(),
			dragStartPointX_NOZoom, dragStartPointY_NOZoom, panel);
	figArc.setType(type);
	figArc.set_defaultNodeName(laym.get_node_name());
	figArc.set_nodeName(figArc.get_defaultNodeName());
	figArc.adjust();

	manager.addFig(figArc);
	unselectedFigs.add(0, figArc);
	manager.getIndexFigs().put(new Long(figArc.getId()), figArc);
	rememberCreateAct(panel, figArc, selectedFigs, unselectedFigs);
	return figArc;
}

protected static FigOval create_Oval(DrawPanel panel, float x1, float y1,
	float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// The oval is given by two opposite corners; adjust normalizes them.
	FigOval figOval = new FigOval(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, ap.getCurrentColor(), ap.getCurrentLineWidth(), ap
					.getCurrentLineStyle(), panel);
	figOval.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figOval.set_nodeName(figOval.get_defaultNodeName());
	figOval.adjust();

	panel.getManager().addFig(figOval);
	unselectedFigs.add(0, figOval);
	panel.getManager().getIndexFigs().put(new Long(figOval.getId()),
			figOval);
	rememberCreateAct(panel, figOval, selectedFigs, unselectedFigs);
	return figOval;
}

protected static FigCurve create_figCurve(DrawPanel panel, float x1, float y1,
	float x2, float y2, FileInfo fileName, SVGExchangeAttribute sea) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	// The curve always starts white with width 1 and style 1, and it is named by the file name.
	// Colors from an import are applied later, for example through setFigAttribute.
	FigCurve curve = new FigCurve(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, Color.WHITE, 1, 1, fileName
					.getFileName(), panel);
	curve.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	curve.set_nodeName(curve.get_defaultNodeName());
	curve.adjust();

	panel.getManager().addFig(curve);
	unselectedFigs.add(0, curve);
	panel.getManager().getIndexFigs().put(new Long(curve.getId()), curve);
	rememberCreateAct(panel, curve, selectedFigs, unselectedFigs);
	return curve;
}

protected static Fig create_Line(DrawPanel panel, float x1, float y1,
	float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A straight line between the two points in the current line attributes; it is registered and
	// recorded for undo like the other shape creators.
	FigLine figLine = new FigLine(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, ap.getCurrentColor(), ap.getCurrentLineWidth(), ap
					.getCurrentLineStyle(), panel);
	figLine.set_defaultNodeName(laym.get_node_name());
	figLine.set_nodeName(figLine.get_defaultNodeName());
	figLine.adjust();

	panel.getManager().addFig(figLine);
	unselectedFigs.add(0, figLine);
	panel.getManager().getIndexFigs().put(new Long(figLine.getId()), figLine);
	rememberCreateAct(panel, figLine, selectedFigs, unselectedFigs);

	return figLine;

}

public static FigRectangle create_Rectangle(DrawPanel panel, float x1,
	float y1, float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A rectangle from two corners; adjust normalizes the corner order.
	FigRectangle figRectangle = new FigRectangle(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figRectangle.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figRectangle.set_nodeName(figRectangle.get_defaultNodeName());
	figRectangle.adjust();

	panel.getManager().addFig(figRectangle);
	unselectedFigs.add(0, figRectangle);
	panel.getManager().getIndexFigs().put(new Long(figRectangle.getId()),
			figRectangle);
	rememberCreateAct(panel, figRectangle, selectedFigs, unselectedFigs);
	return figRectangle;
}

protected static FigTriangle create_Triangle(DrawPanel panel, float x1,
	float y1, float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A triangle inside the box given by the two corners.
	FigTriangle figTriangle = new FigTriangle(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figTriangle.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figTriangle.set_nodeName(figTriangle.get_defaultNodeName());
	figTriangle.adjust();

	panel.getManager().addFig(figTriangle);
	unselectedFigs.add(0, figTriangle);
	panel.getManager().getIndexFigs().put(new Long(figTriangle.getId()),
			figTriangle);
	rememberCreateAct(panel, figTriangle, selectedFigs, unselectedFigs);
	return figTriangle;
}

protected static FigDiamond create_Diamond(DrawPanel panel, float x1,
	float y1, float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A diamond inside the box given by the two corners.
	FigDiamond figDiamond = new FigDiamond(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figDiamond.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figDiamond.set_nodeName(figDiamond.get_defaultNodeName());
	figDiamond.adjust();

	panel.getManager().addFig(figDiamond);
	unselectedFigs.add(0, figDiamond);
	panel.getManager().getIndexFigs().put(new Long(figDiamond.getId()),
			figDiamond);
	rememberCreateAct(panel, figDiamond, selectedFigs, unselectedFigs);
	return figDiamond;
}

protected static Fig create_RoundRectangle(DrawPanel panel, float x1,
	float y1, float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// The corner rounding width and height come from the application property, so all rounded
	// rectangles created in one session share the current setting.
	FigRoundRectangle figRoundRectangle = new FigRoundRectangle(panel
			.getFileProperty().getIdCount(), x1, y1, x2, y2, ap
			.getCurrentColor(), ap.getCurrentLineWidth(), ap
			.getCurrentLineStyle(), ap.getRoundRectangleArcWidth(), ap
			.getRoundRectangleArcHeight(), panel);
	figRoundRectangle.set_defaultNodeName(panel.getManager()
			.getLayManager().get_node_name());
	figRoundRectangle.set_nodeName(figRoundRectangle.get_defaultNodeName());
	figRoundRectangle.adjust();

	panel.getManager().addFig(figRoundRectangle);
	unselectedFigs.add(0, figRoundRectangle);
	panel.getManager().getIndexFigs().put(
			new Long(figRoundRectangle.getId()), figRoundRectangle);
	rememberCreateAct(panel, figRoundRectangle, selectedFigs, unselectedFigs);
	return figRoundRectangle;
}

private static FigTextbox create_Textbox(DrawPanel panel, float x1,
	float y1, String name, Font font, boolean vertical, int colorType) {
	float x2 = 0;
	float y2 = 0;
	float w = 0, h = 0;
	// An empty label becomes "*" so the measured box has a positive width.
	if (name.length() < 1) {
		name = "*";
	}
	// The box is the string's width in this font, and its height is the font ascent only. For
	// example, a 60-pixel-wide string with ascent 12 placed at (10, 20) gives the box
	// (10,20)-(70,32).
	w = panel.getFontMetrics(font).stringWidth(name);
	h = panel.getFontMetrics(font).getAscent();
	x2 = x1 + w;
	y2 = y1 + h;

	Manager manager = panel.getManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	FigTextbox figTextBox = new FigTextbox(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figTextBox.setFont(font);
	// The text color is looked up in ColorManager's configured color table by colorType, and it
	// replaces the current color given to the constructor.
	figTextBox.setOriginalColor(ColorManager.getColorConfigManager().getColor(colorType));

	// 竖排时逐字放入
	if (vertical) {
		figTextBox.setVertical(true);
		// In vertical mode each character becomes its own text entry, so a label such as "AB" is
		// stored as "A", "B". Horizontal mode stores the whole label as one entry.
		for (int i = 0; i < name.length(); i++) {
			figTextBox.getTexts().add(name.charAt(i) + "");
		}
	} else {
		figTextBox.setVertical(false);
		figTextBox.getTexts().add(new String(name));
	}
	figTextBox.setTextString(name);
	// The order matters: bounds are adjusted first, then the font is applied to the text, then
	// calText measures the text on this panel.
	figTextBox.adjust();
	figTextBox.updateTextFont();
	figTextBox.calText(panel);

	panel.getManager().addFig(figTextBox);
	unselectedFigs.add(0, figTextBox);
	panel.getManager().getIndexFigs().put(new Long(figTextBox.getId()),
			figTextBox);
	rememberCreateAct(panel, figTextBox, selectedFigs, unselectedFigs);

	return figTextBox;
}

/**
 * create_Textbox method comment.
 */
private static FigTextbox create_Textbox(DrawPanel panel, float x1,
	float y1, String name, Font font, boolean vertical) {
	float x2 = 0;
	float y2 = 0;
	float w = 0, h = 0;
	// Same as the colorType overload, but it neither calls setTextString nor applies a configured
	// color, so the current color stays in effect.
	if (name.length() < 1) {
		name = "*";
	}
	w = panel.getFontMetrics(font).stringWidth(name);
	h = panel.getFontMetrics(font).getAscent();
	x2 = x1 + w;
	y2 = y1 + h;

	Manager manager = panel.getManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	FigTextbox figTextBox = new FigTextbox(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figTextBox.setFont(font);

	// 竖排时逐字放入
	if (vertical) {
		figTextBox.setVertical(true);
		for (int i = 0; i < name.length(); i++) {
			figTextBox.getTexts().add(name.charAt(i) + "");
		}
	} else {
		figTextBox.setVertical(false);
		figTextBox.getTexts().add(new String(name));
	}

	figTextBox.adjust();
	figTextBox.updateTextFont();
	figTextBox.calText(panel);

	panel.getManager().addFig(figTextBox);
	unselectedFigs.add(0, figTextBox);
	panel.getManager().getIndexFigs().put(new Long(figTextBox.getId()),
			figTextBox);
	rememberCreateAct(panel, figTextBox, selectedFigs, unselectedFigs);

	return figTextBox;
}

private static FigDTextbox create_DTextbox(DrawPanel panel, float x1,
	float y1, String name, Font font, boolean vertical) {
	float x2 = 0;
	float y2 = 0;
	float w = 0, h = 0;
	// Dynamic text boxes use "****" as the placeholder for an empty label, which gives a wider
	// default box than the plain text box.
	if (name.length() < 1) {
		name = "****";
	}
	w = panel.getFontMetrics(font).stringWidth(name);
	h = panel.getFontMetrics(font).getAscent();
	x2 = x1 + w;
	y2 = y1 + h;

	Manager manager = panel.getManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();

	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();
	FigDTextbox figTextBox = new FigDTextbox(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figTextBox.setFont(font);

	// 竖排时逐字放入
	if (vertical) {
		figTextBox.setVertical(true);
		for (int i = 0; i < name.length(); i++) {
			figTextBox.getTexts().add(name.charAt(i) + "");
		}
	} else {
		figTextBox.setVertical(false);
		figTextBox.getTexts().add(new String(name));
	}
	figTextBox.setTextString(name);
	figTextBox.adjust();
	figTextBox.updateTextFont();
	figTextBox.calText(panel);

	panel.getManager().addFig(figTextBox);
	unselectedFigs.add(0, figTextBox);
	panel.getManager().getIndexFigs().put(new Long(figTextBox.getId()),
			figTextBox);
	rememberCreateAct(panel, figTextBox, selectedFigs, unselectedFigs);

	return figTextBox;
}

public static FigTextbox create_Textbox(DrawPanel panel, float x1, float y1,
	String name, String font, int size, boolean bold, boolean italic,
	boolean vertical, int colorType) {
	// Builds the Font through getFont from family, size and style flags, then delegates to the
	// colorType overload.
	Font _font = getFont(font, size, bold, italic);
	return create_Textbox(panel, x1, y1, name, _font, vertical, colorType);
}

public static FigTextbox create_Textbox(DrawPanel panel, float x1, float y1,
	String name, String font, int size, boolean bold, boolean italic,
	boolean vertical) {
	Font _font = getFont(font, size, bold, italic);
	// Without a color type, color index 0 of the configured color table is used.
	return create_Textbox(panel, x1, y1, name, _font, vertical, 0);
}

public static FigDTextbox create_DTextbox(DrawPanel panel, float x1,
	float y1, String name, String font, int size, boolean bold,
	boolean italic, boolean vertical) {
	// Builds the Font and delegates to the private dynamic text box creator.
	Font _font = getFont(font, size, bold, italic);
	return create_DTextbox(panel, x1, y1, name, _font, vertical);
}

protected static FigPolygon create_Polygon(DrawPanel panel, ArrayList nodes) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// At least two nodes are required, since the first two are read without a size check and
	// become the constructor's two points. Any further nodes are appended after them.
	FloatPoint temp = (FloatPoint) nodes.get(0);
	float x1 = temp.getX();
	float y1 = temp.getY();

	temp = (FloatPoint) nodes.get(1);
	float x2 = temp.getX();
	float y2 = temp.getY();

	FigPolygon figPolygon = new FigPolygon(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figPolygon.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figPolygon.set_nodeName(figPolygon.get_defaultNodeName());
	if (nodes.size() > 2) {
		for (int i = 2; i < nodes.size(); i++) {
			temp = (FloatPoint) nodes.get(i);
			figPolygon.addNextNode(new FloatPoint(temp));
		}
	}
	figPolygon.adjust();

	panel.getManager().addFig(figPolygon);
	unselectedFigs.add(0, figPolygon);
	panel.getManager().getIndexFigs().put(new Long(figPolygon.getId()),
			figPolygon);
	rememberCreateAct(panel, figPolygon, selectedFigs, unselectedFigs);
	return figPolygon;
}

protected static Fig create_Polyline(DrawPanel panel, ArrayList nodes) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// Same node handling as create_Polygon: the first two points seed the polyline and the rest
	// are appended before adjust.
	FloatPoint temp = (FloatPoint) nodes.get(0);
	float x1 = temp.getX();
	float y1 = temp.getY();

	temp = (FloatPoint) nodes.get(1);
	float x2 = temp.getX();
	float y2 = temp.getY();

	FigPolyline figPolyline = new FigPolyline(panel.getFileProperty()
			.getIdCount(), x1, y1, x2, y2, ap.getCurrentColor(), ap
			.getCurrentLineWidth(), ap.getCurrentLineStyle(), panel);
	figPolyline.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	figPolyline.set_nodeName(figPolyline.get_defaultNodeName());
	if (nodes.size() > 2) {
		for (int i = 2; i < nodes.size(); i++) {
			temp = (FloatPoint) nodes.get(i);
			figPolyline.addNextNode(new FloatPoint(temp));
		}
	}
	figPolyline.adjust();

	panel.getManager().addFig(figPolyline);
	unselectedFigs.add(0, figPolyline);
	panel.getManager().getIndexFigs().put(new Long(figPolyline.getId()),
			figPolyline);
	rememberCreateAct(panel, figPolyline, selectedFigs, unselectedFigs);
	return figPolyline;
}

protected static FigImage create_FigImage(DrawPanel panel, float x1, float y1,
	float x2, float y2, String gifName) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A null or blank image name returns null before any lookup or registration.
	if (gifName == null || gifName.trim().length() < 1) {
		return null;
	}

	FigImage figImage = null;
	try {

		// Images are cached in the LayManager by name. On a miss the image is loaded with GetImage
		// for the panel's domain and stored, so later figures reuse it.
		Image img = panel.getManager().getLayManager().getImages()
				.get(gifName);
		if (img == null) {
			GetImage getImage = new GetImage(panel.getBaseFrame()
					.getDomainManager().getDomainName(), gifName);
			img = getImage.getImage();
			panel.getManager().getLayManager().getImages().put(gifName, img);
		}
		figImage = new FigImage(panel.getFileProperty().getIdCount(), x1,
				y1, x2, y2, gifName, img, panel);
		figImage.set_defaultNodeName(laym.get_node_name());
		figImage.set_nodeName(figImage.get_defaultNodeName());
		figImage.adjust();

		panel.getManager().addFig(figImage);
		unselectedFigs.add(0, figImage);
		panel.getManager().getIndexFigs().put(new Long(figImage.getId()),
				figImage);
		rememberCreateAct(panel, figImage, selectedFigs, unselectedFigs);
	} catch (Exception ex) {
		System.out.println("image " + gifName + " not found !");
	}
	return figImage;
}

protected static FigBar create_FigBar(DrawPanel panel, float x1, float y1,
	float x2, float y2, ArrayList<ArrayList<String>> Paras) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FigBar figBar = null;

	// The chart parameters are passed straight to the bar figure. The current color and line
	// settings are not applied to charts.
	figBar = new FigBar(panel.getFileProperty().getIdCount(), x1, y1, x2,
			y2, Paras, panel);

	figBar.set_defaultNodeName(laym.get_node_name());
	figBar.set_nodeName(figBar.get_defaultNodeName());

	figBar.adjust();

	panel.getManager().addFig(figBar);
	unselectedFigs.add(0, figBar);
	panel.getManager()
			.getIndexFigs()
			.put(new Long(figBar.getId()), figBar);
	rememberCreateAct(panel, figBar, selectedFigs, unselectedFigs);
	return figBar;
}

protected static FigPercentBar create_FigPercentBar(DrawPanel panel, float x1,
	float y1, float x2, float y2, ArrayList<ArrayList<String>> Paras) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FigPercentBar datatable = null;

	// A percent bar built from the same parameter lists, registered and recorded for undo like
	// FigBar.
	datatable = new FigPercentBar(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, Paras, panel);

	datatable.set_defaultNodeName(laym.get_node_name());
	datatable.set_nodeName(datatable.get_defaultNodeName());

	datatable.adjust();

	panel.getManager().addFig(datatable);
	unselectedFigs.add(0, datatable);
	panel.getManager().getIndexFigs().put(new Long(datatable.getId()),
			datatable);
	rememberCreateAct(panel, datatable, selectedFigs, unselectedFigs);
	return datatable;
}

protected static FigCylinder create_FigCylinder(DrawPanel panel, float x1,
	float y1, float x2, float y2, ArrayList<ArrayList<String>> Paras) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FigCylinder figCylinder = null;
	// A cylinder chart from the same parameter lists.
	figCylinder = new FigCylinder(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, Paras, panel);
	figCylinder.set_defaultNodeName(laym.get_node_name());
	figCylinder.set_nodeName(figCylinder.get_defaultNodeName());

	figCylinder.adjust();

	panel.getManager().addFig(figCylinder);
	unselectedFigs.add(0, figCylinder);
	panel.getManager().getIndexFigs().put(new Long(figCylinder.getId()),
			figCylinder);
	rememberCreateAct(panel, figCylinder, selectedFigs, unselectedFigs);
	return figCylinder;
}

protected static FigPoke create_Poke(DrawPanel panel, float x1, float y1,
	float x2, float y2) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A poke figure from two corners in the current line attributes.
	FigPoke figPoke = new FigPoke(panel.getFileProperty().getIdCount(), x1,
			y1, x2, y2, ap.getCurrentColor(), ap.getCurrentLineWidth(), ap
					.getCurrentLineStyle(), panel);
	figPoke.set_defaultNodeName(laym.get_node_name());
	figPoke.set_nodeName(figPoke.get_defaultNodeName());
	figPoke.adjust();

	panel.getManager().addFig(figPoke);
	unselectedFigs.add(0, figPoke);
	panel.getManager().getIndexFigs().put(new Long(figPoke.getId()),
			figPoke);
	rememberCreateAct(panel, figPoke, selectedFigs, unselectedFigs);

	return figPoke;
}

public static Fig3DObj create_Figwindmill(DrawPanel panel,float x,float y,float width, float height,FileInfo fileInfo) {
	Fig3DObj fw = null;
	try {
		// The 3D object is read as a serialized Fig3DObj from the bytes DataClient returns for the
		// file path. Any failure is printed and leads to a null return.
		byte [] dbfiles  = DataClient.getByteFile(fileInfo.getAbsolutePath());

		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(dbfiles));
		fw = (Fig3DObj) (ois.readObject());
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	if (fw == null) {
		return null;
	}
	// The object keeps the id stored in its serialized form; it does not draw a new one from the
	// id counter. Only its bounds and exist flag are set, and it is not put into the unselected
	// list or recorded for undo.
	fw.setLeftTopX(x);
	fw.setLeftTopY(y);
	fw.setRightLowX(x + width);
	fw.setRightLowY(y + height);
	fw.setExistFlag(true);
	panel.getManager().addFig(fw);
	panel.getManager().getIndexFigs().put(fw.getId(), fw);
	return fw;
}


public static FigDynamicRadar createFigDynamicRadar(DrawPanel panel, float x,float y,float width,float height){
 
	// The radar starts from two empty points; its real box is set right after from x, y, width and
	// height.
	FigDynamicRadar obj = new FigDynamicRadar(panel.getFileProperty().getIdCount(), new FloatPoint(),new FloatPoint(), panel);
	obj.setLeftTopX(x);
	obj.setLeftTopY(y);
	obj.setRightLowX(x + width);
	obj.setRightLowY(y + height);
	panel.getManager().addFig(obj);
	panel.getManager().getIndexFigs().put(obj.getId(), obj);
	return obj;
}

protected static FigQuasi create_FigQuasi(DrawPanel panel, ArrayList nodes) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FloatPoint temp = (FloatPoint) nodes.get(0);
	float x1 = temp.getX();
	float y1 = temp.getY();

	temp = (FloatPoint) nodes.get(1);
	float x2 = temp.getX();
	float y2 = temp.getY();

	// The smoothness setting from the application property is cast to short for the constructor.
	FigQuasi figQuasi = new FigQuasi(panel.getFileProperty().getIdCount(),
			x1, y1, x2, y2, ap.getCurrentColor(), ap.getCurrentLineWidth(),
			ap.getCurrentLineStyle(), (short) ap.getQuasiSmoothness(), panel);
	figQuasi.set_defaultNodeName(laym.get_node_name());
	figQuasi.set_nodeName(figQuasi.get_defaultNodeName());
	if (nodes.size() > 2) {
		for (int i = 2; i < nodes.size(); i++) {
			temp = (FloatPoint) nodes.get(i);
			figQuasi.addNextNode(new FloatPoint(temp));
		}
	}
	figQuasi.adjust();

	panel.getManager().addFig(figQuasi);
	unselectedFigs.add(0, figQuasi);
	panel.getManager().getIndexFigs().put(new Long(figQuasi.getId()),
			figQuasi);
	rememberCreateAct(panel, figQuasi, selectedFigs, unselectedFigs);
	return figQuasi;
}

protected static FigPolygonQuasi create_FigPolygonQuasi(DrawPanel panel,
	ArrayList nodes) {
	Manager manager = panel.getManager();
	LayManager laym = manager.getLayManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	FloatPoint temp = (FloatPoint) nodes.get(0);
	float x1 = temp.getX();
	float y1 = temp.getY();

	temp = (FloatPoint) nodes.get(1);
	float x2 = temp.getX();
	float y2 = temp.getY();

	// Same node handling as create_FigQuasi, producing a closed smooth polygon.
	FigPolygonQuasi figPolygonQuasi = new FigPolygonQuasi(panel
			.getFileProperty().getIdCount(), x1, y1, x2, y2, ap
			.getCurrentColor(), ap.getCurrentLineWidth(), ap
			.getCurrentLineStyle(), (short) ap.getQuasiSmoothness(), panel);
	figPolygonQuasi.set_defaultNodeName(laym.get_node_name());
	figPolygonQuasi.set_nodeName(figPolygonQuasi.get_defaultNodeName());
	if (nodes.size() > 2) {
		for (int i = 2; i < nodes.size(); i++) {
			temp = (FloatPoint) nodes.get(i);
			figPolygonQuasi.addNextNode(new FloatPoint(temp));
		}
	}
	figPolygonQuasi.adjust();

	panel.getManager().addFig(figPolygonQuasi);
	unselectedFigs.add(0, figPolygonQuasi);
	panel.getManager().getIndexFigs().put(new Long(figPolygonQuasi.getId()),
			figPolygonQuasi);
	rememberCreateAct(panel, figPolygonQuasi, selectedFigs, unselectedFigs);
	return figPolygonQuasi;
}

protected static Fig setFigAttribute(DrawPanel panel, Fig fig,
	SVGExchangeAttribute sea) {
	// Nothing happens when either the figure or the attributes are null; the figure is returned
	// unchanged.
	if (fig != null && sea != null) {
		fig.setZ(sea.getZ());
		Color stroke = sea.getStokeColor();

		// 图源不使用线条颜色
		{
			// Primitives keep the stroke colors of their own parts, so only non-primitive figures
			// take the imported stroke color.
			if (!(fig instanceof FigPrimitive)) {
				fig.setOriginalColor(stroke);
			}
		}

		fig.setOriginalFillColor(sea.getFillColor());
		fig.setPaintBounds(sea.isStroke());
		fig.setBrushStyle(sea.getBrushStyle());

		fig.setVisible(sea.isVisible());
		fig.setLineWidth(sea.getLineWidth());

		fig.setLineStyle((byte) sea.getLineStyle());
		fig.setPropertiesOnMap(sea.getpropertiesOnMap());
		fig.setFigsRelationship(sea.getFigsRelationship());
		fig.setZoomScaleType(sea.getZoomScaleType());
		fig.setStationInfo(sea.getStationInfo());
		fig.setStationDesc(sea.getStationDesc());
		// A constant-size scale is stored in the figure's property table under
		// "CONSTANT_SIZE_SCALE_KEY". The table is created if the figure has none, then set back on
		// the figure.
		if(sea.getConstant_Size_Scale()!=null){
			 Hashtable hastble = fig.getFigProperty();
		if(hastble==null){
			hastble = new Hashtable();
		}
		hastble.put("CONSTANT_SIZE_SCALE_KEY", sea.getConstant_Size_Scale());
		fig.setFigProperty(hastble);
	} 
		fig.setPaintBounds(sea.isPaintBounds());
		// A fill image name switches on texture fill, loads the image through the base frame, and
		// sets the fill tile width and height.
		if(sea.getFillImageName()!=null){
		  fig.getFillProperty().setTextureFill(true);
		   fig.setFillImageName(sea.getFillImageName());
		   fig.getFillProperty().setFillImage(sea.getFillImage(),panel.getBaseFrame());
		   fig.setFillWidth(Integer.valueOf(sea.getFillWidth()));
		   fig.setFillHeight(Integer.valueOf(sea.getFillHeight()));
		} 

		// Mirror type applies only to FigIcon figures, and the image display type only to
		// FigImage.
		if (fig instanceof FigIcon) {
			fig.setEnantiType(sea.getEnantiType());
		}
		if (fig instanceof FigImage) {
			((FigImage) fig).setDisplayType((byte)sea.getImageDisplayType());
		}

		// Transforms run after the style and position attributes above, so the translate, scale
		// and rotate calls act on the fully configured figure.
		svgTransform(fig, sea.getTransformList());

	
		
		// A dashed attribute overrides the line style set earlier with style 2.
		if (sea.isDash()) {
			fig.setLineStyle((byte)2);
		}

		// The figure is hidden only when both opacities are set (not -1) and both are below 1. For
		// example, fill 0.5 with stroke 0.3 hides it, while fill 0.5 with stroke 1 keeps it
		// visible.
		if ((sea.getFillOpacity() != -1) && (sea.getStrokeOpacity() != -1)
				&& (sea.getFillOpacity() < 1) && (sea.getStrokeOpacity() < 1)) {
			fig.setVisible(false);
		}

		fig.setWDBType(sea.getWriteDbType());
		fig.setVisaulRole(sea.getVisaulRole());

		fig.setVolType(sea.getVolType());
		fig.setVolTypeLists(sea.getVolTpyeLists());
	}
	return fig;
}

protected static void setPicSize(DrawPanel panel, double width, double height) {
	// Writes the canvas size into the panel's FileProperty.
	FileProperty fp = panel.getFileProperty();
	fp.setDrawPanelWidth(width);
	fp.setDrawPanelHeight(height);
}

private static void setKeySet(DrawPanel panel, Fig fig, KeySet set) {
	// Looks for the FigElement with this figure's id among the visible elements. If none exists,
	// one is created and registered, so repeated calls append key sets to a single element.
	ArrayList list = panel.getManager().getAllVisibledFigElements();
	long id = fig.getId();
	FigElement fe = null;
	for (int i = 0; i < list.size(); i++) {
		if (((FigElement) list.get(i)).getId() == id) {
			fe = (FigElement) list.get(i);
			break;
		}
	}
	if (fe == null) {
		fe = new FigElement(id);
		panel.getManager().addFigElement(fe);
	}
	fe.getElementPart().add(set);
}

private static void svgTransform(Fig fig, ArrayList al) {
	AffineTransform af = new AffineTransform();
	// Transforms run in list order. Translate moves the figure; scale replaces the zoom factors,
	// turning 0 into 1 instead of multiplying them; rotate replaces the rotation.
	for (int i = 0; i < al.size(); i++) {
		if (al.get(i) instanceof TranslateTransform) {
			float dx = ((TranslateTransform) al.get(i)).getmX();
			float dy = ((TranslateTransform) al.get(i)).getmY();
			fig.move(dx, dy);
		} else if (al.get(i) instanceof ScaleTransform) {
			float scaleX = ((ScaleTransform) al.get(i)).getScaleX();
			float scaleY = ((ScaleTransform) al.get(i)).getScaleY();
			float scaleX_fate = scaleX == 0 ? 1 : scaleX;
			float scaleY_fate = scaleY == 0 ? 1 : scaleY;
			fig.setZoomScaleX(scaleX_fate);
			fig.setZoomScaleY(scaleY_fate);
		} else if (al.get(i) instanceof RotateTransform) {
			float angle = ((RotateTransform) al.get(i)).getAngle();
			// The angle is negated, converted to radians and stored, then read back as degrees.
			// For example, 90 becomes -π/2 as the rotate scale and -90 as the rotate angle.
			fig.setRotateScale((float) Math.toRadians(-angle));
			fig.setRotateAngle((float) Math.toDegrees(fig.getRotateScale()));

		}

	}
	// Observers receive one "move" message after all transforms, not one per step.
	if (fig.getInformer() != null) {
		fig.getInformer().notifyObservers("move");
	}
}

private static void reAdjustPrim(FigPrimitive figPrim, float lefttopx,
	float lefttoy, float rightlowx, float rightlowy) {
	// The third and fourth arguments are added to the top-left corner, so they act as width and
	// height. For example, (10, 20, 30, 40) gives the right-low corner (40, 60).
	figPrim.setLeftTopX(lefttopx);
	figPrim.setLeftTopY(lefttoy);
	figPrim.setRightLowX(lefttopx + rightlowx);
	figPrim.setRightLowY(lefttoy + rightlowy);
	figPrim.adjust();

}

private static FloatPoint getLeftPointByEnantiType(Point2D point,
	byte enantiType, float width, float height) {
	float newx = 0;
	float newy = 0;

	// Turns an anchor point into a top-left corner by mirror type: 1 shifts left by width, 2
	// shifts up by height, 3 shifts both, and any other value keeps the point. For example,
	// (100,50) with width 20, height 10 and type 3 gives (80,40).
	if (enantiType == 1) {
		newx = (float) point.getX() - width;
		newy = (float) point.getY();
	} else if (enantiType == 2) {
		newx = (float) point.getX();
		newy = (float) point.getY() - height;
	} else if (enantiType == 3) {
		newx = (float) point.getX() - width;
		newy = (float) point.getY() - height;
	} else {
		newx = (float) point.getX();
		newy = (float) point.getY();
	}

	return new FloatPoint(newx, newy);
}

protected static FigBay create_FigBay(DrawPanel panel, FileInfo file,
	String stName, String dispatchNumber, int voltage, float x, float y,
	String keyString, ArrayList equipmentName) {
	// A bay file that cannot be found makes the method return null without touching the panel.
	SavedFile out = getBaySavedFile(panel.getBaseFrame()
			.getDomainManager().getDomainName(), file);
	BayRobotTool.clearSFId();

	if (out != null) {
		// Primitives inside the bay get their figure lists refreshed from the cache before
		// cloning, so the clones use the currently cached primitive content.
		updateBayFigPrimitive(panel.getBaseFrame()
				.getDomainManager().getDomainName(), out);
		// cloneFigBay returns a two-element list: index 0 holds the cloned figures and index 1 the
		// cloned ports. Connectors among them are pointed at this panel.
		ArrayList retV = FigBay.cloneFigBay(out, panel);
		ArrayList figs = (ArrayList) retV.get(0);
		ArrayList cps = (ArrayList) retV.get(1);
		for (int i = 0; i < figs.size(); ++i) {
			Fig f = (Fig) figs.get(i);
			if (f instanceof Connector) {
				((Connector) f).setDrawPanel(panel);
			}
		}

		FigBay figBay = new FigBay(panel.getFileProperty().getIdCount(), 0, 0,
				0, 0, file.getFullSetNameFileName(), figs, panel);
		out.getFileProperty().getDrawPanelWidth();
		out.getFileProperty().getDrawPanelHeight();
		float w_ = 0f;
		float h_ = 0f;
		float _totalBorderWidth_ = Float.MAX_VALUE;
		float _totalBorderHeight_ = Float.MAX_VALUE;
		float maxX = 0;
		float maxY = 0;

		// The bay's size is the spread of its cloned figures: smallest top-left against largest
		// right-low. The maxima start at 0. For example, figures spanning x 10..90 and y 5..45
		// give w_ 80 and h_ 40.
		for (Object object : figs) {
			if (object instanceof Fig) {
				Fig fig = (Fig) object;
				_totalBorderWidth_ = _totalBorderWidth_ > fig.getLeftTopX() ? fig
						.getLeftTopX()
						: _totalBorderWidth_;
				_totalBorderHeight_ = _totalBorderHeight_ > fig.getLeftTopY() ? fig
						.getLeftTopY()
						: _totalBorderHeight_;
				maxX = maxX < fig.getRightLowX() ? fig.getRightLowX() : maxX;
				maxY = maxY < fig.getRightLowY() ? fig.getRightLowY() : maxY;
			}
		}
		w_ = maxX - _totalBorderWidth_;
		h_ = maxY - _totalBorderHeight_;

		// The bay is first set at the origin with that size and adjusted, then moved to (x, y), so
		// its center ends up at (x + w_/2, y + h_/2).
		figBay.setLeftTopX(0);
		figBay.setLeftTopY(0);
		figBay.setRightLowX(w_);
		figBay.setRightLowY(h_);
		figBay.adjust();

		figBay.move(x, y);

		float min_x = Float.MAX_VALUE;
		float min_y = Float.MAX_VALUE;
		float max_x = Float.MIN_VALUE;
		float max_y = Float.MIN_VALUE;

		for (int i = 0; i < figs.size(); i++) {
			Fig fig = (Fig) figs.get(i);
			float tempMinX, tempMinY, tempMaxX, tempMaxY;
			tempMinX = fig.getLeftTopX();
			tempMinY = fig.getLeftTopY();
			tempMaxX = fig.getRightLowX();
			tempMaxY = fig.getRightLowY();

			min_x = Math.min(min_x, tempMinX);
			min_y = Math.min(min_y, tempMinY);
			max_x = Math.max(max_x, tempMaxX);
			max_y = Math.max(max_y, tempMaxY);
		}

		// 以间隔中心为基准平移内部元图
		int relatDx = (int) (Math.abs(min_x + max_x) / 2);
		int relatDy = (int) (Math.abs(min_y + max_y) / 2);
		for (int i = 0; i < figs.size(); i++) {
			((Fig) figs.get(i)).move(figBay.getCenterX() - relatDx, figBay
					.getCenterY()
					- relatDy);
		}

		// Dispatch number, station name, keyword string and voltage go onto the bay before it is
		// registered.
		figBay.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
		figBay.set_nodeName(figBay.get_defaultNodeName());
		figBay.setDispatchNumber(dispatchNumber);
		figBay.setEquipStName(stName);
		figBay.getRecordStoreForBay().setKeywordValue(keyString);
		figBay.set__voltage(voltage);
		panel.getManager().addFig(figBay);
		panel.getManager().getIndexFigs().put(figBay.getId(), figBay);
		// The bay is appended at the end of the unselected list, unlike the other creators, which
		// insert at index 0.
		panel.getManager().getUnselectedFigs().add(figBay);

		// Every inner figure is indexed by id, so lookups such as calFigName can resolve bay
		// sub-figures.
		for (int i = 0; i < figs.size(); i++) {
			Fig f_ = (Fig) figs.get(i);
			panel.getManager().getIndexFigs().put(
					new Long(f_.getId()), f_);
		}

		// Ports are registered, and bay signs, node names and database properties are set up, only
		// when the clone returned a port list.
		if (cps != null) {
			for (int i = 0; i < cps.size(); ++i) {
				FigConnectPoint fcp = (FigConnectPoint) cps.get(i);
				FCPTool.addPort(fcp);
				panel.getManager().getIndexFigs().put(
						new Long(fcp.getId()), fcp);
			}
			figBay.setAllBayfigsBaySign();
			PicTool.initFigNodeName(figBay, panel);
			CreateBayMode.setBayDBProperty(figBay, panel, null,0);
		}

		figBay.move(0, 0);
		return figBay;
	} else {
		return null;
	}
}

public static void updateBayFigPrimitive(String domainName, SavedFile sf) {
	// Does nothing without a file or a first FigLay. Only the first FigLay is scanned.
	if(sf==null || sf.getFigLays()==null || sf.getFigLays().size()<1) return;
	ArrayList list = sf.getFigLays().get(0).getAllFigs();
	for (int i = 0; i < list.size(); i++) {
		Fig fig = (Fig) list.get(i);
		if (fig instanceof FigPrimitive) {
			FigPrimitive fp = (FigPrimitive) fig;
			// Each FigPrimitive gets its figure list replaced by the cached primitive's figures. A
			// failed lookup is logged and that primitive keeps its old content.
			try {
				syrilia.primitive.SavedFile savedFile = ((syrilia.primitive.SavedFile) PrimHolder
						.getPrimitiveFile(domainName,fp.getFileInfo()).getFile());
				fp.setFigs(savedFile.getFigs());
			} catch (Exception e) {
				System.out.println("primitive file " + fp.getFileInfo()
						+ " not found!");
			}
		}
	}
}

public static void setBayMiss(DrawPanel panel,FigBay bay, BitSet exist) {
	
    Fig fig;
	
	for (int i = 0; i < bay.getBayFigs().size(); i++) {
		fig = bay.getBayFigs().get(i);
		
		if(fig instanceof FigIcon){
			FigIcon icon = (FigIcon) fig;
			System.out.println(icon.getIndexInModel());
			if(icon.getIndexInModel().equals("0")){
			}
		}
	}		
	
}

public static  Fig smartConnect(Fig defaultImageFig, ArrayList connectedFigs, DrawPanel drawPanel) {
	Fig newLine = null;
	FigConnectPoint newLine_start_port = null, newLine_end_port = null;

	// Lines created from these attributes use width 2; other fields keep the defaults of a new
	// SVGExchangeAttribute.
	SVGExchangeAttribute svgExchangeAttribute = new SVGExchangeAttribute(); // 用于初始化连接线属性
	svgExchangeAttribute.setLineWidth(2f);

	if (defaultImageFig instanceof FigIcon) {
		FigIcon fi = ((FigIcon) defaultImageFig);
		if(fi.getFileInfo().indexOf("sgd_sdk1.sdk")!=-1){
			System.err.println("===");
		}
		System.err.println("=============="+fi.getFileInfo());
	}
	// Any count other than two (including one) takes the single-device path, which reads the
	// device at index 0 as a FigIcon. Exactly two takes the path that joins through the link oval
	// between the two devices.
	if (connectedFigs.size() != 2) {
		FigIcon defaultFigIcon = (FigIcon) connectedFigs.get(0);
		// 1 寻找引线起点
		for (int i = 0; i < defaultFigIcon.getConnectPointsArrayList().size(); i++) {
			FigConnectPoint fcp = defaultFigIcon.getConnectPointByIndex(i);
			// 端口没连线 直接使用
			if (fcp.getConnectLine() == null) {
				newLine_start_port = fcp;
				break;
			} else {
				// 连线另一端为联络点时，在联络点上创建端口
				FigConnectPoint extendPort = judgeExtendToEnd(fcp.getConnectLine(), fcp, drawPanel);
				if (extendPort != null) {
					newLine_start_port = extendPort;
					break;
				}
			}
		}
		// 2 在直接连接的另一设备上寻找空闲端口
		if (newLine_start_port == null) {
			Fig currentFig = null;
			ArrayList vis = null;
			for (int i = 0; i < defaultFigIcon.getConnectPointsArrayList().size(); i++) {
				FigConnectPoint fcp = defaultFigIcon.getConnectPointByIndex(i);
				Hashtable hasht = new Hashtable();
				vis = new ArrayList();
				searchDirectConnectEquipments(fcp.getConnectLine(), fcp.getConnectLine(), vis, hasht);
				if (hasht.size() == 1) {
					currentFig = fcp.getConnectLine();
					break;
				}
			}
			if (currentFig != null) {
				for (int i = vis.size() - 1; i > -1; --i) {
					Fig f = (Fig) vis.get(i);
					ArrayList connectPointsArrayList = f.getConnectPointsArrayList();
					for (int j = 0; j < connectPointsArrayList.size(); ++j) {
						FigConnectPoint fcp = (FigConnectPoint) connectPointsArrayList.get(j);
						if (fcp.getConnectLine() == null) {
							newLine_start_port = fcp;
							break;
						}
					}
					if (newLine_start_port != null) {
						break;
					}
				}
			}
		}
		if (newLine_start_port != null) {
			// A bus whose end x values differ by at most 10 is treated as vertical and gets no
			// line. For example, begin x 100 and end x 105 is skipped, while 100 and 300 gets a
			// new port on the bus at the start port's x.
			if (defaultImageFig instanceof FigBusLine) {
				boolean cantContinue = false;
				FigBusLine topVerticalLine = ((FigBusLine) defaultImageFig);
				if (Math.abs(topVerticalLine.getLineBeginX() - topVerticalLine.getLineEndX()) <= 10f) {
					cantContinue = true;
				}
				if (!cantContinue) {
					try {
						// 目标母线上创建连接线终点
						newLine_end_port = create_ConnectPoint(
								topVerticalLine,
								new FloatPoint(newLine_start_port.getX(), topVerticalLine.getY()), drawPanel);
						// 创建连接线
						newLine = create_ConnectLine(drawPanel, newLine_start_port, newLine_end_port,
								(byte) 1);
					} catch (Exception e) {
					}
				}
			}
			else if(defaultImageFig instanceof FigCircuitry){
				// For a circuitry target, the end port is created at node 1. The line is an
				// L-shape through (end.x, start.y). For example, start (40,100) and end (200,30)
				// give nodes (40,100), (200,100), (200,30).
				FigCircuitry switchFig=(FigCircuitry) defaultImageFig;
				try {
					//目标接线点
					newLine_end_port=create_ConnectPoint(switchFig, switchFig.getNodePoints().get(1), drawPanel);
					ArrayList nodePoints=new ArrayList();
					nodePoints.add(newLine_start_port.getLocation());
					nodePoints.add(new FloatPoint(newLine_end_port.getX(),newLine_start_port.getY()));
					nodePoints.add(newLine_end_port.getLocation());
					//创建折线
					newLine=create_ConnectLine(drawPanel, newLine_start_port, newLine_end_port, nodePoints, svgExchangeAttribute);
				} catch (Exception e) {
				}
			}
			// defaultImageFig为一般定制元图
			else if (defaultImageFig instanceof FigIcon) {
				FigIcon defaultFigIcon1 = (FigIcon) defaultImageFig;
				System.err.println("=111="+newLine_start_port+"       "+getUnusedConnectPoint(defaultFigIcon1));
				// 有空闲连接点才行
				if (getUnusedConnectPoint(defaultFigIcon1) != null) {
					if (defaultFigIcon1.getIconType().equals(IconTypeParser.getIconType(".sjb"))) {
						defaultFigIcon1 = (FigIcon) defaultImageFig;
						ArrayList nodePoints = new ArrayList();
						// The ".sjb" path detours 10 units right of the target port. For example,
						// start (50,100) and target (200,40) give (50,100), (210,100), (210,40),
						// (200,40).
						nodePoints.add(new FloatPoint(newLine_start_port.getCenterX(), newLine_start_port
								.getCenterY()));
						nodePoints.add(new FloatPoint());
						nodePoints.add(new FloatPoint());
						nodePoints.add(new FloatPoint(getUnusedConnectPoint(defaultFigIcon1).getCenterX(),
								getUnusedConnectPoint(defaultFigIcon1).getCenterY()));
						((FloatPoint) nodePoints.get(1)).setX(getUnusedConnectPoint(defaultFigIcon1).getCenterX()
								+ 10f);
						((FloatPoint) nodePoints.get(1)).setY(newLine_start_port.getCenterY());
						((FloatPoint) nodePoints.get(2)).setX(getUnusedConnectPoint(defaultFigIcon1).getCenterX()
								+ 10f);
						((FloatPoint) nodePoints.get(2)).setY(getUnusedConnectPoint(defaultFigIcon1).getCenterY());
						newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port,
								getUnusedConnectPoint(defaultFigIcon1), nodePoints, svgExchangeAttribute);
					}
					else if (defaultFigIcon1.getIconType().equals(IconTypeParser.getIconType(".ljb"))) {
						// The ".ljb" path is a single L-bend at the target's x. For example, start
						// (50,100) and target (200,40) give (50,100), (200,100), (200,40).
						ArrayList nodePoints = new ArrayList();
						nodePoints.add(new FloatPoint(newLine_start_port.getCenterX(), newLine_start_port.getCenterY()));
						nodePoints.add(new FloatPoint());
						nodePoints.add(new FloatPoint(getUnusedConnectPoint(defaultFigIcon1).getCenterX(),
								getUnusedConnectPoint(defaultFigIcon1).getCenterY()));
						((FloatPoint) nodePoints.get(1)).setX(getUnusedConnectPoint(defaultFigIcon1).getCenterX());
						((FloatPoint) nodePoints.get(1)).setY(newLine_start_port.getCenterY());
						newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port,
								getUnusedConnectPoint(defaultFigIcon1), nodePoints, svgExchangeAttribute);
					}
					else {
						newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port,
								getUnusedConnectPoint(defaultFigIcon1), (byte) 2, svgExchangeAttribute);
					}
				}
			}
			// 用电设备
			else if(defaultImageFig instanceof FigEnergyComsumer){
				// Energy consumers take the same L-shaped path as circuitries, ending on a new
				// port at node 1.
				FigEnergyComsumer ecFig = (FigEnergyComsumer)defaultImageFig;

				newLine_end_port = create_ConnectPoint(
						ecFig,
						ecFig.getNodePoints().get(1),  drawPanel);

				ArrayList nodePoints=new ArrayList();
				nodePoints.add(newLine_start_port.getLocation());
				nodePoints.add(new FloatPoint(newLine_end_port.getX(),newLine_start_port.getY()));
				nodePoints.add(newLine_end_port.getLocation());
				newLine = create_ConnectLine(drawPanel, newLine_start_port, newLine_end_port, nodePoints, svgExchangeAttribute);
			}
		} else {
			System.err.println("没有找到空闲连接点.");
		}
	} else {
		FigLinkOval sFigOval = null;
		
		// Both devices are read as FigIcons, and ports 0 and 1 of each are read directly, so each
		// needs at least two ports.
		FigIcon edChild = (FigIcon) connectedFigs.get(0);
		FigIcon edChildBcs = (FigIcon) connectedFigs.get(1);
		
		Connector zfigChild0 = (Connector) (edChild.getConnectPointsArrayList().get(0)).getConnectLine();
		Connector zfigChild1 = (Connector) (edChild.getConnectPointsArrayList().get(1)).getConnectLine();
		Connector zfigChildBcs0 = (Connector) (edChildBcs.getConnectPointsArrayList().get(0)).getConnectLine();
		Connector zfigChildBcs1 = (Connector) (edChildBcs.getConnectPointsArrayList().get(1)).getConnectLine();
		// A shared link oval is looked for only when all four ports carry lines. Line pairs are
		// tried in the order 0-0, 0-1, 1-0, 1-1, and the first oval reported by isConnectTo is
		// used.
		if(zfigChild0 != null && zfigChild1 != null  && zfigChildBcs0 != null && zfigChildBcs1 != null){
			if(zfigChild0.isConnectTo(zfigChildBcs0) != null){
				sFigOval = zfigChild0.isConnectTo(zfigChildBcs0);
			}
			else if(zfigChild0.isConnectTo(zfigChildBcs1) != null){
				sFigOval = zfigChild0.isConnectTo(zfigChildBcs1);
			}
			else if(zfigChild1.isConnectTo(zfigChildBcs0) != null){
				sFigOval = zfigChild1.isConnectTo(zfigChildBcs0);
			}
			else if(zfigChild1.isConnectTo(zfigChildBcs1) != null){
				sFigOval = zfigChild1.isConnectTo(zfigChildBcs1);
			}
			// As a fallback, a topology search runs from the first device's port 0 line, then from
			// its port 1 line. It is accepted only if it reaches exactly the two given devices;
			// Hashtable order is not fixed, so both orders are checked. The first link oval in
			// visit order is then used.
			if (null == sFigOval) {// 通过拓扑搜索查找两设备之间的联络点
				Hashtable hasht = new Hashtable();
				ArrayList vis = new ArrayList();
				int z = 0;
				searchDirectConnectEquipments((Fig) zfigChild0, (Fig) zfigChild0, vis, hasht);
				if (hasht.size() == 2) {
					Enumeration en = hasht.keys();
					Fig f1 = (Fig) en.nextElement();
					Fig f2 = (Fig) en.nextElement();
					if ((f1 == connectedFigs.get(0) && f2 == connectedFigs.get(1))|| (f2 == connectedFigs.get(0) && f1 == connectedFigs.get(1))) {
						for (; z < vis.size(); ++z) {
							Fig f = (Fig) vis.get(z);
							if (f instanceof FigLinkOval) {
								sFigOval = (FigLinkOval) f;
								break;
							}
						}
					}
				}
				if (null == sFigOval) {
					hasht = new Hashtable();
					vis = new ArrayList();
					z = 0;
					searchDirectConnectEquipments((Fig) zfigChild1, (Fig) zfigChild1, vis, hasht);
					if (hasht.size() == 2) {
						Enumeration en = hasht.keys();
						Fig f1 = (Fig) en.nextElement();
						Fig f2 = (Fig) en.nextElement();
						if ((f1 == connectedFigs.get(0) && f2 == connectedFigs.get(1))|| (f2 == connectedFigs.get(0) && f1 == connectedFigs.get(1))) {
							for (; z < vis.size(); ++z) {
								Fig f = (Fig) vis.get(z);
								if (f instanceof FigLinkOval) {
									sFigOval = (FigLinkOval) f;
									break;
								}
							}
						}
					}
				}
			}
		}
		// Without a shared link oval there is nothing to connect from, so null is returned and no
		// port is created.
		if (null == sFigOval) {
			return null;
		}
		{
			// 在联络点上创建端口
			FigConnectPoint fcp = create_ConnectPoint(sFigOval, new FloatPoint(sFigOval.getCenterX(),
					sFigOval.getCenterY()), drawPanel);
			newLine_start_port = fcp;
		}
		// In the two-device path a circuitry target gets its port at node 0 (the single-device
		// path uses node 1), and the line is built by PicRobot's type 2 variant with default
		// attributes.
		if (defaultImageFig instanceof FigCircuitry) {
			FigCircuitry f = (FigCircuitry) defaultImageFig;
			newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port,
					create_ConnectPoint(f, f.getNodePoints().get(0), drawPanel),
					(byte) 2,
					new SVGExchangeAttribute());
			
		}
		else if (defaultImageFig instanceof FigIcon) {
			// Icon targets get the same ".sjb" and ".ljb" geometry as in the single-device path.
			// No free-port check is made first here.
			FigIcon f = (FigIcon) defaultImageFig;
			if (f.getIconType().equals(IconTypeParser.getIconType(".sjb"))) {
				f = (FigIcon) defaultImageFig;
				ArrayList nodePoints = new ArrayList();
				nodePoints.add(new FloatPoint(newLine_start_port.getCenterX(), newLine_start_port
						.getCenterY()));
				nodePoints.add(new FloatPoint());
				nodePoints.add(new FloatPoint());
				nodePoints.add(new FloatPoint(getUnusedConnectPoint(f).getCenterX(),
						getUnusedConnectPoint(f).getCenterY()));
				((FloatPoint) nodePoints.get(1))
						.setX(getUnusedConnectPoint(f).getCenterX()
								+ 10f);
				((FloatPoint) nodePoints.get(1)).setY(newLine_start_port.getCenterY());
				((FloatPoint) nodePoints.get(2)).setX(getUnusedConnectPoint(f).getCenterX()
						+ 10f);
				((FloatPoint) nodePoints.get(2)).setY(getUnusedConnectPoint(f).getCenterY());
				newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port, getUnusedConnectPoint(f),
						nodePoints, svgExchangeAttribute);
			}
			else if (f.getIconType().equals(IconTypeParser.getIconType(".ljb"))) {
				ArrayList nodePoints = new ArrayList();
				nodePoints.add(new FloatPoint(newLine_start_port.getCenterX(), newLine_start_port.getCenterY()));
				nodePoints.add(new FloatPoint());
				nodePoints.add(new FloatPoint(getUnusedConnectPoint(f).getCenterX(), getUnusedConnectPoint(f)
						.getCenterY()));
				((FloatPoint) nodePoints.get(1)).setX(getUnusedConnectPoint(f).getCenterX());
				((FloatPoint) nodePoints.get(1)).setY(newLine_start_port.getCenterY());
				newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port, getUnusedConnectPoint(f),
						nodePoints, svgExchangeAttribute);
			}
			else{
				newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port, getUnusedConnectPoint(f),
						(byte) 2, svgExchangeAttribute);
			}
		} else if (defaultImageFig instanceof FigEnergyComsumer) {
			// Energy consumers get a type 2 zig line to a new port at node 1.
			FigEnergyComsumer f = (FigEnergyComsumer) defaultImageFig;
			newLine = PicRobot.create_ConnectLine(drawPanel, newLine_start_port,
					create_ConnectPoint(f, f.getNodePoints().get(1), drawPanel),
					(byte) 2, svgExchangeAttribute);

		}
	}
	if (newLine != null) {
		// The new line's name follows the id + 34000000 rule of create_ConnectLine.
		newLine.setFigName("" + (34000000L + newLine.getId()));
	}
	return newLine;
}

	private static FigConnectPoint judgeExtendToEnd(Fig figConnect,
			FigConnectPoint srcPort, DrawPanel drawPanel) {
		// Only zig lines and straight connect lines are checked. The destination owner is checked
		// before the source owner, and a port is created at the center of whichever is a link
		// oval. Any other case returns null.
		FigConnectPoint fcp2 = null;
		if (figConnect instanceof FigZigLine) {
			if (((FigZigLine) figConnect).getDstOwner() instanceof FigLinkOval) {

				fcp2 = PicKit.createConnectPoint(((FigZigLine) figConnect)
						.getDstOwner(), ((FigZigLine) figConnect).getDstOwner()
						.getCenterPoint(), drawPanel);
			} else if (((FigZigLine) figConnect).getSrcOwner() instanceof FigLinkOval) {
				fcp2 = PicKit.createConnectPoint(((FigZigLine) figConnect)
						.getSrcOwner(), ((FigZigLine) figConnect).getSrcOwner()
						.getCenterPoint(), drawPanel);
			}
		} else if (figConnect instanceof FigConnectLine) {
			if (((FigConnectLine) figConnect).getDstOwner() instanceof FigLinkOval) {

				fcp2 = PicKit.createConnectPoint(((FigConnectLine) figConnect)
						.getDstOwner(), ((FigConnectLine) figConnect)
						.getDstOwner().getCenterPoint(), drawPanel);
			} else if (((FigConnectLine) figConnect).getSrcOwner() instanceof FigLinkOval) {
				fcp2 = PicKit.createConnectPoint(((FigConnectLine) figConnect)
						.getSrcOwner(), ((FigConnectLine) figConnect)
						.getSrcOwner().getCenterPoint(), drawPanel);
			}
		}
		return fcp2;
	}

public static FigConnectPoint getUnusedConnectPoint(FigIcon fig) {
		// Returns the first port, in list order, that has no line, or null if all are in use.
		// Repeated calls give the same port until a line is attached to it.
		FigConnectPoint fcp2 = null;

	ArrayList fcpar = fig.getConnectPointsArrayList();
		for (int i = 0; i < fcpar.size(); ++i) {
			FigConnectPoint fcp = (FigConnectPoint) fcpar.get(i);
			if (fcp.getConnectLine() == null) {
				fcp2 = fcp;
				break;
			}
		}

		return fcp2;
	}

public static FigConnectPoint getUnusedConnectPoint_linshi(FigIcon fig) {
	FigConnectPoint fcp2 = null;

	ArrayList fcpar = fig.getConnectPointsArrayList();
	// Same as getUnusedConnectPoint, but the scan starts at index 1, so port 0 is never returned.
	for (int i = 1; i < fcpar.size(); ++i) {
		FigConnectPoint fcp = (FigConnectPoint) fcpar.get(i);
		if (fcp.getConnectLine() == null) {
			fcp2 = fcp;
			break;
		}
	}

	return fcp2;
}

public static FigConnectPoint getUsedConnectPoint(FigIcon fig) {
	FigConnectPoint fcp2 = null;

	ArrayList fcpar = fig.getConnectPointsArrayList();
	// Returns the first port that carries a line, or null when the icon has no connections.
	for (int i = 0; i < fcpar.size(); ++i) {
		FigConnectPoint fcp = (FigConnectPoint) fcpar.get(i);
		if (fcp.getConnectLine() != null) {
			fcp2 = fcp;
			break;
		}
	}

	return fcp2;
}

public static void setBayInnerFigsExist(FigBay bay, BitSet exist,
	DrawPanel drawPanel) {
	// Each bay icon's index-in-model is parsed as an integer bit position in the exist set. A
	// clear bit removes an icon that is still marked as existing. For example, index "3" with bit
	// 3 clear hides that icon.
	ArrayList questbas = bay.getBayFigs();
	for (int i = 0; i < questbas.size(); ++i) {
		Fig fig = (Fig) questbas.get(i);

		if (fig instanceof FigIcon) {
			FigIcon fi = (FigIcon) fig;
			String idx = fi.getIndexInModel();
			if ((idx != null) && (!exist.get(Integer.parseInt(idx)))) {
				if (fi.getExistFlag()) {
					ArrayList list = fi.getConnectPointsArrayList();
					ArrayList ownList = new ArrayList(); // 本端端口
					ArrayList otherList = new ArrayList(); // 对端端口
					// For each attached line, records the port on this icon and the port at the
					// line's other end, telling them apart by comparing with the destination port.
					for (int j = 0; j < list.size(); ++j) {
						FigConnectPoint tm = (FigConnectPoint) list.get(j);
						if (tm.getConnectLine() != null) {
							Connector conn = (Connector) tm.getConnectLine();
							FigConnectPoint dstPort = conn.getDstPort();
							FigConnectPoint srcPort = conn.getSrcPort();

							if (tm == dstPort) {
								ownList.add(dstPort);
								otherList.add(srcPort);
							} else {
								ownList.add(srcPort);
								otherList.add(dstPort);
							}
						}
					}

					// The exist flag is cleared before observers receive "exist" and then "move".
					fi.setExistFlag(false);
					Observable ob = fi.getInformer();
					if (ob != null) {
						ob.notifyObservers("exist");
						ob.notifyObservers("move");
					}

					// 设备被移除后，将两端直接连通
					if (ownList.size() == 2) {
						// When exactly two lines were attached, their far ends are joined by a
						// type 2 line inside the bay, in place of the removed device.
						create_BayConnectLine(
								drawPanel, (FigConnectPoint) otherList.get(0),
								(FigConnectPoint) otherList.get(1),
								(byte) 2, bay);
					}
				}
			}
		}
	}
}

	/***************************************************************************
	 * 
	 * 将连接在线路端点上的折线首段与线路方向对齐
	 * 
	 **************************************************************************/
public static void cirConnectlineFormat(FigCircuitryEnd figCir) {
	// Runs the alignment for every port of the circuitry end.
	ArrayList fcps = figCir.getConnectPointsArrayList();
	for (int i = 0; i < fcps.size(); ++i) {
		FigConnectPoint fcp = (FigConnectPoint) fcps.get(i);
		cirConnectlineFormat(figCir, fcp);
	}
}

	private static void cirConnectlineFormat(FigCircuitryEnd figCir,
		FigConnectPoint fcp) {
	Fig tm = fcp.getConnectLine();
	// Only zig lines are aligned; ports without a line or with a straight line are left alone.
	if ((tm == null) || !(tm instanceof FigZigLine)) {
		return;
	}
	cirZiglineFormat(figCir, (FigZigLine) tm, fcp);
}

public static FigThermometer createThermometer(DrawPanel drawPanel,
	float x, float y, float width, float height) {
	// The thermometer starts from empty points; its box is then set from x, y, width and height.
	FigThermometer thermometer = new FigThermometer(drawPanel
			.getFileProperty().getIdCount(), new FloatPoint(),
			new FloatPoint(), drawPanel);

	thermometer.setLeftTopX(x);
	thermometer.setLeftTopY(y);
	thermometer.setRightLowX(x + width);
	thermometer.setRightLowY(y + height);

	drawPanel.getManager().addFig(thermometer);
	drawPanel.getManager().getIndexFigs().put(thermometer.getId(), thermometer);

	return thermometer;
}

private static boolean judgeIsHor(FloatPoint p1, FloatPoint p2) {
	boolean isHor = false;
	// Two points count as horizontal when their y values differ by less than 1. For example,
	// (0,10) and (50,10.6) count as horizontal.
	if (Math.abs(p1.getY() - p2.getY()) < 1.0F) {
		isHor = true;
	}
	return isHor;

}

private static double distance(Point2D head, Point2D ending) {
	// Euclidean distance through Point2D.distance; the FloatPoint overload converts both points
	// and delegates here.
	return Point2D.distance(head.getX(), head.getY(), ending.getX(), ending
			.getY());
}

private static double distance(FloatPoint head, FloatPoint ending) {
	return distance(new Point2D.Float(head.getX(), head.getY()),
			new Point2D.Float(ending.getX(), ending.getY()));
}

/**
 * 
 * 判断fcp 是否更靠近折线的第一个节点
 * 
 * @param line
 * @param fcp
 * @return
 */
private static boolean isConnectFirstNode(FigZigLine line,
	FigConnectPoint fcp) {
	boolean isFirstNodePoint = false;

	// Compares the port center's distance to the line's first and last node. Equal distances count
	// as the last end.
	ArrayList nodePoints = line.getNodePoints();
	FloatPoint p1 = (FloatPoint) nodePoints.get(0);
	FloatPoint p2 = (FloatPoint) nodePoints.get(nodePoints.size() - 1);

	FloatPoint fcpP = new FloatPoint(fcp.getCenterX(), fcp.getCenterY());

	if (distance(p1, fcpP) < distance(p2, fcpP)) {
		isFirstNodePoint = true;
	}

	return isFirstNodePoint;
}

private static void cirZiglineFormat(FigCircuitryEnd figCir,
	FigZigLine fzl, FigConnectPoint fcp) {
	// Applies only when the circuitry has exactly two nodes and the zig line has more than three.
	// q0 is the line's end at the port, and q1 and q2 are the next two nodes inward.
	ArrayList fcps = figCir.getNodePoints();
	if (fcps.size() == 2) {
		ArrayList fcpsZig = fzl.getNodePoints();
		if (fcpsZig.size() > 3) {
			FloatPoint p0 = (FloatPoint) fcps.get(0);
			FloatPoint p1 = (FloatPoint) fcps.get(1);
			boolean isHor;
			isHor = judgeIsHor(p0, p1);

			FloatPoint q0 = null;
			FloatPoint q1 = null;
			FloatPoint q2 = null;
			if (isConnectFirstNode(fzl, fcp)) {
				q0 = (FloatPoint) fcpsZig.get(0);
				q1 = (FloatPoint) fcpsZig.get(1);
				q2 = (FloatPoint) fcpsZig.get(2);
			} else {
				q0 = (FloatPoint) fcpsZig.get(fcpsZig.size() - 1);
				q1 = (FloatPoint) fcpsZig.get(fcpsZig.size() - 2);
				q2 = (FloatPoint) fcpsZig.get(fcpsZig.size() - 3);
			}

			boolean isHor1 = false;
			isHor1 = judgeIsHor(q0, q1);
			// If the circuitry is horizontal and the line's first segment is not, q1 and q2 are
			// moved onto the circuitry's y. For example, circuitry y 100 with nodes (50,100),
			// (50,60), (120,60) gives (50,100), (50,100), (120,100). The vertical case works the
			// same way on x.
			if (isHor && !isHor1) {
				q1.setPoint(q1.getX(), p0.getY());
				q2.setPoint(q2.getX(), p0.getY());
			}
			if (!isHor && isHor1) {
				q1.setPoint(p0.getX(), q1.getY());
				q2.setPoint(p0.getX(), q2.getY());
			}
		}
	}

}

public static String getExistFontFamily(String item) {
	// Returns item, with its original spelling, if a font family of that name (case-insensitive)
	// is installed; otherwise it returns "宋体". Names are matched as localized for Locale.CHINESE.
	String ret = "宋体";
	GraphicsEnvironment environment = GraphicsEnvironment
			.getLocalGraphicsEnvironment();

	String[] fontNames = environment.getAvailableFontFamilyNames(Locale.CHINESE);
	for (int i = 0; i < fontNames.length; i++) {
		if (fontNames[i].equalsIgnoreCase(item)) {
			ret = item;
			break;
		}

	}
	return ret;
}

protected static Fig create_LinkOval(DrawPanel panel, float x1, float y1) {

	Manager manager = panel.getManager();
	ArrayList selectedFigs = manager.getSelectedFigs();
	ArrayList unselectedFigs = manager.getUnselectedFigs();
	ApplicationProperty ap = PictureApplicationProperty
			.getApplicationProperty();

	// A link oval is placed by a single point in the current color, then registered and recorded
	// for undo like other shapes.
	FigLinkOval fig = new FigLinkOval(panel.getFileProperty().getIdCount(),
			x1, y1, ap.getCurrentColor(), panel);
	fig.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
	fig.set_nodeName(fig.get_defaultNodeName());
	fig.adjust();

	panel.getManager().addFig(fig);
	unselectedFigs.add(0, fig);
	panel.getManager().getIndexFigs().put(new Long(fig.getId()), fig);
	rememberCreateAct(panel, fig, selectedFigs, unselectedFigs);

	return fig;
}

private static int countBayEquip(FigBay bay) {
	// Counts only FigIcon members. This count sizes the index-ordered lists in the two bay string
	// builders.
	int ret = 0;
	ArrayList list = bay.getBayFigs();
	for (int i = 0; i < list.size(); i++) {
		Fig f = (Fig) list.get(i);
		if (f instanceof FigIcon) {
			ret++;
		}
	}
	return ret;
}

public static String getBayEquipKeyString(DrawPanel panel, FigBay bay) {
	String ret = "";

	ArrayList bayFigs = bay.getBayFigs();
	// The list is pre-filled with nulls, one slot per icon, and each icon is placed by its
	// index-in-model. Indexes must therefore be distinct integers from 0 to count-1.
	ArrayList equip = new ArrayList(Arrays.asList(new Object[countBayEquip(bay)]));

	for (int i = 0; i < bayFigs.size(); i++) {
		Fig f = (Fig) bayFigs.get(i);
		if (f instanceof FigIcon) {
			FigIcon fi = (FigIcon) f;
			equip.set(Integer.parseInt(fi.getIndexInModel()), fi);
		}

	}

	for (int j = 0; j < equip.size(); j++) {

		FigIcon equipment = (FigIcon) equip.get(j);
		// Icons of type id "10" write "key0:key1" from their key list, with a null key written as
		// empty. Other icons write their record name. For example, keys [5,7], record "R1" and a
		// null record give "5:7,R1,".
		if ("10".equals(equipment.getIconType().getType_id())) {

			if (equipment.getKeysList() != null
					&& !equipment.getKeysList().isEmpty()) {
				if (equipment.getKeysList().get(0) != null) {
					ret += (Long) equipment.getKeysList().get(0);

				} else {
					ret += "";
				}
				ret += ":";
				if (equipment.getKeysList().get(1) != null) {
					ret += (Long) equipment.getKeysList().get(1);

				} else {
					ret += "";
				}
			} else {
				ret += "";
			}

		} else {
			if (equipment.getRecordname() != null) {
				ret += equipment.getRecordname();
			} else {

				ret += "";
			}
		}

		if (j < equip.size() - 1) {
			ret += ",";
		}

	}
	return ret;
}

public static String getBayConfigString(FigBay bay) {
	String ret = "";

	ArrayList bayFigs = bay.getBayFigs();
	// Produces one character per icon in index-in-model order: "1" if it exists and "0" if not.
	// For example, three icons with the middle one removed give "101".
	ArrayList equip = new ArrayList(Arrays.asList(new Object[countBayEquip(bay)]));

	for (int i = 0; i < bayFigs.size(); i++) {
		Fig f = (Fig) bayFigs.get(i);
		if (f instanceof FigIcon) {
			FigIcon fi = (FigIcon) f;
			equip.set(Integer.parseInt(fi.getIndexInModel()), fi);
		}

	}

	for (int j = 0; j < equip.size(); j++) {
		if (((FigIcon) equip.get(j)).getExistFlag()) {
			ret += "1";
		} else {
			ret += "0";
		}
	}

	return ret;
}

	private static FloatPoint getStartPoint(Connector tm) {

	// A zig line's start is its first node, and a straight line's is its begin coordinates. Null
	// or any other connector type gives null.
	FloatPoint fp = null;
	if (tm != null) {
		if (tm instanceof FigZigLine) {
			ArrayList nodes = ((FigZigLine) tm).getNodePoints();
			fp = (FloatPoint) nodes.get(0);
		} else if (tm instanceof FigConnectLine) {
			fp = new FloatPoint(((FigConnectLine) tm).getLineBeginX(),
					((FigConnectLine) tm).getLineBeginY());
		}
	}
	return fp;
}

	private static FloatPoint getEndPoint(Connector tm) {
	// The end is the last node of a zig line or the end coordinates of a straight line; otherwise
	// null.
	FloatPoint fp = null;
	if (tm != null) {
		if (tm instanceof FigZigLine) {
			FigZigLine fcl = ((FigZigLine) tm);
			ArrayList nodes = fcl.getNodePoints();
			fp = (FloatPoint) nodes.get(nodes.size() - 1);
		} else if (tm instanceof FigConnectLine) {
			FigConnectLine fcl = ((FigConnectLine) tm);
			fp = new FloatPoint(fcl.getLineEndX(), fcl.getLineEndY());
		}
	}
	return fp;
}

public static ArrayList getConnectInfos(DrawPanel panel) {
	// Delegates to BayRobot with the flag set to true.
	return BayRobot.getConnectInfos(panel, true);
}

	// 统一固定线宽2
protected static Fig create_BayConnectLine(DrawPanel panel,
	FigConnectPoint p1, FigConnectPoint p2, byte lineType, FigBay bay) {
	// Uses the same four port preconditions as create_ConnectLine. The line goes into the id index
	// and the bay's figure list, not into the unselected list or the current FigLay, and no undo
	// action is recorded. Null is returned when the checks fail or the type is unknown.
	Fig ret = null;

		Fig owner1 = p1.getOwner();
		Fig owner2 = p2.getOwner();

		Fig fig = null;
		ApplicationProperty ap = PictureApplicationProperty
				.getApplicationProperty();
	LayManager laym = panel.getManager().getLayManager();
		if (p1 != null && p2 != null && owner1.getId() != owner2.getId()
				&& p1.getConnectLine() == null && p2.getConnectLine() == null
				&& p1.getId() != p2.getId()) {

			// Judge the line type
			if (lineType == 2) {

				ret = fig = new FigZigLine(panel.getFileProperty()
						.getIdCount(), p1, p2, ap.getCurrentColor(),
						2f, // current width;
						ap.getCurrentLineStyle(), panel);

			FigZigLine fe = (FigZigLine) fig;
			// Free-move nodes are enabled before reroute, so the computed path can be reshaped
			// afterwards.
			fe.setFreeMoveNode(true);
			fe.reroute();
			fe.setReshape(fe.getDefaultReshape());

			} else if (lineType == 1) {
			ret = fig = new FigConnectLine(panel.getFileProperty()
					.getIdCount(), p1, p2, ap.getCurrentColor(),
					2f, ap.getCurrentLineStyle(), panel);
		} else {
			System.out.println("unkown connect line type!");
		}

		if (fig != null) {
			fig.set_defaultNodeName(laym.get_node_name());
			fig.set_nodeName(fig.get_defaultNodeName());
			laym.getIndexFigs().put(new Long(fig.getId()), fig);

			((Connector) fig).setDrawPanel(panel);
			// After the line joins the bay's figures, the bay signs are refreshed so the new line
			// is also marked as a bay member.
			bay.getBayFigs().add(fig);
			bay.setAllBayfigsBaySign();
	}
		
	}

	return ret;
}

private static boolean judgeIsEquipment(Fig fig) {
	// Equipment means a non-symbol FigPrimitive or anything that implements SpecialEquipment.
	// Lines, ovals and symbols are passed through by the topology search.
	boolean isEquipment = false;

	if (fig instanceof FigPrimitive) {
		if (!((FigPrimitive) fig).getIsSymbolType()) {
			isEquipment = true;
		}
	} else if (fig instanceof SpecialEquipment) {
		isEquipment = true;
	}

	return isEquipment;
}

/**
 * 从owner出发沿连线递归搜索直接相连的设备，结果放入ret（设备 -> 端口）
 */
private static final void searchDirectConnectEquipments(Fig owner,
	Fig directRemoteCard, ArrayList vis, Hashtable ret) {
	// Figures already visited, or excluded by TopologyTool, stop the recursion, which keeps loops
	// from repeating. vis records visit order, and smartConnect reads that order.
	if (!(vis.contains(owner))
			&& TopologyTool.judgeFigNeedCalTop(owner)) {
		vis.add(owner);
		if (owner instanceof Connector) {
			Connector conn = (Connector) owner;
			Fig tow0 = conn.getDstOwner();
			Fig tow = conn.getSrcOwner();
			// Each connector end is recorded if it is equipment, keeping only the first port seen
			// per device; otherwise the search recurses into it. For example, with L1 linking
			// breaker B to oval O and L2 linking O to device D, a search from L1 gives {B, D} and
			// vis [L1, O, L2].
			if ((tow0 != null) && (tow0 != owner)) { // 排除自链接

				if (judgeIsEquipment(tow0)) {
					if (ret.get(tow0) == null) {
						ret.put(tow0, conn.getDstPort());
					}
				} else {
					searchDirectConnectEquipments(tow0, directRemoteCard,
							vis, ret);
				}
			}
			if ((tow != null) && (tow != owner)) { // 排除自链接
				if (judgeIsEquipment(tow)) {
					if (ret.get(tow) == null) {
						ret.put(tow, conn.getSrcPort());
					}
				} else {
					searchDirectConnectEquipments(tow, directRemoteCard, vis,
							ret);
				}
			}
		}

		// Searching outward through ports stops at equipment, except the starting figure, so the
		// search finds only devices reachable without passing through another device.
		if (!judgeIsEquipment(owner) || owner == directRemoteCard) {
			ArrayList cps = owner.getValidConnectPoints();
			for (int i = 0; i < cps.size(); ++i) {
				FigConnectPoint port = (FigConnectPoint) cps.get(i);
				Fig nextOwner = port.getConnectLine();
				if (nextOwner == null || nextOwner == owner) {
					continue;
				}

				searchDirectConnectEquipments(nextOwner, directRemoteCard,
						vis, ret);
			}
		}
	}
}


public static FigPanel create_FigPanel(DrawPanel panel, float x1, float y1, float w, float h){
    Manager manager = panel.getManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    // The panel is sized w by h from (x1, y1), in the current line attributes, with a fixed label
    // text.
    FigPanel figPanel = new FigPanel(panel.getFileProperty().getIdCount(), x1, y1, x1+w, y1+h, PictureApplicationProperty.getApplicationProperty().getCurrentColor(), PictureApplicationProperty.getApplicationProperty().getCurrentLineWidth(), PictureApplicationProperty.getApplicationProperty().getCurrentLineStyle(), "嵌入面板",panel);
    figPanel.set_defaultNodeName(panel.getManager().getLayManager().get_node_name());
    figPanel.set_nodeName(figPanel.get_defaultNodeName());
    figPanel.adjust();
    panel.getManager().addFig(figPanel);
    unselectedFigs.add(0, figPanel);
    panel.getManager().getIndexFigs().put(new Long(figPanel.getId()), figPanel);
    rememberCreateAct(panel, figPanel, selectedFigs, unselectedFigs);
    return figPanel;
}

public static void addDBlinkToFig(Fig fig, DrawPanel panel,AppSwitch appSwitch) {
	// A linkage is created only when the figure has none, with an empty app name, object type 0
	// and an empty record list, and then added to the current flat of the current FigLay. An
	// existing linkage is left as it is, including its app switch.
	DBlinkage DBLinkage = panel.getManager().getLayManager().getDBLinkage(fig.getId());
	if(DBLinkage==null){
		DBLinkage = new DBlinkage();
		DBLinkage.setAppName("");
		DBLinkage.setId(fig.getId());
		DBLinkage.setobjectType((byte) 0);
		DBLinkage.set_DBRecordlinkageList(new Vector());
		DBLinkage.setAppSwitch(appSwitch);
		panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getDBLinkages().add(DBLinkage);
	}
   
}

/**
 * 给图元添加历史数据关联
 * @param file  文件名
 * @param fig   图元
 * @param objId	数据ID
 * @param panel  DrawPanel
 */
public static void addHisDataLinkToFig(String[] file,Fig fig,long objId,DrawPanel panel,AppSwitch appSwitch) {  
	// Same pattern as addDBlinkToFig: a history link holding the figure id, data id and file names
	// is created and added only when the figure has none.
	HisDataLinkage hdl = panel.getManager().getLayManager().getHisDataLinkage(fig.getId());
	if(hdl==null){
		hdl = new HisDataLinkage(fig.getId(), objId, file);
		hdl.setId(fig.getId()); 
		hdl.setAppSwitch(appSwitch);
				
		panel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getHisDataLinkages().add(hdl);
	}
}

public static FigMeta createFigMeta(String figFileName, DrawPanel drawPanel, float x, float y){
	// Returns null when the meta file cannot be loaded or holds no editor.
	MetaFile metaFile = getMetaFile(drawPanel.getBaseFrame().getDomainManager().getDomainName(), figFileName);
	FigMeta figMeta = null;
	if (metaFile != null) {// 找到图元文件
		Editor eidtorFile = (Editor) metaFile.getFile();
		if (null != eidtorFile) { // 打开图源文件
			// 创建图源
			figMeta = new FigMeta(drawPanel.getFileProperty()
					.getIdCount(), 0, 0, 0, 0, figFileName, eidtorFile
					.getLayerManager().getLayerItem().getContent(), eidtorFile, drawPanel);

			// Size comes from the editor's total figure extent, and the top-left corner is placed
			// at (x, y), as in the other file-based creators.
			float w_ = eidtorFile.get_All_figs_width();
			float h_ = eidtorFile.get_All_figs_height();
			figMeta.setCenterX(x + w_ / 2);
			figMeta.setCenterY(y + h_ / 2);
			figMeta.setLeftTopX(x);
			figMeta.setLeftTopY(y);
			figMeta.setRightLowX(x + w_);
			figMeta.setRightLowY(y + h_);
			// The figure's editor, figure list and item vector are replaced with a clone of the
			// loaded editor, so the figure holds the clone's layer content, not the loaded
			// MetaFile's.
			Editor editor = (Editor) ((Editor)metaFile.getFile()).clone();
			figMeta.setEditor(editor);
			figMeta.setFigs(editor.getLayerManager().getLayerItem()
					.getContent());
			figMeta.setItemVector(editor.getItemVector());
			drawPanel.getManager().addFig(figMeta);
			drawPanel.getManager().getIndexFigs().put(figMeta.getId(),
					figMeta);
		}
	}
	return figMeta;
}
/**
 * @param domainName
 * @param figFileName
 * @return
 */
public static MetaFile getMetaFile(String domainName,
		String figFileName) {
	MetaFile metaFile=null;
	if (figFileName.split(" ") != null) {
		FileInfo fi = new FileInfo(
				figFileName);
		try {
			// Reads the serialized Editor bytes for the domain and path and caches the wrapping
			// MetaFile in PrimHolder. The cache is not read first, so each call loads the file
			// again. Any listed exception is printed and null is returned.
			byte [] dbfiles  = DataClient.getByteFile(domainName,fi.getAbsolutePath());

			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(dbfiles));
			Editor _editor = (Editor) (ois.readObject());
				metaFile = new MetaFile(_editor);
				metaFile.setFileInfo(figFileName);
				PrimHolder.setMetaFile(domainName,metaFile);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
	}
	return metaFile;
}

public static FigSwing createFigSwing(String figFileName, DrawPanel drawPanel) {
	// Sets the panel's edit context from the loaded file and adds every figure from every FigLay
	// to the manager and index. The result is null on every path, so the figures are reached
	// through the panel.
	SavedFile sp = getSavedFile(figFileName);
	if(sp != null ){	
		drawPanel.setEditContext(sp.getEditContext());
		for(Iterator iter=sp.getFigLays().iterator();iter.hasNext();){
			FigLay f = (FigLay) iter.next();
			for(Fig fig : f.getAllFigs1()){
				drawPanel.getManager().addFig(fig);
				drawPanel.getManager().getIndexFigs().put(fig.getId(), fig);
			}
		}
	}
	return null;
}
public static SavedFile getSavedFile(String figFileName) {
	SavedFile file=null;
	FileInfo fi = new FileInfo(
			figFileName);
	try {
		// Loads and deserializes a SavedFile by path without a domain or cache. Any listed
		// exception is printed and null is returned.
		byte [] dbfiles  = DataClient.getByteFile(fi.getAbsolutePath());

		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(dbfiles));
		file = (SavedFile) (ois.readObject());
	} catch (IOException e) {
		e.printStackTrace();
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	} catch (DataFaultException e) {
		e.printStackTrace();
	} catch (ServiceConnectionException e) {
		e.printStackTrace();
	} catch (LocatorException e) {
		e.printStackTrace();
	} catch (ProxyFaultException e) {
		e.printStackTrace();
	}
	return file;
}

public static FigPie create_FigPie(DrawPanel panel, float x1, float y1, float x2, float y2, ArrayList<String> Paras) {
    Manager manager=panel.getManager();
    LayManager laym=manager.getLayManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    ApplicationProperty ap=PictureApplicationProperty.getApplicationProperty();
    
    FigPie figPie = null;
  
    // The pie's parameters go straight to its constructor, followed by the shared registration and
    // undo steps.
    figPie = new FigPie(panel.getFileProperty().getIdCount(), x1, y1, x2, y2, Paras, panel);

    figPie.set_defaultNodeName(laym.get_node_name());
    figPie.set_nodeName(figPie.get_defaultNodeName());
    
    figPie.adjust();
   
    panel.getManager().addFig(figPie);
    unselectedFigs.add(0,figPie);
    panel.getManager().getIndexFigs().put(new Long(figPie.getId()),figPie);
    rememberCreateAct(panel, figPie, selectedFigs, unselectedFigs);    
    
    return figPie;
}
public static FigAccidentSignalObj create_FigAccidentSignal(DrawPanel panel, float x1, float y1, float x2, float y2, ArrayList<String> Paras) {
    Manager manager=panel.getManager();
    LayManager laym=manager.getLayManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    ApplicationProperty ap=PictureApplicationProperty.getApplicationProperty();
    
    FigAccidentSignalObj figAccidentSignal = null;
  
    // The accident signal is built from its box alone; the parameter list is not passed to it.
    figAccidentSignal = new FigAccidentSignalObj(panel.getFileProperty().getIdCount(), x1, y1, x2, y2,panel);

    figAccidentSignal.set_defaultNodeName(laym.get_node_name());
    figAccidentSignal.set_nodeName(figAccidentSignal.get_defaultNodeName());
    
    figAccidentSignal.adjust();
   
    panel.getManager().addFig(figAccidentSignal);
    unselectedFigs.add(0,figAccidentSignal);
    panel.getManager().getIndexFigs().put(new Long(figAccidentSignal.getId()),figAccidentSignal);
    rememberCreateAct(panel, figAccidentSignal, selectedFigs, unselectedFigs);    
    
    return figAccidentSignal;
}
public static FigClock create_FigClock(DrawPanel panel, float x1, float y1, float x2, float y2, ArrayList<String> Paras) {
    Manager manager=panel.getManager();
    LayManager laym=manager.getLayManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    ApplicationProperty ap=PictureApplicationProperty.getApplicationProperty();
    
    FigClock figClock = null;
  
    // The clock gets the parameter list and the box, then the shared registration and undo steps.
    figClock = new FigClock(panel.getFileProperty().getIdCount(), x1, y1, x2, y2, Paras, panel);

    figClock.set_defaultNodeName(laym.get_node_name());
    figClock.set_nodeName(figClock.get_defaultNodeName());
    
    figClock.adjust();
   
    panel.getManager().addFig(figClock);
    unselectedFigs.add(0,figClock);
    panel.getManager().getIndexFigs().put(new Long(figClock.getId()),figClock);
    rememberCreateAct(panel, figClock, selectedFigs, unselectedFigs);    
    
    return figClock;
}
public static FigDial create_FigDial(DrawPanel panel, float x1, float y1, float x2, float y2, ArrayList<String> Paras) {
    Manager manager=panel.getManager();
    LayManager laym=manager.getLayManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    ApplicationProperty ap=PictureApplicationProperty.getApplicationProperty();
    
    FigDial figDial = null;
  
    // The dial gets the parameter list and the box, then the shared registration and undo steps.
    figDial = new FigDial(panel.getFileProperty().getIdCount(), x1, y1, x2, y2, Paras, panel);

    figDial.set_defaultNodeName(laym.get_node_name());
    figDial.set_nodeName(figDial.get_defaultNodeName());
    
    figDial.adjust();
   
    panel.getManager().addFig(figDial);
    unselectedFigs.add(0,figDial);
    panel.getManager().getIndexFigs().put(new Long(figDial.getId()),figDial);
    rememberCreateAct(panel, figDial, selectedFigs, unselectedFigs);    
    
    return figDial;
}

public static FigSwing create_FigSwing(DrawPanel panel, float x, float y, int style) {
    Manager manager   = panel.getManager();
    LayManager laym   = manager.getLayManager();
    ArrayList selectedFigs = manager.getSelectedFigs();
    ArrayList unselectedFigs = manager.getUnselectedFigs();
    ApplicationProperty ap = PictureApplicationProperty.getApplicationProperty();

    // The swing figure starts at (x, y) with zero size and takes the panel's edit context. It gets
    // no node name and no adjust before registration.
    FigSwing figPolygon = new FigSwing(panel.getFileProperty().getIdCount(),
    		x, y, 0f, 0f, ap.getCurrentColor(), ap.getCurrentLineWidth(), ap.getCurrentLineStyle(), style,panel.getEditContext(), panel);

    panel.getManager().addFig(figPolygon);
    unselectedFigs.add(0,figPolygon);
    panel.getManager().getIndexFigs().put(new Long(figPolygon.getId()),figPolygon);
    rememberCreateAct(panel, figPolygon, selectedFigs, unselectedFigs);    
    
    return figPolygon;
}
public static FigGis create_figGis(DrawPanel panel, float x1, float y1,
		float x2, float y2) {
	 Manager manager   = panel.getManager();
	    LayManager laym   = manager.getLayManager();
	    ArrayList selectedFigs = manager.getSelectedFigs();
	    ArrayList unselectedFigs = manager.getUnselectedFigs();
	    ApplicationProperty ap = PictureApplicationProperty.getApplicationProperty();
	    
	    FigGis fig = null;
	    
	    // The GIS figure covers the box from the two corners and follows the shared registration
	    // and undo steps.
	    fig = new FigGis(panel.getFileProperty().getIdCount(), x1, y1, x2, y2,  panel);

	    fig.set_defaultNodeName(laym.get_node_name());
	    fig.set_nodeName(fig.get_defaultNodeName());
	    
	    fig.adjust();
	    
	    panel.getManager().addFig(fig);
	    unselectedFigs.add(0,fig);
	    panel.getManager().getIndexFigs().put(new Long(fig.getId()),fig);
	    rememberCreateAct(panel, fig, selectedFigs, unselectedFigs);    
	    
	    return fig;
}

public static Font getFont(String family,int size,boolean isBold,boolean isItalic){
    Font font;
    // The two flags map to Font style constants. BOLD + ITALIC equals BOLD | ITALIC because the
    // constants are separate bits. FontGroup then supplies the font for that family, style and
    // size.
    if(isBold){
        if(isItalic)
            font = FontGroup.getFont(family,Font.BOLD+Font.ITALIC, size);
        else
            font = FontGroup.getFont(family,Font.BOLD,size);
    }else{
        if(isItalic)
            font = FontGroup.getFont(family,Font.ITALIC,size);
        else
            font = FontGroup.getFont(family,Font.PLAIN,size);
    }
    return font;
}
}
