/*
 * Draws a line-imbalance ring that has only an icon and a label. It fetches no data, names no
 * application and has no config panel, so it keeps whatever background the parent ring paints.
 */
package syrilia.fig.accidentsignal;

import java.awt.Image;

import syrilia.util.GetImage;

/**
 * 线路有功不平衡 亮度告警图标
 * 
 * 
 */
public class UnbalanceActPowOfLine extends AccidentSignalRing {
	private static final long serialVersionUID = 1L;
	/** 环中图标 */
	private static final Image image = new GetImage(
			"UnbalanceActPowOfLine.png").getImage();

	/**
	 * 构造函数
	 */
	public UnbalanceActPowOfLine() {
		super("线路不平衡", AccidentRingType.OUTER_RING);
	}

	/**
	 * 获得环中图标
	 * 
	 * @return 画板
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * 获取数据
	 */
	public void getData() {
	}

	/**
	 * 根据图例中的ID,派生其他属性（如系统接入名称）
	 */
	public void deriveDBProperty() {
	}

	public String getAppName() {
		// Returns null as the application name.
		return null;
	}

	/**
	 * 获取设置面板
	 * 
	 * @return 面板
	 */
	public AccidentRingConfigContainer getConfigPanel() {
		// Returns null, so callers get no panel for this ring.
		return null;
	}

}
