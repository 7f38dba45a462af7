/*
 * Plain data holder whose contents start as an empty vector filled by callers.
 */
package syrilia.history.report;

import java.util.Vector;

/**
 * 模板单元列：单元列标题及其内容（指标列的各行指标名）
 */
public class TemplateCellCol {
	public String cellTitle;
	public Vector cellColContents = new Vector();
}
