/*
 * Schedules requests onto a two-thread executor and skips a new request when one of the same class
 * is already running, queued or waiting, unless that request allows duplicates. emptyPool moves
 * requests from requestPool to the executor by priority and records them as running. Requests
 * parked through addToWaitingPool go back to requestPool when networkAvailableNotification is
 * called. The package-level removal methods take a request out of the running or waiting set, and
 * until then it keeps blocking same-class additions.
 */
package com.purplebrain.giftiz.sdk.request;

import com.purplebrain.giftiz.sdk.request.GDKGenericRequest.RequestPriority;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GDKRequestPool
{
	/**
	 * Two worker threads, so at most two submitted requests execute at the same time while later
	 * ones wait inside the executor.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(2);

	private static Queue<GDKGenericRequest> requestPool = new ConcurrentLinkedQueue<GDKGenericRequest>();
	/**
	 * Membership lasts until removeFromCurrentlyRunningRequestPool is called, not merely until
	 * execution ends.
	 */
	private static Queue<GDKGenericRequest> currentlyRunningRequestPool = new ConcurrentLinkedQueue<GDKGenericRequest>();
	private static Queue<GDKGenericRequest> waitingRequestPool = new ConcurrentLinkedQueue<GDKGenericRequest>();

	/**
	 * Public method to be called to add a new request, will dispatch the request to the requestPool
	 */
	public synchronized static void addRequest(GDKGenericRequest request)
	{
		boolean poolsAlreadyContainSameRequest = poolsAlreadyContainSameRequest(request);
		// A duplicate is a request with the same runtime class in any of the three pools; for
		// example, a second request of an already queued class is dropped unless
		// canHaveRequestTwiceInQueue returns true.
		if (!poolsAlreadyContainSameRequest || (poolsAlreadyContainSameRequest && request.canHaveRequestTwiceInQueue()))
		{
			requestPool.add(request);
			emptyPool();
		}
	}

	/**
	 * Adds the specified request to the waitingRequestPool
	 */
	synchronized static void addToWaitingPool(GDKGenericRequest request)
	{
		waitingRequestPool.add(request);
	}

	/**
	 * Will take the highest priority requests from the requestPool and run them in executorService until the requestPool is empty
	 */
	private synchronized static void emptyPool()
	{
		GDKGenericRequest request = findHighestPriorityRequest();
		if (request != null)
		{
			currentlyRunningRequestPool.add(request);
			executorService.execute(request);
		}
		// Recursion repeats while requestPool has entries, so one call submits every queued
		// request, and the call depth grows with queue length.
		if (!requestPool.isEmpty())
		{
			emptyPool();
		}
	}

	/**
	 * Tries VERY_HIGH, then HIGH, then LOW, and returns the earliest queued request of the first
	 * priority that matches, or null.
	 */
	private static GDKGenericRequest findHighestPriorityRequest()
	{
		GDKGenericRequest request = findRequestOfPriority(RequestPriority.VERY_HIGH);
		if (request == null)
		{
			request = findRequestOfPriority(RequestPriority.HIGH);
		}
		if (request == null)
		{
			request = findRequestOfPriority(RequestPriority.LOW);
		}
		return request;
	}

	private static GDKGenericRequest findRequestOfPriority(RequestPriority priority)
	{
		for (Iterator<GDKGenericRequest> iterator = requestPool.iterator(); iterator.hasNext();)
		{
			GDKGenericRequest request = iterator.next();
			if (priority.equals(request.getRequestPriority()))
			{
				// The concurrent queue's iterator tolerates this removal, and the method returns
				// right after it.
				requestPool.remove(request);
				return request;
			}
		}
		return null;
	}

	/**
	 * Reload all the requests in the waitingRequestPool back in the requestPool when a connection is available
	 */
	synchronized static void networkAvailableNotification()
	{
		// Waiting requests are re-queued before the clear, then dispatched by priority like newly
		// added ones.
		requestPool.addAll(waitingRequestPool);
		waitingRequestPool.clear();
		emptyPool();
	}

	private static boolean poolsAlreadyContainSameRequest(GDKGenericRequest request)
	{
		for (Iterator<GDKGenericRequest> iterator = currentlyRunningRequestPool.iterator(); iterator.hasNext();)
		{
			GDKGenericRequest currentlyRunningRequest = iterator.next();
			
			if (currentlyRunningRequest.getClass().equals(request.getClass()))
			{
				return true;
			}
		}
		for (Iterator<GDKGenericRequest> iterator = requestPool.iterator(); iterator.hasNext();)
		{
			GDKGenericRequest queuedRequest = iterator.next();
			if (queuedRequest.getClass().equals(request.getClass()))
			{
				return true;
			}
		}
		for (Iterator<GDKGenericRequest> iterator = waitingRequestPool.iterator(); iterator.hasNext();)
		{
			GDKGenericRequest waitingRequest = iterator.next();
			if (waitingRequest.getClass().equals(request.getClass()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Remove the specified request from the currentlyRunningRequestPool
	 */
	synchronized static boolean removeFromCurrentlyRunningRequestPool(GDKGenericRequest request)
	{
		return currentlyRunningRequestPool.remove(request);
	}

	/**
	 * Remove the specified request from the waitingRequestPool
	 */
	synchronized static boolean removeFromWaitingPool(GDKGenericRequest request)
	{
		return waitingRequestPool.remove(request);
	}

}
