/*
 * Displays a saved PDF and offers print, share and previous/next buttons, a hint panel controlled
 * by a shared preference, an interstitial ad preload and an in-app review request. onCreate builds
 * the file Uri and print manager that the click listeners use, then starts loading the PDF and
 * shows a loading dialog. A delayed runnable closes that dialog after 30 seconds if it is still
 * open, and onDestroy removes the pending callback.
 */
package com.talletix.ebookviewerandconverter.activity

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.print.PrintManager
import android.view.View
import androidx.core.content.FileProvider
import app.ui.actions.BannerAdActivity
import app.ui.actions.PreviewClickListener
import app.ui.actions.PrintClickListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.R
import databinding.ActivityPdfPreviewBinding
import app.ui.dialogs.LoadingDialog
import java.io.File
import listeners.InterstitialAdListener
import app.review.ReviewFlowListener

class PDFPreviewActivity : BannerAdActivity() {

    lateinit var reviewManager: ReviewManager
    var pdfPath = ""
    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity, which is
     * the main thread, so the runnable touches the dialog there.
     */
    val handler = Handler()

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge(this, binding.main)
        context = this
        // The review manager is built first, and the lines below require the "savePdfPath" extra,
        // because the cast to String fails without it. That path becomes a content Uri through the
        // provider authority, which must match the one the app declares.
        reviewManager = ReviewManagerFactory.create(getApplicationContext() ?: this)
        // Retrieve the path of the PDF file from the intent extras
        pdfPath = intent.getStringExtra("savePdfPath") as String
        // Get a Uri for the saved PDF file
        fileUri =
            FileProvider.getUriForFile(context, "com.talletix.ebookviewerandconverter.provider",
                File(pdfPath)
            )
        printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(PreviewClickListener(this, 3))

        // Convert the file path to a File object
        val fileToOpen = File(pdfPath)
        binding.pdfView.fromFile(fileToOpen).load()
        // The hint is shown when the "pdfPreview" flag is true or has never been stored, because
        // the default is true.
        if (context.getSharedPreferences("com.talletix.ebookviewerandconverter", MODE_PRIVATE)
                .getBoolean("pdfPreview", true)
        ) {
            binding.llHint.visibility = View.VISIBLE
        }
        binding.tvHintOk.setOnClickListener(PreviewClickListener(this, 0))
        binding.ivPrint.setOnClickListener(PrintClickListener(this, 0))
        binding.ivPrevious.setOnClickListener(PreviewClickListener(this, 1))
        binding.ivShare.setOnClickListener(PrintClickListener(this, 1))
        binding.ivNext.setOnClickListener(PreviewClickListener(this, 2))

        // The dialog is shown right after the viewer starts loading, so it covers the time until
        // it is dismissed.
        progressDialog = LoadingDialog(context)
        progressDialog.binding.messageView.text = resources.getString(R.string.loading_file)
        progressDialog.show()

        // The interstitial SDK is initialised and a load is started here, and the listener is
        // attached right after.
        IronSource.init(this, resources.getString(R.string.ironsource_inter_id), IronSource.AD_UNIT.INTERSTITIAL)
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL")
        IronSource.loadInterstitial()
        IronSource.setLevelPlayInterstitialListener(InterstitialAdListener(5, this))

        // The cast adapts the review task for the listener, and any exception thrown while
        // requesting the flow is ignored so the preview still opens.
        try {
            (reviewManager.requestReviewFlow() as Task<Any>).addOnCompleteListener(ReviewFlowListener(this))
        } catch (ignore: Exception) {}

        // 30000 ms, or 30 seconds, is the longest the loading dialog can stay open from this
        // runnable.
        handler.postDelayed(dismissRunnable, 30000)
    }

    val dismissRunnable = Runnable {
        // The isShowing check stops the runnable from dismissing a dialog that is already closed.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        loadBannerAd(binding.bannerContainer, binding.linearlayout, ISBannerSize.BANNER)
    }

    override fun onDestroy() {
        // The pending dismiss is removed so it cannot run against the dialog after the activity is
        // destroyed.
        handler.removeCallbacks(dismissRunnable)
        super.onDestroy()
    }

    lateinit var printManager: PrintManager
    lateinit var context: Context
    lateinit var fileUri: Uri
    lateinit var binding: ActivityPdfPreviewBinding
    lateinit var progressDialog: LoadingDialog

    companion object {
        const val PDF_PREVIEW_DEFAULT_VALUE: Int = 0
    }
}
