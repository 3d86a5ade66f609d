/*
 * Subclass of MapperItemView that fills its mapper field at construction and routes view lookups
 * through its own OnViewChangedNotifier. The build factories construct an instance and call
 * onFinishInflate at once, as inflation would, so listeners registered during init_ are notified
 * with this view once before the superclass method runs.
 */
package com.elbenia.ctc.netutils;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapperItemView_
    extends MapperItemView
    implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapperItemView_(Context context) {
        super(context);
        init_();
    }

    public MapperItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MapperItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MapperItemView build(Context context) {
        MapperItemView_ instance = new MapperItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        // The flag stops a second onFinishInflate from notifying listeners again; the superclass
        // method still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is installed for the duration of construction, so objects created
        // here register their view-change listeners with it; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        mapper = ViewMapper_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MapperItemView build(Context context, AttributeSet attrs) {
        MapperItemView_ instance = new MapperItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MapperItemView build(Context context, AttributeSet attrs, int defStyle) {
        MapperItemView_ instance = new MapperItemView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
