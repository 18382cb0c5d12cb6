// Stand-in for the Flutter engine's FlutterActivity: no registry here serves the engine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle

import M0.c

/** Creates the engine in onCreate and hands it to a, the configure-engine hook. */
open class FlutterActivity : Activity() {
    @JvmField
    var engine: c? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        a(c().also { engine = it })
    }

    open fun a(flutterEngine: c) {}
}
