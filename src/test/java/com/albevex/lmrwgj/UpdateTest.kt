/*
 * Robolectric tests of downloadUpdatePackage and the completion path. Requests go to the shadow
 * DownloadManager. complete fakes an outcome by setting the request status and broadcasting
 * ACTION_DOWNLOAD_COMPLETE. Results are read from the latest toast and from the next started
 * activity.
 */
package com.albevex.lmrwgj

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import app.bridge.DownloadCompleteReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 3 and 4: the update download, then its install. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val activity = launch()
    private val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))

    private fun download() = activity.call("downloadUpdatePackage", "https://example.com/u.apk").value

    /**
     * id defaults to the activity's own download. The status is always set on that request, even
     * when another id is broadcast.
     */
    private fun complete(status: Int, id: Long = activity.downloadId) {
        shadowOf(downloads.getRequest(activity.downloadId)).status = status
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // Robolectric delivers the broadcast through the main looper, so idling runs the receiver
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun onlyHttpUrlsAreDownloaded() {
        // An empty URL and a non-http URL both answer false and enqueue nothing.
        assertEquals(false, activity.call("downloadUpdatePackage", "").value)
        assertEquals(false, activity.call("downloadUpdatePackage", "ftp://example.com/u.apk").value)
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun aDownloadGoesToTheAppsDownloadFolderAndOneReceiverServesAll() {
        assertEquals(true, download())
        val file = activity.updateFile!!
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.parentFile)
        // Only digits sit between the fixed prefix and .apk.
        assertTrue(file.name.matches(Regex("lmrwgj_update_\\d+\\.apk")))
        assertEquals(Uri.fromFile(file), shadowOf(downloads.getRequest(activity.downloadId)).destination)
        assertEquals("更新包已开始下载", ShadowToast.getTextOfLatestToast())
        // A second download enqueues another request but reuses the single registered receiver.
        assertEquals(true, download())
        assertEquals(2, downloads.requestCount)
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is DownloadCompleteReceiver })
    }

    @Test
    fun aCompletedDownloadOpensTheInstallerOnItsContentUri() {
        download()
        // The shadow DownloadManager writes no file, so the test creates one for the installer
        // step to find.
        activity.updateFile!!.writeText("apk")
        // With installs allowed, the flow goes to the installer rather than the unknown-sources
        // settings page.
        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        complete(DownloadManager.STATUS_SUCCESSFUL)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The URI is built from the FileProvider authority, a downloads path root and the file
        // name.
        assertEquals("content://com.example.app.update.fileprovider/downloads/" + activity.updateFile!!.name, started.data.toString())
        assertEquals("application/vnd.android.package-archive", started.type)
        // The read grant lets the installer open the content URI.
        assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun otherIdsFailuresMissingFilesAndBlockedInstallsStopBeforeTheInstaller() {
        download()
        // The id does not match, so nothing happens and the start toast is still the latest.
        complete(DownloadManager.STATUS_SUCCESSFUL, activity.downloadId + 1)
        assertEquals("更新包已开始下载", ShadowToast.getTextOfLatestToast())
        complete(DownloadManager.STATUS_FAILED)
        assertEquals("更新包下载失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        complete(DownloadManager.STATUS_SUCCESSFUL)
        assertEquals("更新包不存在，请重新下载", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // With the file present but package installs not allowed, the flow opens the
        // unknown-sources settings page for this package.
        activity.updateFile!!.writeText("apk")
        complete(DownloadManager.STATUS_SUCCESSFUL)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.action)
        assertEquals(Uri.parse("package:com.albevex.lmrwgj"), started.data)
    }
}
