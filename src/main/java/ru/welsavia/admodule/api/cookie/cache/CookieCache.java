package ru.welsavia.admodule.api.cookie.cache;

import java.util.Collection;

import okhttp3.Cookie;

/**
 * The cookies held in memory; its iterator's remove drops a cookie.
 */
public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);

    void clear();
}
