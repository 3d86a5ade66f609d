/*
 * Base activity that builds a custom action bar, shows and hides a loading overlay, reports
 * request errors in dialogs and loads three kinds of AdSdk ad slots. onCreate inflates the action
 * bar view and the preloader once. Each onResume then fills the action bar from the title and
 * button fields that the constructors and setters stored. Failed requests arrive through onError,
 * which shows at most one error dialog at a time and always removes the preloader. startLoading
 * and finishLoading hand their runnables to uit, and those runnables attach or detach the shared
 * preloader view under R.id.preloader_root.
 */
package com.elbenia.ctc.basic;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.netutils.ProgressDialogInstance;
import com.elbenia.ctc.utils.AdUtils;
import com.elbenia.ctc.utils.UIThread;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobileapptracker.MobileAppTracker;

import java.util.Timer;
import java.util.TimerTask;

import su.velleria.adsdk.AdSdk;
import su.velleria.adsdk.AdSdkListener;
import su.velleria.mraid.properties.MRAIDFunctionProperties;

public class SmartActivity extends BaseSupportActivity implements ErrorDialog.ErrorListener, ErrorListener {
    
    
    /**
     * Delay in milliseconds (7000, seven seconds) between a successful banner load and the banner
     * container being emptied and hidden.
     */
    public static final int BANNER_HIDE_INTERVAL = 7000;
    /**
     * Created with the activity, so it is bound to the looper of the thread that constructs it,
     * normally the main thread; showBanner posts through it so that views are changed from that
     * thread rather than from the Timer thread.
     */
    private Handler handler = new Handler();
    private String Tag = "CTCAndroid SmartActivity";
    /**
     * Set in onDestroy so that showError stops opening dialogs on an activity that is gone.
     */
    private boolean isDestroyed;
    /**
     * Loading overlay inflated in onCreate and shared by both loading runnables; it is attached to
     * at most one parent at a time.
     */
    View preloader = null;
    /**
     * Target of AdvertisingIdRunnable's setters; nothing in this class assigns it, so it stays
     * null unless it is set elsewhere first.
     */
    protected MobileAppTracker mobileAppTracker = null;
    UIThread uit = new UIThread();

    /**
     * Converts a size in dp to pixels using the current display metrics; for example, 50 dp at a
     * density of 2.0 gives 100 px, and the cast truncates any fraction.
     */
    public int getSize(int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);

    }

    /**
     * Loads a full-size banner with MRAID properties into adRoot. On success, a one-shot Timer
     * fires after BANNER_HIDE_INTERVAL and posts the hide step through handler, because the Timer
     * runs its task on its own background thread and views may only be changed on the thread that
     * owns them. Load errors are only logged and leave adRoot as it is.
     */
    protected void showBanner(final RelativeLayout adRoot) {
        final AdSdk adSdk = new AdSdk(this);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // AdUtils.getUrl receives the raw template, bracketed placeholders included, and its
        // result is the URL handed to loadAd.
        String bannerUrl = AdUtils.getUrl(this,
                "http://ad.adriver.ru/cgi-bin/erle.cgi?sid=YOUR_ADRIVER_SITE_ID&bn=2&target=blank&bt=78&pz=0&custom=5=;8=;14=[type];32=[width_banner]&rnd=1388790906&w=[width_banner]");
        AdSdkListener adListener = new AdSdkListener() {

            @Override
            public void AdVastExclusive(boolean b) {
            }

            @Override
            public void AdSuccess(ViewParent viewParent) {
                Log.d("AdUtils", "AdSuccess");
                // hide the banner after the interval has passed
                Timer mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adRoot.removeAllViews();
                                adRoot.setVisibility(View.GONE);

                            }
                        });
                    }
                }, BANNER_HIDE_INTERVAL);
            }

            @Override
            public void AdError(String errorReason) {
                Log.d("AdUtils", "BANNER_URL AdError: " + errorReason);
            }
        };
        MRAIDFunctionProperties mraidFunctionProperties = new MRAIDFunctionProperties();
        adSdk.setAdListener(adListener);
        adSdk.loadAd(bannerUrl, adRoot, layoutParams, mraidFunctionProperties);
    }

    /**
     * Loads a top branding strip whose height comes from AdUtils.getSize(this, 50), without MRAID
     * properties; unlike showBanner, the strip stays in place after a successful load.
     */
    protected void showBrandingTop(final RelativeLayout adRoot) {
        final AdSdk adSdk = new AdSdk(this);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdUtils.getSize(this, 50));
        String bannerUrl = AdUtils.getUrl(this,
                "http://ad.adriver.ru/cgi-bin/erle.cgi?sid=YOUR_ADRIVER_SITE_ID&bn=3&target=blank&bt=78&pz=0&custom=5=;8=;14=[type];32=[width_banner]&rnd=420718553&w=[width_banner]");
        AdSdkListener adListener = new AdSdkListener() {
            @Override
            public void AdSuccess(ViewParent viewParent) {
                Log.d("AdUtils", "AdSuccess");
            }

            @Override
            public void AdError(String errorReason) {
                Log.d("AdUtils", "BRANDING_UP_URL AdError: " + errorReason);
            }

            @Override
            public void AdVastExclusive(boolean b) {
            }
        };
        adSdk.setAdListener(adListener);
        adSdk.loadAd(bannerUrl, adRoot, layoutParams);
    }

    /**
     * Same flow as showBrandingTop but with the bn=4 template and its own error log tag; this
     * strip is not hidden after loading either.
     */
    protected void showBrandingBottom(final RelativeLayout adRoot) {
        final AdSdk adSdk = new AdSdk(this);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdUtils.getSize(this, 50));
        String bannerUrl = AdUtils.getUrl(this,
                "http://ad.adriver.ru/cgi-bin/erle.cgi?sid=YOUR_ADRIVER_SITE_ID&bn=4&target=blank&bt=78&pz=0&custom=5=;8=;14=[type];32=[width_banner]&rnd=1130040198&w=[width_banner]");
        AdSdkListener adListener = new AdSdkListener() {

            @Override
            public void AdVastExclusive(boolean b) {
            }

            @Override
            public void AdSuccess(ViewParent viewParent) {
                Log.d("AdUtils", "AdSuccess");
            }

            @Override
            public void AdError(String errorReason) {
                Log.d("AdUtils", "BRANDING_DOWN_URL AdError: " + errorReason);
            }
        };
        adSdk.setAdListener(adListener);
        adSdk.loadAd(bannerUrl, adRoot, layoutParams);
    }

    protected boolean isTablet;
    protected View actionBarView;

    /**
     * Title image resource; when it is null and no titleText is set, iPhoneActionBar hides the
     * action bar.
     */
    private Integer resTitle = null;

    /**
     * Stores a title image; the button fields start empty, so no action bar buttons are wired
     * until setButtonActionBarListener supplies them.
     */
    public SmartActivity(int res) {
        resTitle = res;
        resLeftButton = null;
        leftButtonOnClickListener = null;
        resRightButton = null;
        rightButtonOnClickListener = null;
    }

    /**
     * Leaves resTitle null, so the action bar is hidden unless setTitleText later supplies text.
     */
    public SmartActivity() {
        resLeftButton = null;
        leftButtonOnClickListener = null;
        resRightButton = null;
        rightButtonOnClickListener = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMAT has an empty body in this class; it runs before orientation and views are set
        // up.
        initMAT();
        // Phones, as flagged by the R.bool.isTablet resource, are locked to portrait, while
        // tablets follow the sensor.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // Both views are inflated without a parent and stay detached until iPhoneActionBar
        // installs actionBarView and startLoadingRunnable adds preloader, so onCreate must run
        // before either of those.
        actionBarView = getLayoutInflater().inflate(R.layout.action_bar, null);
        preloader = getLayoutInflater().inflate(R.layout.preloader_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        preloader.setLayoutParams(params);
    }

    void initMAT() {
    }

    private Integer resLeftButton = null;
    private View.OnClickListener leftButtonOnClickListener = null;
    private Integer resRightButton = null;
    private View.OnClickListener rightButtonOnClickListener = null;

    /**
     * Only stores the resources and listeners; the next iPhoneActionBar call, made from onResume,
     * applies them. A side whose resource or listener is null is left as the layout defines it
     * rather than cleared.
     */
    public void setButtonActionBarListener(Integer buttonL, View.OnClickListener listenerL, Integer buttonR, View.OnClickListener listenerR) {
        resLeftButton = buttonL;
        leftButtonOnClickListener = listenerL;
        resRightButton = buttonR;
        rightButtonOnClickListener = listenerR;
    }

    private String titleText = null;

    /**
     * Text takes precedence over the title image in iPhoneActionBar; setting null falls back to
     * resTitle.
     */
    public void setTitleText(String title) {
        titleText = title;
    }

    /**
     * Applies the stored state to actionBarView and installs it. Each button is wired only when
     * its container, image view, resource and listener all exist. For the title, non-null
     * titleText shows the text and hides the image; otherwise a non-null resTitle shows the image,
     * and when both are null the bar is hidden. For example, setTitleText("News") on an activity
     * built with a title resource shows the text and not the image.
     */
    public void iPhoneActionBar() {
        RelativeLayout viewLeft = (RelativeLayout) actionBarView.findViewById(R.id.leftButton);
        if ((viewLeft != null) && (resLeftButton != null) && (leftButtonOnClickListener != null)) {
            ImageView viewLeftIm = (ImageView) viewLeft.findViewById(R.id.leftButtonImageView);
            if (viewLeftIm != null) {
                viewLeftIm.setImageResource(resLeftButton);
                viewLeft.setOnClickListener(leftButtonOnClickListener);
            }
        }

        RelativeLayout viewRight = (RelativeLayout) actionBarView.findViewById(R.id.rightButton);
        if ((viewRight != null) && (resRightButton != null) && (rightButtonOnClickListener != null)) {
            ImageView viewRightIm = (ImageView) viewRight.findViewById(R.id.rightButtonImageView);
            if (viewRightIm != null) {
                viewRightIm.setImageResource(resRightButton);
                viewRight.setOnClickListener(rightButtonOnClickListener);
            }
        }

        TextView viewTitleText = (TextView) actionBarView.findViewById(R.id.textViewTitle);
        ImageView viewTitle = (ImageView) actionBarView.findViewById(R.id.mainImageView);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (titleText != null) {
                viewTitleText.setVisibility(View.VISIBLE);
                viewTitleText.setText(titleText);
                viewTitle.setVisibility(View.GONE);
                actionBar.setCustomView(actionBarView);
                actionBar.show();
            } else {
                if (resTitle == null) {
                    actionBar.hide();
                } else {
                    viewTitle.setImageResource(resTitle);
                    actionBar.setCustomView(actionBarView);
                    actionBar.show();
                }
                viewTitle.setVisibility(View.VISIBLE);
                viewTitleText.setVisibility(View.GONE);
            }
            // These flags are applied whether the bar was just shown or hidden, so the home, up
            // and default title elements stay off and only the custom view is displayed.
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The bar is rebuilt on every resume, so changes made through the setters while paused
        // appear once the activity is visible again.
        iPhoneActionBar();
    }

    /**
     * Logs screenName as a Flurry event and sends it as a screen view hit through the
     * application's APP_TRACKER; the application object must be a CTCApp or the cast throws.
     */
    public void trackGA(String screenName, String type) {
        FlurryAgent.logEvent(screenName);

        Tracker t = ((CTCApp) ((CTCApp) getApplication())).getTracker(
                CTCApp.TrackerName.APP_TRACKER);
        t.setScreenName(screenName);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Does nothing once the activity is finishing or destroyed, and otherwise first cancels any
     * progress dialog for the base context. dialogShowed blocks a second dialog while one is open,
     * so a burst of failures produces a single dialog. Each dialog's dismiss listener calls
     * onErrorClose, which clears the flag.
     */
    public void showError(int errorID) {
        if (!isFinishing() && !isDestroyed) {
            if (ProgressDialogInstance.isExistsFor(getBaseContext())) {
                ProgressDialogInstance.cancel(getBaseContext());
            }
            Log.d("ERRORID", errorID + "");
            if (!dialogShowed) {
                dialogShowed = true;
                // error id 0 means a network failure, anything else a server error
                if (errorID == 0) {
                    ErrorDialog dlg = new NetworkErrorDialog(this, this);
                    dlg.show();
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            onErrorClose();
                        }
                    });
                } else {
                    ErrorDialog dlg = new ServerErrorDialog(this, this);
                    dlg.show();
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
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

    /**
     * True from the moment an error dialog is created until it is dismissed; read and written by
     * showError and onErrorClose.
     */
    public boolean dialogShowed = false;

    @Override
    public void onErrorClose() {
        Log.d("DISMISS", "DISMISS");
        dialogShowed = false;

    }

    /**
     * Entry point for failed requests. A 404 shows no dialog, and any other code goes to
     * showError: 0 gives the network dialog, while, for example, 500 gives the server dialog. The
     * preloader is removed in every case.
     */
    @Override
    public void onError(int errorCode) {
        Log.d("volleyctc", "onError() called with: " + "errorId = [" + errorCode + "]" + this);
        if (errorCode != 404) {
            showError(errorCode);
        }
        finishLoading();
    }

    /**
     * Adds the preloader only when the current layout has R.id.preloader_root and the view has no
     * parent yet; adding a view that already has a parent throws, so repeated startLoading calls
     * do not fail.
     */
    private Runnable startLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.preloader_root);
            if (rlRoot != null && preloader.getParent() == null) {
                rlRoot.addView(preloader);
            }
        }
    };

    /**
     * Does not touch views itself; it hands startLoadingRunnable to uit.go.
     */
    public void startLoading() {
        Log.d("volleyctc", "startLoading");
        uit.go(startLoadingRunnable);
    }

    private Runnable finishLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.preloader_root);
            if (rlRoot != null) {
                // Removing a view that is not a child does nothing, so finishLoading may run
                // without a matching startLoading.
                rlRoot.removeView(preloader);
            }
        }
    };

    public void finishLoading() {
        Log.d("volleyctc", "finishLoading");
        uit.go(finishLoadingRunnable);
    }
}
