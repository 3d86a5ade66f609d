/*
 * Holds cookies in a HashSet of IdentifiableCookie wrappers, so at most one cookie per identity is
 * kept. Its iterator unwraps each element and passes removal through to the set.
 */
package ru.welsavia.admodule.api.cookie.cache;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {

    public Set<IdentifiableCookie> cookies = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> wrappedCookies = IdentifiableCookie.wrapAll(cookies);
        for (IdentifiableCookie cookie : wrappedCookies) {
            // Replace any stored cookie with the same identity by the new one
            this.cookies.remove(cookie);
            // add alone would keep the existing equal element and discard the new cookie, which is
            // why the remove above is needed.
            this.cookies.add(cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @NonNull @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    public class CookieIterator implements Iterator<Cookie> {

        public Iterator<IdentifiableCookie> identifiableIterator;

        CookieIterator() {
            this.identifiableIterator = cookies.iterator();
        }

        public boolean hasNext() {
            return identifiableIterator.hasNext();
        }

        public Cookie next() {
            return identifiableIterator.next().getCookie();
        }

        public void remove() {
            // Deletes from the backing set; this is how PersistentCookieJar drops expired cookies
            // from the cache.
            identifiableIterator.remove();
        }
    }
}
