package h1

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** RestrictedContinuationImpl with the context that it is given. */
public abstract class ContinuationImpl(completion: Continuation<Any?>, override val context: CoroutineContext) :
    RestrictedContinuationImpl(completion)
