package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "addClick": the URL to call on an additional click on the ad.
 */
public class AddClickExtension implements Vast.Ad.Extension {

    public final String value;

    public AddClickExtension(String value) {
        // Stored as given; nothing here checks that it is a URL.
        this.value = value;
    }
}
