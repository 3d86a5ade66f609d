/*
 * Immutable WV_MODULAR video that adds a licence server string to the URL. toBuilder copies both
 * values into a Builder, and that Builder's build makes a new instance from them.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

/**
 * Not final, unlike the other video types, so it and its Builder can be subclassed.
 */
public class WvModularVideo extends Video {

    private final String mLicenceServer;

    public WvModularVideo(@NonNull String url, @NonNull String licenceServer) {
        super(VideoType.WV_MODULAR, url);
        mLicenceServer = licenceServer;
    }

    @NonNull
    public String getLicenceServer() {
        return mLicenceServer;
    }

    @Override
    public WvModularVideo.Builder toBuilder() {
        return new WvModularVideo.Builder()
                .setUrl(getUrl())
                .setLicenceServer(mLicenceServer);
    }

    public static class Builder extends Video.Builder {

        private String mLicenceServer;

        @Override
        public WvModularVideo.Builder setUrl(@NonNull String url) {
            super.setUrl(url);
            return this;
        }

        /**
         * Not marked NonNull; if this is never called, build passes null as the licence server.
         */
        public WvModularVideo.Builder setLicenceServer(String licenceServer) {
            mLicenceServer = licenceServer;
            return this;
        }

        @Override
        public WvModularVideo build() {
            // If the URL was never set, it is null here as well.
            return new WvModularVideo(getUrl(), mLicenceServer);
        }
    }
}
