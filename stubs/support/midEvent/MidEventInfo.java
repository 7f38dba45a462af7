package support.midEvent;

import java.io.Serializable;

/**
 * Stand-in for the platform's event header: the context, node and application an event belongs
 * to, its event name, a number the sender gives, and the message channel it goes on.
 */
public class MidEventInfo implements Serializable {

	private final String contextName;
	private final String nodeName;
	private final String appName;
	private final String eventName;
	private final int eventNo;
	private int messageChanel;

	public MidEventInfo(String contextName, String nodeName, String appName, String eventName, int eventNo) {
		this.contextName = contextName;
		this.nodeName = nodeName;
		this.appName = appName;
		this.eventName = eventName;
		this.eventNo = eventNo;
	}

	public String getContextName() {
		return contextName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setMessageChanel(int messageChanel) {
		this.messageChanel = messageChanel;
	}
}
