// Stand-in for Umeng's common SDK: preInit keeps what it was given, as the SDK's state.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    @JvmField
    var context: Context? = null

    @JvmField
    var appKey: String? = null

    @JvmField
    var channel: String? = null

    fun preInit(context: Context, appKey: String?, channel: String?) {
        this.context = context
        this.appKey = appKey
        this.channel = channel
    }
}
