/*
 * Wraps one row (a List) so rows can be sorted by the value at sortIndex, compared either as
 * strings or as parsed doubles, ascending or descending; ToolMethod.sortPlanarList creates these
 * in ascending string mode.
 */
package kits.kit;

import java.util.List;

/**
 * 排序组成Object.
 * 
 */
class SortItem implements Comparable {
    /**
     * sort order : ascending.
     */
    public static final byte SORTORDER_ASCENDING = 0;

    /**
     * sort order : descending.
     */
    public static final byte SORTORDER_DESCENDING = 1;

    /**
     * sort type : string.
     */
    public static final byte SORTTYPE_STRING = 0;

    /**
     * sort type : number.
     */
    public static final byte SORTTYPE_NUMBER = 1;

    private List sortlist = null;

    private int sortIndex = 0;

    private byte sortOrder = SORTORDER_ASCENDING;

    private byte sortType = SORTTYPE_STRING;

    SortItem(final List list, final int index, final byte order,
            final byte sortTypeSet) {
        this.sortlist = list;
        this.sortIndex = index;
        this.sortOrder = order;
        this.sortType = sortTypeSet;
    }

    SortItem(final List list, final int index) {
        this(list, index, SORTORDER_ASCENDING, SORTTYPE_STRING);
    }

    protected List getSortList() {
        return this.sortlist;
    }

    public int compareTo(final Object arg0) {
        int res = 0;

        String origin2 = this.getSortList().get(this.sortIndex).toString();
        // The other item's row is read at this item's sortIndex, so all items sorted together must
        // share one index; both values go through toString.
        String param2 = ((SortItem) arg0).getSortList()
                .get(this.sortIndex).toString();

        // String mode compares lexicographically, so "10" sorts before "9", while number mode puts
        // 9 first; number mode throws NumberFormatException on non-numeric text.
        if (this.sortType == SORTTYPE_STRING) {
            res = origin2.compareTo(param2);
        } else {
            res = Double.compare(Double.parseDouble(origin2),
                    Double.parseDouble(param2));
        }

        return this.sortOrder == SORTORDER_ASCENDING ? res : -res;
    }
}
