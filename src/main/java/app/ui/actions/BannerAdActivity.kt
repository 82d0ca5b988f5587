/*
 * Base activity that draws edge to edge with light status-bar icons and can place an ironSource
 * banner into a caller's container. loadBannerAd initializes the SDK for banners, creates the
 * banner, inserts it as the container's first child and attaches a listener whose load and failure
 * callbacks run runnables on the UI thread, then starts loading. onPause destroys whatever banner
 * [bannerLayout] holds. The companion enableEdgeToEdge reads windowInsetsControllerCompat, so
 * onCreate must run first.
 */
package app.ui.actions

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import compat.WindowHelper
import ads.runnables.TaskRunnable
import tasks.ActionRunnable
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import com.talletix.ebookviewerandconverter.R

open class BannerAdActivity : AppCompatActivity() {

    /**
     * Controller for the system bar appearance of this activity's window
     */
    lateinit var windowInsetsControllerCompat: WindowInsetsControllerCompat
    /**
     * Null until loadBannerAd runs; after that it holds the last banner created and is read by
     * onPause.
     */
    var bannerLayout: IronSourceBannerLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The controller is created after enableEdgeToEdge and must exist before the companion
        // enableEdgeToEdge reads it, because reading an unset lateinit throws.
        windowInsetsControllerCompat = WindowInsetsControllerCompat(window,
            window.decorView)
        windowInsetsControllerCompat.isAppearanceLightStatusBars = true
        // WindowHelper.configure is applied only from API 29 (Q) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.configure(window)
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs only when a banner has been created.
        bannerLayout?.let { IronSource.destroyBanner(it) }
    }

    // Creates the banner, adds it to the container and loads it
    fun loadBannerAd(bannerContainer: FrameLayout, bannerRow: LinearLayout, bannerSize: ISBannerSize) {
        // The SDK is initialized for banners on every call, before the banner is created.
        IronSource.init(this, resources.getString(R.string.ironsource_app_key), IronSource.AD_UNIT.BANNER)
        bannerLayout = IronSource.createBanner(this, bannerSize)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        // Index 0 puts the banner ahead of the container's other children, at full width and
        // wrapped height.
        bannerContainer.addView(bannerLayout, 0, params)
        // The listener is attached only if createBanner returned a layout, but loadBanner is
        // called either way.
        if (bannerLayout != null) {
            bannerLayout?.setLevelPlayBannerListener(object : LevelPlayBannerListener {
                // An ActionRunnable built from 3 and bannerRow is passed to runOnUiThread, which
                // runs it at once on the main thread or posts it otherwise.
                override fun onAdLoaded(adInfo: AdInfo?) {
                    bannerRow.let {
                        ActionRunnable(3, it)
                    }
                        .let { this@BannerAdActivity.runOnUiThread(it) }
                }

                // On failure, a TaskRunnable over the container, the row and 2 is dispatched
                // through runOnUiThread in the same way.
                override fun onAdLoadFailed(error: IronSourceError?) {
                    bannerContainer.let {
                        TaskRunnable(it, bannerRow, 2)
                    }
                        .let { this@BannerAdActivity.runOnUiThread(it) }
                }

                // The remaining banner events have empty bodies.
                override fun onAdClicked(adInfo: AdInfo?) {}
                override fun onAdScreenPresented(adInfo: AdInfo?) {}
                override fun onAdScreenDismissed(adInfo: AdInfo?) {}
                override fun onAdLeftApplication(adInfo: AdInfo?) {}
            })
        }
        IronSource.loadBanner(bannerLayout)
    }

    companion object {

        // Sets the light bar appearance on the activity's insets controller and pads the view by its insets
        @JvmStatic
        fun enableEdgeToEdge(activity: BannerAdActivity, view: View) {
            // onCreate must have run on activity because the lateinit controller is read here;
            // InsetsPaddingListener(true) then pads the view by both its top and bottom insets.
            activity.windowInsetsControllerCompat.isAppearanceLightNavigationBars = true
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsPaddingListener(true))
        }
    }
}
