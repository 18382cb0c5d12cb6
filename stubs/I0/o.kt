// Stand-ins for a Flutter plugin of the app's (I0) and the internals that CallbackRunner modes 3
// and 4 call: no registry here serves it.
package I0

import io.flutter.embedding.engine.plugins.FlutterPlugin

class o : FlutterPlugin

/** A managed entry: f is its current state, e runs when it changes. */
class g_2(@JvmField val e: Runnable) {
    @JvmField
    var f: I0.f? = null
}

/** A state: b applies it, a holds its owner, a() is its key. */
class f(@JvmField val a: h?, @JvmField val b: Runnable) {
    fun a(): Any? = a?.b_3
}

class h(@JvmField val b_3: Any?)

class e(private val kept: Boolean) {
    fun k(): Boolean = kept
}

/** Tracks the entries: e the active, f the pending, g the entries by key; e(entry) notifies one. */
class i_2 {
    @JvmField
    val e = HashSet<g_2>()

    @JvmField
    val f = HashSet<g_2>()

    @JvmField
    val g = HashMap<Any?, Any?>()

    fun e(entry: g_2) = entry.e.run()
}
