package com.elbenia.ctc.adv;

/**
 * The video of a roll's ad: its address, length and when it may be skipped (seconds), the
 * addresses that count its start, middle and end and its impression, and the actions a click
 * offers besides the link (absent ones are null).
 */
public class Video {

    /** The address of an action (store page, phone number, e-mail address, special page). */
    public static class Action {
        private final String action;

        public Action(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }

    /** A tracking address of an event of the video. */
    public static class Event {
        private final String eventUrl;

        public Event(String eventUrl) {
            this.eventUrl = eventUrl;
        }

        public String getEventUrl() {
            return eventUrl;
        }
    }

    /** A counter pixel's address. */
    public static class Pixel {
        private final String path;

        public Pixel(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /** A time in seconds. */
    public static class Time {
        /**
         * No range check: a zero or negative time is kept as given.
         */
        private final int time;

        public Time(int time) {
            this.time = time;
        }

        public int getTime() {
            return time;
        }
    }

    /**
     * These fields are package-private and have no setters here. When unset, an object field is
     * null and time is 0.
     */
    String path;
    /**
     * Length in seconds as a plain int, so an unset length reads as 0 rather than as absent.
     */
    int time;
    /**
     * When the ad may be skipped. It is null when unset, so check it before calling getTime.
     */
    Time closeTime;
    Event eventStart;
    Event eventMidpoint;
    Event eventEnd;
    Pixel pixel;
    /**
     * A second counter pixel held apart from pixel. Either may be null without the other.
     */
    Pixel adriver_pixel;
    Action actionGoToMarket;
    Action actionPhoneCall;
    Action actionEmail;
    Action actionOpenSpecPage;

    public String getPath() {
        return path;
    }

    public int getTime() {
        return time;
    }

    public Time getCloseTime() {
        return closeTime;
    }

    public Event getEventStart() {
        return eventStart;
    }

    public Event getEventMidpoint() {
        return eventMidpoint;
    }

    public Event getEventEnd() {
        return eventEnd;
    }

    public Pixel getPixel() {
        return pixel;
    }

    public Pixel getAdriver_pixel() {
        return adriver_pixel;
    }

    public Action getActionGoToMarket() {
        return actionGoToMarket;
    }

    public Action getActionPhoneCall() {
        return actionPhoneCall;
    }

    public Action getActionEmail() {
        return actionEmail;
    }

    public Action getActionOpenSpecPage() {
        return actionOpenSpecPage;
    }
}
