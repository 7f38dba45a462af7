package agency;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the middle layer's CStruct: a C struct carried by a server message, its fields by
 * name. Struct types are registered as "type name;" declarations.
 */
public class CStruct {

	private static final Map<String, String> structTypes = new HashMap<String, String>();

	private final Map<String, Object> fields = new HashMap<String, Object>();

	public static synchronized void registerStructType(String typeName, String declaration) {
		structTypes.put(typeName, declaration);
	}

	public long getLong(String fieldName) {
		Object v = fields.get(fieldName);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}
}
