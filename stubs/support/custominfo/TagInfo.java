package support.custominfo;

import java.util.Map;

/** Stand-in for the platform's tag kind info: the tag's icon and whether it is a bay's second tag. */
public class TagInfo {

	private final String iconName;
	private final int isBayDouble;

	TagInfo(Map<String, String> f) {
		iconName = InfoManager.text(f, "iconName");
		isBayDouble = InfoManager.number(f, "isBayDouble");
	}

	public static String getInfoName() {
		return "TagInfo";
	}

	public String getIconName() {
		return iconName;
	}

	public int getIsBayDouble() {
		return isBayDouble;
	}
}
