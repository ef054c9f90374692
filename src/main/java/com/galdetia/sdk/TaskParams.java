/*
 * A unit of work with hooks for completion and failure.
 */
package com.galdetia.sdk;

interface TaskParams
{
	public void execute();
	public void onCompleted();
	public void onException(Exception exception);
}
