/*
 * A lazily created singleton for the whole process that owns a fixed pool of four threads; tasks
 * beyond four running ones wait in the pool's queue. getInstance is synchronized, so concurrent
 * first calls still create only one instance.
 */
package cn.elritia.hotel.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;
	private final ExecutorService executorService = Executors.newFixedThreadPool(4);

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public ExecutorService getExecutorServiceInstance() {
		return executorService;
	}

	public void addTask(Runnable task) {
		executorService.execute(task);
	}
}
