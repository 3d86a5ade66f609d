package internal.ads.core.cookie.persistence.codec;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Writes a cookie as its domain and its Set-Cookie form, and reads it back.
 */
public class SerializableCookie {

    public String encode(Cookie cookie) {
        // The domain goes first, then a space. decode needs the domain to rebuild the URL the
        // cookie is parsed against.
        return cookie.domain() + " " + cookie;
    }

    /**
     * Null for text that is no encoded cookie.
     */
    public Cookie decode(String encoded) {
        int space = encoded == null ? -1 : encoded.indexOf(' ');
        // Null and text without a space both give null.
        if (space < 0) return null;
        // Null when the domain is no valid host.
        HttpUrl url = HttpUrl.parse("https://" + encoded.substring(0, space) + "/");
        return url == null ? null : Cookie.parse(url, encoded.substring(space + 1));
    }
}
