/*
 * Gives callers a ParameterParser bound to a ParameterManager, and builds a new
 * CommonParameterParser on each call.
 */
package chart.parameter.parser;

import chart.parameter.ParameterManager;

/**
 * 参数解析器工厂 
 */
public final class ParameterParserFactory {
	
	public static ParameterParser createParameterParser(ParameterManager parameterManager) {
		return CommonParameterParser.getInstance(parameterManager);
	}
	
}
