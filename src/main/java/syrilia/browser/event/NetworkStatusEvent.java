package syrilia.browser.event;

import syrilia.Browser;

/**
 * <code>NetworkStatusEvent</code>类表示网络状态发生的变化。
 * 通过{@link #getNetworkStatus()}获取网络状态。
 */

public class NetworkStatusEvent extends BrowserEvent{
	
	/** 已成功链接 */
	public static final int CONNECTED = 0;
	
	/** 已断开链接 */
	public static final int BROKEN = 1;
	
	/** 未建立链接 */
	public static final int UNCONNECTED = 2;
	
	/** 服务端地址 */
	private String mmiAddress = null;
	
	/**
	 * 创建一个事件实例
	 * @param browser 事件发送地浏览器
	 * @param networkStatus 网络状态，为{@link #CONNECTED}、{@link #BROKEN}、{@link #UNCONNECTED}中
	 * 的一个
	 */
	public NetworkStatusEvent(Browser browser, int networkStatus){
		// The status is boxed into eventData and read back by getNetworkStatus, without being
		// checked against the three constants. This form leaves the server address null.
		super(browser, NETWORK_STATUS_EVENT, new Integer(networkStatus));
	}
	
	/**
	 * 创建一个事件实例
	 * @param browser 事件发送地浏览器
	 * @param networkStatus 网络状态，为{@link #CONNECTED}、{@link #BROKEN}、{@link #UNCONNECTED}中
	 * 的一个
	 * @param mmiAddress 服务端地址
	 */
	public NetworkStatusEvent(Browser browser, int networkStatus,
        String mmiAddress){
		super(browser, NETWORK_STATUS_EVENT, new Integer(networkStatus));
        this.mmiAddress = mmiAddress;
	}

	/**
	 * 获取网络状态
	 * @return 返回<code>CONNECTED</code>、<code>BROKEN</code>、<code>UNCONNECTED</code>中
	 * 的一个
	 */
	public int getNetworkStatus(){
		return ((Integer)getEventData()).intValue();
	}
    
    /**
     * 获取服务端地址
     * @return 服务端地址，未设置时返回<code>null</code>
     */
    public String getMmiAddress(){
        return mmiAddress;
    }
}
