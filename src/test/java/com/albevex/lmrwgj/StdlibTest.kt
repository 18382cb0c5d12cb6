package com.albevex.lmrwgj

import e1.g_2
import e1.w
import f1.a_2
import g1.b
import g1.c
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
    private class Element(key: CoroutineContext.Key<*>) : a_2(key)

    private object First : CoroutineContext.Key<Element>

    private object Second : CoroutineContext.Key<Element>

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
        g_2.L(byteArrayOf(1, 2, 3), 1, bytes, 1, 3)
        assertArrayEquals(byteArrayOf(0, 2, 3, 0), bytes)
        val names = arrayOfNulls<String>(3)
        g_2.M(arrayOf<String?>("a", "b", "c"), names, 0, 1, 3)
        assertArrayEquals(arrayOf("b", "c", null), names)
        assertTrue(g_2.K(arrayOf("a", null), null))
        assertFalse(g_2.K(arrayOf("a"), "b"))
        assertEquals(emptyList<String>(), g_2.N(arrayOf<String>()))
        assertEquals(listOf("a"), g_2.N(arrayOf("a")))
        assertTrue(g_2.N(arrayOf("a", "b")) is ArrayList)
    }

    @Test
    fun mapsGetTheirCapacityAndKeepTheirOrder() {
        assertEquals(listOf(-1, 1, 3, 5, 17, Int.MAX_VALUE), listOf(-1, 0, 2, 3, 12, 1 shl 30).map { w.K(it) })
        assertEquals(listOf("b", "a"), w.L("b" to 1, "a" to 2).keys.toList())
        assertEquals(emptyMap<String, Int>(), w.N(arrayListOf<Pair<String, Int>>()))
        assertEquals(mapOf("a" to 1), w.N(arrayListOf("a" to 1)))
        val many = w.N(arrayListOf("b" to 1, "a" to 2))
        assertTrue(many is LinkedHashMap)
        assertEquals(listOf("b", "a"), many.keys.toList())
    }

    @Test
    fun anElementIsAContextOfItsKey() {
        val one = Element(First)
        val two = Element(Second)
        assertSame(one, one[First])
        assertNull(one[Second])
        assertSame(EmptyCoroutineContext, one.minusKey(First))
        assertSame(one, one.minusKey(Second))
        assertEquals(listOf(one), one.fold(listOf<CoroutineContext.Element>()) { all, element -> all + element })
        val both = one + two
        assertSame(one, both[First])
        assertSame(two, both[Second])
        val replaced = one + Element(First)
        assertTrue(replaced is Element)
        assertNotSame(one, replaced)
    }

    @Test
    fun theBlockRunsWithItsReceiverOnTheFirstResume() {
        val done = Completion()
        val receiver = Completion()
        val context = Element(First)
        val coroutine = c(done, context, { self, _ -> if (self === receiver) "ran" else "wrong receiver" }, receiver)
        assertSame(context, coroutine.context)
        coroutine.resumeWith(Result.success(Unit))
        assertEquals(Result.success("ran"), done.result)
    }

    @Test
    fun aSuspendedBlockCompletesOnTheSecondResumeAndAThirdThrows() {
        val done = Completion()
        val coroutine = b(done, Completion()) { _, _ -> COROUTINE_SUSPENDED }
        coroutine.resumeWith(Result.success(Unit))
        assertNull(done.result)
        coroutine.resumeWith(Result.success("value"))
        assertEquals(Result.success("value"), done.result)
        coroutine.resumeWith(Result.success("again"))
        assertEquals("This coroutine had already completed", done.result!!.exceptionOrNull()!!.message)
    }

    @Test
    fun aFailurePassedToAResumeReachesTheCompletion() {
        val done = Completion()
        val failure = IllegalArgumentException("lost")
        b(done, Completion()) { _, _ -> "not run" }.resumeWith(Result.failure(failure))
        assertSame(failure, done.result!!.exceptionOrNull())
    }
}
