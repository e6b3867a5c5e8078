package com.bj.lexueying.merchant.utils.api.cookie.persistence;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import okhttp3.Cookie;

/**
 * Replacement (own code, written from SharedPrefsCookiePersistor) of the persistent cookie jar
 * library's cookie codec, which can't be had here: every field of an okhttp3.Cookie written to one
 * Base64 string and read back.
 */
public class SerializableCookie {

    public String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeUTF(cookie.name());
            out.writeUTF(cookie.value());
            out.writeLong(cookie.persistent() ? cookie.expiresAt() : -1L);
            out.writeUTF(cookie.domain());
            out.writeUTF(cookie.path());
            out.writeBoolean(cookie.secure());
            out.writeBoolean(cookie.httpOnly());
            out.writeBoolean(cookie.hostOnly());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Base64 of the bare fields, unlike the library, which stores the serialized cookie as
        // hex; the two formats can't read each other.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public Cookie decode(String encodedCookie) {
        byte[] bytes = Base64.decode(encodedCookie, Base64.NO_WRAP);
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            Cookie.Builder builder = new Cookie.Builder()
                    .name(in.readUTF())
                    .value(in.readUTF());
            long expiresAt = in.readLong();
            if (expiresAt != -1L) {
                builder.expiresAt(expiresAt);
            }
            String domain = in.readUTF();
            builder.path(in.readUTF());
            if (in.readBoolean()) {
                builder.secure();
            }
            if (in.readBoolean()) {
                builder.httpOnly();
            }
            if (in.readBoolean()) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            return builder.build();
        } catch (IOException e) {
            // Throws on a bad string, where the library returns null.
            throw new IllegalArgumentException(e);
        }
    }
}
