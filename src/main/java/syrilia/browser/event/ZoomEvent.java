package syrilia.browser.event;

import syrilia.browser.view.DrawPanel;

/**
 * <code>ZoomEvent</code>类表示画面缩放事件。
 * 通过各get方法获取缩放前后的比例。
 */
public class ZoomEvent extends BrowserEvent{

	/** 事件发送画面 */
	private DrawPanel target = null;
	
	/** 缩放前比例 */
	private float oldScale;
	
	/** 缩放后比例 */
	private float newScale;

	/** 缩放前宽度比例 */
	private float oldWidthScale = 1;
	
	/** 缩放前高度比例 */
	private float oldHeightScale = 1;

	/** 缩放后宽度比例 */
	private float newWidthScale = 1;
	
	/** 缩放后高度比例 */
	private float newHeightScale = 1;

	/**
	 * 创建画面缩放事件
	 * @param _target 缩放画面
	 * @param _oldScale 缩放前比例
	 * @param _newScale 缩放后比例
	 */
	public ZoomEvent(DrawPanel _target, float _oldScale, float _newScale){
		// The source is the panel's own browser, so a null panel throws NullPointerException. This
		// form leaves the width and height scales at 1.
		super(_target.getBrowser(), DRAWPANEL_ZOOM_EVENT);
		target = _target;
		oldScale = _oldScale;
		newScale = _newScale;
	}
	
	/**
	 * 创建画面缩放事件
	 * @param _target 缩放画面
	 * @param _oldWidthScale 缩放前宽度比例
	 * @param _oldHeightScale 缩放前高度比例
	 * @param _newWidthScale 缩放后宽度比例
	 * @param _newHeightScale 缩放后高度比例
	 */
	public ZoomEvent(DrawPanel _target,
            float _oldWidthScale, float _oldHeightScale,
            float _newWidthScale, float _newHeightScale){
		// This form leaves oldScale and newScale at 0, so listeners must read the accessors that
		// match the constructor used.
		super(_target.getBrowser(), DRAWPANEL_ZOOM_EVENT);
        target = _target;
        oldWidthScale = _oldWidthScale;
        oldHeightScale = _oldHeightScale;
        newWidthScale = _newWidthScale;
        newHeightScale = _newHeightScale;
	}
		
	/** 获取事件发送地画面 */
	public DrawPanel getDrawPanel(){
		return target;
	}
	
	/** 缩放前比例 */
	public float getOldScale(){
		return oldScale;
	}
	
	/** 缩放后比例 */
	public float getNewScale(){
		return newScale;
	}

    /** 缩放前宽度比例 */
    public float getOldWidthScale(){
        return oldWidthScale;
    }
        
    /** 缩放前高度比例 */
    public float getOldHeightScale(){
        return oldHeightScale;
    }
    
    /** 缩放后宽度比例 */
    public float getNewWidthScale(){
        return newWidthScale;
    }
        
    /** 缩放后高度比例 */
    public float getNewHeightScale(){
        return newHeightScale;
    }
}
