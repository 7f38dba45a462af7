package support.midEvent;

import java.io.Serializable;

import agency.CStruct;

/**
 * Stand-in for the platform's base event. An event kind that arrives as a struct registers its
 * struct type in registerEvent and decodes it in genMidEvent; by default it has no struct fields.
 */
public abstract class DefaultMidEvent implements MidEvent, Serializable {

	private MidEventInfo eventInfo;

	public MidEventInfo getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(MidEventInfo eventInfo) {
		this.eventInfo = eventInfo;
	}

	public void registerEvent() {
	}

	public MidEvent genMidEvent(CStruct cstruct) {
		return this;
	}
}
