package internal.ads.core.extension;

import java.util.List;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "CustomTracking": more trackings, as Tracking elements.
 */
public class CustomTrackingExtension implements Vast.Ad.Extension {

    public final List<Vast.Ad.Tracking> trackings;

    public CustomTrackingExtension(List<Vast.Ad.Tracking> trackings) {
        // Keeps the caller's list itself, so later changes to it show here.
        this.trackings = trackings;
    }
}
