package ru.welsavia.channelone.tv1player.util

import android.util.Base64
import com.elbenia.ctc.data.api.ServerAddress
import java.security.MessageDigest
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * Text becomes bytes as UTF-8 throughout.
 */
object StringUtils {

    /**
     * NO_WRAP keeps the result on one line. "%02x" in sha256 keeps leading zeros, so its result is
     * always 64 characters.
     */
    fun base64Encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /** The SHA-256 of [text] in lowercase hex. */
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The title an error is tracked under, e.g. "LS error". */
    fun createErrorTitle(errorId: ErrorId): String = "${errorId.name} error"

    /**
     * The stream URL to play: [url] with its mustaches filled by [resolver] (where there is one),
     * its host through ServerAddress.route.
     */
    fun replaceMustachesInUrl(url: String, resolver: ApiMustacheResolver?): String =
        ServerAddress.route(resolver?.createValidUrl(url) ?: url)
}
