/*
 * Acts as a one-argument function whose behaviour is chosen by mode, with owner and host taking a
 * different role in each mode. In mode 0 it turns an ApplicationInfo into a map describing one
 * installed app, using owner as the PackageManager and host as the activity. In every other mode
 * it takes an M outcome and either passes its c value to J1.c.c or settles the JsPromptResult held
 * in host.
 */
package app.bridge

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.webkit.JsPromptResult

import b1.M
import b1.T

import com.albevex.lmrwgj.MainActivity

class AppInfoMapper(
    private val mode: Int,
    private val owner: Any?,
    private val host: Any?,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                val info = p as ApplicationInfo
                val packageManager = owner as PackageManager
                val label = packageManager.getApplicationLabel(info).toString().trim()
                // A label that trims to empty, such as "  ", falls back to the package name.
                val name = if (label.length == 0) info.packageName else label
                return mapOf(
                    "name" to name,
                    "packageName" to info.packageName,
                    "isSystem" to ((info.flags and ApplicationInfo.FLAG_SYSTEM) != 0),
                    "isCurrentApp" to (info.packageName == (host as MainActivity).packageName),
                    "icon" to runCatching {
                        // A failed icon lookup or conversion leaves icon null instead of failing
                        // the whole entry.
                        MainActivity.iconToPng(packageManager.getApplicationIcon(info))
                    }.getOrNull(),
                )
            }

            else -> {
                val outcome = p as M
                owner as T
                if (outcome.d) {
                    J1.c.c(outcome.c!!)
                } else {
                    // When d is false, a non-null b confirms the prompt with that string and a
                    // null b cancels it; this branch always returns null.
                    val value = outcome.b as String?
                    val promptResult = host as JsPromptResult
                    if (value != null) {
                        promptResult.confirm(value)
                    } else {
                        promptResult.cancel()
                    }
                }
                return null
            }
        }
    }
}
