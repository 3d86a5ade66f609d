/*
 * Immutable video whose type is always MP4. toBuilder copies the URL into an Mp4Video.Builder, and
 * build reads it back to make a new Mp4Video.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public final class Mp4Video extends Video {

    public Mp4Video(@NonNull String url) {
        super(VideoType.MP4, url);
    }

    @Override
    public Mp4Video.Builder toBuilder() {
        return new Mp4Video.Builder().setUrl(getUrl());
    }

    public static final class Builder extends Video.Builder {

        /**
         * Narrows the return type so a chain of calls stays on Mp4Video.Builder.
         */
        @Override
        public Mp4Video.Builder setUrl(@NonNull String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public Mp4Video build() {
            // If setUrl was never called, the URL passed here is null.
            return new Mp4Video(getUrl());
        }
    }
}
