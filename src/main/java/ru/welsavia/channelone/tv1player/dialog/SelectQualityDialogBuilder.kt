/*
 * Builds a non-cancelable single-choice dialog for picking a video quality from Quality.list.
 * Callers set the OK and Cancel callbacks and the preselected quality through chained setters,
 * then call build. The list view's tag carries the checked index: build seeds it with the
 * preselected position, each tap overwrites it, and OK reads it back to choose the list's Quality
 * for the callback.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.entities.Quality

class SelectQualityDialogBuilder(
    var context: Context
) {

    private val title = context.getString(R.string.quality_title)
    private val cancel = context.getString(R.string.quality_cancel)
    private val ok = context.getString(R.string.quality_ok)

    private var onClickOkButton: ((item: Quality) -> Unit)? = null
    private var onClickCancelButton: (() -> Unit)? = null

    private var selectedQuality: Quality = Quality.Auto

    fun setOnClickOkButton(onClickButton: ((item: Quality) -> Unit)?) = apply {
        onClickOkButton = onClickButton
    }

    fun setOnClickCancelButton(onClickButton: (() -> Unit)?) = apply {
        onClickCancelButton = onClickButton
    }

    fun setSelectedQuality(selectedQuality: Quality) = apply {
        this.selectedQuality = selectedQuality
    }

    fun build(): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(context)

        // Quality equality compares only kind, so any High instance, whatever its size, finds
        // index 0, and the default Auto finds 3.
        val checkedItem = Quality.list.indexOf(selectedQuality)

        alertDialogBuilder
            .setTitle(title)
            .setSingleChoiceItems(
                Quality.list
                    .map {
                        // Labels follow Quality.list order, and the else branch covers Auto.
                        when (it) {
                            Quality.High -> context.getString(R.string.quality_high)
                            Quality.Middle -> context.getString(R.string.quality_medium)
                            Quality.Low -> context.getString(R.string.quality_low)
                            else -> context.getString(R.string.quality_auto)
                        }
                    }
                    .toTypedArray(),
                checkedItem
            ) { dialogInterface: DialogInterface, selectedItem: Int ->
                (dialogInterface as AlertDialog).listView.tag = selectedItem
            }
            .setPositiveButton(ok) { dialogInterface: DialogInterface, _: Int ->
                onClickOkButton?.invoke(
                    Quality.list[((dialogInterface as AlertDialog).listView.tag as Int?) ?: 0]
                )
                // Calling cancel() rather than dismiss() also fires any cancel listener on the
                // dialog.
                dialogInterface.cancel()
            }
            .setNegativeButton(cancel) { dialogInterface, _ ->
                onClickCancelButton?.invoke()
                dialogInterface.cancel()
            }
            .setCancelable(false)

        return alertDialogBuilder.create().apply {
            // Seeding the tag makes OK without a tap return the preselected quality rather than
            // index 0.
            listView.tag = checkedItem
        }
    }
}
