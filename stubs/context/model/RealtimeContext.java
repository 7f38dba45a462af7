package context.model;

/** Stand-in for the platform's model of the real-time context. */
public class RealtimeContext extends ContextBase {

	RealtimeContext(context.Context ctx) {
		super(ctx);
	}

	/** The real-time context of the working folder's config, if it names one. */
	public static java.util.ArrayList getAllRealtimeContexts() {
		return models(true);
	}
}
