/*
 * An event of type CHANGE_FIGLAY_EVENT that keeps the old and new layer numbers as shorts in its
 * own fields. Its base event data stays null, so listeners must read the numbers through the
 * getters.
 */
package syrilia.browser.event;

import syrilia.IBrowser;

public class ChangeFigLayEvent extends BrowserEvent{

	private short oldFigLayNumber = 0;
	private short newFigLayNumber = 0;
	
	/**
	 * 产生一个ChangeFigLayEvent实例
	 * @param _browser 发给浏览器
	 * @param _oldFigLayNumber 原画面层
	 * @param _newFigLayNumber 新画面层
	 */
	public ChangeFigLayEvent(IBrowser _browser, short _oldFigLayNumber, short _newFigLayNumber){
		super(_browser, CHANGE_FIGLAY_EVENT);
		oldFigLayNumber = _oldFigLayNumber;
		newFigLayNumber = _newFigLayNumber;
	}

	public short getOldFigLayNumber(){
		return oldFigLayNumber;
	}

	public short getNewFigLayNumber(){
		return newFigLayNumber;
	}
}
