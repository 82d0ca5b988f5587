// Stand-in for the ironSource / Unity LevelPlay ads SDK, which no public registry serves: a plain
// replacement with only the members the app calls. No ad is ever served ("no fill").
// These are the SDK's internal classes that the app's dispatch code (TaskRunnable) names; they do nothing here.
package com.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.rewarded.LevelPlayReward

class bj { companion object { @JvmStatic fun i(target: bj, error: IronSourceError) {} } }
class c7 { companion object { @JvmStatic fun c(target: c7, error: IronSourceError) {} } }
class dj { companion object { @JvmStatic fun b(target: dj, value: rj) {} } }
class dl { companion object { @JvmStatic fun k(target: dl, size: LevelPlayAdSize) {} } }
class e7 { companion object { @JvmStatic fun c(target: e7, view: BannerAdView) {} } }
class ev { companion object { @JvmStatic fun f(target: ev, value: gp) {} } }
class fj { companion object { @JvmStatic fun c(target: fj, ad: InterstitialAd) {} } }
class gl { companion object { @JvmStatic fun c(target: gl, reward: LevelPlayReward) {} } }
class hu { companion object { @JvmStatic fun c(activity: TestSuiteActivity, view: LevelPlayBannerAdView) {} } }
class ol {
    companion object {
        @JvmStatic fun e(target: ol, value: ql) {}
        @JvmStatic fun k(target: ol, error: LevelPlayAdError) {}
    }
}
class oq { companion object { @JvmStatic fun c(target: oq, error: IronSourceError) {} } }
class ou { companion object { @JvmStatic fun c(target: ou, activity: TestSuiteActivity) {} } }
class qq { companion object { @JvmStatic fun b(target: qq, error: IronSourceError) {} } }
class ru { companion object { @JvmStatic fun g(target: ru, message: String) {} } }
class uj { companion object { @JvmStatic fun c(listener: InitListener, value: mr) {} } }
class vu { companion object { @JvmStatic fun j(target: vu, values: Array<gp>) {} } }
class x5 { companion object { @JvmStatic fun H(target: x5, value: ov) {} } }
class yl { companion object { @JvmStatic fun a(target: yl, message: String) {} } }
class yr { companion object { @JvmStatic fun i(target: qr, error: IronSourceError) {} } }
class gp
class mr
class ov
class ql
class qr
class rj
class qe
interface ue { fun a(modes: qe) }
class o9 {
    fun a(error: Throwable?) {}

    companion object { @JvmStatic fun d() = o9() }
}
