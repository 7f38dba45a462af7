/*
 * An icon figure that carries tag data: a token id, a token type id, a parent token id, a
 * position, a note and a device id, each with a plain getter and setter. The constructor passes
 * everything to FigIcon and sets shapeID to 114.
 */
package syrilia.fig;

import syrilia.primitive.SavedFile;

/**
 * 用于标签功能
 * 
 */
public class FigTag extends FigIcon {
	
	private long toke_id = -1;//标签的id
	private long toke_type_id = -1;//该token的类型id,如温度类型toke
	private long father_token_id = -1;//指明该token的父token编号
	/**
	 * The numeric fields start at -1 and note starts at null until set; pos_x and pos_y are stored
	 * separately from the figure's corner coordinates.
	 */
	private float pos_x = -1;
	private float pos_y = -1;
	private String note = null;
	private long deviceId=-1;

	public FigTag(long tag, float x, float y, float x1, float y1, String path,
			SavedFile savedFile, OuterLink _outerLink) {
		super(tag, x, y, x1, y1, path, savedFile, _outerLink);
		shapeID = 114;
		
	}
	
	public String getNote() {
		return note;
	}
	
	/**
	 * The setter that pairs with getNote; it writes the note field.
	 */
	public void setNode(String note) {
		this.note = note;
	}

	public void setTokeID(long toke_id) {
		this.toke_id = toke_id;
	}

	public long getTokeID() {
		return toke_id;
	}

	public void setTokenTypeID(long toke_type_id) {
		this.toke_type_id = toke_type_id;
	}

	public long getTokenTypeID() {
		return toke_type_id;
	}

	public void setFatherTokenID(long father_token_id) {
		this.father_token_id = father_token_id;
	}

	public long getFatherTokenID() {
		return father_token_id;
	}

	public void setPosX(float pos_x) {
		this.pos_x = pos_x;
	}

	public float getPosX() {
		return pos_x;
	}

	public void setPosY(float pos_y) {
		this.pos_y = pos_y;
	}

	public float getPosY() {
		return pos_y;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

}
