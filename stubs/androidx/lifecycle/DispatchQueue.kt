// Stand-in for androidx.lifecycle's DispatchQueue: the accessor that CallbackRunner calls.
package androidx.lifecycle

class DispatchQueue {
    @JvmField
    val queue = ArrayDeque<Runnable>()

    companion object {
        /** Enqueues the runnable. */
        fun a(queue: DispatchQueue, runnable: Runnable) {
            queue.queue.add(runnable)
        }
    }
}
