/*
 * Checks that the privacy policy screen loads policyUrl into its WebView, hides its progress bar
 * only when loading reaches 100, and closes from the toolbar's navigation.
 */
package com.talletix.ebookviewerandconverter

import android.view.View
import android.webkit.WebView
import com.talletix.ebookviewerandconverter.activity.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy policy page, its progress bar and the way back. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    @Test
    fun policyLoadsAndTheProgressBarHidesWhenDone() {
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val web = policy.findViewById<WebView>(R.id.webView)
        assertEquals(policy.policyUrl, shadowOf(web).lastLoadedUrl)
        val progress = policy.findViewById<View>(R.id.progressBar)
        // The chrome client's progress callback is called by hand: at 60 the bar stays visible,
        // and at 100 it is set to GONE.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 60)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)

        tapNavigation(policy.binding.toolbar)
        assertTrue(policy.isFinishing)
    }
}
