package com.heyzap.sdk;

/* A generic callback interface */
public interface Callback {
	/**
	 * data can be of any type; implementations must cast it themselves.
	 */
	public void call(Object data);
}
