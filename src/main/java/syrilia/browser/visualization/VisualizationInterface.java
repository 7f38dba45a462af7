package syrilia.browser.visualization;

import java.awt.Graphics;
import java.util.ArrayList;

import syrilia.dynamic.DBlinkage;

/**
 * Contract for an overlay drawn on the panel. genDBlinkage may return null or an empty list, and
 * callers skip both.
 */
public interface VisualizationInterface {
	
	/**
	 * 绘制可视化效果
	 * @param gr
	 * @param screenScale
	 */
	public void paint(Graphics gr,float screenScale);
	
	/**
	 * 获取可视化效果的名称
	 * @return
	 */
	public String vmName();//获取可视化效果的名称
	
	/**
	 * 输出可视化对象的描述信息
	 * @return
	 */
	public String toElement();
	
	/**
	 * 当可视化对象处那所要元素的高亮显示状态时，跳过绘制
	 * @return
	 */
	public boolean isPaint();
	
	/**
	 * 生成可视化对象的DBLinkage对象
	 * @return
	 */
	public ArrayList<DBlinkage> genDBlinkage();
	
}
