/*
 * Base for coroutine context elements. get and minusKey go through StdlibHelpers and match only
 * this element's key. fold visits this element alone. plus uses the standard context addition, in
 * which a right-hand element with the same key replaces this one.
 */
package f1

import H0.StdlibHelpers
import kotlin.coroutines.CoroutineContext

/**
 * A single element is its own context. The key is fixed at construction, and fold applies
 * operation exactly once, to this element.
 */
public abstract class AbstractCoroutineContextElement(key: CoroutineContext.Key<*>) :
    CoroutineContext.Element {
    final override val key: CoroutineContext.Key<*>

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        StdlibHelpers.get(this, key)

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(initial, this)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        StdlibHelpers.minusKey(this, key)

    override public operator fun plus(context: CoroutineContext): CoroutineContext  = StdlibHelpers.plus(this, context)

    /**
     * key is assigned from the constructor parameter before any member can compare against it.
     */
    init {
        this.key = key
    }
}
