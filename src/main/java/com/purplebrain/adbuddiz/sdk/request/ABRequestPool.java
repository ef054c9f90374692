/*
 * Runs added requests on one background thread: addRequest queues a request and pollRequestInQueue
 * at once drains the queue into the executor.
 */
package com.purplebrain.adbuddiz.sdk.request;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ABRequestPool
{
	/**
	 * One worker thread, so queued requests execute one after another in submission order.
	 */
	private static ExecutorService executorService = Executors.newSingleThreadExecutor();

	private static Queue<ABGenericRequest> requestsQueue = new ConcurrentLinkedQueue<ABGenericRequest>();

	public synchronized static void addRequest(ABGenericRequest request)
	{
		requestsQueue.add(request);
		pollRequestInQueue();
	}

	private synchronized static void pollRequestInQueue()
	{
		ABGenericRequest request = requestsQueue.poll();
		if (request != null)
		{
			executorService.execute(request);
		}
		if (!requestsQueue.isEmpty())
		{
			pollRequestInQueue();
		}
	}

}
