/*
 * Base fragment that tracks at most one shown dialog and posts work onto the main thread through
 * one shared handler.
 */
package ru.welsavia.channelone.tv1player.player

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private var lastDialog: Dialog? = null

    protected fun showDialogSafely(dialog: Dialog) {
        // Does nothing unless the fragment is resumed. Otherwise the previous dialog is dismissed
        // before the new one is tracked and shown.
        if (!isResumed) return
        lastDialog?.dismiss()
        lastDialog = dialog
        dialog.show()
    }

    protected fun dismissDialogIfExist() {
        lastDialog?.dismiss()
    }

    internal fun runInMainThread(payload: () -> Unit) {
        mainThreadHandler.post { payload() }
    }
}
