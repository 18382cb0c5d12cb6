package g1

import H0.l_2
import h1.g_2
import kotlin.coroutines.Continuation

/**
 * a runs 0 before the first resume, 1 while the block is suspended, and 2 once finished. A third
 * resume throws.
 */
public class b(
    completion: Continuation<Any?>,
    @JvmField val c: Continuation<Any?>,
    @JvmField val b: (Continuation<Any?>, Continuation<Any?>) -> Any?
) : g_2(completion) {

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
