/*
 * Singleton over the private preferences file "vmon", with typed get and put calls for strings,
 * booleans and string sets. Each write is applied at once.
 */
package com.brinerex.vmon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinerex.vmon.base.BaseApplication;

import java.util.Set;

public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil instance = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return instance;
    }

    /**
     * Looked up on every call through BaseApplication's static context, so
     * BaseApplication.onCreate must have run before any get or put.
     */
    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("vmon", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously and reports no failure. A get made right after it
        // still sees the new value from memory.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs().getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).apply();
    }

    /**
     * Removing a key makes later gets return the caller's default value.
     */
    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
