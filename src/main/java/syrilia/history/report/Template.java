/*
 * Mutable holder whose templateReportData stays null until something sets it.
 */
package syrilia.history.report;

/**
 * 报表模板：向导各步骤填写的报表信息
 */
public class Template {
	public TemplateReportData templateReportData;
}
