package su.velleria.vast.model;

/**
 * The VAST tracking events the player reports, by their names in a Tracking element's "event".
 */
public enum TrackingEventsType {
    CREATIVE_VIEW("creativeView"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    CLOSE("close"),
    CLOSE_LINEAR("closeLinear"),
    SKIP("skip"),
    PROGRESS("progress");

    private final String value;

    TrackingEventsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type named [event], or null for an event the player does not report. */
    public static TrackingEventsType fromValue(String event) {
        // Exact, case-sensitive match: "Start" or a null event gives null, and VASTModel drops
        // that Tracking element.
        for (TrackingEventsType type : values()) {
            if (type.value.equals(event)) {
                return type;
            }
        }
        return null;
    }
}
