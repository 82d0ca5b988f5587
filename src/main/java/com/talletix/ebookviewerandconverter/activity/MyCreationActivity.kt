/*
 * Shows the user's created files as a list with a selection mode, select-all, delete and share
 * buttons, and a banner ad. onCreate inflates the binding, gives the adapter the activity's items
 * list and a selection listener, and then starts MyCreationFilesLoader in lifecycleScope. Back
 * press first leaves selection mode and only closes the screen when no selection is active.
 * updateVisibility switches between the list and the empty placeholder based on items, so it needs
 * binding to be set and must run on the main thread.
 */
package com.talletix.ebookviewerandconverter.activity

import ui.adapters.MyCreationAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.actions.MyCreationFilesLoader
import base.ActionClickListener
import app.ui.actions.BannerAdActivity
import base.MyCreationClickListener
import app.ui.actions.TaskSuccessListener
import androidx.activity.result.contract.ActivityResultContracts
import com.ironsource.mediationsdk.ISBannerSize
import com.talletix.ebookviewerandconverter.model.MyCreationModel
import databinding.ActivityMyCreationBinding
import java.util.ArrayList
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.SelectionModeListener

class MyCreationActivity : BannerAdActivity() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCreationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.main)
        // context must be set here because the layout manager below is built from it.
        context = this
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(MyCreationClickListener(this, 0))
        myCreationAdapter = MyCreationAdapter()
        // The adapter is handed this activity's items list, which starts empty until the loader
        // fills it.
        myCreationAdapter.items = items
        myCreationAdapter.listener = SelectionModeListener(5, this)
        binding.recyclerView.adapter = myCreationAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The loader fills items on a background thread, then refreshes the list and the visibility
        // toggles on the main thread; leaving the screen cancels it.
        lifecycleScope.launch(Dispatchers.Main) {
            MyCreationFilesLoader(this@MyCreationActivity).load()
        }

        binding.tvSelectAll.setOnClickListener(MyCreationClickListener(this, 1))
        binding.ivDelete.setOnClickListener(ActionClickListener(3, this))
        binding.ivShare.setOnClickListener(MyCreationClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // The banner is requested again on every resume, not only on first creation.
        loadBannerAd(binding.bannerContainer, binding.linearlayout, ISBannerSize.BANNER)
    }

    override fun onBackPressed() {
        // Selection mode takes priority over leaving the screen, so one back press clears the
        // selection and a second one closes the activity.
        if (myCreationAdapter.selectionMode) {
            myCreationAdapter.selectionMode = false
            myCreationAdapter.selectedItems.clear()
            // The flag is cleared before the redraw so that rebound rows see the mode as off, and
            // the listener is then told the new value, false.
            myCreationAdapter.notifyDataSetChanged()
            myCreationAdapter.listener?.onSelectionModeChanged(myCreationAdapter.selectionMode)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TaskSuccessListener(this))
    lateinit var myCreationAdapter: MyCreationAdapter
    lateinit var context: Context
    lateinit var binding: ActivityMyCreationBinding
    val items = ArrayList<MyCreationModel>()
    var fileUri: Uri? = null

    companion object {
        const val MY_CREATION_DEFAULT_VALUE: Int = 0
        /**
         * With one or more items, the list and select-all are shown and the empty view is hidden;
         * with zero items, the reverse happens.
         */
        fun updateVisibility(context: MyCreationActivity) {
            if (context.items.isNotEmpty()) {
                context.binding.recyclerView.visibility = View.VISIBLE
                context.binding.tvSelectAll.visibility = View.VISIBLE
                context.binding.llEmpty.visibility = View.GONE
            } else {
                context.binding.recyclerView.visibility = View.GONE
                context.binding.tvSelectAll.visibility = View.GONE
                context.binding.llEmpty.visibility = View.VISIBLE
            }
        }
    }
}
