package support;

/**
 * Stand-in for the suite's support library: names from the model-editing (GDI) configuration.
 */
public class ReadGDIOper {

	/** the table (and node type) of a bay group in the object tree */
	public static String getBgroup() {
		return "bgroup";
	}
}
