/*
 * Exposes a two-argument function, such as CollatorComparator, as a java.util.Comparator.
 */
package app.bridge

class ComparatorAdapter(
    private val comparison: (Any?, Any?) -> Int,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = comparison(a, b)
}
