package support.version;

/** Stand-in for the support library's VersionInfo: one named setting of sys_VersionConfig.properties. */
public class VersionInfo {

	private final Object value;

	public VersionInfo(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
