/*
 * Sorts table rows, each an Object array of String cells, by two columns: key1 is the primary
 * column and key2 breaks ties. type1 and type2 pick how each column is compared: 1 means the text
 * is parsed as a double, any other value compares the strings directly. printResult prints rows to
 * standard error so a sorted result can be checked.
 */
package syrilia;

import java.util.Comparator;

public class ArraysComparator implements Comparator {
	int key1 = -1;
	int key2 = -1;
	int type1 = -1;
	int type2 = -1;

	public ArraysComparator(int key1, int key2, int type1,
			int type2) {
		this.key1 = key1;
		this.key2 = key2;
		this.type1 = type1;
		this.type2 = type2;
	}

	/**
	 * Every cell read here is cast to String, and in numeric mode an unparsable cell throws
	 * NumberFormatException.
	 */
	public int compare(Object first, Object second) {
		if (this.type1 == 1) {
			if (Double
					.parseDouble((String) ((Object[]) first)[this.key1])
					- Double
							.parseDouble((String) ((Object[]) second)[this.key1]) == 0.0D) {
				if (this.type2 == 1) {
					return Double.compare(Double
							.parseDouble((String) ((Object[]) first)[this.key2]),
							Double
									.parseDouble((String) ((Object[]) second)[this.key2]));
				}
				return ((String) ((Object[]) first)[this.key2])
						.compareTo((String) ((Object[]) second)[this.key2]);
			}
			// A primary difference that is not zero returns only its sign, so "2.5" against "10"
			// gives -7.5 and the result is -1.
			return Double
					.parseDouble((String) ((Object[]) first)[this.key1])
					- Double
							.parseDouble((String) ((Object[]) second)[this.key1]) >= 0.0D ? 1
					: -1;
		}
		if (((String) ((Object[]) first)[this.key1])
				.compareTo((String) ((Object[]) second)[this.key1]) == 0) {
			if (this.type2 == 1) {
				return Double.compare(Double
						.parseDouble((String) ((Object[]) first)[this.key2]),
						Double
								.parseDouble((String) ((Object[]) second)[this.key2]));
			}
			return ((String) ((Object[]) first)[this.key2])
					.compareTo((String) ((Object[]) second)[this.key2]);
		}
		return ((String) ((Object[]) first)[this.key1])
				.compareTo((String) ((Object[]) second)[this.key1]);
	}

	public static void printResult(Object[][] rows) {
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows[i].length; j++) {
				System.err.print(rows[i][j] + " ");
			}
			System.err.println();
		}
		System.err.println("==========================");
	}
}
