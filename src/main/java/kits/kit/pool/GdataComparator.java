/*
 * Orders pool entries by open count, ascending, so a sort puts the least fetched entries first.
 */
package kits.kit.pool;

import java.util.Comparator;

/**
 * 比较对象打开频率
 */
public class GdataComparator implements Comparator<GDataObject> {

    @Override
    public int compare(GDataObject o1, GDataObject o2) {
        int k1 = o1.getOpenFrequency();
        int k2 = o2.getOpenFrequency();

        return k1 - k2;
    }
}
