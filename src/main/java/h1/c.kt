package h1

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** g_2 with the context that it is given. */
public abstract class c(completion: Continuation<Any?>, override val context: CoroutineContext) : g_2(completion)
