package syrilia.browser.control;

/** 可视化方案
 */
class VisualizationMethod{
	
}
