/*
 * Inflates the hero row layout into HeroView and binds its three view fields by id. Each
 * constructor runs init_, which registers this object with its own notifier while the parent's
 * init runs. Each build method then calls onFinishInflate, which inflates list_item_hero once and
 * notifies that listener, so onViewChanged assigns avatar, name and description. An instance made
 * with a bare constructor keeps these fields null until onFinishInflate is called.
 */
package com.elbenia.ctc.ui.heroes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbenia.ctc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeroView_
    extends HeroView
    implements HasViews, OnViewChangedListener
{

    /**
     * This guard lets onFinishInflate be called more than once, for example by build and again by
     * the framework, without inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public HeroView_(Context context) {
        super(context);
        init_();
    }

    public HeroView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HeroView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static HeroView build(Context context) {
        HeroView_ instance = new HeroView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_item_hero, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeated ones.
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in only while init runs, so the listener registration
        // goes to it. The previous notifier is then restored, leaving any enclosing component's
        // registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HeroView build(Context context, AttributeSet attrs) {
        HeroView_ instance = new HeroView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HeroView build(Context context, AttributeSet attrs, int defStyle) {
        HeroView_ instance = new HeroView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches within the inflated layout; an id missing there leaves its field
        // null.
        avatar = ((ImageView) hasViews.findViewById(R.id.avatar));
        name = ((TextView) hasViews.findViewById(R.id.name));
        description = ((TextView) hasViews.findViewById(R.id.description));
    }

}
