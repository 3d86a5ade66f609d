package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "skipAd": the URL to call when the ad is skipped.
 */
public class SkipAdExtension implements Vast.Ad.Extension {

    public final String value;

    public SkipAdExtension(String value) {
        // Stored as given; nothing here checks that it is a URL.
        this.value = value;
    }
}
