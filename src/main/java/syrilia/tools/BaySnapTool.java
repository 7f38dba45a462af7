/*
 * Re-lays out figures on a drawing frame. auto expands selected bays into their member figures and
 * keeps primitives that have connect points. It groups them into columns and rows by center
 * proximity, and when there are no more columns than rows it spaces the largest column evenly
 * between two bus lines wired to it. baySnap lines up selected figures with the figure of the
 * first selected bay that has the same model id. JDDZAutoSnap shifts each figure of one primitive
 * file beside the nearest figure of another. Moved figures are notified with "move", and then
 * commit clears the selection, redraws and repaints.
 */
package syrilia.tools;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

import kits.picture.PicKit;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPrimitive;
import syrilia.picture.BaseFrame;

/*
 * 间隔图内自动对齐
 */
public class BaySnapTool {
	
	/**
	 * Grouping tolerance: a figure joins a group when its center coordinate differs from the
	 * group's key by less than 10; with key 103, a center of 110 joins and 115 starts a new group.
	 */
	private static final int SEP = 10;
	public static final int TYPE_X = 1 ;/*水平方向*/
	public static final int TYPE_Y = 2;/*垂直方向*/
	/**
	 * Compared with equals against getFileInfo in JDDZAutoSnap: figures with this value are the
	 * references, figures with the next value are the ones moved.
	 */
	private static final String JDDZINFO = "guodiao scada gdjddz.prim";
	private static final String JDDZSIGN = "guodiao scada sw10dd2.prim";
	/**
	 * getNearsetFig never picks a candidate whose center is 100 or more away.
	 */
	private static final int MAXDISTANCE = 100;
	
	//辅助方法
	private static boolean isValid(Fig fig){
		boolean result = false;
		// Non-primitives and primitives without connect points take no part in layout.
		if(fig instanceof FigPrimitive && !fig.getConnectPointsArrayList().isEmpty()){
			result = true;
		}
		return result;
	}	
	private static ArrayList getValidFigs(ArrayList list){
		ArrayList result = new ArrayList();
		for(int i = 0; i < list.size(); i++){
			Fig f = (Fig)list.get(i);
			// Bays are expanded one level only, by their getBayFigs list.
			if(f instanceof FigBay){
				FigBay bay = (FigBay)f;
				result.addAll(bay.getBayFigs());
			} else{
				result.add(f);
			}
		}
		for(int i = 0; i < result.size(); i++){
			Fig f = (Fig)result.get(i);
			if(!isValid(f)){
				result.remove(f);
				// Steps back so the element that shifted into the removed slot is still checked.
				i--;
			}
		}
		return result;
	}
	private static ArrayList getAllSubFigs(ArrayList list){
		ArrayList result = new ArrayList();
		for(int i = 0; i < list.size(); i++){
			Fig f = (Fig)list.get(i);
			if(f instanceof FigBay){
				FigBay bay = (FigBay)f;
				result.addAll(bay.getBayFigs());
			} else{
				result.add(f);
			}
		}
		return result;
	}
	/**
	 * For each connect point attached to a line, takes the line's owner at the far end (dst wins
	 * if neither end is fig) and collects distinct bus lines in discovery order.
	 */
	private static ArrayList searchBusLine(ArrayList list){
		ArrayList all = new ArrayList();
		for(int i = 0; i < list.size(); i++){
			Fig fig = (Fig)list.get(i);
			ArrayList points = fig.getConnectPointsArrayList();
			for(int j = 0; j < points.size(); j++){
				FigConnectPoint p = (FigConnectPoint)points.get(j);
				if(p.getConnectLine() != null){
					Connector cl = (Connector)p.getConnectLine();
					Fig src = cl.getSrcOwner();
					Fig dst = cl.getDstOwner();
					Fig other = null;
					if(src != fig){
						other = src;
					}
					if(dst != fig){
						other = dst;
					}
					if(other != null && other instanceof FigBusLine
							){
						if(!all.contains((FigBusLine)other)){
							all.add((FigBusLine)other);
						}
					}
				}
			}
		}
		return all;
	}	
	private static float computeBusDistance(ArrayList list){
		float result = 0.0f;
		// Defined only for exactly two bus lines; any other count yields 0, and auto also requires
		// exactly two.
		if(list.size() == 2){
			FigBusLine f1 = (FigBusLine)list.get(0);
			FigBusLine f2 = (FigBusLine)list.get(1);
			result  = f1.getCenterY() - f2.getCenterY();
		}
		return Math.abs(result);
	}
	private static float computeBusStartY(ArrayList list){
		float result = 0.0f;
		if(list.size() == 2){
			FigBusLine f1 = (FigBusLine)list.get(0);
			FigBusLine f2 = (FigBusLine)list.get(1);
			// Returns the smaller center Y of the two buses, where spacing starts.
			if(f1.getCenterY() > f2.getCenterY()){				
				result = f2.getCenterY();
			}else{
				result = f1.getCenterY();
			}
		}
		return result;
	}
	//线路刀闸等垂直方向上排序
	private static void compareFigs(ArrayList list){
		Collections.sort(list , new Comparator(){

			public int compare(Object o1 , Object o2){
				
				Fig f1 = (Fig)o1;
				Fig f2 = (Fig)o2;
				// Difference is truncated to int, so centers less than 1 apart compare equal and
				// keep their order (the sort is stable).
				return (int)(f1.getCenterY() - f2.getCenterY());
			}
		});
	}
	private static float computeFigHeight(Fig fig){
		float result = 0.0f;
		// abs makes the result independent of which corner is larger.
		result = Math.abs(fig.getLeftTopY() - fig.getRightLowY());//图形高度
		return result;
	}
	private static float computeAllFigHeight(ArrayList list){
		float result = 0.0f;
		for(int i = 0; i < list.size(); i++){
			Fig f = (Fig)list.get(i);
			result += computeFigHeight(f);
		}
		return result;
	}
	private static float computeEachLen(float busDiatance , ArrayList list){
		// One gap above the first figure, one between each pair and one below the last: buses 200
		// apart with heights 20, 30, 30 give (200 - 80) / 4 = 30.
		int piece = list.size() + 1;
		return (busDiatance - computeAllFigHeight(list)) / piece;
	}
	/**
	 * A cursor walks down from startY, and each figure's center goes to cursor + gap + height/2.
	 * Continuing the example with startY 100: centers land at 140, 195 and 255, and the final
	 * cursor plus one gap ends at 300 = 100 + 200.
	 */
	private static ArrayList autoMove(ArrayList list , float eachLen , float startY){
		ArrayList connectLines = new ArrayList();//需要重绘的连接线
		float now = startY;
		for(int i = 0; i < list.size(); i++){
			Fig fig = (Fig)list.get(i);
			float height = computeFigHeight(fig);
			// move takes a delta, so the target center minus the current center.
			float dy = now + eachLen + height / 2 - fig.getCenterY();
			fig.move(0 , dy);
			now = now + eachLen + height;
			//记录移动过程中包含的连接线
			if(fig instanceof FigConnectPoint){
				FigConnectPoint fcp = (FigConnectPoint)fig;
				Connector cl = (Connector)fcp.getConnectLine();
				if(cl instanceof FigConnectLine){
					Fig src = cl.getSrcOwner();
					Fig dst = cl.getDstOwner();
					if(src != null){
						src.move(0 , dy);
						connectLines.add(src);
					}
					if(dst != null){
						dst.move(0 , dy);
						connectLines.add(dst);
					}
				}
			}
		}
		return connectLines;
	}
	private static void adjustFigs(ArrayList list){
		for(int i = 0; i < list.size(); i++){
			Fig fig = (Fig)list.get(i);
			if(fig.getInformer() != null){
				fig.getInformer().notifyObservers("move");
			}
		}
	}
	
	/**
	 * Each group is keyed by the truncated coordinate of its first member, and a later figure
	 * joins the first group findNearest returns. Hashtable enumeration order is unspecified, so a
	 * figure within SEP of two keys may join either.
	 */
	private static Hashtable proccess(ArrayList list , int type){
		Hashtable ht = new Hashtable();
		for(int i = 0; i < list.size(); i++){
			Fig fig = (Fig)list.get(i);
				ArrayList temp = findNearest(fig , ht , type);
				if(temp != null){
					temp.add(fig);
				}else{
					temp = new ArrayList();
					temp.add(fig);
					int hashkey = 0;
					if(type == TYPE_X){
						hashkey = (int)fig.getCenterX();
					}else{
						hashkey = (int)fig.getCenterY();
					}
					ht.put(String.valueOf(hashkey) , temp);
				}
		}
		return ht;
	}
	//只判断fig中心点距离
	private static ArrayList findNearest(Fig fig , Hashtable ht , int type){
		ArrayList temp = null;
		Enumeration keys = ht.keys();
		while(keys.hasMoreElements()){
			Object key = keys.nextElement();
			int trueKey = Integer.parseInt((String)key);
			float value = 0.0f;
			if(type == TYPE_X){
				value = fig.getCenterX();
			}else{
				value = fig.getCenterY();
			}
			if(Math.abs(trueKey - value) < SEP){
				temp = (ArrayList)ht.get(key);
				break;
			}
		}
		return temp;
	}	
	/**
	 * Ties go to whichever group is enumerated first; an empty table yields a new empty list.
	 */
	private static ArrayList findMaxFigList(Hashtable ht){
		ArrayList list = new ArrayList();
		Enumeration enumKeys = ht.keys();
		while(enumKeys.hasMoreElements()){
			Object key = enumKeys.nextElement();
			ArrayList temp = (ArrayList)ht.get(key);
			if(temp.size() > list.size()){
				list = temp;
			}
		}
		return list;
	}
	private static void commit(BaseFrame parent){
		PicKit.clearSelectFigs(parent);
		parent.getDrawPanel().getManager().redraw();
		parent.getDrawPanel().repaint();
	}
	/**
	 * For each connector whose both ends are valid figures, collects its own connect points that
	 * are attached to a line.
	 */
	private static ArrayList countConnectLineCP(ArrayList all , ArrayList validSub){
		ArrayList list = new ArrayList();
		for(int i = 0; i < all.size(); i++){
			Fig f = (Fig)all.get(i);
			if(f instanceof Connector){
				Connector cl = (Connector)f;
				Fig src = cl.getSrcOwner();
				Fig dst = cl.getDstOwner();
				if(src != null && validSub.contains(src) &&
					dst != null && validSub.contains(dst)){
					for(int j = 0; j < f.getConnectPointsArrayList().size(); j++){
						FigConnectPoint cp = f.getConnectPointsArrayList().get(j);
						if(cp.getConnectLine() != null){
							list.add(cp);
						}
					}
				}
			}
		}
		return list;
	}
	
	
	
	public static void auto(ArrayList list , BaseFrame parent){
		
		ArrayList all = getAllSubFigs(list);//原始数据，过滤间隔，取出子图形或普通图形
		ArrayList fs = getValidFigs(list);//所有的有效图形
		Hashtable x = proccess(fs , TYPE_X);//X轴方向上各图形的分布
		Hashtable y = proccess(fs , TYPE_Y);//Y轴方向上各图形的分布
		// No more X groups than Y groups means the figures stand in columns, so vertical spacing
		// applies.
		if(x.size() <= y.size()){
			ArrayList one = findMaxFigList(x);
			/*母线必须是两行*/
			//寻找母线
			//求出母线距离 在加一个判定 母线之间的各图形的排序有可能发生变化
			ArrayList busLineList = searchBusLine(one);
			
			compareFigs(one);
			// These connect points are spaced together with the column, so the list is sorted by
			// center Y again.
			one.addAll(countConnectLineCP(all , fs));			
			compareFigs(one);
			float busDistance = computeBusDistance(busLineList);
			float startY = computeBusStartY(busLineList);
			float eachLen = computeEachLen(busDistance , one);
			//暂时只考虑两根母线的情况
			if(busLineList.size() == 2){
				// A positive gap is needed; if the figures are taller than the bus distance
				// nothing moves.
				if(eachLen > 0.0f){
					ArrayList cl = autoMove(one , eachLen , startY);
					
					// Notification happens only after every move, so observers see final
					// positions.
					adjustFigs(one);
					adjustFigs(cl);
				}
			}
		}
		else{
			//水平方向上分布，不作处理！！！
			System.err.println("水平方向暂时不处理");
		}
		// Runs even when nothing moved, so the selection is always cleared.
		commit(parent);		
	}
	
	/**
	 * Only these three figure types have a model id; all others give null and are skipped by the
	 * bay snapping.
	 */
	private static String getIdInModel(Fig fig){
		String value = null;
		if(fig instanceof FigPrimitive){
			value = ((FigPrimitive)fig).getIdInModel();
		} else if(fig instanceof FigBusLine){
			value = ((FigBusLine)fig).getIdInModel();
		} else if(fig instanceof FigCircuitry){
			value = ((FigCircuitry)fig).getIdInModel();
		}
		return value;
	}
	
	/**
	 * Maps model id to bay figure; with duplicate ids the later figure wins.
	 */
	private static Hashtable createBayht(FigBay bay){
		Hashtable result = new Hashtable();
		for(int i = 0; i < bay.getBayFigs().size(); i++){
			Fig f = bay.getBayFigs().get(i);
			String model = getIdInModel(f);
			if(model != null){
				result.put(model , f);
			}
		}
		return result;
	}
	/*
	 * 以目标Fig为置标准，把移动Fig移到与目标正对的位置
	 */
	private static void sameToXY(Fig target , Fig move , int type){
		// Aligns centers along one axis only; a type other than TYPE_X or TYPE_Y moves nothing.
		if(type == TYPE_X){
			move.move(target.getCenterX() - move.getCenterX() , 0);
		}
		if(type == TYPE_Y){
			move.move(0 , target.getCenterY() - move.getCenterY());
		}
	}	
	
	/*
	 * 水平或者垂直平铺
	 */
	public static void baySnap(ArrayList list , int type , BaseFrame parent){
		Fig baySub = null;//保存选中的子图形的一个
		// Acts only when the first selected element is a bay. Its figures are also in validSub and
		// match themselves, so they move by zero unless they share an id.
		if(!list.isEmpty()){
			Fig f = (Fig)list.get(0);
			if(f instanceof FigBay){
				FigBay bay = (FigBay)f;
				Hashtable ht = createBayht(bay);
				ArrayList validSub = getValidFigs(list);
				//对list中其余的Fig进行平铺操作！！！
				for(int i = 0; i < validSub.size(); i++){
					Fig toMove = (Fig)validSub.get(i);//待移动图形
					String model = getIdInModel(toMove);
					if(model != null){
						Fig target = (Fig)ht.get(model);
						if(target != null){
							sameToXY(target , toMove , type);
						}
					}
				}
				adjustFigs(validSub);
				commit(parent);
			}
		}
	}	
	private static ArrayList getAllPrimByInfo(ArrayList list , String info){
		ArrayList result = new ArrayList();
		for(int i = 0; i < list.size(); i++){
			Fig f = (Fig)list.get(i);
			if(f instanceof FigPrimitive){
				FigPrimitive fp = (FigPrimitive)f;
				// Non-primitives are skipped; the match is exact string equality.
				if(fp.getFileInfo().equals(info)){
					result.add(fp);
				}
			}
		}
		return result;
	}	
	private static double distance(Point2D src , Point2D target){
		return Point2D.distance(src.getX() , src.getY() , target.getX() , target.getY());
	}	
	private static double computeDistance(Fig src , Fig target){
		return distance(new Point2D.Float(src.getCenterX() , src.getCenterY()) , 
				new Point2D.Float(target.getCenterX() , target.getCenterY()));
	}	
	private static Fig getNearsetFig(ArrayList list , Fig target){
		Fig f = null;
		double value = Double.MAX_VALUE;
		for(int i = 0; i < list.size(); i++){
			Fig ff = (Fig)list.get(i);
			double temp = computeDistance(ff, target);
			// Strictly smaller keeps the earlier candidate on ties; null if none is within
			// MAXDISTANCE.
			if(temp < value && temp < MAXDISTANCE){
				value = temp;
				f = ff;
			}
		}
		return f;
	}
	
	/**
	 * dest---移动对象
	 * target---对齐标准
	 * @param dest
	 * @param target
	 */
	private static void jddzSnap(Fig target , Fig dest){
		//设置规定值
		float dx = 15.0f;
		// Leaves dest's center 15 right of target's center at the same Y: target (200,300) and
		// dest (180,310) give move(35, -10).
		float dy = 0.0f;
		float tX = target.getCenterX();
		float tY = target.getCenterY();
		float sX = dest.getCenterX();
		float sY = dest.getCenterY();
		dest.move(tX  - sX + dx , tY - sY + dy);
	}
	
	/*
	 * 接地对齐
	 */
	public static void JDDZAutoSnap(BaseFrame parent){
		//从全部图形中查找两部分 接地和待对齐图形
		ArrayList allFigs = parent.getDrawPanel().getManager().getAllFigs(false);
		// Each figure picks its nearest reference on its own, so several may snap to the same one.
		ArrayList jddz = getAllPrimByInfo(allFigs, JDDZINFO);
		ArrayList dest = getAllPrimByInfo(allFigs, JDDZSIGN);
		for(int i = 0; i < dest.size(); i++){
			Fig temp = (Fig)dest.get(i);
			Fig near = getNearsetFig(jddz, temp);
			if(near != null){
				jddzSnap(near, temp);
			}
		}
		commit(parent);
	}
}
