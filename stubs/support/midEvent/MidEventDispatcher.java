package support.midEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's event dispatcher. Listeners are registered with a template event;
 * an event fired in this process (support.DataClient.sendEvent hands on what it sends) goes to
 * every listener whose template names the same event and, when the template names one, context.
 */
public class MidEventDispatcher {

	private static final MidEventDispatcher instance = new MidEventDispatcher();

	private final List<MidEventListener> listeners = new ArrayList<MidEventListener>();
	private final List<DefaultMidEvent> templates = new ArrayList<DefaultMidEvent>();

	private MidEventDispatcher() {
	}

	public static MidEventDispatcher getInstance() {
		return instance;
	}

	public synchronized void addMidEventListener(MidEventListener listener, DefaultMidEvent template) {
		template.registerEvent();
		listeners.add(listener);
		templates.add(template);
	}

	/** Hands the event to each listener whose template matches it. */
	public void fireMidEvent(MidEvent event) {
		MidEventInfo info = event.getEventInfo();
		if (info == null) {
			return;
		}
		List<MidEventListener> targets = new ArrayList<MidEventListener>();
		synchronized (this) {
			for (int i = 0; i < templates.size(); i++) {
				MidEventInfo t = templates.get(i).getEventInfo();
				if (t != null && t.getEventName() != null && t.getEventName().equals(info.getEventName())
						&& (t.getContextName() == null || t.getContextName().equals(info.getContextName()))) {
					targets.add(listeners.get(i));
				}
			}
		}
		for (MidEventListener listener : targets) {
			listener.midEventPerformed(event);
		}
	}
}
