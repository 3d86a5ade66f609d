/*
 * Builds a LiveStreamInfo from the live stream config, the optional session and the optional
 * advert response. The HLS, MPDP and MPD lists are each built by the same process: append the
 * session token as an "s" query parameter, resolve mustache placeholders, then optionally ask the
 * teleportSDK for a rewritten manifest URL. Rewritten URLs are placed ahead of the plain ones.
 * Preroll, midroll and pauseroll ad lists come from the advert data. Timeshift values are
 * converted from seconds to milliseconds. Failures are raised as exceptions rather than returned
 * as partial results.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import android.net.Uri
import com.dorsaren.sdk.TeleportSDK
import kotlin.jvm.JvmStatic
import ru.welsavia.channelone.tv1player.api.model.AdvertStream
import ru.welsavia.channelone.tv1player.api.model.LiveStreamList
import ru.welsavia.channelone.tv1player.api.model.LiveStreamSession
import ru.welsavia.channelone.tv1player.api.mappers.toAdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamFormatInfoException
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.StreamUrl
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

internal object LiveInfoStreamMapper {

    /**
     * функция преобразует объекты LiveStreamSession, LiveStreamList и AdvertStream
     * в объект LiveStreamInfo
     */
    @JvmStatic
    fun map(
        session: LiveStreamSession?,
        liveStreamList: LiveStreamList?,
        advertStream: AdvertStream?,
        apiMustacheResolver: ApiMustacheResolver?,
        teleportSDK: TeleportSDK?
    ): LiveStreamInfo {

        // A missing config cannot yield any stream URL, so it fails at once with ErrorId.API1EM
        // instead of producing an empty LiveStreamInfo.
        if (liveStreamList == null) {
            throw StreamFormatInfoException(ErrorId.API1EM, "Empty live stream list")
        }

        // When there is no session, or it has no session string, this is null, and addToken then
        // leaves every URL without an "s" parameter.
        val liveSession = session?.session

        // All three formats are always processed, and any of them may come back empty when its
        // config list is null or holds only nulls.
        val hlsUrls = processHlsPlayList(liveStreamList, liveSession, apiMustacheResolver, teleportSDK)
        val mpdpUrls = processMpdpPlayList(liveStreamList, liveSession, apiMustacheResolver, teleportSDK)
        val mpdUrls = processMpdPlayList(liveStreamList, liveSession, apiMustacheResolver, teleportSDK)
        // Only the case where all three formats are empty fails; a config with, say, just MPD URLs
        // passes and yields empty HLS and MPDP lists.
        if (hlsUrls.isEmpty() && mpdpUrls.isEmpty() && mpdUrls.isEmpty()) {
            throw EmptyUrlsQueueException("Config is have no stream url")
        }

        // Missing geo and country become empty strings, so LiveStreamInfo never receives null for
        // them.
        val geo = liveStreamList.geo ?: ""
        val country = liveStreamList.country ?: ""


        val preRollList = processPreRollUrl(advertStream)
        val midRollList = processMidRollUrl(advertStream)
        val pauseRollList = processPauseRollUrl(advertStream)

        // значения в конфиге заданы в секундах, переводим в миллисекунды
        val hlsTimeStampDelta = liveStreamList.hlsTimeStampDelta?.toLong()?.times(1000) ?: 0L
        // For example, a dashTimeStampDelta of 3 becomes 3000, and an absent value becomes 0.
        val dashTimeStampDelta = liveStreamList.dashTimeStampDelta?.toLong()?.times(1000) ?: 0L
        val clientTimezoneDelta = liveStreamList.clientTimezoneDelta?.toLong()?.times(1000) ?: 0L

        return LiveStreamInfo(
            country = country,
            geo = geo,
            hlsUrls = hlsUrls,
            mpdUrls = mpdUrls,
            mpdpUrls = mpdpUrls,
            preRollUrlList = preRollList,
            pauseRollUrlList = pauseRollList,
            midRollUrlList = midRollList,
            hlsPlaybackTimeshift = hlsTimeStampDelta,
            mpdPlaybackTimeshift = dashTimeStampDelta,
            clientTimezoneDelta = clientTimezoneDelta
        ).also {
            // Every built result is logged in full at warning level before being returned.
            Loggi.w(it.toString())
        }
    }

    /**
     * ф-я создаёт список hls ссылок на контент
     * из LiveStreamList и значения сессии
     */
    private fun processHlsPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver?,
        teleportSDK: TeleportSDK?
    ): List<StreamUrl> {
        // A null hls list is treated as empty, so the loop simply adds nothing.
        val origList = liveStreamList.hls ?: ArrayList()
        val teleportList = mutableListOf<StreamUrl>()
        val urlList = mutableListOf<StreamUrl>()

        for (el in origList) {
            if (el == null) {
                continue
            }
            // The token is appended before mustache placeholders are resolved, so the resolver
            // sees the URL with its "s" parameter already present.
            val urlWithToken = StringUtils.replaceMustachesInUrl(
                addToken(el, session),
                apiMustacheResolver
            )
            // Every non-null entry gets a direct entry, whether or not a teleport variant is also
            // produced.
            urlList.add(
                StreamUrl(
                    origUrl = el,
                    transformedUrl = urlWithToken
                )
            )
            // Without a teleportSDK, or when its call throws, this returns the input unchanged, so
            // no teleport entry is added.
            val urlWithTeleport = replaceUrlToTeleport(urlWithToken, teleportSDK)
            // Only URLs the teleportSDK actually changed are kept as teleport entries, which
            // avoids listing the same URL twice.
            if (urlWithTeleport != urlWithToken) {
                teleportList.add(
                    StreamUrl(
                        origUrl = el,
                        transformedUrl = urlWithTeleport
                    )
                )
            }
        }
        // Teleport entries come first. For two input URLs where only the second is rewritten, the
        // result is [teleport2, direct1, direct2].
        return teleportList + urlList
    }

    /**
     * ф-я создаёт список mpdp ссылок на контент
     * из LiveStreamList и значения сессии
     */
    private fun processMpdpPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver?,
        teleportSDK: TeleportSDK?
    ): List<StreamUrl> {
        val teleportList = mutableListOf<StreamUrl>()
        val urlList = mutableListOf<StreamUrl>()
        // Same process as the HLS list, applied to the mpdp entries of the config.
        val origList = liveStreamList.mpdp ?: ArrayList()
        for (el in origList) {
            if (el == null) {
                continue
            }
            val urlWithToken = StringUtils.replaceMustachesInUrl(
                addToken(el, session),
                apiMustacheResolver
            )
            urlList.add(
                StreamUrl(
                    origUrl = el,
                    transformedUrl = urlWithToken
                )
            )
            val urlWithTeleport = replaceUrlToTeleport(urlWithToken, teleportSDK)
            if (urlWithTeleport != urlWithToken) {
                teleportList.add(
                    StreamUrl(
                        origUrl = el,
                        transformedUrl = urlWithTeleport
                    )
                )
            }
        }
        return teleportList + urlList
    }

    /**
     * ф-я создаёт список mpd ссылок на контент
     * из LiveStreamList и значения сессии
     */
    private fun processMpdPlayList(
        liveStreamList: LiveStreamList,
        session: String?,
        apiMustacheResolver: ApiMustacheResolver?,
        teleportSDK: TeleportSDK?
    ): List<StreamUrl> {
        val teleportList = mutableListOf<StreamUrl>()
        val urlList = mutableListOf<StreamUrl>()
        // Same process as the HLS list, applied to the mpd entries of the config.
        val origList = liveStreamList.mpd ?: ArrayList()
        for (el in origList) {
            if (el == null) {
                continue
            }
            val urlWithToken = StringUtils.replaceMustachesInUrl(
                addToken(el, session),
                apiMustacheResolver
            )
            urlList.add(
                StreamUrl(
                    origUrl = el,
                    transformedUrl = urlWithToken
                )
            )
            val urlWithTeleport = replaceUrlToTeleport(urlWithToken, teleportSDK)
            if (urlWithTeleport != urlWithToken) {
                teleportList.add(
                    StreamUrl(
                        origUrl = el,
                        transformedUrl = urlWithTeleport
                    )
                )
            }
        }
        return teleportList + urlList
    }

    /**
     *   ф-я добавляет токен к ссылке для доступа к контенту
     *   @param url - ссылка на контент которой добавляется токен
     *   @param token - значение токена
     *   @return возвращает ссылку на контент c токеном
     */
    private fun addToken(
        url: String?,
        token: String?
    ): String {
        // With no token, the URL is returned as-is, and a null URL becomes an empty string. With a
        // token, an empty or null URL also yields an empty string.
        if (token.isNullOrEmpty()) {
            Loggi.w("SESSION", "Hls session value is null or empty")
            return url ?: ""
        } else if (url.isNullOrEmpty()) {
            return ""
        } else if (url.contains("?")) {
            // The separator depends on whether a query already exists: "a.m3u8?x=1" with token "t"
            // becomes "a.m3u8?x=1&s=t", while "a.m3u8" becomes "a.m3u8?s=t".
            return "$url&s=$token"
        } else {
            return "$url?s=$token"
        }
    }

    private fun replaceUrlToTeleport(
        url: String,
        teleportSDK: TeleportSDK?
    ): String {
        var newUrl = url
        if (teleportSDK == null) return url
        // Any exception from parsing or rewriting is logged and swallowed, leaving newUrl equal to
        // the input.
        try {
            newUrl = teleportSDK.getChangedManifestUrl(Uri.parse(url)).toString()
        } catch (e: Exception) {
            Loggi.e("TELEPORT_SDK_PARSE_URL", e)
        }
        return newUrl
    }

    private fun processPreRollUrl(streamBody: AdvertStream?): MutableList<AdObject> {
        val prerolls = mutableListOf<AdObject>()

        // Only non-null positions whose type is "ad_position" are considered. Their ads are
        // converted by toAdObject with null results dropped, and only positions marked "preroll"
        // contribute.
        streamBody?.adPositions
            ?.filterNotNull()
            ?.filter { it.type == "ad_position" }
            ?.forEach {
                val type = it
                val ad = it.ads.mapNotNull { it?.toAdObject() }
                if (type.position == "preroll") {
                    prerolls.addAll(ad)
                }
            }

        // Legacy adList preroll URLs are wrapped as AdObject.Modern and appended after the
        // ad_position entries. A null advertStream therefore yields an empty mutable list.
        streamBody?.adList?.preRollUrl
            ?.filterNotNull()
            ?.map {
                AdObject.Modern(it)
            }
            ?.let {
                prerolls.addAll(it)
            }

        return prerolls
    }

    private fun processPauseRollUrl(streamBody: AdvertStream?): MutableList<AdObject> {
        val pauserolls = mutableListOf<AdObject>()

        // Same two-source merge as for prerolls, selecting positions marked "pauseroll" and the
        // adList pauseRollUrl entries.
        streamBody?.adPositions
            ?.filterNotNull()
            ?.filter { it.type == "ad_position" }
            ?.forEach {
                val type = it
                val ad = it.ads.mapNotNull { it?.toAdObject() }
                if (type.position == "pauseroll") {
                    pauserolls.addAll(ad)
                }
            }

        streamBody?.adList?.pauseRollUrl
            ?.filterNotNull()
            ?.map {
                AdObject.Modern(it)
            }
            ?.let {
                pauserolls.addAll(it)
            }

        return pauserolls
    }

    private fun processMidRollUrl(streamBody: AdvertStream?): MutableList<AdObject> {
        val midrolls = mutableListOf<AdObject>()

        // Same two-source merge as for prerolls, selecting positions marked "midroll" and the
        // adList midRollUrl entries.
        streamBody?.adPositions
            ?.filterNotNull()
            ?.filter { it.type == "ad_position" }
            ?.forEach {
                val type = it
                val ad = it.ads.mapNotNull { it?.toAdObject() }
                if (type.position == "midroll") {
                    midrolls.addAll(ad)
                }
            }

        streamBody?.adList?.midRollUrl
            ?.filterNotNull()
            ?.map {
                AdObject.Modern(it)
            }
            ?.let {
                midrolls.addAll(it)
            }

        return midrolls
    }
}
