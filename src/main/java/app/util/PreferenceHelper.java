/*
 * Wraps one SharedPreferences file per instance, opened in private mode. Missing strings read as
 * empty and missing longs as 0, and objects go through Gson as JSON strings. getInstance makes a
 * new wrapper on every call, while Android hands back the same SharedPreferences for the same file
 * name.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * SharedPreferences wrapper; objects are stored as JSON, and an empty value reads back as null.
 */
public class PreferenceHelper {

    private static final String DEFAULT_FILE = "default_data.sp";
    private static final Gson GSON = new Gson();

    private final SharedPreferences sp;

    private PreferenceHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String fileName) {
        return new PreferenceHelper(context, fileName);
    }

    public static PreferenceHelper getDefaultInstance(Context context) {
        return getInstance(context, DEFAULT_FILE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, "");
        // Both nothing stored and an empty stored string give null; otherwise Gson parses the JSON
        // into clazz.
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, clazz);
    }

    public boolean putString(String key, String value) {
        // commit writes at once and returns whether it succeeded; the boolean and long setters use
        // apply, which returns at once and writes later.
        return sp.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putObject(String key, Object value) {
        // A null value is stored as an empty string, which getObject turns back into null.
        putString(key, value == null ? "" : GSON.toJson(value));
    }
}
