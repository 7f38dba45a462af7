/*
 * Static helpers that link drawn figures to topology calculation. Some classify figures, such as
 * which count as sources, which are connectors, which icons are related, and whether a selection
 * can be cut. compositorFigsVector reorders a figure list in place, and ResetMinFigsNodeName moves
 * the layer manager's node counter past existing node names. checkTopoLogyText parses the layer's
 * topology text and returns the ids of figures whose terminals lack node codes. No state is shared
 * between methods apart from the objects passed in.
 */
package syrilia.networktopology.tool;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.connect.Connector;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.TopoAttribute;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.LayManager;
import syrilia.primitive.SavedFile;

/**
 * 拓扑与图元结合在一起的工具类。
 */
public class TopologyTool {
		
	public static boolean judgeFigIsEletricSource(DrawPanel draw ,Fig fig){
		// Only visible figure elements are searched, so a figure that is hidden or not in the
		// layer returns false.
		ArrayList figs = draw.getManager().getLayManager().getAllVisibledFigElements();
		for(int j =0;j<figs.size();j++){
			FigElement figEl = (FigElement)figs.get(j);
			if(figEl.getId() == fig.getId()){
				// 图元带有拓扑属性即视为电源
				for(int z = 0; z< figEl.getElementPart().size();z++){
					// A TopoAttribute on any part of the matching element is enough to return
					// true.
					if(figEl.getElementPart().get(z) instanceof TopoAttribute){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public static boolean judgeFigIsEletricSource(Fig fig){
		// Unlike the panel overload, this one decides from the figure's class and icon type alone.
		if (fig instanceof FigBusLine || fig instanceof FigCircuitry
				  || fig instanceof FigEnergyComsumer
				  ||fig instanceof FigCircuitryEnd) {
			return true;
		}
		/* 图标类型为4或13时作为电源。 */
		else if (fig instanceof FigIcon
				&& ((FigIcon) fig).getIconType() != null) {
			int type = Integer.valueOf(((FigIcon) fig).getIconType()
					.getType_id()).intValue();

			if (type == 4 || type == 13) {
				return true;
			}

		}
		return false;
	}
	
		
		public static boolean isCanBeCut(syrilia.picture.interaction.DrawPanel drawpanel){
			 // Returns true as soon as one selected figure is not a connector. An empty selection,
			 // or one made only of connectors, returns false.
			 ArrayList figs  =  drawpanel.getManager().getSelectedFigs();
			 if(figs.isEmpty())return false;
			 else{
				 for(int i=0 ; i<figs.size();i++){
					 if(!(figs.get(i) instanceof Connector)){
						 return true;
					 }
				 }
			 }
			return false;
		}
		
		
		/**
		 * 对figs进行排序：非连接线保持原有顺序放在前面，连接线按起始端名称升序排列放在后面。
		 * 这个函数将直接对传入的列表进行排序。
		 * figs:需要进行排序的列表
		 */
		public static void compositorFigsVector(ArrayList figs){

			Vector remainPosition_equalA = new Vector();//待排序的Connector
			Vector sorted_ConnectorSet = new Vector();//用于存放已排好序的Connector 
			Vector remainFigsSet = new Vector();//记录其它能不需要排序的图形
			Fig fig = null;
			Connector connector = null;
			// The first pass splits the list into connectors and everything else, keeping the
			// original order within each group.
			for(int i = 0 ; i<figs.size() ; i++)
			{
				 fig = (Fig)figs.get(i);
				if(fig instanceof Connector)
				{
					remainPosition_equalA.add(fig);
				}else{
					remainFigsSet.add(fig);
				}
			}
			
			// This is a selection sort: each pass removes the connector with the smallest numeric
			// begin name. Begin names "7", "3", "5" come out as 3, 5, 7. The strict ">" keeps the
			// earliest of equal names, so ties stay in input order.
			while(!remainPosition_equalA.isEmpty()){
				connector = null;
				for(int z= 0 ; z < remainPosition_equalA.size();z++){
					Connector connectorTmp = (Connector)remainPosition_equalA.get(z);
					if(z == 0){
						connector = connectorTmp;
					}else{
						if(connector != null){
							//取起始端名称最小的连接线
							if(Integer.parseInt(connector.get__Name_begin()) > Integer.parseInt(connectorTmp.get__Name_begin())){
								connector = connectorTmp;
							}
						}
					}
				}
				if(connector != null){
					sorted_ConnectorSet.add(connector);
					remainPosition_equalA.removeElement(connector);
				}
			}
			
			//最后再次merge
			figs.clear();//merge之前需要清空。
			for(int i = 0; i < remainFigsSet.size() ; i++){
				figs.add(remainFigsSet.get(i));
			}
			for(int i = 0; i < sorted_ConnectorSet.size() ; i++){
				figs.add(sorted_ConnectorSet.get(i));
			}
		}
		
		
		/**
		 * 筛选出作为拓扑计算节点源的图元。
		 */
		public static ArrayList<Fig> initSourceFigs(ArrayList<Fig> figs) {
			// Every FigIcon is added whatever its type, unlike judgeFigIsEletricSource(Fig), which
			// accepts only icon types 4 and 13.
			ArrayList<Fig> sourceFigsInfo = new ArrayList<Fig>();
			for (Fig fig : figs) {

				if (fig instanceof FigBusLine || fig instanceof FigCircuitry
						  || fig instanceof FigEnergyComsumer
						  ||fig instanceof FigCircuitryEnd) {
					sourceFigsInfo.add(fig);
				}

				if (fig instanceof FigIcon) {
					FigIcon iIcon = (FigIcon) fig;
					// 所有图标都参与拓扑计算。
					sourceFigsInfo.add(fig);
				}
			}
			return sourceFigsInfo;
			
		}

		
		
		/**
		 * 筛选出所有连接线，作为无源节点。
		 */
		public static ArrayList<Fig> initFigsToChange(ArrayList<Fig> figs) {
			// Keeps only connectors, in their original order.
			ArrayList<Fig> changeFigs = new ArrayList<Fig>();
			for (Fig fig : figs) {
				if (fig instanceof Connector) {
					changeFigs.add(fig);
				}
			}
			return changeFigs;
			
		}
		
		
		/**
		 * 检测图标的所有连接端子，如果有一个端子上接有有电源的线,就认为有电源。
		 * 
		 * @param iIcon
		 * @return
		 */
		public static boolean judgePrimNodeIsElc(FigIcon iIcon,
				ArrayList elc_connPoint) {
			// The first point whose line exists and has the second-colour flag set returns true.
			// An empty list returns false, and an element that is not a FigConnectPoint throws
			// ClassCastException.
			boolean ok = false;
			for (int i = 0; i < elc_connPoint.size(); i++) {
				FigConnectPoint ev_connPoint = (FigConnectPoint) elc_connPoint
						.get(i);
				Fig fig = ev_connPoint.getConnectLine();
				if (fig != null ) {// 如果端子连接的是连接线
					if (fig.get_show_second_Color()) {// 并且连接线需要拓扑
						return true;
					}
				}
			}
			return ok;
		}

		public static int getXfmrNodeVol(SavedFile file,FigConnectPoint endPoint){//用来区分图符类的节点是哪个电压等级
			// Matches endPoint to the saved file's points by index code within the primitive and
			// returns the first match's transformer voltage. The result is 0 when the file is null
			// or no point matches.
			int vol = 0;
			if(file!=null){
				ArrayList points = file.getConnectPoints();
				for(int i =0 ; i< points.size();i++){
					FigConnectPoint point = (FigConnectPoint)points.get(i);
					if(point.getIndexCodeInPrim()==endPoint.getIndexCodeInPrim()){
							return point.getXfmrVoltage();
						}
				}
			}
			return vol;
		}
		
		public static void ResetMinFigsNodeName(LayManager lay){
			// Tracks the largest default node name among figures that have both a default and a
			// current node name. Defaults "3" and "10" set the counter to 11. With no such figure
			// the counter is left as it was, and a non-numeric default throws.
			ArrayList allFigs= lay.getAllFigs();
			int  MinFigNodeCode = -1;
			for(int i = 0; i<allFigs.size();i++){
				Fig fig =(Fig) allFigs.get(i);
				if(fig.get_defaultNodeName()!=null&&fig.get_nodeName()!=null){
					int originalNodeName = Integer.parseInt(fig.get_defaultNodeName());
					if(originalNodeName > MinFigNodeCode){
						MinFigNodeCode = originalNodeName;
					}
				}
			}
			if(MinFigNodeCode >-1){
				lay.setName_For_Node(MinFigNodeCode+1);
			}
		}
		
		public static Vector  checkTopoLogyText(BaseFrame baseFrame){
			Vector errors = new Vector();
			System.err.println("checkTopoLogyText Starting!!");
			// Each line is read as five whitespace-separated fields: type, id and up to three
			// terminals.
			int tokens = 5 ;
			
			String topoInfo = baseFrame.getDrawPanel().getManager().getLayManager().getTopologyText();
			Vector needCheckVector = new Vector();
			if(topoInfo!=null){
				StringTokenizer stringTokenizer = new StringTokenizer(
						topoInfo, "\n");
				while (stringTokenizer.hasMoreTokens()) {
					String oneLine = stringTokenizer.nextToken();
					StringTokenizer wordTokenizer = new StringTokenizer(
							oneLine);//按空白拆分出每一行的各个字段
					Vector oneInfoVector = new Vector();
					// Missing fields are padded with "" and extra fields are dropped, so get(0) to
					// get(4) below never fails.
					for (int j = 0; j < tokens; j++) {
						String word = "";
						if (wordTokenizer.hasMoreTokens())
							word = wordTokenizer.nextToken();
						oneInfoVector.add(word);
					}
					needCheckVector.add(oneInfoVector);
				}
			}
			Vector figContent = new Vector();
			Vector head = new Vector();
			// 前三行为文件头
			for(int i =0; i< needCheckVector.size();i++){
				// The first three lines are the file header and are not checked.
				if(i<3){
					head.add(needCheckVector.get(i));
				}else{
					figContent.add(needCheckVector.get(i));
				}
			}
			
			// 按图元的拓扑类型检查各端子是否带有"@"形式的节点信息
			for(int i =0 ; i<figContent.size() ;i++){
				Vector oneFigNode = (Vector)figContent.get(i);
				String type = (String)oneFigNode.get(0);//图元的拓扑类型
				String id = (String)oneFigNode.get(1);//何以用来区分图元
				String point1 = (String)oneFigNode.get(2);
				String point2 = (String)oneFigNode.get(3);
				String point3 = (String)oneFigNode.get(4);
				// A breaker needs both terminals, and each must have "@" after its first character
				// or start with "###". For example, "5@2" passes and "@2" fails.
				if(type.equals("cb")){
					if(point1.equals("")||point2.equals("")){
						errors.add(id);
						continue;
					}else if(!((point1.indexOf("@")>0)||point1.startsWith("###"))||!((point2.indexOf("@")>0)||point2.startsWith("###"))){//不是以代码显示
						errors.add(id);
						continue;
					}
				}else if(type.equals("cp")||type.equals("bus")||type.equals("singterm")||type.equals("ld")){
					if(!"".equals(point1)){
						if(point1.indexOf("@")>=0){
							continue;
						}else{
							errors.add(id);
							continue;
						}
					}else{
						errors.add(id);
						continue;
					}
				}else if(type.equals("doubterm")){
					// A two-terminal element passes if at least one terminal has "@" after its
					// first character; it fails only when both terminals are empty or neither
					// qualifies.
					if(point1.equals("")&&point2.equals("")){
						errors.add(id);
						continue;
					}else{
						if((point1.indexOf("@")<=0)&&(point2.indexOf("@")<=0)){
							errors.add(id);
							continue;
						}
					}
				}else  if(type.equals("ln")){
					// A line needs a non-empty first terminal, and at least one of its three
					// terminals must contain "@" anywhere.
					if(!"".equals(point1)){
							if(!((point1.indexOf("@")>=0)||(point2.indexOf("@")>=0)||(point3.indexOf("@")>=0)))
							{
							errors.add(id);
							continue;
							}
					}else{//支路应该至少有一个端子
						errors.add(id);
						continue;
					}
				}else if(type.equals("xfmr")){
					// A transformer always needs terminals 1 and 2 with "@" after their first
					// character. If it has a third terminal, that one must qualify too.
					if(point3.equals("")){
						if((point1.equals("")||point2.equals(""))){
							errors.add(id);
							continue;
						}else{
							if((point1.indexOf("@")>0)&&(point2.indexOf("@")>0)){
							}else
							{
								errors.add(id);
								continue;
							}
						}
					}else{
						if(!(point2.equals("")||point1.equals(""))){
							if((point1.indexOf("@")>0)&&(point2.indexOf("@")>0)){
								if(point3.equals("")){
									continue;
								}else{
									if(point3.indexOf("@")>0){
										continue;
									}else{
										errors.add(id);
										continue;
									}
								}	
							}else {
								errors.add(id);
								continue;
							}
						}else{
							errors.add(id);
							continue;
						}
					}
				}
			}
			// Each failing id is printed, and the ids are returned in line order; any type not
			// listed above is never reported.
			for(int i =0 ; i<errors.size() ; i++){
				System.err.println("拓扑文档校验－－－－"+errors.get(i));
			}
			return errors;
		}
		
		public static boolean judgeFigIsNeedBepaint(Fig fig) {
			// Returns false exactly when the figure carries station info.
			boolean ok = true;
			if (fig.getStationInfo() != null) {
				ok = false;
			}
			return ok;
		}
		
		
		public static boolean judgeFigNeedCalTop(Fig fig) {
			// Uses the same test as judgeFigIsNeedBepaint: figures with station info are left out
			// of topology calculation.
			boolean ok = true;
			if (fig.getStationInfo() != null) {
				ok = false;

			}

			return ok;
		}
		
		
		/**
		 * 关联图符系统初始化。
		 */
		public static ArrayList<FigIcon> initTuFuFigs(ArrayList<Fig> figs){
			// Collects icons whose type name is "其它" and which have no record name; icons without
			// an icon type are skipped.
			ArrayList<FigIcon> tufuFigs = new ArrayList<FigIcon>();
			for(Fig fig:figs){
				if(fig instanceof FigIcon){
					FigIcon confirm = (FigIcon)fig;
					if(confirm.getIconType()!=null){
						if( (confirm.getIconType().getType_name().equals("其它")
								&&confirm.getRecordname() == null)){
							tufuFigs.add(confirm);
						}
					}
				}
			}
			return tufuFigs;
		}
		
		
	}
