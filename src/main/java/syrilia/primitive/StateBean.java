/*
 * Pairs a state name with the condition text that defines it. toString returns the name, so Swing
 * lists and combo boxes holding StateBean objects display just the state name.
 */
package syrilia.primitive;

//一个StateBean代表一个状态名以及相应的状态条件
public class StateBean {
	private String stateName = null;
	private String conditionText = null;
	
	public StateBean(String stateName, String conditionText) {
		this.stateName = stateName;
		this.conditionText = conditionText;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getConditionText() {
		return conditionText;
	}

	public void setConditionText(String conditionText) {
		this.conditionText = conditionText;
	}
	
	public String toString() {
		return getStateName();
	}

}
