/*
 * Builds the ApplicationInfoFlags argument for the API 33 getInstalledApplications overload from
 * MainActivity.NO_FLAGS, widened from Int to Long.
 */
package app.bridge

import android.content.pm.PackageManager

import com.albevex.lmrwgj.MainActivity

object PackageFlags {
    /** API 33+: the same flags as the older getInstalledApplications branch. */
    fun allPackageFlags(): PackageManager.ApplicationInfoFlags =
        PackageManager.ApplicationInfoFlags.of(MainActivity.NO_FLAGS.toLong())
}
