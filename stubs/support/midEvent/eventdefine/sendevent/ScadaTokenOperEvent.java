package support.midEvent.eventdefine.sendevent;

import support.midEvent.DefaultMidEvent;

/**
 * Stand-in for the platform's SCADA tag operation event: a tag set, moved or removed on a device,
 * sent to SCADA through support.DataClient.sendEvent.
 */
public class ScadaTokenOperEvent extends DefaultMidEvent {

	private long opTime;
	private String opUserName;
	private String opNodeName;
	private long devID;
	private long tokenID;
	private long tokenTypeID;
	private long fatherTokenID;
	private int posX;
	private int posY;
	private String graphName;
	private String note;

	public void setOpTime(long opTime) {
		this.opTime = opTime;
	}

	public void setOpUserName(String opUserName) {
		this.opUserName = opUserName;
	}

	public void setOpNodeName(String opNodeName) {
		this.opNodeName = opNodeName;
	}

	public void setDevID(long devID) {
		this.devID = devID;
	}

	public void setTokenID(long tokenID) {
		this.tokenID = tokenID;
	}

	public void setTokenTypeID(long tokenTypeID) {
		this.tokenTypeID = tokenTypeID;
	}

	public void setFatherTokenID(long fatherTokenID) {
		this.fatherTokenID = fatherTokenID;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public void setGraphName(String graphName) {
		this.graphName = graphName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getDevID() {
		return devID;
	}

	public long getTokenID() {
		return tokenID;
	}

	public long getTokenTypeID() {
		return tokenTypeID;
	}

	public long getFatherTokenID() {
		return fatherTokenID;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public String getGraphName() {
		return graphName;
	}

	public String getNote() {
		return note;
	}
}
