/*
 * Builds PrefContainers from libGDX Preferences and serializes containers to the JSON that
 * PreferencesJsonImporter reads. readContainer copies each key of a Preferences object into a
 * container, using the type its KeyDeterminer reports. convertContainer turns one container into
 * an object with "values" and "pref_name". toJson wraps all of those under "preferences" together
 * with "format_ver" 1. loadContainers and toJsonFromNames open Preferences by name through
 * Gdx.app, so they need a running libGDX application.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

public class PreferencesToJsonConverter {

    PreferencesJsonConvertCenter converterCenter;

    public PreferencesToJsonConverter(PreferencesJsonConvertCenter converterCenter){
        this.converterCenter = converterCenter;
    }

    /**
     * Any failure is logged with its stack trace and the key is left out of the container,
     * including the DOUBLE case and errors while reading the key. Reading continues with the next
     * key.
     */
    private void readFromPrefs(Preferences source, String key, KeyType keyType, PrefContainer intoContainer){

        try {
            switch (keyType){
                case STRING:    intoContainer.put(key,  source.getString(key)); break;
                case BOOLEAN:   intoContainer.put(key, source.getBoolean(key));break;
                case INT:       intoContainer.put(key, source.getInteger(key)); break;
                case LONG:      intoContainer.put(key, source.getLong(key)); break;
                case FLOAT:     intoContainer.put(key, source.getFloat(key)); break;
                case DOUBLE:    throw new  IllegalArgumentException("Preferences2JsonConverter: LibgdxPrefs cant hold long vals, if you need this you need to find workaround");
                default:
                    break;
            }
        } catch (Exception e){
            Logger.log(this, "You probably need to add right entry in your KeyType Determiner for key: "+key);
            e.printStackTrace();
        }
    }

    /**
     * Unlike readFromPrefs, a DOUBLE key here throws out of convertContainer and toJson uncaught.
     */
    private void writeToJson(JsonObject encodeTo, String key, KeyType keyType, PrefContainer source){

        if (source.containsKey(key)){
            switch (keyType) {
                case STRING:    encodeTo.addProperty(key, source.getString(key)); break;
                case BOOLEAN:   encodeTo.addProperty(key, source.getBoolean(key)); break;
                case INT:       encodeTo.addProperty(key, source.getInt(key)); break;
                case LONG:      encodeTo.addProperty(key, source.getLong(key)); break;
                case FLOAT:     encodeTo.addProperty(key, source.getFloat(key)); break;
                case DOUBLE:    throw new  IllegalArgumentException("Preferences2JsonConverter: LibgdxPrefs cant hold long vals, if you need this you need to find workaround");
                default:
                    break;
            }
        }
    }

    JsonObject convertContainer(PrefContainer container){
        String name = container.getName();

        KeyDeterminer keyDeterminer = converterCenter.getKeyDeterminer(name);
        JsonObject values = new JsonObject();
        JsonObject result = new JsonObject();
        // Reads the bundle size straight from the package-visible field; this is the same count as
        // container.size().
        int keyCount = container.storage.size();

        for (int i = 0; i < keyCount; ++i) {
            String key = container.getKeyAt(i);
            KeyType keyType = keyDeterminer.getKeyType(key);
            writeToJson(values, key, keyType, container);
        }

        // "values" is added before "pref_name", so it comes first in the output; the importer
        // looks members up by name, so order does not matter there.
        result.add("values", values);
        result.addProperty("pref_name",name);

        return result;
    }

    public PrefContainer readContainer(Preferences source, String name){

        KeyDeterminer keyDeterminer = converterCenter.getKeyDeterminer(name);
        PrefContainer prefContainer = new PrefContainer(name);

        // Enumerates whatever keys the Preferences file holds, so every stored key needs a type
        // from the determiner.
        for (String key : source.get().keySet()){
            KeyType keyType = keyDeterminer.getKeyType(key);
            readFromPrefs(source, key, keyType, prefContainer);
        }

        return prefContainer;
    }

    /**
     * For two containers the result looks like
     * {"format_ver":1,"preferences":[{"values":{...},"pref_name":"a"},{"values":{...},"pref_name":"b"}]},
     * in input order.
     */
    public String toJson(Array<PrefContainer> toConvert){

        JsonObject result = new JsonObject();
        JsonArray prefsArray = new JsonArray();
        result.addProperty("format_ver", 1);
        result.add("preferences", prefsArray);

        for(PrefContainer container : toConvert){
            prefsArray.add(convertContainer(container));
        }

        return result.toString();
    }

    public String toJsonFromNames(String... prefsNames){

        return toJson(loadContainers(prefsNames));
    }

    public Array<PrefContainer> loadContainers(String... prefNames){
        // 10 is only the initial capacity; the array grows if more names are given.
        Array<PrefContainer> containers = new Array<PrefContainer>(10);
        for (String name : prefNames){
            Preferences preferences = Gdx.app.getPreferences(name);

            containers.add(readContainer(preferences, name));

        }
        return containers;
    }

}
