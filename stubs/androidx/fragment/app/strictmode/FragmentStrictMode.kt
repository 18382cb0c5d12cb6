// Stand-in for androidx.fragment's strict mode: the accessors that CallbackRunner calls.
package androidx.fragment.app.strictmode

open class Violation(message: String?) : RuntimeException(message)

object FragmentStrictMode {
    class Policy(@JvmField val listener: ((Violation) -> Unit)?)

    /** The penalty death: throws the violation. */
    fun a(name: String, violation: Violation): Nothing = throw violation

    fun b(policy: Policy, violation: Violation) {
        policy.listener?.invoke(violation)
    }
}
