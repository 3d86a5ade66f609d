/*
 * Plays one video full screen. On create it fetches the track list for the project and season
 * given in the intent extras, picks the requested video, and resolves its stream URL with
 * Redirect.RedirectTask: the widevine URL when the post is encrypted, otherwise q5.
 * onRedirectCompleted wires listeners on the CustomVideoView and then either plays the URL
 * directly or first acquires DRM rights on a background task. When the video is prepared, playback
 * starts, a one-second timer watches for mid-roll points and a one-minute timer posts statistics,
 * while the AdvProxy from the extras is asked for pre-, pause-, mid- and post-rolls. The position
 * is saved to SharedPreferencesDB on pause and restored on resume, and each error path shows a
 * dialog whose dismissal finishes the activity.
 */
package com.elbenia.ctc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elbenia.ctc.CustomVideoView;
import com.elbenia.ctc.R;
import com.elbenia.ctc.api.ErrorListener;
import com.elbenia.ctc.api.NewTrackHelper;
import com.elbenia.ctc.api.TracksHelper;
import com.elbenia.ctc.basic.DrmErrorDialog;
import com.elbenia.ctc.basic.ErrorDialog;
import com.elbenia.ctc.basic.PlayVideoErrorDialog;
import com.elbenia.ctc.basic.Redirect;
import com.elbenia.ctc.basic.VideoStatisticsHelper;
import com.elbenia.ctc.db.SharedPreferencesDB;
import com.elbenia.ctc.ui.advertising.AdvProxy;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayVideoActivity extends Activity implements Redirect.OnRedirectListener,
        Redirect.OnRedirectErrorListener, ErrorDialog.ErrorListener, ErrorListener {

    private static final String TAG = "HELL_ADV";
    /**
     * Intent extra keys. ID, PROJECT_ID and SEASON_ID are read as strings and later parsed as
     * numbers, so they must hold numeric text; ADV_PROXY_EXTRA carries a parcelable AdvProxy.
     */
    public static String PROJECT_ID = "project_id_extra";
    public static String SEASON_ID = "season_id_extra";
    public static String ID = "id_extra";
    public static String ADV_PROXY_EXTRA = "adv_proxy_extra";
    private Context ctx;

    private AdvProxy mAdvProxy;

    /**
     * Duration of the main video in milliseconds, read from the MediaPlayer in onPrepared.
     */
    private int mainVideoLong;

    /**
     * Set only on the tracks path; the mid-roll timer reads its midrolls.points, so it must be
     * non-null before runTimer runs.
     */
    public TracksHelper.VideoPost post;

    RelativeLayout skipControl;

    /**
     * Ticks every second while mid-rolls are pending; it is cancelled and replaced by a new Timer
     * each time a mid-roll starts.
     */
    Timer timerMid;

    /**
     * Null means no statistics timer is running; timerOneMinuteStatistic creates one only in that
     * state.
     */
    Timer timerOneMinute;

    public boolean hideBar = true;
    public CustomVideoView myVideoView = null;
    public ProgressBar progressBar = null;
    /**
     * stopPosition is the resume position in milliseconds; realPosition is the last seek target,
     * used when the view reports 0 on pause.
     */
    private int stopPosition = 0;
    private int realPosition = 0;
    String realUrl = "";
    String videomoreid = "";
    String project_id = "";
    String season_id = "";
    /**
     * Set by sendRedirectData before the redirect runs, so onRedirectCompleted can choose between
     * the DRM path and direct playback.
     */
    boolean encrypted = false;
    private boolean executed = false;
    /**
     * activityPause is true between onPause and onResume and makes the mid-roll timer skip its
     * check; playAfterPause gates start() in onPrepared and onResume.
     */
    Boolean activityPause = false;
    Boolean playAfterPause = true;
    private Handler handler = new Handler();

    /**
     * Index into post.midrolls.points where the timer's scan begins; it moves past each point
     * whose mid-roll has started, so earlier points are not rescanned.
     */
    private int mMiddleRollInd = 0;


    /**
     * Together with dialogShowed this limits the activity to one error dialog, so repeated player
     * errors do not stack dialogs.
     */
    ErrorDialog dialog = null;
    MediaPlayer.OnCompletionListener myVideoViewCompletionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    // A finished video has its saved position reset to 0, so the next opening
                    // starts from the beginning. The reset is skipped while either id is empty.
                    if (!project_id.equals("") && !videomoreid.equals("")) {
                        SharedPreferencesDB.setTrackPlayback(project_id, videomoreid, 0);
                    }
                    // Post-rolls are requested before the activity finishes.
                    mAdvProxy.startPostRolls(PlayVideoActivity.this);

                    PlayVideoActivity.this.finish();
                }
            };

    MediaPlayer.OnPreparedListener MyVideoViewPreparedListener =
            new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    progressBar.setVisibility(View.GONE);
                    if (playAfterPause) {
                        myVideoView.start();
                    }
                    mainVideoLong = arg0.getDuration();
                    // Both timers start only after preparation, so the mid-roll scan and
                    // statistics read positions from a loaded player.
                    showMidleVideo();
                    timerOneMinuteStatistic();
                }
            };

    private CustomVideoView.PlayPauseListener onPlayPauseListener = new CustomVideoView.PlayPauseListener() {
        @Override
        public void onPlay() {
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause play ");
            // Each pause reported by the view asks the proxy for pause rolls, including pauses
            // triggered by the code itself.
            mAdvProxy.startPauseRolls(PlayVideoActivity.this);
        }
    };

    public boolean dialogShowed = false;

    MediaPlayer.OnErrorListener myVideoViewErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener and post-rolls are not started.
            showError(what, extra);
            return true;
        }
    };

    public NewTrackHelper.SuccessListener reqSuccessListenerNewTrack() {

        return new NewTrackHelper.SuccessListener() {

            @Override
            public void onSuccess(Long projectId, ArrayList<TracksHelper.VideoPost> videoPosts) {



                // The fallback result is used only if the first post matches both the requested
                // video id and the project id. This path never sets post or registers mid-roll
                // points, so no mid-roll timer starts for it.
                if ( videoPosts.size() > 0 && videoPosts.get(0).id == Integer.parseInt(videomoreid) && videoPosts.get(0).project_id.equals(Integer.parseInt(project_id)) ) {
                    Log.d(TAG, "1:" + videoPosts.get(0).advertisement.toString());

                    sendRedirectData( videoPosts.get(0) );
                }

            }
        };
    }

    public TracksHelper.SuccessListener reqSuccessListenerTracks() {

        return new TracksHelper.SuccessListener() {

            @Override
            public void onSuccess(Long project_id, Integer season_id, ArrayList<TracksHelper.VideoPost> videoPosts) {

                // When no post carries the requested id, post stays null, no redirect is issued
                // and the progress bar stays visible.
                post = TracksHelper.getTrackById( videoPosts, Integer.parseInt(videomoreid) );

                if (post != null) {
                    // The points are handed to the proxy before playback so that the timer can
                    // later ask wasMiddleRollShown for each point.
                    mAdvProxy.initializeWasShown( post.midrolls.points );

                    Log.d(TAG, "2:" + post.advertisement.toString());

                    sendRedirectData(post);
                }
            }
        };
    }


    private  void sendRedirectData(TracksHelper.VideoPost post1){
        // The flag is stored before the task starts because onRedirectCompleted, called back
        // later, reads it to pick the DRM or plain path.
        encrypted = post1.encrypted;
        if ( post1.encrypted ){
            new Redirect.RedirectTask(this, this).execute(post1.widevine);
        }
        else{
            new Redirect.RedirectTask(this, this).execute(post1.q5);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoview_activity);

        this.ctx = this;

        skipControl = (RelativeLayout) this.findViewById(R.id.skipControl);
        skipControl.setVisibility(View.GONE);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Extras are assumed to be present; the ids stay strings here and are parsed when the
        // request is made.
        videomoreid = extras.getString(ID);
        project_id = extras.getString(PROJECT_ID);
        season_id = extras.getString(SEASON_ID);

        mAdvProxy = (AdvProxy) extras.getParcelable( ADV_PROXY_EXTRA );

        Log.d("LIFECYCLE", "onCreate");
        Log.d("LIFECYCLE", stopPosition + "");
        // Both ids must parse for the per-season request. If either parse throws
        // NumberFormatException, the project-only request is issued instead, with its own
        // listener.
        try {
            TracksHelper.getTracksForce(
                    Long.parseLong(project_id),
                    Integer.parseInt(season_id),
                    reqSuccessListenerTracks(),
                    this);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            NewTrackHelper.getNewTrackForce(Long.parseLong(project_id), reqSuccessListenerNewTrack(), this);
        }
    }

    /**
     * Only the first error opens a dialog, and later ones just pause the view. A BadTokenException
     * from show() is swallowed for the case where the window can no longer host a dialog.
     * Dismissal finishes the activity through onErrorClose.
     */
    public void showError(int what, int extra) {
        Log.d("ERRORID", "VIDEO_ERROR " + what + " " + extra);
        if (!dialogShowed && dialog == null) {
            Log.d("ERRORID", "ERROR_SHOWED");
            dialogShowed = true;
            dialog = new PlayVideoErrorDialog(PlayVideoActivity.this, PlayVideoActivity.this);
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ex) {
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onErrorClose();
                }
            });
        }
        // The view is looked up again because a redirect error can arrive before
        // onRedirectCompleted has assigned myVideoView.
        myVideoView = (CustomVideoView) findViewById(R.id.videoView);
        myVideoView.pause();
    }

    /** The DRM error dialog; closing it finishes the activity, as the playback error does. */
    private void showDrmError() {
        // Same single-dialog guard as showError; the dismiss listener is attached before show() so
        // no dismissal is missed.
        if (!dialogShowed && dialog == null) {
            dialogShowed = true;
            dialog = new DrmErrorDialog(this, this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onErrorClose();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onErrorClose() {
        Log.d("DISMISS", "DISMISS");
        // Only the flag is cleared; dialog stays non-null, so this instance will not open another
        // error dialog.
        dialogShowed = false;
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("LIFECYCLE", "onPause");
        activityPause = true;
        if (myVideoView != null) {
            Log.d("LIFECYCLE", "onPause View");
            // If the view reports 0 but a seek was made, the seek target is kept so a pause before
            // the player loads does not lose the position.
            stopPosition = myVideoView.getCurrentPosition();
            if (stopPosition == 0 && realPosition != 0) {
                stopPosition = realPosition;
            }
            // A position within one second of the end counts as finished: with a duration of
            // 600000 and a position of 599500 the difference is 500, so 0 is saved.
            if (myVideoView.getDuration() > 0 && (myVideoView.getDuration() - stopPosition) < 1000) {
                stopPosition = 0;
            }
            myVideoView.pause();
        }
        // The position is saved even when the view does not exist yet, in which case the last
        // restored value is written back.
        SharedPreferencesDB.setTrackPlayback(project_id, videomoreid, stopPosition);
        Log.d("LIFECYCLE", stopPosition + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("LIFECYCLE", "onResume");
        activityPause = false;

        // Pre-rolls are requested on every resume, not only the first.
        mAdvProxy.startPreRolls( this );

        // On the first resume the view is still null, so only stopPosition is set here; play()
        // seeks to it once the URL is known.
        stopPosition = SharedPreferencesDB
                .getTrackPlayback(project_id, videomoreid);
        if (myVideoView != null) {
            Log.d("LIFECYCLE", "onResume View");
            realPosition = stopPosition;
            myVideoView.seekTo(stopPosition);
            if (playAfterPause) {
                myVideoView.start();
            }
        }
        Log.d("LIFECYCLE", stopPosition + "");

    }


    @Override
    public void onStart() {
        super.onStart();
        // Start FlurryMetrika Agent
        FlurryAgent.onStartSession(this);
        Log.d("LIFECYCLE", "onStart");
        Log.d("LIFECYCLE", stopPosition + "");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop FlurryMetrika Agent
        FlurryAgent.onEndSession(this);
        // Dismissing the dialog here fires its dismiss listener, so leaving the screen while an
        // error dialog is open finishes the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Both timers are cancelled on every stop. Only a new onPrepared recreates them, and
        // timerOneMinute is cleared so statistics restart then.
        if (timerOneMinute !=null){
            timerOneMinute.cancel();
            timerOneMinute = null;
        }

        if (timerMid !=null){
            timerMid.cancel();
        }

        Log.d("LIFECYCLE", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LIFECYCLE", "onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("LIFECYCLE", "onSaveInstanceState");
        savedInstanceState.putBoolean("dialogShowed", dialogShowed);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRedirectCompleted(String url) {
        Log.d("PLAY URL ENCR", url);
        realUrl = url;

        // Listeners are attached before play() sets the URI, so prepare, completion and error
        // callbacks for this stream are received.
        myVideoView = (CustomVideoView) findViewById(R.id.videoView);


        myVideoView.setPlayPauseListener( onPlayPauseListener );
        myVideoView.setOnCompletionListener(myVideoViewCompletionListener);
        myVideoView.setOnPreparedListener(MyVideoViewPreparedListener);
        myVideoView.setOnErrorListener(myVideoViewErrorListener);
        myVideoView.setMediaController(new MediaController(this));
        // Encrypted streams wait for rights; AcquireRights calls play() only after the rights are
        // installed.
        if (encrypted) {
            new AcquireRights().execute(url);
        } else {
            play(url);
        }
    }


    private void play(String url) {
        Log.d("PLAY URL", url);
        Uri file_uri = Uri.parse(url);
        myVideoView.setVideoURI(file_uri);
        myVideoView.requestFocus();
        // realPosition mirrors the seek target so that onPause has a fallback while the player
        // still reports 0.
        realPosition = stopPosition;
        myVideoView.seekTo(stopPosition);
    }

    @Override
    public void onRedirectError(Exception e) {
        // Redirect failures and API errors both reach the same dialog, with zero codes.
        showError(0, 0);
    }

    @Override
    public void onError(int errorId) {
        showError(0, 0);
    }

    /**
     * Runs every second from time 0 on the timer thread. Points are in seconds and are scaled to
     * milliseconds, each window running up to the next point. With points [300, 900] and a
     * position of 320000, j=0 matches the window [300000, 900000); if that point has not been
     * shown, the UI thread cancels this timer, pauses the video, starts the mid-roll and then
     * starts a fresh timer.
     */
    private void runTimer(){
        timerMid = new Timer();
        timerMid.schedule(new TimerTask() {
            public void run() {

                if (!activityPause) {

                    final int currentPos = myVideoView.getCurrentPosition();

                    for ( int j = mMiddleRollInd; j < post.midrolls.points.size() ; j++ ) {
                        int currentPoint = (int) (post.midrolls.points.get(j) * 1000);
                        int nextPoint;
                        // the last point has no upper bound
                        if ( j == post.midrolls.points.size() - 1 ){
                            nextPoint = 999999999;
                        }
                        else{
                            nextPoint =  (int) (post.midrolls.points.get( (j + 1) ) * 1000 );
                        }
                        if ( currentPos >= currentPoint && currentPos < nextPoint ) {
                            Log.d("[Player]", String.format("POS OK: %d | %d | %d", currentPoint, currentPos, nextPoint));
                            // An already-shown point still ends the scan through the break, so
                            // later points are not checked on this tick.
                            if (!mAdvProxy.wasMiddleRollShown( currentPoint )) {
                                if (myVideoView != null) {
                                    // The index is set to j here and incremented in the posted
                                    // runnable, so the next timer starts scanning at j+1.
                                    mMiddleRollInd = j;
                                    final int index = j;

                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                                timerMid.cancel();
                                                myVideoView.pause();
                                                Log.d(TAG, "showMidleVideo: СЕРЕДИНА ОСНОВНОГО видео наступила !!!!!!! showMid");
                                                mAdvProxy.startMiddleRolls(PlayVideoActivity.this, currentPoint );

                                                // This timer was cancelled above, so a new one is
                                                // needed to keep watching for the remaining points.
                                                if ( index <= post.midrolls.points.size() - 1 ){
                                                    mMiddleRollInd++;
                                                    runTimer();
                                                }
                                        }
                                    });
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }, 0, 1000 );
    }

    private void showMidleVideo() {
        Log.d(TAG, "Запускаем таймер мида");
        // post is set before sendRedirectData in the tracks path, but not in the new-track
        // fallback path, where it stays null and no mid-roll timer starts.
        if ( post != null && post.midrolls.points != null && post.midrolls.points.size() > 0 ){
            runTimer();
        }
    }

    /**
     * Fires at once and then every 60 seconds, and posts to the UI thread to read the position.
     * The minute is integer division by 60000: a position of 125000 ms is reported as "2".
     */
    private void timerOneMinuteStatistic(){
        Log.d(TAG, "Запускаем таймер слива статистики (VideoStatisticsHelper.postStatistics)");
        if ( timerOneMinute == null ) {
            timerOneMinute = new Timer();
            timerOneMinute.schedule(new TimerTask() {
                public void run() {
                    if (myVideoView != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String scurMinute = String.format( "%s", (int) myVideoView.getCurrentPosition() / 60000 );
                                Log.d(TAG, "VideoStatisticsHelper.postStatistics: " + scurMinute + " minute " + myVideoView.getCurrentPosition());
                                VideoStatisticsHelper.postStatistics(project_id, videomoreid, scurMinute, realUrl);
                            }
                        });
                    }
                }
            }, 0, 60000);
        }
    }

    /**
     * Rights are acquired off the UI thread; both playback and the DRM error dialog are posted
     * back with runOnUiThread.
     */
    private class AcquireRights extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {

            // the DRM framework expects the widevine:// scheme
            String url = params[0];
            if (url.contains("://")) {
                url = "widevine" + url.substring(url.indexOf("://"));
            } else {
                url = "widevine://" + url;
            }

            // An effectively final copy is needed because url is reassigned above and the listener
            // captures it.
            final String finalUrl = url;
            DrmManagerClient drm = new DrmManagerClient(PlayVideoActivity.this);
            // Playback begins only on TYPE_RIGHTS_INSTALLED; other info events leave the player
            // idle. ERROR_UNKNOWN (no rights information, e.g. no DRM service) is an immediate
            // failure, as AcquireRightsTask treats it.
            drm.setOnInfoListener(new DrmManagerClient.OnInfoListener() {
                @Override
                public void onInfo(final DrmManagerClient client, final DrmInfoEvent event) {

                    if (event.getType() == DrmInfoEvent.TYPE_RIGHTS_INSTALLED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Playback uses the widevine-scheme URL, not the one returned by
                                // the redirect.
                                play(finalUrl);
                            }
                        });
                    }
                }
            });

            if (drm.acquireRights(WidevineDrm.getDrmInfoRequest(url, "http://drm.example/widevine/cypherpc/cgi-bin/GetEMMs.cgi", "WIDEVINE_PORTAL_ID"))
                    == DrmManagerClient.ERROR_UNKNOWN) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDrmError();
                    }
                });
            }

            return null;
        }
    }
}
