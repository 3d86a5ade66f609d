/*
 * Realises PushesHeaderItemView's AndroidAnnotations. It inflates the header layout into itself
 * once and assigns the header TextView from it. Each constructor registers the view with its own
 * notifier. onFinishInflate, called by the build factories or by the framework after XML
 * inflation, loads the layout and fires that notifier, so onViewChanged runs only once the views
 * exist.
 */
package com.elbenia.ctc.ui.pushes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elbenia.ctc.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushesHeaderItemView_ extends PushesHeaderItemView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Starts false and is set on the first onFinishInflate, so repeated calls do not add the
	 * layout's children again.
	 */
	private boolean alreadyInflated_;
	private final OnViewChangedNotifier onViewChangedNotifier_;

	public PushesHeaderItemView_(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		init_();
	}

	public PushesHeaderItemView_(Context context)
	{
		super(context);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		init_();
	}

	public PushesHeaderItemView_(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		init_();
	}

	public static com.elbenia.ctc.ui.pushes.PushesHeaderItemView build(Context context)
	{
		PushesHeaderItemView_ instance = new PushesHeaderItemView_(context);
		// Called by hand because a view created in code never receives this callback from the
		// framework.
		instance.onFinishInflate();
		return instance;
	}

	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.list_item_pushes_header, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Registration goes to this view's notifier only. The notifier that was current before is
		// put back at once.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static com.elbenia.ctc.ui.pushes.PushesHeaderItemView build(Context context, AttributeSet set)
	{
		PushesHeaderItemView_ instance = new PushesHeaderItemView_(context, set);
		instance.onFinishInflate();
		return instance;
	}

	public static com.elbenia.ctc.ui.pushes.PushesHeaderItemView build(Context context, AttributeSet set, int defStyle)
	{
		PushesHeaderItemView_ instance = new PushesHeaderItemView_(context, set, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public void onViewChanged(HasViews hasViews)
	{
		// Stays null if the inflated layout has no view with this id.
		$header = (TextView)hasViews.findViewById(R.id.$header);
	}
}
