/*
 * Keeps a list of media descriptions in step with a concatenating media source, so a player window
 * index maps to the same description. Each add builds a source through onCreateSource first; if
 * that returns null, the element is skipped, both lists stay unchanged and false is returned.
 * updateAllPlaylist replaces everything, prepares the player again at the default position and, if
 * asked, starts it.
 */
package com.elbenia.ctc.view.newplayer.exoplayer

import android.support.v4.media.MediaDescriptionCompat
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource

class MediaCatalog(
    private val list: MutableList<MediaDescriptionCompat>,
    private val mediaSourceList: ConcatenatingMediaSource,
    private val playerHolder: ExoPlayer,
    private val onCreateSource: (MediaDescriptionCompat) -> MediaSource?
) {
    /**
     * Replaces the contents with this one item; the player is not prepared again here.
     */
    fun setItem(element: MediaDescriptionCompat): Boolean {
        val source = onCreateSource(element) ?: return false
        list.clear()
        list.add(element)
        mediaSourceList.clear()
        mediaSourceList.addMediaSource(source)
        return true
    }

    fun addFirst(element: MediaDescriptionCompat): Boolean {
        val source = onCreateSource(element) ?: return false
        list.add(0, element)
        mediaSourceList.addMediaSource(0, source)
        return true
    }

    fun add(element: MediaDescriptionCompat): Boolean {
        val source = onCreateSource(element) ?: return false
        list.add(element)
        mediaSourceList.addMediaSource(source)
        return true
    }

    fun updateAllPlaylist(elements: MutableList<MediaDescriptionCompat>, playWhenReady: Boolean = true) {
        clear()
        for (element in elements) {
            add(element)
        }
        preparePlaylist()
        if (playWhenReady)
            playerHolder.start()
    }

    private fun clear() {
        list.clear()
        mediaSourceList.clear()
    }

    /**
     * An index out of range, including any index on an empty list, gives an empty description
     * instead of throwing.
     */
    operator fun get(windowIndex: Int): MediaDescriptionCompat =
        if(windowIndex in 0..list.lastIndex) {
            list[windowIndex]
        } else MediaDescriptionCompat.Builder().build()

    private fun preparePlaylist() {
        playerHolder.updateSourceReset()
    }
}
