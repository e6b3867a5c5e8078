package com.bj.lexueying.merchant.utils.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bj.lexueying.merchant.utils.api.cookie.persistence.SharedPrefsCookiePersistor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.Cookie;

@RunWith(RobolectricTestRunner.class)
public class CookiePersistorTest {

    @Test
    public void onlyPersistentCookiesAreKeptAndComeBackWhole() {
        Cookie kept = new Cookie.Builder().name("sid").value("v1").hostOnlyDomain("127.0.0.1").path("/api")
                .expiresAt(System.currentTimeMillis() + 3600000L).secure().httpOnly().build();
        Cookie session = new Cookie.Builder().name("tmp").value("v2").domain("127.0.0.1").build();
        SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication());
        persistor.saveAll(Arrays.asList(kept, session));

        SharedPrefsCookiePersistor reopened = new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication());
        assertEquals(Collections.singletonList(kept), reopened.loadAll());
        reopened.removeAll(Collections.singletonList(kept));
        assertTrue(reopened.loadAll().isEmpty());
    }
}
