/*
 * Holds string pairs in parallel key and value arrays, filled from slot 0 up to lastIndex with no
 * gaps. Typed puts store numbers and booleans as text, and typed getters parse that text back
 * through getString. Lookup is a linear equals scan, so a repeated put replaces the value instead
 * of adding a second entry.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.bundle;

public class StringBundle implements BundleWriter {

	private int capacity;
	/**
	 * -1 when empty; size() is lastIndex + 1.
	 */
	private int lastIndex;
	private String[] keys;
	private String[] values;

	public StringBundle() {
		this(16);
	}

	public StringBundle(int initialCapacity) {
		this.capacity = initialCapacity;
		lastIndex = -1;
		keys = new String[capacity];
		values = new String[capacity];
	}

	/**
	 * Returns the first null key slot among slots 0..lastIndex+1; an empty key is a stored key.
	 * Returns -1 when every slot is used.
	 */
	private int findFreeSlot() {
		int index = -1;

		if (lastIndex != capacity - 1) {
			for (int i = 0; i <= lastIndex + 1; i++) {
				if (keys[i] == null) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	private void grow(int newCap) {
		if (newCap <= capacity)
			throw new IllegalArgumentException("Decreasing capacity of bucket below its current size is not allowed");

		String[] oldKeys = keys;
		String[] oldValues = values;

		keys = new String[newCap];
		values = new String[newCap];
		for (int i = 0; i <= lastIndex; i++) {
			keys[i] = oldKeys[i];
			values[i] = oldValues[i];
		}

		capacity = newCap;
	}

	private int indexOf(String key) {
		int index = -1;
		for (int i = 0; i <= lastIndex; i++) {
			if (keys[i].equals(key)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public int size() {
		return lastIndex + 1;
	}

	/**
	 * There is no check against size(): past lastIndex it returns null, and past capacity it
	 * throws.
	 */
	public String keyAt(int index) {
		return keys[index];
	}

	@Override
	public void put(String key, float value) {
		put(key, Float.toString(value));
	}

	@Override
	public void put(String key, int value) {
		put(key, Integer.toString(value));
	}

	@Override
	public void put(String key, long value) {
		put(key, Long.toString(value));
	}

	@Override
	public void put(String key, String value) {
		boolean added = false;

		int exists = indexOf(key);
		added = exists > -1;
		if (added) {
			values[exists] = value;

		} else {
			// No entry is ever removed, so the free slot found here is lastIndex + 1.
			final int emptyIndex = findFreeSlot();
			added = emptyIndex > -1;

			if (added) {
				lastIndex++;
				keys[emptyIndex] = key;
				values[emptyIndex] = value;

			} else {
				// Full arrays grow by one slot per insert: with capacity 16 holding 16 keys, the
				// 17th key goes into slot 16 of a 17-slot copy.
				grow(capacity + 1);
				lastIndex++;
				keys[lastIndex] = key;
				values[lastIndex] = value;

			}
		}
	}

	@Override
	public void put(String key, boolean value) {
		put(key, Boolean.toString(value));
	}

	public boolean getBoolean(String key) {
		// True only for the text true in any letter case; anything else gives false.
		return Boolean.valueOf(getString(key));
	}

	public int getInt(String key) {
		// Non-numeric text throws NumberFormatException, as in getLong and getFloat; a missing key
		// throws IllegalArgumentException from getString.
		return Integer.valueOf(getString(key));
	}

	public long getLong(String key) {
		return Long.valueOf(getString(key));
	}

	public float getFloat(String key) {
		return Float.valueOf(getString(key));
	}

	public String getString(String key) {
		int index = indexOf(key);
		if (index < 0)
			throw new IllegalArgumentException("There is no such element in Bundle, key: " + key);

		return values[index];
	}

	public boolean contains(String key) {
		return indexOf(key) > -1;
	}

}
