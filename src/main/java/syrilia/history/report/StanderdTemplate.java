/*
 * Text helpers for tag-delimited templates. One collects the text between each begin/end tag pair,
 * and the other overwrites a span of the shared templateString buffer.
 */
package syrilia.history.report;

import java.util.Vector;

public class StanderdTemplate {
	protected StringBuffer templateString = new StringBuffer();

	/**
	 * @param tagBegin :
	 *            标志开始前缀 ，如"<td>"
	 * @param tagEnd :
	 *            标志结尾后缀，如"</td>"
	 */
	public Vector innerTemplateStrings(String totalString, String tagBegin,
			String tagEnd) {
		int pos1 = 0;
		int pos2 = 0;
		String tempString = null;
		Vector tempVector = new Vector();
		pos1 = totalString.indexOf(tagBegin, pos1);
		pos2 = totalString.indexOf(tagEnd, pos2);
		while (pos1 != -1) {
			// The nth begin tag is paired with the nth end tag, and tabs are stripped. For
			// "<td>a</td><td>b</td>": pos1=0, pos2=5 gives "a", then pos1=10, pos2=15 gives "b".
			tempString = totalString
					.substring(pos1 + tagBegin.length(), pos2)
					.replaceAll("\t", "");
			tempVector.add(tempString);
			// Stepping one past each match makes the next indexOf find the following occurrence.
			pos1 = pos1 + 1;
			pos2 = pos2 + 1;
			pos1 = totalString.indexOf(tagBegin, pos1);
			pos2 = totalString.indexOf(tagEnd, pos2);
		}
		return tempVector;
	}

	public void setProperty(String tag, String tagEnd, String value) {
		// The span runs from the start of tag up to, but not including, tagEnd. The opening tag is
		// overwritten and tagEnd stays.
		int startFrom = templateString.indexOf(tag);
		int endWhere = templateString.indexOf(tagEnd);
		if (templateString != null)
			templateString.replace(startFrom, endWhere, value);
	}}
