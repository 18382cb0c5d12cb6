// Stand-in for an R8-merged helper that CallbackRunner mode 11 calls: it makes the channel error.
package androidx.concurrent.futures

object a_2 {
    fun z(code: String, message: String?, details: Any?): Throwable = IllegalStateException("$code: $message $details")
}
