// Stand-in for the Flutter engine (FlutterEngine): its messenger and plugin registry.
package M0

import R0.b
import V0.f

class c {
    @JvmField
    val c = Executor()

    @JvmField
    val d = Plugins()

    class Executor {
        @JvmField
        val e = f()
    }

    class Plugins {
        @JvmField
        val added = ArrayList<b>()

        fun a(plugin: b) {
            added.add(plugin)
        }
    }
}

/** Stand-in for a channel reply wrapper: hands the reply to the callback. */
class i_2(private val callback: (Any?) -> Unit, private val mode: Int) {
    fun a(reply: Any?) = callback(reply)
}
