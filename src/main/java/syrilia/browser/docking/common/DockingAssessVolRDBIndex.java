/*
 * Caches assessed voltage limits for buses and stations in two static maps shared by every caller,
 * keyed by DockingTopicUtility.getAssessVolKeyStr from the element id, a slot number from 1 to 24
 * and the row's date. Each database row carries a limit type and 24 values, and the upper and
 * lower limits for the same key merge into one DockingAssessVol. The getters build the key for the
 * current time and fall back to a new zero-valued object when nothing was loaded.
 */
package syrilia.browser.docking.common;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import syrilia.browser.docking.data.DockingTopicDB;


public class DockingAssessVolRDBIndex {

    protected static HashMap busVol = new HashMap();
    protected static HashMap stVol = new HashMap();

    public static String ASSESS_MAX_VOL = "MAX_ASSESS_VOL";
    public static String ASSESS_MIN_VOL = "MIN_ASSESS_VOL";

    protected static String DB_ASSESS_MAX = "紧急上限";
    protected static String DB_ASSESS_MIN = "紧急下限";

    public static void main(String[] args) {
        loadStVolInfo("\u5b89\u5e73\u53d8\u7535\u7ad9");
    }

    public DockingAssessVolRDBIndex() {
    }

    public static void loadBusVolInfo(String busId) {
        try {
            Vector assessVol = DockingTopicDB.getAssessVolOfBUS(busId);
            Vector itemAssessVol = null;


            for (int i = 0; i < assessVol.size(); i++) {
                itemAssessVol = (Vector) assessVol.get(i);

                // Bus rows hold the type at column 7, the date at 8 and the 24 values at 9 to 32;
                // any type other than DB_ASSESS_MAX is stored as the lower limit.
                String type = itemAssessVol.get(7).toString();

                String t = (type.equals(DB_ASSESS_MAX))?ASSESS_MAX_VOL:ASSESS_MIN_VOL;
                String date = itemAssessVol.get(8).toString();

                // The slot is j - 8, so column 9 is slot 1 and column 32 is slot 24; an existing
                // entry for the key only has the one limit overwritten.
                for (int j = 9; j < 33; j++) {
                    String k = DockingTopicUtility.getAssessVolKeyStr(busId, String.
                            valueOf(j - 8), date);
                    if (busVol.get(k) == null) {
                        DockingAssessVol assess = new DockingAssessVol();
                        assess.setElmentId(busId);
                        assess.setVol(t,
                                      Float.parseFloat(itemAssessVol.get(j).
                                toString()));
                        busVol.put(k, assess);
                    }
                    else {
                        DockingAssessVol assess = (DockingAssessVol) busVol.get(
                                k);
                        assess.setVol(t,
                                      Float.parseFloat(itemAssessVol.get(j).
                                toString()));
                    }
                }
            }
        }
        catch (Exception e) {
            // A bad value such as a non-numeric string stops the rest of this bus's rows, while
            // entries already put stay in busVol.
            e.printStackTrace();
        }
    }

    public static void initializeBusVolMapViaBusList(List busList) {
        busVol.clear();
        DockingTopicUtility.consistSQLConditionInStr(busList);
    }

    public static void loadBusVolInfoViaBusList(List busList) {
        // Clears once and then loads each bus by its toString, so the cache ends up holding every
        // listed bus.
        busVol.clear();
        for (int i = 0; i < busList.size(); i++) {
            loadBusVolInfo(busList.get(i).toString());
        }
    }

    public static void loadStVolInfo(String stId) {
        Vector assessVol = DockingTopicDB.getAssessVolOfST(stId);
        Vector itemAssessVol = null;


        for (int i = 0; i < assessVol.size(); i++) {
            itemAssessVol = (Vector) assessVol.get(i);

            // Station rows sit one column left of bus rows: type at 6, date at 7, values at 8 to
            // 31, slot j - 7. Parse errors here are not caught and reach the caller, and station
            // entries get no element id.
            String type = itemAssessVol.get(6).toString();

            String t = (type.equals(DB_ASSESS_MAX))?ASSESS_MAX_VOL:ASSESS_MIN_VOL;
            String date = itemAssessVol.get(7).toString();

            for (int j = 8; j < 32; j++) {
                String k = DockingTopicUtility.getAssessVolKeyStr(stId,
                        String.valueOf(j - 7), date);
                if (stVol.get(k) == null) {
                    DockingAssessVol assess = new DockingAssessVol();
                    assess.setVol(t,
                                  Float.parseFloat(itemAssessVol.get(j).toString()));
                    stVol.put(k, assess);
                }
                else {
                    DockingAssessVol assess = (DockingAssessVol) stVol.get(k);
                    assess.setVol(t,
                                  Float.parseFloat(itemAssessVol.get(j).toString()));
                }
            }
        }
    }

    public static DockingAssessVol getCurrentBUSAssessVol(String busId) {
        String busKey = DockingTopicUtility.getCurrentTimeAssessVolKey(busId,
                "bus");

        Object o = busVol.get(busKey);
        if(o != null) {
            return (DockingAssessVol) o;
        }

        return new DockingAssessVol();
    }

    public static String getSTMgrSTInfor(String stId){
        Vector mgrInfo = DockingTopicDB.getSTMgrInformation(stId);
        // An empty result and an empty manager station id at column 3 of the first row both give
        // the fixed fallback text.
        if(mgrInfo.isEmpty()) return "非集控站";

        String mgrStId = ((Vector)mgrInfo.get(0)).get(3).toString();
        mgrStId = DockingTopicUtility.isEmptyStr(mgrStId) ? "非集控站":mgrStId;

        return mgrStId;
    }

    public static DockingAssessVol getCurrentSTAssessVol(String stId) {
        String stKey = DockingTopicUtility.getCurrentTimeAssessVolKey(stId,
                "st");

        Object o = stVol.get(stKey);
        if(o != null) {
            return (DockingAssessVol) o;
        }

        return new DockingAssessVol();
    }

    /**
     * Holds one element's upper and lower assessed voltage; both start at 0, so a missing cache
     * entry reads as 0 for each.
     */
    public static class DockingAssessVol {
        private String elmentId;
        private float maxVol;
        private float minVol;

        public DockingAssessVol() {
            maxVol = 0;
            minVol = 0;
        }

        public DockingAssessVol(String elementId, float maxVol, float minVol) {
            this.elmentId = elementId;
            this.maxVol = maxVol;
            this.minVol = minVol;
        }

        public String getElmentId() {
            return elmentId;
        }

        public void setElmentId(String elmentId) {
            this.elmentId = elmentId;
        }

        public float getMaxVol() {
            return maxVol;
        }

        public void setMaxVol(float maxVol) {
            this.maxVol = maxVol;
        }

        public void setVol(String type, float vol) {
            // Any type other than ASSESS_MAX_VOL sets the lower limit; a null type throws
            // NullPointerException.
            if(type.equals(ASSESS_MAX_VOL)) {
                setMaxVol(vol);
            }
            else {
                setMinVol(vol);
            }
        }

        public float getMinVol() {
            return minVol;
        }

        public void setMinVol(float minVol) {
            this.minVol = minVol;
        }
    }

}
