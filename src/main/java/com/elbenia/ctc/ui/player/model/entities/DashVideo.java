/*
 * Immutable video whose type is always DASH. toBuilder copies the URL into a DashVideo.Builder,
 * and build reads it back to make a new DashVideo.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public final class DashVideo extends AbsDashVideo {

    public DashVideo(@NonNull String url) {
        super(VideoType.DASH, url);
    }

    @Override
    public DashVideo.Builder toBuilder() {
        return new DashVideo.Builder().setUrl(getUrl());
    }

    public static final class Builder extends Video.Builder {

        /**
         * Overridden only to narrow the return type, so chained calls keep the DashVideo.Builder
         * type.
         */
        @Override
        public DashVideo.Builder setUrl(@NonNull String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public DashVideo build() {
            // If setUrl was never called, the URL passed here is null.
            return new DashVideo(getUrl());
        }
    }
}
