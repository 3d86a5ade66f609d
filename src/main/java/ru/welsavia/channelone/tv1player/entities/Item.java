/*
 * Holds one playable entry: a numeric id, a title, a poster, a SourceInfo carrying the media data,
 * and four lists of AdObject for preroll, postroll, midroll and pause-roll ads. The constructor
 * sets everything except the poster, which stays null until setPoster is called. Every field can
 * also be replaced through its setter or written directly, because all are public.
 */
package ru.welsavia.channelone.tv1player.entities;

import java.util.List;

import ru.welsavia.channelone.tv1player.api.model.AdObject;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;

public class Item {

    public int id;

    public String title;
    public String poster;
    public SourceInfo mediaData;
    public List<AdObject> prerollUrl;
    public List<AdObject> postrollUrl;
    public List<AdObject> pauseRollUrl;
    public List<AdObject> midrollUrl;

    /**
     * Parameter order is preroll, postroll, midroll, then pause-roll, which differs from the field
     * order, so callers must match it. The lists are stored by reference, not copied.
     */
    public Item(int id, String title, SourceInfo mediaData, List<AdObject> prerollUrl, List<AdObject> postrollUrl, List<AdObject> midrollUrl, List<AdObject> pauseRollUrl) {
        this.id = id;
        this.title = title;
        this.mediaData = mediaData;
        this.prerollUrl = prerollUrl;
        this.postrollUrl = postrollUrl;
        this.midrollUrl = midrollUrl;
        this.pauseRollUrl = pauseRollUrl;
    }

    public int getId() {
        return id;
    }

    public SourceInfo getMediaData() {
        return mediaData;
    }

    /**
     * Delegates to mediaData, so mediaData must be set before this is called or a
     * NullPointerException follows.
     */
    public String getMediaURL() {
        return mediaData.getVideoUrl();
    }

    /**
     * The list getters return the stored list objects themselves, so a caller's changes to them
     * are visible through this item.
     */
    public List<AdObject> getMidrollURL() {
        return midrollUrl;
    }

    public List<AdObject> getPauseRollURL() {
        return pauseRollUrl;
    }

    public String getPoster() {
        return poster;
    }

    public List<AdObject> getPostrollURL() {
        return postrollUrl;
    }

    public List<AdObject> getPrerollURL() {
        return prerollUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaData(SourceInfo mediaData) {
        this.mediaData = mediaData;
    }

    public void setMidrollURL(List<AdObject> midrollUrl) {
        this.midrollUrl = midrollUrl;
    }

    public void setPauseRollURL(List<AdObject> pauseRollUrl) {
        this.pauseRollUrl = pauseRollUrl;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPostrollURL(List<AdObject> postrollUrl) {
        this.postrollUrl = postrollUrl;
    }

    public void setPrerollURL(List<AdObject> prerollUrl) {
        this.prerollUrl = prerollUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
