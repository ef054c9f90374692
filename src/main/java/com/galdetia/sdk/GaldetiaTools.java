/*
 * One static instance supplies the context for the permission and login checks. checkPermission
 * needs instance to be set, while isUserLoggedIn returns false without it. Both digest methods
 * share one helper.
 */
package com.galdetia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Helpers of the SDK: permission checks and the login state through the context given to the
 * last Galdetia, and hex digests.
 */
public class GaldetiaTools {
	/**
	 * Assigned from outside; the static checks reach the context only through it.
	 */
	public static GaldetiaTools instance;

	final Context context;

	public GaldetiaTools(Context context) {
		this.context = context;
	}

	public static boolean checkPermission(String permission) {
		// Throws NullPointerException if instance has not been set yet.
		return instance.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** A user is logged in while the preferences hold an email; never without a Galdetia. */
	public static boolean isUserLoggedIn() {
		if (instance == null)
			return false;
		return !"".equals(instance.context.getSharedPreferences(Galdetia.PREFS_NAME, Context.MODE_PRIVATE).getString("user_email", ""));
	}

	/** Lower-case hex SHA-256 of the text's UTF-8 bytes; "" for null. */
	public static String SHA256(String text) {
		return digest("SHA-256", text);
	}

	/** Lower-case hex SHA-1 of the text's UTF-8 bytes; "" for null. */
	public static String SHA1(String text) {
		return digest("SHA-1", text);
	}

	private static String digest(String algorithm, String text) {
		if (text == null)
			return "";
		try {
			StringBuilder hex = new StringBuilder();
			// b & 0xff stops a negative byte from sign-extending, so each byte gives exactly two
			// digits; for example, -1 gives "ff".
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
