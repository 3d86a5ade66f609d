/*
 * Fragment counterpart of SmartActivity's action bar and banner handling. Constructors and setters
 * store a title image, optional title text, and left and right button resources with their
 * listeners. onCreateView inflates the action bar layout, and each onResume installs it on the
 * host's support action bar. The bar is configured only when the host is an AppCompatActivity that
 * has a support action bar. showBanner loads an AdSdk banner into a given container, then empties
 * and hides the container seven seconds after a successful load.
 */
package com.elbenia.ctc.basic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.ctc.R;
import com.elbenia.ctc.utils.AdUtils;

import java.util.Timer;
import java.util.TimerTask;

import su.velleria.adsdk.AdSdk;
import su.velleria.adsdk.AdSdkListener;
import su.velleria.mraid.properties.MRAIDFunctionProperties;

public class SmartFragment extends BaseFragment {
    /**
     * Milliseconds between a successful banner load and the container being cleared and hidden.
     */
    public static final int BANNER_HIDE_INTERVAL = 7000;
    /**
     * Bound to the looper of the thread that constructs the fragment, normally the main thread, so
     * the hide step posted from the Timer thread runs there.
     */
    private Handler handler = new Handler();
    protected View actionBarView;

    private Integer resTitle = null;

    public SmartFragment() {
        resLeftButton = null;
        leftButtonOnClickListener = null;
        resRightButton = null;
        rightButtonOnClickListener = null;
    }

    /**
     * Title image only; neither button is wired.
     */
    public SmartFragment(int res) {
        resTitle = res;
        resLeftButton = null;
        leftButtonOnClickListener = null;
        resRightButton = null;
        rightButtonOnClickListener = null;
    }


    /**
     * Title image plus a left button; the right side stays unset.
     */
    public SmartFragment(int titleRes, int leftRes, View.OnClickListener leftListener) {
        resTitle = titleRes;
        resLeftButton = leftRes;
        leftButtonOnClickListener = leftListener;
        resRightButton = null;
        rightButtonOnClickListener = null;
    }

    /**
     * The button resources are Integer here, so passing null for one side leaves that button as
     * the layout defines it.
     */
    public SmartFragment(int titleRes, Integer leftRes, View.OnClickListener leftListener, Integer rightRes, View.OnClickListener rightListener) {
        resTitle = titleRes;
        resLeftButton = leftRes;
        leftButtonOnClickListener = leftListener;
        resRightButton = rightRes;
        rightButtonOnClickListener = rightListener;
    }

    /**
     * No title image: unless setTitleText is called, iPhoneActionBar hides the action bar.
     */
    public SmartFragment(Integer leftRes, View.OnClickListener leftListener, Integer rightRes, View.OnClickListener rightListener) {
        resTitle = null;
        resLeftButton = leftRes;
        leftButtonOnClickListener = leftListener;
        resRightButton = rightRes;
        rightButtonOnClickListener = rightListener;
    }

    /**
     * Same flow as SmartActivity.showBanner, but built on getActivity(), which returns null once
     * the fragment is detached, so call it only while attached.
     */
    protected void showBanner(final RelativeLayout adRoot) {
        final AdSdk adSdk = new AdSdk(getActivity());
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String bannerUrl = AdUtils.getUrl(getActivity(),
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

    private Integer resLeftButton = null;
    private View.OnClickListener leftButtonOnClickListener = null;
    private Integer resRightButton = null;
    private View.OnClickListener rightButtonOnClickListener = null;

    /**
     * Takes effect at the next iPhoneActionBar call, which onResume makes.
     */
    public void setButtonActionBarListener(Integer buttonL, View.OnClickListener listenerL, Integer buttonR, View.OnClickListener listenerR) {
        resLeftButton = buttonL;
        leftButtonOnClickListener = listenerL;
        resRightButton = buttonR;
        rightButtonOnClickListener = listenerR;
    }

    /**
     * Inflates the action bar using parent only for its layout parameters (attachToRoot is false)
     * and returns null, so this class supplies no content view; a subclass that calls super gets
     * actionBarView set and must return its own view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        actionBarView = inflater.inflate(R.layout.action_bar, parent, false);
        return null;
    }

    private String titleText = null;

    public void setTitleText(String title) {
        titleText = title;
    }

    /**
     * Requires actionBarView from onCreateView. Buttons are wired whatever the host is, but the
     * title and bar setup are skipped when the fragment is detached, the host is not an
     * AppCompatActivity, or the host has no support action bar. Title rules match SmartActivity:
     * text first, then resTitle, and otherwise the bar is hidden.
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


        Activity activity = getActivity();
        if ((getActivity() != null) && (activity instanceof AppCompatActivity)) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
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
                // These flags are applied whether the bar was shown or hidden; unlike the activity
                // version, the home button is also disabled.
                actionBar.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.actionbar_bg));
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the fragment that resumes puts its own custom view and
        // title onto the host's shared action bar.
        iPhoneActionBar();
    }
}
