/*
 * Blurs cheaply as a Glide step. It shrinks the bitmap, runs a box blur as two one-dimensional
 * passes of the private helper, and copies the result into a pooled bitmap. Radius and sampling
 * form its cache key and equality.
 */
package com.elbenia.ctc.utils.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the picture: it is shrunk [sampling] times, then each pixel becomes the mean of the pixels
 * up to [radius] away, across and then down. The result stays small; the view scales it up.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example: 400 by 300 with sampling 4 gives 100 by 75; each side is kept at least 1 pixel.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val across = IntArray(pixels.size)
        // Rows first: height lines start width apart and step 1, and the results go into across.
        blur(pixels, across, width, height, 1, width)
        // Then columns, reading across and writing back into pixels: width lines start 1 apart and
        // step width.
        blur(across, pixels, height, width, width, 1)
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        // createScaledBitmap may return the source itself when the size is unchanged, as with
        // sampling 1. Only a new copy is recycled, and toTransform is left to Glide.
        if (small !== toTransform) small.recycle()
        return result
    }

    /**
     * Means along lines of [length] pixels [step] apart; [lines] lines start [lineStep] apart.
     */
    private fun blur(from: IntArray, to: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val start = line * lineStep
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                // The window is clipped at the line's ends: with radius 2, position 0 averages
                // positions 0 to 2, a count of 3.
                val first = (i - radius).coerceAtLeast(0)
                val last = (i + radius).coerceAtMost(length - 1)
                for (j in first..last) {
                    val pixel = from[start + j * step]
                    // ushr keeps the alpha byte positive; the other channels shift, then mask to 0
                    // to 255.
                    a += pixel ushr 24
                    r += pixel shr 16 and 0xff
                    g += pixel shr 8 and 0xff
                    b += pixel and 0xff
                }
                val count = last - first + 1
                to[start + i * step] = (a / count shl 24) or (r / count shl 16) or (g / count shl 8) or (b / count)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius,$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + radius * 31 + sampling

    private companion object {
        const val ID = "com.elbenia.ctc.utils.glide.BlurTransformation"
    }
}
