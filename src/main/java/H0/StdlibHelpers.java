/*
 * Static Java entry points to the Kotlin standard library's default CoroutineContext operations
 * and its Result failure helpers, which the classes in f1, g1 and h1 call. The Element helpers
 * match only by key. createFailure wraps an exception in the boxed failure value, and
 * throwOnFailure rethrows the exception held in that value.
 */
package H0;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

/** The standard library's default-method and Result helpers, which Kotlin source can't call. */
public class StdlibHelpers {
    public static <E extends CoroutineContext.Element> E get(CoroutineContext.Element element, CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext plus(CoroutineContext context, CoroutineContext other) {
        return CoroutineContext.DefaultImpls.plus(context, other);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
