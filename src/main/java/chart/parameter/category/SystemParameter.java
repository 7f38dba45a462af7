/*
 * Base for fixed built-in parameters. setValue is final and ignores its argument, so subclasses
 * supply values only through getValue. clone makes a shallow copy.
 */
package chart.parameter.category;

/**
 * <pre>
 * 系统参数
 * 
 * 由于系统参数是系统内部提供的固定参数，参数值不可修改（系统清楚自已的参数值），
 * 因此该类实现父接口的setValue为空实现。
 * 
 */
public abstract class SystemParameter implements Parameter {

	public final void setValue(String value) {
		return;
	}

	public final String toString() {
		return getName() + "-" + getDescr() + "  " + "系统参数";
	}
	
	public Object clone() {
		SystemParameter param = null;
		try{
			param = (SystemParameter)super.clone();
		}
		catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return param;
	}
}
