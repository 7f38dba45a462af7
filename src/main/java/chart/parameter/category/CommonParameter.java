/*
 * A plain mutable parameter with a fixed name and description and a settable value that starts as
 * null.
 */
package chart.parameter.category;

/**
 * 
 * 通用的参数
 */
public final class CommonParameter implements Parameter {
	
	private static final long serialVersionUID = 7369550879456100840L;

	private String name = null;

	private String descr = null;
	
	private String value = null;

	public CommonParameter(String name, String descr) {
		super();
		this.name = name;
		this.descr = descr;
	}
	
	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}
	
	public final void setValue(String value) {
		this.value = value;
	}

	public String getDescr() {
		return descr;
	}
	
	public final String toString() {
		return getName() + "-" + getDescr();
	}

	/**
	 * A shallow copy through Object.clone. The fields are immutable strings, so setting the copy's
	 * value leaves the original unchanged.
	 */
	public Object clone() {
		CommonParameter param = null;
		try{
			param = (CommonParameter)super.clone();
		}
		catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return param;
	}

	/**
	 * Equal to any Parameter, including a system one, whose name, description and value all match.
	 * Two null values count as equal; hashCode is not overridden.
	 */
	public boolean equals(Object o) {
		boolean flag = false;
		if (o != null && o instanceof Parameter) {
			Parameter param = (Parameter) o;
			
			String name2 = param.getName();
			String descr2 = param.getDescr();
			String value2 = param.getValue();
 			
			// 名称和描述一致
			if (name2.equals(getName()) && descr2.equals(getDescr())) {
				// 两个都是null的情况
				if (value2 == null && getValue() == null) {
					flag = true;
				}
				else if (value2 != null && getValue() != null) {
					flag = value2.equals(getValue()) ? true: false;
				}
			}
		}

		return flag;
	}
}
