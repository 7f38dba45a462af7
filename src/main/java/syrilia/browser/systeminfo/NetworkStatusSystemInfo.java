/*
 * Status-bar label that shows the network state from type-0 browser events. Each event is stored
 * as the value, and updateSystemInfoComponent sets the label's icon, tooltip and text from it.
 * Status 0 gives the connected icon, status 2 or no event the yellow icon, and any other status
 * the broken-link icon.
 */
package syrilia.browser.systeminfo;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import syrilia.Browser;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.NetworkStatusEvent;
import syrilia.browser.systeminfo.base.SystemInfo;

public class NetworkStatusSystemInfo extends SystemInfo implements BrowserEventListener {

	/**
	 * The icons are loaded once per class and shared by every instance.
	 */
	private final static Icon connectedIcon = UtilIcon.createIcon("GreenCircle.gif");
	private final static Icon brokenIcon = UtilIcon.createIcon("blink.gif");
	private final static Icon unknownIcon = UtilIcon.createIcon("YellowCircle.gif");
	
	
	public NetworkStatusSystemInfo(Browser browser) {
		super("NetWorkStatus", null);
		// Type 0 matches the type accepted in browserEventPerformed.
		browser.addBrowserEventListener(this, 0);
	}

	
	public void updateSystemInfoComponent(JComponent c) {
		String toolTip = null;
		Icon icon = null;
		// The stored value is either null or an event saved by browserEventPerformed.
		NetworkStatusEvent event = (NetworkStatusEvent) getValue();
		// 状态 2: 未知, 0: 已连接
		if (event != null && event.getNetworkStatus() != 2) {
			// Reached only for status values other than 2, so 0 means connected and every other
			// value, such as 1, means broken.
			if (event.getNetworkStatus() == 0) {
				toolTip = "网络状态: 已连接";
				
				icon = connectedIcon;
			} else {
				toolTip = "网络状态: 连接断开";
				icon = brokenIcon;
			}
		} else {
			// Covers both a missing event and status 2.
			toolTip = "网络状态: 不需要连接";
			icon = unknownIcon;
		}
		// The label text is the event's MMI address, or cleared to empty when there is no event or
		// no address. The component must be a JLabel, or these casts throw ClassCastException.
		if(event != null && event.getMmiAddress() != null){
			 ((JLabel)c).setText(event.getMmiAddress());
		}else{
			((JLabel)c).setText("");
		}

		((JLabel)c).setIcon( icon );
		((JLabel)c).setToolTipText(toolTip);
	}

	public void dispose() {
		BrowserEventManager.getInstance().removeBrowserEventListener(this);
		super.dispose();
	}

	public void browserEventPerformed(BrowserEvent event) {
		// Only type-0 events are stored, so the cast in updateSystemInfoComponent holds.
		if (event.getEventType() == 0) {
			setValue(event);
			fireSystemInfoChanged();			
		}		
	}
}
