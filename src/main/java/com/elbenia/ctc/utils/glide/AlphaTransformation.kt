/*
 * Redraws a bitmap at a fixed opacity as a Glide step, and uses that opacity in its cache key and
 * equality.
 */
package com.elbenia.ctc.utils.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws the picture at [alpha] opacity (0 clear, 1 as it is).
 */
class AlphaTransformation(private val alpha: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the source size; outWidth and outHeight are not used.
        val result = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        // Starts fully transparent, since the drawing blends onto what the bitmap holds.
        result.eraseColor(0)
        // Example: alpha 0.5 gives 127, as 127.5 is truncated; values outside 0 to 1 are clamped,
        // so 1.5 gives 255.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = (this@AlphaTransformation.alpha * 255).toInt().coerceIn(0, 255) }
        Canvas(result).drawBitmap(toTransform, 0f, 0f, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The alpha is part of the key, so each opacity is cached apart.
        messageDigest.update("$ID$alpha".toByteArray())
    }

    override fun equals(other: Any?) = other is AlphaTransformation && other.alpha == alpha

    override fun hashCode() = ID.hashCode() + alpha.hashCode()

    private companion object {
        const val ID = "com.elbenia.ctc.utils.glide.AlphaTransformation"
    }
}
