/*
 * Realises ProjectsEntityItemView's AndroidAnnotations: it inflates the subscription row layout,
 * finds the switch and hooks its listener, fills the GCMUtils field, and reroutes subscribe to a
 * background executor and onSubscribed to the main thread. Each constructor registers the view
 * with its own notifier. The build factories then call onFinishInflate, which loads the layout and
 * fires that notifier so onViewChanged finds the views.
 */
package com.elbenia.ctc.ui.pushes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.elbenia.ctc.R;
import com.elbenia.ctc.utils.gcm.GCMUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jraf.android.backport.switchwidget.Switch;

public final class ProjectsEntityItemView_ extends ProjectsEntityItemView
	implements HasViews, OnViewChangedListener
{

	/**
	 * Set on the first onFinishInflate, so a second call, from build and from the framework, does
	 * not add the layout's children twice.
	 */
	private boolean alreadyInflated_;
	/**
	 * Bound to the main looper, so posted work always runs on the UI thread.
	 */
	private Handler handler_;
	private final OnViewChangedNotifier onViewChangedNotifier_;

	public ProjectsEntityItemView_(Context context, AttributeSet set, int defStyle)
	{
		super(context, set, defStyle);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		handler_ = new Handler(Looper.getMainLooper());
		init_();
	}

	public ProjectsEntityItemView_(Context context)
	{
		super(context);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		handler_ = new Handler(Looper.getMainLooper());
		init_();
	}

	public ProjectsEntityItemView_(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		alreadyInflated_ = false;
		onViewChangedNotifier_ = new OnViewChangedNotifier();
		handler_ = new Handler(Looper.getMainLooper());
		init_();
	}

	public static com.elbenia.ctc.ui.pushes.ProjectsEntityItemView build(Context context)
	{
		ProjectsEntityItemView_ instance = new ProjectsEntityItemView_(context);
		// A view created in code is never inflated from XML, so the framework does not call this
		// and it is called here instead.
		instance.onFinishInflate();
		return instance;
	}

	public void onFinishInflate()
	{
		if (!alreadyInflated_)
		{
			alreadyInflated_ = true;
			// The layout's views become children of this FrameLayout, and only after that can the
			// notifier's lookup find them.
			inflate(getContext(), R.layout.list_item_pushes_subscription, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_()
	{
		// Makes this view's notifier the current one just long enough to register with it.
		// Restoring the previous notifier leaves the global state as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The field is filled in the constructor, so it is ready before any switch change can
		// reach subscribe.
		gcm = GCMUtils_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static com.elbenia.ctc.ui.pushes.ProjectsEntityItemView build(Context context, AttributeSet set)
	{
		ProjectsEntityItemView_ instance = new ProjectsEntityItemView_(context, set);
		instance.onFinishInflate();
		return instance;
	}

	public static com.elbenia.ctc.ui.pushes.ProjectsEntityItemView build(Context context, AttributeSet set, int defStyle)
	{
		ProjectsEntityItemView_ instance = new ProjectsEntityItemView_(context, set, defStyle);
		instance.onFinishInflate();
		return instance;
	}

	public void onViewChanged(HasViews hasViews)
	{
		// If the layout lacks this id, the field stays null and no listener is attached.
		$isSubscribed = (Switch)hasViews.findViewById(R.id.$isSubscribed);
		CompoundButton view = (CompoundButton)hasViews.findViewById(R.id.$isSubscribed);
		if (view != null)
			view.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					$isSubscribed(buttonView, isChecked);
				}

			});
	}

	public void onSubscribed(final boolean isSubscribed)
	{
		// On the main thread this runs at once; from any other thread it goes through the
		// main-looper handler. Either way, the entity and adapter change only on the UI thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
		{
			super.onSubscribed(isSubscribed);
		} else
		{
			handler_.post(new Runnable() {

				public void run()
				{
					ProjectsEntityItemView_.super.onSubscribed(isSubscribed);
				}
			});
		}
	}

	public void subscribe(final boolean subscribtion, final int time)
	{
		// The request runs on the executor's thread. Any throwable is passed to the default
		// uncaught-exception handler instead of ending silently in the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			public void execute()
			{
				try
				{
					ProjectsEntityItemView_.super.subscribe(subscribtion, time);
				}
				catch (Throwable exception)
				{
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
				}
			}
		});
	}
}
