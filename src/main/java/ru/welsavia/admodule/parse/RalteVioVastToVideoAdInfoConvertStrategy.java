/*
 * Flattens one parsed VAST ad into a VideoAdInfo. convert resets the working fields to defaults,
 * then runs applyAdContent on the inline content and then on the wrapper content. That step turns
 * impressions and the error URL into tracking entries and lets extensions set timing, close, click
 * and control options. Only the first creative's linear part supplies the duration, tracking
 * events, click-through and mp4 sources. Scalar values from the wrapper override those from
 * inline, while trackings and media sources accumulate across both, so one convert must finish
 * before another starts.
 */
package ru.welsavia.admodule.parse;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import internal.ads.core.extension.AddClickExtension;
import internal.ads.core.extension.CloseActExtension;
import internal.ads.core.extension.ControlsExtension;
import internal.ads.core.extension.CustomTrackingExtension;
import internal.ads.core.extension.IsClickableExtension;
import internal.ads.core.extension.LinkTextExtension;
import internal.ads.core.extension.SkipAdExtension;
import internal.ads.core.extension.SkipTime2Extension;
import internal.ads.core.extension.SkipTimeExtension;
import internal.ads.core.extension.StartTimeExtension;

import ru.welsavia.admodule.AdCloseEnum;
import ru.welsavia.admodule.VideoAdInfo;
import ru.welsavia.admodule.tracking.RalteVioTrackingType;
import ru.welsavia.admodule.tracking.Tracking;

public class RalteVioVastToVideoAdInfoConvertStrategy implements VastAdConverter.ConvertStrategy<VideoAdInfo> {

    /**
     * Marks a time that is absent or could not be parsed; every time field starts at this value.
     */
    public static final int EMPTY_TIME_STATE = -1;

    public List<AdSource> mediaSources;
    public String clickThrough;
    public int skipTime2;
    public int skipTime;
    public int startTime;
    public int duration;
    public String linkText;
    public String vastAdTagUri;
    public AdCloseEnum closeAction;
    public boolean clickable;
    public boolean controlsEnabled;
    public Set<Tracking> trackings;
    public String adId;

    // Parses up to the last three "hh:mm:ss" parts into milliseconds
    public final int parseDuration(String durationString) {
        if (durationString != null) {
            // If a part is not a plain integer, as in "00:00:10.5", parseInt throws and the method
            // returns EMPTY_TIME_STATE; null input returns it too.
            try {
                String strNum[] = durationString.trim().split(":");
                int hours = 0, minutes = 0, seconds = 0;
                // power is the index of the last part. For "01:02:03": i=2 hits case 3 and gives
                // 3; i=1 hits case 2 and gives 2*60=120; i=0 hits case 1 and gives 1*3600. The
                // total of 3723 s is returned as 3723000 ms. A lone "90" counts as seconds and
                // gives 90000, and in "1:2:3:4" the first part is ignored.
                int power = strNum.length - 1;
                for (int i = power; i > power - 3 && i >= 0; i--) {
                    switch (i - power + 3)
                    {
                        case 1:
                            hours = (int) Math.pow(60, power - i) * Integer.parseInt(strNum[i]);
                            break;
                        case 2:
                            minutes = (int) Math.pow(60, power - i) * Integer.parseInt(strNum[i]);
                            break;
                        case 3:
                            seconds = (int) Math.pow(60, power - i) * Integer.parseInt(strNum[i]);
                    }
                }
                int totalSeconds = hours + minutes + seconds;
                return totalSeconds * 1000;
            } catch (Exception ignored) {}
        }
        return EMPTY_TIME_STATE;
    }

    /**
     * Only the exact string "1" counts as true; "true", "01" and null give false.
     */
    public final boolean parseFlag(String flag) {
        return flag != null && flag.equals("1");
    }

    /**
     * Defaults for an ad with no matching data: clickable, controls on, close action PAUSE, empty
     * link text and every time at EMPTY_TIME_STATE. New collections are created so that entries
     * from an earlier convert are not carried over.
     */
    public final void resetState() {
        mediaSources = new ArrayList<>();
        closeAction = AdCloseEnum.PAUSE;
        linkText = "";
        clickable = true;
        skipTime = EMPTY_TIME_STATE;
        skipTime2 = EMPTY_TIME_STATE;
        startTime = EMPTY_TIME_STATE;
        clickThrough = null;
        duration = EMPTY_TIME_STATE;
        trackings = new HashSet<>();
        vastAdTagUri = null;
        controlsEnabled = true;
    }

    /**
     * Entries that are null or have an empty URL are dropped; the rest are tagged with the
     * CLICK_TRACKING type name.
     */
    public final void addClickTrackings(List<Vast.Ad.Creative.Linear.ClickTracking> trackingEvents) {
        for (Vast.Ad.Creative.Linear.ClickTracking clickTracking : trackingEvents) {
            if (clickTracking != null && !TextUtils.isEmpty(clickTracking.url)) {
                trackings.add(new Tracking(RalteVioTrackingType.CLICK_TRACKING.toString(), clickTracking.url));
            }
        }
    }

    public final void addError(String error) {
        if (!TextUtils.isEmpty(error)) {
            trackings.add(new Tracking(RalteVioTrackingType.ERROR.toString(), error));
        }
    }

    /**
     * Keeps only events accepted by RalteVioTrackingType.isAllowed that also have a non-empty URL.
     */
    public final void addCustomTrackings(CustomTrackingExtension customTrackingExtension) {
        for (Vast.Ad.Tracking tracking : customTrackingExtension.trackings) {
            if (tracking != null) {
                if (RalteVioTrackingType.isAllowed(tracking.event) &&
                        !TextUtils.isEmpty(tracking.url)) {
                    trackings.add(new Tracking(tracking.event, tracking.url));
                }
            }
        }
    }

    public final void addImpressions(List<Vast.Ad.Impression> impressions) {
        if (impressions != null) {
            for (Vast.Ad.Impression impression : impressions) {
                if (impression != null && !TextUtils.isEmpty(impression.url)) {
                    trackings.add(new Tracking(RalteVioTrackingType.IMPRESSION.toString(), impression.url));
                }
            }
        }
    }

    /**
     * Unlike click and impression entries, these keep their own event name, and only events
     * accepted by RalteVioTrackingType.isAllowed are kept.
     */
    public final void addTrackingEvents(List<Vast.Ad.Tracking> trackingEvents) {
        if (trackingEvents != null) {
            for (Vast.Ad.Tracking tracking : trackingEvents) {
                if (tracking != null) {
                    if (RalteVioTrackingType.isAllowed(tracking.event) &&
                            !TextUtils.isEmpty(tracking.url)) {
                        trackings.add(new Tracking(tracking.event, tracking.url));
                    }
                }
            }
        }
    }

    public final void applyAdContent(Vast.Ad.AdContent adContent) {

        addImpressions(adContent.impressions);

        addError(adContent.error);

        applyExtensions(adContent.extensions);

        // Only creatives.get(0) is read. Later creatives, or a first creative without a linear
        // part, add nothing.
        if (adContent.creatives != null && !adContent.creatives.isEmpty()) {
            Vast.Ad.Creative firstCreative = adContent.creatives.get(0);

            if (firstCreative != null && firstCreative.linear != null) {
                Vast.Ad.Creative.Linear linear = firstCreative.linear;

                duration = parseDuration(linear.duration);

                addTrackingEvents(linear.trackingEvents);

                applyVideoClicks(linear.videoClicks);

                addMediaFiles(linear.mediaFiles);
            }
        }
    }

    /**
     * Each extension is tested against every type. A later extension of the same type overwrites
     * values set by an earlier one, including values from inline content when the wrapper is
     * applied.
     */
    public final void applyExtensions(List<Vast.Ad.Extension> extensions) {
        if (extensions != null) {
            for (Vast.Ad.Extension extension : extensions) {
                if (extension instanceof CloseActExtension) {
                    closeAction = ((CloseActExtension) extension).value;
                }
                if (extension instanceof LinkTextExtension) {
                    linkText = ((LinkTextExtension) extension).value;
                }
                if (extension instanceof IsClickableExtension) {
                    // The text goes through parseFlag, so anything other than "1" makes the ad
                    // non-clickable.
                    clickable = parseFlag(((IsClickableExtension) extension).value);
                }
                if (extension instanceof StartTimeExtension) {
                    startTime = parseDuration(((StartTimeExtension) extension).value);
                }
                if (extension instanceof SkipTimeExtension) {
                    skipTime = parseDuration(((SkipTimeExtension) extension).value);
                }
                if (extension instanceof SkipTime2Extension) {
                    skipTime2 = parseDuration(((SkipTime2Extension) extension).value);
                }
                if (extension instanceof ControlsExtension) {
                    // Controls stay enabled only for the value 1; any other number disables them.
                    controlsEnabled = ((ControlsExtension) extension).value == 1;
                }
                if (extension instanceof CustomTrackingExtension) {
                    addCustomTrackings(((CustomTrackingExtension) extension));
                }
                if (extension instanceof SkipAdExtension) {
                    // The skipAd URL is wrapped as a one-element custom tracking with event
                    // "skipAd". It then passes through the same isAllowed and non-empty URL
                    // checks, and it is dropped if isAllowed rejects that name.
                    Vast.Ad.Tracking theSameTracking = new Vast.Ad.Tracking(RalteVioExtensionConverter.EXTENSION_TYPE_SKIP_ADD_TRACKING, ((SkipAdExtension) extension).value);
                    List<Vast.Ad.Tracking> trackings = new ArrayList<>(1);
                    trackings.add(theSameTracking);
                    CustomTrackingExtension fakeCustomTrackingExtesnion = new CustomTrackingExtension(trackings);
                    addCustomTrackings(fakeCustomTrackingExtesnion);
                }
                if (extension instanceof AddClickExtension) {
                    // Uses the same wrapping as skipAd, with the event "addClick".
                    Vast.Ad.Tracking theSameTracking = new Vast.Ad.Tracking(RalteVioExtensionConverter.EXTENSION_TYPE_CLICK_ADD_TRACKING, ((AddClickExtension) extension).value);
                    List<Vast.Ad.Tracking> trackings = new ArrayList<>(1);
                    trackings.add(theSameTracking);
                    CustomTrackingExtension fakeCustomTrackingExtesnion = new CustomTrackingExtension(trackings);
                    addCustomTrackings(fakeCustomTrackingExtesnion);
                }
            }
        }
    }

    public final void addMediaFiles(List<Vast.Ad.Creative.Linear.MediaFile> mediaFiles) {

        if (mediaFiles != null) {
            for (Vast.Ad.Creative.Linear.MediaFile mediaFile : mediaFiles) {

                String mediaUrl = mediaFile.url.trim();

                // The type must equal "video/mp4" exactly, case included. Matching files are
                // appended in document order, and AdSource parses their bitrate text.
                if (mediaFile.type.equals("video/mp4") && !TextUtils.isEmpty(mediaUrl)) {
                    AdSource adSource = new AdSource(mediaUrl, mediaFile.bitrate);
                    mediaSources.add(adSource);
                } else {
                    Log.w("ConvertStrategy", "Media url is not of the video/mp4 type ( " + mediaFile.type + "). Looking for another one");
                }
            }
        }
        Log.w("ConvertStrategy", "No media file for playback.");
    }

    public final void applyVideoClicks(Vast.Ad.Creative.Linear.VideoClicks videoClicks) {
        if (videoClicks != null) {

            // An empty clickThrough leaves the earlier value, so a wrapper without one keeps the
            // inline link.
            if (!TextUtils.isEmpty(videoClicks.clickThrough)) {
                clickThrough = videoClicks.clickThrough;
            }

            if (videoClicks.clickTrackings != null && !videoClicks.clickTrackings.isEmpty()) {
                addClickTrackings(videoClicks.clickTrackings);
            }
        }
    }

    @Override
    public VideoAdInfo convert(Vast.Ad ad) {

        // Clears per-ad state from any earlier call; without this, trackings and media sources
        // from the previous ad would carry into this one.
        resetState();

        if (ad != null) {

            adId = ad.id;

            if (ad.inLine != null) {
                applyAdContent(ad.inLine);
            }

            if (ad.wrapper != null) {
                // Applied after inline, so wrapper values win. The tag URI comes only from the
                // wrapper and stays null otherwise.
                applyAdContent(ad.wrapper);
                vastAdTagUri = ad.wrapper.VASTAdTagUri;
            }
        }

        // With a null ad, every field except adId keeps its resetState default.
        return new VideoAdInfo(adId,
                mediaSources, startTime, skipTime,
                clickThrough, duration, trackings,
                vastAdTagUri, skipTime2, controlsEnabled,
                linkText, clickable, closeAction);
    }
}
