package support.custominfo;

import java.awt.Color;
import java.util.Map;

/** Stand-in for the platform's voltage level display info: its name and colour. */
public class VoltageInfo {

	String name = "";
	private Color volColor;

	public VoltageInfo() {
	}

	VoltageInfo(Map<String, String> f) {
		name = InfoManager.text(f, "name");
		volColor = InfoManager.color(f, "volColor");
	}

	public static String getInfoName() {
		return "VoltageInfo";
	}

	public Color getVolColor() {
		return volColor;
	}

	public void setVolColor(Color volColor) {
		this.volColor = volColor;
	}
}
