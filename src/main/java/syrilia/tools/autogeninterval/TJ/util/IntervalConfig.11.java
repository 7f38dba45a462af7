package syrilia.tools.autogeninterval.TJ.util;
import agency.message.base.KeyID;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;

public class IntervalConfig {
	
	/**
	 * 获取间隔图对应的网门
	 * @param bayDoorList 找到的网门加入此列表
	 * @param device_id 设备id
	 * @param frame 主框架
	 */
	public static void getFJBayDoor(ArrayList<Fig> bayDoorList,String device_id,BaseFrame frame) {
		FigIcon figIcon = null;
		ArrayList<Fig> figs = frame.getDrawPanel().getManager().getLayManager().getAllFigs(false);
		Fig fig = null;
		for(int i =0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigIcon) {
				figIcon = (FigIcon)fig;
				if(figIcon.getFileInfo().contains("网门")) {
					//根据设备id查询对应的网门
					String deviceID = new KeyID(figIcon.getRecordname()).deriveID(null).getKeyIDLong()+"";
					String bay =	SQLAction_jk.getBayDoorByID(deviceID);
					System.out.println("检索没有连接关系的网门-->"+device_id+"<>"+bay+"<>"+figIcon.getRecordname());
					if(bay.equals(device_id)) {
						System.out.println("加入列表中的网门-->"+device_id+"<>"+bay+"<>"+figIcon.getRecordname());
						// Stops at the first matching door, so at most one fig is added per call.
						bayDoorList.add(fig);
						return;
					}
				}
			}
		}
	}

	/** 保护信号个数是否达到配置的间隔保护信号数
	 * @param device_id 设备id
	 * @return 达到时为true
	 */
	public static boolean isNeedDraw4RowPropnt(String device_id) {
		// Counts every signal in slots 1 to 5 of each record; slot 0 of a record is not counted.
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0; 
 		 for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			int n = 1;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				for(int k = 0;k <vecInner.size(); k++) {
					num++;
				}
			}	
		}
		// Reaching the threshold exactly counts as enough.
		if(num >= AutoGenIntervalDefines_jk.getScbusIntervalPropntNum()) return true;
		else return false;
	}
	
	/**
	 * @param device_id 设备id
	 * @param propntLen 分页长度
	 * @return 保护信号个数达到分页长度时为true
	 */
	public static boolean isNeedDrawPropnt2Page(String device_id, int propntLen) {
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0; 
 		 for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			int n = 1;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				for(int k = 0;k <vecInner.size(); k++) {
					num++;
				}
			}	
		}
		if(num >= propntLen) return true;
		else return false;
	}
	//--------------------------------------------------------------
	/**
	 * 
	 * 间隔图保护信号文本框（一页）
	 * @param figRect 保护信号文本框
	 * @param panel 画板
	 * @param device_id 设备id号
	 * @param column 保护信号文本框的列数
	 * @param propntLen 第一页显示的保护信号的个数
	 */
	public static void drawPropntFor1Page(FigRectangle figRect,DrawPanel panel,String device_id,int column,int propntLen) {
		//没有文本框时不绘制
		if (figRect == null) {
			return;
		}
		Vector vec = new Vector();
		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		System.out.println("保护信号所有:"+vec);
		System.out.println("第一页保护信号个数："+propntLen);
		int num = 0; 
		Vector vecPage = new Vector();
		Vector vecPageDetail = new Vector();
		Vector vecPageInner = new Vector();
		
		//首先分组成标准数据结构
		for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			vecPageDetail = new Vector();
			vecPageDetail.add(vecDetail.get(0));
			int n = 1;
			int j;
			// Slots 1 to 5 are copied whole while the running total stays within propntLen; the
			// first slot that would pass it is cut so the page holds exactly propntLen signals.
			// For example, with propntLen 10 and slot sizes 4, 4, 5, the third slot keeps only its
			// first 2 signals.
			for(j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				if(num+vecInner.size() <= propntLen) {
					vecPageDetail.add(vecInner);
					num += vecInner.size();
					continue;
				}
				vecPageInner = new Vector();
				for(int k = 0;k <vecInner.size() && (num<propntLen) ;k++, num++) {
					vecPageInner.add(vecInner.get(k));
				}
				vecPageDetail.add(vecPageInner);
				break;
			}
			// Slots after the cut are padded with empty lists, so every record keeps slot 0 plus
			// five slots.
			for(; j <=5; j++) {	
				  vecPageInner = new Vector();
				  vecPageDetail.add(vecPageInner);
			}
			// The record that reached the limit is not added inside the loop; it is added once
			// after the loop instead.
			if(num >= propntLen) break;
			vecPage.add(vecPageDetail);
		}
		// The last record is still pending only when the limit was hit; otherwise every record was
		// already added inside the loop.
		if(num >= propntLen) vecPage.add(vecPageDetail);
		System.out.println("第一页保护信号："+vecPage);
		// A configured column count overrides the column argument.
		if(AutoGenIntervalDefines_jk.getPropntCol() != null) {
			column=AutoGenIntervalDefines_jk.getPropntCol();
		}
		drawPropnt(figRect, panel, device_id, column, vecPage);
	}
	//------------------------------------------------------------
	/**
	 * 间隔图保护信号文本框（第二页）
	 * @param figRect 保护信号文本框
	 * @param panel 画板
	 * @param device_id 设备id号
	 * @param column 保护信号文本框的列数
	 * @param propntLen 第一页显示的保护信号的个数
	 */
	public static void drawPropntFor2Page(FigRectangle figRect,DrawPanel panel,String device_id,int column,int propntLen) {
		//没有文本框时不绘制
		if (figRect == null) {
			return;
		}
		Vector vec = new Vector();

		vec = SQLAction_jk.query_new_RelaysigNamesByDevId(device_id);
		int num = 0;
		Vector vecAllPage = new Vector();
		Vector vecList = new Vector();
		boolean isAdd = false; 
		//首先分组成标准数据结构
		for(int i = 0; i < vec.size(); i++) {
			Vector vecDetail = (Vector) vec.get(i);
			vecList = new Vector();
			int n = 1;
			isAdd = false;
			for(int j = 1; j <= 5; j++) {
				Vector vecInner = (Vector)vecDetail.get(j);
				// Slots lying wholly before the first propntLen signals become empty lists, so
				// slot positions match the first page. The test is < rather than <=, so a slot
				// ending exactly at the limit goes through the loop below and contributes nothing.
				if((num+vecInner.size()) < propntLen) {
					vecList.add(new Vector());
					num += vecInner.size();
					continue;
				}
				Vector vecPageInner = new Vector();
				for(int k = 0;k <vecInner.size(); k++) {
					// num counts signals across all records, so only those at position propntLen
					// or later go to the second page.
					if(num >= propntLen)  {
						vecPageInner.add(vecInner.get(k));
					}
					num++;
				}
				if(vecPageInner.size() > 0) isAdd = true;
				vecList.add(vecPageInner);
			}
			Vector vecTemp = new Vector();
			// Records with nothing left for the second page are dropped entirely.
			if(!isAdd) continue;
			vecTemp.add(vecDetail.get(0));
			for(int z = 0; z < vecList.size(); z++) {
				vecTemp.add((Vector)vecList.get(z));
			}
			vecAllPage.add(vecTemp);
		}
		System.out.println("第二页保护信号："+vecAllPage);
		// A configured column count overrides the column argument.
		if(AutoGenIntervalDefines_jk.getPropntCol() != null) {
			column=AutoGenIntervalDefines_jk.getPropntCol();
		}
		drawPropnt(figRect, panel, device_id, column, vecAllPage);
	}
	
	//---------------------------------------------------------------
	/**
	 * 将图元重新排序，连线类图元排在最后
	 * @param figs 图元列表
	 * @param figRectangle 边界框
	 * @return 排序后的图元
	 */
	public static ArrayList<Fig> adjustSortByLeftXY(ArrayList<Fig> figs,FigRectangle figRectangle) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		ArrayList<Fig> allLine = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			// Lines, ovals and connect points are kept out of the sort and appended afterwards in
			// their original order.
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint) {
				allLine.add(fig);
				continue;
			}
			resultVector.add(fig);
		}
		sortFig(resultVector);
		resultVector.addAll(allLine);
		return resultVector;
	}
	/*
	 * 取出厂站图中的设备
	 */
	public static ArrayList<Fig> getDeviceFromFac(ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint) {
				continue;
			}
			resultVector.add(fig);
		}
		sortFig(resultVector);
		return resultVector;
	}
	private static void sortFig(ArrayList<Fig> tempVector) {
		// 先按从上到下、再按从左到右排序
		Collections.sort(tempVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				float this_init_left = ((Fig) o1).getLeftTopX();
				float this_init_top = ((Fig) o1).getLeftTopY();
				float next_init_left = ((Fig) o2).getLeftTopX();
				float next_init_top = ((Fig) o2).getLeftTopY();
				
				if(this_init_top<next_init_top){
					return -1;
				}else if(this_init_top>next_init_top){
					return +1;
				}else{
				    if(this_init_left<next_init_left){
				    	return -1;
				    }else{
				    	return +1;
				    }
				}
				}
			
		});
		// 再按图元类型（图标按类型id）从大到小排序
		Collections.sort(tempVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				Fig fig1 = (Fig)o1;
				Fig fig2 = (Fig)o2;
				// When both figs have shape id 112, the order comes from the numeric icon type id,
				// larger first. If either id is not an integer, the trace is printed and fig1 is
				// placed after fig2.
				if( fig2.getShapeID()==112 &&  fig1.getShapeID()==112){
					FigIcon fig11 = (FigIcon)fig1;
					FigIcon fig22 = (FigIcon)fig2;
					String str1=fig11.getIconType().getType_id();
					String str2=fig22.getIconType().getType_id();
					try{
						int a1=Integer.valueOf(str1);
						int a2=Integer.valueOf(str2);
						return a2-a1;
						
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					return +1;
				}else{
					return fig2.getShapeID()-fig1.getShapeID();
				}
			}
			
		});
	}
	
	
	public static ArrayList<Fig> getDeviceFromIntervalModel(ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigZigLine || fig instanceof FigOval ||fig instanceof FigConnectPoint
					|| fig instanceof FigRectangle) {
				continue;
			}
			resultVector.add(fig);
		}
		
		// 按图元id从大到小排序
		Collections.sort(resultVector, new Comparator() {
			public int compare(Object o1, Object o2) {
				long this_name = ((Fig) o1).getId();
				long next_name = ((Fig) o2).getId();
				return this_name > next_name ? -1 : 1;

			}
			
		});
		return resultVector;
	}
	/**
	 * 获取模型卷中的所有设备图元
	 * @param dp 画板
	 * @return 间隔图边界内的设备图元
	 */
	public static ArrayList<Fig> getAllFigsFromModel(DrawPanel dp) {
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		// 取得间隔图边界
		FigRectangle figRect = null;
		Fig fig;
		for (int i = 0; i < allFigs.size(); i++) {
			fig = (Fig) allFigs.get(i);
			// If several figs carry the boundary tag, the last one found is used.
			if (fig.getFigsRelationship() != null ) {
				Object obj = fig.getFigsRelationship().getRelationHash()
				.get("间隔图模板属性");
				if(obj!=null&&obj.toString().equals("间隔图边界")){
					figRect = (FigRectangle)fig;
				}
			
			}
		}
		ArrayList<Fig> resultFig = new ArrayList<Fig>();
		// Requires a boundary fig on the panel. A fig is kept only when its center lies strictly
		// inside the boundary, so a center on the edge is excluded.
		for (int i = 0; i < allFigs.size(); i++) {
			fig = (Fig) allFigs.get(i);
			if ((fig instanceof FigIcon||fig instanceof FigBusLine || fig instanceof FigCircuitryEnd || fig instanceof FigEnergyComsumer ) 
					&& fig.getCenterX() < figRect.getRightLowX()
					&& fig.getCenterX() > figRect.getLeftTopX()
					&& fig.getCenterY() < figRect.getRightLowY()
					&& fig.getCenterY() > figRect.getLeftTopY()) {
				resultFig.add(fig);
			}

		}
		return resultFig;
	}
	/**
	 * 判断两个图元是否为同一个设备
	 * @param fig1 图元一
	 * @param fig2 图元二
	 * @return 同一类设备时为true
	 */
	public static boolean isSameDevice(Fig fig1,Fig fig2) {
		if( fig2.getShapeID()==112 &&  fig1.getShapeID()==112){
			FigIcon fig11 = (FigIcon)fig1;
			FigIcon fig22 = (FigIcon)fig2;
			String str1=fig11.getIconType().getType_id();
			String str2=fig22.getIconType().getType_id();
			try{
				int a1=Integer.valueOf(str1);
				int a2=Integer.valueOf(str2);
				// Icons count as the same device when their numeric type ids match. A non-integer
				// type id gives false.
				return a1 == a2;
				
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Figs other than a pair with shape id 112 compare by shape id only.
			return (fig2.getShapeID() == fig1.getShapeID());
		}
		return false;
	}
	public static ArrayList<Fig> getDeviceFromFacForFJWF(
			ArrayList<Fig> figs) {
		Fig fig = null;
		ArrayList<Fig> resultVector = new ArrayList<Fig>();
		for(int i = 0; i < figs.size(); i++) {
			fig = figs.get(i);
			if(fig instanceof FigIcon) {
				FigIcon icon = (FigIcon)fig;
				if(icon.getFileInfo().contains("网门") || icon.getFileInfo().contains("地线")) {
					resultVector.add(fig);
				}
			}
		}
		return resultVector;
	}
	public static ArrayList<Fig> getAllFigsFromInterval(DrawPanel dp) {
		ArrayList<Fig> allFigs = dp.getManager().getAllFigs();
		// 取得间隔图边界
		FigRectangle figRect = null;
		Fig fig;
		for (int i = 0; i < allFigs.size(); i++) {
			fig = (Fig) allFigs.get(i);
			if (fig.getFigsRelationship() != null ) {
				Object obj = fig.getFigsRelationship().getRelationHash()
				.get("间隔图模板属性");
				if(obj != null) {
					System.out.println("间隔图模板属性 : "+obj.toString());
				}
				if(obj!=null&&obj.toString().equals("间隔图边界")){
					figRect = (FigRectangle)fig;
				}
			
			}
		}
		ArrayList<Fig> resultFig = new ArrayList<Fig>();
		for (int i = 0; i < allFigs.size(); i++) {
			fig = (Fig) allFigs.get(i);
			if (fig instanceof FigIcon) {
				FigIcon icon = (FigIcon)fig;
				if(icon.getFileInfo().contains("网门") || icon.getFileInfo().contains("地线")) {
					System.out.println(fig+"<<>>"+figRect);
					// When no boundary fig was found nothing qualifies, and the list comes back
					// empty.
					if(fig != null && figRect != null && fig.getCenterX() < figRect.getRightLowX()
							&& fig.getCenterX() > figRect.getLeftTopX()
							&& fig.getCenterY() < figRect.getRightLowY()
							&& fig.getCenterY() > figRect.getLeftTopY()) {
						resultFig.add(fig);
					}
				}
			}
		}
		return resultFig;
	}
	public static ArrayList<Fig> getNewDeviceListForFJWF(
			ArrayList<Fig> factroyFigs,
			DrawPanel pnl) {
		ArrayList<Fig> needList = new ArrayList<Fig>();
		ArrayList<Fig> interval_list = new ArrayList<Fig>();
		ArrayList<Fig> factory_list = new ArrayList<Fig>();
		factory_list = getDeviceFromFacForFJWF(factroyFigs);;
		interval_list = getAllFigsFromInterval(pnl);
		Fig factory_fig = null;
		Fig interval_fig = null;
		for(int i=0; i<factory_list.size(); i++) {
			factory_fig = (Fig)factory_list.get(i);
			System.out.println("厂站图中fig-"+i+"->"+factory_fig);
			boolean isSameFig = false;
			for(int j=0; j<interval_list.size(); j++) {
				interval_fig = (Fig)interval_list.get(j);
				System.out.println("间隔图中fig-"+j+"->"+factory_fig);
				if(factory_fig instanceof FigIcon && interval_fig instanceof FigIcon) {
					FigIcon factoryFigIcon = (FigIcon)factory_fig;
					FigIcon intervalFigIcon = (FigIcon)interval_fig;
					System.out.println("厂站图中figIcon-"+i+"->"+factoryFigIcon+"<>"+factoryFigIcon.getRecordname()+"<>"+"间隔图中figIcon-"+j+"->"+intervalFigIcon+"<>"+intervalFigIcon.getRecordname());
					// Factory figs are matched to interval figs by record name. Those with no
					// match are the new devices returned.
					if(factoryFigIcon.getRecordname().equals(intervalFigIcon.getRecordname())) {
						isSameFig = true;
						break;
					}
				}
			}
			if(!isSameFig) {
				System.out.println("追加到间隔列表中的厂站图中fig-"+i+"->"+factory_fig);
				needList.add(factory_fig);
			}
		}
		if(needList.size() > 0) {
			ArrayList<Fig> allFigs = pnl.getManager().getAllFigs();
			FigRectangle figRect =null;
			for(int i = 0; i < allFigs.size(); i++) {
				Fig fig = (Fig) allFigs.get(i);
				if (fig.getFigsRelationship() != null ) {
					Object obj = fig.getFigsRelationship().getRelationHash()
					.get("间隔图模板属性");
					if(obj!=null&&obj.toString().equals("间隔图边界")){
				    	figRect = (FigRectangle)fig;
				    }
				}
			}
			// 新增图元在边界左上角按每行4个排列
			float left_top_x = figRect.getLeftTopX()+80;
			float left_top_y = figRect.getLeftTopY()+30;
			float d_x = 80;
			float d_y = 40;
			for(int i = 0; i < needList.size(); i++) {
				Fig needFig = needList.get(i);
				// Moving by the difference from the current center puts the fig's center on the
				// grid slot.
				needFig.move(left_top_x-needFig.getCenterX(),left_top_y-needFig.getCenterY() );
				needFig.adjust();
				if((i+1)%4==0)
				{
				left_top_x=figRect.getLeftTopX()+80;
				left_top_y+=d_y;
				}
				else left_top_x+=d_x;
			}
			for(int i = 0; i < needList.size(); i++) {
				Fig needFig = needList.get(i);
				needFig.adjust();
				System.out.println("新增的fig-->"+needFig+"<>"+needFig.getCenterX()+"<>"+needFig.getCenterY());
			}
		}
		return needList;
	}

}
