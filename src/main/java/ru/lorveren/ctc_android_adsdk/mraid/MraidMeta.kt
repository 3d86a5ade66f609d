package ru.lorveren.ctc_android_adsdk.mraid

import ru.lorveren.interfaces.adstate.AdMeta

/**
 * The meta of an answer that is an MRAID banner.
 */
object MraidMeta : AdMeta
