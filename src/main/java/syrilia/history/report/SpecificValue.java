/*
 * Unchangeable pair of a condition type and its text. type_hasRecord is 0 and type_noRecord is 1,
 * and the constructor does not check that the type is one of them.
 */
package syrilia.history.report;

import java.io.Serializable;

/**
 * 数据单元格的特定条件：类型（有记录时按 self(...) 变换，无记录时按 sum/max/min(col) 统计）及
 * 条件文本，如 "x=self(*10 r2)"、"x=sum(col)"
 */
public class SpecificValue implements Serializable {
	private static final long serialVersionUID = 991010029339333L;
	public static final int type_hasRecord = 0;
	public static final int type_noRecord = 1;

	private int type;
	private String value;

	public SpecificValue(int type, String value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
