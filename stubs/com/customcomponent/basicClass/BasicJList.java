package com.customcomponent.basicClass;

import java.text.Collator;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JList;

/**
 * Stand-in for the suite's basic widget library: a list that can show only the items
 * containing a text, and sort what it shows.
 */
public class BasicJList extends JList {

	private Vector allData = new Vector();

	private Vector shown = new Vector();

	public void setListData(Vector data) {
		allData = new Vector(data);
		show(new Vector(data));
	}

	/** Shows the items whose text contains text; an empty text shows all. */
	public void filter(String text) {
		Vector matching = new Vector();
		for (Object o : allData) {
			if (String.valueOf(o).contains(text)) {
				matching.add(o);
			}
		}
		show(matching);
	}

	/** Sorts the shown items in Chinese (pinyin) order of their text. */
	public void sort() {
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Vector sorted = new Vector(shown);
		Collections.sort(sorted, (a, b) -> collator.compare(String.valueOf(a), String.valueOf(b)));
		show(sorted);
	}

	private void show(Vector data) {
		shown = data;
		super.setListData(data);
	}
}
