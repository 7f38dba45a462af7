package syrilia.networktopology.tool;

/**
 * 拓扑校验结果错误接口
 */

public interface TopError {

	//生成错误文字显示
	public String getResultStr();
	
	//使用错误修正接口。
	public void excuteError(Object o);

}
