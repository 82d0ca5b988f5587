package app.review

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.ironsource.qe
import com.ironsource.sdk.controller.v_2
import com.ironsource.ue
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import app.logging.StringLogHelper
import input.InputConnectionSupport
import rating.ReviewCallbacks
import rating.ReviewDetails
import views.ContentPayload
import views.ViewHelper
import widget.ContentEditText

/*
  Callback holder: [activity] is the target of whichever callback is used,
  a content-receiving view, an ironSource controller or a PDFPreviewActivity
  that launches the in-app review flow.
 */
class ReviewFlowListener(
    val activity: Any
): InputConnectionSupport.CommitContentListener,
    OnCompleteListener<Any>,
    ue {
    /**
     * Returns true only when receiveContent returns null.
     */
    override fun commitContent(
        inputContentInfo: ContentInfoWrapper,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var opts = opts
        // On API 25+ with the lowest flag bit set, permission is requested first. If that throws,
        // nothing is inserted and false is returned.
        if (Build.VERSION.SDK_INT >= 25
            && (flags and 1) != 0
        ) {
            try {
                inputContentInfo.info.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val inputContentInfoFmk = inputContentInfo.info.contentInfo as Parcelable
            // Copies the caller's bundle instead of adding to it, so the passed-in opts stays
            // unchanged.
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoFmk
            )
        }
        val packageName = inputContentInfo.info.description
        val primaryClip = ClipData(
            packageName, ClipData.Item(inputContentInfo.info.contentUri)
        )
        // API 31+ uses the platform builder. Older releases set the same clip and source on the
        // compat builder, and both then get the link URI and extras.
        val builder: ContentPayload.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentPayload.PlatformBuilder(primaryClip, 2)
        } else {
            val compatBuilder = ContentPayload.CompatBuilder()
            compatBuilder.clip = primaryClip
            compatBuilder.source = 2
            compatBuilder
        }
        builder.setLinkUri(inputContentInfo.info.linkUri)
        builder.setExtras(opts)
        return ViewHelper.receiveContent(activity as ContentEditText, builder.build()) == null
    }

    override fun a(modes: qe) {
        v_2.j(activity as v_2, modes)
    }

    /**
     * A failed request is dropped and no review dialog is shown.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // A no-op review info completes at once with null and skips the dialog.
            val reviewInfo = task.result as ReviewDetails
            val reviewManager = (activity as PDFPreviewActivity).reviewManager
            (if (reviewInfo.isNoOp())
                Tasks.forResult<Any?>(null)
            else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra(
                    "confirmation_intent",
                    reviewInfo.getConfirmationIntent()
                )
                intent.putExtra(
                    "window_flags",
                    activity.getWindow().decorView.windowSystemUiVisibility
                )
                // The chained listener follows this source, which is handed to ReviewCallbacks
                // with the manager's handler. It does not follow startActivity.
                val taskCompletionSource = TaskCompletionSource<Any?>()
                intent.putExtra(
                    "result_receiver",
                    ReviewCallbacks(
                        reviewManager.handler, taskCompletionSource
                    )
                )
                activity.startActivity(intent)
                taskCompletionSource.task
            }).addOnCompleteListener(StringLogHelper(5))
        }
    }
}
