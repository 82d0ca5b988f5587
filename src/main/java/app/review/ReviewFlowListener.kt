/*
 * Implements three callback interfaces on one object that holds a single [activity], and each
 * callback casts that field to a different type. An instance therefore only works for the callback
 * that matches what it was built with, and any other callback throws ClassCastException. A content
 * commit from the keyboard is wrapped as a ContentInfoCompat and handed to the EditText's
 * receive-content pipeline. A successful task result is used as ReviewInfo to start the review
 * flow.
 */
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
import com.ironsource.qe
import com.ironsource.sdk.controller.v_2
import com.ironsource.ue
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import app.logging.StringLogHelper
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.google.android.play.core.review.ReviewInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import android.widget.EditText

/*
  Callback holder: [activity] is the target of whichever callback is used,
  a content-receiving view, an ironSource controller or a PDFPreviewActivity
  that launches the in-app review flow.
 */
class ReviewFlowListener(
    val activity: Any
): InputConnectionCompat.OnCommitContentListener,
    OnCompleteListener<Any>,
    ue {
    /**
     * Returns true only when performReceiveContent gives back null, meaning the view's receivers
     * consumed the whole payload; any leftover content makes the result false.
     */
    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // The parameter is shadowed as a var so the extras can be replaced by a copy without
        // changing the caller's Bundle.
        var opts = opts
        // On API 25+ with the read-permission flag set, permission is requested first. If that throws,
        // nothing is inserted and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
            && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The framework InputContentInfo is stored in a copy of the extras under the androidx
            // key so receivers can read it back; a null opts becomes a fresh Bundle.
            val inputContentInfoFmk = inputContentInfo.unwrap() as Parcelable
            opts = if (opts == null) {
                Bundle()
            } else {
                Bundle(opts)
            }
            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoFmk
            )
        }
        // The keyboard's ClipDescription and content URI make up a clip with a single item.
        val packageName = inputContentInfo.description
        val primaryClip = ClipData(
            packageName, ClipData.Item(inputContentInfo.contentUri)
        )
        // Both branches build with the same clip and source; below API 31 the same values are set
        // again through setClip and setSource.
        val builder: ContentInfoCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContentInfoCompat.Builder(primaryClip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentInfoCompat.Builder(primaryClip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            compatBuilder.setClip(primaryClip)
            compatBuilder.setSource(ContentInfoCompat.SOURCE_INPUT_METHOD)
            compatBuilder
        }
        // The link URI and the extras are copied on every SDK level; the extras may be the
        // augmented copy made above.
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(opts)
        return ViewCompat.performReceiveContent(activity as EditText, builder.build()) == null
    }

    /**
     * Passes the value unchanged to the static j call, with the held object cast to v_2.
     */
    override fun a(modes: qe) {
        v_2.j(activity as v_2, modes)
    }

    override fun onComplete(task: Task<Any>) {
        // A failed task is ignored, so no review is shown and nothing is logged here.
        if (task.isSuccessful) {
            // The review flow is launched through the review library with the activity as host.
            val reviewInfo = task.result as ReviewInfo
            // The task returned by launchReviewFlow gets a StringLogHelper built with 5 as its
            // completion listener, and its result is not otherwise checked.
            val reviewManager = (activity as PDFPreviewActivity).reviewManager
            (reviewManager.launchReviewFlow(activity, reviewInfo) as Task<Any?>).addOnCompleteListener(StringLogHelper(5))
        }
    }
}
