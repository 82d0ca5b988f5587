package listeners

import android.util.Log
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity

/**
 * Kind 5 listens to the preview screen's interstitial: once its answer comes, the preview's
 * loading dialog closes.
 */
class InterstitialAdListener(val kind: Int, val target: Any) : LevelPlayInterstitialListener {
    override fun onAdLoadFailed(error: IronSourceError?) {
        Log.d("Ads", "no interstitial ($kind): ${error?.errorMessage}")
        if (kind == 5) (target as PDFPreviewActivity).dismissRunnable.run()
    }
}
