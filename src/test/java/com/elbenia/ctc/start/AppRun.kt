package com.elbenia.ctc.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.basic.CTCApp
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.utils.gcm.GCMUtils_
import com.elbenia.ctc.view.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import su.velleria.adsdk.AdController

/**
 * The program as its user starts it, with the stand-in server on this machine behind the one
 * setting: CtcApplication (Robolectric creates it from the manifest), then MainActivity from the
 * launcher intent or a link.
 */
object AppRun {

    /**
     * Started once, and pointed at on each use before the application is created (other tests
     * point the setting at servers of their own), so that every address the application builds at
     * start goes to it.
     */
    val server: StandInServer get() = started.also { System.setProperty(ServerAddress.PROPERTY, it.address) }

    /**
     * Started on first use and kept for the rest of the run; it is never stopped.
     */
    private val started: StandInServer by lazy { StandInServer(0).also { it.start() } }

    val app: CtcApplication get() = RuntimeEnvironment.getApplication() as CtcApplication

    /**
     * The older app's state that lives as long as its process, made anew as a new process makes
     * it: Robolectric runs all tests in one process, each with a new application. The banner
     * SDK's controller keeps a Volley queue that holds back a request to an address while an
     * earlier one to it waits for its answer on the main thread; an answer that comes as a test
     * ends is dropped with that test's main thread, and every later banner of that address waits
     * for ever. The push helper reads the preferences of the application it was first made with.
     * The About page shows its banner once per run.
     */
    fun newProcess() {
        // The field names must match those classes' static fields; a rename makes getDeclaredField
        // throw NoSuchFieldException.
        for ((type, name) in listOf(AdController::class.java to "instance", GCMUtils_::class.java to "instance_")) {
            // A static field takes a null receiver; null clears it, so the next use builds a new
            // instance.
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        CTCApp.setAdvAbout(false)
    }

    fun launch(intent: Intent = launcherIntent()): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    fun launcherIntent(): Intent =
        app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * Runs the main thread until [done] holds; the stand-in answers on other threads.
     */
    fun idle(seconds: Int = 10, done: () -> Boolean) = awaitMain(seconds, done = done)

    /**
     * Runs the main thread for [millis], for what comes in without a sign to wait for.
     */
    fun settle(millis: Long = 1500) {
        // A wall-clock deadline, because the server answers on other threads in real time; the 10
        // ms sleep gives them room between idles.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The texts of the views that are shown, in the order of the view tree.
     */
    fun shownTexts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, even children marked visible.
        !view.isShown -> emptyList()
        // Blank texts are left out, so empty labels never appear as entries.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(controller: ActivityController<MainActivity>) = shownTexts(controller.get().window.decorView)
}
