/*
 * Drives invokeSuspend from resumeWith and forwards every outcome that is not a suspension to
 * completion.
 */
package h1

import H0.StdlibHelpers
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation whose state machine is invokeSuspend. It gets the raw result, a failure as
 * StdlibHelpers.createFailure(exception), and its return value or exception resumes completion.
 */
public abstract class RestrictedContinuationImpl(@JvmField val completion: Continuation<Any?>) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    public abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // A failure is boxed again with createFailure so that throwOnFailure inside
            // invokeSuspend recognises it. A success is passed unwrapped, and a null success
            // arrives as null.
            val value = invokeSuspend(result.exceptionOrNull()?.let { StdlibHelpers.createFailure(it) } ?: result.getOrNull())
            // A suspended state machine resumes this continuation again later, so completion is
            // not called now.
            if (value === COROUTINE_SUSPENDED) {
                return
            }
            Result.success(value)
        } catch (e: Throwable) {
            // Any Throwable, including the state machine's own IllegalStateException, becomes a
            // failure result instead of propagating.
            Result.failure(e)
        }
        // This call sits outside the try, so an exception thrown by completion reaches the caller
        // of resumeWith.
        completion.resumeWith(outcome)
    }
}
