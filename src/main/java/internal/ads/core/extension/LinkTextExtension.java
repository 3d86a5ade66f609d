package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "linkTxt": the text of the ad's link.
 */
public class LinkTextExtension implements Vast.Ad.Extension {

    public final String value;

    public LinkTextExtension(String value) {
        // Stored as given; may be null or empty.
        this.value = value;
    }
}
