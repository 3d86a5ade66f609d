/*
 * Stores cookies in the "CookiePersistence" shared preferences file as one string entry per
 * cookie. Each entry is keyed by scheme, domain, path and name, and SerializableCookie converts
 * each cookie to and from its string form. Writes use commit, so they reach disk before the method
 * returns.
 */
package ru.welsavia.admodule.api.cookie.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import internal.ads.core.cookie.persistence.codec.SerializableCookie;

@SuppressLint("ApplySharedPref")
public class SharedPrefsCookiePersistor implements CookiePersistor {

    public final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    @Override
    public List<Cookie> loadAll() {
        // Every value in the file is cast to String, so the file must hold only entries written by
        // saveAll.
        List<Cookie> cookies = new ArrayList<>(prefs.getAll().size());

        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String serializedCookie = (String) entry.getValue();

            // Check for nulls
            Cookie cookie = new SerializableCookie().decode(serializedCookie);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }

        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // If the key already exists, the stored string is overwritten, so saving a cookie
            // again updates its value and expiry.
            editor.putString(cookieKey(cookie), new SerializableCookie().encode(cookie));
        }
        editor.commit();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(cookieKey(cookie));
        }
        // Removing an absent key does nothing, so cookies that were never saved, such as session
        // cookies, may be passed here.
        editor.commit();
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }

    public static String cookieKey(Cookie cookie) {
        String prefix = cookie.secure() ? "https" : "http";
        return prefix + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }
}
