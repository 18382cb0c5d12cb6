/*
 * Plain JUnit tests, without Robolectric, of the e1, f1 and g1 helpers. The array and map helpers
 * are checked against worked values, the context element against its key matching and merging, and
 * the block coroutines against their resume states. Completion records whatever reaches the
 * completion.
 */
package com.albevex.lmrwgj

import e1.ArraysKt
import e1.MapsKt
import f1.AbstractCoroutineContextElement
import g1.BlockCoroutine
import g1.RestrictedBlockCoroutine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Job 12: the standard-library pieces e1, f1 and g1. */
class StdlibTest {
    /**
     * A concrete subclass, so the abstract element can be built with either key.
     */
    private class Element(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key)

    /**
     * Two distinct object keys let lookups hit one key and miss the other.
     */
    private object First : CoroutineContext.Key<Element>

    private object Second : CoroutineContext.Key<Element>

    /**
     * Keeps the last Result it received. Null means completion was never resumed.
     */
    private class Completion : Continuation<Any?> {
        var result: Result<Any?>? = null
        override val context: CoroutineContext = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    @Test
    fun arraysAreCopiedSearchedAndListedBySize() {
        val bytes = ByteArray(4)
        // Copies src indices 1 and 2 (values 2 and 3) into bytes from index 1, leaving both ends
        // 0.
        ArraysKt.copyInto(byteArrayOf(1, 2, 3), 1, bytes, 1, 3)
        assertArrayEquals(byteArrayOf(0, 2, 3, 0), bytes)
        val names = arrayOfNulls<String>(3)
        // b and c land at offsets 0 and 1, and the third slot keeps its null.
        ArraysKt.copyInto(arrayOf<String?>("a", "b", "c"), names, 0, 1, 3)
        assertArrayEquals(arrayOf("b", "c", null), names)
        assertTrue(ArraysKt.contains(arrayOf("a", null), null))
        assertFalse(ArraysKt.contains(arrayOf("a"), "b"))
        assertEquals(emptyList<String>(), ArraysKt.toList(arrayOf<String>()))
        assertEquals(listOf("a"), ArraysKt.toList(arrayOf("a")))
        assertTrue(ArraysKt.toList(arrayOf("a", "b")) is ArrayList)
    }

    @Test
    fun mapsGetTheirCapacityAndKeepTheirOrder() {
        // Worked values: 3 becomes 3/0.75+1 = 5, and 12 becomes 16+1 = 17.
        assertEquals(listOf(-1, 1, 3, 5, 17, Int.MAX_VALUE), listOf(-1, 0, 2, 3, 12, 1 shl 30).map { MapsKt.mapCapacity(it) })
        // Keys keep insertion order b, a, not sorted order.
        assertEquals(listOf("b", "a"), MapsKt.linkedMapOf("b" to 1, "a" to 2).keys.toList())
        assertEquals(emptyMap<String, Int>(), MapsKt.toMap(arrayListOf<Pair<String, Int>>()))
        assertEquals(mapOf("a" to 1), MapsKt.toMap(arrayListOf("a" to 1)))
        val many = MapsKt.toMap(arrayListOf("b" to 1, "a" to 2))
        assertTrue(many is LinkedHashMap)
        assertEquals(listOf("b", "a"), many.keys.toList())
    }

    @Test
    fun anElementIsAContextOfItsKey() {
        val one = Element(First)
        val two = Element(Second)
        assertSame(one, one[First])
        assertNull(one[Second])
        // Removing the element's own key leaves the empty context. Removing another key returns
        // the element itself.
        assertSame(EmptyCoroutineContext, one.minusKey(First))
        assertSame(one, one.minusKey(Second))
        assertEquals(listOf(one), one.fold(listOf<CoroutineContext.Element>()) { all, element -> all + element })
        val both = one + two
        assertSame(one, both[First])
        assertSame(two, both[Second])
        // With the same key, the right-hand element replaces the left, so the result is the new
        // Element alone.
        val replaced = one + Element(First)
        assertTrue(replaced is Element)
        assertNotSame(one, replaced)
    }

    @Test
    fun theBlockRunsWithItsReceiverOnTheFirstResume() {
        val done = Completion()
        val receiver = Completion()
        val context = Element(First)
        // The block answers "ran" only when given the receiver, which checks that the arguments
        // are passed in order.
        val coroutine = BlockCoroutine(done, context, { self, _ -> if (self === receiver) "ran" else "wrong receiver" }, receiver)
        assertSame(context, coroutine.context)
        coroutine.resumeWith(Result.success(Unit))
        assertEquals(Result.success("ran"), done.result)
    }

    @Test
    fun aSuspendedBlockCompletesOnTheSecondResumeAndAThirdThrows() {
        val done = Completion()
        // The block suspends, so the first resume leaves completion untouched and label at 1.
        val coroutine = RestrictedBlockCoroutine(done, Completion()) { _, _ -> COROUTINE_SUSPENDED }
        coroutine.resumeWith(Result.success(Unit))
        assertNull(done.result)
        coroutine.resumeWith(Result.success("value"))
        assertEquals(Result.success("value"), done.result)
        // The third resume throws inside invokeSuspend, and resumeWith delivers that exception to
        // completion instead of throwing.
        coroutine.resumeWith(Result.success("again"))
        assertEquals("This coroutine had already completed", done.result!!.exceptionOrNull()!!.message)
    }

    @Test
    fun aFailurePassedToAResumeReachesTheCompletion() {
        val done = Completion()
        val failure = IllegalArgumentException("lost")
        // throwOnFailure throws before the block runs, and the same exception instance reaches
        // completion.
        RestrictedBlockCoroutine(done, Completion()) { _, _ -> "not run" }.resumeWith(Result.failure(failure))
        assertSame(failure, done.result!!.exceptionOrNull())
    }
}
