/*
 * Robolectric tests of launching MainActivity: the title and the recents label, the plugins
 * registered with and without consent, the notImplemented fallback and the release of the receiver
 * in onDestroy. Plugins are compared by simple class name in registration order.
 */
package com.albevex.lmrwgj

import android.app.ActivityManager
import android.os.Looper
import app.bridge.DownloadCompleteReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Jobs 1, 2, 10 and 11: the start, engine setup and teardown. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Registered on every launch, in this order. Consent appends four more.
     */
    private val base = listOf("JniPlugin", "JniFlutterPlugin", "J", "o", "b0")

    private fun plugins(activity: MainActivity) = activity.engine!!.plugins.added.map { it.javaClass.simpleName }

    @Test
    fun titleAndRecentsShowAppNameAndTheDelayedTasksApplyItAgain() {
        val activity = launch()
        assertEquals("lmrwgj", activity.title)
        // The recents label is read from the activity's private mTaskDescription field by
        // reflection.
        assertEquals("lmrwgj", ReflectionHelpers.getField<ActivityManager.TaskDescription>(activity, "mTaskDescription").label)
        // Idling advances the clock: the first pass reaches 500 ms and the second 1500 ms. After
        // each pass the foreign title must have been replaced.
        for (delay in listOf(500L, 1000L)) {
            activity.title = "set by the engine"
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay))
            assertEquals("lmrwgj", activity.title)
        }
    }

    @Test
    fun withoutConsentOnlyTheBasePluginsAreRegistered() {
        assertEquals(base, plugins(launch()))
    }

    @Test
    fun withConsentTheOptionalPluginsAreRegisteredToo() {
        storeConsent()
        // The whole list is compared, so both order and the duplicate entry matter.
        assertEquals(base + listOf("d", "a_2", "a_2", "UmengCommonSdkPlugin"), plugins(launch()))
    }

    @Test
    fun anUnknownMethodIsNotImplemented() {
        assertTrue(launch().call("noSuchMethod").notImplemented)
    }

    @Test
    fun onDestroyUnregistersTheDownloadReceiver() {
        val started = start()
        // One download registers the receiver. The lambda counts only DownloadCompleteReceiver, so
        // other receivers do not affect the check.
        started.get().call("downloadUpdatePackage", "https://example.com/u.apk")
        val receivers = { shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is DownloadCompleteReceiver } }
        assertEquals(1, receivers())
        started.destroy()
        assertEquals(0, receivers())
    }
}
