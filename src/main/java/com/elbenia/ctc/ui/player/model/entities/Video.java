/*
 * Base model for a playable video, holding a URL and a VideoType that are both fixed at
 * construction. Each subclass pairs itself with a Builder, so an instance can be copied with
 * toBuilder, changed, and rebuilt with build.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public abstract class Video {

    private final String mUrl;
    private final VideoType mVideoType;

    public Video(@NonNull VideoType videoType, @NonNull String url) {
        mUrl = url;
        mVideoType = videoType;
    }

    @NonNull
    public String getUrl() {
        return mUrl;
    }

    @NonNull
    public VideoType getVideoType() {
        return mVideoType;
    }


    /**
     * Each subclass returns its own Builder type, already filled with this instance's values.
     */
    public abstract Builder toBuilder();

    public static abstract class Builder {

        /**
         * Stays null until setUrl is called; only subclass builders read it, through getUrl.
         */
        private String mUrl;

        public Builder setUrl(@NonNull String url) {
            mUrl = url;
            return this;
        }

        protected String getUrl() {
            return mUrl;
        }

        abstract public Video build();

    }

}
