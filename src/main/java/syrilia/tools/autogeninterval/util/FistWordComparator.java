/*
 * Orders Relaysig objects by name with the default-locale Collator, so names sort by that locale's
 * language rules rather than by raw character codes.
 */
package syrilia.tools.autogeninterval.util;

import java.text.Collator;
import java.util.Comparator;

import syrilia.tools.autogeninterval.pack.Relaysig;

/**
 * 该比较器定义了根据自然语言对元件进行排序的规则。
 */
class FistWordComparator implements Comparator
{

    private Collator collator = null;

    public FistWordComparator()
    {
        collator = Collator.getInstance();
    }

    public int compare(Object o1, Object o2)
    {
        Relaysig index1 = (Relaysig) o1;
        Relaysig index2 = (Relaysig) o2;
        // The collation keys of the two names are compared; an argument that is not a Relaysig
        // throws ClassCastException at the casts above.
        return collator.getCollationKey(index1.getName().toString()).compareTo(collator.getCollationKey(index2.getName()
                .toString()));
    }
}
