/*
 * Decides which fault tag icon to hang on a drawn device (Fig) and builds the HTML tooltip for it.
 * The icon choice comes from a status value in a database field, and the tooltip text comes from
 * the station's newest unacknowledged alarm. The status-field entry point checks five fault kinds
 * and branches on how many are set: several give one shared multi-fault tag with all tooltips
 * joined, one gives that fault's own icon, and none removes the fig's tags. The panel-level addTag
 * always removes a fig's old tags before creating a new one, so each fig carries at most one tag.
 * isAutoTag reads a config switch that callers can check before tagging.
 */
package syrilia.dynamic;

import agency.MidLayerAccessException;
import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import syrilia.browser.control.LookupFig;
import syrilia.browser.view.DrawPanel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

import support.DataClient;
import support.SystemConfig;

public class HangCards {

    public static Map<Fig, boolean[]> stMap = new HashMap<Fig, boolean[]>();
    private static String multiTagName = FigTagTool.IMAGENAME18;
    private static String fdjItemTagName = FigTagTool.IMAGENAME25;
    private static String deyaqi = FigTagTool.IMAGENAME1;
    private static String mxItemTagName = FigTagTool.IMAGENAME14;
    private static String lxItemTagName = FigTagTool.IMAGENAME15;
    private static String dyyxItemTagName = FigTagTool.IMAGENAME17;
    private static String dyyxTT_ItemTagName = FigTagTool.IMAGENAME5;
    private static String dyyxTB_ItemTagName = FigTagTool.IMAGENAME4;
    //故障类型
    private static final int FDJ_FAULT = 1;
    private static final int BYQ_FAULT = 2;
    private static final int MX_FAULT = 3;
    private static final int LX_FAULT = 4;
    private static final int DYYX_FAULT =5;

    /**
     * Parallel arrays indexed like stValues: 0 generator, 1 transformer, 2 busbar, 3 line, 4
     * voltage over-limit; reordering one without the others pairs faults with the wrong icon.
     */
    private static String[] tags = {fdjItemTagName, deyaqi, mxItemTagName, lxItemTagName, dyyxItemTagName};
    private static int[] faults = {FDJ_FAULT, BYQ_FAULT, MX_FAULT, LX_FAULT, DYYX_FAULT};

    /**
     * 添加设备挂牌
     */
    public static void addTag(DBlinkage db, StatusAttribute st, Fig fig, DrawPanel panel) {
        // The table, field and record ids locate the status value. An empty or null value returns
        // early and leaves existing tags untouched, unlike the zero-fault branch, which removes
        // them.
        short tableId = st.getTableID();
        short fieldId = st.getFieldID();
        int recordId = st.getRecordID();
        //获取线路上的事故和异常信息
        String value = db.fetchDBFieldValue(tableId, fieldId, recordId, fig);
        //若无信息则不做处理
        if (value == null || value.trim().length() == 0) {
            return;
        }

        try {
            // The record id 0 key only serves to find the menu whose entries map each Chinese
            // fault label to the value passed to maskTrue.
            KeyID key = new KeyID(tableId, fieldId, 0);
            String menuName = key.getMenuName();
            int FDJgzValue = MenuTool.getActualValue(menuName, "发电机故障");
            int DYQgzValue = MenuTool.getActualValue(menuName, "变压器故障");
            int MXgzValue = MenuTool.getActualValue(menuName, "母线故障");
            int LXgzValue = MenuTool.getActualValue(menuName, "线路故障");
			int DYYXgzValue = MenuTool.getActualValue(menuName, "电压越限故障");

            boolean[] stValues = new boolean[5];
			
            // A non-numeric value makes parseLong throw; the catch at the end prints it and leaves
            // the tags unchanged.
            stValues[0] = MenuTool.maskTrue(Long.parseLong(value), FDJgzValue);
            stValues[1] = MenuTool.maskTrue(Long.parseLong(value), DYQgzValue);
            stValues[2] = MenuTool.maskTrue(Long.parseLong(value), MXgzValue);
            stValues[3] = MenuTool.maskTrue(Long.parseLong(value), LXgzValue);
            stValues[4] = MenuTool.maskTrue(Long.parseLong(value), DYYXgzValue);

            // The number of set flags picks the branch: more than one uses the multi-fault tag,
            // exactly one uses that fault's icon, and zero removes the fig's tags.
            int errorNums = 0;
            for (boolean st_flag : stValues) {
                if (st_flag) {
                    errorNums++;
                }
            }

            String toolTip = "";
            if (errorNums > 1) {
                for (int j = 0; j < stValues.length; j++) {
                    if (stValues[j]) {
						// If no voltage alarm row exists, getvoltToolTip returns an empty vector,
						// get(0) throws, and the catch ends the method without placing a tag.
						if(faults[j] == DYYX_FAULT)
							toolTip+=getvoltToolTip(fig,faults[j]).get(0).toString();
						else
							toolTip += getToolTip(fig, faults[j]);
                    }
                }
                // The tables from all faults are joined and then wrapped in a single html element,
                // so the tooltip is read as one HTML document.
                if (toolTip.length() > 0) {
                    toolTip = "<html>" + toolTip + "</html>";
                }
                String tagName = multiTagName;//多种故障时统一挂故障牌
                addTag(panel, fig, tagName, toolTip);
            } else if (errorNums == 1) {
                for (int j = 0; j < stValues.length; j++) {
                    if (stValues[j]) {
                        // tags[j] is the default icon; for a voltage fault it may be replaced
                        // below by the top or bottom half icon.
                        String tagName = tags[j];
                        if(faults[j] == DYYX_FAULT)
						{
							Vector settingV=getvoltToolTip(fig,faults[j]);
							if(settingV.size()>0)
							{
								toolTip = settingV.get(0).toString();
								if(settingV.size()>1)
								{
									// The second vector element is the raw limit code. Codes 1–4
									// are the high limits and codes 11–14 the low limits named in
									// getvoltfaultinfo; any other code keeps dyyxItemTagName.
									int voltCode=((Integer)settingV.get(1)).intValue();
									if(voltCode>=1 && voltCode<=4)
										tagName = dyyxTT_ItemTagName;//图标上半部
									else if(voltCode>=11 && voltCode<=14)
										tagName = dyyxTB_ItemTagName;//图标下半部	
								}
							}
						}
                        else
							toolTip = getToolTip(fig, faults[j]);
                        if (toolTip.length() > 0) {
                            toolTip = "<html>" + toolTip + "</html>";
                        }

                        addTag(panel, fig, tagName, toolTip);
                        // Only one flag is set in this branch, so the loop stops after the first
                        // tag.
                        break;

                    }
                }
            } else {
                //若无故障挂牌信息，则删除该设备下的挂牌图标。
                FigTagTool.removeItemFigTags(panel.getBrowser(), String.valueOf(fig.getId()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one three-row HTML table (device name, fault time, fault type) per row from
     * getGeneratrixInfo. That method returns at most one row, so this gives one table, or an empty
     * string when the station has no unacknowledged alarm.
     */
    public static String getToolTip(Fig fig, int fault) {
        String id = fig.getStationInfo().getStationId();
        List<List<String>> generatrixInfo = getGeneratrixInfo(Long.parseLong(id), fault);

        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < generatrixInfo.size(); j++) {
            List<String> tempInfo = generatrixInfo.get(j);
            String devicename = tempInfo.get(0);
            String createtime = tempInfo.get(1);
            String type = tempInfo.get(2);
            sb.append("<table>");
            sb.append("<tr><td>");
            sb.append("设备名称：");
            sb.append("</td><td>");
            sb.append(devicename);
            sb.append("</td></tr>");
            sb.append("<tr><td>");
            sb.append("故障时间：");
            sb.append("</td><td>");
            sb.append(createtime);
            sb.append("</td></tr>");
            sb.append("<tr><td>");
            sb.append("故障类型：");
            sb.append("</td><td>");
            sb.append(type);
            sb.append("</td></tr>");
            sb.append("</table>");
        }
        return sb.toString();
    }
	//电压越限挂牌
    public static Vector getvoltToolTip(Fig fig, int fault) {
        // Element 0 is the HTML table and element 1, present only when the limit code is
        // non-empty, is that code as an Integer; the vector is empty when no alarm row is found.
        Vector vRet=new Vector();
		String id = fig.getStationInfo().getStationId();
        List<String> voltInfo = getvoltfaultinfo(Long.parseLong(id), fault);

        StringBuilder sb = new StringBuilder();
        if(voltInfo.size()>0){
		    String devicename = voltInfo.get(0);
            String createtime = voltInfo.get(1);
            String type = voltInfo.get(2);
            sb.append("<table>");
            sb.append("<tr><td>");
            sb.append("设备名称：");
            sb.append("</td><td>");
            sb.append(devicename);
            sb.append("</td></tr>");
            sb.append("<tr><td>");
            sb.append("故障时间：");
            sb.append("</td><td>");
            sb.append(createtime);
            sb.append("</td></tr>");
            sb.append("<tr><td>");
            sb.append("越限类型：");
            sb.append("</td><td>");
            sb.append(type);
            sb.append("</td></tr>");
            sb.append("</table>");

			vRet.add(sb.toString());
			// Index 3 is the raw limit type string, which getvoltfaultinfo always adds whenever
			// the list is non-empty.
			if(voltInfo.get(3).length()>0)
				vRet.add(Integer.parseInt(voltInfo.get(3)));
        }
        return vRet;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into the Chinese form yyyy年MM月dd日HH时mm分ss秒. Blank input returns
     * an empty string; input without a space or without all three date and time parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String getChangDate(String olddate) {
        String newdate = "";
        if (olddate.trim().length() != 0) {
            String[] temp = olddate.split(" ");

            String year_month_day = temp[0];
            String hour_split = temp[1];
            String year = year_month_day.split("-")[0];
            String month = year_month_day.split("-")[1];
            String day = year_month_day.split("-")[2];
            String hour = hour_split.split(":")[0];
            String min = hour_split.split(":")[1];
            String sec = hour_split.split(":")[2];
            newdate = year + "年" + month + "月" + day + "日" + hour + "时" + min + "分" + sec + "秒";
        }
        return newdate;
    }

	/**
	 * Selects unacknowledged alarms where the station is either end, joins over-limit rows by
	 * dev_id plus '_' plus index_time, and sorts newest first. It returns name, time, limit label
	 * and raw limit code from the first row, or an empty list when there are no rows or the middle
	 * layer fails.
	 */
	private static List<String> getvoltfaultinfo(long stationid, int fault) {
        List<String> infolist = new ArrayList<String>();
        String deviceName = "";
        String happentime = "";
        String faulttype = "";
		String limitType="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sql = "select br.fault_descr,br.index_time,br.msec,br.alarm_info_position,br.app_descr,br.alarm_type2,br.occur_time,br.dev_id,ov.limit_type from ialarm.alarm_brief br left join ialarm.over_limit ov on ( ov.rela_id = br.dev_id || '_' || br.index_time )"+
					"where ( br.st1_id = '" + stationid + "' or  br.st2_id = '" + stationid + "') and ack_status = 0 order by br.index_time desc";
        try {
            Vector vector = DataClient.RDBCommand(sql);
            //只取最新一条越限信息
            if (vector.size() > 0) {
                Vector tempData = (Vector) vector.get(0);
                deviceName = tempData.get(0).toString();
                // occur_time is in seconds, so it is multiplied by 1000 for Date; the msec column
                // is then appended with a 毫秒 suffix, for example ...15秒250毫秒.
                String datestr = sdf.format(new Date(Long.parseLong(tempData.get(6).toString()) * 1000));
                datestr = getChangDate(datestr);
                happentime = datestr + tempData.get(2).toString() + "毫秒";
                tempData.get(5).toString();
				limitType=tempData.get(8).toString();
				// A code outside the switch leaves faulttype empty, but limitType is still
				// returned, so getvoltToolTip keeps the code and the default icon is used.
				if(!limitType.equals("") && limitType!=null)
				{
					switch(Integer.valueOf(limitType).intValue())
					{
					case 1:
						faulttype = "高限1";
						break;
					case 2:
						faulttype = "高限2";
						break;
					case 3:
						faulttype = "高限3";
						break;
					case 4:
						faulttype = "高限4";
						break;
					case 11:
						faulttype = "低限1";
						break;
					case 12:
						faulttype = "低限2";
						break;
					case 13:
						faulttype = "低限3";
						break;
					case 14:
						faulttype = "低限4";
						break;
					default:
						break;
					}
				}
                // Drops the trailing two-character 故障 suffix so the name does not repeat the word
                // shown in the type row.
                if (deviceName != null && deviceName.endsWith("故障"))
                {
                    deviceName = deviceName.substring(0, deviceName.length() - 2).trim();
                }

                infolist.add(deviceName);
                infolist.add(happentime);
                infolist.add(faulttype);
				infolist.add(limitType);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return infolist;
    }
    /*
     stationid 要查询的厂站
     
     返回数据 里面的对象 有三列 
     0 是设备名称
     1 是故障时间
     2 是故障类型
     */

    private static List<List<String>> getGeneratrixInfo(long stationid, int fault) {
        // Same station query without the over-limit join; only the newest row is kept, so the
        // outer list holds zero or one entry.
        List<List<String>> infolist = new ArrayList<List<String>>();
        String deviceName = "";
        String happentime = "";
        String faulttype = "";
        String appKind = "";
        String alarm_type = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,OCCUR_TIME,alarm_type1 " +
                "from ialarm.alarm_brief where ( ST1_ID='" + stationid + "' OR ST2_ID='" + stationid + "') and ack_status = 0 order by index_time desc";
        try {
            Vector vector = DataClient.RDBCommand(sql);
            //只取最新一条告警
            if (vector.size() > 0) {
                List<String> singlelist = new ArrayList<String>();
                Vector tempData = (Vector) vector.get(0);
                deviceName = tempData.get(0).toString();
                String datestr = sdf.format(new Date(Long.parseLong(tempData.get(6).toString()) * 1000));
                datestr = getChangDate(datestr);
                happentime = datestr + tempData.get(2).toString() + "毫秒";
                alarm_type = tempData.get(5).toString();
                appKind = tempData.get(7).toString();
                // alarm_type2 of 3 means trip. Other values are labelled only when alarm_type1 is
                // 4: 1 is short circuit, 2 is other, and anything else leaves the type empty.
                if (!alarm_type.equals("")) {
                    if (!alarm_type.equals("3"))//3 跳闸类型
                    {
                        if (appKind.equals("4")) {
                            switch (Integer.parseInt(alarm_type)) {
                                case 1:
                                    faulttype = "短路";
                                    break;
                                case 2:
                                    faulttype = "其他";
                                    break;
                            }
                        }
                    } else {
                        faulttype = "跳闸";
                    }
                }
                if (deviceName != null && deviceName.endsWith("故障"))
                {
                    deviceName = deviceName.substring(0, deviceName.length() - 2).trim();
                }

                singlelist.add(deviceName);
                singlelist.add(happentime);
                singlelist.add(faulttype);
                infolist.add(singlelist);
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return infolist;
    }

    /**
     * 添加图形标签
     */
    public static void addTag(DrawPanel panel, Fig fig, String tagName, String toolTip) {
		// Looks the fig up on the panel by id and does nothing if it is absent. Old tags are
		// removed first, and a new one is created only when isHaveFigGraph reports false.
		Fig tempFig = LookupFig.getFigbyFigId(panel, String.valueOf(fig.getId()));
        if (tempFig != null) {
            //先移除事故信息
			FigTagTool.removeItemFigTags(panel.getBrowser(), String.valueOf(tempFig.getId()));
            if (!FigTagTool.isHaveFigGraph(panel, fig))
			{
                FigTagTool.createFigItemTag(panel.getBrowser(), tempFig, tagName, toolTip, String.valueOf(tempFig.getId()));
            }
        }
    }

    /**
     * 修改挂牌的提示信息
     */
    public static void setTagTooltip(DrawPanel panel, Fig fig, String toolTip) {
        // Uses the same id lookup as addTag but only replaces the existing tag's tooltip without
        // recreating it.
        Fig tempFig = LookupFig.getFigbyFigId(panel, String.valueOf(fig.getId()));

        if (tempFig != null) {

            FigTagTool.setItemTagTooltip(panel.getBrowser(), String.valueOf(tempFig.getId()), toolTip);
        }
    }
    /**
     * 是否设置自动挂牌
     */
    public static boolean isAutoTag() {
        //1为挂牌，其它为不挂牌
        int flag = 1;
        
		try{
        		// A missing file property makes parseInt throw; the catch keeps flag at 1, so auto
        		// tagging stays on. Any parsed value other than 1 turns it off.
        		flag = Integer.parseInt(SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("Auto_Tag"));
		}catch(Exception ex)
		{
			ex.printStackTrace();	
		}
		
        return flag==1;
    }
}
