/*
 * Thrown when a name is not registered, as by reads and removals; the message names it.
 */
package chart.parameter.exception;

/**
 * 
 * 参数不存在异常
 */
public class ParameterNotExistException extends ParameterException {

	private static final long serialVersionUID = 6488636896850546388L;

	public ParameterNotExistException(String paramName) {
		super(paramName + " not exist.");
	}
}
