package com.elbenia.ctc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.elbenia.ctc.start.AppRun
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README (mvn -q test -Dtest=StartProgram): the host's part only. It
 * starts the stand-in server on 127.0.0.1, points the setting at it, lets Robolectric start the
 * application and the launcher activity, then prints the texts on the screen and saves
 * target/start-screen.png. With -Dctc.open=<an activity's class> it opens that declared activity
 * instead, by its own explicit intent, with the extras of -Dctc.extras ("name=value,...": 101L is
 * a long, 101 an int, anything else a string).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading AppRun.server starts the server once for the class, ahead of the test.
            AppRun.server
        }
    }

    @Test
    fun start() {
        // Must run before any screen decodes an image; see makeGraphicsConstants.
        makeGraphicsConstants()
        val activity = System.getProperty("ctc.open")?.let { open(it, System.getProperty("ctc.extras").orEmpty()) }
            ?: AppRun.launch().get()
        AppRun.settle(3000)
        println("Screen of ${activity.javaClass.simpleName}:")
        AppRun.shownTexts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // coerceAtLeast(1) is there because createBitmap refuses a zero width or height, as a
        // window not yet laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    /**
     * The host's part that a device does as the process starts: the native graphics runtime makes
     * its JNI constants on the first thread that needs them. Left to the older screens' image
     * loader, that is one of its pool threads (decoding by file descriptor), where it aborts or
     * hangs the JVM; one such decode here, on the main thread, makes them first.
     */
    private fun makeGraphicsConstants() {
        val file = File.createTempFile("start", ".png").apply { deleteOnExit() }
        file.outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.inputStream().use { BitmapFactory.decodeFileDescriptor(it.fd) }
    }

    private fun open(name: String, extras: String): Activity {
        val intent = Intent().setClassName(AppRun.app, name)
        // Entries without '=' are skipped, which also drops the single empty entry of an empty
        // string. limit = 2 keeps any further '=' in the value, e.g.
        // "id=101L,season=1012,title=a=b".
        extras.split(',').filter { '=' in it }.forEach {
            val (key, value) = it.split('=', limit = 2)
            when {
                value.matches(Regex("-?\\d+L")) -> intent.putExtra(key, value.dropLast(1).toLong())
                value.matches(Regex("-?\\d+")) -> intent.putExtra(key, value.toInt())
                else -> intent.putExtra(key, value)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
    }
}
