/*
 * A single shared registry that delivers browser events to listeners filtered by target browser
 * and event type. Each registration is wrapped in a ListenerData that holds weak references, so
 * registering does not keep a listener or browser alive. fireBrowserEvent walks a copy of the list
 * in registration order and delivers each event to the matching listeners. After the walk it drops
 * entries whose listener has been garbage collected. The public add, remove and fire methods
 * synchronize on the one instance, so listener callbacks run while the lock is held.
 */
package syrilia.browser.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import syrilia.Browser;

/**
 * <code>BrowserEventManager</code>类负责注册与触发浏览器事件，并作出相应处理操作。
 * @see #addBrowserEventListener(syrilia.browser.event.BrowserEventListener, syrilia.Browser, int)
 * @see #removeBrowserEventListener(syrilia.browser.event.BrowserEventListener)
 * @see #fireBrowserEvent(syrilia.browser.event.BrowserEvent)
 */
public class BrowserEventManager{

	/** 单键 */
	private static final BrowserEventManager instance = new BrowserEventManager();

	/** 表示监听所有事件 */
	public static final int ALL_TYPE = -1;
	
	/** 监听器列表 */
	private ArrayList browserEventListeners = new ArrayList();
	
	/** 待删除监听器列表 */
	private ArrayList removeList = new ArrayList();

	/**
	 * 获取BrowserEventManager实例
	 * @return 返回单键对象
	 */
	public static BrowserEventManager getInstance(){
		return instance;
	}
	
	// 构造函数，被设为私有，显示BrowserEventManager单键性质
	private BrowserEventManager(){
	}

	/**
	 * 为所有浏览器的所有事件添加监听
	 * @param listener 监听器
	 */
	public synchronized void addBrowserEventListener(BrowserEventListener listener){
		// Equivalent to registering with a null browser and ALL_TYPE, so the listener receives
		// every event.
		browserEventListeners.add(new ListenerData(listener, null, ALL_TYPE));
	}

	/**
	 * 为指定浏览器的指定类型事件添加监听
	 * @param listener 监听器
	 * @param targetBrowser 目标浏览器，为null时，监听所有浏览器
	 * @param eventType 目标事件类型，为{@link #ALL_TYPE}时，监听所有事件
	 */
	public synchronized void addBrowserEventListener(BrowserEventListener listener,
			Browser targetBrowser, int eventType){
		// Registering the same listener twice creates two entries, and it is then called twice for
		// each matching event.
		browserEventListeners.add(
			new ListenerData(listener, targetBrowser, eventType));
	}

	/**
	 * 删除监听器
	 * @param listener 监听器
	 */
	public synchronized void removeBrowserEventListener(BrowserEventListener listener){
		// 删除监听指定监听器的所有ListenerData
		ArrayList removeList = (ArrayList)browserEventListeners.clone();
		// Iterates over a copy and removes every entry whose listener is the same object
		// (identity, not equals). Passing null removes the entries whose listener has already been
		// collected.
		for(int i = removeList.size() - 1; i >= 0; i--){
			ListenerData data = (ListenerData)removeList.get(i);
			if(data.getListener() == listener)
				browserEventListeners.remove(data);
		}
	}
	
	/**
	 * 触发浏览器事件
	 * @param e 触发事件
	 */
	public synchronized void fireBrowserEvent(BrowserEvent e){
		// 克隆监听器列表后再遍历，避免遍历时列表被修改
		ArrayList listeners = (ArrayList)browserEventListeners.clone();
		// Walking a copy lets a listener add or remove registrations during its callback. Such
		// changes take effect only from the next event.
		for(int i = 0; i < listeners.size(); i++){
			ListenerData data = (ListenerData)listeners.get(i);
			
			// 从ListenerData提取监听器与目标浏览器
			BrowserEventListener listener = data.getListener();
			// A null here means either the entry was registered for all browsers or its browser
			// was collected; in both cases the entry passes the browser filter. For example, an
			// entry for browser B with type 11 runs only for type-11 events whose getBrowser() is
			// the same object as B.getIBrowser().
			Browser targetBrowser = data.getTargetBrowser();
			
			// 如果监听器已被GC，则将ListenerData加入待删除列表
			if(listener == null)
				removeList.add(data);
			else{
                            // 排除不处理此类事件的监听器
                            if ((targetBrowser != null &&
				targetBrowser.getIBrowser() != e.getBrowser()) ||
			    (data.eventType != ALL_TYPE &&
			     data.eventType != e.getEventType()) ||
			    e.isConsumed())
				continue;

                            // Because the consumed flag is checked before each call, a listener
                            // that consumes the event stops it from reaching later listeners.
                            listener.browserEventPerformed(e);
                        }
		}
		// 释放引用后删除ListenerData
		for(int i = 0; i < removeList.size(); i++){
			ListenerData data = (ListenerData)removeList.get(i);
			// Removal happens after the walk, and removeList is an instance field that is emptied
			// after each event.
			data.releaseRef();
			browserEventListeners.remove(data);
		}
		// 清空removeList，等待下一次事件处理
		removeList.clear();
	}
	
	/** 获取监听器列表 */
	public ArrayList getBrowserEventListeners(){
		// Returns the internal list itself rather than a copy.
		return browserEventListeners;
	}
	
	/**
	 * <code>ListenerData</code>以弱引用封装浏览器事件监听器与目标浏览器，
	 * 监听器被回收后，其ListenerData在下一次触发事件时被删除。
	 */
	public static class ListenerData{
	
		/** 监听器 */
		private WeakReference listener = null;
			
		/** 目标浏览器 */
		private WeakReference targetBrowser = null;

		/** 监听器监听的事件类型 */
		public int eventType;
				
		/**
		 * 创建监听器信息
		 * @param listener 浏览器事件监听器
		 * @param targetBrowser 目标浏览器
		 * @param eventType 目标事件类型
		 */
		public ListenerData(BrowserEventListener listener,
				Browser targetBrowser, int eventType){
			// Only a weak reference is kept, so the caller must hold its own strong reference to
			// the listener, or it may be collected and silently dropped.
			this.listener = new WeakReference(listener);
			// Wrapping a null browser gives a reference whose get returns null, which the browser
			// filter treats as matching any browser.
			this.targetBrowser = new WeakReference(targetBrowser);
			this.eventType = eventType;
		}
		
		/** 获取目标监听器 */
		public BrowserEventListener getListener(){
			return (BrowserEventListener)listener.get();
		}
		
		/** 获取目标浏览器 */
		public Browser getTargetBrowser(){
			return (Browser)targetBrowser.get();
		}
		
		/** 释放弱引用 */
		public void releaseRef(){
			if(listener != null)
				listener.clear();
			if(targetBrowser != null)
				targetBrowser.clear();
			listener = null;
			targetBrowser = null;
		}
	}
}
