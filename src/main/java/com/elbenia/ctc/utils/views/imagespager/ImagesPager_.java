/*
 * Subclass of ImagesPager that supplies its adapter and NetContent from the view's Context at
 * construction and notifies its OnViewChangedNotifier once after inflation. The build factories
 * create instances from code and call onFinishInflate themselves, since no layout inflation will
 * do it.
 */
package com.elbenia.ctc.utils.views.imagespager;

import android.content.Context;
import android.util.AttributeSet;

import com.elbenia.ctc.utils.NetContent_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImagesPager_
    extends ImagesPager
    implements HasViews
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImagesPager_(Context context) {
        super(context);
        init_();
    }

    public ImagesPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ImagesPager build(Context context) {
        ImagesPager_ instance = new ImagesPager_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag limits the notification to the first call, even though build also invokes
        // onFinishInflate directly.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is installed while the beans are created and the previous one
        // is restored afterwards, so anything registered during bean creation attaches to this
        // view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        adapter = ImagesPagerAdapter_.getInstance_(getContext());
        content = NetContent_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ImagesPager build(Context context, AttributeSet attrs) {
        ImagesPager_ instance = new ImagesPager_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
