/*
 * Answers method-channel calls from the Flutter side, using target as the MainActivity and extra
 * as the FlutterEngine. As a Consumer it also forwards a list to EmbeddingCompat.a, with the same
 * two fields in other roles. Most branches reply at once. getInstalledApps can instead store the
 * result on the activity while a permission request runs, or hand it to a CallbackRunner thread
 * that replies later.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.net.Uri

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.core.util.function.Consumer

import com.albevex.lmrwgj.MainActivity

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelHandler(
    private val target: Any?,
    private val extra: Any?,
) : MethodChannel.MethodCallHandler, Consumer<Any?> {
    override fun accept(value: Any?) {
        EmbeddingCompat.a(target as EmbeddingInterfaceCompat.EmbeddingCallbackInterface, extra as EmbeddingCompat, value as List<*>)
    }

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (call.method) {
            "downloadUpdatePackage" -> {
                // A missing or blank url, for example "  ", trims to empty and is answered with
                // false rather than an error.
                val downloadUrl = call.argument<String>("url")?.trim().orEmpty()
                if (downloadUrl.isEmpty()) {
                    result.success(false)
                    return
                }

                try {
                    // The boolean from startUpdateDownload is passed straight back, and exceptions
                    // become a download_update_failed error.
                    result.success((target as MainActivity).startUpdateDownload(downloadUrl))
                } catch (e: Exception) {
                    result.error("download_update_failed", e.message, null)
                }
            }

            "getInstalledApps" -> {
                val activity = (target as MainActivity)
                // The permission only needs a runtime request where the system declares it as dangerous
                val needsRuntimeRequest = runCatching {
                    (activity.packageManager.getPermissionInfo("com.android.permission.GET_INSTALLED_APPS", 0).protectionLevel
                        and PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                }.getOrDefault(false)
                // If the permission lookup throws, for example because the system does not define
                // that permission, no request is made and the list loads directly.
                if (needsRuntimeRequest &&
                    ContextCompat.checkSelfPermission(activity, "com.android.permission.GET_INSTALLED_APPS") != PackageManager.PERMISSION_GRANTED
                ) {
                    // pendingResult holds one result, so a second call while a request is
                    // outstanding gets an error instead of overwriting the first.
                    if (activity.pendingResult != null) {
                        result.error("installed_apps_permission_busy", "应用列表权限正在申请中", null)
                        return
                    }

                    // This branch sends no reply; the result stays in pendingResult for later use.
                    activity.pendingResult = result
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf("com.android.permission.GET_INSTALLED_APPS"),
                        1907
                    )
                    return
                }

                // CallbackRunner mode 0 loads the list on this new thread and posts the reply back
                // to the UI thread.
                Thread(CallbackRunner(0, activity, result)).start()
            }

            "getAppBuildNumber" -> result.success("102")

            "openExternalUrl" -> {
                val url = call.argument<String>("url")?.trim().orEmpty()
                if (url.isEmpty()) {
                    result.success(false)
                    return
                }

                // Any failure to launch, such as no activity handling the URI, is reported as
                // false rather than as an error.
                try {
                    (target as MainActivity).startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    result.success(true)
                } catch (e: Exception) {
                    result.success(false)
                }
            }

            "openAppSettings" -> {
                val activity = (target as MainActivity)
                try {
                    val intent =
                        Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:${activity.packageName}"))
                            .also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    activity.startActivity(intent)
                    result.success(true)
                } catch (e: Exception) {
                    result.success(false)
                }
            }

            "prepareUmengAnalyticsInitialization" -> {
                val activity = (target as MainActivity)
                // If the consent key is missing, the default false applies, so nothing is
                // registered until true has been stored.
                if (!activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                        .getBoolean("flutter.privacy_consent_agreed", false)
                ) {
                    result.error(
                        "privacy_not_agreed",
                        "Privacy consent is required before initializing Umeng.",
                        null
                    )
                } else {
                    // Plugins are registered on the engine before AnalyticsHelper.prepare runs,
                    // and the reply is sent only after both return.
                    activity.registerOptionalPlugins(extra as FlutterEngine)
                    AnalyticsHelper.prepare(activity)
                    result.success(null)
                }
            }

            else -> result.notImplemented()
        }
    }
}
