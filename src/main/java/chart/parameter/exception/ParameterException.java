/*
 * Unchecked base for the parameter errors, carrying only a message.
 */
package chart.parameter.exception;

/**
 * 参数相关异常
 */
class ParameterException extends RuntimeException {

	private static final long serialVersionUID = -2925169158170833385L;

	public ParameterException(String msg) {
		super(msg);
	}
}
