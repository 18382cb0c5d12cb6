package f1

import H0.l_2
import kotlin.coroutines.CoroutineContext

/**
 * A single element is its own context. The key is fixed at construction, and fold applies
 * operation exactly once, to this element.
 */
public abstract class a_2(key: CoroutineContext.Key<*>) :
    CoroutineContext.Element {
    final override val key: CoroutineContext.Key<*>

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        l_2.s(this, key)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        l_2.v(this, key)

    override public operator fun plus(context: CoroutineContext): CoroutineContext  = l_2.w(this, context)

    init {
        this.key = key
    }
}
