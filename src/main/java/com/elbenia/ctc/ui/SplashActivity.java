/*
 * Shows a splash screen while five startup requests run: promos, the TV program, projects, top
 * projects and new projects. Each success increments total. When total reaches started, or when
 * any error arrives, postResponse fetches the advertising settings, stores them in AdvLauncher
 * statics, and after a short delay finishes this activity and starts MainActivity. The onStop
 * caused by that move launches the full-screen ad. The activity also sets up Crashlytics and the
 * Flurry session, and registers with GCM, sending device tokens through RestClient.
 */
package com.elbenia.ctc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.crashlytics.android.Crashlytics;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.AdvLauncher;
import com.elbenia.ctc.api.AdvUrlsEntity;
import com.elbenia.ctc.api.Api;
import com.elbenia.ctc.api.ApiUtils;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewProjectsHelper;
import com.elbenia.ctc.api.ProjectsHelper;
import com.elbenia.ctc.api.PromosHelper;
import com.elbenia.ctc.api.TopProjectsHelper;
import com.elbenia.ctc.api.TvProgramEntity;
import com.elbenia.ctc.basic.CTCApp;
import com.elbenia.ctc.gcm.ChangeTokenString;
import com.elbenia.ctc.gcm.RestClient;
import com.elbenia.ctc.gcm.TokenString;
import com.elbenia.ctc.utils.gcm.GCMReadyApplication;
import com.elbenia.ctc.utils.gcm.GCMUtils;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

@EActivity(R.layout.splash_activity)
@WindowFeature(Window.FEATURE_NO_TITLE)
public class SplashActivity extends Activity implements ErrorListener, GCMReadyApplication, RestErrorHandler {

    /**
     * Minimum splash time in milliseconds. At 1 the computed delay is 1 for any elapsed time: an
     * elapsed time of 0 gives 1 - 0, and one of 2500 takes the other branch and also gives 1.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1;
    public Calendar time = Calendar.getInstance();
    /**
     * total counts successful responses; started must equal the number of listener-bearing
     * requests issued in init, which is five.
     */
    int total = 0;
    int started = 5;
    /**
     * activityForeground blocks postResponse while paused; responsePosted makes it act once;
     * mainStarted tells onStop that MainActivity was launched.
     */
    boolean activityForeground = true;
    boolean responsePosted = false;
    boolean mainStarted = false;
    @Bean
    GCMUtils gcm;

    @RestService
    RestClient rest;


    public PromosHelper.SuccessListener reqSuccessListenerPromos() {

        return new PromosHelper.SuccessListener() {

            @Override
            public void onSuccess(ArrayList<PromosHelper.PromoPost> promoPosts) {

                total++;
                // Only the success that brings the count exactly to five calls postResponse; if
                // that happens while paused, onResume repeats the check.
                if (total == started) {
                    postResponse();
                }
            }
        };
    }

    public TvProgramEntity.SuccessListener reqSuccessListenerProgramm() {

        return new TvProgramEntity.SuccessListener() {

            @Override
            public void onSuccess(TvProgramEntity [] blocks) {
                total++;
                if (total == started) {
                    postResponse();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityForeground = true;
        // Catches the case where all responses arrived while the activity was paused and
        // postResponse had ignored them.
        if (total == started) {
            postResponse();
        }
    }

    public ProjectsHelper.SuccessListener reqSuccessListenerProjects() {

        return new ProjectsHelper.SuccessListener() {

            @Override
            public void onSuccess(ArrayList<ProjectsHelper.ProjectPost> projectPosts) {
                total++;
                if (total == started) {
                    postResponse();
                }
            }
        };
    }

    /**
     * Runs after the gcm bean and rest service are injected. The error handler routes REST
     * failures, such as token registration errors, into postResponse.
     */
    @AfterInject
    void initGCM(){
        Fabric.with(this, new Crashlytics());
        rest.setRestErrorHandler(this);
        android.util.Log.e("trigger", "initGCM");
        gcm.init(this);
    }

    @AfterViews
    void init() {
        android.util.Log.e("trigger", "init");
        PromosHelper.getPromos(reqSuccessListenerPromos(), this);

        Api api = new Api(this, this);
        api.getTvProgram(reqSuccessListenerProgramm());

        ProjectsHelper.getProjects(reqSuccessListenerProjects(), this);
        // Top and new projects reuse the projects listener type; each call gets its own listener
        // instance and counts once toward the five.
        TopProjectsHelper.getTopProjects(reqSuccessListenerProjects(), this);
        NewProjectsHelper.getNewProjects(reqSuccessListenerProjects(), this);
    }

    /**
     * Any error also calls this, so a single failure skips waiting for the other requests.
     * Repeated calls are ignored once the advertising request has been issued.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void postResponse() {
        // The flag is set before the advertising request so that a second success or error
        // arriving later does nothing.
        if (activityForeground && !responsePosted) {
            responsePosted = true;
            long active = 0;
            if (time != null) {
                active = Calendar.getInstance().getTimeInMillis() - time.getTimeInMillis();
            } else {
                // Without a start time, elapsed time counts as the maximum, which yields the plain
                // SPLASH_DISPLAY_LENGTH delay.
                active = Long.MAX_VALUE;
            }
            long delayMillis = SPLASH_DISPLAY_LENGTH > active ? SPLASH_DISPLAY_LENGTH - active : SPLASH_DISPLAY_LENGTH;
            // The application context and a null error listener are passed, so this request does
            // not call back into onError here.
            Api api = new Api(CTCApp.context, null);
            api.getAdvertising(new ApiUtils.SuccessListener<AdvUrlsEntity>() {
                @Override
                public void onSuccess(AdvUrlsEntity mData) {

                    android.util.Log.d("HELL", "api.getAdvertising = " + mData);


                    // The two ad settings are kept in static fields of AdvLauncher, so they stay
                    // available after this activity is gone.
                    AdvLauncher.RalteVioAndroidFullScreen = mData.RalteVioAndroidFullScreen;
                    AdvLauncher.RalteVioAndroidBottom = mData.RalteVioAndroidBottom;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SplashActivity.this.finish();

                            final Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            // The flag is set before startActivity so the onStop that follows sees
                            // it and launches the full-screen ad.
                            mainStarted = true;
                            startActivity(mainIntent);
                        }
                    }, delayMillis);
                }
            });
        }
    }

    @Override
    public void onError(int errorId) {
        // An error counts like the last success, so one failed request does not hold up the
        // splash.
        postResponse();
    }

    @Override
    protected void onStart() {
        super.onStart();
        android.util.Log.d("trigger", "onStart");
        // Start FlurryMetrika Agent
        new FlurryAgent.Builder().build(this, "FLURRY_API_KEY");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop FlurryMetrika Agent
        FlurryAgent.onEndSession(this);
        // The full-screen ad is launched only on the stop caused by moving to MainActivity.
        if (mainStarted) {
            // The ad activity is started from this finishing activity, after MainActivity has been
            // started.
            Intent advIntent = new Intent(this, fullScreenRalteVio.class);
            startActivity(advIntent);
        }
    }

    // REST INTERFACES

    @Override
    public void sendIdToBackend(String token) {
        // GCMReadyApplication callback that registers a new token with the backend through the
        // REST client.
        rest.registerAndroidDevice(new TokenString(token));
    }

    @Override
    public void sendChangedIdToBackend(String oldToken, String token) {
        // On token rotation both the old and the new token are sent, so the backend can replace
        // the registration.
        rest.changeRegisterAndroidDevice(new ChangeTokenString(oldToken, token));
    }

    @Override
    public void onError(Throwable e) {
        // Throwable errors end the wait the same way integer error ids do.
        postResponse();
    }

    @Override
    public void onGCMReady() {

    }

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        // REST client exceptions, including those from the GCM token calls, also end the wait.
        postResponse();
    }
}
