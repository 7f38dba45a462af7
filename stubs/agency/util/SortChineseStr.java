package agency.util;

import java.text.Collator;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

/** Stand-in for the file server's SortChineseStr: sorts names in Chinese (pinyin) order. */
public class SortChineseStr {

	private static final SortChineseStr instance = new SortChineseStr();

	private SortChineseStr() {
	}

	public static SortChineseStr getInstance() {
		return instance;
	}

	/** A sorted copy of the names. */
	public Vector getComparedChineseString(Vector names) {
		Vector sorted = new Vector(names);
		final Collator c = Collator.getInstance(Locale.CHINA);
		Collections.sort(sorted, (a, b) -> c.compare(String.valueOf(a), String.valueOf(b)));
		return sorted;
	}
}
