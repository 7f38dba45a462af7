/*
 * Pairs a fixed parameter name with old and new text values and a changed flag. The flag is set
 * only by callers: nothing here compares the two values.
 */
package chart.data.observe;

/**
 * <p>参数值项：参数名称、原值、新值以及是否变化</p>
 */
public class ParamItem implements Cloneable {

	private String paramName;

	private String oldValue;

	private String newValue;

	/**
	 * Starts false, and setting either value leaves it unchanged.
	 */
	private boolean changed = false;

	public ParamItem(String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return paramName;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public Object clone() {
		try {
			// A shallow copy is enough, since the fields are Strings and a boolean. The class
			// implements Cloneable, so the catch only wraps a case that cannot occur.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
