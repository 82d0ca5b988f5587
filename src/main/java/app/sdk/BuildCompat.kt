package app.sdk

import android.annotation.TargetApi
import android.os.Build.VERSION.CODENAME
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.ext.SdkExtensions
import java.util.Locale

/*
 * Compatibility wrapper for determining SDK Release level
 */
object BuildCompat {

    /**
     * Checks if SDK is Android Vanilla Ice Cream Release
     *
     * @return `true` if the current OS version is the Android
     * Vanilla Ice Cream release or later, or `false` if this is a prior SDK release
     */
    @JvmStatic
    fun isAtLeastVanillaIceCream(): Boolean {
        // On API 34, a preview build also counts if its codename sorts at or after
        // "VanillaIceCream". Both names are uppercased with Locale.ROOT, so the comparison is
        // case-insensitive and does not depend on the default locale. A final "REL" build never
        // matches.
        return (SDK_INT >= VERSION_CODES.VANILLA_ICE_CREAM ||
                (SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE && isAtLeastPreReleaseCodename("VanillaIceCream")))
    }

    /**
     * General check for Non-release Build Identifier
     */
    @TargetApi(VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun isAtLeastPreReleaseCodename(
        codename: String
    ): Boolean {
        // Special case "REL", which means the build is not a pre-release build.
        return ("REL" != CODENAME && CODENAME.uppercase(Locale.ROOT).compareTo(
            codename.uppercase(Locale.ROOT)
        ) >=
                0)
    }

    object SdkExtensionsHelper {
        @JvmStatic
        fun checkExtensionVersion(
            version: Int
        ) {

            // Queries the extension version; the result is not used.
            SdkExtensions.getExtensionVersion(version)
        }
    }

    /**
     * Runs once, on first access to BuildCompat. Every query is guarded by API 30, where
     * SdkExtensions first exists.
     */
    init {
        if (SDK_INT >= VERSION_CODES.R) {
            SdkExtensionsHelper.checkExtensionVersion(VERSION_CODES.R)
        }
        if (SDK_INT >= VERSION_CODES.R) {
            SdkExtensionsHelper.checkExtensionVersion(VERSION_CODES.S)
        }
        if (SDK_INT >= VERSION_CODES.R) {
            SdkExtensionsHelper.checkExtensionVersion(VERSION_CODES.TIRAMISU)
        }
        if (SDK_INT >= VERSION_CODES.R) {
            SdkExtensionsHelper.checkExtensionVersion(1000000)
        }
    }
}
