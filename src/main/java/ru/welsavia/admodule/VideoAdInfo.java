/*
 * Holds one video ad's parsed data: media sources, timing values, click and close settings,
 * tracking events and the URL of a wrapped ad. AdManager reads trackings through
 * getTrackingsByType and close behaviour through getCloseAct. append merges a second info into
 * this one, filling unset values, uniting trackings and updating the wrapped URL. isWrapper
 * depends only on that URL, so it changes as merging replaces it.
 */
package ru.welsavia.admodule;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.welsavia.admodule.parse.AdSource;
import ru.welsavia.admodule.parse.WrappableAdInfo;
import ru.welsavia.admodule.tracking.Tracking;

public class VideoAdInfo extends WrappableAdInfo {
    private String id;
    private List<AdSource> addSources;
    private int startTime;
    private int skipTime;
    private AdCloseEnum closeAct;
    private String linkText;
    private boolean clickable;
    private String clickThroughUrl;
    private int videoDuration;
    /**
     * Must be non-null and mutable, because append adds the other info's trackings into it, with
     * duplicates collapsed as the set decides.
     */
    private Set<Tracking> trackings;
    /**
     * Non-null marks this info as a wrapper whose inner ad still has to be fetched.
     */
    private String wrappedUrl;
    private int closeTime;
    private boolean adControlsAllowed;

    /**
     * Pass -1 for an unknown start, skip or close time or duration, and null or empty for an
     * unknown id, text, URL, source list or closeAct, so append can fill them from another info.
     */
    public VideoAdInfo(
            String id, List<AdSource> addSources, int startTime, int skipTime, String clickThroughUrl,
            int videoDuration, Set<Tracking> trackings, String wrappedUrl, int closeTime,
            boolean adControlsAllowed, String linkText, boolean clickable, AdCloseEnum closeAct
    ) {
        this.id = id;
        this.closeAct = closeAct;
        this.addSources = addSources;
        this.clickable = clickable;
        this.skipTime = skipTime;
        this.startTime = startTime;
        this.linkText = linkText;
        this.clickThroughUrl = clickThroughUrl;
        this.videoDuration = videoDuration;
        this.trackings = trackings;
        this.wrappedUrl = wrappedUrl;
        this.closeTime = closeTime;
        this.adControlsAllowed = adControlsAllowed;
    }

    public Set<Tracking> getTrackings() {
        return trackings;
    }

    @Override
    public void append(Ad.AdInfo adInfo) throws IllegalArgumentException {
        if (adInfo instanceof VideoAdInfo) {
            VideoAdInfo source = (VideoAdInfo) adInfo;

            if (id == null || id.isEmpty())
                id = source.getId();

            adControlsAllowed = source.isAdControlsAllowed();

            if(linkText == null)
                linkText = source.getLinkText();

            clickable = source.isClickable();

            if(closeAct == null)
                closeAct = source.getCloseAct();

            if (startTime == -1)
                startTime = source.getStartTime();

            if (skipTime == -1)
                skipTime = source.getSkipTime();

            if (closeTime == -1)
                closeTime = source.getCloseTime();

            if (videoDuration == -1)
                videoDuration = source.getVideoDuration();

            if (clickThroughUrl == null || clickThroughUrl.isEmpty())
                clickThroughUrl = source.getClickThroughUrl();

            if (addSources == null || addSources.isEmpty())
                addSources = source.getAddSources();

            trackings.addAll(source.getTrackings());

            // While this is a wrapper, its URL is replaced by the other info's; if that URL is
            // null, wrappedUrl becomes null and isWrapper turns false.
            if (isWrapper())
                wrappedUrl = source.getWrappedUrl();
        } else {
            throw new IllegalArgumentException("Can't deal with types other than VideoAdInfo!");
        }
    }

    public List<AdSource> getAddSources() {
        return addSources;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public AdCloseEnum getCloseAct() {
        return closeAct;
    }

    public int getCloseTime() {
        return closeTime;
    }

    public String getId() {
        return id;
    }

    public String getLinkText() {
        return linkText;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getStartTime() {
        return startTime;
    }

    /**
     * Builds a new list on each call, in the set's iteration order; it is empty, never null, when
     * no tracking has that type.
     */
    @NonNull
    public List<Tracking> getTrackingsByType(String typeTracking) {
        List<Tracking> filteredTrackings =  new ArrayList<>();

        for (Tracking tracking : trackings) {
            if (tracking.getType().equals(typeTracking))
                filteredTrackings.add(tracking);
        }

        return filteredTrackings;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public String getWrappedUrl() {
        return wrappedUrl;
    }

    public boolean isAdControlsAllowed() {
        return adControlsAllowed;
    }

    public boolean isClickable() {
        return clickable;
    }

    @Override
    public boolean isWrapper() {
        return wrappedUrl != null;
    }

    @Override
    public String toString() {
        return "VideoAdInfo {\n" +
                "mVideoUrl='" + addSources.toString() + '\'' + ", \n" +
                "mStartTime=" + startTime + ", \n" +
                "mSkipTime=" + skipTime + ", \n" +
                "mCloseTime=" + closeTime + ", \n" +
                "mLinkText=" + linkText + ", \n" +
                "mClickThroughUrl='" + clickThroughUrl + '\'' + ", \n" +
                "mVideoDuration=" + videoDuration + ", \n" +
                "mTrackings=" + trackings + ", \n" +
                "mWrappedUrl='" + wrappedUrl + ", \n" +
                "mAdControlsAllowed'" + adControlsAllowed + ", \n" +
                "isClickable'" + isClickable() +
                '\n' +
                '}';

    }

    /**
     * Fixed type code shared by every VideoAdInfo.
     */
    @Override
    public int getType() {
        return 991;
    }
}
