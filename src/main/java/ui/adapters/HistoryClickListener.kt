/*
 * Handles taps for two adapters. kind decides what adapter and item are cast to, so a mismatched
 * pair throws ClassCastException. Each branch reads the adapter's listener when the tap happens
 * and does nothing if it is null. Kind 0 starts ConvertFileActivity with the file's absolute path
 * and finishes the current activity. Any other kind turns the file into a content URI through
 * FileProvider and opens a share chooser that carries that URI and a text line.
 */
package ui.adapters

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.activity.ConvertFileActivity
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.model.HistoryModel
import com.talletix.ebookviewerandconverter.model.MyCreationModel
import java.io.File
import com.talletix.ebookviewerandconverter.R

// kind 0 opens a history file for conversion, any other kind shares a created file
class HistoryClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val item: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val act = (adapter as HistoryAdapter).listener
                if (act != null) {
                    val model = item as HistoryModel
                    val activity = act.activity
                    val context = activity.context
                    activity.startActivity(
                        Intent(context, ConvertFileActivity::class.java)
                            .putExtra("SELECTED_FILE", model.file.absolutePath)
                    )
                    // Finishing removes the current screen from the back stack, so Back from the
                    // conversion screen does not return here.
                    activity.finish()
                }
            }
            else -> {
                val act = (adapter as MyCreationAdapter).listener
                if (act != null) {
                    val model = item as MyCreationModel
                    val activity = act.owner as MyCreationActivity
                    val context = activity.context
                    // FileProvider.getUriForFile throws IllegalArgumentException if no provider
                    // has this authority or the file lies outside its configured paths.
                    val authority = activity.packageName + ".provider"
                    val file: File = model.file
                    // The URI is kept on the activity and is read back for EXTRA_STREAM below.
                    activity.fileUri = FileProvider.getUriForFile(context, authority, file)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        activity.resources.getString(R.string.app_name) +
                            "\nCheck out the App at: https://play.google.com/store/apps/details?id=" +
                            activity.packageName
                    )
                    // A generic type lets any app that accepts application content appear in the
                    // chooser.
                    intent.type = "application/*"
                    intent.putExtra(Intent.EXTRA_STREAM, activity.fileUri)
                    // Going through the chooser makes the user pick a target every time.
                    activity.startActivity(Intent.createChooser(intent, "Send File:"))
                }
            }
        }
    }
}
