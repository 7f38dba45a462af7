package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.tools.autogeninterval.bean.NameRule;
import syrilia.tools.autogeninterval.bean.PqivBean;

import support.DataClient;
import support.SystemConfig;

/**
 * Static helpers that build measurement-name rows for a record from the map returned by
 * getAllEqiv, keyed by table id as decimal text, and from real-time database reads.
 */
public class SQLAction_jk {
    /**
     * Static switch shared by every caller. When true, breaker queries list entries of the
     * record's own table by region. When false, they walk the figure list instead, and rows tagged
     * "410" are moved to the end of the result.
     */
    public static boolean Is_DrawMainEquip;

    /**
     * Each element added is a raw Vector of strings, not a NameRule, so callers must read elements
     * as Vector. A row is either [attrid, descr] or [attrid, descr, recordname, tableid]. Only
     * four-entry rows carry the table tag that the reordering at the end looks for.
     */
    public static Vector<NameRule> queryNameRule_new(String sRecordname, List<Fig> list) {
        // 返回结果（attrid，名称）
        Vector v_nr = new Vector();
        String strRegionList = "local,realtime,scada,null";
        KeyID key = new KeyID(sRecordname);
        key = key.deriveID(null);

        // If this map is null, every branch below is skipped and an empty list is returned. Table
        // 416 still runs queryXfmrsById first.
        HashMap sydata_hs = getAllEqiv();
        // 变压器
        String typeid = "-1";
        if (key.getTableID() == 416) {
            // The return value is not used here.
            queryXfmrsById(sRecordname);
            // 把整个表都筛选一下
            if (sydata_hs != null) {
                {
                    Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key
                            .getTableID()));
                    if (v_tmp == null)
                        ;
                    else {
                        for (int i = 0; i < v_tmp.size(); i++) {
                            if (((PqivBean) v_tmp.get(i)).getTYPE().toString()
                                    .indexOf(typeid) >= 0) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr.add(((PqivBean) v_tmp.get(i))
                                        .getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(i))
                                        .getDESCR().toString());

                                v_nr.add(v_attrid_descr);
                            }

                        }
                    }
                }
            }
        }
        // 断路器
        else if (key.getTableID() == 407) {
            if (sydata_hs != null) {
                if (Is_DrawMainEquip) // 绘制主厂、变、站的图库
                {

                    if (SystemConfig.getLocalRegion().equals("LJ")) {
                        // getkV returns the name of the record referenced by bv_id, and only a
                        // substring is tested. A name like "500kV" takes this branch, and so would
                        // any other name containing "500".
                        String kV = getkV(key.getKeyID());
                        if (kV.indexOf("500") != -1) {
                            Vector v_tmp = (Vector) sydata_hs.get(String
                                    .valueOf(key.getTableID()));
                            for (int j = 0; j < v_tmp.size(); j++) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr
                                        .add(((PqivBean) v_tmp.get(j))
                                                .getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                        .getDESCR().toString());
                                v_nr.add(v_attrid_descr);
                            }
                        } else {
                            // Types 2 and 3 add the breaker's own table entries as two-entry rows.
                            // In this region the figure walk below runs for every type, so those
                            // rows come first.
                            int brk_type = getBrk_typeById(key);//获取当前 断路器的类型
                            if (brk_type == 2 || brk_type == 3) {
                                Vector v_tmp = (Vector) sydata_hs.get(String
                                        .valueOf(key.getTableID()));
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();

                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getDESCR().toString());
                                    v_nr.add(v_attrid_descr);
                                }
                            }

                            // Each figure adds a full copy of the matching table's entries, tagged
                            // with that figure's record name. Three line ends and four entries in
                            // table 415 give twelve rows. Duplicates are not removed.
                            for (int i = 0; i < list.size(); i++) {
                                Fig fig = list.get(i);
                                if (fig instanceof FigCircuitryEnd) {
                                    FigCircuitryEnd end = (FigCircuitryEnd) fig;
                                    String recorename = end.getRecordname();
                                    Vector v_tmp = (Vector) sydata_hs
                                            .get(String.valueOf(415));
                                    if (v_tmp == null)
                                        ;
                                    else {
                                        for (int j = 0; j < v_tmp.size(); j++) {
                                            Vector v_attrid_descr = new Vector();

                                            v_attrid_descr.add(((PqivBean) v_tmp
                                                    .get(j)).getATTR_ID()
                                                    .toString());
                                            v_attrid_descr.add(((PqivBean) v_tmp
                                                    .get(j)).getDESCR()
                                                    .toString());
                                            v_attrid_descr.add(end
                                                    .getRecordname());
                                            v_attrid_descr.add(415 + "");
                                            v_nr.add(v_attrid_descr);
                                        }
                                    }

                                } else if (fig instanceof FigIcon) {
                                    FigIcon figIcon = (FigIcon) fig;
                                    String iconType = figIcon.getIconType();
                                    KeyID iconKey = new KeyID(figIcon.getRecordname());
                                    // The table id is compared as decimal text, so 419 becomes
                                    // "419".
                                    String tableId = iconKey.getTableID() + "";
                                    if (tableId != null && "419".equals(tableId)) {
                                        Vector v_tmp = (Vector) sydata_hs.get("419");
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add("419");

                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    } else if (tableId != null && "412".equals(tableId)) {
                                        Vector v_tmp = (Vector) sydata_hs.get("412");
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add("412");

                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }


                                }

                            }
                        }

                    } else if (SystemConfig.getLocalRegion().equals("FJ")) {//福建开关量测名称

                        String kV = getkV(key.getKeyID());
                        if (kV.indexOf("500") != -1) {
                            Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
                            for (int j = 0; j < v_tmp.size(); j++) {
                                Vector v_attrid_descr = new Vector();

                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                // This repeats the enclosing region test. With the region
                                // unchanged, a row is kept only when isSameKVLevel accepts it for
                                // the queried breaker's key.
                                if (SystemConfig.getLocalRegion().equals("FJ")) {
                                    if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                        v_nr.add(v_attrid_descr);
                                    }
                                } else {
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        } else {
                            // In this region the figure walk runs only for types other than 2 and
                            // 3, unlike the branch above, where it always runs.
                            int brk_type = getBrk_typeById(key);
                            System.out.println("福建开关类型brk_type-->"+brk_type);
                            if (brk_type == 2 || brk_type == 3) {

                                Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());


                                    String attrid = ((PqivBean) v_tmp.get(j)).getATTR_ID().toString();
                                    // && binds tighter than ||. Type 2 keeps every entry. Type 3
                                    // drops "u3", and when the kV name contains "35" it also drops
                                    // "f3", "u4", "f4" and "q". For example, type 3 with "110kV"
                                    // keeps "f3", while type 3 with "35kV" drops it. getkV is
                                    // re-read from the database for each entry.
                                    if (brk_type != 3 || !("u3".equals(attrid)) &&
                                            ((getkV(key.getKeyID()).indexOf("35") == -1) ||
                                                    !("u3".equals(attrid)) && !("f3".equals(attrid)) && !("u4".equals(attrid)) && !("f4".equals(attrid)) && !("q".equals(attrid)))) {

                                        if (SystemConfig.getLocalRegion().equals("FJ")) {
                                            if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                                v_nr.add(v_attrid_descr);
                                            }
                                        } else {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    }
                                }

                            } else {

                                // Rows from figures come first, and the filtered entries of the
                                // breaker's own table are appended after the walk.
                                for (int i = 0; i < list.size(); i++) {
                                    Fig fig = list.get(i);
                                    if (fig instanceof FigCircuitryEnd) {
                                        FigCircuitryEnd end = (FigCircuitryEnd) fig;
                                        String recorename = end.getRecordname();
                                        Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(415));
                                        if (v_tmp == null) ;
                                        else {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(end.getRecordname());
                                                v_attrid_descr.add(415 + "");
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    } else if (fig instanceof FigIcon) {
                                        FigIcon figIcon = (FigIcon) fig;
                                        String iconType = figIcon.getIconType();
                                        KeyID iconKey = new KeyID(figIcon.getRecordname());
                                        String tableId = iconKey.getTableID() + "";
                                        if (tableId != null && "419".equals(tableId)) {
                                            Vector v_tmp = (Vector) sydata_hs.get("419");
                                            if (v_tmp != null) {
                                                for (int j = 0; j < v_tmp.size(); j++) {
                                                    Vector v_attrid_descr = new Vector();
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                    v_attrid_descr.add(figIcon.getRecordname());
                                                    v_attrid_descr.add("419");
                                                    // This test uses the description text, not the
                                                    // attribute id. An entry whose DESCR is exactly "u3"
                                                    // or "f3" is skipped, whatever its ATTR_ID.
                                                    String descr = ((PqivBean) v_tmp.get(j)).getDESCR().toString();
                                                    if ("u3".equals(descr) || "f3".equals(descr)) {
                                                        continue;
                                                    } else {
                                                        v_nr.add(v_attrid_descr);
                                                    }
                                                }
                                            }
                                        } else if (tableId != null && "412".equals(tableId)) {
                                            Vector v_tmp = (Vector) sydata_hs.get("412");
                                            if (v_tmp != null) {
                                                for (int j = 0; j < v_tmp.size(); j++) {
                                                    Vector v_attrid_descr = new Vector();
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                    v_attrid_descr.add(figIcon.getRecordname());
                                                    v_attrid_descr.add("412");

                                                    v_nr.add(v_attrid_descr);
                                                }
                                            }
                                        }


                                    } else if (fig instanceof FigEnergyComsumer) {
                                        FigEnergyComsumer figIcon = (FigEnergyComsumer) fig;
                                        String recorename = figIcon.getRecordname();
                                        Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(412));
                                        if (v_tmp != null) {
                                            for (int j = 0; j < v_tmp.size(); j++) {
                                                Vector v_attrid_descr = new Vector();
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                                v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                                v_attrid_descr.add(figIcon.getRecordname());
                                                v_attrid_descr.add(412 + "");
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }
                                }

                                // Only "u4" and "f4" are always kept from the own table. "f3" is
                                // kept only when the kV name lacks "35", and "u3" never is. With
                                // "220kV" the result is f3, u4 and f4; with "35kV" it is u4 and
                                // f4.
                                Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));

                                for (int i = 0; i < v_tmp.size(); i++) {

                                    // Values are trimmed here, unlike every other row, so an id
                                    // stored as "u4 " still matches, and the row holds the trimmed
                                    // text.
                                    String attrid = ((PqivBean) v_tmp.get(i)).getATTR_ID().toString().trim();
                                    String descr = ((PqivBean) v_tmp.get(i)).getDESCR().toString().trim();
                                    if (!attrid.equals("u3") && !attrid.equals("f3") && !attrid.equals("u4") && !attrid.equals("f4")) {
                                        continue;
                                    }
                                    if (attrid.equals("u3") ||
                                            (getkV(key.getKeyID()).indexOf("35") != -1 && attrid.equals("f3"))) {
                                        continue;
                                    }

                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(attrid);
                                    v_attrid_descr.add(descr);
                                    if (SystemConfig.getLocalRegion().equals("FJ")) {
                                        if (isSameKVLevel((PqivBean) v_tmp.get(i), key)) {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    } else {
                                        v_nr.add(v_attrid_descr);
                                    }

                                }
                            }
                        }
                    } else {
                        // In any other region, the whole own table is listed as two-entry rows
                        // with no voltage filter.
                        Vector v_tmp = (Vector) sydata_hs.get(String
                                .valueOf(key.getTableID()));
                        for (int j = 0; j < v_tmp.size(); j++) {
                            Vector v_attrid_descr = new Vector();

                            v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                    .getATTR_ID().toString());
                            v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                    .getDESCR().toString());
                            v_nr.add(v_attrid_descr);
                        }
                    }
                } else {

                    // No own-table entries are added for the queried breaker on this path. Entries
                    // come only from the figures, including other breakers drawn as icons.
                    for (int i = 0; i < list.size(); i++) {
                        Fig fig = list.get(i);
                        if (fig instanceof FigCircuitryEnd) {
                            FigCircuitryEnd end = (FigCircuitryEnd) fig;
                            String recorename = end.getRecordname();
                            // The name is prepended with no separator. A name "L1" and a
                            // description "P" give "L1P".
                            String cName = getCirName(recorename);
                            Vector v_tmp = (Vector) sydata_hs.get(String
                                    .valueOf(415));
                            if (v_tmp == null)
                                ;
                            else {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();

                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j))
                                            .getATTR_ID().toString());

                                    if (SystemConfig.getLocalRegion().equals("QH")) {
                                        //青海环境中，量测名称中不带线路名称
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    } else {//其他地方量测名称中带上间隔（线路）名
                                        v_attrid_descr.add(cName + ((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    }
                                    v_attrid_descr.add(end.getRecordname());
                                    v_attrid_descr.add(415 + "");

                                    // The level check uses the key of the queried record, not the
                                    // key of the line end the row is tagged with.
                                    if (SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
                                        //只添加与设备电压等级一致的量测
                                        if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                            v_nr.add(v_attrid_descr);
                                        }
                                    } else {
                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            }

                        } else if (fig instanceof FigIcon) {
                            FigIcon figIcon = (FigIcon) fig;
                            String iconType = figIcon.getIconType();
                            KeyID iconKey = new KeyID(figIcon.getRecordname());
                            String tableId = iconKey.getTableID() + "";
                            if (tableId != null && "407".equals(tableId)) {
                                // The breaker type is read from the icon's own key, but the FJ
                                // level check below uses the outer key.
                                int brk_type = getBrk_typeById(iconKey);
                                if (brk_type == 2 || brk_type == 3) {
                                    Vector v_tmp = (Vector) sydata_hs.get(407 + "");
                                    if (v_tmp != null) {
                                        for (int j = 0; j < v_tmp.size(); j++) {
                                            Vector v_attrid_descr = new Vector();
                                            v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                            v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                            v_attrid_descr.add(figIcon.getRecordname());
                                            v_attrid_descr.add("407");
                                            if (SystemConfig.getLocalRegion().equals("FJ")) {
                                                if (isSameKVLevel((PqivBean) v_tmp.get(j), key)) {
                                                    v_nr.add(v_attrid_descr);
                                                }
                                            } else {
                                                v_nr.add(v_attrid_descr);
                                            }
                                        }
                                    }
                                }
                            }
                            if (tableId != null && "419".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("419");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("419");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            } else if (tableId != null && "417".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("417");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("417");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            } else if (tableId != null && "412".equals(tableId)) {
                                Vector v_tmp = (Vector) sydata_hs.get("412");
                                if (v_tmp != null) {
                                    for (int j = 0; j < v_tmp.size(); j++) {
                                        Vector v_attrid_descr = new Vector();
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                        v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                        v_attrid_descr.add(figIcon.getRecordname());
                                        v_attrid_descr.add("412");

                                        v_nr.add(v_attrid_descr);
                                    }
                                }
                            }
                        } else if (fig instanceof FigEnergyComsumer) {
                            FigEnergyComsumer figIcon = (FigEnergyComsumer) fig;
                            String recorename = figIcon.getRecordname();
                            Vector v_tmp = (Vector) sydata_hs.get("412");
                            if (v_tmp != null) {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    v_attrid_descr.add(figIcon.getRecordname());
                                    v_attrid_descr.add("412");
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        } else if (fig instanceof FigCircuitry) {
                            FigCircuitry bs = (FigCircuitry) fig;
                            // The row is tagged "415" with this derived key, not with the figure's
                            // own record name.
                            String sSelfKey = getStSelfKey(bs, key);

                            Vector v_tmp = (Vector) sydata_hs.get("415");
                            if (v_tmp != null) {
                                for (int j = 0; j < v_tmp.size(); j++) {
                                    Vector v_attrid_descr = new Vector();
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getATTR_ID().toString());
                                    v_attrid_descr.add(((PqivBean) v_tmp.get(j)).getDESCR().toString());
                                    v_attrid_descr.add(sSelfKey);
                                    v_attrid_descr.add("415");
                                    v_nr.add(v_attrid_descr);
                                }
                            }
                        }
                    }
                }
            }
        } else if ((key.getTableID() == 415 || key.getTableID() == 410 || key.getTableID() == 419 ||
                key.getTableID() == 417 || key.getTableID() == 414) && sydata_hs != null) {
            Vector v_tmp = (Vector) sydata_hs.get(String.valueOf(key.getTableID()));
            if (v_tmp != null) {
                for (int i = 0; i < v_tmp.size(); i++) {
                    Vector v_attrid_descr = new Vector();

                    v_attrid_descr.add(((PqivBean) v_tmp.get(i)).getATTR_ID().toString());
                    v_attrid_descr.add(((PqivBean) v_tmp.get(i)).getDESCR().toString());
                    if (SystemConfig.getLocalRegion().equals("SC") || SystemConfig.getLocalRegion().equals("QH")) {
                        //线路只添加与其电压等级一致的量测
                        if (key.getTableID() == 415) {
                            if (isSameKVLevel((PqivBean) v_tmp.get(i), key)) {
                                v_nr.add(v_attrid_descr);
                            }
                        } else {
                            v_nr.add(v_attrid_descr);
                        }

                    } else {
                        v_nr.add(v_attrid_descr);
                    }
                }
            }
        }
        // This prints the whole result on every call.
        System.out.println("tableID-->"+key.getTableID()+"<-->量测信息:"+v_nr);
        // Only tables outside the five listed above are reordered. Both returns hand back the same
        // list object.
        if (key.getTableID() != 415 && key.getTableID() != 410 && key.getTableID() != 419 &&
                key.getTableID() != 417 && key.getTableID() != 414) {
            // 关联410的量测移到末尾
            Vector finalV = new Vector();
            // When Is_DrawMainEquip is true, nothing is moved. finalV stays empty and the list is
            // returned in the order it was built.
            if (!Is_DrawMainEquip) {
                for (int i = 0; i < v_nr.size(); i++) {
                    Vector vector = (Vector) v_nr.get(i);
                    // Two-entry rows have no tag and are skipped by the size test.
                    if (vector.size() > 3 && vector.get(3) != null && "410".equals(vector.get(3).toString())) {
                        finalV.add(vector);
                        // Removing an entry shifts later entries down by one, so i is stepped back
                        // to test the entry that moved into place. The moved rows keep their
                        // relative order at the end.
                        v_nr.remove(i);
                        i--;
                    }
                }
            }
            for (int i = 0; i < finalV.size(); i++) {
                v_nr.add((Vector) finalV.get(i));
            }
            return v_nr;
        }
        return v_nr;
    }

    /**
     * Two reads are made. The first fetches the record's bv_id field, and the second fetches the
     * name of the record that field refers to. Callers treat this name as voltage text and test
     * substrings of it, such as "500" and "35".
     */
    public static String getkV(String recordname) {
        String kV = "";
        KeyID bv_id_key = new KeyID(recordname);
        KeyID key = bv_id_key.deriveID("bv_id");

        String strRegionList = "local,realtime,scada,null";
        DataUnit unit = null;
        try {
            // A failed read is only printed, not rethrown, and execution continues with whatever
            // unit holds.
            unit = DataClient.RTDBRead(strRegionList, key);

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        String bv_id = unit.toString();

        KeyID key_bv = new KeyID(bv_id);
        KeyID key_bv_nm = key_bv.deriveID("name");
        try {
            unit = DataClient.RTDBRead(strRegionList, key_bv_nm);

        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        kV = unit.toString();
        return kV;
    }

    /**
     * Returns true only when the breaker name is non-null and contains "母联". A null name gives
     * false.
     */
    public static boolean isBusConnect(KeyID key) {
        boolean isBus = false;
        String breName = getBreakerName(key);
        if (breName != null && breName.indexOf("母联") >= 0) {
            isBus = true;
        } else {
            isBus = false;
        }
        return isBus;
    }

    /**
     * Returns true when the bus line name contains either "旁母" or "侧母".
     */
    public static boolean isOutBusLine(KeyID key) {
        boolean isOut = false;
        String busName = getBusLineName(key);
        if (busName.indexOf("旁母") >= 0 || busName.indexOf("侧母") >= 0) {
            isOut = true;
        } else {
            isOut = false;
        }
        return isOut;
    }
}
