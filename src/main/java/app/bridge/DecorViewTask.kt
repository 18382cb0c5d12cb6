/*
 * A Runnable that calls applyTitle on the activity it holds each time it runs.
 */
package app.bridge

import com.albevex.lmrwgj.MainActivity

/** Applies the title again, so that a title the engine sets later does not stay. */
class DecorViewTask(
    private val activity: MainActivity,
    private val index: Int,
) : Runnable {
    override fun run() {
        activity.applyTitle()
    }
}
