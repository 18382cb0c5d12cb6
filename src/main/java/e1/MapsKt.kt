/*
 * Map builders for Java callers that size a LinkedHashMap so the expected entries fit under the
 * default 0.75 load factor without a rehash, and that keep insertion order.
 */
package e1

import H0.StdlibHelpers

public abstract class MapsKt : StdlibHelpers() {
    public companion object {
        @JvmStatic
        public fun mapCapacity(expectedSize: Int): Int {
            // A negative size passes through unchanged, so LinkedHashMap's constructor rejects it
            // with IllegalArgumentException.
            if (expectedSize < 0) return expectedSize
            // Worked values: 0 gives 1 and 2 gives 3 (size plus one); 3 gives (int)(3/0.75+1) = 5
            // and 12 gives 17. From 2^30 up the result is Int.MAX_VALUE, since a HashMap table
            // cannot grow past 2^30.
            return when {
                expectedSize < 3 -> expectedSize + 1
                (expectedSize < (1 shl 30)) -> (expectedSize / 0.75F + 1.0F).toInt()
                else -> Int.MAX_VALUE
            }
        }

        @JvmStatic
        public fun <A, B> linkedMapOf(vararg pairs: Pair<A, B>): LinkedHashMap<A, B> {
            val map = LinkedHashMap<A, B>(mapCapacity(pairs.size))
            putAll(map, pairs)
            return map
        }

        @JvmStatic
        public fun <A, B> putAll(map: LinkedHashMap<A, B>, pairs: Array<out Pair<A, B>>) {
            for ((key, value) in pairs) {
                // A repeated key overwrites the value but keeps the position it was first inserted
                // at.
                map.put(key, value)
            }
        }

        @JvmStatic
        fun <A, B> toMap(pairs: ArrayList<Pair<A, B>>): Map<A, B> {

            // 0 or 1 pairs give read-only maps. More give a mutable LinkedHashMap.
            return when (pairs.size) {
                0 -> emptyMap()
                1 -> pairs[0].let { java.util.Collections.singletonMap(it.first, it.second) }
                else -> LinkedHashMap<A, B>(mapCapacity(pairs.size)).apply {
                    for ((first, second) in pairs) {
                        put(first, second)
                    }
                }
            }
        }
    }
}
