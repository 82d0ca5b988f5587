package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener

/** Kind 15 listens to the main screen's interstitial: when none loads, nothing is shown. */
class AdManagerProvider(val kind: Int) : LevelPlayInterstitialListener {
    override fun onAdLoadFailed(error: IronSourceError?) {
        Log.d("Ads", "no interstitial ($kind): ${error?.errorMessage}")
    }

    companion object {
        /** The ad manager of a screen, or null when the context is not an activity. */
        fun getAdManager(context: Context): AdManager? = (context as? Activity)?.let { AdManager(it) }
    }
}
