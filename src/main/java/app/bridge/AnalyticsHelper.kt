/*
 * Makes one call that pre-initialises the Umeng SDK with nothing but a context.
 */
package app.bridge

import android.content.Context

import com.umeng.commonsdk.UMConfigure

object AnalyticsHelper {
    /** Given no key and channel, Umeng's SDK takes them from the manifest. */
    fun prepare(context: Context) {
        UMConfigure.preInit(context, null, null)
    }
}
