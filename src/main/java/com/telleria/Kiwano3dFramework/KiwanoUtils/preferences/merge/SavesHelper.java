/*
 * Merges saved preference sets: either two JSON exports with each other, or one JSON export with
 * the device's local Preferences. Each public call builds a fresh PreferencesJsonConvertCenter,
 * registers the constructor's determiners and imports the containers. Containers are then matched
 * by name and their keys unioned, and PreferencesContext.merge combines the two values of each key
 * according to the type the determiner assigns. mergeJson returns the merged result as JSON.
 * restoreSaves writes it back through savePrefs, which replaces the stored preferences and flushes
 * them.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.merge;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyDeterminer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.KeyType;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PrefContainer;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesContext;
import com.telleria.Kiwano3dFramework.KiwanoUtils.preferences.PreferencesJsonConvertCenter;

public class SavesHelper {

    PreferencesContext context;
    /**
     * Copied from the varargs at construction and registered into every new center in this order,
     * so earlier ones win when several match a name.
     */
    Array<KeyDeterminer> determiners;

    public SavesHelper(PreferencesContext context, KeyDeterminer... determiners){
        this.context = context;
        this.determiners = new Array<KeyDeterminer>(determiners);
    }

    /**
     * Keeps first-seen order and compares names with equals. The 0.65 factor only sizes the
     * initial capacity: 10 containers give room for 6 names before the array grows.
     */
    private Array<String> uniqueNames(Array<PrefContainer> containers){
        Array<String> uniqueNames = new Array<String>((int) (containers.size * 0.65f));
        for (PrefContainer containerToCheck : containers){
            String currentName = containerToCheck.getName();
            if (!uniqueNames.contains(currentName, false))
                uniqueNames.add(currentName);
        }
        return uniqueNames;
    }

    /**
     * Keys from container1 come first, then any new ones from container2; a key present in both
     * appears once.
     */
    private Array<String> collectKeys(PrefContainer container1, PrefContainer container2) {
        Array<String> collectedKeys = new Array<String>(50);
        addKeys(collectedKeys, container1);
        addKeys(collectedKeys, container2);
        return collectedKeys;
    }

    /**
     * The result takes container1's name. Both callers pass containers with equal names, so either
     * name selects the same determiner.
     */
    private PrefContainer mergeContainers(PrefContainer container1, PrefContainer container2, PreferencesJsonConvertCenter converterCenter) {
        String mainName = container1.getName();
        PrefContainer result = new PrefContainer(mainName);
        for(String key : collectKeys(container1, container2))
            mergeKey(result, key, container1, container2, converterCenter);

        return result;
    }

    /**
     * Returns the first match, or null when there is none. If one input array holds a name twice,
     * only the first container with that name is used.
     */
    private PrefContainer findContainer(String withName, Array<PrefContainer> inArray) {
        for (PrefContainer container : inArray){
            if (container.getName().equals(withName))
                return container;
        }
        return null;
    }

    private void addKeys(Array<String> collectedKeys, PrefContainer container) {
        int keyCount = container.size();

        for (int i = 0; i < keyCount; ++i) {
            String key = container.getKeyAt(i);
            if (!collectedKeys.contains(key, false))
                collectedKeys.add(key);
        }
    }

    /**
     * Clearing first drops stored keys that the merged container no longer has; flush then
     * persists the written values.
     */
    private void savePrefs(PrefContainer container, PreferencesJsonConvertCenter converterCenter){
        Preferences pref = Gdx.app.getPreferences(container.getName());
        pref.clear();

        converterCenter.writePrefs(container, pref);

        pref.flush();
    }

    /**
     * A key missing from one container reads as that type's default from PrefContainer. For
     * example, an INT key that is 7 in container1 and absent from container2 reaches context.merge
     * as (name, key, 7, 0).
     */
    private void mergeKey (PrefContainer destContainer, String key, PrefContainer container1, PrefContainer container2, PreferencesJsonConvertCenter converterCenter) {
        String preferencesName = destContainer.getName();
        KeyType keyType = converterCenter.getKeyDeterminer(preferencesName).getKeyType(key);

        switch (keyType){

            case STRING: {
                String val1 = container1.getString(key);
                String val2 = container2.getString(key);

                destContainer.put(key, context.merge(preferencesName, key, val1, val2));
            } break;

            case BOOLEAN:{
                boolean val1 = container1.getBoolean(key);
                boolean val2 = container2.getBoolean(key);

                destContainer.put(key, context.merge(preferencesName, key, val1, val2));
            } break;

            case INT: {
                int val1 = container1.getInt(key);
                int val2 = container2.getInt(key);

                destContainer.put(key, context.merge(preferencesName, key, val1, val2));
            } break;

            case LONG:{
                long val1 = container1.getLong(key);
                long val2 = container2.getLong(key);

                destContainer.put(key, context.merge(preferencesName, key, val1, val2));
            } break;
            case FLOAT:{
                float val1 = container1.getFloat(key);
                float val2 = container2.getFloat(key);

                destContainer.put(key, context.merge(preferencesName, key, val1, val2));
            } break;
            // A DOUBLE key aborts the whole merge with this exception.
            case DOUBLE:
                throw new IllegalArgumentException("SavesHelper: Libgdx Preferences don't support double values currently");
            default:
                break;
        }

    }

    private void registerDeterminers(PreferencesJsonConvertCenter converterCenter) {
        for (KeyDeterminer keyDeterminer : determiners)
            converterCenter.addKeyDeterminer(keyDeterminer);
    }

    /**
     * This method is taking two byte[] of json data as we saved prefs and then merge them
     * @param json1 byte[] array
     * @param json2 byte[] array
     * @return merged json, or empty string if either input could not be parsed
     */
    public String mergeJson(byte[] json1, byte[] json2) {
        PreferencesJsonConvertCenter center = new PreferencesJsonConvertCenter();
        registerDeterminers(center);

        // new String(byte[]) decodes the input with the platform default charset.
        Array<PrefContainer> containers1 = center.importJson(new String(json1));
        Array<PrefContainer> containers2 = center.importJson(new String(json2));

        PrefContainer container1 = null;
        PrefContainer container2 = null;

        Array<PrefContainer> finalResult = new Array<PrefContainer>();

        // If either import fails nothing is merged, and the empty string signals this.
        if (containers1 == null || containers2 == null)
            return "";

        Array<PrefContainer> allContainers = new Array<PrefContainer>(containers1.size + containers2.size);

        allContainers.addAll(containers1);
        allContainers.addAll(containers2);

        /* collect unique names */

        Array<String> uniqueNames = uniqueNames(allContainers);

        /* iterate on unique names and find, match and merge containers */

        Logger.log(this, "I will iterate on conteiners now");
        for (String name : uniqueNames){

            container1 = findContainer(name, containers1);
            container2 = findContainer(name, containers2);

            // A name present only in the first input is passed through unchanged; the next check
            // does the same for the second input.
            if (container2 == null){
                finalResult.add(container1);
                continue;
            }

            if (container1 == null){
                finalResult.add(container2);
                continue;
            }

            // The second input's container is passed first, so its name is used and its value is
            // the first of each pair given to context.merge.
            finalResult.add(mergeContainers(container2, container1, center));

        }

        // Containers appear in first-seen name order, across the first input and then the second.
        return center.exportJson(finalResult);
    }

    /**
     * Merges each container from the given json with the current local preferences of the same name
     * and writes the result back to those preferences.
     * @param json byte[] array
     * @return true if restored, false on error
     */
    public boolean restoreSaves(byte[] json) {

        PreferencesJsonConvertCenter center = new PreferencesJsonConvertCenter();
        registerDeterminers(center);

        // Returns false only when this import fails. An exception from a later step, such as a
        // missing determiner, propagates, and containers processed before it have already been
        // saved.
        Array<PrefContainer> cloudContainers = center.importJson(new String(json));

        if (cloudContainers == null)
            return false;

        PrefContainer localContainer = null;

        Logger.log(this, "I will iterate on conteiners now");
        for (PrefContainer cloudContainer : cloudContainers){

            String uniqueName = cloudContainer.getName();

            // Opens the local Preferences under the cloud container's name. The local container is
            // passed first, so its value is the first of each pair given to context.merge.
            localContainer = center.readPrefs(Gdx.app.getPreferences(uniqueName), uniqueName);

            savePrefs(mergeContainers(localContainer, cloudContainer, center), center);

        }

        return true;
    }
}
