/*
 * Plays a pod of VAST video ads one after another on a SurfaceView through a single MediaPlayer,
 * showing overlay controls and sending tracking GET requests as playback goes. create() takes the
 * models from the VastCallback and builds the views, the surface and the player. When the surface
 * is created, checkNextAd takes a model from AdPodsController, and showAd prepares it
 * asynchronously, so onPrepared starts playback, fires impressions and creative view, and starts
 * the title, quartile and progress timers and the delayed button reveals. Close, skip, completion,
 * errors and failed data sources all go through adCompleted, which releases the player, resets the
 * per-ad flags and asks for the next model; when none remain, finishVAST notifies the listener and
 * the callback. A click-through instead stores the playback position and marks the player paused,
 * so a later onPrepared seeks back to it.
 */
package su.velleria.vast;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import su.velleria.adsdk.R;
import su.velleria.adsdk.WebViewActivity;
import su.velleria.deeplink.DeeplinkController;
import su.velleria.vast.model.TrackingEventsType;
import su.velleria.vast.model.VASTExtensions;
import su.velleria.vast.model.VASTModel;
import su.velleria.vast.util.HttpTools;
import su.velleria.vast.util.VASTLog;

public class VASTPlayerProcessor
        implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    // Static Constants
    private static final String TAG = VASTPlayerProcessor.class.getSimpleName();

    /**
     * Number of position samples the hang detector compares; the window holds one fewer than this
     * before the first and last samples are compared.
     */
    private static final int MAX_PROGRESS_TRACKING_POINTS = 20;
    /**
     * Polling period in ms for the quartile task, so a quartile event fires at most 250 ms after
     * its threshold is passed.
     */
    private static final long QUARTILE_TIMER_INTERVAL = 250;
    /**
     * Sampling period in ms for the hang detector; with 19 samples the first and last are 18
     * periods, 4500 ms, apart.
     */
    private static final long VIDEO_PROGRESS_TIMER_INTERVAL = 250;

    // Private Members
    private SurfaceHolder surfaceHolder;
    /**
     * Set to null by cleanUpMediaPlayer after release, so every user checks or recreates it;
     * showAd and surfaceCreated call createMediaPlayer when it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Sliding window of recent playback positions used by the hang detector; it is replaced each
     * time that timer starts.
     */
    private LinkedList<Integer> videoProgressTracker = null;
    /**
     * Tracking URLs of the current ad keyed by event type; processEvent reads it, so it must be
     * set by initializeVariables before any event fires.
     */
    private HashMap<TrackingEventsType, List<String>> trackingEventMap;
    /**
     * Ad being played; onError sets it to null after its error URLs fire, and processErrorEvent
     * and the click handlers treat null as nothing to report.
     */
    private VASTModel currentVastModel = null;
    /**
     * Timer that runs the quartile task; a non-null value means quartile polling is active.
     */
    private Timer trackingEventTimer;
    /**
     * Marks the current ad as failed so close, skip and completion trackers are not fired for it;
     * adCompleted clears it.
     */
    private boolean isPlayBackError = false;
    /**
     * Guards impressions so a re-prepare after click-through does not resend them; only
     * adCompleted resets it.
     */
    private boolean isProcessedImpressions = false;
    /**
     * Set when COMPLETE has fired so it fires once per ad, and read by startQuartileTimer to
     * refuse polling a finished video.
     */
    private boolean isCompleted = false;
    private Timer videoProgressTimer;
    private int videoWidth;
    private int videoHeight;
    private CountDownTimer adTitleTimer;
    /**
     * Index of the next quartile event to send, from 0 (start) to 3 (third quartile); the quartile
     * task reads and increments it from its timer thread, and only adCompleted resets it.
     */
    private int quartile = 0;

    /**
     * Playback position in ms saved at click-through; onPrepared seeks to it and the timers
     * subtract it from their delays. adCompleted resets it to 0.
     */
    private int pausedPlayerPosition;
    /**
     * True between a click-through and the next onPrepared; while set, onStop keeps the player
     * instead of cleaning up.
     */
    private boolean playerPaused;

    /**
     * Extension settings of the current ad; null means none, and most branches then skip the extra
     * controls.
     */
    private VASTExtensions extensions;
    private ArrayList<VASTModel> vastPodModels;
    private VastCallback vastCallback;
    private SurfaceView surfaceView;
    private TextView adTime;
    private ProgressBar progressBar;
    private Button linkAdButton;
    private RelativeLayout overlay;
    private ImageButton closeButton;
    private Button skipButton;
    private ImageButton continueButton;
    private Timer progressEventTimer;
    /**
     * Created in initializeGlobalVariables and bound to the looper of the creating thread; delayed
     * button reveals and the five-second ping are posted here and removed together by stopTimers.
     */
    private Handler handler;
    private int screenWidth;
    private int screenHeight;

    /**
     * Hands out the pod's models in turn; checkNextAd asks it for each next ad and a click-through
     * calls previousVast on it.
     */
    private AdPodsController adPodsController;

    /**
     * Stores the callback only; nothing is built until create() runs.
     */
    public VASTPlayerProcessor(@NonNull VastCallback vastCallback) {
        this.vastCallback = vastCallback;
    }

    /**
     * Entry point: with no ads it finishes at once; otherwise it builds views, surface and player,
     * and the surfaceCreated callback later starts the first ad using the pod controller set at
     * the end.
     */
    public void create() {

        vastPodModels = vastCallback.getVastPodModels();

        /*
         * Create Surface and MediaPlayer
         * (in this order)
         */
        VASTLog.d(TAG, "VAST AD COUNT = "+(vastPodModels == null ? 0 : vastPodModels.size()));

        // A null list and an empty list are treated the same: finishVAST reports dismissal without
        // any ad shown.
        if (vastPodModels == null || vastPodModels.isEmpty()) {
            VASTLog.e(TAG, "vastModel is null or empty. Stopping activity.");
            finishVAST();
        } else {
            createUIComponents();
            createSurface();
            createMediaPlayer();
            initializeGlobalVariables();
        }
    }

    /**
     * Looks up every control from the view the callback inflates and wires close, continue and
     * skip; the link button and overlay listeners are set per ad in initializeVariables.
     */
    private void createUIComponents() {
        View root = vastCallback.initParentView();
        surfaceView = (SurfaceView) root.findViewById(R.id.vast_video_surface);
        overlay = (RelativeLayout) root.findViewById(R.id.vast_overlay);
        closeButton = (ImageButton) root.findViewById(R.id.vast_close);
        continueButton = (ImageButton) root.findViewById(R.id.vast_continue);
        adTime = (TextView) root.findViewById(R.id.vast_text);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        linkAdButton = (Button) root.findViewById(R.id.vast_ad_link);
        skipButton = (Button) root.findViewById(R.id.vast_skip);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClicked();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContinue();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipClicked();
            }
        });
    }

    /**
     * The Handler binds to the current thread's looper, so create() must run on the UI thread for
     * the posted view changes to be valid.
     */
    private void initializeGlobalVariables() {
        handler = new Handler();
        adPodsController = new AdPodsController(vastPodModels);
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Registers this class for surface callbacks; surfaceCreated is where playback actually
     * starts, and surfaceDestroyed releases the player.
     */
    private void createSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Registers this instance for completion, error, prepared and size callbacks;
     * cleanUpMediaPlayer removes them again before release.
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Cleans up the timers and media player unless the player is paused.
     */
    public void onStop() {
        // After a click-through the player is kept so playback can resume; any other stop tears
        // everything down.
        if (!playerPaused) {
            clean();
        }
    }

    /**
     * Schedules the five-second ping relative to where playback resumes: resuming at 3200 ms posts
     * it after 1800 ms, while resuming at 6000 ms gives a negative delay and nothing is scheduled.
     */
    private void setFiveSecondPoint() {
        // Fire the five-second point url once five seconds of the ad have played
        int fiveSecond = 5000 - pausedPlayerPosition;
        if (extensions == null || extensions.fiveSecondPoint == null ||
                TextUtils.isEmpty(extensions.fiveSecondPoint)|| fiveSecond < 0) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                ArrayList<String> fiveSecondPoint = new ArrayList<String>();
                fiveSecondPoint.add(extensions.fiveSecondPoint);
                fireUrls(fiveSecondPoint);
                VASTLog.d(TAG,"FiveSecondPoint");
            }
        };
        // The posted runnable is dropped by stopTimers, so ending or leaving the ad before the
        // delay elapses cancels the ping.
        handler.postDelayed(r, fiveSecond);
    }

    /**
     * Labels the link button and wires its click to the extension's click URL followed by the ad's
     * click-through target; the button becomes visible later through startPlayerControls.
     */
    private void createLinkAd() {
        linkAdButton.setText(extensions.linkTxt);

        linkAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click URL is sent before the click-through opens, and startAdActivity
                // ignores a null or empty target.
                ArrayList<String> adclick = new ArrayList<String>();
                adclick.add(extensions.addClick);
                fireUrls(adclick);
                String clickThroughUrl = null;
                if (currentVastModel != null && currentVastModel.getVideoClicks() != null) {
                    clickThroughUrl = currentVastModel.getVideoClicks().getClickThrough();
                }
                VASTLog.d(TAG,"entered addClick:" + clickThroughUrl);
                startAdActivity(clickThroughUrl);
            }
        });
    }

    /**
     * Null views are ignored; false hides the view with GONE, so it takes no layout space.
     */
    private void activateView(boolean active, View view) {
        if (view != null) {
            VASTLog.d(TAG,"entered activateView:" + view.toString());
            if (active) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * URLs starting with http (which includes https) open in the in-app WebViewActivity under the
     * url_tag extra; anything else goes to DeeplinkController as a deep link.
     */
    private void startActivity(String url) {
        if (url.startsWith("http")) {
            Intent intent = new Intent( vastCallback.getContext(), WebViewActivity.class);
            intent.putExtra("url_tag", url);
            vastCallback.getContext().startActivity(intent);
        } else {
            DeeplinkController.openLink(vastCallback.getContext(),url);
        }
    }

    /**
     * Handles a click on the overlay: the listener is told of the click even when the ad has no
     * click data, then click trackers fire and the click-through target opens.
     */
    private void processClickThroughEvent(){
        VASTLog.d(TAG,"entered processClickThroughEvent:");
        if (VASTPlayer.listener != null) {
            VASTPlayer.listener.vastClick();
        }
        if (currentVastModel == null || currentVastModel.getVideoClicks() == null) {
            return;
        }
        String clickThroughUrl = currentVastModel.getVideoClicks().getClickThrough();
        VASTLog.d(TAG,"clickThrough url: " + clickThroughUrl);
        List<String> urls = currentVastModel.getVideoClicks().getClickTracking();
        fireUrls(urls);
        startAdActivity(clickThroughUrl);
    }

    /**
     * Opens the click-through target; with closeAct YES the whole pod ends, otherwise the position
     * is saved so the same ad can resume when the surface comes back.
     */
    private void startAdActivity(String url) {
        // A null or empty URL leaves playback and timers untouched.
        if (!(url == null || url.equals(""))) {
            // Timers stop before leaving so no quartile or progress events are sent while the ad
            // is off screen.
            stopTimers();
            startActivity(url);
            if (extensions != null && extensions.closeAct == VASTExtensions.CloseAct.YES) {
                VASTLog.d(TAG, "CLOSE ACT = YES");
                finishVAST();
            } else {
                VASTLog.d(TAG, "Vast paused");
                // Saved before the player is released, because onPrepared later seeks here and the
                // timers use it as their offset.
                pausedPlayerPosition = mediaPlayer.getCurrentPosition();
                VASTLog.d(TAG, "Player paused " + pausedPlayerPosition);
                playerPaused = true;
                // Called so that the pod controller will again supply this ad when checkNextAd
                // next runs after the surface is recreated.
                adPodsController.previousVast();
            }
        }
    }

    /**
     * Close trackers are skipped for a failed ad; either way the pod moves on to its next ad.
     */
    private void closeClicked() {
        VASTLog.d(TAG,"entered closeClicked()");

        if (!isPlayBackError) {
            processEvent(TrackingEventsType.CLOSE_LINEAR);
            processEvent(TrackingEventsType.CLOSE);
        }

        adCompleted();

        VASTLog.d(TAG,"leaving closeClicked()");
    }

    /**
     * Gathers the extension skip URL and the SKIP trackers into one list and fires them before
     * moving to the next ad.
     */
    private void skipClicked() {
        VASTLog.d(TAG,"entered skipClicked()");

        ArrayList<String> urls = new ArrayList<String>();

        if (extensions != null && !TextUtils.isEmpty(extensions.skipAd)) {
            urls.add(extensions.skipAd);
        }

        // SKIP trackers are left out for an ad that failed, while the extension skip URL is still
        // sent.
        if (!isPlayBackError &&
                trackingEventMap.get(TrackingEventsType.SKIP) != null) {
            urls.addAll(trackingEventMap.get(TrackingEventsType.SKIP));
        }

        fireUrls(urls);

        // Skipping ends only the current ad; adCompleted then starts the next one or finishes the
        // pod.
        adCompleted();

        VASTLog.d(TAG,"leaving skipClicked()");
    }

    /**
     * This is part of the SurfaceHolder.Callback class, we override these
     * that allows us to receive the callbacks for the surface changes and
     * creation/destruction. Once the surface is created the next ad is
     * shown on it.
     **/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VASTLog.d(TAG, "surfaceCreated -- (SurfaceHolder callback)");

        // Exceptions from display setup or starting the next ad are logged and otherwise
        // swallowed, so a failure here leaves the screen without an ad.
        try {
            // surfaceDestroyed releases the player, so a surface coming back needs a fresh one.
            if (mediaPlayer == null)
                createMediaPlayer();

            mediaPlayer.setDisplay(surfaceHolder);

            // Each new surface starts with the next model from the controller, which is how both
            // the first ad and a resumed ad begin.
            checkNextAd();
        } catch (Exception e) {
            VASTLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Starts the next ad from the pod, or finishes everything when the controller returns null.
     */
    private void checkNextAd() {
        VASTModel vastModel = adPodsController.getNextVast();
        if (vastModel != null) {
            showAd(vastModel);
        } else {
            finishVAST();
        }
    }

    /**
     * Binds a model to the player and starts asynchronous preparation; playback begins in
     * onPrepared. Per-ad settings load only when the data source is accepted.
     */
    public void showAd(VASTModel vastModel) {

        currentVastModel = vastModel;

        showProgressBar();

        // adCompleted releases the previous player, so each ad after the first gets a new
        // MediaPlayer here.
        if (mediaPlayer == null) createMediaPlayer();

        mediaPlayer.setDisplay(surfaceHolder);

        String url = vastModel.getPickedMediaFileURL();
        VASTLog.d(TAG, "URL for media file:" + url);

        // Try setting player source; a failure ends this ad as an error.
        try {
            // If this throws, onPrepared never runs, so the error URLs fire and the next ad is
            // checked.
            mediaPlayer.setDataSource(url);
            // prepareAsync so the UI doesn't hang
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // Only IOException is handled here; the ad is marked failed, its error URLs fire and
            // adCompleted moves to the next ad.
            e.printStackTrace();
            isPlayBackError = true;
            processErrorEvent();
            adCompleted();
            return;
        }

        // prepareAsync delivers onPrepared through the player's looper, so the tracking map and
        // extensions read there are set here first.
        initializeVariables();
    }

    /**
     * Loads the current ad's tracking map and extensions and sets up the click paths; the overlay
     * listener only acts when extensions exist and the ad is clickable.
     */
    private void initializeVariables() {
            this.trackingEventMap = currentVastModel.getTrackingUrls();
            extensions = currentVastModel.getExtensions();
            // The link button is configured only for clickable ads that have link text; its reveal
            // time is set later in startPlayerControls.
            if (extensions != null && extensions.isClickable && !TextUtils.isEmpty(extensions.linkTxt)) {
                createLinkAd();
            }
            if (extensions == null || extensions.isClickable) {
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlayClicked();
                    }
                });
            }
            // Exclusivity is reported only when the ad carries extensions.
            if (VASTPlayer.listener != null && extensions != null) {
                VASTPlayer.listener.vastExclusive(extensions.exclusive);
            }
    }

    /**
     * This is part of the SurfaceHolder.Callback class, we override these
     * that allows us to receive the callbacks for the surface changes and
     * creation/destruction.
     **/
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VASTLog.d(TAG, "entered surfaceChanged -- (SurfaceHolder callback)");
    }

    /**
     * This is part of the SurfaceHolder.Callback class, we override these
     * that allows us to receive the callbacks for the surface changes and
     * creation/destruction. Upon destruction we need to stop the media
     * player.
     **/
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VASTLog.d(TAG, "entered surfaceDestroyed -- (SurfaceHolder callback)");
        // Only the player is released here, and the field becomes null so surfaceCreated or showAd
        // build a new one.
        cleanUpMediaPlayer();
    }

    /**
     * We set the video's height and width and then try to call the calculateAspectRatio
     * method that will check to make sure we have everything we need to scale the
     * video properly.
     **/
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VASTLog.d(TAG, "entered onVideoSizeChanged -- (MediaPlayer callback)");

        videoWidth = width;
        videoHeight = height;
        VASTLog.d(TAG, "video size: " + videoWidth + "x" + videoHeight);

        // Take care of aspect ratio here
        calculateAspectRatio();
    }

    /**
     * Once the media player is ready to play this method is called and begins
     * the video playing. It also initiates the QuartileTimer, which send events
     * to beacon back the current position in the video.
     **/
    @Override
    public void onPrepared(MediaPlayer mp) {

        VASTLog.d(TAG, "entered onPrepared called --(MediaPlayer callback) ....about to play");
        // Resume path after a click-through: seek to the saved position once and clear the flag so
        // later prepares start from the beginning.
        if (playerPaused) {
            VASTLog.d(TAG, "Player seek to " + pausedPlayerPosition);
            mediaPlayer.seekTo(pausedPlayerPosition);
            playerPaused = false;
        }

        adTime.setVisibility(View.VISIBLE);

        hideProgressBar();

        // Impressions fire once per ad, but CREATIVE_VIEW below fires on every prepare, including
        // a resume.
        if (!isProcessedImpressions) {
            processImpressions();
        }

        // Event Beacon
        VASTLog.i(TAG, "On create view");

        processEvent(TrackingEventsType.CREATIVE_VIEW);

        mediaPlayer.start();

        // A fresh start, an ad without extensions, or one set to close on click starts all timers
        // at once; a resumed ad instead waits paused until the continue button is pressed.
        if (extensions == null || extensions.closeAct == VASTExtensions.CloseAct.YES ||  pausedPlayerPosition <= 0) {
            startPlayerControls();
            startAdTitleTimer();
            setFiveSecondPoint();
            startQuartileTimer();
            startProgressEventTimer();
        } else {
            adPause();
        }
    }

    /**
     * Reveals the link, close and skip buttons at times relative to the resume point; each delay
     * is the configured time minus pausedPlayerPosition, and a negative delay schedules nothing.
     */
    private void startPlayerControls() {
        if (extensions != null) {
            // Example: startTime 4000 and a resume at 1500 show the link button after 2500 ms.
            long linkAdStartTime = extensions.startTime - pausedPlayerPosition;
            if (extensions.isClickable && !TextUtils.isEmpty(extensions.linkTxt) && linkAdStartTime >= 0) {
                Runnable r1 = new Runnable() {
                    @Override
                    public void run() {
                        activateView(true, linkAdButton);
                    }
                };
                handler.postDelayed(r1, linkAdStartTime);
            }
        }

        int duration = mediaPlayer.getDuration();
        if (extensions != null) {

            // The close button uses skipTime2 and appears only when controls are on and that time
            // lies inside the video duration.
            long closeStartTime = extensions.skipTime2 - pausedPlayerPosition;
            if (extensions.controls &&
                    (extensions.skipTime2 >= 0 && extensions.skipTime2 < duration) && (closeStartTime >= 0)) {

                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        activateView(true, closeButton);
                    }
                };
                handler.postDelayed(r, closeStartTime);
            }
        }
        if (extensions != null) {
            // The skip time comes from the model, computed against the duration; e.g. an offset of
            // 5000 on a 30000 ms video resumed at 2000 shows skip after 3000 ms.
            long offset = currentVastModel.getSkipOffset(duration);
            long skipStartTime = offset - pausedPlayerPosition;
            if (extensions.controls &&
                    (offset >= 0 && offset < duration ) && (skipStartTime >= 0)) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        activateView(true, skipButton);
                    }
                };
                handler.postDelayed(r, skipStartTime);
            }
        }
    }

    /**
     * Holds a resumed ad on its first frame until the user presses continue.
     */
    private void adPause() {
        VASTLog.d(TAG, "ad paused");
        mediaPlayer.pause();
        continueButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resumes playback and starts the same set of timers that onPrepared starts for a fresh ad,
     * then hides the continue button.
     */
    private void adContinue() {
        mediaPlayer.start();
        startPlayerControls();
        startAdTitleTimer();
        setFiveSecondPoint();
        startQuartileTimer();
        startProgressEventTimer();
        continueButton.setVisibility(View.GONE);
    }

    /**
     * Scales the SurfaceView to fit the root view while keeping the
     * video's aspect ratio, centered in its parent.
     **/
    private void calculateAspectRatio() {
        VASTLog.d(TAG, "entered calculateAspectRatio");

        // Root size is read on each call, so a layout change is picked up at the next video size
        // callback.
        this.screenWidth = vastCallback.getRootWidth();
        this.screenHeight = vastCallback.getRootHeight();

        // The player can report 0x0 before the size is known; the layout is left alone until a
        // real size arrives.
        if (videoWidth == 0 || videoHeight == 0) {
            VASTLog.w(TAG, "videoWidth or videoHeight is 0, skipping calculateAspectRatio");
            return;
        } else {
            VASTLog.d(TAG, "calculating aspect ratio");
            double widthRatio = ((double)screenWidth) / ((double)videoWidth);
            double heightRatio = ((double)screenHeight) / ((double)videoHeight);

            // The smaller ratio makes the video fit inside the root: a 1280x720 video in a
            // 1080x1920 root gives ratios 0.84375 and 2.667, so the surface becomes 1080x607 after
            // truncation.
            final double scale = Math.min(widthRatio, heightRatio);
            int surfaceWidth = (int) (videoWidth * scale);
            int surfaceHeight = (int) (videoHeight * scale);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(surfaceWidth, surfaceHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(params);
            surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);

            VASTLog.d(TAG, " screen size: " + screenWidth + "x" + screenHeight);
            VASTLog.d(TAG, " video size:  " + videoWidth +"x" + videoHeight);
            VASTLog.d(TAG, " widthRatio:   " + widthRatio);
            VASTLog.d(TAG, " heightRatio:   " + heightRatio);
            VASTLog.d(TAG, "surface size: " + surfaceWidth +"x" + surfaceHeight);
        }
    }

    /**
     * Ends the current ad whatever the cause: hides its controls, releases the player, clears
     * per-ad state, then starts the next ad or finishes the pod.
     */
    private void adCompleted() {
        VASTLog.d(TAG, "adCompleted");
        adTime.setVisibility(View.GONE);
        linkAdButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        // Clearing the pause state means the next ad starts from zero and its timers use no
        // offset.
        playerPaused = false;
        pausedPlayerPosition = 0;
        // Releasing the player and stopping the timers comes before the flag reset, so no timer
        // task from this ad sees the next ad's state.
        clean();
        isPlayBackError = false;
        isCompleted = false;
        isProcessedImpressions = false;
        quartile = 0;
        // Last step, so the next ad starts with all flags already reset.
        checkNextAd();
    }

    /**
     * This is part of the MediaPlayer.OnCompletionListener class, we override
     * these that allows us to receive the callback for when the video has
     * completed playback.
     **/
    @Override
    public void onCompletion(MediaPlayer mp) {
        VASTLog.d(TAG, "called onCompletion");

        // COMPLETE and the listener call happen only once per ad and never for an ad that failed.
        if (!isPlayBackError && !isCompleted) {
            isCompleted = true;
            processEvent(TrackingEventsType.COMPLETE);
            if (VASTPlayer.listener != null) {
                VASTPlayer.listener.vastComplete();
            }
        }

        adCompleted();
    }

    /**
     * This is part of the MediaPlayer.OnErrorListener class, we override
     * these that allows us to receive the callback for when an error
     * occurs while trying to play the video. On error the error urls are
     * fired and the current ad is ended.
     **/
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VASTLog.e(TAG, "entered onError -- (MediaPlayer callback)");

        // Set first so nothing triggered by this failure fires close, skip or completion trackers.
        isPlayBackError = true;

        VASTLog.e(TAG, "Shutting down Activity due to Media Player errors: WHAT:" + what + ": EXTRA:" + extra + ":");
        processErrorEvent();
        // Cleared after the error URLs fire so the failed model is not used again.
        currentVastModel = null;

        adCompleted();
        // Returning true marks the error handled, so MediaPlayer does not call onCompletion
        // afterwards.
        return true;
    }

    // ***************** Event Tracking URLs and initialization ***************** //

    /**
     * Method processErrorEvent extracts the error url and fires it off.
     **/
    private void processErrorEvent() {
        VASTLog.d(TAG, "entered processErrorEvent" );
            // No error is reported when no model is current, for example after onError already
            // sent one.
            if (currentVastModel != null) {
                List<String> errorUrls = currentVastModel.getErrorUrl();
                fireUrls(errorUrls);
            }
    }

    /**
     * Method processEvent extracts the textual based event (ie start,
     * firstQuartile, etc) and fires them off.
     **/
    private void processEvent(TrackingEventsType eventName) {
        VASTLog.i(TAG, "entered Processing Event: " + eventName);
        // An event without URLs yields null, which fireUrls only logs.
        List<String> urls = trackingEventMap.get(eventName);
        fireUrls(urls);
    }

    /**
     * The overlay is set so the user can click it. When the ad is clickable
     * the click through event is processed.
     **/
    private void overlayClicked() {
        VASTLog.d(TAG, "entered overlayClicked:");
        if ((extensions != null) && extensions.isClickable) {
            processClickThroughEvent();
        }
    }

    /**
     * Method processImpressions extracts the impression events and fires them
     * off.
     **/
    private void processImpressions() {
        VASTLog.d(TAG, "entered processImpressions");
        // The flag is cleared only when an ad completes. Preparing the same ad again after a
        // click-through therefore does not send its impressions a second time.
        isProcessedImpressions = true;
        // Assumes a current model; it is reached only from onPrepared after showAd set one.
        List<String> impressions = currentVastModel.getImpressions();
        fireUrls(impressions);
    }

    /**
     * Method fireUrls sends a GET request to each url so it is pinged.
     **/
    private void fireUrls(@Nullable List<String> urls) {
        VASTLog.d(TAG, "entered fireUrls");
        // A null list is allowed and only logged; each entry is passed as is to
        // HttpTools.executeGetRequest.
        if (urls != null) {
            for (String url : urls) {
                VASTLog.v(TAG, "\tfiring url:" + url);
                HttpTools.executeGetRequest(url);
            }
        } else {
            VASTLog.d(TAG, "\turl list is null");
        }
    }

    /**
     * Shows the ad title with the time left, refreshed every 500 ms; the countdown lasts twice the
     * remaining play time, and stopTimers cancels it when the ad ends.
     */
    private void startAdTitleTimer() {
        adTime.setVisibility(View.VISIBLE);
        // Example: a 30000 ms ad resumed at 10000 gives a 40000 ms countdown.
        adTitleTimer = new CountDownTimer((mediaPlayer.getDuration() - pausedPlayerPosition)*2, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (mediaPlayer!=null) {
                    String adTitle = vastCallback.getContext().getString(R.string.advertisement).concat(" ");
                    // A non-empty title from the extensions replaces the default advertisement
                    // string.
                    if (extensions != null && !extensions.adTitle.isEmpty()) {
                        adTitle = extensions.adTitle + " ";
                    }
                    // Remaining time is read from the player on each tick instead of from the
                    // countdown, so seeks and pauses show correctly.
                    int timeToEnd = mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition();
                    // Under one minute shows whole seconds, e.g. 42300 ms as 42; under one second
                    // shows the title alone.
                    if (TimeUnit.MILLISECONDS.toMinutes(timeToEnd) == 0) {
                        if (TimeUnit.MILLISECONDS.toSeconds(timeToEnd) == 0) {
                            adTime.setText(adTitle);
                        } else {
                            adTime.setText(adTitle + TimeUnit.MILLISECONDS.toSeconds(timeToEnd) + " " +
                                    vastCallback.getContext().getString(R.string.seconds));
                        }
                    } else {
                        // A minute or more shows minutes and leftover seconds, e.g. 75400 ms as
                        // 1:15; seconds are not zero padded, so 62000 ms shows 1:2.
                        adTime.setText(adTitle + TimeUnit.MILLISECONDS.toMinutes(timeToEnd) +
                                ":" + (int) (TimeUnit.MILLISECONDS.toSeconds(timeToEnd) % 60) + " " +
                                vastCallback.getContext().getString(R.string.seconds));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clears the label when the countdown runs out.
                adTime.setText("");
            }
        }.start();
    }

    /**
     * Polls the position every 250 ms on a Timer thread and sends START, FIRST_QUARTILE, MIDPOINT
     * and THIRD_QUARTILE as playback passes 0, 25, 50 and 75 percent.
     */
    private void startQuartileTimer() {
        VASTLog.d(TAG, "entered startQuartileTimer");
        // Any earlier quartile task is cancelled so two tasks never advance quartile together.
        stopQuartileTimer();
        if (isCompleted) {
            VASTLog.d(TAG, "ending quartileTimer becuase the video has been replayed");
        } else {
            // Duration is read once here and reused by every tick.
            final int videoDuration = mediaPlayer.getDuration();

            // Schedule a Quartile Timer
            trackingEventTimer = new Timer();
            trackingEventTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    int percentage;
                    try {
                        int curPos = mediaPlayer.getCurrentPosition();
                        // Position 0 means playback has not moved yet, so START waits for real
                        // progress.
                        if (curPos == 0)
                            return;

                        // Integer percent: 7400 ms of a 30000 ms video gives 24, which is still
                        // below the first quartile.
                        percentage = (curPos * 100) / videoDuration;
                    } catch (Exception e) {
                        VASTLog.w(TAG, "mediaPlayer.getCurrentPosition exception: " + e.getMessage());
                        // A released or invalid player ends polling for this ad.
                        cancel();
                        return;
                    }

                    // At most one event fires per tick; a resume at 60 percent with quartile still
                    // 0 sends START, FIRST_QUARTILE and MIDPOINT on three consecutive ticks.
                    if (percentage >= quartile * 25) {
                        switch (quartile) {
                            case 0:
                                VASTLog.i(TAG, "Video at start: (" + percentage + "%)");
                                processEvent(TrackingEventsType.START);
                                break;
                            case 1:
                                VASTLog.i(TAG, "Video at first quartile: (" + percentage + "%)");
                                processEvent(TrackingEventsType.FIRST_QUARTILE);
                                break;
                            case 2:
                                VASTLog.i(TAG, "Video at midpoint: (" + percentage + "%)");
                                processEvent(TrackingEventsType.MIDPOINT);
                                break;
                            case 3:
                                VASTLog.i(TAG, "Video at third quartile: (" + percentage + "%)");
                                processEvent(TrackingEventsType.THIRD_QUARTILE);
                                // Third quartile is the last event here, so polling stops;
                                // COMPLETE comes from onCompletion.
                                stopQuartileTimer();
                                break;
                        }
                        // Advances after every event, including the third quartile, leaving
                        // quartile at 4 until adCompleted resets it.
                        ++quartile;
                    }
                }

            }, 0, QUARTILE_TIMER_INTERVAL);

        }
    }

    /**
     * Hang detector: samples the position every 250 ms and, once 19 samples are held, compares the
     * oldest with the newest; no progress ends the ad as an error.
     */
    private void startVideoProgressTimer() {
        VASTLog.d(TAG, "entered videoProgressTimer");
            videoProgressTimer = new Timer();
            videoProgressTracker = new LinkedList<>();

            videoProgressTimer.schedule(new TimerTask() {
                // Window size at which comparison starts, one below the maximum number of points.
                int maxAmountInList = MAX_PROGRESS_TRACKING_POINTS - 1;

                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        // first check: once at least "maxAmountInList" events have fired compare the values
                        if (videoProgressTracker.size() == maxAmountInList) {
                            int firstPosition = videoProgressTracker.getFirst();
                            int lastPosition = videoProgressTracker.getLast();

                            // second check: make sure the last position fired is greater than the first position.
                            if (lastPosition > firstPosition) {
                                VASTLog.v(TAG, "video progressing (position:" + lastPosition + ")");
                                videoProgressTracker.removeFirst();
                            } else {
                                // No advance across the window counts as a hang: the ad is marked
                                // failed and its error URLs fire.
                                VASTLog.e(TAG, "detected video hang");
                                isPlayBackError = true;
                                processErrorEvent();
                                // adCompleted touches views and the player, so it is posted to the
                                // UI thread instead of running on the timer thread.
                                vastCallback.executeOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run() {
                                        VASTLog.d(TAG, "video progress timer");
                                        adCompleted();
                                    }
                                });
                            }
                        }
                        // fill up the list to begin with so we can compare values to trim it.
                        // the mediaplayer can go into a bad state and crash if you
                        // query it for its currentPosition after its been parked
                        // so we catch it
                        try {
                            int curPos = mediaPlayer.getCurrentPosition();
                            // A failed read adds no sample, so the window fills more slowly.
                            videoProgressTracker.addLast(curPos);
                        } catch (Exception ex) {
                            // position unavailable, skip this sample
                        }
                    }
                }
            }, 0, VIDEO_PROGRESS_TIMER_INTERVAL);
    }

    /**
     * Polls every millisecond on a Timer thread and sends each progress URL whose time lies
     * between the last seen position and the current one.
     */
    private void startProgressEventTimer() {
        progressEventTimer = new Timer();
        // Keys are playback positions in ms. Each poll fires the URLs whose keys were passed
        // since the previous poll.
        final LongSparseArray<String> progressEventTimeList = currentVastModel.getProgressEventTimeList(mediaPlayer.getDuration());

        // With no progress points the timer exists but runs no task; stopProgressEventTimer still
        // cancels it.
        if (progressEventTimeList != null && progressEventTimeList.size() > 0) {
            progressEventTimer.schedule(new TimerTask() {
                // Starts at the resume point so points already passed before a click-through are
                // not sent again.
                private int lastPosition = pausedPlayerPosition;

                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null) {
                            int position = mediaPlayer.getCurrentPosition();
                            // Only forward movement counts; a position that does not pass
                            // lastPosition sends nothing.
                            if (position != 0 && position > lastPosition) {
                                for (int i = 0; i < progressEventTimeList.size(); i++) {
                                    long time = progressEventTimeList.keyAt(i);
                                    // Half-open range (lastPosition, position]: with a point at
                                    // 3000, positions 2990 then 3005 send it once and never again.
                                    if (time > lastPosition && time <= position) {
                                        String url = progressEventTimeList.valueAt(i);
                                        if (!TextUtils.isEmpty(url)) {
                                            HttpTools.executeGetRequest(url);
                                            VASTLog.v(TAG, "Send progress event. time: "+ time);
                                        }
                                    }
                                }
                                // Advancing the mark after the scan ensures each point fires at
                                // most once while playback moves forward.
                                lastPosition = position;
                            }
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 0,  1);
        }
    }

    /**
     * Ends the whole pod: stops timers, releases the player, tells the listener of dismissal, then
     * lets the callback finish.
     */
    private void finishVAST() {
        VASTLog.d(TAG, "Vast finished");
        clean();
        if (VASTPlayer.listener != null) {
            VASTPlayer.listener.vastDismiss();
        }
        vastCallback.onFinish();
    }

    /**
     * Stops the timers and releases the media player.
     **/
    public void clean() {
        // Timers stop before the player is released so their tasks do not keep querying it.
        stopTimers();
        cleanUpMediaPlayer();
    }

    /**
     * Stops all four timers and removes every pending Handler runnable, which cancels scheduled
     * button reveals and the five-second ping.
     */
    private void stopTimers() {
        stopAdTitleTimer();
        stopQuartileTimer();
        stopVideoProgressTimer();
        stopProgressEventTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void stopAdTitleTimer() {
        if (adTitleTimer != null) {
            adTitleTimer.cancel();
            adTitleTimer = null;
        }
    }

    private void stopQuartileTimer() {
        if (trackingEventTimer != null) {
            trackingEventTimer.cancel();
            trackingEventTimer = null;
        }
    }

    private void stopProgressEventTimer() {
        if (progressEventTimer != null) {
            progressEventTimer.cancel();
            progressEventTimer = null;
        }
    }

    private void stopVideoProgressTimer() {
        VASTLog.d(TAG, "entered stopVideoProgressTimer");
        if (videoProgressTimer != null) {
            videoProgressTimer.cancel();
            videoProgressTimer = null;
        }
    }

    /**
     * Stops playback if running, detaches every listener so no callbacks reach this instance after
     * release, then releases and nulls the player.
     */
    private void cleanUpMediaPlayer() {
        VASTLog.d(TAG, "entered cleanUpMediaPlayer ");
        if (mediaPlayer != null) {
            // stop() is called only while playing; release() follows in every case.
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
