/*
 * Base activity that builds a custom action bar from a title and up to two image buttons, adds and
 * removes a full-screen preloader overlay, logs screen views to Flurry and Google Analytics, and
 * shows one error dialog at a time. onResume rebuilds the bar from the stored title and button
 * fields, so setters called before resume take effect then. startLoading and finishLoading pass
 * the add and remove steps to UIThread.go, and the overlay goes into the view with the
 * preloader_root id. API errors arrive through onError, which may show a dialog and then always
 * ends loading.
 */
package com.elbenia.ctc.basic;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.netutils.ProgressDialogInstance;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

public class SmartSherlockActivity extends SherlockActivity
		implements ErrorDialog.ErrorListener, ErrorListener {
	protected View actionBar;
	/**
	 * Inflated in onCreate, so the loading runnables expect onCreate to have run.
	 */
	View preloader;
	MobileAppTracker mobileAppTracker = null;
	UIThread uit = new UIThread();
	/**
	 * Keeps showError to one open dialog; onErrorClose resets it when the dialog is dismissed.
	 */
	public boolean dialogShowed = false;

	/**
	 * isDestroyed lets showError skip dialogs once onDestroy has run.
	 */
	private boolean isPaused, isDestroyed;


	private Runnable startLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			RelativeLayout root = (RelativeLayout) findViewById(R.id.preloader_root);
			// The parent check stops a second startLoading from adding the same view twice, which
			// addView would reject with an exception.
			if (root != null && preloader.getParent() == null)
				root.addView(preloader);
		}
	};
	private Runnable finishLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			RelativeLayout root = (RelativeLayout) findViewById(R.id.preloader_root);
			// Removing a view that is not a child does nothing, so finishLoading may run without a
			// matching startLoading.
			if (root != null)
				root.removeView(preloader);
		}
	};
	private String titleText = null;
	/**
	 * Resource ids may be null, meaning no title image or no button.
	 */
	private Integer resTitle, resLeftButton, resRightButton;
	private View.OnClickListener leftButtonOnClickListener, rightButtonOnClickListener;

	public SmartSherlockActivity() {
		preloader = null;
		resTitle = null;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}


	/**
	 * Presets the title image, which the bar shows unless setTitleText supplies text.
	 */
	public SmartSherlockActivity(int resTitle) {
		preloader = null;
		this.resTitle = resTitle;
		resLeftButton = null;
		leftButtonOnClickListener = null;
		resRightButton = null;
		rightButtonOnClickListener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initMAT();
		// Every subclass is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Both views are inflated with no parent because they are attached later, to the action
		// bar and to preloader_root.
		actionBar = getLayoutInflater().inflate(R.layout.action_bar, null);
		preloader = getLayoutInflater().inflate(R.layout.preloader_layout, null);
		preloader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Empty hook run right after super.onCreate; subclasses in this package can override it to
	 * assign mobileAppTracker.
	 */
	void initMAT() {
	}


	/**
	 * Only stores the values; they take effect on the next iPhoneActionBar call, which onResume
	 * makes.
	 */
	public void setButtonActionBarListener(Integer resId1, View.OnClickListener listener1,
												Integer resId2, View.OnClickListener listener2) {
		resLeftButton = resId1;
		leftButtonOnClickListener = listener1;
		resRightButton = resId2;
		rightButtonOnClickListener = listener2;
	}

	public void setTitleText(String title) {
		titleText = title;
	}

	/**
	 * A button is wired only when its image and listener are both non-null; otherwise its views
	 * are left as they were. Title text wins over the title image, and with neither the bar is
	 * hidden. Example: titleText null and resTitle set gives an image-only bar.
	 */
	public void iPhoneActionBar() {
		RelativeLayout rt = (RelativeLayout) actionBar.findViewById(R.id.leftButton);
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
			getSupportActionBar().setCustomView(actionBar);
			getSupportActionBar().show();
		} else {
			// Visibility is still set below when the bar is hidden, so a later show displays the
			// image view.
			if (resTitle == null) {
				getSupportActionBar().hide();
			} else {

				img.setImageResource(resTitle);
				getSupportActionBar().setCustomView(actionBar);
				getSupportActionBar().show();
			}
			img.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}

		// These flags are applied in every case, including when the bar was hidden above.
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}


	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		iPhoneActionBar();
	}

	/**
	 * Logs the screen name as a Flurry event, then sends a screen view through the app's tracker;
	 * the application must be a CTCApp or the cast throws.
	 */
	public void trackGA(String screen_name, String screen_type) {
		FlurryAgent.logEvent(screen_name);
		// Get tracker.
		CTCApp application = (CTCApp) this.getApplication();
		Tracker t = application.getTracker(CTCApp.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName(screen_name);

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

	}

	/**
	 * Errors are dropped when the activity is finishing or destroyed, or while an earlier dialog
	 * is still open. Any progress dialog for this context is cancelled first. errId 0 selects the
	 * network-error dialog; any other id selects the server-error dialog.
	 */
	public void showError(int errId) {
		if (!isFinishing() && !isDestroyed) {
		    if (ProgressDialogInstance.isExistsFor(getBaseContext())) ProgressDialogInstance.cancel(getBaseContext());

			Log.d("ERRORID", "" + errId);

		    if (!dialogShowed) {
				dialogShowed = true;

				if (errId == 0) {
					ErrorDialog nedf = new NetworkErrorDialog(this, this);
					nedf.show();
					// Dismissing the dialog clears dialogShowed, so the next error can open a new
					// one.
					nedf.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							onErrorClose();
						}
					});
				} else {
					ErrorDialog sedf = new ServerErrorDialog(this, this);
					sedf.show();
					sedf.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialogInterface) {
							onErrorClose();
						}
					});
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		isDestroyed = true;
	}

	@Override
	public void onErrorClose() {
		Log.d("DISMISS", "DISMISS");
		dialogShowed = false;
	}

	/**
	 * 404 is not shown to the user, but loading still ends: onError(404) only calls finishLoading,
	 * while onError(500) shows the server-error dialog and then calls finishLoading.
	 */
	@Override
	public void onError(int errorId) {
		if (errorId != 404)
			showError(errorId);
		finishLoading();
	}

	public void startLoading() {
		uit.go(startLoadingRunnable);
	}

	public void finishLoading() {
		uit.go(finishLoadingRunnable);
	}
}
