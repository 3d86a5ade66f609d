/*
 * Produces the locked look of a paid preview. blur builds a new bitmap by averaging each pixel's
 * square neighbourhood. setTint lays half-transparent black over whatever an ImageView draws.
 */
package com.elbenia.ctc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * The locked look of a paid episode's preview: the picture blurred and darkened.
 */
public class BlurHelper {

    /** A copy of bitmap under a box blur of the given radius, in pixels. */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // All pixels are read once into a flat row-major array, so pixel (x, y) sits at y * width
        // + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped to the bitmap, so edges average fewer pixels: with radius
                // 1 an inner pixel averages 9 pixels and a corner pixel 4.
                for (int dy = Math.max(0, y - radius); dy <= Math.min(height - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(width - 1, x + radius); dx++) {
                        int pixel = pixels[dy * width + dx];
                        a += Color.alpha(pixel);
                        r += Color.red(pixel);
                        g += Color.green(pixel);
                        b += Color.blue(pixel);
                        count++;
                    }
                }
                // Integer division truncates each channel's mean.
                blurred[y * width + x] = Color.argb(a / count, r / count, g / count, b / count);
            }
        }
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Darkens what the view shows. */
    public static void setTint(ImageView view) {
        // SRC_ATOP paints the colour only over drawn pixels, so transparent parts stay
        // transparent; alpha 128 is about half opacity.
        view.setColorFilter(Color.argb(128, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }
}
