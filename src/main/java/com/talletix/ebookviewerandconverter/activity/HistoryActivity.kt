/*
 * Lists HistoryModel entries in a RecyclerView and can swap in an empty-state layout when there
 * are none. onCreate binds the layout after its required-view checks, gives the adapter the shared
 * history_list, launches LoadFilesCoroutine on the main dispatcher and shows a please-wait
 * LoadingDialog. It then starts IronSource interstitial loading and schedules dismissRunnable to
 * close the dialog after 30 seconds. onDestroy cancels that runnable, onResume loads a banner, and
 * updateEmptyState switches between list and empty view.
 */
package com.talletix.ebookviewerandconverter.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.listeners.InterstitialCallback
import app.ui.actions.BannerAdActivity
import app.ui.actions.HistoryItemListener
import app.ui.actions.LoadFilesCoroutine
import app.ui.actions.NavigationClickHandler
import app.ui.dialogs.LoadingDialog
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.R
import com.talletix.ebookviewerandconverter.databinding.HistoryBinding
import com.talletix.ebookviewerandconverter.model.HistoryModel
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.adapters.HistoryAdapter

class HistoryActivity : BannerAdActivity() {
    lateinit var binding: HistoryBinding
    lateinit var context: Context
    lateinit var historyAdapter: HistoryAdapter
    /**
     * The adapter is given this same list object in onCreate, so entries added here are the
     * adapter's items; updateEmptyState also reads it.
     */
    val history_list = ArrayList<HistoryModel>()
    lateinit var progressDialog: LoadingDialog
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is where dismissRunnable runs.
     */
    val handler = Handler()

    /**
     * One shared instance, so onDestroy can remove exactly the callback onCreate posted.
     */
    val dismissRunnable = DismissRunnable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_history, null, false)
        // Id reported when a required child view is missing
        var missingId = 2131296373
        // Lookup order for the error message: banner container, linear layout, empty layout,
        // recycler view, toolbar, then a TextView that is checked but not kept.
        val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131296373)
        if (bannerContainer != null) {
            missingId = 2131296549
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296549)
            if (linearLayout != null) {
                missingId = 2131296555
                val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296555)
                if (emptyLayout != null) {
                    val rootLayout = view as LinearLayout
                    missingId = 2131296699
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131296699)
                    if (recyclerView != null) {
                        missingId = 2131296785
                        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131296785)
                        if (toolbar != null) {
                            missingId = 2131296843
                            if (ViewBindings.findChildViewById<TextView>(view, 2131296843) != null) {
                                // rootLayout is passed twice, as root and as main.
                                binding = HistoryBinding(
                                    rootLayout, bannerContainer, linearLayout, emptyLayout,
                                    rootLayout, recyclerView, toolbar
                                )
                                setContentView(binding.root)

                                enableEdgeToEdge(this, binding.main)

                                context = this

                                // Installs the toolbar as the support action bar
                                val supportToolbar = binding.toolbar
                                setSupportActionBar(supportToolbar)
                                supportToolbar.setBackInvokedCallbackEnabled(true)

                                binding.toolbar.setNavigationOnClickListener(NavigationClickHandler(1, this))

                                historyAdapter = HistoryAdapter()
                                historyAdapter.items = ArrayList<HistoryModel>()
                                historyAdapter.items = history_list

                                historyAdapter.listener = HistoryItemListener(this)
                                binding.recyclerView.setAdapter(historyAdapter)
                                val layoutManager = LinearLayoutManager(context)
                                binding.recyclerView.setLayoutManager(layoutManager)

                                // Dispatchers.Main (not Main.immediate) posts the coroutine, so
                                // its body starts only after the rest of onCreate, including the
                                // dialog setup below, has run.
                                lifecycleScope.launch(Dispatchers.Main, block = LoadFilesCoroutine(this, null))
                                progressDialog = LoadingDialog(context)
                                val binding = progressDialog.binding
                                val message: String = this.resources.getString(R.string.txt_please_wait)
                                binding.messageView.setText(message)
                                // dismissRunnable hides this dialog after 30 seconds if it is
                                // still showing and the activity has not been destroyed.
                                progressDialog.show()

                                // Initialises IronSource for the interstitial unit only, using the
                                // app key from string resources, then requests an interstitial and
                                // registers InterstitialCallback with code 4 and this activity.
                                IronSource.init(
                                    this,
                                    this.resources.getString(R.string.ironsource_app_key),
                                    IronSource.AD_UNIT.INTERSTITIAL
                                )
                                IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL")
                                IronSource.loadInterstitial()
                                IronSource.setLevelPlayInterstitialListener(InterstitialCallback(4, this))
                                // 30 * 1000 gives a 30000 ms delay.
                                handler.postDelayed(dismissRunnable, (30 * 1000).toLong())
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class DismissRunnable : Runnable {
        override fun run() {
            val activity = this@HistoryActivity
            // progressDialog is assigned before the post, so it is initialised here; the isShowing
            // check skips a dialog that is already closed.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Removing the pending runnable stops it from touching the dialog after the activity is
        // destroyed.
        handler.removeCallbacks(dismissRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // BANNER size here; binding is always set by now, since onCreate either binds it or
        // throws.
        loadBannerAd(binding.bannerContainer, binding.linearLayout, ISBannerSize.BANNER)
    }

    companion object {
        const val UNUSED_FLAG = 0

        // Shows the list when there is history, otherwise the empty view
        @JvmStatic
        fun updateEmptyState(ctx: HistoryActivity) {
            // Reads binding, so it is valid only after onCreate has bound the views; e.g. an empty
            // list hides recyclerView and shows emptyLayout.
            if (!ctx.history_list.isEmpty()) {
                ctx.binding.recyclerView.setVisibility(View.VISIBLE)
                ctx.binding.emptyLayout.setVisibility(View.GONE)
            } else {
                ctx.binding.recyclerView.setVisibility(View.GONE)
                ctx.binding.emptyLayout.setVisibility(View.VISIBLE)
            }
        }
    }
}
