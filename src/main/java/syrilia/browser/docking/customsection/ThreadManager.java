/*
 * Holds two static executors that are created on first use: a cached pool for submitted tasks and
 * a single-thread scheduler for repeating jobs. shutdown stops both and sets them to null, so the
 * next submit or schedule call creates fresh ones. Every method is synchronized on the class, so
 * creating and discarding the executors cannot overlap.
 */
package syrilia.browser.docking.customsection;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 断面计算用的线程池。任务中还会提交并等待子任务，所以用按需增长的线程池以免互相等待。
 * shutdown 之后再提交任务时重新创建线程池。
 */
final class ThreadManager {

	private static ExecutorService tasks = null;

	private static ScheduledExecutorService scheduler = null;

	private ThreadManager() {
	}

	static synchronized <T> Future<T> addTask2Fixed(Callable<T> task) {
		if (tasks == null) {
			// Created when first needed, or again after shutdown has set it to null.
			tasks = Executors.newCachedThreadPool();
		}
		return tasks.submit(task);
	}

	static synchronized ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay,
			TimeUnit unit) {
		if (scheduler == null) {
			// Repeating jobs run one at a time on a single thread, so a slow job delays the next
			// one.
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		return scheduler.scheduleWithFixedDelay(task, initialDelay, delay, unit);
	}

	static synchronized void shutdown() {
		if (tasks != null) {
			// shutdown lets tasks already submitted finish, while the scheduler is stopped with
			// shutdownNow, which drops waiting runs and interrupts the running one.
			tasks.shutdown();
			tasks = null;
		}
		if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}
}
