/*
 * The base class for all browser events. It carries the sending browser, an integer type taken
 * from the constants below, optional data, and a consumed flag. Constructors that take a Browser
 * convert it with getIBrowser, so the event source is always the IBrowser. BrowserEventManager
 * compares the type and browser of each event with every listener's filter before delivering it.
 */
package syrilia.browser.event;

import java.util.EventObject;

import syrilia.Browser;
import syrilia.IBrowser;

/**
 * <code>BrowserEvent</code>类为所有浏览器事件的基类。
 * 该类将不同种类的事件泛化。
 */

public class BrowserEvent extends EventObject{
	// event source type
	public static final int NETWORK_STATUS_EVENT = 0;
	/**
	 * The type codes run from 0 to 33 with no repeats. The event manager matches a listener's
	 * registered code against getEventType, and the manager's ALL_TYPE (-1) lies outside this
	 * range.
	 */
	public static final int DRAWPANEL_ZOOM_EVENT = 1;
	public static final int CHANGE_DRAWPANEL_EVENT = 2;
	public static final int CHANGE_FIGLAY_EVENT = 3;
	public static final int SCHEDULE_STARTED_EVENT = 4;
	public static final int SCHEDULE_PAUSED_EVENT = 5;
	public static final int SCHEDULE_RESUMED_EVENT = 6;
	public static final int SCHEDULE_STOPPED_EVENT = 7;
	public static final int APP_CHANGED_EVENT = 8;
	public static final int HISREPLAY_EVENT = 9;
	public static final int PDRPLAYBACK_EVENT = 10;
	public static final int CHANGE_APP_EVENT = 11;
	public static final int CHANGE_CONTEXT_EVENT = 12;
	public static final int INIT_CONTEXTBOB_EVENT = 13;
	public static final int BROWSER_WINDOWS_CLOSING = 14;
	public static final int HISPDR_EVENT = 15;
	public static final int CHANGE_DOMAIN_EVENT = 16;
	public static final int INIT_DOMAIN_EVENT = 17;
	public static final int SELECT_FIG_CHANGE = 18;
	public static final int TOPIC_VIEW_ADDED = 19;
	public static final int TOPIC_VIEW_CLOSED = 20;
	public static final int RECT_SELECT_COMPLETE = 21;
	public static final int RECT_SELECT_ENTER = 22;
	public static final int PICTURE_INIT_FINISH = 23;
	public static final int LOCK_APP_EVENT = 24;
	public static final int LOCK_CONTEXT_EVENT = 25;
	public static final int SHOW_OPF_TAG_EVENT = 26;
	public static final int HIDE_OPF_TAG_EVENT = 27;
	public static final int SCHEDULE_SOP_EVENT = 28;//sop
	public static final int ALAEM_OPEN_EVENT = 29;//事故打开
	public static final int CHANGE_DIVISION_EVENT = 30;
	/**
	 * 点击动态图形
	 */
	public static final int DYNAMIC_RECTANGLE_ENTER = 31;
	/**
	 * 嵌入式面板状态发生变化
	 * @see ChangeStatusEvent#UNCHANGED
	 * @see ChangeStatusEvent#CHANGED
	 * @see ChangeStatusEvent#getChangeStatus()
	 */
	public static final int CHANGE_STATUS_EVENT = 32;
	/**
	 * 厂站轮巡开始（数据为Boolean.TRUE）或停止（Boolean.FALSE）
	 */
	public static final int FACTORY_CYCLE_EVENT = 33;
	
	/**
	 * 事件发送地浏览器
	 */
	protected IBrowser browser = null;
	
	/**
	 * 事件类型
	 */
	protected int eventType;
	
	/**
	 * 是否已经使用
	 */
	protected boolean consumed = false;
	
	/**
	 * 事件具体数据
	 */
	protected Object eventData = null;

	/**
	 * 创建一个事件实例
	 * @param _browser 事件发送地浏览器
	 * @param _eventType 事件类型
	 * @param _eventData 事件数据
	 */
	public BrowserEvent(IBrowser _browser, int _eventType, Object _eventData){
		// EventObject rejects a null source with IllegalArgumentException, so a browser is
		// required.
		super(_browser);
		this.browser = _browser;
		eventType = _eventType;
		eventData = _eventData;
	}
	
	public BrowserEvent(Browser _browser, int _eventType, Object _eventData){
		// The Browser is converted to its IBrowser before delegating, so a null Browser fails here
		// with a NullPointerException.
		this(_browser.getIBrowser(), _eventType, _eventData);
	}

	public BrowserEvent(IBrowser _browser, int _eventType){
		super(_browser);
		browser = _browser;
		eventType = _eventType;
		// Events built with this constructor carry no data, so getEventData returns null for them.
		eventData = null;
	}
	
	/**
	 * 生成事件
	 * @param _browser 事件发送地浏览器
	 * @param _eventType 事件类型
	 */
	public BrowserEvent(Browser _browser, int _eventType){
		this(_browser.getIBrowser(), _eventType);
	}

	/** 获取事件发送地浏览器 */
	public IBrowser getBrowser(){
		return browser;
	}
	
	/** 获取事件类型 */
	public int getEventType(){
		return eventType;
	}
	
	/** 消耗本事件，使其不再执行 */
	protected void consume(){
		// Once the flag is set, the event manager skips every remaining listener for this event.
		// Because the method is protected, listeners can only set it through a subclass.
		consumed = true;
	}
	
	/** 判断本事件是否已被消耗 */
	public boolean isConsumed(){
		return consumed;
	}
	
	/** 获取事件数据 */
	public Object getEventData(){
		return eventData;
	}
}
