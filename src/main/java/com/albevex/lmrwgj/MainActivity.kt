/*
 * Hosts the Flutter UI and serves its native requests for app updates, installed apps and window
 * setup. configureFlutterEngine registers a fixed set of plugins, adds further plugins only when a
 * stored consent flag is true, and routes the "fanhua/app_control" channel to ChannelHandler.
 * startUpdateDownload queues an APK download with DownloadManager and registers one completion
 * receiver, which onDestroy unregisters. pendingResult links a channel call to the permission
 * callback for request 1907, and is failed if the activity is destroyed first. refreshWindow
 * reapplies the title and posts decor-view tasks on create, on resume and on engine setup.
 */
package com.albevex.lmrwgj

import H0.StdlibHelpers
import I0.o
import a1.J
import app.bridge.AppFilter
import app.bridge.AppInfoMapper
import app.bridge.CallbackRunner
import app.bridge.ChannelHandler
import app.bridge.CollatorComparator
import app.bridge.ComparatorAdapter
import app.bridge.DecorViewTask
import app.bridge.DownloadCompleteReceiver
import app.bridge.PackageFlags
import b1.b0
import compat.ReceiverCompat
import com.github.dart_lang.jni.JniPlugin
import com.github.dart_lang.jni_flutter.JniFlutterPlugin
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin
import android.app.ActivityManager
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.Collator
import java.util.Locale

class MainActivity : FlutterActivity() {

    /**
     * Holds the id that enqueue returned for the latest download; -1 means no download has been
     * queued by this instance.
     */
    @JvmField
    var downloadId = -1L

    /**
     * Created and registered by the first startUpdateDownload call, then unregistered and cleared
     * in onDestroy, so at most one is registered at a time.
     */
    @JvmField
    var downloadReceiver: DownloadCompleteReceiver? = null

    /**
     * Lets registerOptionalPlugins add its plugins only once per activity instance.
     */
    @JvmField
    var optionalPluginsRegistered = false

    /**
     * Cleared before it is completed, so a pending channel call is answered at most once, either
     * by the permission callback or by onDestroy.
     */
    @JvmField
    var pendingResult: MethodChannel.Result? = null

    /**
     * Each download call overwrites this, so it names only the most recent APK file.
     */
    @JvmField
    var updateFile: File? = null

    /**
     * A blank or whitespace-only app_name falls back to the built-in literal, and the result is
     * set both as the activity title and as the recent-tasks label.
     */
    fun applyTitle() {
        val appName = getString(R.string.app_name).trim()
        val displayTitle = appName.ifEmpty {
            "\u51b7\u7738\u5f31\u7f51\u7ba1\u5bb6"
        }
        title = displayTitle
        setTaskDescription(
            ActivityManager.TaskDescription(displayTitle)
        )
    }

    fun startUpdateDownload(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
            return false
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and that case also
        // reports false.
        val downloadsDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return false
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs()
        }
        // The millisecond timestamp gives each call its own file, such as
        // lmrwgj_update_<millis>.apk, so older downloads are not overwritten.
        val file = File(downloadsDir, "lmrwgj_update_" + System.currentTimeMillis() + ".apk").also { updateFile = it }
        // The notification stays after the download finishes.
        val request = DownloadManager.Request(uri)
            .setTitle("\u6b63\u5728\u4e0b\u8f7d\u66f4\u65b0\u5305")
            .setDescription("\u4e0b\u8f7d\u5b8c\u6210\u540e\u5c06\u6253\u5f00\u5b89\u88c5\u754c\u9762")
            .setMimeType("application/vnd.android.package-archive").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(file)).setAllowedOverMetered(true).setAllowedOverRoaming(true)
        // A second call replaces this id, so only the latest download is tracked.
        this.downloadId = (getSystemService("download") as DownloadManager).enqueue(request)
        // The existing receiver is reused on later calls rather than being registered again.
        if (this.downloadReceiver == null) {
            this.downloadReceiver = DownloadCompleteReceiver(this)
            val intentFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(this, this.downloadReceiver, intentFilter)
            } else {
                registerReceiver(this.downloadReceiver, intentFilter)
            }
        }
        Toast.makeText(this, "\u66f4\u65b0\u5305\u5df2\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * Pre-API-33 devices use NO_FLAGS. Entries pass through AppFilter and AppInfoMapper and are
     * then ordered with a Collator for Locale.CHINA, so names sort by that locale's collation
     * rather than by raw code points.
     */
    fun loadInstalledApps(): List<*> {
        val packageManager = this.packageManager
        val installedApplications = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getInstalledApplications(PackageFlags.allPackageFlags())
        } else {
            packageManager.getInstalledApplications(NO_FLAGS)
        }
        val collator = Collator.getInstance(Locale.CHINA)
        return installedApplications.asSequence()
            .filter(AppFilter(0))
            .map(AppInfoMapper(0, packageManager, this))
            .sortedWith(ComparatorAdapter(CollatorComparator(collator)))
            .toList()
    }

    /**
     * The three posts run the DecorViewTask modes 0, 1 and 2 immediately, after 500 ms and after
     * 1500 ms. This repeats on every create, resume and engine setup.
     */
    fun refreshWindow() {
        this.applyTitle()
        window.decorView.post(DecorViewTask(this, 0))
        window.decorView.postDelayed(DecorViewTask(this, 1), 500L)
        window.decorView.postDelayed(
            DecorViewTask(
                this,
                2
            ), 1500L
        )
    }

    /**
     * Calling this more than once is harmless, because the flag set at the end stops a second
     * registration.
     */
    fun registerOptionalPlugins(flutterEngine: FlutterEngine) {
        if (this.optionalPluginsRegistered) {
            return
        }
        registerPlugin(flutterEngine, x0.d())
        registerPlugin(flutterEngine, E0.a_2())
        registerPlugin(flutterEngine, F0.a_2())
        registerPlugin(flutterEngine, UmengCommonSdkPlugin())
        this.optionalPluginsRegistered = true
    }

    /**
     * A missing consent key reads as false, so optional plugins wait until the stored flag is
     * true. The "flutter." key prefix matches how Flutter's shared_preferences plugin stores
     * values in that file.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        registerPlugin(flutterEngine, JniPlugin())
        registerPlugin(flutterEngine, JniFlutterPlugin())
        registerPlugin(flutterEngine, J())
        registerPlugin(flutterEngine, o())
        registerPlugin(flutterEngine, b0())
        if (
            getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getBoolean("flutter.privacy_consent_agreed", false)
        ) {
            this.registerOptionalPlugins(flutterEngine)
        }
        this.refreshWindow()
        // The channel name must match the one the Dart side uses, or calls go unanswered.
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "fanhua/app_control"
        ).setMethodCallHandler(ChannelHandler(this, flutterEngine))
    }



    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.refreshWindow()
    }



    /**
     * Failing the pending result lets the Dart caller's future end instead of waiting forever.
     */
    override fun onDestroy() {
        pendingResult?.error(
            "activity_destroyed",
            "应用列表授权流程已中断",
            null
        )
        pendingResult = null
        downloadReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (th: Throwable) {
                // unregisterReceiver throws if the receiver is not registered, and that failure is
                // caught and discarded.
                StdlibHelpers.createFailure(th)
            }
        }
        downloadReceiver = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1907 belongs to this flow; other codes are left to the superclass.
        if (requestCode != 1907) {
            return
        }
        val result = this.pendingResult ?: return
        this.pendingResult = null
        val grantResult = grantResults.firstOrNull()
        // Empty grantResults, as with a cancelled request, counts as denied.
        if (grantResult == null || grantResult != PackageManager.PERMISSION_GRANTED) {
            result.error(
                "installed_apps_permission_denied",
                "未获得系统的应用列表访问权限",
                null
            )
        } else {
            // The granted path runs CallbackRunner on a new thread rather than on the main thread.
            Thread(CallbackRunner(0, this, result)).start()
        }
    }



    override fun onResume() {
        super.onResume()
        this.refreshWindow()
    }


    companion object {

        const val NO_FLAGS = 0

        /**
         * Each plugin is added in its own call, so one that throws does not stop the plugins
         * registered after it.
         */
        @JvmStatic
        fun registerPlugin(flutterEngine: FlutterEngine, flutterPlugin: FlutterPlugin) {
            try {
                flutterEngine.plugins.add(flutterPlugin)
            } catch (e: Exception) {
                // A plugin that fails to register is skipped.
            }
        }

        @JvmStatic
        fun iconToPng(drawable: Drawable): ByteArray {
            val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, 96, 96)
            drawable.draw(Canvas(bitmap))
            return ByteArrayOutputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
                bitmap.recycle()
                it.toByteArray()
            }
        }
    }
}
