package chart.parameter.category;

/**
 * 与参数相关的工具类
 */
public class ParameterTool {

	/**
	 * Matches a placeholder such as ${name} whose name has word characters only.
	 */
	public static final String REGEX = "\\$\\{\\w+\\}";
	
	private static final String PARAMETER_SIGN_HEAD = "${";
	
	private static final String PARAMETER_SIGN_END = "}";
	
	public static String toText(Parameter param) {
		
		return PARAMETER_SIGN_HEAD + param.getName() + PARAMETER_SIGN_END;
	}

	/**
	 * 替换字符串中参数名称为参数值
	 * @param source
	 * @param name	参数名称
	 * @param value	参数值
	 * @return
	 */
	public static String replaceParameterToValue(String source, String name, String value) {
		
		// name and value are both taken literally.
		return source.replace(PARAMETER_SIGN_HEAD + name + PARAMETER_SIGN_END, value);
	}
}
