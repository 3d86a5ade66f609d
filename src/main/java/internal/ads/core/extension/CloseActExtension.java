package internal.ads.core.extension;

import ru.welsavia.admodule.AdCloseEnum;
import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "closeAct": what a click on the ad does to it.
 */
public class CloseActExtension implements Vast.Ad.Extension {

    public final AdCloseEnum value;

    public CloseActExtension(AdCloseEnum value) {
        // Stored as given; the constructor accepts null.
        this.value = value;
    }
}
