package agency.message.base.servicebus;

/** Stand-in for the middle layer's service bus: whether front-end data goes through it (no). */
public class ServiceBusManager {

	public static boolean MIDMMI_FES_FLAG = false;

	private ServiceBusManager() {
	}
}
