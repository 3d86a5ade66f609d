/*
 * Subclass of FavStar that supplies its Favourites instance through Favourites_.getInstance_ in
 * each constructor and offers build factories for creating the view in code. Each build calls
 * onFinishInflate, which notifies this view's OnViewChangedNotifier once, the same step layout
 * inflation triggers.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.elbenia.ctc.basic.Favourites_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavStar_ extends FavStar
        implements HasViews {

    /**
     * Keeps the notification to one, whether onFinishInflate runs from inflation, from build or
     * both.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavStar_(Context context) {
        super(context);
        init_();
    }

    public FavStar_(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FavStar_(Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FavStar build(Context context) {
        FavStar_ instance = new FavStar_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current while the bean is fetched and the previous one is
        // restored after, so a construction nested inside another leaves the outer notifier in
        // place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // favs stays null while FavStar's constructors run, as it is set only after they return.
        favs = Favourites_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FavStar build(Context context, android.util.AttributeSet attrs) {
        FavStar_ instance = new FavStar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static FavStar build(Context context, android.util.AttributeSet attrs, int defStyle) {
        FavStar_ instance = new FavStar_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
