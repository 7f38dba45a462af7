package com.newmoon.basicClass;

/**
 * Stand-in for the suite's basic widget library: a value with the text it is shown by.
 */
public class MapData {

	private final Object dataValue;

	private final String text;

	public MapData(Object dataValue, String text) {
		this.dataValue = dataValue;
		this.text = text;
	}

	public Object getDataValue() {
		return dataValue;
	}

	public String toString() {
		return text;
	}
}
