package support.custominfo;

/** Stand-in for the platform's set of status display infos. */
public class StatusInfoSet extends InfoSet {

	/** The info of that status type and index, or null. */
	public StatusInfo getStatusInfo(int type, int statusIndex) {
		for (Object o : values()) {
			StatusInfo info = (StatusInfo) o;
			if (info.type == type && info.getStatusIndex() == statusIndex) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Of the statuses of that type whose bit (1 << index) is set in the value, the one of the
	 * smallest priority; null when none is.
	 */
	public StatusInfo getPriorityStatusInfo(int type, Long value) {
		StatusInfo best = null;
		for (Object o : values()) {
			StatusInfo info = (StatusInfo) o;
			if (info.type == type && info.getStatusIndex() >= 0 && info.getStatusIndex() < 64
					&& (value.longValue() & (1L << info.getStatusIndex())) != 0
					&& (best == null || info.priority < best.priority)) {
				best = info;
			}
		}
		return best;
	}

	public StatusInfo getPriorityStatusInfo(int type, int value) {
		return getPriorityStatusInfo(type, Long.valueOf(value));
	}
}
