/*
 * Contract for figures with several vertices: which vertex is selected, and the vertex list in its
 * pre-drawing form.
 */
package syrilia.fig;

import java.util.ArrayList;

import syrilia.util.FloatPoint;

/**
 * 功能描述：
 * 编辑过的对象，应该带有处理多节点的能力。
 */
public interface NodeEditable {
	public static final int HANDLE_MIDDLE = 13;
	
	/**
	 * 选中了哪个顶点。
	 * @return
	 */
	public int getSelectedNodeNumber();

	/**
	 * 获取所有的顶点。
	 * 要求：被引用的变量一定是预绘制形态的顶点，而不是显示形态的顶点！
	 * @return
	 */
	public ArrayList<FloatPoint> getNodePoints();
}
