/*
 * Robolectric tests of getInstalledApps. install adds fake packages to the shadow package manager.
 * requested declares the permission dangerous so the call must ask for it, which leaves that reply
 * pending until onRequestPermissionsResult or onDestroy answers it. Each test gets a fresh
 * activity from the field initialisers.
 */
package com.albevex.lmrwgj

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PermissionInfo
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: the installed-apps list and its permission request. */
@RunWith(RobolectricTestRunner::class)
class InstalledAppsTest {
    private val permission = "com.android.permission.GET_INSTALLED_APPS"
    /**
     * Kept so that onDestroyFailsAPendingRequest can drive this same activity through pause, stop
     * and destroy.
     */
    private val started = start()
    private val activity = started.get()

    /**
     * flags and enabled feed the isSystem value and the enabled filter that the first test checks.
     */
    private fun install(name: String, label: String, flags: Int = 0, enabled: Boolean = true) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().also {
                it.packageName = name
                it.nonLocalizedLabel = label
                it.flags = flags
                it.enabled = enabled
            }
        })

    /** Declares the permission dangerous, sends the call that requests it, and answers the request. */
    private fun requested(activity: MainActivity = this.activity): Reply {
        // Without this declaration, as in the first test, the call answers the list at once.
        shadowOf(activity.packageManager).addPermissionInfo(PermissionInfo().also {
            it.name = permission
            it.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS
        })
        // tries is 1 because this reply stays pending until the permission result arrives, and
        // waiting the full 5 s would only slow the test.
        val reply = activity.call("getInstalledApps", tries = 1)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1907, request.requestCode)
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // A second call while the request is open is refused with busy and must not complete the
        // first reply.
        assertEquals("installed_apps_permission_busy", activity.call("getInstalledApps").code)
        assertFalse(reply.done)
        return reply
    }

    @Test
    fun theListHoldsTheEnabledAppsInChineseOrderAnsweredOnTheMainThread() {
        install("com.example.pay", "支付宝")
        install("com.example.cloud", "阿里云")
        install("com.example.search", "百度", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.blank", " ")
        install("com.example.off", "停用", enabled = false)
        val reply = activity.call("getInstalledApps")
        assertTrue(reply.onMainThread)
        val apps = reply.value as List<*>
        // The blank label is replaced by its package name. This app's own label, lmrwgj, comes
        // second. The three Chinese labels follow in the collator's order, and the disabled app is
        // missing.
        assertEquals(listOf("com.example.blank", "lmrwgj", "阿里云", "百度", "支付宝"), apps.map { (it as Map<*, *>)["name"] })
        // Index 3 is the app installed with FLAG_SYSTEM.
        val search = apps[3] as Map<*, *>
        assertEquals("com.example.search", search["packageName"])
        assertEquals(true, search["isSystem"])
        assertEquals(false, search["isCurrentApp"])
        assertEquals(true, (apps[1] as Map<*, *>)["isCurrentApp"])
        val icon = search["icon"] as ByteArray
        val bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.size)
        // The icon arrives as encoded bytes that decode to a 96 × 96 bitmap.
        assertEquals(96, bitmap.width)
        assertEquals(96, bitmap.height)
    }

    @Test
    fun aGrantedRequestAnswersTheList() {
        val reply = requested()
        // 0 is PERMISSION_GRANTED. Only this app is listed because no fakes were installed here.
        activity.onRequestPermissionsResult(1907, arrayOf(permission), intArrayOf(0))
        reply.await()
        assertEquals(listOf("lmrwgj"), (reply.value as List<*>).map { (it as Map<*, *>)["name"] })
    }

    @Test
    fun aDeniedOrCancelledRequestAnswersDenied() {
        // -1 is PERMISSION_DENIED. An empty results array is what Android delivers when the
        // request is cancelled.
        for (results in listOf(intArrayOf(-1), intArrayOf())) {
            val activity = launch()
            val reply = requested(activity)
            activity.onRequestPermissionsResult(1907, arrayOf(permission), results)
            assertEquals("installed_apps_permission_denied", reply.code)
        }
    }

    @Test
    fun onDestroyFailsAPendingRequest() {
        val reply = requested()
        // The pending reply must be answered with activity_destroyed when the activity goes away.
        started.pause().stop().destroy()
        assertEquals("activity_destroyed", reply.code)
    }
}
