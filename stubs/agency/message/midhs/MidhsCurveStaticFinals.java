package agency.message.midhs;

/** Stand-in for the history service's curve types. */
public class MidhsCurveStaticFinals {

	/** Day load curve. */
	public static final String DAYLOAD = "dayload";

	/** SCADA plan samples. */
	public static final String SCADA_PLAN_SAMPLE = "scada_plan_sample";

	private MidhsCurveStaticFinals() {
	}
}
