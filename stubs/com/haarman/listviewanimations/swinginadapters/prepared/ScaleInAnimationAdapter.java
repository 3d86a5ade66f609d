/*
 * ListViewAnimations' scale-in adapter under its first package name (com.haarman), as the older
 * screens import it: the served library's own (com.nhaarman lib-core 3.1.0) makes the animations.
 */
package com.haarman.listviewanimations.swinginadapters.prepared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.haarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;

public class ScaleInAnimationAdapter extends AnimationAdapter {

    private final com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter scaleIn;

    public ScaleInAnimationAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
        scaleIn = new com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter(baseAdapter);
    }

    @Override
    public Animator[] getAnimators(ViewGroup parent, View view) {
        return scaleIn.getAnimators(parent, view);
    }
}
