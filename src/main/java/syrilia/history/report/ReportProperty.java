/*
 * Serializable class with no fields, keeping a fixed serialVersionUID for stored forms.
 */
package syrilia.history.report;

import java.io.Serializable;

/**
 * 报表属性，随报表数据一起保存在画面中
 */
public class ReportProperty implements Serializable {
	private static final long serialVersionUID = 991010029339333L;
}
