package agency.message.operateticket;

/** Stand-in for the operation-ticket service's state: whether an operation rehearsal is running. */
public class OperTicketStatic {

	public static boolean isOper = false;

	private OperTicketStatic() {
	}
}
