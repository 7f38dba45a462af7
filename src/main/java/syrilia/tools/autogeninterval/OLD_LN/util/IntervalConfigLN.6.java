package syrilia.tools.autogeninterval.OLD_LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.util.FileInfo;

import support.DataClient;
import support.SystemConfig;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfigLN {

	public static HashMap<String, Vector<TxztBean>> queryTXZTRelaysigByDevId(String devid) {
		HashMap<String, Vector<TxztBean>> result = new HashMap<String, Vector<TxztBean>>();
		String rtdbSource = "local,realtime,scada,null";

		KeyID tmp = new KeyID(devid);
		tmp = tmp.deriveID(null);

		Vector protectors = getTXZTProtectors(tmp);

		// Sorted ignoring case, so the named protectors below come out in alphabetical order.
		Collections.sort(protectors, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				String zh1 = o1.toString();
				String zh2 = o2.toString();
				return zh1.toLowerCase().compareTo(zh2.toLowerCase());
			}
		});
		// named protectors first, the unnamed one last
		Vector p = new Vector();
		for (int i = 0; i < protectors.size(); i++) {
			if (!"".equals(protectors.get(i).toString()))
				p.add(protectors.get(i).toString());
		}
		for (int i = 0; i < protectors.size(); i++) {
			if ("".equals(protectors.get(i).toString()))
				p.add(protectors.get(i).toString());
		}

		// One relaysig read per protector. If a read fails, that protector still gets an entry,
		// holding an empty list.
		for (int ii = 0; ii < p.size(); ii++) {
			Vector<TxztBean> beans = new Vector<TxztBean>();
			Vector readColumns = new Vector();
			readColumns.add("id");
			readColumns.add("code");
			readColumns.add("name");
			readColumns.add("pri_flags");
			readColumns.add("devtype");
			readColumns.add("bay_id");
			readColumns.add("oo_dev");
			readColumns.add("pnt_type");
			Vector conditionColumns = new Vector();
			if ((SQLAction_jk.IS_WITH_BAY_ID))
				conditionColumns.add("bay_id");
			else
				conditionColumns.add("oo_dev");
			conditionColumns.add("pnt_type");
			conditionColumns.add("flags");
			conditionColumns.add("protector");
			Vector conditionValues = new Vector();
			// Condition values must stay in the same order as the condition columns above: key,
			// point type, flags "0", protector.
			conditionValues.add(tmp.getKeyID());
			conditionValues.add(SQLAction_jk.queryRealSixValue());
			conditionValues.add("0");
			conditionValues.add(p.get(ii).toString());
			try {
				Vector ybs1 = DataClient.RTDBRead(rtdbSource, "relaysig", readColumns, conditionColumns, conditionValues);
				for (int i = 0; i < ybs1.size(); i++) {
					TxztBean bean = new TxztBean();
					bean.setId(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString());
					bean.setCode(((DataUnit) ((Vector) ybs1.get(i)).get(1)).toString());
					String name = ((DataUnit) ((Vector) ybs1.get(i)).get(2)).toString();
					if ("LN".equals(SystemConfig.getLocalRegion())) {
						// Drops the last dot-separated segment, then keeps what follows the new
						// last dot: "a.b.c.d" becomes "a.b.c", then "c". A name with one dot,
						// "a.b", ends as "a".
						if (name.lastIndexOf(".") != -1)
							name = name.substring(0, name.lastIndexOf("."));
						if (name.lastIndexOf(".") != -1)
							name = name.substring(name.lastIndexOf(".") + 1);
					} else if ("AS".equals(SystemConfig.getLocalRegion())) {
						try {
							// Keeps only the text after the last "/.": "x/.y" becomes "y". A name
							// without "/." is kept whole.
							if (name.matches(".*/\\..*")) {
								name = name.substring(name.lastIndexOf("/.") + 2, name.length());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						if (name.lastIndexOf(".") != -1)
							name = name.substring(0, name.lastIndexOf("."));
						if (name.lastIndexOf(".") != -1)
							name = name.substring(name.lastIndexOf(".") + 1);
					}
					bean.setName(name);
					bean.setPri_flags(((DataUnit) ((Vector) ybs1.get(i)).get(3)).toString());
					bean.setDevtype(((DataUnit) ((Vector) ybs1.get(i)).get(4)).toString());
					bean.setBay_id(((DataUnit) ((Vector) ybs1.get(i)).get(5)).toString());
					bean.setOo_dev(((DataUnit) ((Vector) ybs1.get(i)).get(6)).toString());
					bean.setPnt_type(((DataUnit) ((Vector) ybs1.get(i)).get(7)).toString());
					beans.add(bean);
				}
				// Sorted by code, ignoring case, when both codes are non-empty. Otherwise the
				// beans' own string form is compared.
				Collections.sort(beans, new Comparator() {
					@Override
					public int compare(Object o1, Object o2) {
						String zh1 = ((TxztBean) o1).getCode();
						String zh2 = ((TxztBean) o2).getCode();
						if (!zh1.equals("") && !zh2.equals("")) {
							return zh1.toLowerCase().compareTo(zh2.toLowerCase());
						}
						return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
					}
				});
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// The unnamed protector's list is stored under the fixed key "其他装置".
			if ("".equals(p.get(ii).toString()))
				result.put("其他装置", beans);
			else
				result.put(p.get(ii).toString(), beans);
		}
		return result;
	}

	/**
	 * Distinct protector names for the given key, in first-seen order. Returns an empty vector
	 * when the read fails.
	 */
	public static Vector getTXZTProtectors(KeyID id) {
		String rtdbSource = "local,realtime,scada,null";

		Vector protectors = new Vector();
		Vector ybs1 = new Vector();
		Vector readColumns = new Vector();
		readColumns.add("protector");
		Vector conditionColumns = new Vector();
		if ((SQLAction_jk.IS_WITH_BAY_ID))
			conditionColumns.add("bay_id");
		else
			conditionColumns.add("oo_dev");

		// The conditions here are in a different order than in the per-protector query. Each value
		// list must follow its own column list.
		conditionColumns.add("flags");
		conditionColumns.add("pnt_type");
		Vector conditionValues = new Vector();
		conditionValues.add(id.getKeyID());
		conditionValues.add("0");
		conditionValues.add(SQLAction_jk.queryRealSixValue());
		try {
			ybs1 = DataClient.RTDBRead(rtdbSource, "relaysig", readColumns, conditionColumns, conditionValues);
			// Duplicates are dropped by comparing the string form.
			for (int i = 0; i < ybs1.size(); i++)
				if (!protectors.contains(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString())) {
					protectors.add(((DataUnit) ((Vector) ybs1.get(i)).get(0)).toString());
				}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return protectors;
	}
	
	@SuppressWarnings("unused")
	private static void initYB(Vector<YbBean> vector){    	
    	YbBean vecosting1 = new YbBean();
    	vecosting1.setId("122160141620478175");
    	vecosting1.setName("重合闸压板测试");
    	for(int iht1=0;iht1<1;iht1++){
    		vector.add(vecosting1);
    	}
    }
	
	public static void drawYB(FigRectangle ybwindow,DrawPanel panel, String devId){
		if(ybwindow==null){
			return ;
		}		
		HashMap<String,Vector<YbBean>> tyb = queryYBRelaysigByDevId(devId);
		Vector<YbBean> vYbbean = new Vector<YbBean>();
		// Groups are merged in the map's iteration order, so icons are not laid out in protector
		// order.
		for (String protector : tyb.keySet()) {
		    Vector<YbBean> vybb = tyb.get(protector);
		    if (vybb != null && !vybb.isEmpty()) {
		    	vYbbean.addAll(vybb);
		    }
		}
		
	    // the icons start below the "压板" caption when the panel has one
	    float ydottop_y=ybwindow.getLeftTopY();
	    ArrayList build_FigArray = panel.getManager().getAllFigs();
	    for (int iht=0;iht<build_FigArray.size();iht++) {
	        // Takes the first text box anywhere in the panel whose text is exactly "压板". Without
	        // one, layout starts from the top of the window.
	        if (build_FigArray.get(iht) instanceof FigTextbox) {
	            FigTextbox figtemp = (FigTextbox)build_FigArray.get(iht);
	            if ("压板".equals(figtemp.getTextString())) {
	            	ydottop_y = figtemp.getRightLowY();
	            	break;
	            }
	        }
	    }    
    	float compx=ybwindow.getLeftTopX()+10.0f,compy=ydottop_y+10.0f;
	    // Each icon keeps its own text boxes, so the final centering moves them together.
	    HashMap<FigIcon,ArrayList<Fig>> yicontextmap=new HashMap<FigIcon,ArrayList<Fig>>();    
		
    	for(int ip1=0;ip1<vYbbean.size();ip1++){
			String jpgFileRoot = AutoGenIntervalDefines_jk.getYBIconPath();
			FileInfo IconFile_t=new FileInfo(jpgFileRoot);
			FigIcon ficon = PicRobotMethod.create_FigIcon(panel, IconFile_t, compx, compy+10.0f);
			// The icon is bound to the bean id derived with "value".
			ficon.setRecordname(new KeyID(vYbbean.get(ip1).getId()).deriveID("value").getKeyID());
			String iconTypeFileName = null;
			if (IconFile_t != null)
				iconTypeFileName = GConvertFromStr.convertIconTypeFileName(IconFile_t.getFileName());
			ficon.setIconType(IconTypeParser.getIconType("." + iconTypeFileName));
			yicontextmap.put(ficon, new ArrayList<Fig>());
			int iicontextl,iicontextr;
			// Text under the icon starts 2 to the right and one icon height down. Otherwise the
			// text starts one icon width to the right, and its vertical offset is set once the
			// line count is known.
			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
				iicontextl=2;
				iicontextr=(int) ficon.getH();
			}else{
				iicontextl=(int) ficon.getW();
				iicontextr=0;
			}
			
			String log = vYbbean.get(ip1).getName();
			FontMetrics tFontMetrics = panel.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYBFontName(), 
	    			Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize()));
			// split the description into lines no wider than the configured width
			String strbox[] = new String[(int) Math.ceil((double)(tFontMetrics.stringWidth(log)) / AutoGenIntervalDefines_jk.getYBWidth())];
    		for(int ipx=0;ipx<strbox.length;ipx++){
    			if(log.length()==0){
    				String[] newbox = new String[ipx]; 
    				for(int ipx2=0;ipx2<newbox.length;ipx2++){
    					newbox[ipx2]=strbox[ipx2];
    				}
    				strbox=newbox;
    			}else{
    				String login=log.substring(0, 1);
    				log=log.substring(1,log.length());
    				// Characters are added one at a time until the line reaches or passes the
    				// configured width or the text runs out. If the text runs out before every
    				// slot is filled, the array is cut down to the lines already filled.
    				for(int ibgborderl=tFontMetrics.stringWidth(login);ibgborderl<AutoGenIntervalDefines_jk.getYBWidth() && log.length()!=0;
    						ibgborderl=tFontMetrics.stringWidth(login),log=log.substring(1,log.length())){
        				login=login+log.substring(0, 1);
    				}
    				strbox[ipx] = login;
    			}
    		}
    		if(!AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    			// description beside the icon: center the lines vertically
    			iicontextr=((int) ficon.getH()-strbox.length*tFontMetrics.getHeight())/2;
    		}
    		
    		// Descriptions of one to four lines get text boxes, one per line, each one font height
    		// below the last.
    		if(strbox.length==1){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			// The next group starts after the text offset, the first line's width and a 15
    			// gap.
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				// With text under the icon, the icon is shifted so its center lines up with
    				// the center of the first line.
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    		}
    		if(strbox.length==2){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    		}
    		if(strbox.length==3){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb2 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*2, strbox[2], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    			yicontextmap.get(ficon).add(ftb2);
    		}
    		if(strbox.length==4){
    			FigTextbox ftb = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr, strbox[0], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb1 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight(), strbox[1], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb2 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*2, strbox[2], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			FigTextbox ftb3 = PicRobotMethod.create_Textbox(panel, compx+iicontextl, compy+15.0f+iicontextr+tFontMetrics.getHeight()*3, strbox[3], AutoGenIntervalDefines_jk.getYBFontName(), AutoGenIntervalDefines_jk.getYBFontSize(), AutoGenIntervalDefines_jk.getYBIsBOLD(), AutoGenIntervalDefines_jk.getYBIsITALIC(), AutoGenIntervalDefines_jk.getYBIsVertical(), AutoGenIntervalDefines_jk.getYBFontColor());
    			compx=compx+iicontextl+ftb.getW()+15.0f;
    			if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
    				ficon.move(ftb.getW()/2.0f-ficon.getW()/2.0f,0.0f);
    			}
    			yicontextmap.get(ficon).add(ftb);
    			yicontextmap.get(ficon).add(ftb1);
    			yicontextmap.get(ficon).add(ftb2);
    			yicontextmap.get(ficon).add(ftb3);
    		}
		}	
    // center the icons and their descriptions in the remaining width
    if(ybwindow.getRightLowX()-(compx-15.0f)>10.0f){
        // Half the free width right of the last group, so the row ends up centered: a right edge
        // of 500 and a last compx of 415 give 100 free and a shift of 50. The subtracted 15 takes
        // back the gap added after the last group.
        float updif=(ybwindow.getRightLowX()-(compx-15.0f))/2.0f;
        for (Fig fig:yicontextmap.keySet()){
    		fig.move(updif,0.0f);
    		ArrayList<Fig> qwickL = yicontextmap.get(fig);
    		for(int iwqk=0;iwqk<qwickL.size();iwqk++){
    			qwickL.get(iwqk).move(updif,0.0f);
    		}
        }
    }
	}
	
}
