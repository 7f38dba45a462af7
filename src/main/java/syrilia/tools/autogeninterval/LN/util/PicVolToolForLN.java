/*
 * Finds a voltage level by walking a drawing's connection graph from a connection point until some
 * reachable figure yields a non-zero level, returning 0 when none does. `serachVolLevel` is the
 * entry point: its outermost call on a thread creates two visited sets, nested calls reuse them,
 * and the outermost call removes them when it finishes. `serachVolLevelInner` follows the line
 * attached to a point and then the figure at its far end. `serachVolLevelforSelf` starts from the
 * figure that owns a point instead. Connector lines and link ovals are crossed, icons of type "2"
 * or "3" yield 0 without continuing, and other figures are asked for their level through
 * `getFigVolType`.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLinkOval;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;

public class PicVolToolForLN {
	// 异常退出的电压等级结果标识
	private static double EXCEP_RESULT = 0;
	// 本次搜索中已经访问过的连接点
	private static final ThreadLocal<Set<FigConnectPoint>> VISITED = new ThreadLocal<Set<FigConnectPoint>>();
	/**
	 * A separate set for `serachVolLevelforSelf`, so one point can be entered once by each of the
	 * two searches.
	 */
	private static final ThreadLocal<Set<FigConnectPoint>> SELF_VISITED = new ThreadLocal<Set<FigConnectPoint>>();
	
	/**
	 * 返回电压等级，找不到电压等级就返回0
	 * 若没有连接线则返回0
	 */
	public static double serachVolLevel(FigConnectPoint curCP){
		// A null set means this is the outermost call on this thread.
		boolean root = VISITED.get() == null;
		if(root){
			VISITED.set(new HashSet<FigConnectPoint>());
			SELF_VISITED.set(new HashSet<FigConnectPoint>());
		}
		try {
			return serachVolLevelInner(curCP);
		} finally {
			// Only the outermost call clears the sets, even when the search throws, so the next
			// search starts empty.
			if(root){
				VISITED.remove();
				SELF_VISITED.remove();
			}
		}
	}
	private static double serachVolLevelInner(FigConnectPoint curCP){
		if(!VISITED.get().add(curCP))
			return EXCEP_RESULT;
		double curVolType = EXCEP_RESULT;
		// -------获取起点图元和终点图元 开始------- 
		Connector curConnectLine = getCurConnectLine(curCP);
		if(curConnectLine == null)
			return curVolType;
		
		// Every port of the attached line is tried, curCP included; curCP returns 0 at once
		// because it is already visited.
		if(curConnectLine instanceof Fig){
			List<FigConnectPoint> ports = ((Fig)curConnectLine).getConnectPointsArrayList();
			for(FigConnectPoint port:ports){
				curVolType = serachVolLevel(port);// 递归
				if(curVolType != EXCEP_RESULT)
					return curVolType;
			}
				
		}
		// 确定连接的另一端图元
		Fig oFig =  getOFig(curCP);
		if(oFig ==null) {
			return EXCEP_RESULT;
		}
		// 判定电压等级
		if(oFig instanceof Connector){
			Connector oFigConnectLine = (Connector)oFig;
			// 找于另一条连接线上的下一个连接点，如果连接的两条连接线的连接点都相同则不找；
			curVolType = serachVolLevelforSelf(oFigConnectLine.getSrcPort()); // 找相邻的另一连接线的连接点
			if(curVolType != EXCEP_RESULT) return curVolType;
			
			curVolType = serachVolLevelforSelf(oFigConnectLine.getDstPort());
			if(curVolType != EXCEP_RESULT) return curVolType;
			// 继续递归当前fig
			List<FigConnectPoint> cps = oFig.getConnectPointsArrayList();
			// Skips the far point of the current line and recurses through the other figure's
			// remaining points.
			FigConnectPoint oCP = getOCP(curCP);// 已经搜索过的点
			for(FigConnectPoint cp:cps){
				if(cp!= oCP){
					curVolType = serachVolLevel(cp);
					if(curVolType != EXCEP_RESULT) return curVolType;
				}
			}
			if(curVolType != EXCEP_RESULT) return curVolType;
		}else if(oFig instanceof FigLinkOval){// 同节点相连
			List<FigConnectPoint> cps = oFig.getConnectPointsArrayList();
			FigConnectPoint oCP = getOCP(curCP);// 已经搜索过的点
			for(FigConnectPoint cp:cps){
				if(cp!= oCP){
					curVolType = serachVolLevel(cp);
					if(curVolType != EXCEP_RESULT) return curVolType;
				}
			}
		}else if(oFig instanceof FigIcon){
			String iconID = ((FigIcon)oFig).getIconType().getType_id();
			// Icons of type "2" or "3" give 0 and the search does not continue through them.
			if("2".equals(iconID)||"3".equals(iconID) ){
				curVolType = EXCEP_RESULT;
			}else{
				System.out.println("----------搜索到到设备     "+ oFig.getFigName());
				curVolType = getFigVolType(oFig);
			}
			if(curVolType != EXCEP_RESULT) return curVolType;
		}else{
			System.out.println("----------搜索到到设备     "+ oFig.getFigName());
			curVolType = getFigVolType(oFig);
			if(curVolType != EXCEP_RESULT) return curVolType;
		}
		return curVolType;

	}
	/**
	 * Works like the inner search but judges the figure owning curCP itself, skipping curCP when
	 * recursing over that figure's points.
	 */
	private static double serachVolLevelforSelf(FigConnectPoint curCP){
		if(!SELF_VISITED.get().add(curCP))
			return EXCEP_RESULT;
		double curVolType = EXCEP_RESULT;
		// 确定连接点所属图元
		Fig oFig =  curCP.getOwner();
		if(oFig ==null) {
			return EXCEP_RESULT;
		}
		// 判定电压等级
		if(oFig instanceof Connector){
			Connector oFigConnectLine = (Connector)oFig;
			// 找于另一条连接线上的下一个连接点，如果连接的两条连接线的连接点都相同则不找；
			curVolType = serachVolLevelforSelf(oFigConnectLine.getSrcPort()); // 找相邻的另一连接线的连接点
			if(curVolType != EXCEP_RESULT) return curVolType;
			
			curVolType = serachVolLevelforSelf(oFigConnectLine.getDstPort());
			if(curVolType != EXCEP_RESULT) return curVolType;
			// 继续递归当前fig
			List<FigConnectPoint> cps = oFig.getConnectPointsArrayList();
			for(FigConnectPoint cp:cps){
				if(cp!= curCP){
					curVolType = serachVolLevel(cp);
					if(curVolType != EXCEP_RESULT) return curVolType;
				}
			}
			if(curVolType != EXCEP_RESULT) return curVolType;
		}else if(oFig instanceof FigLinkOval){// 同节点相连
			List<FigConnectPoint> cps = oFig.getConnectPointsArrayList();
			for(FigConnectPoint cp:cps){
				if(cp!= curCP){
					curVolType = serachVolLevel(cp);
					if(curVolType != EXCEP_RESULT) return curVolType;
				}
			}
		}else if(oFig instanceof FigIcon){
			String iconID = ((FigIcon)oFig).getIconType().getType_id();
			if("2".equals(iconID)||"3".equals(iconID) ){
				curVolType = EXCEP_RESULT;
			}else{
				System.out.println("----------搜索到到设备     "+ oFig.getFigName());
				curVolType = getFigVolType(oFig);
			}
			if(curVolType != EXCEP_RESULT) return curVolType;
		}else{
			System.out.println("----------搜索到到设备     "+ oFig.getFigName());
			curVolType = getFigVolType(oFig);
			if(curVolType != EXCEP_RESULT) return curVolType;
		}
		return curVolType;

	}


	/**
	 * 返回连接线另一端的图元，如果没有连接线则返回null
	 */
	private static Fig getOFig(FigConnectPoint curCP){
		// 确定连接的另一端图元
		Fig oFig = null;
		// The far figure is the line's source owner unless that is the current figure, in which
		// case it is the destination owner.
		Fig curFig = curCP.getOwner();
		Fig fig =  curCP.getConnectLine();
		if(fig!= null && fig instanceof Connector){
			Connector connectLine = (Connector)fig;
			oFig = connectLine.getSrcOwner();
			if(oFig == curFig){
				oFig = connectLine.getDstOwner();// 由源点往目的点找，另一头是否有图元连接
			}
		}
		return oFig;
	}
	/**
	 * 返回当前连接点引出的连接线，如果没有连接线则返回null
	 */
	private static Connector getCurConnectLine(FigConnectPoint curCP){
		Fig fig =  curCP.getConnectLine();
		if(fig == null) return null;
		Connector connectLine = null;
		if(fig!= null && fig instanceof Connector)
			connectLine = (Connector)fig;
		return connectLine;
	}
	/**
	 * 返回当前连接点引出的连接线的另一端连接点，如果没有连接线则返回null
	 */
	private static FigConnectPoint getOCP(FigConnectPoint curCP){
		// The far point is the destination port unless curCP is that port, in which case it is the
		// source port.
		Connector curConnectLine = getCurConnectLine(curCP);
		if(curConnectLine == null) return null;
		FigConnectPoint oCP = curConnectLine.getDstPort();
		if(curCP == oCP){
			oCP = curConnectLine.getSrcPort();
		}
		return oCP;
	}
	/**
	 * Tries the record name's kV text first, cutting it at the first unit suffix in any of four
	 * casings, so "220kV" gives 220. A non-integer such as "10.5kV" falls through to three fixed
	 * type codes, which give 66, 220 and 500. Failing those, an 18-digit record name uses the
	 * figure's own voltage, and anything else gives 0.
	 */
	private static double getFigVolType(Fig fig) {
		// 先按recordname查询电压等级
		String keyID = fig.getRecordname();
		if(keyID != null){
			String kV = SQLAction_jk.getkV(keyID);
			if(kV.indexOf("kv") != -1)
				kV =kV.substring(0, kV.indexOf("kv"));
			if(kV.indexOf("Kv") != -1)
				kV = kV.substring(0, kV.indexOf("Kv"));
			if(kV.indexOf("kV") != -1)
				kV = kV.substring(0, kV.indexOf("kV"));
			if(kV.indexOf("KV") != -1)
				kV = kV.substring(0, kV.indexOf("KV"));
			if(isInteger(kV)){
				return Integer.valueOf(kV);
			}
		}
		// 按图元的电压等级类型返回电压等级
		String volLvelCode = fig.getVolType();
		//kV电压类型
		if("112871465677750282".equals(volLvelCode)){
			return 66;
		}else if("112871465677750279".equals(volLvelCode)){
			return 220;
		}else if("112871465677750274".equals(volLvelCode)){
			return 500;
		}else{
			String type_id = keyID;
			if(type_id == null ) return EXCEP_RESULT;
			boolean b = type_id.matches("\\d{18}");
			if(b){
				return fig.get__voltage();
			}else{
				return EXCEP_RESULT;
			}
		}
	}
	/**
	 * Any parse failure, "" or "10.5" for example, gives false.
	 */
	private static boolean isInteger(String lvel) {
			try {
				Integer.valueOf(lvel);
			} catch (Exception e) {
				return false;
			}
			return true;
	}
	

}
