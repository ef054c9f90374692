/*
 * Parses JSON in the shape PreferencesToJsonConverter writes back into PrefContainers, and writes
 * containers into libGDX Preferences. parse drives parseJson, which walks the "preferences" array.
 * For each entry, readContainer looks up the KeyDeterminer for its "pref_name" and converts every
 * value in its "values" object by the key's type. writeContainer goes the other way: it iterates a
 * container's keys by index and copies each one through writePref into the destination. In both
 * directions, a key whose type the switches do not list is skipped.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telleria.Kiwano3dFramework.KiwanoUtils.bundle.BundleWriter;

import java.util.Map;

public class PreferencesJsonImporter {

    PreferencesJsonConvertCenter converterCenter;

    PreferencesJsonImporter(PreferencesJsonConvertCenter converterCenter){
        this.converterCenter = converterCenter;
    }

    /**
     * Every key in the object needs a type from the determiner. A failed determiner lookup here
     * throws, and parse turns that into a null result.
     */
    private PrefContainer readContainer(String preferenceName, JsonObject preferencesJson){

        KeyDeterminer keyDeterminer = converterCenter.getKeyDeterminer(preferenceName);
        PrefContainer container = new PrefContainer(preferenceName);

        for(Map.Entry<String, JsonElement> entry : preferencesJson.entrySet()){
            String key = entry.getKey();
            KeyType keyType = keyDeterminer.getKeyType(key);
            JsonElement value = preferencesJson.get(key);

            if (value != null)
                readPref(key, value, keyType, container);
        }

        return container;
    }

    /**
     * Reads through the PrefContainer getters, so a value the container cannot return as the
     * requested type is written as that type's default.
     */
    private void writePref(PrefContainer container, Preferences dest, KeyType keyType, String key){

        switch (keyType){
            case STRING:    dest.putString(key, container.getString(key)); break;
            case BOOLEAN:   dest.putBoolean(key, container.getBoolean(key)); break;
            case INT:       dest.putInteger(key, container.getInt(key)); break;
            case LONG:      dest.putLong(key, container.getLong(key)); break;
            case FLOAT:     dest.putFloat(key, container.getFloat(key)); break;
            default:
                break;
        }
    }

    /**
     * Gson getAs calls throw on values that do not fit the type, such as an object where a string
     * is expected. That exception ends the whole parse with null.
     */
    private void readPref(String key, JsonElement value, KeyType keyType, BundleWriter writeTo){

        switch (keyType){
            case STRING:    writeTo.put(key, value.getAsString()); break;
            case BOOLEAN:   writeTo.put(key, value.getAsBoolean()); break;
            case INT:       writeTo.put(key, value.getAsInt());    break;
            case LONG:      writeTo.put(key, value.getAsLong()); break;
            case FLOAT:     writeTo.put(key, value.getAsFloat()); break;
            default:
                break;
        }
    }

    private Array<PrefContainer> parseJson(String jsonString){

        JsonParser jsonParser = new JsonParser();
        Array<PrefContainer> results = new Array<PrefContainer>();

        // Expected input:
        // {"format_ver":1,"preferences":[{"pref_name":"settings","values":{"volume":0.5}}]}. A
        // missing "preferences", "pref_name" or "values" member makes a Gson accessor return null
        // or throw, which fails the parse.
        JsonObject jsonRoot = jsonParser.parse(jsonString).getAsJsonObject();

        if (jsonRoot == null)
            throw new RuntimeException("Can't convert input to json: "+jsonString);

        JsonElement formatVer = jsonRoot.get("format_ver");

        if (formatVer == null)
            throw new RuntimeException("Can't convert input to json: "+jsonString);

        // the format version is read but its value is not checked
        formatVer.getAsInt();

        JsonArray preferencesArray = jsonRoot.getAsJsonArray("preferences");

        // Entries are converted in array order, so the result array keeps the order of the JSON.
        for (int i=0; i<preferencesArray.size(); i++){

            JsonObject preferenceRoot = preferencesArray.get(i).getAsJsonObject();

            String preferenceName = preferenceRoot.getAsJsonPrimitive("pref_name").getAsString();

            JsonObject preferenceJson = preferenceRoot.getAsJsonObject("values");

            PrefContainer container = readContainer(preferenceName, preferenceJson);

            results.add(container);

        }

        return results;
    }

    /**
     * This method gets string json representation and converts it into array of PrefContainer objects
     * It return it in Array
     *
     * @param jsonString json representation of the preferences
     * @return array of PrefContainer objects, or null if parsing failed
     */
    public Array<PrefContainer> parse(String jsonString){
        try {
            return parseJson(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * It is receiving PrefContainer object and preferences object in which has to be written
     *
     * @param container container which will get written to preferenced
     * @param destinationPreferences where it has to get written
     */
    public void writeContainer(PrefContainer container, Preferences destinationPreferences){

        String preferenceName = container.getName();
        // Not caught here: if no determiner matches the name, the exception propagates to the
        // caller.
        KeyDeterminer keyDeterminer = converterCenter.getKeyDeterminer(preferenceName);
        int size = container.size();

        // Only puts values into the destination; it neither clears nor flushes it.
        // SavesHelper.savePrefs does both around this call.
        for (int i=0; i<size; i++){
            String key = container.getKeyAt(i);
            KeyType keyType = keyDeterminer.getKeyType(key);

            writePref(container, destinationPreferences, keyType, key);
        }
    }
}
