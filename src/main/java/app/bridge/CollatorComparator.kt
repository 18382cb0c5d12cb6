/*
 * Compares two maps by their "name" values with the collator, which gives a locale-aware order.
 * Arguments that are not maps fail the cast.
 */
package app.bridge

import java.text.Collator

/** Orders the app maps by their "name" with the given collator. */
class CollatorComparator(
    private val collator: Collator,
) : (Any?, Any?) -> Int {
    override fun invoke(a: Any?, b: Any?): Int = collator.compare((a as Map<*, *>)["name"], (b as Map<*, *>)["name"])
}
