/*
 * Immutable WV_CLASSIC video that adds a Widevine server string and a portal string to the URL.
 * toBuilder copies all three values into a Builder, and that Builder's build makes a new instance
 * from them.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public final class WvClassicVideo extends Video {

    private final String mWvServer;
    private final String mWvPortal;

    public WvClassicVideo(@NonNull String url, @NonNull String wvServer, @NonNull String wvPortal) {
        super(VideoType.WV_CLASSIC, url);
        mWvServer = wvServer;
        mWvPortal = wvPortal;
    }

    @NonNull
    public String getWvServer() {
        return mWvServer;
    }

    @NonNull
    public String getWvPortal() {
        return mWvPortal;
    }

    @Override
    public WvClassicVideo.Builder toBuilder() {
        // The order of the setters does not matter, since each setter only stores its value and
        // returns the same builder.
        return new WvClassicVideo.Builder()
                .setUrl(getUrl())
                .setWvPortal(mWvPortal)
                .setWvServer(mWvServer);
    }

    public static final class Builder extends Video.Builder {

        private String mWvServer;
        private String mWvPortal;

        @Override
        public WvClassicVideo.Builder setUrl(@NonNull String url) {
            super.setUrl(url);
            return this;
        }

        /**
         * Unlike the constructor, these setters are not marked NonNull, and a field that was never
         * set reaches build as null.
         */
        public WvClassicVideo.Builder setWvServer(String wvServer) {
            mWvServer = wvServer;
            return this;
        }

        public WvClassicVideo.Builder setWvPortal(String wvPortal) {
            mWvPortal = wvPortal;
            return this;
        }

        @Override
        public WvClassicVideo build() {
            // The arguments go in constructor order (URL, server, portal), which is not the order
            // used in toBuilder.
            return new WvClassicVideo(getUrl(), mWvServer, mWvPortal);
        }
    }
}
