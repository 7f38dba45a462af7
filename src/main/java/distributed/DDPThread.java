/*
 * Thread that runs one DDPRunnable, passes the runnable's data to the manager through finish, then
 * logs the elapsed milliseconds.
 */
package distributed;

public class DDPThread extends Thread {
	private DDPThreadMgr mgr = null;
	private DDPRunnable run = null;
	
	public DDPThread(DDPThreadMgr mgr, DDPRunnable run){
		this.mgr = mgr;
		this.run = run;
	}
	public void run(){
		long t1 = System.currentTimeMillis();
		try {
			run.run();
		} catch(Exception e){
			e.printStackTrace();
		}
		mgr.finish(this, run.getData());
		long t2 = System.currentTimeMillis();
		System.err.println("   "+this.getName()+"  use "+(t2-t1));
	}
}
