/*
 * Compares two values through the first one's compareTo, so a null first value throws and unlike
 * types may throw.
 */
package syrilia.gui.component;

import java.util.Comparator;

/**
 * 按数值自身的顺序比较两个同类的数(Integer、Double、BigDecimal……)
 */
public class DefaultComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		return ((Comparable) o1).compareTo(o2);
	}
}
