// Stand-in for the Flutter engine's FlutterActivity: no registry here serves the engine.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle

import io.flutter.embedding.engine.FlutterEngine

/** Creates the engine in onCreate and hands it to configureFlutterEngine. */
open class FlutterActivity : Activity() {
    @JvmField
    var engine: FlutterEngine? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        configureFlutterEngine(FlutterEngine().also { engine = it })
    }

    /**
     * The empty body registers no plugins, unlike Flutter's FlutterActivity, which registers the
     * generated plugins here unless the engine came from the host.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
