package syrilia.history.report;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Shape;

import syrilia.fig.Fig;

/**
 * 表格复合图元  <br>
 */
public class FigTable extends Fig{
	/**
	 * Fig的实现方法,目前没有用到,调用时抛出UnsupportedOperationException <br>
	 * @return Shape
	 */
	public Shape getAppearance(){
		// Asking this figure for its outline always throws, so code that handles every Fig the
		// same way must not reach it.
		throw new UnsupportedOperationException("Method getAppearance() not yet implemented.");
	}
	
	/**
	 * Fig的实现方法,目前没有用到.<br>
	 * @param MouseX float 鼠标X位置
	 * @param MouseY float 鼠标Y位置
	 * @return boolean 鼠标是否选择上了本对象
	 */
	public boolean isSelectOn(float MouseX, float MouseY,float margin){
		// Hit testing also always throws, so this figure has to be kept out of any selection loop.
		throw new UnsupportedOperationException("Method isSelectOn() not yet implemented.");
	}
	
	/**
	 * 在图元上显示选择变换时的变换句柄,目前没有用到 <br>
	 * @param g2d Graphics:Graphics2D 画笔
	 */
	public void paintReshapeHandle(Graphics g2d)
	{}
	
	/**
	 * 在图元上显示选择移动时的移动句柄,目前没有用到 <br>
	 * @param g2d Graphics:Graphics2D 画笔
	 */
	public void paintMoveHandle(Graphics g2d)
	{}
	
	/**
	 * 在图元上显示选择旋转时的旋转句柄 <br>
	 * @param g2d Graphics:Graphics2D 画笔
	 */
	public void paintRotateHandle(Graphics g2d)
	{}
	
	/**
	 * 重画,实现菜单中图元加颜色后的图元自定义绘制颜色 <br>
	 * @param g2d Graphics:Graphics2D 画笔
	 * @param ratio float 缩放比率 
	 * @param paintcolor:Color 绘制颜色
	 */
	public void paint(Graphics g2d, float ratio,Color paintcolor) {
	}

	/**
	 * 重画 <br>
	 * @param g2d Graphics:Graphics2D 画笔
	 * @param ratio float 缩放比率 
	 */
	public void paint(Graphics g2d, float ratio) {
	}
}
