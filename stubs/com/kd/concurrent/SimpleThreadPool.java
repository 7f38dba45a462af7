package com.kd.concurrent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the suite's concurrency library: named pools of a fixed number of daemon
 * threads. Asking again for a name gives the pool already made under it.
 */
public class SimpleThreadPool {

	private static final Map<String, SimpleThreadPool> pools = new HashMap<String, SimpleThreadPool>();

	private final ExecutorService executor;

	private SimpleThreadPool(final String name, int threads) {
		final AtomicInteger count = new AtomicInteger();
		executor = Executors.newFixedThreadPool(threads, r -> {
			Thread t = new Thread(r, name + "-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		});
	}

	public static synchronized SimpleThreadPool newCachedFixedThreadPool(String name, int threads) {
		SimpleThreadPool pool = pools.get(name);
		if (pool == null) {
			pool = new SimpleThreadPool(name, threads);
			pools.put(name, pool);
		}
		return pool;
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}
}
