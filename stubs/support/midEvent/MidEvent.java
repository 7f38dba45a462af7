package support.midEvent;

/** Stand-in for the platform's event: what MidEventDispatcher hands to its listeners. */
public interface MidEvent {

	MidEventInfo getEventInfo();
}
