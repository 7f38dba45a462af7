package syrilia.fig.accidentsignal;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * 故障信号灯绘制器
 */
public interface AccidentSignalRingPainter {
	/**
	 * 绘制故障信号灯
	 * 
	 * @param g
	 * @param itemArea
	 *            故障信号灯居中矩形范围
	 */
	public void drawItem(Graphics2D g, Rectangle2D itemArea);
}
