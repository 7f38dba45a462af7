package support.custominfo;

import java.awt.Color;
import java.util.Map;

/** Stand-in for the platform's electrical island display info: colours and priority. */
public class IslandInfo {

	private final int priority;
	private final Color strokeColor;
	private final Color fillColor;
	private final int showWhichStrokeColor;
	private final int showWhichFillColor;

	IslandInfo(Map<String, String> f) {
		priority = InfoManager.number(f, "priority");
		strokeColor = InfoManager.color(f, "strokeColor");
		fillColor = InfoManager.color(f, "fillColor");
		showWhichStrokeColor = InfoManager.number(f, "showWhichStrokeColor");
		showWhichFillColor = InfoManager.number(f, "showWhichFillColor");
	}

	public static String getInfoName() {
		return "IslandInfo";
	}

	public int getPriority() {
		return priority;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public int getShowWhichStrokeColor() {
		return showWhichStrokeColor;
	}

	public int getShowWhichFillColor() {
		return showWhichFillColor;
	}
}
