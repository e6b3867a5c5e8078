package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Replacement (own code, written from SharedPrefsCookiePersistor) of the persistent cookie jar
 * library's store interface, which can't be had here: where a cookie jar keeps its cookies.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    /** Stores the given cookies, replacing any stored under the same key. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
