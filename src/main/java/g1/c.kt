package g1

import H0.l_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Same state machine as g1.b, with an explicit context. The constructor takes the block before the
 * receiver, the reverse of g1.b.
 */
public class c(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val b: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    @JvmField val c: Continuation<Any?>
) : h1.c(completion, context) {

    @JvmField
    var a: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val label = this.a
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            this.a = 2
            l_2.H(result)
            // The second resume carries the block's final result and returns it unchanged.
            return result
        }
        this.a = 1
        l_2.H(result)
        // First resume: run the block with its receiver.
        return b.invoke(c, this)
    }
}
