/*
 * Locks and unlocks the host activity's requested orientation using RotationDetector's sensor
 * readings, and registers itself as a listener of its own detector. When a screen is locked to
 * portrait or landscape and the system auto-rotate setting is on, turning the device away from
 * that orientation hands the screen back to the sensor after a short delay. The isActive flag is
 * set by enable and cleared by disable, and it gates the orientation setter. disable puts back the
 * orientation captured at construction. Instances are shared per screen name through the companion
 * map.
 */
package com.elbenia.ctc.tools.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.util.Log
import com.elbenia.ctc.utils.getActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RotationController(
    private val context: Context,
    var autoSensor: Boolean = true
) : RotationDetector(context),
    RotationDetector.Listener,
    CoroutineScope by MainScope() {

    /**
     * Without an activity, reads fall back to sensor portrait and writes do nothing.
     */
    private var activityOrientation: Int
        get() = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        set(value) {
            activity?.requestedOrientation = value
        }

    /**
     * Captured once at construction so that disable can put the activity back as it was.
     */
    private val initialOrientation: Int = activityOrientation

    private var debounceJob: Job? = null

    private var manualOrientation: Type? = null

    private val activity: Activity?
        get() = context.getActivity()

    private val isAutoRotationEnable: Boolean
        get() = Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

    private var isActive: Boolean = false

    init {
        listeners.addDelegate(this)
    }

    override fun orientationChanged(newOrientation: Type) {
        Log.d(javaClass.simpleName, "orientationChanged: $newOrientation")

        // In full-sensor mode the getter reports the configuration orientation, so this compares
        // the sensor reading with what the screen currently shows.
        if (autoSensor && orientation != Type.AUTO) {
            if (newOrientation != orientation) {
                if (isAutoRotationEnable) {
                    // Cancelling first means rapid successive readings leave just one pending
                    // switch, timed from the latest reading.
                    debounceJob?.cancel()

                    // Hand rotation back to the sensor shortly after the device has been turned
                    debounceJob = launch {
                        delay(300L)
                        orientation = Type.AUTO
                    }
                }
            }
        }
    }

    override fun enable() {
        if (autoSensor && isAutoRotationEnable) {
            orientation = Type.AUTO
        }

        isActive = true

        super.enable()
    }

    override fun disable() {
        super.disable()

        isActive = false

        // Restore the orientation the activity had before this controller took over
        if (!isAutoRotationEnable || manualOrientation != null) {
            activityOrientation = initialOrientation
        }
    }

    override var orientation: Type
        get() {
            return when (activityOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT ->
                    Type.PORTRAIT

                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE ->
                    Type.LANDSCAPE

                else ->
                    super.orientation
            }
        }
        set(value) {
            // Requests made before enable or after disable are dropped, although
            // setManualOrientation still records its value.
            if (!isActive) return

            activityOrientation = when (value) {
                Type.AUTO -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                // USER_LANDSCAPE allows either landscape side, following the sensor and the user's
                // rotation setting, while portrait stays sensor-driven portrait.
                Type.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                Type.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }

    fun setManualOrientation(orientation: Type) {
        manualOrientation = orientation
        this.orientation = orientation
    }

    companion object {
        private val rotationControllerMap = HashMap<String, RotationController>()

        fun getInstance(rotationScreen: RotationScreen, context: Context): RotationController {
            // The context of the first caller for a name is kept, and later calls reuse that
            // controller whatever context they pass.
            val instance = rotationControllerMap[rotationScreen.uniqueName] ?: RotationController(context).apply {
                rotationControllerMap[rotationScreen.uniqueName] = this
            }

            return instance
        }

        fun releaseInstance(rotationScreen: RotationScreen) {
            // Only forgets the instance, so the next getInstance for this name builds a new
            // controller.
            rotationControllerMap.remove(rotationScreen.uniqueName)
        }
    }
}
