package syrilia.browser.docking.customsection;

import java.awt.Shape;

/**
 * 区域主题：显示用户画出的断面区域，由 SectionLayoutViewManager 统一管理。
 */
public interface SectionManagerInterface {

	/** 添加若干区域 */
	void addSectionArea(Shape... shapes);

	/** 删除若干区域 */
	void removeSectionArea(Shape... shapes);

	/** 显示或刷新一个区域，selected 为真时同时选中它用于对比 */
	void setSectionArea(Shape shape, boolean selected);

	/** 给区域设置设备过滤器 */
	void addFilter(CircuitryFilter filter, Shape shape);

	/** 删除全部区域 */
	void clear();

	/** 是否需要定时重新加载 */
	boolean isScheduled();

	/** 重新加载区域数据 */
	void reload();
}
