package support;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Stand-in for the suite's support library: pinyin initials and pinyin order of Chinese text,
 * from pinyin4j's table.
 */
public class PinYinTool {

	/**
	 * The pinyin initials of s, one string per reading: a character with readings of different
	 * initials gives each of them. Other characters stay as they are.
	 */
	public static String[] getPinYinHeadChar(String s) {
		List<String> heads = new ArrayList<String>();
		heads.add("");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			Set<Character> initials = new LinkedHashSet<Character>();
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			if (readings != null) {
				for (String reading : readings) {
					if (reading.length() > 0) {
						initials.add(reading.charAt(0));
					}
				}
			}
			if (initials.isEmpty()) {
				initials.add(c);
			}
			List<String> next = new ArrayList<String>();
			for (String head : heads) {
				for (Character initial : initials) {
					next.add(head + initial);
				}
			}
			heads = next;
		}
		return heads.toArray(new String[heads.size()]);
	}

	/** A copy of v sorted in Chinese (pinyin) order of the elements' text. */
	public static Vector sortCnStr(Vector v) {
		Vector sorted = new Vector(v);
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(sorted, (a, b) -> collator.compare(String.valueOf(a), String.valueOf(b)));
		return sorted;
	}
}
