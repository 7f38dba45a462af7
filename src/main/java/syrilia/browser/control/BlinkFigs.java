/*
 * Collects the visible figures that should blink, using the visible list taken from the layer
 * manager at construction or in setAllVisibleFigs. A figure counts if it blinks itself, or if its
 * shape ID is 111 and any of its inner FigPrimitive figures blinks.
 */
package syrilia.browser.control;

import java.util.ArrayList;

import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

public class BlinkFigs {

	private Manager manager;

	private ArrayList allVisibleFigs;

	private ArrayList allBlinkFigs = new ArrayList();
	
	private Fig tempFig;
	
	private Fig tempInnerFig;
	
	public BlinkFigs(Manager manager) {
		this.manager=manager;
		allVisibleFigs=manager.getLayManager().getAllVisibledFigs();
		
	}
	
	/**
	 * Appends to a list that persists between calls and returns that same list object. Callers
	 * must call clearAllBlinkFigs first, or figures are added again.
	 */
	public synchronized ArrayList getAllBlinkFigs() {
		for(int i=0;i<allVisibleFigs.size();i++){
			tempFig=(Fig) allVisibleFigs.get(i);
			if(tempFig.isBlink()){
				allBlinkFigs.add(tempFig);
			}else{
				// 组合图元：任一内部图元闪烁则整个组合闪烁
				if (tempFig.getShapeID() == 111) {
					ArrayList innerFigs = ((FigPrimitive) tempFig).getFigs();
					if (innerFigs != null) {
						for (int j = 0; j < innerFigs.size(); j++) {
							tempInnerFig=(Fig)innerFigs.get(j);							
							if(tempInnerFig.isBlink()){
								allBlinkFigs.add(tempFig);
								// One blinking inner figure is enough, so the outer figure is
								// added only once.
								break;
							}
						}
					}
				}
			}
		}
		return allBlinkFigs;
	}
	
	public synchronized void clearAllBlinkFigs(){
		allBlinkFigs.clear();
	}

	/**
	 * 重新获取最新的可视对象列表
	 * 
	 */
	public void setAllVisibleFigs() {
		allVisibleFigs = manager.getLayManager().getAllVisibledFigs();
	}
		
}
