/*
 * Runs a fan-out job: the subclass's createChildThread registers DDPThreads, process starts them
 * all, then polls until every one has called finish. finish collects each thread's DDPData and
 * sets the complete flag once exits equal registrations.
 */
package distributed;

import java.util.ArrayList;

public abstract class DistributedDataProcessing implements DDP, DDPThreadMgr {
	private ArrayList threadList = new ArrayList();
	private ArrayList exitThreadList = new ArrayList();
	private ArrayList dataList = new ArrayList();
	private volatile boolean complete = false;
	private final long sleepTime = 10;
	
	public static final boolean DEBUG = true;
	
	/**
	 * Synchronized because worker threads call it concurrently; results are appended in finishing
	 * order, not registration order.
	 */
	public synchronized final void finish(DDPThread t, DDPData data){
		exitThreadList.add(t);
		dataList.add(data);		
		System.err.println("Thread exit   "+t.getName()+"   "+dataList.size()+" / "+threadList.size());
		if(exitThreadList.size()==threadList.size()) complete = true;
	}
	public final void startAllChildThread(){
		for(int i=0;i<threadList.size();i++){
			Thread thread = (Thread)threadList.get(i);
			thread.start();
			System.err.println("Thread start"+i+"  "+thread.getName());
		}
	}
	public final void register(DDPThread t){
		threadList.add(t);
	}
	
	public abstract void createChildThread();
	public final ArrayList process(){
		long s1 = System.currentTimeMillis();
 
		createChildThread();
		startAllChildThread();
		
		// Polls every sleepTime milliseconds; complete is volatile so this loop sees the write
		// made on a worker thread.
		while(!complete) {
			try {
				Thread.sleep(sleepTime);
			}catch(Exception e){}
		}
		
		long s2 = System.currentTimeMillis();
		System.err.println("proccess total use "+(s2-s1));
		return dataList;
	}
}
