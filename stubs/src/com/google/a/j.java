/*
 * Stand-in for Gson under the short name the Galdetia SDK calls it by: hands on to
 * com.google.gson.Gson. Final fields are left alone, as the SDK's reply classes hold their
 * enclosing object in one, which is no JSON field.
 */
package com.google.a;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class j {
	private final Gson gson = new GsonBuilder()
			.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL).create();

	/** Gson's fromJson: null for empty text; a malformed text throws an unchecked exception. */
	public <T> T a(String json, Class<T> c) {
		return gson.fromJson(json, c);
	}
}
