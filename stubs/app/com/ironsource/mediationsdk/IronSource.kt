// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

object IronSource {
    enum class AD_UNIT { BANNER, INTERSTITIAL }

    /** The app key each ad unit was initialised with. */
    val initialized = HashMap<AD_UNIT, String>()
    private var interstitialListener: LevelPlayInterstitialListener? = null

    @JvmStatic fun init(activity: Activity, appKey: String, vararg adUnits: AD_UNIT) {
        adUnits.forEach { initialized[it] = appKey }
    }

    @JvmStatic fun setMetaData(key: String, value: String) {}

    @JvmStatic fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener?) {
        interstitialListener = listener
    }

    @JvmStatic fun loadInterstitial() {
        // Like the SDK, the answer comes later, to the listener set by then.
        Handler(Looper.getMainLooper()).post { interstitialListener?.onAdLoadFailed(IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill")) }
    }

    @JvmStatic fun isInterstitialReady() = false

    @JvmStatic fun showInterstitial() {}

    @JvmStatic fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity, size)

    @JvmStatic fun loadBanner(banner: IronSourceBannerLayout?) {
        Handler(Looper.getMainLooper()).post { banner?.listener?.onAdLoadFailed(IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill")) }
    }

    @JvmStatic fun destroyBanner(banner: IronSourceBannerLayout) {
        banner.listener = null
    }
}

class ISBannerSize(val description: String, val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = ISBannerSize("BANNER", 320, 50)
        @JvmField val RECTANGLE = ISBannerSize("RECTANGLE", 300, 250)
    }
}

class IronSourceBannerLayout(context: Context, val size: ISBannerSize) : FrameLayout(context) {
    var listener: LevelPlayBannerListener? = null

    fun setLevelPlayBannerListener(listener: LevelPlayBannerListener) {
        this.listener = listener
    }
}
