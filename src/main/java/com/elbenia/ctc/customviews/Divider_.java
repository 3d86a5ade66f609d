/*
 * Divider subclass that fills itself with the item_splitter layout exactly once, whether created
 * from XML or through the static build factories. It notifies its OnViewChangedNotifier after
 * inflating.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.elbenia.ctc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Divider_
    extends Divider
    implements HasViews
{

    /**
     * Guards onFinishInflate so the layout is inflated only once, even if the method is called by
     * a build factory and again later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Divider_(Context context) {
        super(context);
        init_();
    }

    public Divider_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public Divider_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views constructed in code do not get onFinishInflate from LayoutInflater, so each build
     * overload calls it to inflate the content before returning.
     */
    public static Divider build(Context context) {
        Divider_ instance = new Divider_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_splitter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier and immediately restores the previous one, so the global
        // notifier is unchanged when init_ returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static Divider build(Context context, AttributeSet attrs) {
        Divider_ instance = new Divider_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static Divider build(Context context, AttributeSet attrs, int defStyleAttr) {
        Divider_ instance = new Divider_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
