/*
 * Orders BhxhBean objects by name using the default-locale Collator, so names sort by language
 * rules rather than raw char codes; any other argument type fails the cast.
 */
package syrilia.tools.autogeninterval.OLD_LN.util;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

import syrilia.tools.autogeninterval.LN.bean.BhxhBean;

class FistWordComparator implements Comparator {

	private Collator collator = Collator.getInstance();

	public FistWordComparator() {
		super();
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		BhxhBean bean1 = (BhxhBean) arg0;
		BhxhBean bean2 = (BhxhBean) arg1;

		CollationKey key1 = collator.getCollationKey(bean1.getName().toString());
		CollationKey key2 = collator.getCollationKey(bean2.getName().toString());
		
		return key1.compareTo(key2);
	}
}
