// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.mediationsdk.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError

open class LevelPlayMediaView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

class LevelPlayNativeAd {
    companion object {
        @JvmStatic fun d(ad: LevelPlayNativeAd, adInfo: AdInfo) {}
        @JvmStatic fun e(ad: LevelPlayNativeAd, error: IronSourceError) {}
    }
}
