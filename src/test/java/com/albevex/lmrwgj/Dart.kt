/*
 * Test helpers that play the Dart end of the channel. launch builds a set-up MainActivity. call
 * hands the handler a MethodCall whose arguments are a url map or null. Reply records which of the
 * three answers arrived and whether it came on the main looper. Answers can be posted to the main
 * looper, so await idles it between sleeps until done is set.
 */
package com.albevex.lmrwgj

import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Plays the Dart side: what a call to "fanhua/app_control" answered. */
class Reply : MethodChannel.Result {
    var value: Any? = null
    var code: String? = null
    var message: String? = null
    var notImplemented = false
    var done = false
    var onMainThread = false

    override fun success(result: Any?) = answer { value = result }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        answer { code = errorCode; message = errorMessage }

    override fun notImplemented() = answer { notImplemented = true }

    /** Idles the main looper until the answer comes, for up to tries times 20 ms. */
    fun await(tries: Int = 250) {
        // The default 250 tries waits about 5 s at most (250 × 20 ms). With tries = 1 there is one
        // idle pass, and the method returns even if no answer came.
        for (wait in 1..tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done) break
            Thread.sleep(20)
        }
    }

    private fun answer(set: () -> Unit) {
        set()
        done = true
        // InstalledAppsTest reads this to check that the list is answered on the main looper.
        onMainThread = Looper.myLooper() == Looper.getMainLooper()
    }
}

fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

fun launch(): MainActivity = start().get()

/**
 * Uses the shared_preferences plugin layout, a FlutterSharedPreferences file with keys prefixed by
 * "flutter.". commit writes synchronously, so the value is visible to the next launch or call.
 */
fun storeConsent() = RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", 0)
    .edit().putBoolean("flutter.privacy_consent_agreed", true).commit()

/** Sends a call to the handler that MainActivity set, and waits for its answer. */
fun MainActivity.call(method: String, url: String? = null, tries: Int = 250): Reply = Reply().also {
    // getValue throws if no handler is registered under that channel name, so a missing setup
    // fails at once.
    engine!!.dartExecutor.binaryMessenger.handlers.getValue("fanhua/app_control").onMethodCall(MethodCall(method, url?.let { mapOf("url" to it) }), it)
    it.await(tries)
}
