package listeners

import android.util.Log
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/** Kind 5 listens to the preview screen's interstitial: when none loads, nothing is shown. */
class InterstitialAdListener(val kind: Int, val target: Any) : LevelPlayInterstitialListener {
    override fun onAdLoadFailed(error: IronSourceError?) {
        Log.d("Ads", "no interstitial ($kind): ${error?.errorMessage}")
    }
}
