package support;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the suite's support library: hands out the call IDs that tag picture data
 * requests, unique within this process.
 */
public class MMITool {

	private static final AtomicLong nextCallID = new AtomicLong(1);

	public static long allocCallID() {
		return nextCallID.getAndIncrement();
	}
}
