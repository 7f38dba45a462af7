/*
 * Button that disables itself for ten seconds after each click. Each click starts a new thread
 * that re-enables the button when its sleep ends.
 */
package syrilia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class DelayActionButton extends JButton {
	public DelayActionButton(){
		init();
	}
	
	private void init(){
		this.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				delayThread();
			}			
		});
	}
	
	private void delayThread(){
		Thread t = new Thread(){
			public void run() {
				setEnabled(false);						
				try{
					// 10*1000 ms is ten seconds. Any exception from sleep is ignored, so an
					// interrupt re-enables the button early.
					this.sleep(10*1000);
				}
				catch(Exception e){}
				setEnabled(true);
			}
		};
		t.start();
	}

}
