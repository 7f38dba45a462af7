package syrilia.fig;

/**
 * 动画参数调节接口
 */
public interface FigAnimatorAjust {
	
	/**
	 * 按滑块值调整动态图片面板
	 */
	void adjustDyImgPanel(float sliderValue);
	
	/**
	 * 返回动画面板
	 */
	AnimatorImagePanel getAnimatePanel();

}
