package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "skipTime": the time from which the ad may be skipped ("hh:mm:ss").
 */
public class SkipTimeExtension implements Vast.Ad.Extension {

    public final String value;

    public SkipTimeExtension(String value) {
        // Kept as text; it is not parsed or checked here.
        this.value = value;
    }
}
