/*
 * Collects a drawing's connection points and names them by the terminal count and type of the
 * figure that owns them, then flips their existence and selection state. The panel scans walk
 * every figure from the panel's manager and take the points of a FigBay from its full inner list.
 * For other figures they take the figure's own point list, and they keep points that exist (and,
 * in some scans, are visible). While scanning, getAllExistPortFigs also sets each point's field
 * name, so its result carries current names. The add and delete helpers set the existence flag,
 * clear selection, and either notify observers or register the point.
 */
package syrilia.picture;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;

/**
 * fcp
 * 提供对FigConnectPoint的类操作方法
 */
public class FCPTool {


	/**
	 * 获取已画所有port
	 * 
	 * @return ArrayList<FigConnectPoint>
	 */
	public static ArrayList getAllExistPortFigs(DrawPanel dp){
		// Raw list of FigConnectPoint; names are set on every non-null point, but only existing,
		// visible ones are returned.
		ArrayList  rtnPortFigs		= new ArrayList(); 
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			Fig fig = allFigs.get(i);
//          for figBay, trasverse it's all inner port
			ArrayList<FigConnectPoint> allFCPs = null;
			if (fig instanceof FigBay){
				// A bay's points come from its whole inner list rather than the bay's own point
				// list.
				allFCPs = ((FigBay)fig).getFigBayAllConnectPointsArrayList();
			}else if(fig == null){
				System.out.println(i + "!!!!!!!!!!!!!!!!!!!!!!!"); 
				continue;
			}
			else{
				allFCPs =fig.getConnectPointsArrayList();
			}

			if (allFCPs != null) {
				for (int j = 0;j < allFCPs.size(); j++){
					FigConnectPoint fcp = allFCPs.get(j);
					// Naming runs before the existence and visibility filter, so hidden or removed
					// points are renamed too.
					if (fcp != null) setConnectPointFieldName(fig,fcp);
					if (fcp != null && fcp.getExistFlag() && fcp.isVisible() ) {
						rtnPortFigs.add(fcp);
					}
				}
			}
		}
		return rtnPortFigs;
	}
	
	public static boolean isTransform2(FigIcon fig){
		boolean rsp = false;
		// Type id 2 marks a two-winding transformer here; isTransform3 checks id 3.
		if(Integer.valueOf(fig.getIconType().getType_id()).intValue() == 2 ){
			rsp = true;
		}
		return rsp;
	}
	
	public static boolean isTransform3(FigIcon fig){
		boolean rsp = false;
		if(Integer.valueOf(fig.getIconType().getType_id()).intValue() == 3 ){
			rsp = true;
		}
		return rsp;
	}
	
	/**
	 * 判断是否是变压器
	 * @param fig
	 * @return
	 */
	public static boolean isTransform(FigIcon fig){
		boolean isTrans= false;
		// Any icon whose type id is 2 or 3 counts as a transformer.
		if(isTransform2(fig) || isTransform3(fig)){
			isTrans = true;
		}
    	return isTrans;
    }
	
	
	/**
	 * FCp 名称转换
	 * @param fig
	 * @param fcp
	 */
	public static void setConnectPointFieldName(Fig fig, FigConnectPoint fcp){
		if(fig instanceof FigIcon){
			FigIcon figIcon = (FigIcon) fig;
			// Two-terminal icons: point 0 gets "nd" and any other index "znd", or "hnd"/"lnd" for
			// a transformer; e.g. a type-2 icon's point with index 1 becomes "lnd".
			if(termType(figIcon,2)){
    			if(!isTransform(figIcon)){
    				if(fcp.getIndexCodeInPrim() == 0 ){
    					fcp.setfieldName("nd");
    				}else {
    					fcp.setfieldName("znd");
    				}
    			}else{//变压器
    				if(fcp.getIndexCodeInPrim() == 0 ){
    					fcp.setfieldName("hnd");
    				}else {
    					fcp.setfieldName("lnd");
    				}
    			}
    		}
			//三绕组变压器: hnd mnd lnd
			if(termType(figIcon,3) && isTransform3(figIcon)){
    			if(fcp.getIndexCodeInPrim() == 0 ){
					fcp.setfieldName("hnd");
				}
    			if(fcp.getIndexCodeInPrim() == 1 ){
					fcp.setfieldName("mnd");
				}   			
    			if(fcp.getIndexCodeInPrim() == 2 ){
					fcp.setfieldName("lnd");
				}
    		}
    		// Single-terminal icons always use "nd".
    		if(termType(figIcon,1)){
    			fcp.setfieldName("nd");
    		}
		}
		if (fig instanceof FigEnergyComsumer){
			fcp.setfieldName("nd");
		}
		if (fig instanceof FigCircuitryEnd){
			fcp.setfieldName("nd");
		}
		if (fig instanceof FigBay){
			// For a bay, the name is derived from the point's own owner, so inner points are named
			// by the device they belong to, not by the bay.
			setConnectPointFieldName(fcp.getOwner(),fcp);
		}
		return ;
	}
	/**
	 * 判断图元的透出端口个数是都符合要求
	 * @return
	 */
	public static boolean termType(Fig fig,int portNum){
        boolean rsp = false;
		// Counts only the figure's own point list, not a bay's inner points.
		if(fig.getConnectPointsArrayList().size() == portNum){
    			rsp = true;
    	}
    	return rsp;
    }
	/**
	 *  
	 * 获取图元自身所有存在且可见的port
	 * @return ArrayList<FigConnectPoint>
	 */
	public static ArrayList getOwneredPortFigs(Fig fig){
		ArrayList  rtnPortFigs		= new ArrayList(); 
		ArrayList<FigConnectPoint> allFCPs = null;
		if (fig instanceof FigBay){
			allFCPs = ((FigBay)fig).getFigBayAllConnectPointsArrayList();
		}
		else{
			allFCPs =fig.getConnectPointsArrayList();
		}

		if (allFCPs != null) {
			FigConnectPoint fCP = null;
			for (int j = 0;j < allFCPs.size(); j++){
				fCP = allFCPs.get(j);
				// Same filter as the panel scan (exists and visible), but no renaming happens
				// here.
				if (fCP != null && fCP.getExistFlag() && fCP.isVisible() ) {
					rtnPortFigs.add(fCP);
				}
			}
		}
		return rtnPortFigs;
	}

	/**
	 * 获取保存时所有存在图元上的存在的port(不论是否可见)
	 * 
	 * @return ArrayList<FigConnectPoint>
	 */
	public static ArrayList getSavedAllExistPortFigs(DrawPanel dp){
		ArrayList  rtnPortFigs		= new ArrayList(); 
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		for(int i=0;i<allFigs.size();i++){
			Fig fig = allFigs.get(i);
			// Figures whose existence flag is false are skipped entirely, unlike
			// getAllExistPortFigs.
			if(fig != null && fig.getExistFlag()){
    //          for figBay, trasverse it's all inner port
    			ArrayList<FigConnectPoint> allFCPs = null;
    			if (fig instanceof FigBay){
    				allFCPs = ((FigBay)fig).getFigBayAllConnectPointsArrayList();
    			}
    			else{
    				allFCPs =fig.getConnectPointsArrayList();
    			}
    			for (int j = 0;j < allFCPs.size(); j++){
    				FigConnectPoint fcp = allFCPs.get(j);
    				// Visibility is ignored: any existing point is kept for saving.
    				if (fcp != null && fcp.getExistFlag()) {
    					rtnPortFigs.add(fcp);
    				}
    			}
			}
		}
		return rtnPortFigs;
	}
	
	/** 把fcp的existflag设为false, 取消选中, 并通知观察者 */
	public static void deletePort(FigConnectPoint fcp) {
		fcp.setExistFlag(false);
		fcp.setSelected(false);
		// Observers receive "exist" so they can react to the flag change; points without an
		// informer are changed silently.
		if(fcp.getInformer()!=null)fcp.getInformer().notifyObservers("exist");
	}

	/** 把fcp的existflag恢复为true, 取消选中, 并通知观察者 */
	public static void undeletePort(FigConnectPoint fcp) {
		fcp.setExistFlag(true);
		fcp.setSelected(false);
		if(fcp.getInformer()!=null) fcp.getInformer().notifyObservers("exist");
	}
	
	public static void swapPortOwner(FigConnectPoint fcp, Fig owner){
		// A null owner leaves the point's current owner unchanged.
		if (owner == null) return;
		fcp.setOwner(owner);
	}

	public static void addPortOnly(FigConnectPoint fcp){
		// setExistFlagOnly is used here, and registerFCP records the point.
		fcp.setExistFlagOnly(true);
		fcp.setSelected(false);
		fcp.registerFCP();
	}

	/**
	 * 新增port: 设existFlag并登记
	 * @param fcp
	 */
	public static void addPort(FigConnectPoint fcp) {
		fcp.setExistFlagOnly( true);
		fcp.setSelected(false);
		fcp.registerFCP();
	}
	
	/**
	 * port恢复: 设existFlag =true 并重新登记
	 * @param fcp
	 */
	public static void addPortInvokeReDo(FigConnectPoint fcp){
		// Unlike addPort, this uses setExistFlag before registering the point again.
		fcp.setExistFlag(true);
		fcp.setSelected(false);
		fcp.registerFCP();
	}
}
