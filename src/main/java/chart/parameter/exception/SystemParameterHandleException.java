/*
 * Thrown when removing a system parameter; the fixed message ends with the parameter name.
 */
package chart.parameter.exception;

/**
 * 系统参数不可删除
 */
public class SystemParameterHandleException extends ParameterException {

	private static final long serialVersionUID = 855355372435363035L;

	public SystemParameterHandleException(String name) {
		super("系统参数非法操作异常 name="	+ name);
	}
}
