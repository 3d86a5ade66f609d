/*
 * Plays one video ad through an AdVideoPanel on top of the base VideoPanelPresenter and reports
 * the ad's lifecycle to an Ad object: start, quartiles, pause, resume, mute, click, skip, close,
 * completion and error. Callers use the start overload that takes an Ad; it reads the VideoAdInfo,
 * picks a source URL by bitrate and passes it to the base start with autoplay on. Player events
 * arrive through AdVideoPlayerListener and panel presses through the listener set in the
 * constructor, and both set the boolean flags that pause and stop read. An instance is one-shot:
 * once stopped it refuses to start.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.welsavia.admodule.Ad;
import ru.welsavia.admodule.AdCloseEnum;
import ru.welsavia.admodule.VideoAdInfo;
import ru.welsavia.admodule.parse.AdSource;
import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.entities.DrmInfo;
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

public class AdVideoPanelPresenter
        extends VideoPanelPresenter {

    public static final String TAG = "AdVideoPanelPresenter";

    /**
     * The same panel handed to super, kept here with its AdVideoPanel type so ad-only calls such
     * as the skip and close buttons can be made.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public AdVideoPanel mVideoPanel;
    public Context context;


    /**
     * Both stay null until the Ad overload of start runs; the panel callbacks and the player
     * listener dereference them without checks.
     */
    public Ad          mAd;
    public VideoAdInfo mAdInfo;

    /**
     * Quartile flags are set once each and strictly in order by updateTimeInfo, so each quartile
     * is reported to the ad only once.
     */
    public boolean mFirstQuartileReached = false;
    public boolean mMidpointReached      = false;
    public boolean mThirdQuartileReached = false;
    /**
     * Set at the end of onStarted; until then pause and stop send nothing to the ad.
     */
    public boolean mAdStarted            = false;
    public boolean mCompleted            = false;
    public boolean mClosed               = false;
    public boolean mError                = false;
    public boolean mClicked              = false;

    /**
     * Lifecycle guards: start throws if either is set, and stop sets mDestroyed so the presenter
     * cannot be restarted.
     */
    public boolean mStarted   = false;
    public boolean mDestroyed = false;


    /* Class init */
    public AdVideoPanelPresenter(Context context, AdVideoPanel panel, VideoPlayer videoPlayer) {
        super(panel, videoPlayer);
        this.context= context;
        mVideoPanel = panel;

        panel.setAdvertActionsListener(new AdVideoPanel.AdvertActions() {
            @Override
            public void onClickThrough(boolean wasVideoClicked) {
                mAd.adClickedThrough(wasVideoClicked);
                mClicked = true;

                String clickThroughUrl = mAdInfo.getClickThroughUrl();
                if (TextUtils.isEmpty(clickThroughUrl) ||
                        (!clickThroughUrl.contains("http://") &&
                                !clickThroughUrl.contains("https://"))) {
                    return;
                }
                ((AdCallbacksListener) getCompletionListener()).onClickThrough(clickThroughUrl, mAdInfo.getCloseAct());
            }

            @Override
            public void onCloseClick() {
                // mClosed is set before stop so that stop does not report a second adClosed.
                mAd.adClosed();
                mClosed = true;
                stop();

                ((AdCallbacksListener) getCompletionListener()).onSkipClicked();
            }

            @Override
            public void onSkipClick() {
                // Reports a skip, not a close; mClosed keeps stop from adding adClosed. The
                // listener gets onSkipClicked for both skip and close.
                mAd.adSkipped();

                mClosed = true;
                stop();

                ((AdCallbacksListener) getCompletionListener()).onSkipClicked();
            }

            @Override
            public void onVolumeClick(boolean isMuted) {
                if (isMuted) {
                    mAd.adMuted();
                }
                else {
                    mAd.adUnmuted();
                }

                getCompletionListener().updateMuteState(isMuted);
            }
        });

    }

    /**
     * Fraction of the ad played, for example 2500 of 10000 gives 0.25. With total 0, float
     * division does not throw: it yields Infinity for a positive position, which passes every
     * threshold, or NaN at position 0, which passes none.
     */
    public final float computeProgress(int total, int currentPosition) {
        return (float) currentPosition / total;
    }


    public final String pickBestSourceUrl(List<AdSource> addSources) {
        //Pick the source with the biggest bitrate that does not exceed the player's current bitrate
        long bestBitrate = 0;
        int bestBitrateIndex = 0;
        for (AdSource adSo : addSources) {
            if (adSo.getBitrate() <= mVideoPlayer.getBitrate() && adSo.getBitrate() > bestBitrate){
                bestBitrate = adSo.getBitrate();
                bestBitrateIndex= addSources.indexOf(adSo);
            }
        }

        // If no source qualifies, bestBitrateIndex stays 0 and the first source is used. An empty
        // list gives an empty string.
        return addSources.size() > 0 ? addSources.get(bestBitrateIndex).getUrl() : "";
    }


    public final void updateLinkButton(int total, int currentPosition) {

        // The button needs a clickable ad, a non-empty URL, and both duration and position past
        // the ad's start time. Failing any of these hides it again on each tick.
        if (mAdInfo.isClickable() &&
                mAdInfo.getClickThroughUrl() != null &&
                !mAdInfo.getClickThroughUrl().isEmpty() &&
                total > mAdInfo.getStartTime() &&
                currentPosition > mAdInfo.getStartTime()) {

            String linkText = "";
            // An empty link text falls back to the default string resource.
            if (mAdInfo.getLinkText().isEmpty()) {
                linkText = context.getString(R.string.video_click_through_button);
            }
            else {
                linkText = mAdInfo.getLinkText();
            }

            mVideoPanel.showAdvertLinkButton(linkText, mAdInfo.isClickable());
        }
        else {
            mVideoPanel.hideAdvertLinkButton();
        }
    }

    public final void updateLinkFrame(boolean isVisible) {
        if (isVisible) {
            mVideoPanel.showAdvertLinkFrame();
        }
        else {
            mVideoPanel.hideAdvertLinkFrame();
        }
    }


    @Override
    public VideoPanel.Actions getVideoActionsListener() {
        return super.getVideoActionsListener();
    }

    /**
     * Returns a new inner listener on each call, so every instance reads and writes this
     * presenter's flags.
     */
    @Override
    public VideoPlayerListener getVideoPlayerListener() {
        return new AdVideoPlayerListener();
    }

    @Override
    public void pause() {
        super.pause();
        // The base pause always runs. adPaused is reported only while an ad is in progress:
        // started, and not completed, closed or failed.
        if (mAdStarted && !mCompleted && !mClosed && !mError) {
            mAd.adPaused();
        }
    }

    @Override
    public void start(Context context,
                      @NonNull SourceInfo mediaSource,
                      PlaybackPosition playbackPosition,
                      boolean isAutoPlay,
                      Callbacks completionListener,
                      @Nullable DrmInfo drmInfo,
                      boolean playAds,
                      LoadControlsProperties loadControlsProperties)
            throws IllegalStateException {
        // The generic overload always throws, which forces callers onto the Ad overload.
        throw new IllegalStateException(TAG);
    }

    public void start(Context context,
                      Ad ad,
                      DrmInfo drmInfo,
                      AdCallbacksListener completionListener)
            throws IllegalStateException {

        if (mDestroyed) throw new IllegalStateException(TAG + " is destroyed ");
        if (mStarted) throw new IllegalStateException(TAG + " already is started ");

        // The cast assumes the Ad carries video info; any other info type throws
        // ClassCastException here.
        mAdInfo = (VideoAdInfo) ad.getInfo();
        mAd = ad;

        // The ad starts from an empty position with autoplay on, nested ads off and no
        // load-control properties.
        super.start(
                context,
                SourceInfo.createDifferentVideoSourceData(pickBestSourceUrl(mAdInfo.getAddSources())),
                PlaybackPosition.getEmptyPlaybackPosition(),
                true,
                completionListener,
                drmInfo,
                false,
                LoadControlsProperties.createNoPropertiesLoadControl()
        );
        // Set only after super.start returns, so if that call throws the presenter is not marked
        // as started.
        mStarted = true;
    }

    @Override
    public void stop() {
        // super.stop runs on every call; only the ad reporting below is guarded.
        super.stop();
        if (mDestroyed) {
            return;
        }

        // A close is reported only for an ad that started and ended with no completion, close,
        // error or click, and the mDestroyed guard keeps that to one report.
        if (mAdStarted && !mCompleted && !mClosed && !mError && !mClicked) {
            mAd.adClosed();
        }
        mDestroyed = true;
    }


    /* ****************************************************************************************** */
    /*                                        Player listener                                     */
    /* ****************************************************************************************** */
    public class AdVideoPlayerListener
            extends VideoPanelPresenter.VideoPlayerListener {

        @Override
        public void onError(Exception error) {
            // The error is recorded before super handles it, so a later stop does not report a
            // close.
            mAd.adPlayError();
            mError = true;
            super.onError(error);
        }

        @Override
        public void onMute(boolean isMuted) {
            super.onMute(isMuted);
            if (isMuted) {
                mAd.adMuted();
            }
            else {
                mAd.adUnmuted();
            }
        }

        @Override
        public void onPlaybackComplete() {
            // mCompleted is set before super runs, so a stop that follows does not turn the
            // completion into a close.
            mAd.adCompleted();
            mCompleted = true;
            super.onPlaybackComplete();
        }

        @Override
        public void onResume() {
            super.onResume();
            mAd.adResumed();
        }

        @Override
        public void onStarted() {
            super.onStarted();
            mAd.adStarted();

            // Volume control appears only when the ad allows controls. The zero-time skip and
            // close checks below do not check that flag.
            if (mAdInfo.isAdControlsAllowed()) {
                mVideoPanel.showVolumeButton();
            }

            //showing "Skip" button after start if skip time is 0
            if (mAdInfo.getSkipTime() == 0) {
                mVideoPanel.showSkipButton();
            }

            //showing "Close" button after start if close time is 0
            if (mAdInfo.getCloseTime() == 0) {
                mVideoPanel.showCloseButton();
            }
            // Set last, so pause and stop start reporting to the ad only once start handling is
            // done.
            mAdStarted = true;
        }

        @Override
        public void updateTimeInfo(int durationMs, int lastPositionMs) {
            super.updateTimeInfo(durationMs, lastPositionMs);

            // The else-if chain fires at most one quartile per tick. A jump from 0 to 80% reports
            // the first quartile now, the midpoint on the next tick and the third quartile on the
            // tick after.
            if (!mFirstQuartileReached) {
                float progress = computeProgress(durationMs, lastPositionMs);
                if (progress >= 0.25f) {
                    mFirstQuartileReached = true;
                    mAd.adFirstQuartilePlayed();
                }
            }
            else if (!mMidpointReached) {
                float progress = computeProgress(durationMs, lastPositionMs);
                if (progress >= 0.50f) {
                    mMidpointReached = true;
                    mAd.adMidpointPlayed();
                }
            }
            else if (!mThirdQuartileReached) {
                float progress = computeProgress(durationMs, lastPositionMs);
                if (progress >= 0.75f) {
                    mThirdQuartileReached = true;
                    mAd.adThirdQuartilePlayed();
                }
            }

            // The link button and link frame are re-evaluated on every tick.
            updateLinkButton(durationMs, lastPositionMs);
            updateLinkFrame(mAdInfo.isClickable());

            // The countdown text shows only for a positive skip time shorter than the ad, and
            // setSkipTimeInfo gets the skip time and the current position.
            if (mAdInfo.getSkipTime() > 0 &&
                    (durationMs > mAdInfo.getSkipTime()) &&
                    mAdInfo.isAdControlsAllowed()) {

                mVideoPanel.showSkipText();
                mVideoPanel.setSkipTimeInfo(mAdInfo.getSkipTime(), lastPositionMs);
            }

            //showing "Skip" button when skip time becomes less than current play time

            if (mAdInfo.getSkipTime() >= 0 &&
                    (lastPositionMs > mAdInfo.getSkipTime()) &&
                    mAdInfo.isAdControlsAllowed()) {

                // The skip time is compared directly with millisecond positions. With skip time
                // 5000 and position 5200 the button appears and the countdown hides; a skip time
                // of 0 also passes here once the position is past 0.
                mVideoPanel.showSkipButton();
                mVideoPanel.hideSkipText();
            }
            // Same rule for the close button, with no countdown text.
            if (mAdInfo.getCloseTime() >= 0 &&
                    (lastPositionMs > mAdInfo.getCloseTime()) &&
                    mAdInfo.isAdControlsAllowed()) {
                mVideoPanel.showCloseButton();
            }
        }
    }


    /* ****************************************************************************************** */
    /*                                          Interfaces                                        */
    /* ****************************************************************************************** */

    public interface AdCallbacksListener
            extends VideoPanelPresenter.Callbacks {
        /**
         * Receives only a URL that passed the http or https check, together with the ad's close
         * action.
         */
        void onClickThrough(String clickThrough, AdCloseEnum closeAct);
        void onSkipClicked();
    }
}
