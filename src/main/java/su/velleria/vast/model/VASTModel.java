package su.velleria.vast.model;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import su.velleria.vast.processor.VASTMediaPicker;
import su.velleria.vast.util.DateTools;
import su.velleria.vast.util.XmlTools;

/**
 * One Ad of a VAST document as the player uses it: its place in a pod, impressions, errors,
 * tracking events, clicks, the SDK's extensions, the skip offset and the media file picked.
 */
public class VASTModel {

    /** The click-through address and the click tracking addresses of the linear creative. */
    public static class VideoClicks {
        private final String clickThrough;
        private final List<String> clickTracking;

        VideoClicks(String clickThrough, List<String> clickTracking) {
            this.clickThrough = clickThrough;
            this.clickTracking = clickTracking;
        }

        public String getClickThrough() {
            return clickThrough;
        }

        public List<String> getClickTracking() {
            return clickTracking;
        }
    }

    private final int sequence;
    private final List<String> impressions;
    private final List<String> errorUrls;
    private final HashMap<TrackingEventsType, List<String>> trackingUrls = new HashMap<>();
    private final List<String[]> progressEvents = new ArrayList<>();
    private final VideoClicks videoClicks;
    private final VASTExtensions extensions;
    private final String skipOffset;
    private final List<VASTMediaFile> mediaFiles = new ArrayList<>();
    private String pickedMediaFileURL;

    /** The model of [ad], an Ad element of a VAST document. */
    public VASTModel(Element ad) {
        int sequence = 0;
        // getAttribute gives "" for a missing attribute, and parsing that throws.
        try {
            sequence = Integer.parseInt(ad.getAttribute("sequence").trim());
        } catch (NumberFormatException e) {
            // no sequence: a stand-alone ad
        }
        this.sequence = sequence;
        impressions = XmlTools.texts(ad, "Impression");
        errorUrls = XmlTools.texts(ad, "Error");
        // Tracking elements at any depth under the Ad, of every creative, go into the same lists.
        for (Element tracking : XmlTools.elements(ad, "Tracking")) {
            String url = XmlTools.getElementValue(tracking);
            TrackingEventsType type = TrackingEventsType.fromValue(tracking.getAttribute("event"));
            if (type == TrackingEventsType.PROGRESS) {
                // Progress events keep their raw offset and may have an empty address;
                // getProgressEventTimeList drops those and turns offsets into ms, once the
                // duration is known.
                progressEvents.add(new String[]{tracking.getAttribute("offset"), url});
            } else if (type != null && !url.isEmpty()) {
                // Several addresses of one event are all kept, in document order.
                if (!trackingUrls.containsKey(type)) {
                    trackingUrls.put(type, new ArrayList<String>());
                }
                trackingUrls.get(type).add(url);
            }
        }
        List<String> clickThrough = XmlTools.texts(ad, "ClickThrough");
        // Only the first ClickThrough is used; every ClickTracking is kept.
        videoClicks = new VideoClicks(clickThrough.isEmpty() ? null : clickThrough.get(0),
                XmlTools.texts(ad, "ClickTracking"));
        List<Element> extensionList = XmlTools.elements(ad, "Extensions");
        // Only the first Extensions element is read.
        extensions = extensionList.isEmpty() ? null : new VASTExtensions(extensionList.get(0).getChildNodes());
        List<Element> linear = XmlTools.elements(ad, "Linear");
        // The skipoffset of the first Linear; "" when there is no Linear or no attribute.
        skipOffset = linear.isEmpty() ? "" : linear.get(0).getAttribute("skipoffset").trim();
        for (Element mediaFile : XmlTools.elements(ad, "MediaFile")) {
            mediaFiles.add(new VASTMediaFile(XmlTools.getElementValue(mediaFile), mediaFile.getAttribute("type"),
                    mediaFile.getAttribute("apiFramework"), number(mediaFile.getAttribute("width")),
                    number(mediaFile.getAttribute("height"))));
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Time in ms of an offset such as "00:00:05", "00:00:05.250" or "25%" of [duration] ms. */
    private static long offset(String text, int duration) {
        if (text.endsWith("%")) {
            // Multiplied as a long before dividing, so large durations do not overflow int: "25%"
            // of 30000 ms gives 7500. The percentage must be an integer; "12.5%" gives 0.
            return (long) duration * number(text.substring(0, text.length() - 1)) / 100;
        }
        // An offset with a fraction of a second goes to the millisecond parser, any other to the
        // one for whole seconds.
        return text.contains(".") ? DateTools.parseFullMillisTime(text) : DateTools.parseFullTime(text);
    }

    public int getSequence() {
        return sequence;
    }

    public List<String> getImpressions() {
        return impressions;
    }

    public List<String> getErrorUrl() {
        return errorUrls;
    }

    public HashMap<TrackingEventsType, List<String>> getTrackingUrls() {
        return trackingUrls;
    }

    public VideoClicks getVideoClicks() {
        return videoClicks;
    }

    public VASTExtensions getExtensions() {
        return extensions;
    }

    public List<VASTMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    /** Picks the media file to play with [picker]. */
    public void pickMediaFile(VASTMediaPicker picker) {
        VASTMediaFile picked = picker.pickVideo(mediaFiles);
        // Null when the picker finds nothing; the validator then counts the ad as unplayable.
        pickedMediaFileURL = picked == null ? null : picked.getValue();
    }

    public String getPickedMediaFileURL() {
        return pickedMediaFileURL;
    }

    /**
     * When the skip control may show, in ms: the Linear's skipoffset, else the SDK's skipTime
     * extension; -1 for neither.
     */
    public long getSkipOffset(int duration) {
        // The Linear's skipoffset wins over the extension.
        if (!TextUtils.isEmpty(skipOffset)) {
            return offset(skipOffset, duration);
        }
        return extensions != null ? extensions.skipTime : -1;
    }

    /** The progress tracking addresses by their offset in ms into a video of [duration] ms. */
    public LongSparseArray<String> getProgressEventTimeList(int duration) {
        LongSparseArray<String> result = new LongSparseArray<>();
        for (String[] event : progressEvents) {
            if (!TextUtils.isEmpty(event[0]) && !TextUtils.isEmpty(event[1])) {
                // Keys stay sorted by offset; two events at the same offset keep only the later
                // address.
                result.put(offset(event[0].trim(), duration), event[1]);
            }
        }
        return result;
    }
}
