/*
 * Runs an endless fixed-rate loop that sets a blink flag on each visible figure and then repaints
 * the drawing panel. The figure list and the interval are read from the manager once, in the
 * constructor. setAllVisibleFigs and setInterval replace them, and the loop uses the new values
 * from its next pass on.
 */
package syrilia.browser.control;

import java.util.ArrayList;

import syrilia.fig.Fig;

/** 刷新数据线程
 */
public class UpdateThread extends Thread{
	private Manager manager;
	private int interval;/*刷新间隔、以毫秒计算*/
	private ArrayList allVisibleFigs;
	private Fig tempFig;
	
	public UpdateThread(Manager manager){
		this.manager = manager;
		this.allVisibleFigs = manager.getLayManager().getAllVisibledFigs();
		this.interval = manager.getDrawPanel().getBrowser().getApplicationProperty().getUpdateInterval();
		
	}
	
	/** 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		System.out.println("The updateTread is ready to run!");		

		try{			
			long current =  System.currentTimeMillis();
			while(true){
				updateData();
								
				updateDisplay();
				
				// Deadlines advance from the start time rather than the wake-up time, so time
				// spent in a pass adds no drift: with an interval of 500 and a pass taking 120 ms,
				// the sleep is 380 ms. A pass that overruns gives a negative sleep, whose
				// IllegalArgumentException is printed, and the next pass starts at once.
				current += interval;
				
				try {
					sleep(current - System.currentTimeMillis());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				
			}
		}catch(InterruptedException e){
			// An interrupt during sleep is the only way out of the loop; it is printed and the
			// finally message follows.
			e.printStackTrace();		
		}finally{
			System.out.println("The updateTread is stoped!");	
		}
	}
	
	/**
	 * 更新要显示图元的数据部分
	 */
	private void updateData(){
		for(int i=0; i<allVisibleFigs.size(); i++){
			tempFig = (Fig)allVisibleFigs.get(i);
			
			if(Math.random() < 0.5){
				tempFig.setBlink(true);
			}else{
				tempFig.setBlink(false);
			}
		}
	}
	
	/**
	 * 把所有图元重新在画面上显示
	 */
	private void updateDisplay(){
		manager.getDrawPanel().repaint();
	}
	
	
	/**
	 * @return the manager
	 */
	public Manager getManager() {
		return manager;
	}

	/**
	 * @param manager the manager to set
	 */
	public void setManager(Manager manager) {
		this.manager = manager;
	}

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @return the allVisibleFigs
	 */
	public ArrayList getAllVisibleFigs() {
		return allVisibleFigs;
	}

	/**
	 * @param allVisibleFigs the allVisibleFigs to set
	 */
	public void setAllVisibleFigs(ArrayList allVisibleFigs) {
		this.allVisibleFigs = allVisibleFigs;
	}
	


}
