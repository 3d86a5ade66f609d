package ru.welsavia.admodule.api.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /**
     * Forgets the cookies that end with the session.
     */
    void clearSession();

    /**
     * Forgets every cookie.
     */
    void clear();
}
