/*
 * Turns OrientationEventListener degree readings into coarse portrait or landscape types and
 * notifies its listeners once per change of type. enable and disable start and stop the sensor,
 * and orientation falls back to the activity configuration.
 */
package com.elbenia.ctc.tools.player

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.view.OrientationEventListener
import com.elbenia.ctc.utils.MulticastDelegate
import com.elbenia.ctc.utils.getActivity

open class RotationDetector(private val context: Context) {
    interface Listener {
        fun orientationChanged(newOrientation: Type)
    }

    enum class Type {
        AUTO, PORTRAIT, LANDSCAPE
    }

    private val activity: Activity?
        get() = context.getActivity()

    val listeners: MulticastDelegate<Listener> = MulticastDelegate()

    private val detector: OrientationEventListener = object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
        override fun onOrientationChanged(degrees: Int) {
            val type = asOrientationType(degrees)
            if (type != null) {
                // Repeated readings within the same band notify nobody.
                if (lastType == type) return

                lastType = type

                listeners {
                    orientationChanged(type)
                }
            }
        }
    }

    private var lastType: Type? = null

    @Suppress("MemberVisibilityCanBePrivate")
    protected fun asOrientationType(degrees: Int): Type? {
        return when {
            // Both upright and upside-down count as portrait. Degrees in the gaps between bands,
            // such as 45 or 135, give null, as does -1, so a tilt keeps the last type.
            degrees in 0..20 || degrees in 340..360 || degrees in 160..200 -> {
                Type.PORTRAIT
            }
            degrees in 70..110 || degrees in 250..290 -> {
                Type.LANDSCAPE
            }
            else -> null
        }
    }

    open fun enable() {
        detector.enable()
    }

    open fun disable() {
        detector.disable()
    }

    open val orientation: Type
        get() = configOrientation

    protected val configOrientation: Type
        get() = when (activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT) {
            Configuration.ORIENTATION_PORTRAIT -> Type.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> Type.LANDSCAPE
            else -> Type.AUTO
        }
}
