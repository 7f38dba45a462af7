package context.model;

import java.util.ArrayList;

import context.App;

/**
 * Stand-in for the platform's context model: a context (its id is its name) and the applications
 * it offers, taken from context.Context.
 */
public class ContextBase {

	private final context.Context ctx;

	ContextBase(context.Context ctx) {
		this.ctx = ctx;
	}

	/** The model of each context that passes the filter. */
	static ArrayList models(boolean realtime) {
		ArrayList list = new ArrayList();
		for (Object o : context.Context.getAllContexts()) {
			context.Context c = (context.Context) o;
			if (context.Context.REALTIME.equals(c.getContextName()) == realtime) {
				list.add(realtime ? new RealtimeContext(c) : new Context(c));
			}
		}
		return list;
	}

	public String getId() {
		return ctx.getContextName();
	}

	public ArrayList getPsApps() {
		ArrayList list = new ArrayList();
		for (App app : ctx.getApps(null)) {
			list.add(new PsApp(app));
		}
		return list;
	}

	public String toString() {
		return ctx.getContextName();
	}
}
