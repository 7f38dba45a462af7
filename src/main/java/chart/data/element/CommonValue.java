/*
 * Holds one text value for the Value interface; toString returns that same text, which is null
 * until setValue is called.
 */
package chart.data.element;

/**
 * 数据结点：保存一个文本值
 */
public final class CommonValue implements Value {
	private String value;

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value;
	}
}
