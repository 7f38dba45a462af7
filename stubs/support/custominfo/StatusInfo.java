package support.custominfo;

import java.awt.Color;
import java.util.Map;

/**
 * Stand-in for the platform's status display info: for status index "index" of status type
 * "type", the colours to show and how to blink; a smaller "priority" wins.
 */
public class StatusInfo {

	int type;
	int priority;
	private int statusIndex;
	private Color strokeColor;
	private Color fillColor;
	private int showWhichStrokeColor;
	private int showWhichFillColor;
	private boolean blink;
	private int blinkFrequency;
	private Color blinkUpColor;
	private Color blinkDownColor;
	private int blinkUpWhichColor;
	private int blinkDownWhichColor;

	public StatusInfo() {
	}

	StatusInfo(Map<String, String> f) {
		type = InfoManager.number(f, "type");
		priority = InfoManager.number(f, "priority");
		statusIndex = InfoManager.number(f, "index");
		strokeColor = InfoManager.color(f, "strokeColor");
		fillColor = InfoManager.color(f, "fillColor");
		showWhichStrokeColor = InfoManager.number(f, "showWhichStrokeColor");
		showWhichFillColor = InfoManager.number(f, "showWhichFillColor");
		blink = Boolean.parseBoolean(f.get("blink"));
		blinkFrequency = InfoManager.number(f, "blinkFrequency");
		blinkUpColor = InfoManager.color(f, "blinkUpColor");
		blinkDownColor = InfoManager.color(f, "blinkDownColor");
		blinkUpWhichColor = InfoManager.number(f, "blinkUpWhichColor");
		blinkDownWhichColor = InfoManager.number(f, "blinkDownWhichColor");
	}

	public static String getInfoName() {
		return "StatusInfo";
	}

	public int getStatusIndex() {
		return statusIndex;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(Color strokeColor) {
		this.strokeColor = strokeColor;
	}

	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public int getShowWhichStrokeColor() {
		return showWhichStrokeColor;
	}

	public void setShowWhichStrokeColor(int showWhichStrokeColor) {
		this.showWhichStrokeColor = showWhichStrokeColor;
	}

	public int getShowWhichFillColor() {
		return showWhichFillColor;
	}

	public void setShowWhichFillColor(int showWhichFillColor) {
		this.showWhichFillColor = showWhichFillColor;
	}

	public boolean isBlink() {
		return blink;
	}

	public void setBlink(boolean blink) {
		this.blink = blink;
	}

	public void setBlinkFrequency(int blinkFrequency) {
		this.blinkFrequency = blinkFrequency;
	}

	public Color getBlinkUpColor() {
		return blinkUpColor;
	}

	public void setBlinkUpColor(Color blinkUpColor) {
		this.blinkUpColor = blinkUpColor;
	}

	public Color getBlinkDownColor() {
		return blinkDownColor;
	}

	public void setBlinkDownColor(Color blinkDownColor) {
		this.blinkDownColor = blinkDownColor;
	}

	public int getBlinkUpWhichColor() {
		return blinkUpWhichColor;
	}

	public void setBlinkUpWhichColor(int blinkUpWhichColor) {
		this.blinkUpWhichColor = blinkUpWhichColor;
	}

	public int getBlinkDownWhichColor() {
		return blinkDownWhichColor;
	}

	public void setBlinkDownWhichColor(int blinkDownWhichColor) {
		this.blinkDownWhichColor = blinkDownWhichColor;
	}
}
