/*
 * A play event whose id defaults to trackId.toString(), so a null trackId yields the string
 * "null".
 */
package com.elbenia.ctc.analytics

class PlayerPlay(trackId: Long?, projectId: Long?, videoSessionId: String?, override val id: String = trackId.toString()
) : PlayerEvent(trackId, projectId, videoSessionId), IMindboxEvent, BoxIds, BoxProduct,
        BoxProductListItemRequest {
}
