package syrilia.tools.autogeninterval.LN.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.tools.autogeninterval.LN.bean.YbBean;
import syrilia.util.FileInfo;

import support.DataClient;
import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfigLN {

    /**
     * 按保护装置分组查询通信状态信号
     * @param devID         当前装置id
     * @return              保护装置名 -> 信号列表
     */
    public static HashMap<String, Vector<TxztBean>> queryTXZTRelaysigByDevId(String devID) {
        HashMap<String, Vector<TxztBean>> hm = new HashMap<String, Vector<TxztBean>>();
        String tableUrl = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devID).deriveID(null);

        Vector protectors = getTXZTProtectors(keyID);
        // Protector names are sorted ignoring case. The two loops below then move empty names to
        // the end and keep this sorted order for the rest.
        Collections.sort(protectors, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                String str1 = o1.toString();
                String str2 = o2.toString();
                return str1.toLowerCase().compareTo(str2.toLowerCase());
            }
        });

        //空保护装置名排在最后
        Vector<String> sortedProtectors = new Vector<String>();
        for (int i = 0; i < protectors.size(); i++) {
            if (!"".equals(protectors.get(i).toString())) {
                sortedProtectors.add(protectors.get(i).toString());
            }
        }
        for (int i = 0; i < protectors.size(); i++) {
            if ("".equals(protectors.get(i).toString())) {
                sortedProtectors.add(protectors.get(i).toString());
            }
        }

        for (int i = 0; i < sortedProtectors.size(); i++) {
            Vector<TxztBean> txztBeans = new Vector<TxztBean>();

            Vector<String> fields = new Vector<String>();
            fields.add("id");
            fields.add("code");
            fields.add("name");
            fields.add("pri_flags");
            fields.add("devtype");
            fields.add("bay_id");
            fields.add("oo_dev");
            fields.add("pnt_type");

            Vector<String> conditions = new Vector<String>();
            if (SQLAction_jk.IS_WITH_BAY_ID) {
                conditions.add("bay_id");
            } else {
                conditions.add("oo_dev");
            }
            conditions.add("pnt_type");
            conditions.add("flags");
            conditions.add("protector");

            // Values pair with the conditions above by position: device key, pnt_type, flags "0",
            // then the protector name. Reordering either list changes the query.
            Vector values = new Vector();
            values.add(keyID.getKeyID());
            values.add(SQLAction_jk.queryRealSixValue());
            values.add("0");
            values.add(sortedProtectors.get(i).toString());

            try {
                Vector rows = DataClient.RTDBRead(tableUrl, "relaysig", fields, conditions, values);
                for (int j = 0; j < rows.size(); j++) {
                    // The row cells come back in the order of the fields list, so the indexes 0 to
                    // 7 below depend on it.
                    Vector row = (Vector) rows.get(j);
                    String bayId = new KeyID(((DataUnit) row.get(5)).toString()).deriveID(null).getKeyID();
                    String ooDev = ((DataUnit) row.get(6)).toString();

                    TxztBean txztBean = new TxztBean();
                    txztBean.setId(((DataUnit) row.get(0)).toString());
                    txztBean.setCode(((DataUnit) row.get(1)).toString());

                    //去掉名称最后一段后取剩余部分的最后一段
                    String name = ((DataUnit) row.get(2)).toString();
                    // Drop the last dot segment, then keep the last remaining one. For example,
                    // "a.b.c.d" becomes "c" and "a.b" becomes "a". A name with no dot is kept as
                    // is.
                    if (name.lastIndexOf(".") != -1) {
                        name = name.substring(0, name.lastIndexOf("."));
                    }
                    if (name.lastIndexOf(".") != -1) {
                        name = name.substring(name.lastIndexOf(".") + 1);
                    }
                    txztBean.setName(name);
                    txztBean.setPri_flags(((DataUnit) row.get(3)).toString());
                    txztBean.setDevtype(((DataUnit) row.get(4)).toString());
                    txztBean.setBay_id(((DataUnit) row.get(5)).toString());
                    txztBean.setOo_dev(((DataUnit) row.get(6)).toString());
                    txztBean.setPnt_type(((DataUnit) row.get(7)).toString());
                    txztBeans.add(txztBean);
                }
                // Two beans with non-empty codes are ordered by code, ignoring case. If either
                // code is empty, the beans' string forms are compared instead.
                Collections.sort(txztBeans, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        String code1 = ((TxztBean) o1).getCode();
                        String code2 = ((TxztBean) o2).getCode();
                        if (!code1.equals("") && !code2.equals("")) {
                            return code1.toLowerCase().compareTo(code2.toLowerCase());
                        }
                        return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                    }
                });
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }

            // Signals with an empty protector name are grouped under a fixed label. The HashMap
            // does not keep the sorted protector order, so callers that need an order must sort
            // the keys.
            if ("".equals(sortedProtectors.get(i).toString())) {
                hm.put("其他装置", txztBeans);
            } else {
                hm.put(sortedProtectors.get(i).toString(), txztBeans);
            }
        }
        return hm;
    }

    /**
     * 查询装置下通信状态信号所属的保护装置名（去重）
     * @param keyID         当前装置id
     * @return              保护装置名列表
     */
    public static Vector getTXZTProtectors(KeyID keyID) {
        String tableUrl = "local,realtime,scada,null";
        Vector protectors = new Vector();

        Vector<String> fields = new Vector<String>();
        fields.add("protector");

        Vector<String> conditions = new Vector<String>();
        if (SQLAction_jk.IS_WITH_BAY_ID) {
            conditions.add("bay_id");
        } else {
            conditions.add("oo_dev");
        }
        conditions.add("flags");
        conditions.add("pnt_type");

        // These values follow the condition order here: device key, flags "0", then pnt_type. That
        // order is not the same as in queryTXZTRelaysigByDevId.
        Vector values = new Vector();
        values.add(keyID.getKeyID());
        values.add("0");
        values.add(SQLAction_jk.queryRealSixValue());

        try {
            Vector rows = DataClient.RTDBRead(tableUrl, "relaysig", fields, conditions, values);
            // Duplicates are skipped and names keep the order of first appearance. A failed read
            // returns whatever was gathered, possibly nothing.
            for (int i = 0; i < rows.size(); i++) {
                String protector = ((DataUnit) ((Vector) rows.get(i)).get(0)).toString();
                if (!protectors.contains(protector)) {
                    protectors.add(protector);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        return protectors;
    }

    private static void initYB(Vector<YbBean> beans) {
        YbBean ybBean = new YbBean();
        ybBean.setId("122160141620478175");
        ybBean.setName("重合闸压板测试");
        for (int i=0;i<1;i++){
            beans.add(ybBean);
        }
    }

    /**
     * 绘制影响重合闸压板（按实际规则）
     * @param rect          绘制区域
     * @param panel         当前绘图面板
     * @param devID         当前装置id
     */
    public static void drawYB(FigRectangle rect, DrawPanel panel, String devID) {
        // A null rectangle means nothing is drawn.
        if(rect == null)return;

        //查询压板原始数据
        HashMap<String, Vector<YbBean>> hm = queryYBRelaysigByDevId(devID);
        Vector<YbBean> yb_all = new Vector<YbBean>();

        Set<String> yb_key = hm.keySet();
        // All groups are merged into one list. Their order follows HashMap key iteration, not
        // protector name.
        for (String key : yb_key) {
            Vector ybs = hm.get(key);
            if (ybs == null || ybs.isEmpty()) {
                continue;
            } else {
                yb_all.addAll(ybs);
            }
        }

        //实际画图规则
        Vector<YbBean> ybBeans = yb_all;

        float rectStartY  = rect.getLeftTopY();
        ArrayList<Fig> figs = panel.getManager().getAllFigs();
        // Drawing starts below the first panel textbox whose text is exactly "压板". Without one, it
        // starts at the rectangle's top.
        for(int fnum=0;fnum<figs.size();++fnum){
            if(figs.get(fnum) instanceof FigTextbox){
                FigTextbox tb = (FigTextbox)figs.get(fnum);
                if("压板".equals(tb.getTextString())){
                    rectStartY = tb.getRightLowY();
                    break;
                }
            }
        }

        float rectStartX = rect.getLeftTopX() + 10;
        float rectStartY1 = rectStartY + 10;
        float rectWidth = rect.getW();
        int draw_deta = 80;

        int i=0;
        float maxY = rectStartY;

        HashMap<FigIcon,ArrayList<Fig>> icon_textboxs = new HashMap<FigIcon,ArrayList<Fig>>();

        for(i=0;i<ybBeans.size();i++) {
            String pname = "";

            YbBean ybbean = ybBeans.get(i);

            String path = AutoGenIntervalDefines_jk.getYBIconPath();
            FileInfo chooseFile = new FileInfo(path);

            FigIcon icon = PicRobotMethod.create_FigIcon(panel,chooseFile,rectStartX,rectStartY1+10);
            // Each icon is bound to the "value" record derived from the bean id.
            icon.setRecordname(new KeyID(ybbean.getId()).deriveID("value").getKeyID());
            String iconName = null;
            if (chooseFile != null) {
                iconName = chooseFile.getFileName();
                iconName = GConvertFromStr.convertIconTypeFileName(iconName);
            }
            icon.setIconType(IconTypeParser.getIconType("." + iconName));

            icon_textboxs.put(icon,new ArrayList<Fig>());
            int x2 = 0;
            int y2 = 0;
            //描述相对图标的偏移
            if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                x2 = 2;
                y2 = (int)icon.getH();
            }else{
                x2 = (int)icon.getW();
                y2 = 0;
            }

            String str = ybbean.getName();
            Font font1 = new Font(AutoGenIntervalDefines_jk.getYBFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYBFontSize());
            FontMetrics fm = panel.getFontMetrics(font1);

            //按宽度将描述拆分为多行
            String[] s = new String[(int)Math.ceil((double) fm.stringWidth(str) / AutoGenIntervalDefines_jk.getYBWidth())];
            for (int ii = 0; ii < s.length; ++ii) {
                // Once the text is used up, the array is cut down to the ii lines already filled.
                // This keeps s.length equal to the real line count, which the branches below
                // switch on.
                if (str.length() == 0){
                    String[] s1 = new String[ii];
                    for (int jj = 0; jj < s1.length; ++jj) {
                        s1[jj] = s[jj];
                    }
                    //释放原数组
                    s = null;
                    //装
                    s = s1;
                    break;
                }
                String strtmp = str.substring(0, 1);
                str = str.substring(1, str.length());
                // This greedy fill keeps adding one character until the line's width reaches the
                // YB width, so a line can run past that width by one character. Because of that,
                // the text can end before every slot is filled.
                for(int w = fm.stringWidth(strtmp); w < AutoGenIntervalDefines_jk.getYBWidth() && str.length() != 0; w = fm.stringWidth(strtmp)) {
                    strtmp = strtmp + str.substring(0, 1);
                    str = str.substring(1, str.length());
                }
                s[ii] = strtmp;
            }

            if(!AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                // When the text sits to the right of the icon, the text block is centred
                // vertically against it. For example, a 40-pixel icon with two 16-pixel lines
                // gives y2 = (40 - 32) / 2 = 4.
                y2 = y2 + ((int)icon.getH() - fm.getHeight() * s.length) / 2;
            }

            // Only descriptions of one to four lines get textboxes. For any other count, no text
            // is placed beside the icon and rectStartX stays the same.
            if(s.length == 1) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel,
                        rectStartX + x2, rectStartY1+15 +y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                // maxY tracks the bottom of the most recently drawn item's text block, plus a
                // 15-pixel margin.
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() + 15;
                // The next item starts after the text offset, the width of the first line and a
                // 15-pixel gap.
                rectStartX = rectStartX +x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                    // When the text sits below the icon, the icon is moved to centre it over the
                    // first line. For example, a 60-wide line and a 20-wide icon move the icon by
                    // 20.
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
            }

            if(s.length == 2) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX+x2, rectStartY1+15+y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 2 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
            }

            if(s.length == 3) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 +y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft2 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*2,
                        s[2],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 3 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
                icon_textboxs.get(icon).add(ft2);
            }

            if(s.length == 4) {
                FigTextbox ft0 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 + y2,
                        s[0],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft1 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15 +y2+fm.getHeight(),
                        s[1],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft2 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*2,
                        s[2],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                FigTextbox ft3 = PicRobotMethod.create_Textbox(panel, //压板描述
                        rectStartX + x2, rectStartY1+15+y2+fm.getHeight()*3,
                        s[3],
                        AutoGenIntervalDefines_jk.getYBFontName(),
                        AutoGenIntervalDefines_jk.getYBFontSize(),
                        AutoGenIntervalDefines_jk.getYBIsBOLD(),
                        AutoGenIntervalDefines_jk.getYBIsITALIC(),
                        AutoGenIntervalDefines_jk.getYBIsVertical(),
                        AutoGenIntervalDefines_jk.getYBFontColor()
                );
                maxY = rectStartY1 + 10 + y2 +
                        fm.getHeight() * 4 + 15;
                rectStartX = rectStartX + x2 + ft0.getW() + 15;

                if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
                    icon.move(ft0.getW()/2 - icon.getW()/2,0);
                }

                icon_textboxs.get(icon).add(ft0);
                icon_textboxs.get(icon).add(ft1);
                icon_textboxs.get(icon).add(ft2);
                icon_textboxs.get(icon).add(ft3);
            }
        }

        //将位置调整为居中显示
        if(rect.getRightLowX() - (rectStartX - 15) > 10){
            float x3 = (rect.getRightLowX() - (rectStartX - 15))/2.0f;

            Set<FigIcon> icons = icon_textboxs.keySet();
            for(Fig figicon:icons){
                figicon.move(x3,0);

                ArrayList<Fig> textboxs = icon_textboxs.get(figicon);
                for(int textnum=0;textnum<textboxs.size();textnum++){
                    textboxs.get(textnum).move(x3,0);
                }
            }
        }

        if(rect.getRightLowY() > maxY){
            maxY = rect.getRightLowY();
        }
    }

}
