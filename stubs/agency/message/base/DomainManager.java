package agency.message.base;

/**
 * Stand-in for the middle layer's DomainManager: the data domain a window works in. There is one
 * server here, the local domain, so the name is shared by every window.
 */
public class DomainManager {

	public static final String LOCAL_DOMAIN = "local";

	/** How the local domain is shown. */
	public static final String LOCAL_DOMAIN_DISPLAY = "本地";

	private static String domainName = LOCAL_DOMAIN;

	public DomainManager(Object owner) {
	}

	public static String getLocalDomain() {
		return LOCAL_DOMAIN;
	}

	public static String getDomainName() {
		return domainName;
	}

	public static void setDomainName(String name) {
		domainName = name;
	}
}
