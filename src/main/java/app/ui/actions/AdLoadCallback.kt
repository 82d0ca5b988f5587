package app.ui.actions

import ads.AdManagerProvider
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.activity.MainActivity

/** Once the ad SDK is initialised, an interstitial is requested for the main screen. */
class AdLoadCallback(val activity: MainActivity) {
    fun onAdsInitialized() {
        IronSource.setLevelPlayInterstitialListener(AdManagerProvider(15))
        IronSource.loadInterstitial()
    }
}
