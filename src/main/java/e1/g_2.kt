package e1

import H0.l_2

public abstract class g_2 : l_2() {
    public companion object {

        @JvmStatic
        fun L(src: ByteArray, offset: Int, dest: ByteArray, start: Int, end: Int) {
            src.copyInto(destination = dest, destinationOffset = offset, startIndex = start, endIndex = end)
        }

        @JvmStatic
        fun <T> M(src: Array<T>, dest: Array<T>, offset: Int, start: Int, end: Int) {
            src.copyInto(destination = dest, destinationOffset = offset, startIndex = start, endIndex = end)
        }

        @JvmStatic
        fun <T> K(element: Array<T>, elem: T): Boolean {
            // Matches by equals, and a null elem matches a null entry.
            return element.indexOf(elem) >= 0
        }

        @JvmStatic
        fun <T> N(array: Array<T>): List<T> {
            // Sizes 0 and 1 give read-only lists, and larger sizes a mutable ArrayList copy.
            when (array.size) {
                0 -> return emptyList()
                1 -> return listOf(array[0])
                else -> return ArrayList<T>(array.asList())
            }
        }
    }
}
