// Stand-in for androidx.profileinstaller's initializer: the accessor that CallbackRunner calls.
package androidx.profileinstaller

import android.content.Context

class ProfileInstallerInitializer {
    @JvmField
    var installedFor: Context? = null

    companion object {
        /** Installs the profile for the context; no profile ships here, so it records the context. */
        fun a(initializer: ProfileInstallerInitializer, context: Context) {
            initializer.installedFor = context
        }
    }
}
