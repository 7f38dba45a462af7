package syrilia.fig.accidentsignal;

import javax.swing.JPanel;

import support.ObjectProperties;

/**
 * 事故信号环设置面板基类，所有的面板都须继承此类
 */
@SuppressWarnings("serial")
public abstract class AccidentRingConfigContainer extends JPanel {

	/**
	 * 每次配置面板启动时就执行
	 */
	public abstract void initPanelEveryTime();

	/**
	 * 
	 * @return 返回配置处理结果
	 */
	public abstract ObjectProperties getProperties();

	/**
	 * 导入相关数据的入口
	 */
	public abstract boolean populate();

}
