/*
 * Stores OkHttp cookies in SharedPreferences, one encoded string per cookie, keyed by scheme,
 * domain, path and name. saveAll writes only persistent cookies and overwrites any entry with the
 * same key, and loadAll decodes every stored value. removeAll deletes by that same key, and clear
 * empties the whole file. Each batch uses one editor and is committed asynchronously with apply.
 */
package com.bj.lexueying.merchant.utils.api.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import okhttp3.Cookie;

/**
 * {@link CookiePersistor} implementation backed by {@link SharedPreferences}.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    public SharedPrefsCookiePersistor(Context context) {
        // Every instance built from a context uses the same private preference file named
        // CookiePersistence.
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    private static String buildCookieKey(Cookie cookie) {
        return new StringBuilder().append(cookie.secure() ? "https" : "http").append("://").append(cookie.domain()).append(cookie.path()).append("|").append(cookie.name()).toString();
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList();
        Iterator iterator = prefs.getAll().entrySet().iterator();

        while(iterator.hasNext()) {
            // Every entry in the file is read as a String, so a value of another type stored there
            // fails this cast.
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            String serializedCookie = entry.getValue();
            cookies.add((new SerializableCookie()).decode(serializedCookie));
        }

        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        Iterator iterator = cookies.iterator();

        while(iterator.hasNext()) {
            Cookie cookie = (Cookie)iterator.next();
            // Non-persistent cookies are never written here.
            if (cookie.persistent()) {
                editor.putString(buildCookieKey(cookie), (new SerializableCookie()).encode(cookie));
            }
        }

        editor.apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        Iterator iterator = cookies.iterator();

        while(iterator.hasNext()) {
            Cookie cookie = (Cookie)iterator.next();
            // A cookie is matched only by the key parts, so any stored cookie with the same
            // scheme, domain, path and name is removed regardless of its value.
            editor.remove(buildCookieKey(cookie));
        }

        editor.apply();
    }
}
