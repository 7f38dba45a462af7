/*
 * Worker base class: run hands this object's own DDPData to action, and getData later gives those
 * filled results to the manager.
 */
package distributed;

public abstract class DDPRunnable implements Runnable {
	private DDPData data = new DDPData();
	
	public void run(){
		action(data);
	}
	public abstract void action(DDPData data);
	
	public DDPData getData(){ return data; }	
}
