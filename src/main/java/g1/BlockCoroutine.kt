/*
 * A continuation that runs its block once, passing the fixed receiver and itself. The block's
 * result reaches completion through RestrictedContinuationImpl.resumeWith. If the block returns
 * COROUTINE_SUSPENDED, nothing completes until a second resume passes the block's value on.
 */
package g1

import H0.StdlibHelpers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Same state machine as RestrictedBlockCoroutine, with an explicit context. The constructor takes
 * the block before the receiver, the reverse of RestrictedBlockCoroutine.
 */
public class BlockCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    @JvmField val block: (Continuation<Any?>, Continuation<Any?>) -> Any?,
    @JvmField val receiver: Continuation<Any?>
) : h1.ContinuationImpl(completion, context) {

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                // This exception is caught in resumeWith and handed to completion as a failure, so
                // a third resume does not throw to its caller.
                throw IllegalStateException("This coroutine had already completed")
            }
            this.label = 2
            StdlibHelpers.throwOnFailure(result)
            // The second resume carries the block's final result and returns it unchanged.
            return result
        }
        this.label = 1
        // A failure passed to the first resume throws here, so the block never runs and label
        // still ends at 1.
        StdlibHelpers.throwOnFailure(result)
        // First resume: run the block with its receiver.
        return block.invoke(receiver, this)
    }
}
