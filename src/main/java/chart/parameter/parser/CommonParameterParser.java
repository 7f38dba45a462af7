/*
 * Replaces ${name} placeholders in a text with values from a ParameterManager. getParamList
 * collects the placeholder names, and parser asks the manager for each name's value and
 * substitutes it through ParameterTool. A placeholder whose value is null stays in the text.
 * getInstance builds a new parser on every call.
 */
package chart.parameter.parser;

import chart.parameter.ParameterManager;
import chart.parameter.category.ParameterTool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CommonParameterParser implements ParameterParser {
	
	private static final long serialVersionUID = -6796602919141970474L;
	
	/** 参数管理器 */
	private ParameterManager parameterManager = null;
	
	private CommonParameterParser(ParameterManager parameterManager) {
		this.parameterManager = parameterManager;
	}
	
	/** @see chart.parameter.parser.ParameterParser#parser(java.lang.String) */
	public String parser(String source) {
		return proccess(source);
	}
	
	/**
	 * Names come from the unchanged source, while each substitution is applied to the text left by
	 * the previous one.
	 */
	private String proccess(String source) {
		String target = new String(source);
		List paramList = getParamList(source);
		if(!paramList.isEmpty()) {
			for(int i = 0; i < paramList.size(); i++) {
				String paramName = (String)paramList.get(i);
				String paramValue = parameterManager.getParamValue(paramName);
				if(paramValue != null) {
					target = ParameterTool.replaceParameterToValue(target, paramName, paramValue);
				} 
			}
		}
		return target;
	}
	
	/** @see chart.parameter.parser.ParameterParser#getParamList(java.lang.String) */
	public List getParamList(String source) {
		// Matches ${, then one or more word characters, then }. substring(2, length - 1) strips
		// those delimiters, so "${value1}" yields "value1". A name seen again is skipped, so the
		// list keeps the order in which names first appear.
		Pattern p = Pattern.compile("\\$\\{\\w+\\}");
		Matcher m = p.matcher(source);
		List paramList = new ArrayList();
		while(m.find()) {
			String param = m.group();
			String paramName = param.substring(2, param.length() - 1);
			if(!paramList.contains(paramName)) {
				paramList.add(paramName);
			}
		}
		return paramList;
	}
	
	public static CommonParameterParser getInstance(ParameterManager parameterManager) {
		return new CommonParameterParser(parameterManager);
	}
	
}
