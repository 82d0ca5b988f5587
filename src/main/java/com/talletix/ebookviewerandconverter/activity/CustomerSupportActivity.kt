/*
 * Shows a support form with a toolbar, a send button and a text input, and wires their click
 * handlers once the layout passes its required-view checks. onCreate inflates the layout, confirms
 * each needed child exists, builds the binding and installs the toolbar as the support action bar.
 * The toolbar's navigation click goes to a NavigationClickHandler and the send button to a
 * ClickHandler, both given code 0 and this activity.
 */
package com.talletix.ebookviewerandconverter.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.actions.BannerAdActivity
import app.ui.actions.ClickHandler
import app.ui.actions.NavigationClickHandler
import com.google.android.material.appbar.MaterialToolbar
import com.talletix.ebookviewerandconverter.databinding.CustomerSupportBinding
import com.talletix.ebookviewerandconverter.R

class CustomerSupportActivity : BannerAdActivity() {
    lateinit var activityRef: CustomerSupportActivity
    lateinit var binding: CustomerSupportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_customer_support, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131296386
        // The button and input IDs are recorded before their lookups, the toolbar and last
        // TextView IDs only after a failed lookup; either way the message names the first absent
        // view.
        val sendButton = ViewBindings.findChildViewById<TextView>(view, 2131296386)
        if (sendButton != null) {
            missingId = 2131296474
            val emailInput = ViewBindings.findChildViewById<EditText>(view, 2131296474)
            if (emailInput != null) {
                val rootLayout = view as ConstraintLayout
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131296810)
                if (toolbar != null) {
                    // This TextView only has to exist; it is not stored in the binding.
                    if (ViewBindings.findChildViewById<TextView>(view, 2131296843) != null) {
                        // rootLayout fills both the root and the main slots.
                        binding = CustomerSupportBinding(rootLayout, sendButton, emailInput, rootLayout, toolbar)
                        setContentView(rootLayout)

                        enableEdgeToEdge(this, binding.main as ConstraintLayout)

                        activityRef = this

                        // Installs the toolbar as the support action bar
                        val supportToolbar: Toolbar = binding.toolbar as MaterialToolbar
                        setSupportActionBar(supportToolbar)
                        supportToolbar.setBackInvokedCallbackEnabled(true)

                        (binding.toolbar as MaterialToolbar).setNavigationOnClickListener(NavigationClickHandler(0, this))
                        (binding.sendButton as TextView).setOnClickListener(ClickHandler(0, this))
                        return
                    }
                    missingId = 2131296843
                } else {
                    missingId = 2131296810
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val UNUSED_FLAG = 0
    }
}
