package support.custominfo;

import java.util.Vector;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import support.DataClient;

/**
 * Stand-in for the platform's transformer info: a transformer and its windings (the rows of
 * transformerwinding whose tr_id is the transformer's id).
 */
public class TransformerInfoManager {

	private TransformerInfoManager() {
	}

	/** The transformer of the winding record, or null when the winding names none. */
	public static CustomInfo getTransformerInfoFromWinding(String domainName, String contextName, String appName,
			String windingTable, String windingKey) {
		DataUnit trId = CustomInfoManager.getReloadCustomInfo(domainName, contextName, appName, windingTable,
				windingKey).getValue("tr_id");
		if (trId == null) {
			return null;
		}
		String key = trId.toString();
		return CustomInfoManager.getReloadCustomInfo(domainName, contextName, appName,
				IDTool.getTableName(new KeyID(key).getTableID()), key);
	}

	/** The ids of the transformer's windings. */
	public static Vector<String> getTransformerWindings(String domainName, String contextName, String appName,
			String transformerKey) {
		Vector<String> keys = new Vector<String>();
		Vector fields = new Vector();
		fields.add("id");
		try {
			Vector rows = DataClient.RTDBRead(DataClient.RTDBOpen(domainName, contextName, appName, null),
					"transformerwinding", fields, "tr_id", Long.valueOf(transformerKey));
			for (Object row : rows) {
				keys.add(((Vector) row).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return keys;
	}

	/** The winding records of those ids. */
	public static Vector getAllWindingInfos(String domainName, String contextName, String appName, Vector keys) {
		Vector infos = new Vector();
		for (Object key : keys) {
			infos.add(CustomInfoManager.getReloadCustomInfo(domainName, contextName, appName, "transformerwinding",
					key.toString()));
		}
		return infos;
	}
}
