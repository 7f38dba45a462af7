/*
 * Gives a direction from two fetched values and needs exactly two key ids, otherwise returning
 * UNDEFINED. The first value acts as a gate: if it is missing, blank or zero the result is
 * UNDEFINED. The second value then decides: missing, blank or zero gives UNDEFINED, text
 * containing '-' gives BACKWARD, and anything else gives FORWARD. For example, "1" and "-12.5"
 * give BACKWARD. Each value comes from the first DBlinkage that returns non-null, and non-numeric
 * text makes Float.valueOf throw out of this method.
 */
package syrilia.browser.visualization;

import agency.message.base.KeyID;

import java.util.ArrayList;

import syrilia.dynamic.DBlinkage;

public class PowerFlowDirFDInverter implements PowerFlowDirection {
	
	
	private ArrayList<String> keyids = new ArrayList<String>();
	private ArrayList<DBlinkage> dblinkages = new ArrayList<DBlinkage>();	

	
	public ArrayList<String> getKeyids() {
		return keyids;
	}
	public void setKeyids(ArrayList<String> keyids) {
		this.keyids = keyids;
	}
	
	public ArrayList<DBlinkage> getDblinkages() {
		return dblinkages;
	}

	public void setDblinkages(ArrayList<DBlinkage> dblinkages) {
		this.dblinkages = dblinkages;
	}


	@Override
	public int getDirection() {
		if(keyids.size() != 2) return PowerFlow.ARROW_DIRECT_UNDEFINED;
		KeyID keyID = new KeyID(keyids.get(0));
		String str = null;
		for(int i =0 ;i<dblinkages.size();i++){
			str = dblinkages.get(i).fetchDBFieldValue(keyID.getTableID(),
					keyID.getFieldID(), keyID.getRecordID(), null);
			if(str != null) break;
		}
		if(str != null){
			if(str.trim().isEmpty()) str = "0.0";
			float f = Float.valueOf(str);
			if(f != 0){
				KeyID keyID2 = new KeyID(keyids.get(1));
				String str2 = null;
				for(int i =0 ;i<dblinkages.size();i++){
					str2 = dblinkages.get(i).fetchDBFieldValue(keyID2.getTableID(),
							keyID2.getFieldID(), keyID2.getRecordID(), null);
					if(str2 != null) break;
				}
				if(str2 != null){
					if(str2.trim().isEmpty()) str2 = "0.0";
					float f2 = Float.valueOf(str2.trim());
					if(f2 == 0){
						return PowerFlow.ARROW_DIRECT_UNDEFINED;
					}else{
						// The sign is read from the text rather than from f2, so any '-' in the
						// string counts as negative.
						if(str2.indexOf("-")!=-1)
							return PowerFlow.ARROW_DIRECT_BACKWARD;
						else
							return PowerFlow.ARROW_DIRECT_FORWARD;
					}
					
				}else{
					return PowerFlow.ARROW_DIRECT_UNDEFINED;
				}
			}else{
				return PowerFlow.ARROW_DIRECT_UNDEFINED;
			}
		}else{
			return PowerFlow.ARROW_DIRECT_UNDEFINED;
		}

	}

}
