/*
 * Registers through the flagged overload that API 33 added, passing RECEIVER_EXPORTED. A null
 * receiver registers nothing, and the sticky intent that Android then returns is dropped.
 */
package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object ReceiverCompat {
    /** API 33+: the download-complete broadcast comes from the system's download provider. */
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
