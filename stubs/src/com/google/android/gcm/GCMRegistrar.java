/*
 * Stand-in for the GCM client registrar (GCMRegistrar), which no package registry serves here.
 * No push service runs on this machine: a registration request gets no answer, so
 * the registration id stays whatever the registrar's preferences hold ("" unless set).
 */
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** checkDevice: this device may register. */
	public static void checkDevice(Context context) {
	}

	/** checkManifest: nothing to verify without a push service. */
	public static void checkManifest(Context context) {
	}

	/** getRegistrationId */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	/** register: the request goes nowhere, so no id arrives. */
	public static void register(Context context, String... senderIds) {
		// Only logs; the library's register instead sends a registration request to the GCM
		// service, which later delivers the id.
		Log.d("GCMRegistrar", "registering with " + senderIds.length + " sender id(s); no push service here");
	}

	/** onDestroy */
	public static void onDestroy(Context context) {
	}
}
