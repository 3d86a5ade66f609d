/*
 * Binds the player's control view and a "next video" overlay to the activity's media session
 * controller. Metadata changes update the title and subtitle, and a new media id resets the
 * overlay. Playback progress from the activity decides when the overlay appears: it shows the
 * queue item after the active one during the final fifteen seconds, unless the user closed it for
 * the current media. Fullscreen changes swap the button icon and reposition and resize the overlay
 * through a ConstraintSet, while the constructor callbacks report user actions back to the owner.
 */
package com.elbenia.ctc.view.newplayer

import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.ExoOverlayNextViewBinding
import com.elbenia.ctc.app.databinding.ExoPlayerControlViewBinding
import java.util.concurrent.TimeUnit

class PlayControlViewHolder(
    private val context: Context,
    private val rootView: ExoPlayerControlViewBinding,
    private val overlayView: ExoOverlayNextViewBinding,
    private val playerActivity: PlayerActivity,
    private val onFullscreenClick: () -> Unit,
    private val onTrackSelectorClick: () -> Unit,
    private val onNextTrackClick: () -> Unit,
    private val onNextTrackShown: () -> Unit
) {

    private var currentMedia: MediaMetadataCompat? = null
    /**
     * Set when the user dismisses the overlay. It makes showNextView keep hiding the overlay until
     * onMetadataChanged sees a different media id.
     */
    private var nextViewWasClosed = false

    private val fullscreenEnter = ContextCompat.getDrawable(context, com.google.android.exoplayer2.ui.R.drawable.exo_controls_fullscreen_enter)
    private val fullscreenExit = ContextCompat.getDrawable(context, com.google.android.exoplayer2.ui.R.drawable.exo_controls_fullscreen_exit)

    private var cs = ConstraintSet()

    init {
        playerActivity.mediaControllerCompat.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                super.onMetadataChanged(metadata)
                // The ids are compared before currentMedia is overwritten. Null against null
                // counts as the same item, so metadata repeated for the same media keeps the
                // dismissal.
                if (currentMedia?.description?.mediaId != metadata?.description?.mediaId) {
                    resetNextView()
                }
                currentMedia = metadata
                metadata?.let {
                    updateMetaDate(it)
                }
            }
        })

        // Starts with the overlay hidden. hideNextView only changes a layout that is currently
        // VISIBLE.
        hideNextView()

        overlayView.nextVideoClose.setOnClickListener {
            hideNextView()
            nextViewWasClosed = true
        }

        overlayView.nextVideoLayout.setOnClickListener {
            // Skips through the session's transport controls, then notifies the owner. The overlay
            // itself is reset when the new item's metadata arrives.
            playerActivity.mediaControllerCompat.transportControls.skipToNext()
            onNextTrackClick()
        }

        rootView.exoFullScreen.setOnClickListener {
            onFullscreenClick()
        }

        rootView.selectQualityBtn.setOnClickListener {
            onTrackSelectorClick()
        }

        playerActivity.addPlayingListener { duration, position ->
            controlNextVideoView(duration, position)
        }
    }

    fun getRootView() = rootView

    fun updateQualityText(quality: String) {
        rootView.selectQualityTv.text = quality
    }


    private fun controlNextVideoView(duration: Long, position: Long) {
        // Remaining milliseconds. For example, duration 600000 and position 590000 give 10000,
        // which is inside 0..15000, so the overlay shows. A position past the duration gives a
        // negative value, which hides it.
        val nearEndOfVideo = duration - position
        // Show the "next video" overlay during the last 15 seconds
        if (nearEndOfVideo in 0..TimeUnit.SECONDS.toMillis(15)) {
            showNextView()
        } else {
            hideNextView()
        }
    }

    private fun showNextView() {
        if (nextViewWasClosed) {
            hideNextView()
        } else {
            // The callback and queue lookup run only when the overlay goes from hidden to shown,
            // so repeated progress ticks do not fire onNextTrackShown again.
            if (overlayView.nextVideoLayout.visibility != View.VISIBLE) {
                onNextTrackShown()

                val currentId = playerActivity.mediaControllerCompat.playbackState.activeQueueItemId

                // Description of the queue item that follows the active one
                val queue = playerActivity.mediaControllerCompat.queue
                var nextDescription: MediaDescriptionCompat? = null
                if (queue != null) {
                    // The loop scans the whole queue, so if several items share the active id, the
                    // last match wins. When the active item is last, getOrNull yields null.
                    queue.forEachIndexed { index, item ->
                        if (item.queueId == currentId) {
                            nextDescription = queue.getOrNull(index + 1)?.description
                        }
                    }
                }

                // With no queue or no following item, the overlay stays hidden, though
                // onNextTrackShown has already been called.
                nextDescription?.let {
                    bindNextView(it)
                    overlayView.nextVideoLayout.visibility = View.VISIBLE
                } ?: hideNextView()
            }
        }

    }

    private fun bindNextView(mediaDescription: MediaDescriptionCompat) {
        val title = mediaDescription.title
        val subtitle = mediaDescription.subtitle
        // The title view shows the subtitle, falling back to the title, and the subtitle view
        // shows the title.
        overlayView.nextVideoTitle.text = subtitle ?: title ?: ""
        overlayView.nextVideoSubtitle.text = title ?: ""

        Glide.with(context)
            .asBitmap()
            .load(mediaDescription.iconUri ?: mediaDescription.iconBitmap)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawableNext = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    drawableNext.cornerRadius = context.resources.getDimensionPixelSize(R.dimen.next_video_bg_corner_radius).toFloat()
                    overlayView.nextVideoImg.setImageDrawable(drawableNext)
                }
            })
    }

    private fun resetNextView() {
        nextViewWasClosed = false
        hideNextView()
    }

    private fun hideNextView() {
        // Only VISIBLE becomes GONE; an INVISIBLE layout is left as is.
        if (overlayView.nextVideoLayout.visibility == View.VISIBLE)
            overlayView.nextVideoLayout.visibility = View.GONE
    }

    fun setFullscreen(isFullscreen: Boolean) {
        rootView.exoFullScreen.setImageDrawable(if (isFullscreen) fullscreenExit else fullscreenEnter)
        isFullscreenNextVideoView(isFullscreen)
    }

    private fun isFullscreenNextVideoView(isFullscreen: Boolean) {

        // Re-clones the layout's current constraints on each call, so the bias change applies on
        // top of whatever the layout holds now.
        cs.clone(rootView.exoPlayerControlView)

        // A bias of 0.5 centers the overlay in both axes; 1 pushes it to the bottom and end.
        val bias = if (isFullscreen) 0.5f else 1f

        cs.setVerticalBias(R.id.next_video_layout, bias)
        cs.setHorizontalBias(R.id.next_video_layout, bias)
        cs.applyTo(rootView.exoPlayerControlView)
        // Fullscreen makes the overlay fill its parent; otherwise it wraps its content.
        val mode = if (isFullscreen) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        overlayView.nextVideoLayout.layoutParams.height = mode
        overlayView.nextVideoLayout.layoutParams.width = mode
    }

    fun updateMetaDate(metadata: MediaMetadataCompat) {
        val mediaDescription = metadata.description

        if (mediaDescription != null) {
            setTitle(mediaDescription)
            setSubtitle(mediaDescription)
        }
    }

    private fun setTitle(mediaDescription: MediaDescriptionCompat) {
        mediaDescription.title?.let { title ->
            rootView.title.visibility = View.VISIBLE
            rootView.title.text = title
        } ?: run {
            // INVISIBLE keeps the title's space in the layout, whereas the missing subtitle below
            // uses GONE and collapses its space.
            rootView.title.visibility = View.INVISIBLE
        }
    }

    private fun setSubtitle(mediaDescription: MediaDescriptionCompat) {
        mediaDescription.subtitle?.let { subtitle ->
            rootView.subtitle.visibility = View.VISIBLE
            rootView.subtitle.text = subtitle
        } ?: run {
            rootView.subtitle.visibility = View.GONE
        }
    }
}
