package ads

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.R

/** Initialises the ad SDK for banners and interstitials; the task succeeds once that is done. */
class AdManager(private val activity: Activity) {
    fun initialize(): Task<Any?> {
        IronSource.init(activity, activity.getString(R.string.ad_app_key), IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL)
        return Tasks.forResult(true)
    }
}
