/*
 * ListViewAnimations under its first package name (com.haarman), as the older screens import it;
 * the registry serves the library renamed (com.nhaarman), and its lib-core 3.1.0 does the work
 * (library 2.6.0, the renamed 2.x, holds a BaseAdapterDecorator of the same name with another
 * API, so only lib-core is on the class path).
 */
package com.haarman.listviewanimations.swinginadapters;

import android.widget.BaseAdapter;

public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.appearance.AnimationAdapter {

    public AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
