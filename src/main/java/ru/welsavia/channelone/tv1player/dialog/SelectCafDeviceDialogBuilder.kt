package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel

/**
 * The list of the cast devices found, by title; a tap on one hands it on and closes the list.
 * With none found the list is empty.
 */
class SelectCafDeviceDialogBuilder(private val context: Context) {

    private var devices: List<ChromeCastDeviceViewModel> = emptyList()
    private var onItemSelect: ((ChromeCastDeviceViewModel) -> Unit)? = null

    fun setDevices(devices: List<ChromeCastDeviceViewModel>) = apply { this.devices = devices }

    fun setOnItemSelect(onSelect: ((ChromeCastDeviceViewModel) -> Unit)?) = apply { onItemSelect = onSelect }

    /**
     * Cancel only closes the list; onItemSelect is not called.
     */
    fun build(): Dialog = AlertDialog.Builder(context)
        .setTitle(R.string.cast_devices_title)
        .setItems(devices.map { it.title }.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            // which is the position among the titles made from devices, so devices must not be
            // replaced after build.
            onItemSelect?.invoke(devices[which])
        }
        .setNegativeButton(R.string.quality_cancel, null)
        .create()
}
