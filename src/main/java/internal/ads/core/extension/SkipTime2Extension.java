package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "skipTime2": the time from which the ad may be closed ("hh:mm:ss").
 */
public class SkipTime2Extension implements Vast.Ad.Extension {

    public final String value;

    public SkipTime2Extension(String value) {
        // Kept as text; it is not parsed or checked here.
        this.value = value;
    }
}
