/*
 * Wraps a StringBundle as a named set of typed preference values. The typed put methods store into
 * the bundle. Each typed getter reads back from it and turns any exception the bundle throws into
 * a logged default: false, 0, 0L, 0.0F or an empty string. Callers walk the keys by index with
 * size and getKeyAt, which is how the converters and the merge helper enumerate a container. The
 * name is fixed at construction and is what callers use to pick a KeyDeterminer and the
 * Preferences file.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.bundle.BundleWriter;
import com.telleria.Kiwano3dFramework.KiwanoUtils.bundle.StringBundle;

public class PrefContainer implements BundleWriter {


    /**
     * Set once in the constructor. getName returns it so containers can be matched across inputs
     * and their key types looked up.
     */
    String name;
    /**
     * Package-visible, so PreferencesToJsonConverter reads its size directly.
     */
    StringBundle storage;

    public PrefContainer(String name){
        this.name = name;
        storage = new StringBundle();
    }

    public String getName() {
        return name;
    }

    /**
     * Valid indexes run from 0 to size() - 1; StringBundle decides which key sits at which index.
     */
    public String getKeyAt(int index) {
        return storage.keyAt(index);
    }

    @Override
    public void put(String key, float value) {
        storage.put(key, value);
    }

    @Override
    public void put(String key, int value) {
        storage.put(key, value);
    }

    @Override
    public void put(String key, long value) {
        storage.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        storage.put(key, value);
    }

    @Override
    public void put(String key, boolean value) {
        storage.put(key, value);
    }

    /**
     * Any exception from the bundle is logged and yields false, so a caller cannot tell a stored
     * false from a failed read.
     */
    public boolean getBoolean(String key){

        boolean defaultValue = false;
        boolean returnValue = false;

        try {
            returnValue = storage.getBoolean(key);
        } catch (Exception e) {
            Logger.log(this, "I have exception when getting Boolean from PrefContainer: "+e.getMessage());
            returnValue = defaultValue;
        }

        return returnValue;
    }

    public int size() {
        return storage.size();
    }

    /**
     * Falls back to 0 on any exception, the same as the boolean getter, so a failed read and a
     * stored 0 look alike.
     */
    public int getInt(String key){

        int defaultValue = 0;
        int returnValue;

        try {
            returnValue = storage.getInt(key);
        } catch (Exception e) {
            Logger.log(this, "I have exception when getting Int from PrefContainer: "+e.getMessage());
            returnValue = defaultValue;
        }

        return returnValue;
    }

    public long getLong(String key){

        long defaultValue = 0L;
        long returnValue;

        try {
            returnValue = storage.getLong(key);
        } catch (Exception e) {
            Logger.log(this, "I have exception when getting Long from PrefContainer" + e.getMessage());
            returnValue = defaultValue;
        }

        return returnValue;
    }

    public float getFloat(String key){

        float defaultValue = 0.0F;
        float returnValue;

        try {
            returnValue = storage.getFloat(key);
        } catch (Exception e) {
            Logger.log(this, "I have exception when getting Float from PrefContainer" + e.getMessage());
            returnValue = defaultValue;
        }

        return returnValue;
    }

    /**
     * Uses the same fallback as the other getters, with an empty string as the default.
     */
    public String getString(String key){

        String defaultValue = "";
        String returnValue = "";

        try {
            returnValue = storage.getString(key);
        } catch (Exception e) {
            Logger.log(this, "I have exception when getting String from PrefContainer" + e.getMessage());
            returnValue = defaultValue;
        }

        return returnValue;
    }

    public boolean containsKey(String key) {
        return storage.contains(key);
    }

}
