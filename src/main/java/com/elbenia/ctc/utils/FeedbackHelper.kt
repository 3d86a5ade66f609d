/*
 * Opens the user's mail app with a new message to a given address and subject, or shows a toast
 * when no app can take it.
 */
package com.elbenia.ctc.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.elbenia.ctc.app.R

/**
 * Feedback goes as an e-mail written in the user's mail app.
 */
object FeedbackHelper {

    fun sendFeedback(context: Context, email: String, subject: String) {
        // The mailto: data with ACTION_SENDTO lets only mail apps answer; the address goes as an
        // array in EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_no_email_clients_found, Toast.LENGTH_LONG).show()
        }
    }
}
