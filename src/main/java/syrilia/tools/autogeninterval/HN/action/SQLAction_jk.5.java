package syrilia.tools.autogeninterval.HN.action;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.util.IntervalConfig;

import support.DataClient;
import support.SystemConfig;

public class SQLAction_jk
{
    /**
     * These are matched against menu_micro_name in sys_menu_info. The values found are cached in
     * resultSix and resultSev.
     */
    private static String typeSix;
    private static String typeSev;

    private static String resultSix;
    private static String resultSev;
    /**
     * Chooses whether bay_id or oo_dev is both the selected device column and the filter column.
     * Either way it stays at result index 5.
     */
    public static boolean IS_WITH_BAY_ID;

    /**
     * Groups the device's relaysig rows by protector. Each returned element is a two-item vector:
     * the group label, then that group's signals sorted by code.
     */
    public static Vector<Relaysig> queryYBRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        // Both this key and each row's device column go through deriveID(null), so the check below
        // compares like with like.
        keyID = keyID.deriveID(null);
        Vector vParents = new Vector();
        Vector<Relaysig> vecGroups = SQLAction_jk.getYBProtectors(keyID);
        // Sorts case-insensitively before the split, so named and unnamed groups both keep this
        // order.
        Collections.sort(vecGroups, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = o1.toString();
                String s2 = o2.toString();
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        // Named protectors first, the unnamed ones last
        Vector<String> vecGroupsNew = new Vector<String>();
        for (int i = 0; i < vecGroups.size(); i++) {
            if (!"".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        // Empty names sort first under compareTo, so this second pass moves them to the end.
        // Example: ["b", "", "A"] sorts to ["", "A", "b"] and becomes ["A", "b", ""]. Duplicate
        // names are kept, and each one becomes its own group.
        for (int i = 0; i < vecGroups.size(); i++) {
            if ("".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        // Runs one RTDBRead per protector group. With no groups the result is empty.
        for (int i = 0; i < vecGroupsNew.size(); i++) {
            Vector<Relaysig> vChildren = new Vector<Relaysig>();
            Vector<String> vTableCellName = new Vector<String>();
            // The column order is fixed. The rows below are read by index: 0 id, 1 code, 2 name, 3
            // pri_flags, 4 devtype, 5 the device column, 6 pnt_type. Inserting a column shifts
            // every index after it.
            vTableCellName.add("id");
            vTableCellName.add("code");
            vTableCellName.add("name");
            vTableCellName.add("pri_flags");
            vTableCellName.add("devtype");
            if (IS_WITH_BAY_ID) {
                vTableCellName.add("bay_id");
            } else {
                vTableCellName.add("oo_dev");
            }
            vTableCellName.add("pnt_type");
            Vector<String> vConditionName = new Vector<String>();
            if (IS_WITH_BAY_ID) {
                vConditionName.add("bay_id");
            } else {
                vConditionName.add("oo_dev");
            }
            vConditionName.add("pnt_type");
            vConditionName.add("flags");
            vConditionName.add("protector");
            // Each value pairs with the condition name at the same position: device key, point
            // type, flags "0", protector.
            Vector<String> vConditionValue = new Vector<String>();
            vConditionValue.add(keyID.getKeyID());
            vConditionValue.add(queryRealEleValue());
            vConditionValue.add("0");
            vConditionValue.add(vecGroupsNew.get(i).toString());
            try {
                Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                        vConditionName, vConditionValue);

                for (int j = 0; j < vResult.size(); j++) {
                    // Rows are checked again here: the device column (index 5) goes through the
                    // same deriveID(null) as keyID, and pnt_type (index 6) must equal the filter
                    // value. Rows that fail either check are dropped.
                    String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                    String pntType = vResult.get(j).get(6).toString();
                    if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealEleValue())) {
                        Relaysig sig = new Relaysig();
                        sig.setId(vResult.get(j).get(0).toString());
                        sig.setCode(vResult.get(j).get(1).toString());
                        StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                        // Outside FJ, keep the text after the last '/' and then remove only the
                        // first '.'. "a/b.c.d" becomes "b.c.d" and then "bc.d". In FJ, keep the
                        // text after the last '.', so "a/b.c.d" becomes "d". A name with no '.' is
                        // kept whole, because lastIndexOf returns -1 and -1 + 1 is 0.
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int ret = name.toString().indexOf('.');
                            if (ret != -1) {
                                name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                            }
                        } else {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        sig.setName(name.toString());
                        sig.setPri_flags(vResult.get(j).get(3).toString());
                        sig.setDevtype(vResult.get(j).get(4).toString());
                        sig.setPnt_type(vResult.get(j).get(6).toString());
                        vChildren.add(sig);
                    }
                }
                // Sorts by code, ignoring case. If either code is empty, the two entries are
                // compared by toString instead.
                Collections.sort(vChildren, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = ((Relaysig) o1).getCode();
                        String s2 = ((Relaysig) o2).getCode();
                        if (s1.equals("") || s2.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            // This runs even after a failed read, so every group still gets a parent entry, and
            // its child list may be empty.
            Vector<Object> vParent = new Vector<Object>();
            if ("".equals(vecGroupsNew.get(i).toString())) {
                // Groups with an empty protector name get this fixed label. Several empty groups
                // therefore appear under the same label.
                vParent.add("\u5176\u4ed6\u88c5\u7f6e");
            } else {
                vParent.add(vecGroupsNew.get(i).toString());
            }
            vParent.add(vChildren);
            vParents.add(vParent);
        }
        return vParents;
    }

    /**
     * Works the same as the YB query, but gets its groups from getTXZTProtectors and its point
     * type from queryRealSixValue.
     */
    public static Vector<Relaysig> queryTXZTRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        keyID = keyID.deriveID(null);
        Vector vParents = new Vector();
        Vector<Relaysig> vecGroups = SQLAction_jk.getTXZTProtectors(keyID);
        Collections.sort(vecGroups, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = o1.toString();
                String s2 = o2.toString();
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        // Named protectors first, the unnamed ones last
        Vector<String> vecGroupsNew = new Vector<String>();
        for (int i = 0; i < vecGroups.size(); i++) {
            if (!"".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        for (int i = 0; i < vecGroups.size(); i++) {
            if ("".equals(vecGroups.get(i).toString())) {
                vecGroupsNew.add(vecGroups.get(i).toString());
            }
        }
        for (int i = 0; i < vecGroupsNew.size(); i++) {
            Vector<Relaysig> vChildren = new Vector<Relaysig>();
            Vector<String> vTableCellName = new Vector<String>();
            vTableCellName.add("id");
            vTableCellName.add("code");
            vTableCellName.add("name");
            vTableCellName.add("pri_flags");
            vTableCellName.add("devtype");
            if (IS_WITH_BAY_ID) {
                vTableCellName.add("bay_id");
            } else {
                vTableCellName.add("oo_dev");
            }
            vTableCellName.add("pnt_type");
            Vector<String> vConditionName = new Vector<String>();
            if (IS_WITH_BAY_ID) {
                vConditionName.add("bay_id");
            } else {
                vConditionName.add("oo_dev");
            }
            vConditionName.add("pnt_type");
            vConditionName.add("flags");
            vConditionName.add("protector");
            Vector<String> vConditionValue = new Vector<String>();
            vConditionValue.add(keyID.getKeyID());
            vConditionValue.add(SQLAction_jk.queryRealSixValue());
            vConditionValue.add("0");
            vConditionValue.add(vecGroupsNew.get(i).toString());
            try {
                Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                        vConditionName, vConditionValue);

                for (int j = 0; j < vResult.size(); j++) {
                    String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                    String pntType = vResult.get(j).get(6).toString();
                    if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealSixValue())) {
                        Relaysig sig = new Relaysig();
                        sig.setId(vResult.get(j).get(0).toString());
                        sig.setCode(vResult.get(j).get(1).toString());
                        StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                        if (!SystemConfig.getLocalRegion().equals("FJ")) {
                            if (name.lastIndexOf("/") != -1) {
                                name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                            }
                            int ret = name.toString().indexOf('.');
                            if (ret != -1) {
                                name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                            }
                        } else {
                            name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                        }
                        sig.setName(name.toString());
                        sig.setPri_flags(vResult.get(j).get(3).toString());
                        sig.setDevtype(vResult.get(j).get(4).toString());
                        sig.setPnt_type(vResult.get(j).get(6).toString());
                        vChildren.add(sig);
                    }
                }
                Collections.sort(vChildren, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = ((Relaysig) o1).getCode();
                        String s2 = ((Relaysig) o2).getCode();
                        if (s1.equals("") || s2.equals("")) {
                            return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                        }
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });

            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            Vector<Object> vParent = new Vector<Object>();
            if ("".equals(vecGroupsNew.get(i).toString())) {
                vParent.add("\u5176\u4ed6\u88c5\u7f6e");
            } else {
                vParent.add(vecGroupsNew.get(i).toString());
            }
            vParent.add(vChildren);
            vParents.add(vParent);
        }
        return vParents;
    }

    /**
     * Returns a flat list from a single read, with no protector grouping. The point type comes
     * from queryRealSevValue.
     */
    public static Vector<Relaysig> queryYFJDRelaysigByDevId(String devId) {
        String macro_status = "local,realtime,scada,null";
        KeyID keyID = new KeyID(devId);
        keyID = keyID.deriveID(null);
        Vector<Relaysig> retVector = new Vector<Relaysig>();
        Vector<String> vTableCellName = new Vector<String>();
        vTableCellName.add("id");
        vTableCellName.add("code");
        vTableCellName.add("name");
        vTableCellName.add("pri_flags");
        vTableCellName.add("devtype");
        if (IS_WITH_BAY_ID) {
            vTableCellName.add("bay_id");
        } else {
        vTableCellName.add("oo_dev");
        }
        vTableCellName.add("pnt_type");
        Vector<String> vConditionName = new Vector<String>();
        if (IS_WITH_BAY_ID) {
            vConditionName.add("bay_id");
        } else {
            vConditionName.add("oo_dev");
        }
        vConditionName.add("pnt_type");
        vConditionName.add("flags");
        Vector<String> vConditionValue = new Vector<String>();
        vConditionValue.add(keyID.getKeyID());
        vConditionValue.add(SQLAction_jk.queryRealSevValue());
        vConditionValue.add("0");
        try {
            Vector<Vector<DataUnit>> vResult = DataClient.RTDBRead(macro_status, "relaysig", vTableCellName,
                    vConditionName, vConditionValue);

            for (int j = 0; j < vResult.size(); j++) {
                String key = new KeyID(vResult.get(j).get(5).toString()).deriveID(null).getKeyID();
                String pntType = vResult.get(j).get(6).toString();
                if (key.equals(keyID.getKeyID()) && pntType.equals(queryRealSevValue())) {
                    Relaysig sig = new Relaysig();
                    sig.setId(vResult.get(j).get(0).toString());
                    sig.setCode(vResult.get(j).get(1).toString());
                    StringBuffer name = new StringBuffer(vResult.get(j).get(2).toString());
                    // Here SC also takes the last-'.' branch.
                    if (!SystemConfig.getLocalRegion().equals("FJ")
                            && !SystemConfig.getLocalRegion().equals("SC")
                    ) {
                        if (name.lastIndexOf("/") != -1) {
                            name = new StringBuffer(name.substring(name.lastIndexOf("/") + 1));
                        }
                        int ret = name.toString().indexOf('.');
                        if (ret != -1) {
                            name = new StringBuffer(name.substring(0, ret) + name.substring(ret + 1));
                        }
                    } else {
                        name = new StringBuffer(name.substring(name.lastIndexOf(".") + 1));
                    }
                    sig.setName(name.toString());
                    sig.setPri_flags(vResult.get(j).get(3).toString());
                    sig.setDevtype(vResult.get(j).get(4).toString());
                    sig.setPnt_type(vResult.get(j).get(6).toString());
                    retVector.add(sig);
                }
            }
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        // Sorting still runs after a failed read, in which case an empty list is returned.
        Collections.sort(retVector, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = ((Relaysig) o1).getCode();
                String s2 = ((Relaysig) o2).getCode();
                if (s1.equals("") || s2.equals("")) {
                    return o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
                }
                return s1.toLowerCase().compareTo(s2.toLowerCase());
            }
        });
        return retVector;
    }

    /**
     * Returns null for a null or "0" id, missing data, an unmatched type or a read failure.
     * Breakers return "" instead of null when nothing matches. The type must not be null.
     */
    public static String getDispatchNumber(String type, String id) {
        if (id == null || id.equals("0")) {
            return null;
        }
        String macro_status = "local,realtime,scada,null";
        KeyID key = new KeyID(id).deriveID("name");
        // Baydoor reads the code field, and every other type reads the name field.
        if (type.equals("baydoor")) {
            key = new KeyID(id).deriveID("code");
        }
        try {
            DataUnit data = DataClient.RTDBRead(macro_status, key);
            StringBuffer stringBuffer = new StringBuffer();
            // The literal text "null" is treated the same as no value.
            if (data == null || data.toString().equals("null")) {
                return null;
            }
            StringBuffer name = new StringBuffer(data.toString());
            if (type.equals("breaker")) {
                // Keeps the last run of digits plus optional letters. For "L2-5011A" the matches
                // are "2" and "5011A", so the result is "5011A". With no digits this returns ""
                // rather than null.
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                Pattern pt = Pattern.compile("[0-9]+[a-zA-Z]*");
                Matcher m = pt.matcher(subStr);
                String dispatch = "";
                while (m.find()) {
                    dispatch = m.group();
                }
                return dispatch;
            } else if (type.equals("busbarsection")) {
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                // TJ adds a leading '-' before the conversion.
                if (SystemConfig.getLocalRegion().equals("TJ")) {
                    subStr = "-" + subStr;
                }
                return AutoGenIntervalDefines_jk.getChangeBusDispatchNumber(subStr);
            } else if (type.equals("powertransformer")) {
                // Takes the first digit followed by '#' anywhere in the full name and reverses it,
                // then adds a region suffix: "2#" becomes "#2", then "#2T" in TJ, "#2" in LN or
                // FS, and "#2B" elsewhere. With no match only the suffix is returned, e.g. "B".
                Pattern pt = Pattern.compile("[0-9]#");
                Matcher m = pt.matcher(name);
                String dispatch = "";
                if (m.find()) {
                    dispatch = m.group();
                }
                for (int i = dispatch.length() - 1; i >= 0; i--) {
                    stringBuffer.append(dispatch.charAt(i));
                }
                if (SystemConfig.getLocalRegion().equals("TJ")) {
                    stringBuffer.append('T');
                } else if (SystemConfig.getLocalRegion().equals("LN") || SystemConfig.getLocalRegion()
                        .equals("FS")) {
                    stringBuffer.append("");
                } else {
                    stringBuffer.append('B');
                }
                return stringBuffer.toString();
            } else if (type.equals("disconnector")) {
                String disconnectorString = name.substring(name.lastIndexOf(".") + 1);
                String dispatch = "";
                // In LJ, every occurrence of the fixed literal is removed from the last segment.
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    dispatch = disconnectorString.replaceAll("\u5200\u95f8", "");
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    // Partial mode keeps the last match that starts with '_' or '-'. Outside TJ
                    // the separators are then removed. For "QS_5011-1" the matches are "_5011" and
                    // "-1", so the result is "1", or "-1" in TJ.
                    Pattern pt = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(disconnectorString);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                    if (!SystemConfig.getLocalRegion().equals("TJ")) {
                        dispatch = dispatch.replaceAll("[_-]+", "");
                    }
                } else {
                    // Full mode keeps the whole last numeric run. For "QS_5011-1" the result is
                    // "5011-1".
                    Pattern pt = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(disconnectorString);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                }
                // An unmatched disconnector gives null, not "".
                if ("".equals(dispatch)) {
                    return null;
                } else {
                    return dispatch;
                }
            } else if (type.equals("grounddisconnector")) {
                String subStr = name.substring(name.lastIndexOf(".") + 1);
                String dispatch = "";
                if (SystemConfig.getLocalRegion().equals("LJ")) {
                    dispatch = subStr.replaceAll("\u5730\u5200", "");
                } else if (SystemConfig.getLocalRegion().equals("FJ")
                        && name.toString().lastIndexOf("\u5730\u7ebf") == name.length() - 2) {
                    // Names ending in the ground-wire suffix take their number from the code instead
                    DataUnit dataUnit = DataClient.RTDBRead(macro_status, new KeyID(id).deriveID("code"));
                    // This second read of the code uses the same null handling as the name read.
                    if (dataUnit == null || dataUnit.toString().equals("null")) {
                        return null;
                    }
                    String groundNum = dataUnit.toString();
                    System.out.println("\u5730\u7ebf\u82f1\u6587\u6807\u8bc6:" + groundNum);
                    // Drops the first four characters of the code, so "ABCD12" becomes "12". A
                    // code of four characters or fewer is used whole.
                    if (groundNum.length() > 4) {
                        dispatch = groundNum.substring(4);
                    } else {
                        System.out.println("\u5730\u7ebf\u82f1\u6587\u6807\u8bc6\u957f\u5ea6\u5c0f\u4e8e5\uff1a" + groundNum);
                        dispatch = groundNum;
                    }
                } else if (!IntervalConfig.isFullDisconnectorNum) {
                    Pattern pt = Pattern.compile("[_-]+[a-zA-Z]*[0-9]+[a-zA-Z]*\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(subStr);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                    if (!SystemConfig.getLocalRegion().equals("TJ")) {
                        dispatch = dispatch.replaceAll("[_-]+", "");
                    }
                } else {
                    // Unlike the disconnector pattern, this one needs a second digit group, so a
                    // lone digit such as "5" does not match.
                    Pattern pt = Pattern.compile("[0-9]+-?[a-zA-Z]*[0-9]+\u7532?\u4e59?\u4e19?\u4e01?\u4e1c?\u897f?\u5357?\u5317?");
                    Matcher m = pt.matcher(subStr);
                    while (m.find()) {
                        dispatch = m.group();
                    }
                }
                if ("".equals(dispatch)) {
                    return null;
                } else {
                    return dispatch;
                }
            } else if (type.equals("compensator_p")) {
                // Removes every '#' and then adds a single leading '#', except in FS. "C#3" gives
                // "#C3", or "C3" in FS.
                String subStr = name.substring(name.lastIndexOf(".") + 1).replaceAll("#", "");
                if ("FS".equals(SystemConfig.getLocalRegion())) {
                    stringBuffer.append(subStr);
                } else {
                    stringBuffer.append('#').append(subStr);
                }
                return stringBuffer.toString();
            } else if (type.equals("aclineend")) {
                // Returns the text after the last '.', or the whole name if there is none.
                return name.substring(name.lastIndexOf(".") + 1);
            } else if (type.equals("energyconsumer")) {
                return name.substring(name.lastIndexOf(".") + 1);
            } else if (type.equals("baydoor")) {
                // Returns the code field whole.
                return name.toString();
            }
        } catch (MidLayerAccessException e) {
        e.printStackTrace();
    }
        // Reached for an unknown type or after a read failure.
        return null;
}

    // Looks up and caches the actual value configured for typeSix in sys_menu_info
    public static String queryRealSixValue() {
        // The cache is set only after a successful read. A MidLayerAccessException leaves it null,
        // so the next call tries again. If no row comes back, get(0) throws out of this method.
        if (resultSix == null) {

            String syhrStrCodeOORealEleMacro = "local,realtime,scada,null";
            Vector<String> datafileVector = new Vector<String>();
            datafileVector.add("actual_value");
            Vector<String> conditionVector = new Vector<String>();
            conditionVector.add("menu_micro_name");
            Vector<String> valueVector = new Vector<String>();
            valueVector.add(typeSix);
            try {
                Vector<Vector<DataUnit>> tableVector = DataClient.RTDBRead(syhrStrCodeOORealEleMacro, "sys_menu_info",
                        datafileVector, conditionVector, valueVector);
                Vector<DataUnit> physicsVector = tableVector.get(0);
                resultSix = physicsVector.get(0).toString();
            } catch (MidLayerAccessException ex) {
                ex.printStackTrace();
            }
        }
        return resultSix;
    }

    // Looks up and caches the actual value configured for typeSev in sys_menu_info
    public static String queryRealSevValue() {
        // Works the same as queryRealSixValue, but caches into resultSev.
        if (resultSev == null) {

            String syhrStrCodeOORealEleMacro = "local,realtime,scada,null";
            Vector<String> datafileVector = new Vector<String>();
            datafileVector.add("actual_value");
            Vector<String> conditionVector = new Vector<String>();
            conditionVector.add("menu_micro_name");
            Vector<String> valueVector = new Vector<String>();
            valueVector.add(typeSev);
            try {
                Vector<Vector<DataUnit>> tableVector = DataClient.RTDBRead(syhrStrCodeOORealEleMacro, "sys_menu_info",
                        datafileVector, conditionVector, valueVector);

                Vector<DataUnit> physicsVector = tableVector.get(0);
                resultSev = physicsVector.get(0).toString();
            } catch (MidLayerAccessException ex) {
                ex.printStackTrace();
            }
        }
        return resultSev;
    }
}
