/*
 * Storage of cookies across runs: load them all, save or remove the given cookies, or clear
 * everything.
 */
package ru.welsavia.admodule.api.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * The cookies kept across runs.
 */
public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
