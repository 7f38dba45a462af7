/*
 * Holds the display settings and fetch command for one chart curve: a name, a line color (white by
 * default), a stroke width (2 by default), an id, a type and the command string used to load its
 * values.
 */
package chart.embeddablepanel.curve;

import java.awt.Color;
import java.io.Serializable;

public class CurveDataset implements Serializable {

	private static final long serialVersionUID = -5011231443976968913L;

	private String name = null;
	
	private Color color = Color.WHITE;
	
	/**
	 * Used by EmbedCurvePanel as the BasicStroke width of this curve's series.
	 */
	private int lineWidth = 2;
	
	private String curveId = null;
	
	private String curveType = null;
	// 数据获取指令
	private String cmd = null;
	
		
	public CurveDataset() {
		super();
	}
	
	/**
	 * curveId and curveType stay null here and can only be set through their setters.
	 */
	public CurveDataset(String name, Color color, int lineWidth, String cmd) {
		super();
		this.name = name;
		this.color = color;
		this.lineWidth = lineWidth;
		this.cmd = cmd;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getCurveId() {
		return curveId;
	}

	public void setCurveId(String curveId) {
		this.curveId = curveId;
	}

	public String getCurveType() {
		return curveType;
	}

	public void setCurveType(String curveType) {
		this.curveType = curveType;
	}	
	
}
