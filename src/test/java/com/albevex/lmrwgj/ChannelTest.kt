/*
 * Robolectric tests that send channel calls to a launched MainActivity and check both the replies
 * and their side effects: the next started intent, the plugins added to the engine and the static
 * state of UMConfigure. Consent is written to shared preferences before the call that needs it.
 */
package com.albevex.lmrwgj

import android.content.Intent
import android.net.Uri
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 6 to 9: the build number, opening a URL or the settings page, analytics preparation. */
@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    @Test
    fun buildNumberIs102() {
        assertEquals("102", launch().call("getAppBuildNumber").value)
    }

    @Test
    fun openExternalUrlStartsAViewIntentAndAnEmptyUrlAnswersFalse() {
        val activity = launch()
        // A single space counts as an empty URL: the reply is false and no activity is queued.
        assertEquals(false, activity.call("openExternalUrl", " ").value)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(true, activity.call("openExternalUrl", "https://example.com/a").value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.com/a"), started.data)
    }

    @Test
    fun openAppSettingsStartsTheDetailsPageOfTheApp() {
        val activity = launch()
        assertEquals(true, activity.call("openAppSettings").value)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.action)
        assertEquals(Uri.parse("package:com.albevex.lmrwgj"), started.data)
        // Checked as a bit mask because other flags may be set as well.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun analyticsPreparationNeedsConsent() {
        val activity = launch()
        // UMConfigure.context is static, so it is cleared first to drop any value left by an
        // earlier test.
        UMConfigure.context = null
        assertEquals("privacy_not_agreed", activity.call("prepareUmengAnalyticsInitialization").code)
        // Five plugins is the base set that StartTest lists, so refused consent added none.
        assertEquals(5, activity.engine!!.plugins.added.size)
        assertNull(UMConfigure.context)
    }

    @Test
    fun analyticsPreparationWithConsentRegistersThePluginsOnceAndPreInitialisesUmeng() {
        val activity = launch()
        storeConsent()
        // Two calls check that preparation is idempotent: the count below is 9 (five base plus
        // four optional), not 13.
        repeat(2) {
            val reply = activity.call("prepareUmengAnalyticsInitialization")
            assertTrue(reply.done && reply.code == null && reply.value == null)
        }
        assertEquals(9, activity.engine!!.plugins.added.size)
        assertEquals(activity, UMConfigure.context)
        // appKey stays null because AnalyticsHelper passes no key.
        assertNull(UMConfigure.appKey)
    }
}
