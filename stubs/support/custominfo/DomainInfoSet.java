package support.custominfo;

import java.util.ArrayList;

/** Stand-in for the platform's set of domain infos. */
public class DomainInfoSet extends InfoSet {

	public ArrayList getDomainInfoList() {
		return new ArrayList(values());
	}
}
