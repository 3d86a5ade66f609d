package com.elbenia.ctc.api;

import java.io.Serializable;

/**
 * A track as the list of favourite episodes shows it: its title and picture, its season and its
 * project (parentId).
 */
public class TracksEntity implements Serializable {
    /**
     * Serializable, so added fields must be serializable too. parentId holds the project's id.
     */
    public long id;
    public String title;
    public String smallThumbnailUrl;
    public long seasonId;
    public String seasonTitle;
    public long parentId;
    public String projectTitle;
}
