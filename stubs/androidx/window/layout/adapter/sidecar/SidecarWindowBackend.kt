// Stand-in for androidx.window's sidecar backend: the accessor that CallbackRunner calls.
package androidx.window.layout.adapter.sidecar

import androidx.window.layout.WindowLayoutInfo

class SidecarWindowBackend {
    class WindowLayoutChangeCallbackWrapper(@JvmField val callback: (WindowLayoutInfo) -> Unit) {
        companion object {
            fun a(wrapper: WindowLayoutChangeCallbackWrapper, info: WindowLayoutInfo) = wrapper.callback(info)
        }
    }
}
