/*
 * Manages virtual figures kept in one dedicated tool layer by passing that layer's constant name
 * to the layer helpers of DynamicTool. addVirtualFig stores a figure and attaches its database
 * linkages to the layer, proccessAllVirtualFigs calls proccess on each stored figure, and
 * drawAllVirtualFig paints them.
 */
package syrilia.browser;

import java.awt.Graphics2D;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.fig.FigVirtual;

/**
 *动态功能类，用于处理图中所有虚拟图形的程序工具类
 */
public class DynamicFigVirtualTool extends DynamicTool {
	
	/**
	 * 虚拟图形专用工具层的名称
	 */
	private static final String FIGVIRTUALFLATNAME = "virtualflat";
	
	/**
	 * 将图形对象保存到特定工具层中
	 * 
	 * @param drawPanel
	 * @param fig
	 */
	private static void addFig(DrawPanel drawPanel,Fig fig){
		addFig(drawPanel, fig, FIGVIRTUALFLATNAME);
	}
	
	/**
	 * 将简单记录集放在虚拟图形专用工具层中，其工具层的名字为常量
	 *
	 *@param drawPanel
	 *@param rst
	 */
	private static void addRecordStore(DrawPanel drawPanel,
			RecordStore rst) {
		addRecordStore(drawPanel, rst, FIGVIRTUALFLATNAME);
	}
	
	/**
	 * 清空所有的虚拟图形专用工具层图形
	 * @param drawPanel
	 */
	public static void removeAllFigs(DrawPanel drawPanel){
		removeAllFigs(drawPanel,FIGVIRTUALFLATNAME);
	}

	/**
	 * 取所有虚拟图形
	 * 
	 * @param drawPanel
	 */
	private static Vector getFlatAllFigs(
			DrawPanel drawPanel) {
		return getFlatAllFigs(drawPanel,FIGVIRTUALFLATNAME);
	}

	/**
	 * 处理虚拟图形
	 * 
	 * @param drawPanel
	 */
	public static void proccessAllVirtualFigs(DrawPanel drawPanel) {
		Vector vector = getFlatAllFigs(drawPanel);
		for (int i = 0; i < vector.size(); i++) {
			// The cast has no type check, so this layer must hold only FigVirtual objects or
			// processing stops with a ClassCastException.
			FigVirtual virtual = (FigVirtual) vector.get(i);
			virtual.proccess();
		}
	}

	/**
	 * 在虚拟图形专用工具层中增加虚拟图形
	 * @param df
	 * @param figVirtual
	 * @param dbLinkages
	 */
	public static void addVirtualFig(DrawPanel df, FigVirtual figVirtual, 
			Vector dbLinkages) {
		addFig(df, figVirtual);
		for (int i = 0; i < dbLinkages.size(); i++) {
			DBlinkage dbLinkage = (DBlinkage) dbLinkages.get(i);
			// Linkages are attached to the layer rather than to the figure, and each element must
			// be a DBlinkage.
			getFlat(df,FIGVIRTUALFLATNAME).addDBLinkage(dbLinkage);
		}
	}

	/**
	 * 在指定层中绘制所有虚拟图形
	 * 
	 * @param gc
	 */
	public static void drawAllVirtualFig(DrawPanel df, Graphics2D gc) {
		Vector vector = getFlatAllFigs(df);
		for (int i = 0; i < vector.size(); i++) {
			Fig fig = (Fig) vector.get(i);
			// Painting skips any figure in the layer that is not a FigVirtual.
			if (fig instanceof FigVirtual) {
				FigVirtual virtual = (FigVirtual) fig;
				virtual.paint(gc);
			}
		}
	}
}
