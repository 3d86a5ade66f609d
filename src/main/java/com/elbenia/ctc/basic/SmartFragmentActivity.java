/*
 * Base activity that other screens build on. In onCreate it locks the orientation by device type
 * and inflates a custom action bar view and a full-size preloader overlay. Callers store button
 * and title settings first, then call iPhoneActionBar to apply them. showError opens one error
 * dialog at a time, guarded by dialogShowed, which is cleared on dismiss. startLoading and
 * finishLoading pass the preloader attach and detach steps through a UIThread helper. trackGA
 * reports screens to Flurry and Google Analytics, and the Flurry session spans onStart to onStop.
 */
package com.elbenia.ctc.basic;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

public class SmartFragmentActivity extends AppCompatActivity implements ErrorDialog.ErrorListener {

    /**
     * Inflated in onCreate, so iPhoneActionBar must not run before onCreate.
     */
    protected View actionBarView;
    /**
     * One overlay instance is inflated in onCreate and reused; the two runnables below attach it
     * to and detach it from R.id.preloader_root.
     */
    View preloader = null;
    public MobileAppTracker mobileAppTracker = null;

    private UIThread uit = new UIThread();
    /**
     * True while an error dialog is open; showError ignores calls until onErrorClose resets it.
     */
    public boolean dialogShowed = false;
    private Runnable startLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout viewGroup = (RelativeLayout) findViewById(R.id.preloader_root);
            // The parent check stops a second add when startLoading is called twice, because
            // addView throws IllegalStateException for a view that already has a parent. A layout
            // without preloader_root makes this a no-op.
            if (viewGroup != null && preloader.getParent() == null)
                viewGroup.addView(preloader);
        }
    };
    private Runnable finishLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout viewGroup = (RelativeLayout) findViewById(R.id.preloader_root);
            if (viewGroup != null) {
                // If the preloader is not attached, removeView leaves the group unchanged.
                viewGroup.removeView(preloader);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initMAT runs before any layout work; here its body is empty.
        initMAT();

        // Phones are locked to portrait; a device whose isTablet resource is true follows the
        // sensor.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        if (!isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        actionBarView = getLayoutInflater().inflate(R.layout.action_bar, null);
        // Inflated with no parent, so it gets no layout params from the inflater; the next line
        // gives it MATCH_PARENT in both directions so it covers the root it is added to.
        preloader = getLayoutInflater().inflate(R.layout.preloader_layout, null);
        preloader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    void initMAT() {
    }

    /**
     * Only stores the values; nothing changes on screen until iPhoneActionBar runs. A side's
     * button is configured only if both its image resource and its listener are non-null.
     */
    public void setButtonActionBarListener(Integer resLeftButton, View.OnClickListener listenerLeftButton,
                                           Integer resRightButton, View.OnClickListener listenerRightButton) {
        this.resLeftButton = resLeftButton;
        this.leftButtonOnClickListener = listenerLeftButton;
        this.resRightButton = resRightButton;
        this.rightButtonOnClickListener = listenerRightButton;
    }

    /**
     * A non-null text title takes precedence over the image title in iPhoneActionBar.
     */
    private String titleText = null;
    private Integer resTitle = null;
    private Integer resLeftButton = null;
    private View.OnClickListener leftButtonOnClickListener = null;
    private Integer resRightButton = null;
    private View.OnClickListener rightButtonOnClickListener = null;

    public void setTitleText(String text) {
        titleText = text;
    }

    /**
     * Picks the title mode. If titleText is set, the text is shown and the image is hidden.
     * Otherwise the image from resTitle is shown, and if resTitle is null the whole bar is hidden.
     * For example, setTitleText("News") gives a visible bar with "News". With neither value set,
     * the bar is hidden, but the background and display flags are still applied.
     */
    public void iPhoneActionBar() {

        RelativeLayout leftButton = (RelativeLayout) actionBarView.findViewById(R.id.leftButton);
        // All three must be present; otherwise the button keeps whatever the layout defines and
        // gets no listener.
        if (leftButton != null && resLeftButton != null && leftButtonOnClickListener != null) {
            ImageView leftButtonImageView = (ImageView) leftButton.findViewById(R.id.leftButtonImageView);
            if (leftButtonImageView != null) {

                leftButtonImageView.setImageResource(resLeftButton);

                leftButton.setOnClickListener(leftButtonOnClickListener);
            }
        }


        RelativeLayout rightButton = (RelativeLayout) actionBarView.findViewById(R.id.rightButton);
        if (rightButton != null && resRightButton != null && rightButtonOnClickListener != null) {
            ImageView rightButtonImageView = (ImageView) rightButton.findViewById(R.id.rightButtonImageView);
            if (rightButtonImageView != null) {

                rightButtonImageView.setImageResource(resRightButton);

                rightButton.setOnClickListener(rightButtonOnClickListener);
            }
        }

        TextView titleTextView = (TextView) actionBarView.findViewById(R.id.textViewTitle);
        ImageView title = (ImageView) actionBarView.findViewById(R.id.mainImageView);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then nothing
        // below is applied.
        if (actionBar != null) {
            if (titleText != null) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(titleText);
                title.setVisibility(View.GONE);
                actionBar.setCustomView(actionBarView);
                actionBar.show();
            } else {
                if (resTitle == null) {
                    actionBar.hide();
                } else {
                    title.setImageResource(resTitle);
                    actionBar.setCustomView(actionBarView);
                    actionBar.show();
                }
                title.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
            }
            // Runs in every branch, including the one where the bar was hidden.
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));

            // Turns off the home, up and default title areas so only the custom actionBarView is
            // drawn.
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Logs a Flurry event named title, then sends a Google Analytics screen view under the same
     * name.
     */
    public void trackGA(String title, String unused) {
        // Get a Tracker

        FlurryAgent.logEvent(title);

        // Assumes the application object is a CTCApp; any other Application class throws
        // ClassCastException here.
        CTCApp application = (CTCApp) getApplication();
        Tracker tracker = application.getTracker(
                CTCApp.TrackerName.APP_TRACKER);

        // The screen name stays set on the tracker, so this hit and any later hits from it carry
        // this title.
        tracker.setScreenName(title);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * errId 0 opens the network error dialog; any other value, for example 500 or -1, opens the
     * server error dialog. A second call while a dialog is open is only logged.
     */
    public void showError(int errId) {
        Log.d("ERRORID", errId + "");

        if (!dialogShowed) {
            // Set before the dialog is shown, so repeated errors during one outage produce one
            // dialog.
            dialogShowed = true;
            // Network error
            if (errId == 0) {

                ErrorDialog errorDialog = new NetworkErrorDialog(this, this);
                errorDialog.show();
                // Dismissal by any route clears the guard through onErrorClose.
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onErrorClose();
                    }
                });
            }
            // Server error
            else {
                ErrorDialog errorDialog = new ServerErrorDialog(this, this);
                errorDialog.show();
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onErrorClose();
                    }
                });
            }
        }
    }

    @Override
    public void onErrorClose() {
        Log.d("DISMISS", "DISMISS");
        dialogShowed = false;
    }

    public void startLoading() {
        // Both preloader changes are routed through uit.go rather than run directly.
        uit.go(startLoadingRunnable);
    }

    public void finishLoading() {
        uit.go(finishLoadingRunnable);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A Flurry agent is built on every start and the session is ended in onStop, so Flurry
        // sessions follow the time the activity is visible.
        new FlurryAgent.Builder().build(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
