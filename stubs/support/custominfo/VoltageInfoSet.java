package support.custominfo;

/** Stand-in for the platform's set of voltage level display infos. */
public class VoltageInfoSet extends InfoSet {

	/** The info whose name is that, or null. */
	public VoltageInfo getVoltagleInfoByCnName(String name) {
		for (Object o : values()) {
			if (((VoltageInfo) o).name.equals(name)) {
				return (VoltageInfo) o;
			}
		}
		return null;
	}
}
