// Stand-in for androidx.webkit's start-up callback: the accessor that CallbackRunner calls.
package androidx.webkit

class WebViewStartUpResult

object WebViewCompat {
    fun interface WebViewStartUpCallback {
        fun onSuccess(result: WebViewStartUpResult)
    }

    fun d(callback: WebViewStartUpCallback, result: WebViewStartUpResult) = callback.onSuccess(result)
}
