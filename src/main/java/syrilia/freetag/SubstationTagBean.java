/*
 * Holds one tag placed on a substation drawing: the device Fig it belongs to, its x and y
 * position, an integer type and a file name string. All are set together in the constructor, and
 * each can be replaced by its setter.
 */
package syrilia.freetag;

import syrilia.fig.Fig;

public class SubstationTagBean {
	
	private Fig deviceFig = null;
	private int pos_x,pos_y;
	private int tag_tpye;
	private String tag_file;
	
	public SubstationTagBean(Fig deviceFig, int pos_x, int pos_y, int tag_tpye,
			String tag_file) {
		super();
		this.deviceFig = deviceFig;
		this.pos_x = pos_x;
		this.pos_y = pos_y;
		this.tag_tpye = tag_tpye;
		this.tag_file = tag_file;
	}

	public Fig getDeviceFig() {
		return deviceFig;
	}

	public void setDeviceFig(Fig deviceFig) {
		this.deviceFig = deviceFig;
	}

	public int getPos_x() {
		return pos_x;
	}

	public void setPos_x(int pos_x) {
		this.pos_x = pos_x;
	}

	public int getPos_y() {
		return pos_y;
	}

	public void setPos_y(int pos_y) {
		this.pos_y = pos_y;
	}

	public int getTag_tpye() {
		return tag_tpye;
	}

	public void setTag_tpye(int tag_tpye) {
		this.tag_tpye = tag_tpye;
	}

	public String getTag_file() {
		return tag_file;
	}

	public void setTag_file(String tag_file) {
		this.tag_file = tag_file;
	}

	
	
	
}
