/*
 * Runs the four kinds of ad break (pre-roll, mid-roll, pause-roll and post-roll) on top of the
 * base player, using one AdManager and one list of placeholder ads per kind. A prepare method
 * builds a new manager and fills its list from the ad-server URLs. A tryShow method starts that
 * manager, and its onAdLoaded callback calls the matching show method. The show method checks the
 * ad at the break's current index, starts a new AdVideoPanelPresenter for it, and moves the index
 * forward on completion, skip, click-through or error. Once the index passes the end of the list,
 * an end method tracks the slot as complete, clears the current ad type and sets the player back
 * to STARTED.
 */
package ru.welsavia.channelone.tv1player.player

import android.util.Log

import com.google.android.exoplayer2.ui.PlayerView

import ru.welsavia.admodule.Ad
import ru.welsavia.admodule.AdCloseEnum
import ru.welsavia.admodule.AdManager
import ru.welsavia.admodule.AdManagerListener
import ru.welsavia.admodule.AdRequestListener
import ru.welsavia.admodule.NoBanner
import ru.welsavia.admodule.VideoAdInfo
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.exceptions.WrongAdPositionException
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.VolumeState
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Passes every constructor argument unchanged to ValvoroTVPlayer. It adds the per-break managers,
 * placeholder lists, indexes and callbacks on top of the base player.
 */
internal class LegacyValvoroTVPlayer(
    adVideoPanel: AdVideoPanel,
    videoPanel: VideoPanel,
    userAgent: String,
    mainVideoContainer: PlayerView,
    bufferingPlayerListener: BufferingPlayerListener,
    adEventsListener: AdEventsListener,
    isInPictureInPicture: Boolean
) : ValvoroTVPlayer(
    adVideoPanel,
    videoPanel,
    userAgent,
    mainVideoContainer,
    bufferingPlayerListener,
    adEventsListener,
    isInPictureInPicture
) {

    /**
     * Each prepare call replaces the manager for its break with a new instance. A manager is
     * stopped only by releaseAdManagers, and only after a tryShow method has started it.
     */
    private var preRollAdManager: AdManager? = null
    private var postRollAdManager: AdManager? = null
    private var pauseRollAdManager: AdManager? = null
    private var midRollAdManager: AdManager? = null

    /**
     * These lists hold placeholders from addNewEmptyAd, in the same order as the Modern entries
     * with URLs that produced them. An entry can be null because it is added through a safe call.
     * The matching index field below points at the ad being shown.
     */
    private var preRollAds: MutableList<Ad?>? = null
    private var postRollAds: MutableList<Ad?>? = null
    private var pauseRollAds: MutableList<Ad?>? = null
    private var midRollAds: MutableList<Ad?>? = null

    /**
     * Each flag is set right after its manager's start call. releaseAdManagers stops a manager
     * only when its flag is set.
     */
    private var preRollManagerStarted = false
    private var pauseRollManagerStarted = false
    private var midRollManagerStarted = false

    /**
     * Position of the current ad in its list. A value equal to the list size means the break has
     * run out of ads. initDefaultValues resets all four; endMidRollBreak and endPauseRollBreak
     * also reset theirs.
     */
    private var preRollIndex = 0
    private var postRollIndex = 0
    private var pauseRollIndex = 0
    private var midRollIndex = 0

    /**
     * Returns true only for a non-null ad that has info of type VideoAdInfo. placementType only
     * picks the label for the log line. For example, a null ad checked with 883 at position 2 logs
     * "PauseRoll is null in position: 2" and returns false. Each show method moves on to the next
     * ad when this returns false.
     */
    private fun isAdValid(currentAd: Ad?, position: Int, placementType: Int): Boolean {

        // The codes used here match the ones passed to addNewEmptyAd: 881 for pre-roll, 882 for
        // post-roll, 883 for pause-roll and 884 for mid-roll.
        val s = when (placementType) {
            881 -> "PreRoll"
            882 -> "PostRoll"
            883 -> "PauseRoll"
            884 -> "MidRoll"
            else -> "Unknown"
        }

        return when {
            currentAd == null -> {
                Loggi.e(TAG, "$s is null in position: $position")
                false
            }
            !currentAd.hasAdInfo() -> {
                Loggi.e(TAG, "$s has empty info in position: $position")
                false
            }
            currentAd.info !is VideoAdInfo -> {
                Loggi.w(TAG, "$s info ad is not VideoAdInfo")
                false
            }
            else -> true
        }
    }

    /**
     * Resets only the current ad type. stopAdIfNeed uses a null type to know that no break is
     * active.
     */
    override fun clearCurrentAd() {
        setCurrentAdType(null)
    }

    /**
     * Runs the base reset first, then rewinds all four indexes. Managers and ad lists are left as
     * they are.
     */
    override fun initDefaultValues() {
        super.initDefaultValues()
        preRollIndex = 0
        postRollIndex = 0
        pauseRollIndex = 0
        midRollIndex = 0
    }

    /**
     * Rebuilds the mid-roll manager and list on every call. Only AdObject.Modern entries are used;
     * other subtypes are skipped without tracking. For input [Modern(url A), Modern(""), another
     * subtype], the list ends up holding one placeholder and one creative error is tracked.
     */
    override fun prepareMidRolls(midRollUrls: List<AdObject>) {
        midRollAdManager = AdManager(
            ValvoroSDK.getInstance(),
            playerDataSource.isAdSendCookies,
            playerDataSource.raltevioGetIdUrl,
            mUserAgent
        )

        // The list is created once and then reused. Clearing it keeps repeated calls from piling
        // up ads from earlier slots.
        if (midRollAds == null) {
            midRollAds = ArrayList()
        }
        midRollAds?.clear()
        for (adObject in midRollUrls) {
            if (adObject is AdObject.Modern) {
                if (adObject.adServerUrl.isNotEmpty()) {
                    // Registers the URL with the new manager under the mid-roll placement code.
                    // The manager fills this placeholder once it is started.
                    midRollAds?.add(midRollAdManager?.addNewEmptyAd(
                        884,
                        adObject.adServerUrl))
                } else {
                    // An empty URL adds no placeholder, so the list can come out shorter than the
                    // input.
                    trackCreativeError(
                        AdType.MIDROLL,
                        IllegalArgumentException("Vast url is null or empty")
                    )
                }
            }
        }
    }

    /**
     * Does for pause-rolls what prepareMidRolls does for mid-rolls, using placement code 883.
     * tryShowPauseRollSlot calls it on every attempt.
     */
    override fun preparePauseRolls(pauseRollUrls: List<AdObject>) {
        pauseRollAdManager = AdManager(
            ValvoroSDK.getInstance(),
            playerDataSource.isAdSendCookies,
            playerDataSource.raltevioGetIdUrl,
            mUserAgent
        )

        // Reusing and clearing the list drops the pause-rolls left from the previous slot.
        if (pauseRollAds == null) {
            pauseRollAds = ArrayList()
        }
        pauseRollAds?.clear()
        for (adObject in pauseRollUrls) {
            if (adObject is AdObject.Modern) {
                if (adObject.adServerUrl.isNotEmpty()) {
                    pauseRollAds?.add(pauseRollAdManager?.addNewEmptyAd(
                        883,
                        adObject.adServerUrl))
                } else {
                    trackCreativeError(
                        AdType.PAUSEROLL,
                        IllegalArgumentException("Vast url is null or empty")
                    )
                }
            }
        }
    }

    /**
     * Does for post-rolls what prepareMidRolls does for mid-rolls, using placement code 882.
     * tryShowPostRollSlot calls it before every attempt.
     */
    override fun preparePostRolls(postRollUrls: List<AdObject>) {
        postRollAdManager = AdManager(
            ValvoroSDK.getInstance(),
            playerDataSource.isAdSendCookies,
            playerDataSource.raltevioGetIdUrl,
            mUserAgent
        )

        if (postRollAds == null) {
            postRollAds = ArrayList()
        }
        postRollAds?.clear()
        for (adObject in postRollUrls) {
            if (adObject is AdObject.Modern) {
                if (adObject.adServerUrl.isNotEmpty()) {
                    postRollAds?.add(postRollAdManager?.addNewEmptyAd(
                        882,
                        adObject.adServerUrl))
                } else {
                    trackCreativeError(
                        AdType.POSTROLL,
                        IllegalArgumentException("Vast url is null or empty")
                    )
                }
            }
        }
    }

    /**
     * Builds the pre-roll manager and list from preRollUrls; postRollUrls is not read here. It
     * returns true when preRollUrls has at least one entry of any kind, even one that added no
     * placeholder, and false for an empty list.
     */
    override fun preparePreRolls(preRollUrls: List<AdObject>, postRollUrls: List<AdObject>): Boolean {
        preRollAdManager = AdManager(
            ValvoroSDK.getInstance(),
            playerDataSource.isAdSendCookies,
            playerDataSource.raltevioGetIdUrl,
            mUserAgent
        )

        // Created once and cleared on each call, like the other ad lists.
        if (preRollAds == null) {
            preRollAds = ArrayList()
        }
        preRollAds?.clear()
        var hasPreRolls = false
        for (ad in preRollUrls) {
            if (ad is AdObject.Modern) {
                if (ad.adServerUrl.isNotEmpty()) {
                    preRollAds?.add(preRollAdManager?.addNewEmptyAd(
                        881,
                        ad.adServerUrl
                    ))
                } else {
                    trackCreativeError(
                        AdType.PREROLL,
                        IllegalArgumentException("Vast url is null or empty")
                    )
                }
            }
            // Set for every entry in the loop, not only for entries that produced a placeholder.
            hasPreRolls = true
        }
        return hasPreRolls
    }

    /**
     * Stops only the pre-, pause- and mid-roll managers that have been started. It then drops all
     * three references, so the next prepare call is the only way to get a working manager.
     */
    public override fun releaseAdManagers() {
        if (preRollManagerStarted && preRollAdManager != null) {
            preRollAdManager?.stop()
        }
        if (pauseRollManagerStarted && pauseRollAdManager != null) {
            pauseRollAdManager?.stop()
        }
        if (midRollManagerStarted && midRollAdManager != null) {
            midRollAdManager?.stop()
        }

        preRollAdManager = null
        pauseRollAdManager = null
        midRollAdManager = null
    }

    /**
     * Listens to the main VideoPlayer's buffering changes. It counts CDN buffering, updates the
     * tracker, and shows or hides the loading view. Each event goes to the ad listener while the
     * player is in ADVERT state, and to the content buffering listener otherwise.
     */
    override fun setInternalOnBufferingChangedListener() {
        mVideoPlayer.setOnBufferingChangedListener(object : VideoPlayer.OnBufferingChangedListener {
            override fun onBufferingChanged(bufferingState: Boolean) {
                val cdn = currentCdn
                // Only buffering starts are counted, and only when a CDN is set.
                if (cdn != null && bufferingState) {
                    val date = System.currentTimeMillis()
                    // Counts at most one event per 15 seconds. The timestamp moves only when an
                    // event is counted, so with a last count at t=0 a start at t=10 s is ignored
                    // and one at t=16 s is counted.
                    if (date - lastBufferTimestamp > 15000L) {
                        lastBufferTimestamp = System.currentTimeMillis()
                        cdn.incrementBuffering()
                    }
                }

                // The tracker is told about every change, whether or not an ad is playing.
                setTrackerToBufferingState(bufferingState)

                if (bufferingState) {
                    mVideoPanel.showLoading()
                    // The player state, not the current ad type, decides who hears about
                    // buffering.
                    if (mVideoPlayer.currentState == VideoPlayer.State.ADVERT) {
                        adEventsListener.onBuffering(bufferingState)
                    } else {
                        bufferingPlayerListener.bufferingStart()
                    }
                } else {
                    mVideoPanel.hideLoading()
                    if (mVideoPlayer.currentState == VideoPlayer.State.ADVERT) {
                        adEventsListener.onBuffering(bufferingState)
                    } else {
                        bufferingPlayerListener.bufferingEnd()
                    }
                }
            }
        })

    }

    /**
     * Stops the current presenter, then ends the break that matches the current ad type. Each
     * branch returns early because every end method already clears the ad type. clearCurrentAd is
     * reached only when no type is set.
     */
    public override fun stopAdIfNeed() {
        adVideoPanelPresenter?.stop()
        if (currentAdType != null) {
            when (currentAdType) {
                AdType.PREROLL -> {
                    endPreRollBreak()
                    return
                }
                AdType.MIDROLL -> {
                    endMidRollBreak()
                    return
                }
                AdType.PAUSEROLL -> {
                    // true asks endPauseRollBreak to restore the main video with the player
                    // enabled.
                    endPauseRollBreak(true)
                    return
                }
                AdType.POSTROLL -> {
                    endPostRollBreak()
                    return
                }
                else -> {
                }
            }
        }
        clearCurrentAd()
    }

    public override fun tryShowMidRollSlot(duration: Double) {
        Loggi.d("ADVERT", "Try to show mid roll.")
        // Under RESTRICTION the slot is dropped without any completion callback, and the state
        // stays as it is.
        if (state == VideoPlayer.State.RESTRICTION) {
            Loggi.d("RESTRICTION_IS_ACTIVE", "Mid roll block is dropped.")
            return
        }

        //midroll обновляем каждый раз
        prepareMidRolls(playerDataSource.midRollUrls)

        // Three outcomes. If the manager was already started, the next mid-roll is shown at once.
        // If there are no placeholders, the slot is reported as finished and muted sound is
        // restored. Otherwise the content position is saved and the manager is started.
        if (midRollAdManager?.isWasStarted == true) {
            showMidRoll(duration)
        } else if (midRollAds == null || midRollAds!!.isEmpty()) {
            mVideoPlayer.setState(VideoPlayer.State.STARTED)
            completionCallbacksListener.onMidRollCompleted()
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
        } else {
            // Saves the content window and position before the break, overwriting any earlier
            // value. showMidRoll fills this position only when it is empty.
            val videoPlaybackPosition = playerDataSource.videoPlaybackPosition
            val windowIndex = currentWindowIndex
            val position = currentPlaybackPosition
            videoPlaybackPosition.setPlaybackPosition(windowIndex, position)

            // A loaded video ad with the mid-roll code shows the ad panel with a spinner and hands
            // over to showMidRoll. A NoBanner result or a load error moves to the next
            // placeholder. A loaded ad whose info is neither of these types is ignored.
            midRollAdManager?.start(object : AdManagerListener {
                override fun onAdLoaded(ad: Ad) {
                    if (ad.info is VideoAdInfo) {
                        if (ad.placementType == 884) {
                            mAdVideoPanel.show()
                            mAdVideoPanel.showLoading()
                            showMidRoll(duration)
                        }
                    } else if (ad.info is NoBanner) {
                        Loggi.w("${ad.placementType} ad is nobanner")
                        advanceMidRoll()
                    }
                }

                override fun onAdError(ad: Ad, t: Throwable) {
                    trackCreativeError(AdType.MIDROLL, t)
                    advanceMidRoll()
                }
            }, object : AdRequestListener {
                override fun onVastRequested() {
                    trackCreativeRequest(AdType.MIDROLL)
                }
            })
            // Lets releaseAdManagers stop this manager later.
            midRollManagerStarted = true
        }
    }

    /**
     * Works like tryShowMidRollSlot for pause-rolls. The content panel stays disabled until the
     * empty-list branch, the ad's onStart, or the end branch of advancePauseRoll turns it back on.
     */
    public override fun tryShowPauseRollSlot() {
        Loggi.d("ADVERT", "Try to show pause roll.")
        if (state == VideoPlayer.State.RESTRICTION) {
            Loggi.d("RESTRICTION_IS_ACTIVE", "Pause roll block is dropped.")
            return
        }

        //pauseroll обновляем каждый раз
        preparePauseRolls(playerDataSource.pauseRollUrls)
        // Disabled before the manager is started, so the user cannot use the content controls
        // while pause-rolls are loading.
        mVideoPanel.disable()

        if (pauseRollAdManager?.isWasStarted == true) {
            showPauseRoll()
        } else if (pauseRollAds == null || pauseRollAds!!.size == 0) {
            mVideoPanel.enable()
            mVideoPlayer.setState(VideoPlayer.State.STARTED)
            completionCallbacksListener.onPauseRollCompleted()
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
        } else {
            pauseRollAdManager?.start(object : AdManagerListener {
                override fun onAdLoaded(ad: Ad) {
                    if (ad.info is VideoAdInfo) {
                        if (ad.placementType == 883) {
                            mAdVideoPanel.show()
                            mAdVideoPanel.showLoading()
                            showPauseRoll()
                        }
                    } else if (ad.info is NoBanner) {
                        Loggi.w("${ad.placementType} ad is nobanner")
                        advancePauseRoll()
                    }
                }

                override fun onAdError(ad: Ad, t: Throwable) {
                    trackCreativeError(AdType.PAUSEROLL, t)
                    advancePauseRoll()
                }
            }, object : AdRequestListener {
                override fun onVastRequested() {
                    trackCreativeRequest(AdType.PAUSEROLL)
                }
            })
            pauseRollManagerStarted = true
        }
    }

    /**
     * Works like tryShowMidRollSlot for post-rolls, but without the RESTRICTION check. A loaded
     * post-roll is shown only once mMainVideoPlaybackCompleted is true.
     */
    public override fun tryShowPostRollSlot() {
        Loggi.d("ADVERT", "Try to show post roll.")
        preparePostRolls(playerDataSource.postRollUrls)
        if (postRollAdManager?.isWasStarted == true) {
            showPostRoll()
        } else if (postRollAds == null || postRollAds!!.size == 0) {
            mVideoPlayer.setState(VideoPlayer.State.STARTED)
            completionCallbacksListener.onPostRollCompleted()
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
        } else {
            postRollAdManager?.start(object : AdManagerListener {
                override fun onAdLoaded(ad: Ad) {
                    if (ad.info is VideoAdInfo) {
                        // If the main video has not finished yet, the loaded ad is not shown from
                        // here.
                        if (ad.placementType == 882 && mMainVideoPlaybackCompleted) {
                            showPostRoll()
                        }
                    } else if (ad.info is NoBanner) {
                        Loggi.w("${ad.placementType} ad is nobanner")
                        advancePostRoll()
                    }
                }

                override fun onAdError(ad: Ad, t: Throwable) {
                    trackCreativeError(AdType.POSTROLL, t)
                    advancePostRoll()
                }
            }, object : AdRequestListener {
                override fun onVastRequested() {
                    trackCreativeRequest(AdType.POSTROLL)
                }
            })
            preRollManagerStarted = true
        }
    }

    /**
     * Starts the pre-roll manager on the list that preparePreRolls built earlier; this method does
     * not call prepare itself. Under RESTRICTION it ends the break, which also runs
     * continueAfterPreRolls. With an empty list it returns without ending the break.
     */
    public override fun tryShowPreRollSlot() {
        Loggi.d("ADVERT", "Try to show pre roll.")
        if (state == VideoPlayer.State.RESTRICTION) {
            Loggi.d("RESTRICTION_IS_ACTIVE", "Pre roll block is dropped.")
            endPreRollBreak()
            return
        }
        if (preRollAds == null || preRollAds!!.size == 0) {
            return
        }

        preRollAdManager?.start(object : AdManagerListener {
            override fun onAdLoaded(ad: Ad) {
                if (ad.info is VideoAdInfo) {
                    if (ad.placementType == 881) {
                        mAdVideoPanel.show()
                        mAdVideoPanel.showLoading()
                        showPreRoll()
                    }
                } else if (ad.info is NoBanner) {
                    Loggi.w("${ad.placementType} ad is nobanner")
                    advancePreRoll()
                }
            }

            override fun onAdError(ad: Ad, t: Throwable) {
                // Load errors are tracked as post-roll errors when the failing ad carries the
                // post-roll code, and as pre-roll errors otherwise.
                val creativeType = if (ad.placementType == 882) {
                    AdType.POSTROLL
                } else {
                    AdType.PREROLL
                }
                trackCreativeError(creativeType, t)
                advancePreRoll()
            }
        }, object : AdRequestListener {
            override fun onVastRequested() {
                trackCreativeRequest(AdType.PREROLL)
            }
        })
        preRollManagerStarted = true
    }

    /**
     * Shows the pre-roll at preRollIndex through a new presenter. Its callbacks move the index
     * forward and end the break after the last ad.
     */
    private fun showPreRoll() {
        Loggi.d(TAG, "show pre-roll: $preRollIndex")

        // Clearing this flag means a post-roll loaded later is not shown until the main video sets
        // the flag again.
        mMainVideoPlaybackCompleted = false

        // getOrNull reads the ad without throwing; the range check that follows decides what to
        // do.
        val currentAd = preRollAds?.getOrNull(preRollIndex)

        // An index past the end reports a pre-roll error and tracks a wrong-position error, but
        // does not end the break.
        if (preRollAds == null || preRollIndex >= preRollAds!!.size) {
            completionCallbacksListener.onPreRollError()
            trackCreativeError(AdType.PREROLL, WrongAdPositionException("Wrong ad position"))
            return
        }

        // An ad that fails validation is skipped through advancePreRoll, which loads the next one
        // or ends the break.
        if (!isAdValid(currentAd, preRollIndex, 881)) {
            advancePreRoll()
            return
        }

        // A new presenter is created for each ad and replaces the field, so stopAdIfNeed acts on
        // the latest one.
        adVideoPanelPresenter = AdVideoPanelPresenter(ValvoroSDK.getInstance(), mAdVideoPanel, mVideoPlayer)

        // Content-end tracking is handled before the ad starts playing.
        ifNeedTrackMainContentEnd()

        adVideoPanelPresenter.start(ValvoroSDK.getInstance(), currentAd, playerDataSource.drmInfo, object : AdVideoPanelPresenter.AdCallbacksListener {
            override fun onInitBufferingStart() {
                adEventsListener.onBuffering(true)
            }

            override fun onInitBufferingEnd() {
                adEventsListener.onBuffering(false)
            }

            override fun onNextClick() {
            }

            override fun onPreviousClick() {
            }

            override fun updateBufferingInfo(bufferingPercentage: Int) {
            }

            override fun onPauseAfterStart() {
            }

            override fun onPlayClick() {
                setTrackerOnResume()
            }

            override fun onPauseClick() {
                setTrackerOnBackground()
            }

            override fun updateSkipTime(currentMillisecond: Int, fullTimeSecond: Int) {
            }

            override fun updateTime(currentMillisecond: Int, fullTimeSecond: Int) {
                // The heartbeat is sent in whole seconds; for example, 12500 ms becomes 12.
                adEventsListener.heartbeat(currentMillisecond / 1000)
            }

            override fun onStopClick() {
            }

            // A skip counts the ad as done. Only after the last ad does it report completion,
            // restore muted sound and end the break; otherwise nothing else happens here.
            override fun onSkipClicked() {
                trackCreativeSkip(AdType.PREROLL)
                Loggi.w(TAG, "ADVERT SKIPPED:$preRollIndex")
                preRollIndex++
                if (preRollIndex >= preRollAds!!.size) {
                    completionCallbacksListener.onPreRollCompleted()
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPreRollBreak()
                }
            }

            override fun onTimeLineChanged(positionMs: Long) {
            }

            // The ad's mute state is applied to the player volume, inverted: mute=true turns the
            // volume off.
            override fun updateMuteState(mute: Boolean) {
                Loggi.d(TAG, "mute preroll=$mute")
                setVolumeEnabled(!mute)
            }

            override fun onMute(mute: Boolean) {
            }

            // With closeAct YES the ad counts as finished, and the last one stops the presenter
            // and ends the break. Otherwise the ad is paused and reported as paused. In both cases
            // the URL is passed on.
            override fun onClickThrough(url: String, closeAct: AdCloseEnum) {
                trackAdvertClick(AdType.PREROLL)
                if (closeAct == AdCloseEnum.YES) {
                    preRollIndex++
                    if (preRollIndex >= preRollAds!!.size) {
                        adVideoPanelPresenter.stop()
                        completionCallbacksListener.onPreRollCompleted()
                        if (volumeState == VolumeState.MUTED) {
                            setVolumeEnabled(true)
                        }
                        endPreRollBreak()
                    }
                } else {
                    adVideoPanelPresenter.pause()
                    completionCallbacksListener.onPreRollPaused()
                }

                completionCallbacksListener.onClickThrough(url)
            }

            // Runs in this order: first-play and creative-start tracking, setting the current ad
            // type, pausing if the player is hidden, ADVERT state, the started callback, the label
            // and hiding the spinner. The TNS heartbeat is stopped unless it is allowed during
            // ads.
            override fun onStart() {
                trackFirstPlayOrAdIfNeed()
                trackCreativeStart(AdType.PREROLL)
                setCurrentAdType(AdType.PREROLL)

                if (isPlayerHidden) {
                    adVideoPanelPresenter?.pause()
                }

                // The cast holds because isAdValid has already checked the info type.
                val info = currentAd?.info as VideoAdInfo
                mVideoPlayer.setState(VideoPlayer.State.ADVERT)
                completionCallbacksListener.onPreRollStarted(info.id)
                mAdVideoPanel.show()
                // The label gets the list size and the zero-based index; for example, the second
                // of three ads calls showAdvertLabel(3, 1).
                mAdVideoPanel.showAdvertLabel(preRollAds?.size ?: 0, preRollIndex)
                mAdVideoPanel.hideLoading()

                if (!playerDataSource.isEnableTnsHeartbeatDuringAds) {
                    stopHeartbeatTns()
                }
            }



            override fun showQualityControl(qualities: List<Quality>) {
            }

            override fun onQualityClick() {
            }

            override fun onSubtitlesClick() {
            }

            // The index moves before the check, so with two ads a failure at index 1 gives 2 >= 2
            // and the break ends with onPreRollError.
            override fun onError(ex: Exception) {
                preRollIndex++
                trackCreativeError(AdType.PREROLL, ex)
                mAdVideoPanel.hideLoading()
                Loggi.e(TAG, "ADVERT_ERROR:" + ex.message)
                if (preRollIndex >= preRollAds!!.size) {
                    completionCallbacksListener.onPreRollError()
                    endPreRollBreak()
                }
            }

            // Completion moves to the next position. After the last ad it reports completion,
            // restores muted sound and ends the break.
            override fun onCompletion() {
                Loggi.w(TAG, "ADVERT_COMPLETE:$preRollIndex")
                preRollIndex++
                trackCreativeEnd(AdType.PREROLL)
                if (preRollIndex >= preRollAds!!.size) {
                    completionCallbacksListener.onPreRollCompleted()
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPreRollBreak()
                }
            }
        })
    }

    /**
     * Shows the pause-roll at pauseRollIndex. It follows the same steps as showPreRoll, and also
     * passes the time played by each ad to the stored content position.
     */
    private fun showPauseRoll() {
        Loggi.d(TAG, "show pause-roll:$pauseRollIndex")
        val currentAd = pauseRollAds?.getOrNull(pauseRollIndex)

        // An index past the end reports an error but does not end the break.
        if (pauseRollAds == null || pauseRollIndex >= pauseRollAds!!.size) {
            completionCallbacksListener.onPauseRollError()
            trackCreativeError(AdType.PAUSEROLL, WrongAdPositionException("Wrong ad position"))
            return
        }

        if (!isAdValid(currentAd, pauseRollIndex, 883)) {
            advancePauseRoll()
            return
        }

        adVideoPanelPresenter = AdVideoPanelPresenter(ValvoroSDK.getInstance(), mAdVideoPanel, mVideoPlayer)

        // Read before start, so onStart can report the ad id.
        val info = currentAd?.info as VideoAdInfo

        val videoPlaybackPosition = playerDataSource.videoPlaybackPosition
        // Saves the content position only when none is stored. A position saved earlier in the
        // same slot is kept.
        if (videoPlaybackPosition.isEmpty) {
            videoPlaybackPosition.setPlaybackPosition(currentWindowIndex, currentPlaybackPosition)
            Log.d("PlaybackPosition", "default playback position $videoPlaybackPosition")
        }


        ifNeedTrackMainContentEnd()

        adVideoPanelPresenter.start(ValvoroSDK.getInstance(), currentAd, playerDataSource.drmInfo, object : AdVideoPanelPresenter.AdCallbacksListener {
            override fun onInitBufferingStart() {
                adEventsListener.onBuffering(true)
            }

            override fun onInitBufferingEnd() {
                adEventsListener.onBuffering(false)
            }

            override fun onNextClick() {
            }

            override fun onPreviousClick() {
            }

            override fun updateBufferingInfo(bufferingPercentage: Int) {
            }

            override fun onPauseAfterStart() {
            }

            override fun onPlayClick() {
                setTrackerOnResume()
            }

            override fun onPauseClick() {
                setTrackerOnBackground()
            }

            override fun updateSkipTime(currentMillisecond: Int, fullTimeSecond: Int) {
            }

            // Records the latest played milliseconds, which the skip, close and completion paths
            // pass to subtractPosition.
            override fun updateTime(currentMillisecond: Int, fullTimeMillisecond: Int) {
                mPauseRollPlayedTime = currentMillisecond.toLong()
                adEventsListener.heartbeat(currentMillisecond / 1000)
            }

            override fun onStopClick() {
            }

            override fun onSkipClicked() {
                trackCreativeSkip(AdType.PAUSEROLL)

                Loggi.w(TAG, "ADVERT SKIPPED:$pauseRollIndex")
                pauseRollIndex++

                videoPlaybackPosition.subtractPosition(mPauseRollPlayedTime)
                mPauseRollPlayedTime = 0
                Log.d("PlaybackPosition", "result playback position " + videoPlaybackPosition.toString())

                // The size read has a fallback of 0, so a null list counts as already finished.
                if (pauseRollIndex >= (pauseRollAds?.size ?: 0)) {
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPauseRollBreak(true)
                }
            }

            override fun onTimeLineChanged(positionMs: Long) {
            }

            override fun updateMuteState(mute: Boolean) {
            }

            // Pause-rolls change the volume from onMute; the pre- and post-roll listeners do it
            // from updateMuteState.
            override fun onMute(mute: Boolean) {
                Loggi.d(TAG, "mute pause-roll=$mute")
                setVolumeEnabled(!mute)
            }

            override fun onClickThrough(url: String, closeAct: AdCloseEnum) {
                trackAdvertClick(AdType.PAUSEROLL)
                if (closeAct == AdCloseEnum.YES) {
                    // A click that closes the ad passes on the played time the same way a
                    // completion does.
                    videoPlaybackPosition.subtractPosition(mPauseRollPlayedTime)
                    mPauseRollPlayedTime = 0
                    pauseRollIndex++
                    if (pauseRollIndex >= (pauseRollAds?.size ?: 0)) {
                        adVideoPanelPresenter.stop()
                        if (volumeState == VolumeState.MUTED) {
                            setVolumeEnabled(true)
                        }
                        // Only this path restores the main video with the player disabled.
                        endPauseRollBreak(false)
                    }
                    completionCallbacksListener.onClickThrough(url)
                } else {
                    adVideoPanelPresenter.pause()
                    completionCallbacksListener.onPauseRollPaused()
                    completionCallbacksListener.onClickThrough(url)
                }
            }

            override fun onStart() {
                trackCreativeStart(AdType.PAUSEROLL)
                setCurrentAdType(AdType.PAUSEROLL)
                if (isPlayerHidden) {
                    adVideoPanelPresenter?.pause()
                }
                mVideoPlayer.setState(VideoPlayer.State.ADVERT)
                completionCallbacksListener.onPauseRollStarted(info.id)
                // Re-enables the content panel that tryShowPauseRollSlot disabled, then hides it
                // while the ad plays.
                mVideoPanel.enable()
                mVideoPanel.gone()
                mAdVideoPanel.show()
                mAdVideoPanel.showAdvertLabel(pauseRollAds?.size ?: 0, pauseRollIndex)
                mAdVideoPanel.hideLoading()
                if (!playerDataSource.isEnableTnsHeartbeatDuringAds) {
                    stopHeartbeatTns()
                }
            }



            override fun showQualityControl(qualities: List<Quality>) {
            }

            override fun onQualityClick() {
            }

            override fun onSubtitlesClick() {
            }

            // After the last ad fails, the break ends with the player enabled and
            // onPauseRollError.
            override fun onError(ex: Exception) {
                pauseRollIndex++
                trackCreativeError(AdType.PAUSEROLL, ex)
                mAdVideoPanel.hideLoading()
                Loggi.e(TAG, "ADVERT_ERROR:" + ex.message)
                if (pauseRollIndex >= (pauseRollAds?.size ?: 0)) {
                    completionCallbacksListener.onPauseRollError()
                    endPauseRollBreak(true)
                }
            }

            // Moves the index, passes the played time to the stored position, and ends the break
            // after the last ad.
            override fun onCompletion() {
                Loggi.w(TAG, "ADVERT COMPLETE:$pauseRollIndex")

                pauseRollIndex++

                videoPlaybackPosition.subtractPosition(mPauseRollPlayedTime)
                mPauseRollPlayedTime = 0
                Log.d("PlaybackPosition", "result playback position " + videoPlaybackPosition.toString())

                trackCreativeEnd(AdType.PAUSEROLL)
                if (pauseRollIndex >= (pauseRollAds?.size ?: 0)) {
                    completionCallbacksListener.onPauseRollCompleted()
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPauseRollBreak(true)
                }
            }
        })
    }

    /**
     * duration is the slot length in seconds. The first ad of a break stores it in
     * midRollInsertDuration, where -1.0 means not set yet. Each ad is shown only if its length
     * fits the time left. For example: a 30 s slot and a 20000 ms ad give 20 <= 30, so it plays;
     * after 20000 ms played, 10 s remain; a next ad of 15000 ms gives 15 > 10, so the break ends.
     */
    private fun showMidRoll(duration: Double) {
        Loggi.d(TAG, "show mid-roll:$midRollIndex")
        val currentAd = midRollAds?.getOrNull(midRollIndex)

        // An index past the end reports a mid-roll error without ending the break.
        if (midRollAds == null || midRollIndex >= midRollAds!!.size) {
            Loggi.d(TAG, "mAdMidRoll is empty on p$midRollIndex")
            trackCreativeError(AdType.MIDROLL, WrongAdPositionException("Wrong ad position"))
            completionCallbacksListener.onMidRollError()
            return
        }

        if (!isAdValid(currentAd, midRollIndex, 884)) {
            advanceMidRoll()
            return
        }

        val videoPlaybackPosition = playerDataSource.videoPlaybackPosition
        // Needed for slot entry through the branch where the manager was already started, which
        // skips the save in tryShowMidRollSlot.
        if (videoPlaybackPosition.isEmpty) {
            videoPlaybackPosition.setPlaybackPosition(currentWindowIndex, currentPlaybackPosition)
        }
        if (midRollInsertDuration == -1.0) {
            midRollInsertDuration = duration
        }

        val videoAdInfo = currentAd?.info as VideoAdInfo
        // videoDuration is compared in seconds after dividing by 1000.
        if (videoAdInfo.videoDuration / 1000.0 <= midRollInsertDuration) {
            adVideoPanelPresenter = AdVideoPanelPresenter(ValvoroSDK.getInstance(), mAdVideoPanel, mVideoPlayer)

            ifNeedTrackMainContentEnd()

            adVideoPanelPresenter.start(ValvoroSDK.getInstance(), currentAd, playerDataSource.drmInfo, object : AdVideoPanelPresenter.AdCallbacksListener {
                override fun onInitBufferingStart() {
                    adEventsListener.onBuffering(true)
                }

                override fun onInitBufferingEnd() {
                    adEventsListener.onBuffering(false)
                }

                override fun onNextClick() {
                }

                override fun onPreviousClick() {
                }

                override fun updateBufferingInfo(bufferingPercentage: Int) {
                }

                override fun onPauseAfterStart() {
                }

                override fun onPlayClick() {
                    setTrackerOnResume()
                }

                override fun onPauseClick() {
                    setTrackerOnBackground()
                }

                override fun updateSkipTime(currentMillisecond: Int, fullTimeSecond: Int) {
                }

                override fun updateTime(currentMillisecond: Int, fullTimeMillisecond: Int) {
                    mMidRollPlayedTime = currentMillisecond.toLong()
                    adEventsListener.heartbeat(currentMillisecond / 1000)
                }

                override fun onStopClick() {
                }

                override fun onSkipClicked() {
                    trackCreativeSkip(AdType.MIDROLL)
                    Loggi.w(TAG, "ADVERT SKIPPED:$midRollIndex")
                    // A skip takes only the seconds actually played off the time left.
                    midRollInsertDuration -= mMidRollPlayedTime / 1000.0
                    midRollIndex++
                    if (midRollIndex >= (midRollAds?.size ?: 0)) {
                        completionCallbacksListener.onMidRollCompleted()
                        if (volumeState == VolumeState.MUTED) {
                            setVolumeEnabled(true)
                        }
                        endMidRollBreak()
                    }
                }

                override fun onTimeLineChanged(positionMs: Long) {
                }

                override fun updateMuteState(mute: Boolean) {
                }

                override fun onMute(mute: Boolean) {
                    Loggi.d(TAG, "mute mid-roll=$mute")
                    setVolumeEnabled(!mute)
                }

                override fun onClickThrough(url: String, closeAct: AdCloseEnum) {
                    trackAdvertClick(AdType.MIDROLL)
                    if (closeAct == AdCloseEnum.YES) {
                        // Unlike skip and completion, a closing click does not reduce the time
                        // left.
                        midRollIndex++
                        if (midRollIndex >= (midRollAds?.size ?: 0)) {
                            adVideoPanelPresenter.stop()
                            if (volumeState == VolumeState.MUTED) {
                                setVolumeEnabled(true)
                            }
                            endMidRollBreak()
                        }

                        completionCallbacksListener.onClickThrough(url)
                    } else {
                        adVideoPanelPresenter.pause()
                        completionCallbacksListener.onMidRollPaused()
                        completionCallbacksListener.onClickThrough(url)
                    }
                }

                override fun onStart() {
                    ifNeedTrackMainContentEnd()
                    trackCreativeStart(AdType.MIDROLL)
                    setCurrentAdType(AdType.MIDROLL)
                    if (!playerDataSource.isEnableTnsHeartbeatDuringAds) {
                        stopHeartbeatTns()
                    }
                    if (isPlayerHidden) {
                        adVideoPanelPresenter?.pause()
                    }

                    // Zeroed at start, so the previous ad's played time is not subtracted a second
                    // time.
                    mMidRollPlayedTime = 0
                    mVideoPlayer.setState(VideoPlayer.State.ADVERT)
                    completionCallbacksListener.onMidRollStarted(videoAdInfo.id)
                    mVideoPanel.gone()
                    mAdVideoPanel.show()
                    mAdVideoPanel.showAdvertLabel(midRollAds?.size ?: 0, midRollIndex)
                    mAdVideoPanel.hideLoading()
                }



                override fun showQualityControl(qualities: List<Quality>) {
                }

                override fun onQualityClick() {
                }

                override fun onSubtitlesClick() {
                }

                // onMidRollError is reported for every failed ad, and the break ends only after
                // the last one.
                override fun onError(ex: Exception) {
                    midRollIndex++
                    trackCreativeError(AdType.MIDROLL, ex)
                    mAdVideoPanel.hideLoading()
                    completionCallbacksListener.onMidRollError()
                    Loggi.e(TAG, "ADVERT ERROR:" + ex.message)
                    if (midRollIndex >= (midRollAds?.size ?: 0)) {
                        endMidRollBreak()
                    }
                }

                // Subtracts the played seconds, moves the index, and ends the break after the last
                // ad.
                override fun onCompletion() {
                    Loggi.w(TAG, "ADVERT COMPLETE:$midRollIndex")
                    midRollInsertDuration -= mMidRollPlayedTime / 1000.0
                    midRollIndex++
                    trackCreativeEnd(AdType.MIDROLL)
                    if (midRollIndex >= (midRollAds?.size ?: 0)) {
                        if (volumeState == VolumeState.MUTED) {
                            setVolumeEnabled(true)
                        }
                        endMidRollBreak()
                    }
                }
            })
        } else {
            // An ad longer than the time left ends the whole break; no later ads are tried.
            endMidRollBreak()
        }
    }

    /**
     * Shows the post-roll at postRollIndex. If an earlier post-roll load failed,
     * mAdPostRollErrorLoading makes it report an error instead.
     */
    private fun showPostRoll() {
        Loggi.d(TAG, "show post-roll")

        if (mAdPostRollErrorLoading) {
            completionCallbacksListener.onPostRollError()
            return
        }

        // get throws when the index is out of range, unlike the getOrNull used by the other show
        // methods.
        val currentAd = postRollAds?.get(postRollIndex)

        // Без рекламы
        if (!isAdValid(currentAd, postRollIndex, 882)) {
            // An invalid ad moves the index and asks the manager for the next ad. Its onAdLoaded
            // calls this method again while the main video is marked complete.
            postRollIndex++
            postRollAdManager?.loadNextAd()
            return
        }

        adVideoPanelPresenter = AdVideoPanelPresenter(ValvoroSDK.getInstance(), mAdVideoPanel, mVideoPlayer)
        ifNeedTrackMainContentEnd()

        adVideoPanelPresenter.start(ValvoroSDK.getInstance(), currentAd, playerDataSource.drmInfo, object : AdVideoPanelPresenter.AdCallbacksListener {
            override fun onInitBufferingStart() {
                adEventsListener.onBuffering(true)
            }

            override fun onInitBufferingEnd() {
                adEventsListener.onBuffering(false)
            }

            override fun onNextClick() {
            }

            override fun onPreviousClick() {
            }

            override fun updateBufferingInfo(bufferingPercentage: Int) {
            }

            override fun onPauseAfterStart() {
            }

            override fun onPlayClick() {
                setTrackerOnResume()
            }

            override fun onPauseClick() {
                setTrackerOnBackground()
            }

            override fun updateSkipTime(currentMillisecond: Int, fullTimeSecond: Int) {
            }

            override fun updateTime(currentMillisecond: Int, fullTimeSecond: Int) {
                adEventsListener.heartbeat(currentMillisecond / 1000)
            }

            override fun onStopClick() {
            }

            override fun onSkipClicked() {
                trackCreativeSkip(AdType.POSTROLL)
                Loggi.w(TAG, "ADVERT SKIPPED: $postRollIndex")
                postRollIndex++
                if (postRollIndex >= (postRollAds?.size ?: 0)) {
                    completionCallbacksListener.onPostRollCompleted()
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPostRollBreak()
                }
            }

            override fun onTimeLineChanged(positionMs: Long) {
            }

            override fun updateMuteState(mute: Boolean) {
                Loggi.d(TAG, "mute postroll=$mute")
                setVolumeEnabled(!mute)
            }

            override fun onMute(mute: Boolean) {
            }

            override fun onClickThrough(url: String, closeAct: AdCloseEnum) {
                trackAdvertClick(AdType.POSTROLL)
                if (closeAct == AdCloseEnum.YES) {
                    postRollIndex++
                    if (postRollIndex >= (postRollAds?.size ?: 0)) {
                        completionCallbacksListener.onPostRollCompleted()
                        if (volumeState == VolumeState.MUTED) {
                            setVolumeEnabled(true)
                        }
                        endPostRollBreak()
                    }
                    completionCallbacksListener.onClickThrough(url)
                } else {
                    adVideoPanelPresenter.pause()
                    completionCallbacksListener.onPostRollPaused()
                    completionCallbacksListener.onClickThrough(url)
                }
            }

            override fun onStart() {
                trackCreativeStart(AdType.POSTROLL)
                setCurrentAdType(AdType.POSTROLL)

                if (isPlayerHidden) {
                    adVideoPanelPresenter.pause()
                }

                // Non-null here because isAdValid returned true for this ad.
                val info = currentAd!!.info as VideoAdInfo

                mVideoPlayer.setState(VideoPlayer.State.ADVERT)
                completionCallbacksListener.onPostRollStarted(info.id)
                mAdVideoPanel.show()
                mAdVideoPanel.showAdvertLabel(postRollAds?.size ?: 0, postRollIndex)
            }

            override fun showQualityControl(qualities: List<Quality>) {
            }

            override fun onQualityClick() {
            }

            override fun onSubtitlesClick() {
            }

            // The break is ended before the error callback fires.
            override fun onError(ex: Exception) {
                mAdVideoPanel.hideLoading()
                trackCreativeError(AdType.POSTROLL, ex)
                Loggi.e(TAG, "ADVERT_ERROR: ${ex.message}")
                postRollIndex++
                if (postRollIndex >= (postRollAds?.size ?: 0)) {
                    endPostRollBreak()
                    completionCallbacksListener.onPostRollError()
                }
            }

            // Completion moves to the next position. After the last ad it reports completion,
            // restores muted sound and ends the break.
            override fun onCompletion() {
                Loggi.w(TAG, "ADVERT_COMPLETE:$postRollIndex")
                postRollIndex++
                trackCreativeEnd(AdType.POSTROLL)
                if (postRollIndex >= (postRollAds?.size ?: 0)) {
                    completionCallbacksListener.onPostRollCompleted()
                    if (volumeState == VolumeState.MUTED) {
                        setVolumeEnabled(true)
                    }
                    endPostRollBreak()
                }
            }
        })
    }

    /**
     * Used when a mid-roll could not be shown. It hides the spinner that onAdLoaded showed and
     * moves the index. The break ends when the list is used up or ads are no longer allowed;
     * otherwise the next ad is requested and arrives through the start listener. For example, with
     * two ads, a NoBanner at index 1 moves to 2 and ends the break.
     */
    private fun advanceMidRoll() {
        mAdVideoPanel.hideLoading()
        midRollIndex++
        if (midRollIndex >= (midRollAds?.size ?: 0) || !isAdsAllowed) {
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
            endMidRollBreak()
            return
        }

        midRollAdManager?.loadNextAd()
    }

    /**
     * Works like advanceMidRoll for pause-rolls. It also re-enables the content panel when the
     * break ends.
     */
    private fun advancePauseRoll() {
        mAdVideoPanel.hideLoading()
        pauseRollIndex++
        if (pauseRollIndex >= pauseRollAds!!.size || !isAdsAllowed) {
            mVideoPanel.enable()
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
            endPauseRollBreak(true)
            return
        }

        pauseRollAdManager?.loadNextAd()
    }

    /**
     * Works like advanceMidRoll for post-rolls, and reports post-roll completion itself before
     * ending the break.
     */
    private fun advancePostRoll() {
        mAdVideoPanel.hideLoading()
        postRollIndex++
        if (postRollIndex >= (postRollAds?.size ?: 0) || !isAdsAllowed) {
            completionCallbacksListener.onPostRollCompleted()
            if (volumeState == VolumeState.MUTED) {
                setVolumeEnabled(true)
            }
            endPostRollBreak()
            return
        }

        postRollAdManager?.loadNextAd()
    }

    /**
     * When pre-rolls run out, it ends the break without onPreRollCompleted; endPreRollBreak then
     * continues the content.
     */
    private fun advancePreRoll() {
        mAdVideoPanel.hideLoading()
        preRollIndex++
        if (preRollIndex >= (preRollAds?.size ?: 0) || !isAdsAllowed) {
            endPreRollBreak()
            return
        }

        preRollAdManager?.loadNextAd()
    }

    /**
     * Reports completion, tracks the slot, clears the ad type and hides the ad panel. The main
     * video comes back only in ADVERT, ERROR or NULL state. The index and time left are reset so
     * the next slot starts fresh.
     */
    private fun endMidRollBreak() {
        completionCallbacksListener.onMidRollCompleted()
        trackAdSlotComplete(AdType.MIDROLL)
        clearCurrentAd()
        mAdVideoPanel.gone()

        if (state == VideoPlayer.State.ADVERT
            || state == VideoPlayer.State.ERROR
            || state == VideoPlayer.State.NULL
        ) {
            showMainVideo(true, true)
        }

        midRollIndex = 0
        midRollInsertDuration = -1.0
        mVideoPlayer.setState(VideoPlayer.State.STARTED)
    }

    /**
     * playerIsEnabled is passed as the first argument to showMainVideo. The index is rewound so
     * the next pause starts from the first ad.
     */
    private fun endPauseRollBreak(playerIsEnabled: Boolean) {
        trackAdSlotComplete(AdType.PAUSEROLL)
        clearCurrentAd()
        completionCallbacksListener.onPauseRollCompleted()
        showMainVideo(playerIsEnabled, true)
        pauseRollIndex = 0
        mVideoPlayer.setState(VideoPlayer.State.STARTED)
    }

    /**
     * Leaves postRollIndex as it is; only initDefaultValues rewinds it.
     */
    private fun endPostRollBreak() {
        trackAdSlotComplete(AdType.POSTROLL)
        clearCurrentAd()
        mVideoPlayer.setState(VideoPlayer.State.STARTED)
    }

    /**
     * Sets STARTED before continueAfterPreRolls, so continuing the content happens with the ad
     * state already cleared.
     */
    private fun endPreRollBreak() {
        trackAdSlotComplete(AdType.PREROLL)
        clearCurrentAd()
        mVideoPlayer.setState(VideoPlayer.State.STARTED)
        continueAfterPreRolls()
    }

    companion object {
        /**
         * Log tag shared by the Loggi calls in this class.
         */
        private const val TAG = "LegacyValvoroTVPlayer"
    }
}
