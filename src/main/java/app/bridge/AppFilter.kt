/*
 * A predicate that passes exactly the enabled ApplicationInfo items. Any other argument fails the
 * cast.
 */
package app.bridge

import android.content.pm.ApplicationInfo

/** Keeps the enabled apps, system apps and this app among them. Mode 0 is the only one. */
class AppFilter(
    private val mode: Int,
) : (Any?) -> Boolean {
    override fun invoke(p: Any?): Boolean = (p as ApplicationInfo).enabled
}
