/*
 * Contract for a job that creates worker threads, runs them and returns their results.
 */
package distributed;

import java.util.ArrayList;

public interface DDP {
	public abstract void createChildThread();
	public abstract ArrayList process();
}
