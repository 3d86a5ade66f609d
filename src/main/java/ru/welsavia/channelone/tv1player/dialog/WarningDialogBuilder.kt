/*
 * Builds a one-button warning on AlertDialog. The button reads the handler only when tapped, so
 * one set after build() still counts, and a null handler does nothing.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/**
 * A warning over the player: its message and one button.
 */
class WarningDialogBuilder(
    private val context: Context,
    private val message: String,
    private val buttonTitle: String
) {

    private var onClickButton: (() -> Unit)? = null

    fun setOnClickButton(onClick: (() -> Unit)?) = apply { onClickButton = onClick }

    fun build(): Dialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(buttonTitle) { _, _ -> onClickButton?.invoke() }
        .create()
}
