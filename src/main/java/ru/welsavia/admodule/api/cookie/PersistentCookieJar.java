/*
 * Serves as OkHttp's cookie store by pairing an in-memory cache with a persistor. Every cookie
 * from a response enters the cache, but only persistent ones are saved, so session cookies last
 * until clearSession or the end of the process. Loading cookies for a request also prunes expired
 * cookies from both stores.
 */
package ru.welsavia.admodule.api.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import ru.welsavia.admodule.api.cookie.cache.CookieCache;
import ru.welsavia.admodule.api.cookie.persistence.CookiePersistor;

public class PersistentCookieJar implements ClearableCookieJar {

    public CookieCache cache;
    public CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;

        // Seeds the cache with saved cookies so that a new process sees them before any response
        // arrives.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(filterPersistent(cookies));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookiesToRemove = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();

        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie currentCookie = it.next();
            if (isExpired(currentCookie)) {
                cookiesToRemove.add(currentCookie);
                // Removing through the iterator changes the cache set without a
                // concurrent-modification error. The same cookies are then deleted from the
                // persistor in one batch.
                it.remove();

            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }

        persistor.removeAll(cookiesToRemove);

        return validCookies;
    }

    @Override
    public void clear() {
        cache.clear();
        persistor.clear();
    }

    @Override
    public void clearSession() {
        cache.clear();
        // Reloading from the persistor drops session cookies, since only persistent ones were ever
        // saved.
        cache.addAll(persistor.loadAll());
    }

    public static boolean isExpired(Cookie cookie) {
        // expiresAt is in epoch milliseconds; a cookie expiring at exactly the current millisecond
        // still counts as live.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    public static List<Cookie> filterPersistent(List<Cookie> cookies) {
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        return persistentCookies;
    }
}
