package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "isClickable": whether the ad's link may be clicked ("1" for yes).
 */
public class IsClickableExtension implements Vast.Ad.Extension {

    public final String value;

    public IsClickableExtension(String value) {
        // Stored as text and not parsed, so "1" and " 1" differ.
        this.value = value;
    }
}
