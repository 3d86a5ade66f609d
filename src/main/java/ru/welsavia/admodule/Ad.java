package ru.welsavia.admodule;

import androidx.annotation.NonNull;

import ru.welsavia.admodule.tracking.RalteVioTrackingType;

/**
 * One ad of an {@link AdManager}'s sequence: its placement and request URL, the info its VAST
 * gave, and the player's events on it, which it reports to its manager as VAST trackings. An ad
 * that ends (completed, skipped, closed or failed) lets the manager load the next one.
 */
public class Ad {

    /**
     * What an ad request gave: a video ad or no banner.
     */
    public interface AdInfo {
        int getType();
    }

    private final int placementType;
    private final String url;
    private final AdManager manager;
    private final int id;

    private AdInfo info;
    private boolean started;
    private boolean finished;

    private Ad(int placementType, String url, AdManager manager, int id) {
        this.placementType = placementType;
        this.url = url;
        this.manager = manager;
        this.id = id;
    }

    /**
     * @param slotId   the placement (881 pre-roll, 882 post-roll, 883 pause-roll, 884 mid-roll)
     * @param slotName the ad server's URL of the placement
     */
    static Ad create(int slotId, @NonNull String slotName, AdManager manager, int id) {
        return new Ad(slotId, slotName, manager, id);
    }

    public int getPlacementType() {
        return placementType;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasAdInfo() {
        return info != null;
    }

    public AdInfo getInfo() {
        return info;
    }

    void setInfo(AdInfo info) {
        this.info = info;
    }

    /**
     * The info just loaded is not played yet.
     */
    void onInfoLoaded() {
        // Reset for each new info, so the same Ad can start and end again.
        started = false;
        finished = false;
    }

    /**
     * The first frame shows: the impression, once.
     */
    public void adStarted() {
        // A repeated start reports neither the impression nor start again.
        if (started) return;
        started = true;
        track(RalteVioTrackingType.IMPRESSION);
        track(RalteVioTrackingType.START);
    }

    /**
     * Unlike start and the endings, these track on every call, even before start or after the end.
     */
    public void adFirstQuartilePlayed() {
        track(RalteVioTrackingType.FIRST_QUARTILE);
    }

    public void adMidpointPlayed() {
        track(RalteVioTrackingType.MIDPOINT);
    }

    public void adThirdQuartilePlayed() {
        track(RalteVioTrackingType.THIRD_QUARTILE);
    }

    public void adMuted() {
        track(RalteVioTrackingType.MUTE);
    }

    public void adUnmuted() {
        track(RalteVioTrackingType.UNMUTE);
    }

    public void adPaused() {
        track(RalteVioTrackingType.PAUSE);
    }

    public void adResumed() {
        track(RalteVioTrackingType.RESUME);
    }

    public void adCompleted() {
        finish(RalteVioTrackingType.COMPLETE);
    }

    public void adSkipped() {
        finish(RalteVioTrackingType.SKIP_AD);
    }

    public void adClosed() {
        finish(RalteVioTrackingType.CLOSE);
    }

    public void adPlayError() {
        // An error after the end, or a second error, is ignored; unlike finish it does not need a
        // start, so an ad that never played can still fail.
        if (finished) return;
        finished = true;
        manager.handleAdError(this);
    }

    public void adClickedThrough(boolean wasVideoClicked) {
        // True only for a VideoAdInfo with a close time of 0 or more; with NoBanner or no info it
        // is false.
        manager.onClick(info instanceof VideoAdInfo && ((VideoAdInfo) info).getCloseTime() >= 0);
    }

    private void track(RalteVioTrackingType type) {
        // Reported by the VAST name, e.g. FIRST_QUARTILE as "firstQuartile".
        manager.trackEvent(this, type.toString());
    }

    /**
     * Only a started ad ends, and only once.
     */
    private void finish(RalteVioTrackingType type) {
        if (!started || finished) return;
        // Set before the manager is called, so a finish that the manager's work brings about is
        // ignored.
        finished = true;
        manager.trackAndLoadNext(this, type.toString());
    }
}
