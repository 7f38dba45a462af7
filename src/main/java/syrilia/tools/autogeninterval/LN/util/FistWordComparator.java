/*
 * Orders Relaysig or BhxhBean objects by their names through a Collator for the default locale, so
 * ordering follows that locale's rules. The branch is chosen from p1 alone and p2 is cast to the
 * same type, so comparing a Relaysig with a BhxhBean throws ClassCastException.
 */
package syrilia.tools.autogeninterval.LN.util;

import java.text.Collator;
import java.util.Comparator;

import syrilia.tools.autogeninterval.LN.bean.BhxhBean;
import syrilia.tools.autogeninterval.pack.Relaysig;

class FistWordComparator implements Comparator {

    private Collator collator = Collator.getInstance();

    public FistWordComparator() {
    }

    @Override
    public int compare(Object p1, Object p2) {
        if (p1 instanceof Relaysig) {
            Relaysig relaysig = (Relaysig) p1;
            Relaysig relaysig2 = (Relaysig) p2;

            return collator.getCollationKey(relaysig.getName().toString()).compareTo(
                    collator.getCollationKey(relaysig2.getName().toString()));
        } else {
            BhxhBean bhxh = (BhxhBean) p1;
            BhxhBean bhxh2 = (BhxhBean) p2;

            return collator.getCollationKey(bhxh.getName().toString()).compareTo(
                    collator.getCollationKey(bhxh2.getName().toString()));
        }
    }
}
