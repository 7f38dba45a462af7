/*
 * Maps a device key to the transformer winding that has the same bv_id as the breaker, and
 * registers that winding with its derived p and q keys. create calls getTransformerwindingId,
 * which reads the breaker's bv_id and queries transformerwinding through DataClient. It then
 * passes the winding ID to the parent create.
 */
package syrilia.tools.splitvoltage;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.util.Vector;

import support.DataClient;

public class TransformerWindingItem extends SplitVoltItem {
	
	public TransformerWindingItem(){
		this.setEquipType("TransformerWinding");
	}
	
	@Override
	public void create(String keyId) {
		String trawId = getTransformerwindingId(keyId);
		super.create(trawId);
		KeyID P = new KeyID(trawId).deriveID("p");
		KeyID Q = new KeyID(trawId).deriveID("q");
		// P and Q are stored as the decimal string of each derived key's long value, under the
		// literal names "P" and "Q".
		getKeyIds().put("P", P.getKeyIDLong()+"");
		getKeyIds().put("Q", Q.getKeyIDLong()+"");
	}
	
	/**
	 * 根据设备KeyId找到所属变压器中与开关电压等级(bv_id)相同的变压器绕组ID
	 * @param keyId
	 * @return 绕组ID，未找到时为空串
	 */
	private String getTransformerwindingId(String keyId){
		String bvId = "";
		try {
			// Reads the bv_id field of the breaker key. On a null result or an exception, bvId
			// stays empty and only matches rows whose bv_id prints as an empty string.
			DataUnit du = DataClient.RTDBRead(DataClient.RTDBOpen("local", "realtime", "scada", null),new KeyID(getBreakerKeyId()).deriveID("bv_id"));
			if(du != null){
				bvId = du.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String trawId = "";
		KeyID confirmedTrawKeyId = new KeyID(keyId);
		KeyID transformerKeyId = confirmedTrawKeyId.deriveID(null);
		
		// For table ID 417, the derived key's long value is an id row in transformerwinding, so
		// its tr_id is looked up first. For 416, that long value is used directly as tr_id.
		if(confirmedTrawKeyId.getTableID() == 417){
			Vector rs = null;
			String trId = "";
			try {
				String session = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
				Vector<String> columns = new Vector<String>();
				columns.add("tr_id");
				rs = DataClient.getDataClient().RTDBRead(session, "transformerwinding", columns, "id", Long.valueOf(transformerKeyId.getKeyIDLong()));
				if(rs != null && rs.size()!=0){
					trId = ((Vector) rs.get(0)).get(0).toString();
				}
				if(trId.trim().length()!=0){
					Vector<String> columns1 = new Vector<String>();
					columns1.add("id");
					columns1.add("bv_id");
					rs = DataClient.getDataClient().RTDBRead(session, "transformerwinding", columns1, "tr_id", trId);
					// The first row whose bv_id text equals bvId wins. For example, rows (101,"7")
					// and (102,"9") with bvId "9" give "102", and no match leaves the empty
					// string.
					for(Object row: rs){
						Vector rec = (Vector) row;
						if(rec.get(1).toString().equals(bvId)){
							trawId = rec.get(0).toString();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if(confirmedTrawKeyId.getTableID() == 416){
			Vector rs = null;
			try {
				String session = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
				String trId = transformerKeyId.getKeyIDLong()+"";
				if(trId.trim().length()!=0){
					Vector<String> columns1 = new Vector<String>();
					columns1.add("id");
					columns1.add("bv_id");
					rs = DataClient.getDataClient().RTDBRead(session, "transformerwinding", columns1, "tr_id", trId);
					for(Object row: rs){
						Vector rec = (Vector) row;
						if(rec.get(1).toString().equals(bvId)){
							trawId = rec.get(0).toString();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return trawId;
	}

}
