// Stand-ins for a Flutter webview plugin of the app's (b1) and the internals that CallbackRunner
// mode 11 and AppInfoMapper call: no registry here serves it.
package b1

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class b0 : FlutterPlugin

/** A JavaScript channel; b.a is the plugin's registrar. */
class u(@JvmField val b: Api)

class Api(@JvmField val a: Registrar)

/** a is the messenger, b the instance manager, b() the codec. */
class Registrar(@JvmField val a: BinaryMessenger, @JvmField val b: d, private val codec: Any?) {
    fun b(): Any? = codec
}

/** The instance manager: d(instance) tells whether it holds the instance. */
class d(private val instances: Set<Any?>) {
    fun d(instance: Any?): Boolean = instance in instances
}

/** A prompt's outcome: b the value, c the failure, d whether it failed. */
class M(@JvmField val b: Any?, @JvmField val c: Throwable?, @JvmField val d: Boolean)

class T
