package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helper.SessionManager;
import app.util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void userIsStoredReadBackAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        assertFalse(session.isLoggedIn());

        UserBean user = new Gson().fromJson("{\"token\":\"t1\",\"phone\":\"13800000000\","
                + "\"currentSupplier\":{\"id\":\"s1\",\"name\":\"Shop\"}}", UserBean.class);
        session.setUser(user);
        assertTrue(session.isLoggedIn());

        UserBean stored = PreferenceHelper.getInstance(context, "request_data.sp")
                .getObject("user_bean", UserBean.class);
        assertEquals("t1", stored.token);
        assertEquals("t1", session.getToken());
        assertEquals("s1", session.getSupplierId());
        assertEquals("Shop", session.getSupplierName());

        session.clearUser();
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
        assertEquals("", session.getSupplierId());
    }
}
