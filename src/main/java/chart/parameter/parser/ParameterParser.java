package chart.parameter.parser;

import java.io.Serializable;
import java.util.List;

/**
 * 参数解析
 * 
 * 将文本中的参数替换为对应的值.
 * 
 */
public interface ParameterParser extends Serializable {
	
	/**
	 * 文本解析
	 * 
	 * @param source 普通文本, 例如 select * from test, table2 where f1 = ${value1} and f2 like ${value2}
	 * @return       替换完毕的文本, 例如 select * from test, table2 where f1 = aaa  and f2 like  's__ bbb%&& b'
	 */
	public String parser(String source);
	
	/**
	 * 获取所有参数的列表(不重复)
	 */
	public List getParamList(String source);
	
}
