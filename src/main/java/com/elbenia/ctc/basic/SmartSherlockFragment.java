/*
 * Fragment version of the activity base: it configures its host MainActivity's shared action bar,
 * places a preloader overlay in the host's preloader_root view, logs screen views and shows error
 * dialogs as DialogFragments. onCreateView caches the host and inflates the bar and preloader but
 * returns null, so a subclass returning its own layout needs this method to have run for those
 * fields to be set. onResume then rebuilds the bar, and the bar, loading and error code all work
 * through the cached activity.
 */
package com.elbenia.ctc.basic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.elbenia.ctc.R;
import com.elbenia.ctc.ui.MainActivity;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

public class SmartSherlockFragment extends SherlockFragment
		implements ErrorDialogFragment.ErrorListener {
	protected View actionBar;
	View preloader;
	MobileAppTracker mobileAppTracker = null;
	/**
	 * Set in onCreateView, and the cast there requires the host to be a MainActivity.
	 */
	public MainActivity activity;
	private UIThread uit = new UIThread();
	/**
	 * Stops error dialogs from stacking; onErrorClose clears it.
	 */
	public boolean dialogShowed = false;

	private Runnable startLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.preloader_root);
			// The root is looked up in the host activity's views, not the fragment's; the parent
			// check stops a duplicate add.
			if (root != null && preloader.getParent() == null)
				root.addView(preloader);
		}
	};
	private Runnable finishLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			RelativeLayout root = (RelativeLayout) activity.findViewById(R.id.preloader_root);
			// Removing a view that is not a child does nothing, so extra finishLoading calls have
			// no effect.
			if (root != null)
				root.removeView(preloader);
		}
	};
	/**
	 * titleText takes priority over resTitle; a null Integer id means no image or no button.
	 */
	private String titleText;
	private Integer resTitle,
					resLeftButton,
					resRightButton;
	private View.OnClickListener leftButtonOnClickListener, rightButtonOnClickListener;

	/**
	 * The framework recreates fragments through this no-argument constructor, so values passed to
	 * the other constructors are not restored then.
	 */
	public SmartSherlockFragment() {
		preloader = null;
		resTitle = null;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}


	public SmartSherlockFragment(int resTitle) {
		preloader = null;
		this.resTitle = resTitle;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}

	/**
	 * Left button only; the right button stays unset.
	 */
	public SmartSherlockFragment(int resTitle, int resLeftButton, View.OnClickListener leftButtonOnClickListener) {
		preloader = null;
		this.resTitle = resTitle;
		this.resLeftButton = resLeftButton;
		this.leftButtonOnClickListener = leftButtonOnClickListener;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}

	public SmartSherlockFragment(int resTitle, Integer resLeftButton, View.OnClickListener leftButtonOnClickListener,
								 Integer resRightButton, View.OnClickListener rightButtonOnClickListener) {
		preloader = null;
		this.resTitle = resTitle;
		this.resLeftButton = resLeftButton;
		this.leftButtonOnClickListener = leftButtonOnClickListener;
		this.resRightButton = resRightButton;
		this.rightButtonOnClickListener = rightButtonOnClickListener;
	}

	/**
	 * Buttons with no title image: unless setTitleText is called, iPhoneActionBar hides the bar.
	 */
	public SmartSherlockFragment(Integer resLeftButton, View.OnClickListener leftButtonOnClickListener,
								 Integer resRightButton, View.OnClickListener rightButtonOnClickListener) {
		preloader = null;
		resTitle = null;
		this.resLeftButton = resLeftButton;
		this.leftButtonOnClickListener = leftButtonOnClickListener;
		this.resRightButton = resRightButton;
		this.rightButtonOnClickListener = rightButtonOnClickListener;
	}

	/**
	 * Only stores the values; they apply at the next iPhoneActionBar call, normally from onResume.
	 */
	public void setButtonActionBarListener(Integer resId1, View.OnClickListener listener1,
													 Integer resId2, View.OnClickListener listener2) {
		resLeftButton = resId1;
		leftButtonOnClickListener = listener1;
		resRightButton = resId2;
		rightButtonOnClickListener = listener2;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hook for subclasses in this package, run right after super.onCreate.
		initMAT();
	}

	void initMAT() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no host activity nothing is inflated, and actionBar, preloader and activity stay
		// null, yet the later methods dereference them.
		if (getActivity() != null) {
			activity = (MainActivity) getActivity();

			// attachToRoot is false: the container only supplies layout params, and the views are
			// attached elsewhere.
			actionBar = inflater.inflate(R.layout.action_bar, container, false);
			preloader = inflater.inflate(R.layout.preloader_layout, container, false);
			preloader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// A null return gives the fragment no view of its own unless a subclass returns one.
		return null;
	}

	public void setTitleText(String title) {
		titleText = title;
	}

	/**
	 * The fragment sets up the host activity's shared action bar. The last fragment to resume
	 * decides its state, so a bar one fragment hid is shown again by the next with a title.
	 */
	public void iPhoneActionBar() {
		RelativeLayout rt = (RelativeLayout) actionBar.findViewById(R.id.leftButton);
		// A button is wired only when its image and listener are both non-null; otherwise its
		// views keep what they had.
		if (rt != null && resLeftButton != null && leftButtonOnClickListener != null) {
			ImageView iv = (ImageView) rt.findViewById(R.id.leftButtonImageView);
			if (iv != null) {
				iv.setImageResource(resLeftButton);
				rt.setOnClickListener(leftButtonOnClickListener);
			}
		}

		rt = (RelativeLayout) actionBar.findViewById(R.id.rightButton);
		if (rt != null && resRightButton != null && rightButtonOnClickListener != null) {
			ImageView iv = (ImageView) rt.findViewById(R.id.rightButtonImageView);
			if (iv != null) {
				iv.setImageResource(resRightButton);
				rt.setOnClickListener(rightButtonOnClickListener);
			}
		}

		TextView tv = (TextView) actionBar.findViewById(R.id.textViewTitle);
		ImageView img = (ImageView) actionBar.findViewById(R.id.mainImageView);

		if (titleText != null) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(titleText);
			img.setVisibility(View.GONE);
			activity.getSupportActionBar().setCustomView(actionBar);
			activity.getSupportActionBar().show();
		} else {
			// With neither text nor image the bar is hidden, yet the visibility changes below
			// still run.
			if (resTitle == null) {
				activity.getSupportActionBar().hide();
			} else {

				img.setImageResource(resTitle);
				activity.getSupportActionBar().setCustomView(actionBar);
				activity.getSupportActionBar().show();
			}
			img.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}

		activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
		// Unlike the activity version, this also disables the home button.
		activity.getSupportActionBar().setHomeButtonEnabled(false);
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		iPhoneActionBar();
	}


	/**
	 * getActivity must be non-null and its application a CTCApp; the event name is also used as
	 * the screen name.
	 */
	public void trackGA(String screen_name, String screen_type) {
		FlurryAgent.logEvent(screen_name);
		// Get tracker.
		CTCApp application = (CTCApp) getActivity().getApplication();
		Tracker t = application.getTracker(CTCApp.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName(screen_name);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

	}

	/**
	 * Shows nothing unless the fragment is attached, the cached host is not finishing and no
	 * fragment tagged dialog exists. errId 0 selects the network dialog; any other value selects
	 * the server dialog. The commit allows state loss, so it may run after the host saved its
	 * state, and an IllegalStateException is printed and swallowed.
	 */
	public void showError(final int errId) {
		if (!isDetached() && activity != null && !activity.isFinishing()) {
			// The transaction is opened before the check for an existing dialog and is simply left
			// uncommitted when one is found.
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
			if (prev == null) {
				try {

					if (!dialogShowed) {
						dialogShowed = true;
						ft.addToBackStack(null);

						if (errId == 0) {
							DialogFragment newFragment = new NetworkErrorDialogFragment(this, this);
							// Both branches use the tag dialog, which the findFragmentByTag check
							// above looks for.
							ft.add(newFragment, "dialog");
							ft.commitAllowingStateLoss();
						} else {
							DialogFragment newFragment = new ServerErrorDialogFragment(this, this);
							ft.add(newFragment, "dialog");
							ft.commitAllowingStateLoss();
						}
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clears the guard so the next showError can add a dialog; each dialog gets this fragment as
	 * its listener.
	 */
	@Override
	public void onErrorClose() {
		dialogShowed = false;
	}

	/**
	 * The overlay changes run through UIThread.go and need onCreateView to have set activity and
	 * preloader.
	 */
	public void startLoading() {
		uit.go(startLoadingRunnable);
	}

	public void finishLoading() {
		uit.go(finishLoadingRunnable);
	}
}
