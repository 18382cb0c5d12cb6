/*
 * Handles download-completion broadcasts for the activity's current update download and, if it
 * succeeded, starts installing the APK. It ignores broadcasts for other ids, reads the download
 * status from DownloadManager, then checks the saved file and the install-unknown-apps permission.
 * Only then does it launch the package installer through a FileProvider URI.
 */
package app.bridge

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.FileProvider

import com.albevex.lmrwgj.MainActivity

class DownloadCompleteReceiver(
    private val activity: MainActivity,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        val downloadId = intent.getLongExtra("extra_download_id", -1L)
        // Broadcasts for any other download, or with no id (read as -1L), are ignored.
        if (downloadId != activity.downloadId) {
            return
        }

        val downloadManager = activity.getSystemService("download") as DownloadManager
        // A missing row or missing status column counts as failure, so only a row whose status
        // equals STATUS_SUCCESSFUL continues.
        val isSuccessful = downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (!cursor.moveToFirst()) {
                return@use false
            }
            val statusColumn = cursor.getColumnIndex("status")
            if (statusColumn < 0) {
                return@use false
            }
            cursor.getInt(statusColumn) == DownloadManager.STATUS_SUCCESSFUL
        }

        if (!isSuccessful) {
            Toast.makeText(context, "更新包下载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            return
        }

        // If no update file is recorded, the receiver returns without a toast.
        val apkFile = activity.updateFile ?: return
        if (!apkFile.exists()) {
            Toast.makeText(activity, "更新包不存在，请重新下载", Toast.LENGTH_SHORT).show()
            return
        }

        // On Android 8.0 and later, if this app may not install packages, the settings page opens
        // and no install starts in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            val settingsIntent =
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${activity.packageName}")
                ).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            Toast.makeText(activity, "请允许安装未知来源应用后继续更新", Toast.LENGTH_LONG).show()
            activity.startActivity(settingsIntent)
            return
        }

        // The APK is passed as a content URI with read permission granted, not as a file path.
        val apkUri = FileProvider.getUriForFile(activity, "com.example.app.update.fileprovider", apkFile)
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(installIntent)
    }
}
