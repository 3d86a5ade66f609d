package internal.ads.core.extension;

import ru.welsavia.admodule.parse.Vast;

/**
 * The VAST extension of type "controls": 1 when the player's controls stay on during the ad; text
 * that is no number reads as -1.
 */
public class ControlsExtension implements Vast.Ad.Extension {

    public final int value;

    public ControlsExtension(String value) {
        int parsed;
        try {
            // Surrounding spaces are ignored, so " 1 " gives 1. Null gives -1.
            parsed = Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            parsed = -1;
        }
        this.value = parsed;
    }
}
