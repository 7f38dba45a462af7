/*
 * A point-sized oval, built with both corners at (x, y), that keeps as strings the ID and index of
 * the connecting line it belongs to; both stay null until set.
 */
package syrilia.fig;

import java.awt.Color;

public class FigLinkOval extends FigOval{

	private static final long serialVersionUID = -2882330236229518249L;
	private String owerConnectLineID=null;
	private String owerConnectLineIndex=null;

	public FigLinkOval(long id,float x, float y,  Color fillColor, OuterLink link){
		// Width 1 and filled style 1 are fixed here; only the color and link come from the caller.
		super(id,x,y,x,y,fillColor,1,1,link);

	}
	
	public String getOwerConnectLineID() {
		return owerConnectLineID;
	}
	
	public void setOwerConnectLineID(String owerConnectLineID) {
		this.owerConnectLineID = owerConnectLineID;
	}
	
	public String getOwerConnectLineIndex() {
		return owerConnectLineIndex;
	}
	
	public void setOwerConnectLineIndex(String owerConnectLineIndex) {
		this.owerConnectLineIndex = owerConnectLineIndex;
	}	

}
