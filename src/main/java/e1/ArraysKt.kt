/*
 * Java-callable static wrappers around the standard library's array copy, search and list
 * conversion, placed in a companion and marked @JvmStatic.
 */
package e1

import H0.StdlibHelpers

public abstract class ArraysKt : StdlibHelpers() {
    public companion object {

        @JvmStatic
        fun copyInto(src: ByteArray, offset: Int, dest: ByteArray, start: Int, end: Int) {
            // Here the destination offset is the second parameter. For example, src [1,2,3] with
            // offset 1 and range 1 to 3 copies 2 and 3 into dest[1..2]. A range outside either
            // array throws IndexOutOfBoundsException.
            src.copyInto(destination = dest, destinationOffset = offset, startIndex = start, endIndex = end)
        }

        @JvmStatic
        fun <T> copyInto(src: Array<T>, dest: Array<T>, offset: Int, start: Int, end: Int) {
            // This overload takes dest before offset, unlike the byte version above.
            src.copyInto(destination = dest, destinationOffset = offset, startIndex = start, endIndex = end)
        }

        @JvmStatic
        fun <T> contains(array: Array<T>, element: T): Boolean {
            // Matches by equals, and a null element matches a null entry.
            return array.indexOf(element) >= 0
        }

        @JvmStatic
        fun <T> toList(array: Array<T>): List<T> {
            // Sizes 0 and 1 give read-only lists, and larger sizes a mutable ArrayList copy.
            when (array.size) {
                0 -> return emptyList()
                1 -> return listOf(array[0])
                else -> return ArrayList<T>(array.asList())
            }
        }
    }
}
