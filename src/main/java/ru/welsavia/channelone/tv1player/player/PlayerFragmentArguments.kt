/*
 * Holds the string keys for the player's fragment arguments as compile-time constants, so code
 * that writes an argument and code that reads it use the same spelling.
 */
package ru.welsavia.channelone.tv1player.player

object PlayerFragmentArguments {
    const val ARG_IS_TV = "arg_is_tv"

    const val ARG_IS_PLAY_AFTER_INIT = "is_play_after_init"
    const val ARG_IS_PLAYING_IN_BACKGROUND = "is_playing_in_background"
    const val ARG_CLOSE_ACTIVITY_WHEN_NEGATIVE = "arg_close_activity_when_negative"
    const val ARG_IS_LOGO_VISIBLE = "is_logo_visible"
    const val ARG_IS_PROGRAM_TITLE_VISIBLE = "is_program_title_visible"
    const val ARG_TIMEZONE = "arg_timezone"
    /**
     * Only the string value matters as a key, so changing any value here means a value written
     * under the old key is no longer found by reads using the new one.
     */
    const val ARG_ACCESS_TOKEN = "access_token"
    const val ARG_REMOTE_CONFIG_URL = "arg_remote_config_url"
    const val ARG_BACKGROUND_COLOR = "arg_background_color"
    const val ARG_IS_PROGRESS_BAR_VISIBLE = "is_progress_bar_visible"
    const val ARG_RES_LIVE_STREAM_CONTROLS = "arg_res_live_stream_controls"
    const val ARG_INITIAL_BITRATE = "initial_bitrate"
    const val ARG_IS_SOFTWARE_AD_RENDER = "is_software_ad_render"
    const val ARG_CUSTOM_CDN_DOMAIN = "cdn_domain"
}
