package com.talletix.ebookviewerandconverter.activity

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.actions.BannerAdActivity
import app.ui.actions.ClickHandler
import app.ui.actions.NavigationClickHandler
import com.google.android.material.appbar.MaterialToolbar
import com.talletix.ebookviewerandconverter.databinding.CustomerSupportBinding
import e.k_2
import e.u_2
import e.x_2

class CustomerSupportActivity : BannerAdActivity() {
    lateinit var activityRef: CustomerSupportActivity
    lateinit var binding: CustomerSupportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131492893, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131296386
        val sendButton = y1.d_2.o(view, 2131296386) as TextView?
        if (sendButton != null) {
            missingId = 2131296474
            val emailInput = y1.d_2.o(view, 2131296474) as EditText?
            if (emailInput != null) {
                val rootLayout = view as ConstraintLayout
                // Unlike the first two lookups, missingId for the toolbar and title is set
                // afterwards, in the failure branches below.
                val toolbar = y1.d_2.o(view, 2131296810) as MaterialToolbar?
                if (toolbar != null) {
                    // The title view is only checked for presence. It is not kept in the binding.
                    if ((y1.d_2.o(view, 2131296843) as TextView?) != null) {
                        binding = CustomerSupportBinding(rootLayout, sendButton, emailInput, rootLayout, toolbar)
                        setContentView(rootLayout)

                        enableEdgeToEdge(this, binding.main as ConstraintLayout)

                        activityRef = this

                        // Installs the toolbar as the support action bar
                        val supportToolbar: Toolbar = binding.toolbar as MaterialToolbar
                        // The toolbar is installed only when the delegate's host is an Activity.
                        // Otherwise the navigation listener below is still set, but no action bar
                        // is installed.
                        val delegate = x() as k_2
                        val host = delegate.j
                        if (host is Activity) {
                            delegate.G()
                            val actionBar = delegate.o
                            // An action bar already supplied by the window decor cannot be
                            // replaced, so this combination throws instead.
                            if (actionBar is x_2) {
                                throw IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.")
                            }
                            delegate.p = null
                            // The previous action bar, if any, is released before the
                            // toolbar-backed one takes its place.
                            actionBar?.h()
                            delegate.o = null
                            val toolbarActionBar = u_2(
                                supportToolbar,
                                if (host is Activity) host.title else delegate.q,
                                delegate.m
                            )
                            delegate.o = toolbarActionBar
                            // The window callback is pointed at the new action bar's callback so
                            // menu events reach the toolbar.
                            delegate.m.b = toolbarActionBar.c
                            supportToolbar.setBackInvokedCallbackEnabled(true)
                            delegate.h()
                        }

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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val UNUSED_FLAG = 0
    }
}
