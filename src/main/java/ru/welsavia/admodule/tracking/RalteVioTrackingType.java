package ru.welsavia.admodule.tracking;

/**
 * The events an ad's trackings are kept for, by their VAST names.
 */
public enum RalteVioTrackingType {
    IMPRESSION("impression"),
    ERROR("error"),
    CLICK_TRACKING("clickTracking"),
    ADD_CLICK("addClick"),
    SKIP_AD("skipAd"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    CLOSE("close");

    public final String value;

    RalteVioTrackingType(String value) {
        this.value = value;
    }

    /**
     * Whether a VAST tracking of [event] is kept.
     */
    public static boolean isAllowed(String event) {
        for (RalteVioTrackingType type : values()) {
            // Matched by VAST name and case: "firstQuartile" is kept, "FIRST_QUARTILE" and
            // "firstquartile" are not.
            if (type.value.equals(event)) return true;
        }
        return false;
    }

    /**
     * toString gives the VAST name that trackings are reported by; name() still gives the
     * constant.
     */
    @Override
    public String toString() {
        return value;
    }
}
