/*
 * Holds the registered KeyDeterminers and routes import, export and Preferences read/write calls
 * to a PreferencesToJsonConverter and a PreferencesJsonImporter. Both of those call back into
 * getKeyDeterminer, so determiners must be added before any conversion or the type lookup throws.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.preferences;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class PreferencesJsonConvertCenter {

    /**
     * Searched in insertion order by getKeyDeterminer.
     */
    Array<KeyDeterminer> determiners;

    PreferencesToJsonConverter toJsonConverter;
    PreferencesJsonImporter fromJsonImporter;

    public PreferencesJsonConvertCenter(){
        determiners = new Array<>();
        toJsonConverter = new PreferencesToJsonConverter(this);
        fromJsonImporter = new PreferencesJsonImporter(this);
    }

    public Array<PrefContainer> importJson(String json){
        return fromJsonImporter.parse(json);
    }

    public PrefContainer readPrefs(Preferences source, String name){
        return toJsonConverter.readContainer(source, name);
    }

    public String exportJson(Array<PrefContainer> containers){
        return toJsonConverter.toJson(containers);
    }

    public String exportPrefs(String... names){
        return toJsonConverter.toJsonFromNames(names);
    }

    public void addKeyDeterminer(KeyDeterminer determiner){
        determiners.add(determiner);
    }

    public void writePrefs(PrefContainer container, Preferences dest){
        fromJsonImporter.writeContainer(container, dest);
    }

    /**
     * Returns the first registered determiner whose matchesPrefs accepts the name, so the earliest
     * registration wins when several match. If none matches it throws a RuntimeException.
     */
    public KeyDeterminer getKeyDeterminer(String forName){

        for (KeyDeterminer keyDeterminer : determiners){
            if (keyDeterminer.matchesPrefs(forName))
                return keyDeterminer;
        }

        throw new RuntimeException("PreferencesJsonConvertCenter: You need to define proper KeyDeterminer for preference: "+forName);
    }

}
