// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError

interface LevelPlayBannerListener {
    fun onAdLoaded(adInfo: AdInfo?)
    fun onAdLoadFailed(error: IronSourceError?)
    fun onAdClicked(adInfo: AdInfo?)
    fun onAdScreenPresented(adInfo: AdInfo?)
    fun onAdScreenDismissed(adInfo: AdInfo?)
    fun onAdLeftApplication(adInfo: AdInfo?)
}

interface LevelPlayInterstitialListener {
    fun onAdLoadFailed(error: IronSourceError?)
}
