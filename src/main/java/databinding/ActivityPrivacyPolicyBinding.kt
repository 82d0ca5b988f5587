/*
 * Inflates the privacy policy layout and holds its toolbar, web view and progress bar for the
 * activity.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.talletix.ebookviewerandconverter.R

class ActivityPrivacyPolicyBinding(val root: View) {
    val main: View = root.findViewById(R.id.main)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val progressBar: View = root.findViewById(R.id.progressBar)
    val webView: WebView = root.findViewById(R.id.webView)

    companion object {
        // Passes no parent, so the root is sized only once the activity sets it as content.
        fun inflate(inflater: LayoutInflater) = ActivityPrivacyPolicyBinding(inflater.inflate(R.layout.activity_privacy_policy, null))
    }
}
