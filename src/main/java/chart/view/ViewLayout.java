package chart.view;

import javax.swing.JComponent;

/**
 * 视图布局。
 *
 */
public interface ViewLayout {
	/**
	 * 设置视图布局。
	 * @param x x坐标
	 * @param y y坐标
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setViewBounds(int x, int y, int width, int height);

	/**
	 * 将视图添加到拥有者中。
	 * @param owner 拥有者
	 * @param constraints 约束
	 */
	public void addToOwner(JComponent owner, Object constraints);

}
