/*
 * Callbacks that a coordinator offers worker threads: register each thread before starting them
 * all, and finish once each is done.
 */
package distributed;

public interface DDPThreadMgr {
	public abstract void finish(DDPThread t, DDPData data);
	public abstract void register(DDPThread t);
	public abstract void startAllChildThread();
}
