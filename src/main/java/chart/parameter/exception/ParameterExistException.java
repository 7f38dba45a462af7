/*
 * Thrown by registration when the name is already in the table; the message names the parameter.
 */
package chart.parameter.exception;

/**
 * 
 * 参数已存在异常
 */
public class ParameterExistException extends ParameterException {

	private static final long serialVersionUID = -4770413345039365699L;

	public ParameterExistException(String paramName) {
		super(paramName + " already exist.");
	}
}
