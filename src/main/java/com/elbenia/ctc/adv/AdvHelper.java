package com.elbenia.ctc.adv;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.basic.CTCVolley;
import com.elbenia.ctc.data.api.ServerAddress;

import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.List;

import su.velleria.vast.util.XmlTools;

/**
 * The rolls' ad server: a roll's address answers with a VAST document of one linear ad (or of
 * none), read into a Click: the click-through link; the media file, duration, impression and the
 * start, midpoint and complete tracking of the video; and the ad server's extensions (skipTime,
 * adriverPixel and the click actions GoToMarketAndr, PhoneCall, Email, OpenSpecPage).
 */
public class AdvHelper {

    /** Asks for the ad of the roll at [url], with [httpClient]'s cookies. */
    public static void getRalteVioVideo(DefaultHttpClient httpClient, String url,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Volley calls the listener or the error listener on the main thread; nothing is returned
        // here.
        CTCVolley.getInstance(CTCApp.context).getRequestQueue(httpClient)
                .add(new StringRequest(Request.Method.GET, ServerAddress.route(url), listener, errorListener));
    }

    /** The ad of the VAST document [response]; null when it holds none. */
    public static Click getResponse(String response) {
        Document document = XmlTools.stringToDocument(response);
        // No document or no Linear element gives null, so callers must check for it.
        if (document == null || XmlTools.elements(document, "Linear").isEmpty()) {
            return null;
        }
        // Only the first Linear is read; any others are ignored.
        Element linear = XmlTools.elements(document, "Linear").get(0);
        Video video = new Video();
        video.path = first(XmlTools.texts(linear, "MediaFile"));
        // A missing Duration gives "", which counts as 0 seconds.
        video.time = seconds(first(XmlTools.texts(linear, "Duration")));
        // Impression is searched in the whole document, not only in the Linear.
        video.pixel = new Video.Pixel(first(XmlTools.texts(document, "Impression")));
        for (Element tracking : XmlTools.elements(linear, "Tracking")) {
            // When an event repeats, its last Tracking wins.
            Video.Event event = new Video.Event(XmlTools.getElementValue(tracking));
            String name = tracking.getAttribute("event");
            if ("start".equals(name)) {
                video.eventStart = event;
            } else if ("midpoint".equals(name)) {
                video.eventMidpoint = event;
            } else if ("complete".equals(name)) {
                video.eventEnd = event;
            }
        }
        // Extensions come from the whole document; a later one of the same type replaces an
        // earlier one.
        for (Element extension : XmlTools.elements(document, "Extension")) {
            String value = XmlTools.getElementValue(extension);
            String type = extension.getAttribute("type");
            if ("skipTime".equals(type)) {
                video.closeTime = new Video.Time(seconds(value));
            } else if ("adriverPixel".equals(type)) {
                video.adriver_pixel = new Video.Pixel(value);
            } else if ("GoToMarketAndr".equals(type)) {
                video.actionGoToMarket = new Video.Action(value);
            } else if ("PhoneCall".equals(type)) {
                video.actionPhoneCall = new Video.Action(value);
            } else if ("Email".equals(type)) {
                video.actionEmail = new Video.Action(value);
            } else if ("OpenSpecPage".equals(type)) {
                video.actionOpenSpecPage = new Video.Action(value);
            }
        }
        // Without these the ad can't be skipped before its end and counts nothing.
        if (video.closeTime == null) video.closeTime = new Video.Time(video.time);
        if (video.eventStart == null) video.eventStart = new Video.Event(null);
        if (video.eventMidpoint == null) video.eventMidpoint = new Video.Event(null);
        if (video.eventEnd == null) video.eventEnd = new Video.Event(null);
        if (video.adriver_pixel == null) video.adriver_pixel = new Video.Pixel(null);
        // A missing ClickThrough gives an empty link.
        return new Click(first(XmlTools.texts(linear, "ClickThrough")), video);
    }

    private static String first(List<String> texts) {
        // An empty string, not null, when there is no such element.
        return texts.isEmpty() ? "" : texts.get(0);
    }

    /** Seconds of a time such as "00:00:30", "00:30" or "30". */
    private static int seconds(String time) {
        int seconds = 0;
        // Each part carries the total up by 60: "00:01:30" gives 0, then 1, then 90.
        for (String part : time.trim().split(":")) {
            try {
                // Fractions are cut, so "12.7" gives 12; a part that is not a number makes the
                // whole time 0.
                seconds = seconds * 60 + (int) Double.parseDouble(part);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }
}
