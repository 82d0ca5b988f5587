/*
 * Loads the privacy policy page in a WebView with JavaScript enabled, and hides the progress bar
 * once loading reaches 100 percent. Page navigation is handed to PolicyWebViewClient, and the
 * toolbar's back button goes to a ClickHandler.
 */
package com.talletix.ebookviewerandconverter.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.actions.BannerAdActivity
import app.ui.actions.ClickHandler
import app.ui.actions.PolicyWebViewClient
import databinding.ActivityPrivacyPolicyBinding

class PrivacyPolicyActivity : BannerAdActivity() {
    val policyUrl = "https://policy.example/privacy-policy.html"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.main)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(ClickHandler(1, this))

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true

        // The binding is set inside apply, before loadUrl, so it is in place before the first
        // progress callback reads it.
        binding.webView.webChromeClient = WebProgressClient().apply { binding = this@PrivacyPolicyActivity.binding }

        binding.webView.webViewClient = PolicyWebViewClient(this)
        binding.webView.loadUrl(policyUrl)
    }

    lateinit var binding: ActivityPrivacyPolicyBinding

    /**
     * WebProgressClient is a nested class without a reference to the activity, so it only reaches
     * the views through the binding field.
     */
    class WebProgressClient : WebChromeClient() {
        lateinit var binding: ActivityPrivacyPolicyBinding

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Hide the progress bar once the page has fully loaded
            if (newProgress == 100) {
                binding.progressBar.visibility = View.GONE
            }
            // The superclass is still called on every update, not only at 100 percent.
            super.onProgressChanged(view, newProgress)
        }
    }


    companion object {
        const val PRIVACY_POLICY_DEFAULT_VALUE: Int = 0
    }
}
