/*
 * ListViewAnimations under its first package name (com.haarman), as the older screens import it;
 * the registry serves the same library renamed (com.nhaarman, 2.6.0), which does the work.
 */
package com.haarman.listviewanimations.swinginadapters;

import android.widget.BaseAdapter;

public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter {

    public AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
