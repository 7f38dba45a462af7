package context.model;

/** Stand-in for the platform's model of a context other than the real-time one. */
public class Context extends ContextBase {

	Context(context.Context ctx) {
		super(ctx);
	}

	/** Every context of the working folder's config except the real-time one. */
	public static java.util.ArrayList getAllContexts() {
		return models(false);
	}
}
