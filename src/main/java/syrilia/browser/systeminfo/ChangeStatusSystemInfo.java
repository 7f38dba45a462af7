/*
 * Status-bar button that appears when a type-32 browser event reports change status 1. The
 * listener stores each such event as the value read by updateSystemInfoComponent. On status 1 a
 * background thread flashes the button red and green until a status-0 event clears the flag, then
 * hides it again. Clicking the button refreshes all files from the server through RefreshAllVC.
 */
package syrilia.browser.systeminfo;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComponent;

import syrilia.Browser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.ChangeStatusEvent;
import syrilia.browser.systeminfo.base.SystemInfo;
import syrilia.browser.viewctrls.RefreshAllVC;

public class ChangeStatusSystemInfo extends SystemInfo implements
		BrowserEventListener {
	private JButton button = new JButton("更新图形");

	public ChangeStatusSystemInfo(final Browser browser) {
		super("ChangeStatus", null);
		// The type registered here matches the type accepted in browserEventPerformed.
		browser.addBrowserEventListener(this, 32
				);

		button.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {

				// A new RefreshAllVC is built on each click from the browser's IBrowser, with null
				// as its second argument.
				RefreshAllVC refresh=new RefreshAllVC(browser.getIBrowser(),null);
				refresh.refreshAllFileFromServer();				
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mouseExited(MouseEvent e) {

			}
		});
	}

	/**
	 * Set to 1 while a flashing thread runs, so repeated status-1 events start no second thread;
	 * the thread's finally block resets it to 0.
	 */
	private volatile int lastStatue=0;
	private Thread thread;
	/**
	 * Loop flag for the flashing thread: a status-0 event sets it false, and the thread stops
	 * after its current 500 ms sleep.
	 */
	boolean change=true;
	public void updateSystemInfoComponent(JComponent c) {
		ChangeStatusEvent event = (ChangeStatusEvent) getValue();
		if(event!=null&&event.getChangeStatus()==0){
			change=false;
		}
		// A new thread starts only on status 1 while no thread is running. For example, status 1,
		// 1, 0 starts one thread, ignores the second event and then stops the thread.
		if (event != null && event.getChangeStatus() == 1&&lastStatue==0) {			
			lastStatue=1;
			button.setVisible(true);
			change=true;
			 thread = new Thread(new Runnable() {
				public void run() {
					try {
					int colorIndex=0;						
						while (change) {
							// colorIndex starts at 0, so the first colour is red, then green,
							// alternating every 500 ms.
							button.setBackground(colorIndex!=0?Color.GREEN:Color.RED);
							colorIndex=1-colorIndex;
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();						
					}finally{   
						// Runs however the loop ends, so the button is hidden and a later status-1
						// event can start flashing again.
						lastStatue=0;
						button.setVisible(false);
					}
					}					
			});			
			thread.start();			
		}
	}

	public void dispose() {
		BrowserEventManager.getInstance().removeBrowserEventListener(this);
		super.dispose();
	}

	public JComponent createSystemInfoComponent() {
		super.createSystemInfoComponent();
		// The button stays hidden until the first status-1 event.
		button.setVisible(false);

		return button;
	}

	public void browserEventPerformed(BrowserEvent event) {
		// Other event types are ignored, so the stored value is always a ChangeStatusEvent or
		// null.
		if (event.getEventType() == 32) {
			setValue(event);
			fireSystemInfoChanged();
		}
	}
}
