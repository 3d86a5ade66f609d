/*
 * Concrete form of FavoriteTextStar that fills favs and sends the view-change notification once.
 * Java runs the field initializers after the super constructor but before init_, so the notifier
 * exists when init_ uses it. The build factories construct an instance and call onFinishInflate
 * themselves, because a view created in code does not get that call from an inflater.
 */
package com.elbenia.ctc.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.elbenia.ctc.basic.Favourites_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoriteTextStar_
        extends FavoriteTextStar
        implements HasViews {

    /**
     * Makes sure the notification fires once, even if onFinishInflate is called both by build and
     * later by other code.
     */
    private boolean alreadyInflated_ = false;

    public FavoriteTextStar_(Context context) {
        super(context);
        init_();
    }

    public FavoriteTextStar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FavoriteTextStar_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FavoriteTextStar build(Context context) {
        FavoriteTextStar_ instance_ = new FavoriteTextStar_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    private void init_() {
        // Installs this view's notifier as the current one while favs is fetched, then restores
        // the previous notifier so other views being built are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        favs = Favourites_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass call runs every time, even when the notification was already sent.
        super.onFinishInflate();
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Same as the one-argument build, but passes attrs so XML-style attributes are applied.
     */
    public static FavoriteTextStar build(Context context, AttributeSet attrs) {
        FavoriteTextStar_ instance_ = new FavoriteTextStar_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static FavoriteTextStar build(Context context, AttributeSet attrs, int defStyle) {
        FavoriteTextStar_ instance_ = new FavoriteTextStar_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }
}
