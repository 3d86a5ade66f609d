/*
 * Abstract Video base for DASH variants that only forwards the given type and URL to Video.
 */
package com.elbenia.ctc.ui.player.model.entities;

import android.support.annotation.NonNull;

public abstract class AbsDashVideo extends Video {

    public AbsDashVideo(@NonNull VideoType videoType, @NonNull String url) {
        super(videoType, url);
    }

}
