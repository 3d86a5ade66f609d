/*
 * Builds the player's error dialog. build() picks the message from the error's id and adds a code
 * line when one was given. Its two buttons read the handlers when tapped, so a handler set even
 * after build() is still used.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.player.model.ErrorId

/**
 * The player's error dialog: what went wrong, the error's code where it has one, and the buttons
 * to try again or leave. It can't be cancelled otherwise.
 */
class ErrorDialogBuilder(
    private val context: Context,
    private val errorId: ErrorId,
    private val individualErrorCode: String?
) {

    private var onRetryClickButton: (() -> Unit)? = null
    private var onExitClickButton: (() -> Unit)? = null

    fun setOnRetryClickButton(onClick: (() -> Unit)?) = apply { onRetryClickButton = onClick }

    fun setOnExitClickButton(onClick: (() -> Unit)?) = apply { onExitClickButton = onClick }

    fun build(): Dialog {
        // PTB gets the proxy message, and both API0 ids get the config message. Both API1 ids get
        // the network message, and every other id falls to the stream message.
        val reason = context.getString(
            when (errorId) {
                ErrorId.PTB -> R.string.error_proxy_message
                ErrorId.API0NW, ErrorId.API0DE -> R.string.error_config_message
                ErrorId.API1NW, ErrorId.API1UN -> R.string.error_network_message
                else -> R.string.error_stream_message
            }
        )
        // With code "42" the message is the reason, a line break, then error_code formatted with
        // "42". A null code leaves the reason alone.
        val message = individualErrorCode?.let { reason + "\n" + context.getString(R.string.error_code, it) } ?: reason
        return AlertDialog.Builder(context)
            .setTitle(R.string.error_title)
            .setMessage(message)
            .setPositiveButton(R.string.video_retry_button) { dialog, _ ->
                dialog.dismiss()
                // Each button dismisses the dialog before its handler runs; a null handler just
                // closes it.
                onRetryClickButton?.invoke()
            }
            .setNegativeButton(R.string.video_exit_button) { dialog, _ ->
                dialog.dismiss()
                onExitClickButton?.invoke()
            }
            .setCancelable(false)
            .create()
    }
}
