/*
 * Immutable video whose type is always HLS. toBuilder copies the URL into an HlsVideo.Builder, and
 * build reads it back to make a new HlsVideo.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public final class HlsVideo extends Video {

    public HlsVideo(@NonNull String url) {
        super(VideoType.HLS, url);
    }

    @Override
    public HlsVideo.Builder toBuilder() {
        return new HlsVideo.Builder().setUrl(getUrl());
    }

    public static final class Builder extends Video.Builder {

        /**
         * Narrows the return type so a chain of calls stays on HlsVideo.Builder.
         */
        @Override
        public HlsVideo.Builder setUrl(@NonNull String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public HlsVideo build() {
            // If setUrl was never called, the URL passed here is null.
            return new HlsVideo(getUrl());
        }
    }
}
