/*
 * Gives the app one injected entry point for calls made within an authorised session, each a
 * suspend function over one injected resource or RPC object. Page screens are read through the
 * shared pageResource by relative path, unwrapped with getOrThrow and then cast to the page type
 * the caller expects. Other calls build a request object and pass it to callOrThrow. The class
 * holds no mutable state, so the calls are independent and need no particular order.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.TrackWithId
import com.elbenia.ctc.data.api.models.continuewatching.DeleteContinueWatchRequest
import com.elbenia.ctc.data.api.models.favorite.AddFavoriteRequest
import com.elbenia.ctc.data.api.models.favorite.DeleteFavoriteRequest
import com.elbenia.ctc.data.api.models.lenta.LentaMoreRequest
import com.elbenia.ctc.data.api.models.season.SeasonTracksRequest
import com.elbenia.ctc.data.api.models.subscription.SendReceiptRequest
import com.elbenia.ctc.data.api.models.tvprogram.TvProgramRequest
import com.elbenia.ctc.domain.models.v2.MenuPageResponse
import com.elbenia.ctc.domain.models.v2.PlayerConfigV2Response
import com.elbenia.ctc.domain.models.v2.pages.CatalogPageResponse
import com.elbenia.ctc.domain.models.v2.pages.LentaPageResponse
import com.elbenia.ctc.domain.models.v2.pages.LivePageResponse
import com.elbenia.ctc.domain.models.v2.pages.Page
import com.elbenia.ctc.domain.models.v2.pages.ProjectPageResponse
import com.elbenia.ctc.domain.models.v2.subscription.OffersResponse
import com.elbenia.ctc.domain.models.v2.widgets.AllTracks
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.LentaItem
import com.elbenia.ctc.domain.models.v2.widgets.SpecialButton
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import com.elbenia.ctc.domain.models.v2.widgets.TvProgram
import com.elbenia.ctc.domain.models.v2.widgets.Widget

import javax.inject.Inject

import org.json.JSONObject

import pro.horovodovodo4ka.shu.getOrThrow
import pro.horovodovodo4ka.shu.resource.operations.list
import pro.horovodovodo4ka.shu.resource.operations.read

/**
 * Calls available within an authorised session
 */
class ApiSessionService @Inject constructor(
    private val pageResource: PageResource,
    private val widgetsLentaRpc: WidgetsLentaRpc,
    private val playerConfigResource: PlayerConfigResource,
    private val addFavoriteRpc: AddFavoriteRpc,
    private val deleteFavoriteRpc: DeleteFavoriteRpc,
    private val tvProgramResource: TvProgramRpc,
    private val logoutRpc: LogoutRpc,
    private val searchResource: SearchResource,
    private val offersResource: OffersResource,
    private val sendReceiptRpc: SendReceiptRpc,
    private val seasonTracksRpc: SeasonTracksRpc,
    private val specialButtonRpc: SpecialButtonRpc,
    private val trackProgressInfoRpc: TrackProgressInfoRpc,
    private val deleteContinueWatchingRpc: DeleteContinueWatchingRpc
) {

    /**
     * The type is inferred from the caller's return type, and because T is reified the cast is
     * checked at run time: a page of another type throws ClassCastException here.
     */
    private suspend inline fun <reified T : Page> getPage(url: String, params: Map<String, Any>? = null): T {
        val page = pageResource.read(path = url, parameters = params).getOrThrow()
        return page.value as T
    }

    suspend fun getCatalog(): CatalogPageResponse {
        // Same read as getPage, but the cast target is fixed by hand instead of through the
        // generic helper.
        val page = pageResource.read(path = "catalog/").getOrThrow()
        return page.value as CatalogPageResponse
    }

    suspend fun getTvPrograms(day: String): TvProgram {
        val requestData = TvProgramRequest(day)
        val page = tvProgramResource.callOrThrow(requestData)
        // The RPC answers with a list, and first() throws NoSuchElementException if the list for
        // that day is empty.
        return page.first()
    }

    suspend fun getLenta(favorite: Boolean = false): LentaPageResponse {
        // The favorite flag is sent only when it is true; for false no parameter map is passed at
        // all, rather than favorite=false.
        val headers = if (favorite) {
            mapOf("favorite" to favorite)
        } else null

        val page = pageResource.read(path = "lenta/", parameters = headers).getOrThrow()
        return page.value as LentaPageResponse
    }

    suspend fun getLentaWidgets(
        id: Long? = null,
        projectId: Long? = null,
        direction: Boolean,
        limit: Int = 10,
        favorite: Boolean = false
    ): List<LentaItem> {
        // Arguments are positional in LentaMoreRequest's own order, where limit comes before
        // direction, unlike this method's signature.
        val requestData = LentaMoreRequest(id, projectId, limit, direction, favorite)
        return widgetsLentaRpc.callOrThrow(requestData)
    }

    suspend fun getLive(): LivePageResponse {
        val page = pageResource.read(path = "live/").getOrThrow()
        return page.value as LivePageResponse
    }

    suspend fun getProject(url: String, trackId: Long?): ProjectPageResponse {
        // With no trackId the project page is read without parameters; with trackId 42 the read
        // carries trackId=42.
        val params = if (trackId != null) {
            mapOf("trackId" to trackId)
        } else null
        val page = pageResource.read(path = url, parameters = params).getOrThrow()
        return page.value as ProjectPageResponse
    }

    suspend fun getSpecialButton(): SpecialButton? {
        // Returns null when the RPC's list is empty and ignores any buttons after the first.
        val page = specialButtonRpc.callOrThrow(Unit).firstOrNull()
        return page
    }

    /**
     * The path is the track id followed by a slash, so trackId 42 reads "42/" relative to the
     * player config resource.
     */
    suspend fun getPlayerConfig(trackId: Long): PlayerConfigV2Response =
        playerConfigResource.read(path = "$trackId/").getOrThrow().value

    suspend fun addFavorite(projectId: Long) {
        addFavoriteRpc.callOrThrow(AddFavoriteRequest(projectId))
    }

    suspend fun deleteFavorite(projectIds: List<Long>) {
        deleteFavoriteRpc.callOrThrow(DeleteFavoriteRequest(projectIds))
    }

    suspend fun logout() {
        logoutRpc.callOrThrow(Unit)
    }

    suspend fun search(query: String): List<Widget> {
        val params = mapOf("query" to query)
        // The query goes as a list parameter, and the unwrapped value is the widget list itself.
        val response = searchResource.list(params).getOrThrow()
        return response.value
    }

    suspend fun getOffers(): OffersResponse = offersResource.read().getOrThrow().value

    suspend fun sendReceipt(paymentSystemId: Long, receipt: JSONObject) {
        sendReceiptRpc.callOrThrow(SendReceiptRequest(paymentSystemId, receipt))
    }

    suspend fun getTracksForSeason(seasonId: Long): List<AllTracks> {
        val body = SeasonTracksRequest(seasonId)
        return seasonTracksRpc.callOrThrow(body)
    }

    /**
     * T is inferred as MenuPageResponse from the declared return type.
     */
    suspend fun getUserData(): MenuPageResponse = getPage("menu/")

    suspend fun getProgressForTracks(
        trackIds: List<Long>,
        trackMode: TrackMode
    ): List<ContinueWatchTrackWithProgress> {
        // Each id is wrapped on its own, so [1, 2] becomes [TrackWithId(1), TrackWithId(2)], and
        // an empty list is still sent as an empty body.
        val requestBody = trackIds.map { TrackWithId(it) }
        // The trackMode picks which RPC object handles the request.
        val rpc = trackProgressInfoRpc.getCtcInfoRpc(trackMode)
        return rpc.callOrThrow(requestBody)
    }

    /**
     * Unlike the other calls, this one takes the track id as a String.
     */
    suspend fun deleteFromContinueWatching(trackId: String) {
        deleteContinueWatchingRpc.callOrThrow(DeleteContinueWatchRequest(trackId))
    }
}
