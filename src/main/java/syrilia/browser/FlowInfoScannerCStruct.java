/*
 * Carries the device id and index time of a realtime event: registerEvent declares a CStruct type
 * FLOW_INFO_SCANNER with these two long fields, and genMidEvent copies them from a received
 * CStruct.
 */
package syrilia.browser;

import agency.CStruct;

import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class FlowInfoScannerCStruct extends DefaultMidEvent{

	private long dev_id;
	private long index_time;
	
	@Override
	public void registerEvent() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("long " + "dev_id" + ";");
		stringBuilder.append("long " + "index_time" + ";");
	
		CStruct.registerStructType("FLOW_INFO_SCANNER", stringBuilder.toString());

	}

	@Override
	public MidEvent genMidEvent(CStruct cstruct) {
		dev_id=cstruct.getLong("dev_id");
		index_time=cstruct.getLong("index_time");
		return this;
	}

	public long getDev_id() {
		return dev_id;
	}

	public void setDev_id(long devId) {
		dev_id = devId;
	}

	public long getIndex_time() {
		return index_time;
	}

	public void setIndex_time(long indexTime) {
		index_time = indexTime;
	}
	

}
