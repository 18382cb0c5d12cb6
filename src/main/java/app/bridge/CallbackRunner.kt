/*
 * Runs one of several deferred tasks as a Runnable, chosen by mode, with first and second holding
 * that mode's two arguments. Modes 0 to 2 form a chain: mode 0 loads the installed-app list on the
 * calling thread, then posts a new runner to the UI thread in mode 1 with the list or in mode 2
 * with the exception, and that runner answers the MethodChannel.Result. The other modes cast their
 * two arguments and forward them to a single call, so the runner only gives those calls a Runnable
 * shape.
 */
package app.bridge

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend

import b1.u

import com.albevex.lmrwgj.MainActivity

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel

class CallbackRunner(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
) : Runnable {
    /**
     * Takes the result first but stores value in first and result in second, the slots that modes
     * 1 and 2 read.
     */
    constructor(result: MethodChannel.Result, value: Any?, mode: Int) : this(mode, value, result)

    override fun run() {
        when (mode) {
            0 -> {
                val activity = first as MainActivity
                val result = second as MethodChannel.Result
                try {
                    // ChannelHandler starts mode 0 on a new Thread, so the load stays off the UI
                    // thread and only the reply is posted back to it.
                    val apps = activity.loadInstalledApps()
                    activity.runOnUiThread(CallbackRunner(result, apps, 1))
                } catch (e: Exception) {
                    // Any Exception becomes an error reply instead of ending the worker thread, so
                    // a failed load still answers the caller.
                    activity.runOnUiThread(CallbackRunner(result, e, 2))
                }
            }

            1 -> {
                val apps = first as List<*>
                val result = second as MethodChannel.Result
                result.success(apps)
            }

            2 -> {
                val error = first as Exception
                val result = second as MethodChannel.Result
                // The error code is fixed; the message comes from the exception and may be null.
                result.error("load_installed_apps_failed", error.message, null)
            }

            3 -> {
                val manager = first as I0.g_2
                val state = second as I0.f
                // Order as written: state.b runs first, then the state is stored in manager.f, so
                // manager.f already holds the new state when manager.e runs.
                state.b.run()
                manager.f = state
                manager.e.run()
            }

            4 -> {
                val tracker = first as I0.i_2
                val current = second as I0.g_2
                // Holding the tracker's lock makes the set changes and the e calls below one step
                // for any other code that synchronizes on the same tracker.
                synchronized(tracker) {
                    // The copy is taken before current is added, so the loop below revisits only
                    // the entries present earlier.
                    val previous = HashSet(tracker.e)
                    tracker.f.remove(current)
                    tracker.e.add(current)
                    val state = current.f
                    val holder = state?.a
                    // The entry is removed from g only when there is no state, no holder, or the
                    // holder's k() check returns false, and then only if f's a() is non-null.
                    if (state == null || holder == null || !(holder.b_3 as I0.e).k()) {
                        if (current.f?.a() != null) {
                            tracker.g.remove(current.f?.a())
                        }
                    }
                    tracker.e(current)
                    for (other in previous) {
                        tracker.e(other)
                    }
                }
                return
            }

            5 -> {
                (first as ResourcesCompat.FontCallback).onFontRetrieved(
                    second as Typeface
                )
                return
            }

            6 -> {
                DispatchQueue.a(first as DispatchQueue, second as Runnable)
                return
            }

            7 -> {
                ProfileInstallerInitializer.a(
                    first as ProfileInstallerInitializer,
                    second as Context
                )
                return
            }

            8 -> {
                WebViewCompat.d(
                    first as WebViewCompat.WebViewStartUpCallback,
                    second as WebViewStartUpResult
                )
                return
            }

            9 -> {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                    first as ExtensionEmbeddingBackend.SplitListenerWrapper,
                    second as ArrayList<*>
                )
            }

            10 -> {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                    first as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                    second as WindowLayoutInfo
                )
            }

            11 -> {
                // A no-op reply handler, so whatever comes back from the send is ignored.
                val callback: (Any?) -> Unit = { }
                val channel = first as u
                val message = second as String
                val registrar = channel.b.a
                // If the channel instance is not registered, the missing-instance branch runs and
                // nothing is sent.
                if (!registrar.b.d(channel)) {
                    androidx.concurrent.futures.a_2.z(
                        "missing-instance-error",
                        "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // The message goes out as a two-item list of the channel object and the
                    // string, with registrar.a and registrar.b() in the messenger and codec
                    // positions.
                    BasicMessageChannel(
                        registrar.a,
                        "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                        registrar.b(),
                        null
                    ).send(listOf(channel, message), M0.i_2(callback, 6))
                }
                return
            }

            12 -> {
                FragmentStrictMode.b(
                    first as FragmentStrictMode.Policy,
                    second as Violation
                )
                return
            }

            else -> {
                FragmentStrictMode.a(first as String, second as Violation)
                return
            }
        }
    }
}
