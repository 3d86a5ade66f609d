/*
 * Names the placeholders used in tracking URL templates, each tied to the exact text written in a
 * template. The resolver replaces these texts literally and case-insensitively. The last constant
 * is a regular expression used to strip whatever stays unresolved.
 */
package ru.welsavia.channelone.tv1player.url

/**
 * Enum with required mustaches and key identifiers.
 */
internal enum class Mustache(val mustacheKey: String) {

    /**
     * Each key keeps its closing braces, so a shorter key never matches inside a longer one:
     * "{{STREAM_TS}}" is not found in "{{STREAM_TS_MSEC}}".
     */
    USER_OS_NAME("{{USER_OS_NAME}}"),
    CDN("{{CDN}}"),
    /**
     * The key text differs from the constant name here, as it also does for ADV_ID, RALTEVIO_EID3,
     * LPD_ID, IS_SUBTITLES_ENABLED and STREAM_OR_AD_INITIAL_BEFFERING_MSEC. Templates must use the
     * key text.
     */
    CUSTOM_CDN_DOMAIN("{{CDN_DOMAIN}}"),
    AD_SYSTEM("{{AD_SYSTEM}}"),
    SRC_URL("{{SRC_URL}}"),
    PROJECT_ID("{{PROJECT_ID}}"),
    CLIENT_AD_SEC("{{CLIENT_AD_SEC}}"),
    EVENT_NAME("{{EVENT_NAME}}"),
    AD_WRAPPED("{{AD_WRAPPED}}"),
    SID("{{SID}}"),
    CONTENT_SEC("{{CONTENT_SEC}}"),
    BLOCK_POS("{{BLOCK_POS}}"),
    DEVICE_MODEL("{{DEVICE_MODEL}}"),
    AD_CLICK("{{AD_CLICK}}"),
    UID("{{UID}}"),
    USER_OS_VER_MAJOR("{{USER_OS_VER_MAJOR}}"),
    USER_OS_VER_MINOR("{{USER_OS_VER_MINOR}}"),
    DEVICE_VENDOR("{{DEVICE_VENDOR}}"),
    AD_TITLE("{{AD_TITLE}}"),
    SEASON_ID("{{SEASON_ID}}"),
    PROGRAMME_ID("{{PROGRAMME_ID}}"),
    VAST_URL("{{VAST_URL}}"),
    VAST_URL2("{{VAST_URL2}}"),
    CREATIVE_ID("{{CREATIVE_ID}}"),
    ERROR_ID("{{ERROR_ID}}"),
    ERROR_TITLE("{{ERROR_TITLE}}"),
    BUFFERING_SEC("{{BUFFERING_SEC}}"),
    BITRATE("{{BITRATE}}"),
    IS_FULLSCREEN_MODE("{{IS_FULLSCREEN_MODE}}"),
    AD_FINAL("{{AD_FINAL}}"),
    PAUSE_SEC("{{PAUSE_SEC}}"),
    DRM("{{DRM}}"),
    DRM_SYSTEM_NAME("{{DRM_SYSTEM_NAME}}"),
    AD_COUNT("{{AD_COUNT}}"),
    BUFFERING_COUNT("{{BUFFERING_COUNT}}"),
    TNS_DEVICE_TYPE("{{TNS_DEVICE_TYPE}}"),
    DEVICE_TYPE("{{DEVICE_TYPE}}"),
    EVENT_TS("{{EVENT_TS}}"),
    EVENT_TS_MSEC("{{EVENT_TS_MSEC}}"),
    CLIENT_AD_BLOCK_SKIP("{{CLIENT_AD_BLOCK_SKIP}}"),
    SRC_TYPE("{{SRC_TYPE}}"),
    SDK_VERSION("{{SDK_VERSION}}"),
    AD_POSITION("{{AD_POSITION}}"),
    CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC("{{CREATIVE_FROM_VAST_PARSE_TO_PLAY_MSEC}}"),
    EVENT_TYPE("{{EVENT_TYPE}}"),
    CLIENT_TIME_ZONE_OFFSET("{{CLIENT_TIME_ZONE_OFFSET}}"),
    STREAM_TS("{{STREAM_TS}}"),
    STREAM_TS_MSEC("{{STREAM_TS_MSEC}}"),
    AD_REQUEST_COUNT("{{AD_REQUEST_COUNT}}"),
    APPLICATION_ID("{{APPLICATION_ID}}"),
    CONFIG_CHECKSUM_SHA256("{{CONFIG_CHECKSUM_SHA256}}"),
    STREAM_FORMAT("{{STREAM_FORMAT}}"),
    STREAM_PATH("{{STREAM_PATH}}"),
    ADV_ID("{{AD_VID}}"),
    WAS_BLACKOUTED("{{WAS_BLACKOUTED}}"),
    INSTANT_RAND_U32INT("{{INSTANT_RAND_U32INT}}"),
    RALTEVIO_EID3("{{ADFOX_EID3}}"),
    BLACKOUT_SEC("{{BLACKOUT_SEC}}"),
    ERROR_ADV("{{ERROR_ADV}}"),
    EPG_ID("{{EPG_ID}}"),
    API_URL("{{API_URL}}"),
    INDIVIDUAL_ERROR_CODE("{{INDIVIDUAL_ERROR_CODE}}"),
    PIP("{{PIP}}"),
    LPD_ID("{{AF_LPDID}}"),
    SESSION_ID("{{SESSION_ID}}"),
    INSTANT_RAND_U32INT_UNI("{{INSTANT_RAND_U32INT_UNI}}"),
    IS_SUBTITLES_ENABLED("{{IS_SUBTITLES_MODE}}"),
    SDK_CONFIG_URL("{{SDK_CONFIG_URL}}"),

    INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC("{{INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC}}"),
    STREAM_OR_AD_INITIAL_BEFFERING_MSEC("{{STREAM_OR_AD_INITIAL_BUFFERING_MSEC}}"),
    /**
     * The resolver's mid-roll setters set and clear this key; once cleared, its placeholder
     * becomes empty.
     */
    AD_MARKUP_BEGIN_TS_MSEC("{{AD_MARKUP_BEGIN_TS_MSEC}}"),

    CONTRACTOR_PROJECT_ID("{{CONTRACTOR_PROJECT_ID}}"),
    CONTRACTOR_SEASON_ID("{{CONTRACTOR_SEASON_ID}}"),
    CONTRACTOR_CATEGORY_ID("{{CONTRACTOR_CATEGORY_ID}}"),
    CONTRACTOR_EPISODE_ID("{{CONTRACTOR_EPISODE_ID}}"),
    STREAMING_SERVICE_APP_ID("{{STREAMING_SERVICE_APP_ID}}"),
    OS_NAME_AND_VERSION("{{OS_NAME_AND_VERSION}}"),

    // Regex matching any mustache left unresolved
    UNKNOWN_MUSTACHE("\\{\\{.*?\\}\\}");
}
