/*
 * A system parameter named time whose value is read fresh on every call as the current epoch
 * milliseconds, so it stores nothing.
 */
package chart.parameter.category;

/**
 * 
 * 当前时间参数
 */
public final class CurrentTimeParameter extends SystemParameter {

	private static final long serialVersionUID = 8069893981469018078L;

	public String getName() {
		return "time";
	}

	public String getDescr() {
		return "当前时间";
	}

	public String getValue() {
		return String.valueOf(System.currentTimeMillis());
	}
}
