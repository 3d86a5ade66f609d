/*
 * Describes a project for listing screens. It meets the subscription and cursor-scroll contracts
 * by exposing its id, its title and a subscription flag. When the genre text is empty, the genre
 * falls back to a label picked by category number from a fixed table.
 */
package com.elbenia.ctc.api;

import com.elbenia.ctc.netutils.CursorScrollListener;
import com.elbenia.ctc.ui.pushes.Subscribable;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class ProjectsEntity implements Serializable, Subscribable, CursorScrollListener.CursorScrollable {
    /**
     * Index 0 is empty, so category 0 and out-of-range numbers give the same empty label as a
     * missing category. Only 1 to 3 yield a real label.
     */
    static String[] types = {"", "Шоу", "Сериал", "Программа"};
    public String bigThumbnail;
    public long id;
    public Integer lastTrack;
    public String favorited;
    public Integer rating;
    public String channel;
    public String updated;
    public String smallThumbnail;
    public String urlShared;
    public Integer categoryId;
    public String description;
    public String title;
    public Integer overallCount;
    public String recent;
    public String genre;
    public Integer seenCount;
    /**
     * Boxed so that null is possible; subscribed() treats null as not subscribed.
     */
    private Boolean isSubscribed;

    /**
     * A non-empty genre always wins. Otherwise, for example, categoryId 2 gives types[2], while a
     * null categoryId gives an empty string.
     */
    public String getGenre() {
        return StringUtils.isNotEmpty(genre) ? genre : categoryId == null ? "" : getType(categoryId);
    }

    /**
     * The bounds check makes negative or too-large ids return an empty string instead of throwing.
     */
    public static String getType(int id) {
        return id >=0 && id < types.length ? types[id] : "";
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean subscribed() {
        return BooleanUtils.isTrue(isSubscribed);
    }

    @Override
    public void subscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    @Override
    public String title() {
        return title;
    }
}
