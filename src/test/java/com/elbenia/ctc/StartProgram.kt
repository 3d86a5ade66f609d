package com.elbenia.ctc

import android.graphics.Bitmap
import android.graphics.Canvas
import com.elbenia.ctc.start.AppRun
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README (mvn -q test -Dtest=StartProgram): the host's part only. It
 * starts the stand-in server on 127.0.0.1, points the setting at it, lets Robolectric start the
 * application and the launcher activity, then prints the texts on the screen and saves
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppRun.server
        }
    }

    @Test
    fun start() {
        val activity = AppRun.launch().get()
        AppRun.settle(3000)
        println("Screen of ${activity.javaClass.simpleName}:")
        AppRun.shownTexts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}
