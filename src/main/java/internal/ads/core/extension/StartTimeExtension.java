package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "startTime": the time from which the ad shows, as VAST writes times ("hh:mm:ss").
 */
public class StartTimeExtension implements Vast.Ad.Extension {

    public final String value;

    public StartTimeExtension(String value) {
        // Kept as text; it is not parsed or checked here.
        this.value = value;
    }
}
