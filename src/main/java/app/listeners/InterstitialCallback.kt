package app.listeners

import android.util.Log
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/** Kind 4 listens to the history screen's interstitial: when none loads, nothing is shown. */
class InterstitialCallback(val kind: Int, val target: Any) : LevelPlayInterstitialListener {
    override fun onAdLoadFailed(error: IronSourceError?) {
        Log.d("Ads", "no interstitial ($kind): ${error?.errorMessage}")
    }
}
