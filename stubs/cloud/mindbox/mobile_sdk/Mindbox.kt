// Stand-in for the Mindbox marketing SDK (cloud.mindbox.mobile_sdk), which the registry does not
// serve: the members that the app calls. There is no Mindbox service here, so nothing is sent: an
// opened push and each operation are only written to the log.
package cloud.mindbox.mobile_sdk

import android.content.Context
import android.content.Intent
import android.util.Log

object Mindbox {

    /**
     * Started by the application; there is no service to connect to.
     */
    fun init(context: Context) {
        Log.d("Mindbox", "started")
    }

    fun onPushClicked(context: Context, intent: Intent) {
        Log.d("Mindbox", "push opened: ${intent.data}")
    }

    /**
     * An operation of the marketing service, by its name, with its body as JSON-like maps.
     */
    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBody: Map<String, Any>) {
        Log.d("Mindbox", "$operationSystemName $operationBody")
    }
}
