/*
 * Scales a bitmap as a Glide step so it covers the target size. It centres the picture across and
 * places it down by a bias, which is also its cache key.
 */
package com.elbenia.ctc.utils.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Fills the target size with the picture and crops what sticks out: across from the middle, and
 * down at [verticalBias] (0 keeps the top, 0.5 the middle, 1 the bottom).
 */
class CropTransformation(private val verticalBias: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The larger ratio makes both sides cover the target; for a 100 by 200 picture into 100 by
        // 100 the scale is 1.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val dx = (outWidth - toTransform.width * scale) / 2
        // Continuing that example: dx is 0 and dy is -100 times the bias, so 0 keeps the top, 0.5
        // gives -50 and 1 gives -100, the bottom half.
        val dy = (outHeight - toTransform.height * scale) * verticalBias
        // A source with no config is drawn into ARGB_8888.
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(toTransform.hasAlpha())
        val matrix = Matrix().apply {
            // Scaling comes before postTranslate, so dx and dy are in output pixels.
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        Canvas(result).drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$verticalBias".toByteArray())
    }

    override fun equals(other: Any?) = other is CropTransformation && other.verticalBias == verticalBias

    override fun hashCode() = ID.hashCode() + verticalBias.hashCode()

    private companion object {
        const val ID = "com.elbenia.ctc.utils.glide.CropTransformation"
    }
}
