package support.midEvent;

/** Stand-in for the platform's event listener, told of each event that matches its template. */
public interface MidEventListener {

	void midEventPerformed(MidEvent midEvent);
}
