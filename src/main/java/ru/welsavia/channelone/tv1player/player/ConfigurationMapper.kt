/*
 * Copies the host's arguments from a nullable Bundle into a PlayerConfiguration, one group of
 * fields per function. Each read passes the field's current value as the default, so a key the
 * host left out keeps that value. A null bundle leaves the configuration unchanged. The three
 * functions write separate fields, so they can be called in any order.
 */
package ru.welsavia.channelone.tv1player.player

import android.os.Bundle
import ru.welsavia.channelone.tv1player.player.PlayerFragmentArguments as Args

/**
 * Takes the host's arguments into the configuration; an argument not given keeps its default.
 */
internal object ConfigurationMapper {

    fun initDeviceType(bundle: Bundle?, configuration: PlayerConfiguration) {
        bundle ?: return
        configuration.isTvPlayer = bundle.getBoolean(Args.ARG_IS_TV, configuration.isTvPlayer)
    }

    fun initPlayerControls(bundle: Bundle?, configuration: PlayerConfiguration) {
        bundle ?: return
        with(configuration) {
            isLogoVisible = bundle.getBoolean(Args.ARG_IS_LOGO_VISIBLE, isLogoVisible)
            isProgramTitleVisible = bundle.getBoolean(Args.ARG_IS_PROGRAM_TITLE_VISIBLE, isProgramTitleVisible)
            isProgressBarVisible = bundle.getBoolean(Args.ARG_IS_PROGRESS_BAR_VISIBLE, isProgressBarVisible)
            backgroundColor = bundle.getInt(Args.ARG_BACKGROUND_COLOR, backgroundColor)
            resLiveStreamControls = bundle.getInt(Args.ARG_RES_LIVE_STREAM_CONTROLS, resLiveStreamControls)
        }
    }

    fun initOptionalPlayerBehaviour(bundle: Bundle?, configuration: PlayerConfiguration) {
        bundle ?: return
        with(configuration) {
            isPlayAfterInit = bundle.getBoolean(Args.ARG_IS_PLAY_AFTER_INIT, isPlayAfterInit)
            isPlayingInBackground = bundle.getBoolean(Args.ARG_IS_PLAYING_IN_BACKGROUND, isPlayingInBackground)
            // A missing string, or one stored as null, gives null, and the elvis keeps the current
            // value. The same holds for customCdnDomain below.
            timezone = bundle.getString(Args.ARG_TIMEZONE) ?: timezone
            initialBitrate = bundle.getInt(Args.ARG_INITIAL_BITRATE, initialBitrate)
            customCdnDomain = bundle.getString(Args.ARG_CUSTOM_CDN_DOMAIN) ?: customCdnDomain
        }
    }
}
