// Stand-in for androidx.window's embedding callbacks: the accessors that CallbackRunner and
// ChannelHandler call.
package androidx.window.embedding

class EmbeddingCompat {
    companion object {
        fun a(callback: EmbeddingInterfaceCompat.EmbeddingCallbackInterface, compat: EmbeddingCompat, splits: List<*>) =
            callback.onSplitInfoChanged(splits)
    }
}

interface EmbeddingInterfaceCompat {
    fun interface EmbeddingCallbackInterface {
        fun onSplitInfoChanged(splits: List<*>)
    }
}

class ExtensionEmbeddingBackend {
    class SplitListenerWrapper(@JvmField val callback: (List<*>) -> Unit) {
        companion object {
            fun a(wrapper: SplitListenerWrapper, splits: ArrayList<*>) = wrapper.callback(splits)
        }
    }
}
