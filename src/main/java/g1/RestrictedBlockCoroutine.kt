/*
 * Shares BlockCoroutine's resume logic but runs under RestrictedContinuationImpl's empty context.
 */
package g1

import H0.StdlibHelpers
import h1.RestrictedContinuationImpl
import kotlin.coroutines.Continuation

/**
 * label runs 0 before the first resume, 1 while the block is suspended, and 2 once finished. A third
 * resume throws.
 */
public class RestrictedBlockCoroutine(
    completion: Continuation<Any?>,
    @JvmField val receiver: Continuation<Any?>,
    @JvmField val block: (Continuation<Any?>, Continuation<Any?>) -> Any?
) : RestrictedContinuationImpl(completion) {

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            // label becomes 2 before throwOnFailure, so a failed second resume still leaves the
            // coroutine finished.
            this.label = 2
            StdlibHelpers.throwOnFailure(result)
            // The second resume carries the block's final result and returns it unchanged.
            return result
        }
        this.label = 1
        // label is set to 1 before this check, so any further resume after a failed first one
        // takes the second-resume branch.
        StdlibHelpers.throwOnFailure(result)
        // First resume: run the block with its receiver.
        return block.invoke(receiver, this)
    }
}
