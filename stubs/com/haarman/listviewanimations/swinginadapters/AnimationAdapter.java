/*
 * ListViewAnimations under its first package name (com.haarman), as the older screens import it;
 * the registry serves the library renamed (com.nhaarman), and its lib-core 3.1.0 does the work
 * (its BaseAdapterDecorator is the one on the class path beside library 2.6.0's).
 */
package com.haarman.listviewanimations.swinginadapters;

import android.widget.BaseAdapter;

public abstract class AnimationAdapter extends com.nhaarman.listviewanimations.appearance.AnimationAdapter {

    public AnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
