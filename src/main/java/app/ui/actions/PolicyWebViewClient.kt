/*
 * Returns true only for a request whose URL equals the activity's policyUrl, so the WebView does
 * not load that address itself; every other navigation gets WebViewClient's default handling.
 */
package app.ui.actions

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talletix.ebookviewerandconverter.activity.PrivacyPolicyActivity

class PolicyWebViewClient(
    private val activity: PrivacyPolicyActivity
) :
    WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        return if (request.url.toString() == activity.policyUrl) {
            true
        } else
            super.shouldOverrideUrlLoading(
                view,
                request
            )

    }
}
