/*
 * Wraps an OkHttp cookie so that hash sets compare cookies by identity rather than by value or
 * expiry. Identity is the name, domain, path, secure flag and host-only flag, which lets a newer
 * cookie replace an older one with the same identity.
 */
package ru.welsavia.admodule.api.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public class IdentifiableCookie {

    public Cookie cookie;

    public IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public static List<IdentifiableCookie> wrapAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }

    public Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) return false;
        IdentifiableCookie otherCookie = (IdentifiableCookie) other;
        // Value and expiry are not compared. Two cookies named sid on the same domain and path but
        // with different values are equal.
        return otherCookie.cookie.name().equals(cookie.name())
                && otherCookie.cookie.domain().equals(cookie.domain())
                && otherCookie.cookie.path().equals(cookie.path())
                && otherCookie.cookie.secure() == cookie.secure()
                && otherCookie.cookie.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal wrappers hash alike, as HashSet requires.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
