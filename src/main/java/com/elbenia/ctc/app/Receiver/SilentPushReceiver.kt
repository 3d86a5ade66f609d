/*
 * Broadcast receiver that, for each non-null intent it receives, reads the string extra stored
 * under the payload key.
 */
package com.elbenia.ctc.app.Receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SilentPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            it.getStringExtra(".extra.payload")
        }
    }
}
