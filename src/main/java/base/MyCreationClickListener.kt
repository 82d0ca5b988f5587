/*
 * Routes taps on the "my creations" toolbar by kind, working on the screen's adapter both to
 * select all files and to share the selected ones.
 */
package base

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity

/** "My creations" actions: 0 goes back, 1 selects every file (selection mode), 2 shares the selected files. */
class MyCreationClickListener(val activity: MyCreationActivity, val kind: Int) : View.OnClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View) {
        val adapter = activity.myCreationAdapter
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                adapter.selectedItems.clear()
                // Select all copies every item into the selection, then redraws all rows and tells
                // the listener, so the selection-mode actions appear.
                adapter.selectedItems.addAll(adapter.items)
                adapter.selectionMode = true
                adapter.notifyDataSetChanged()
                adapter.listener?.onSelectionModeChanged(adapter.selectionMode)
            }
            else -> {
                // Sharing with nothing selected does nothing.
                if (adapter.selectedItems.isEmpty()) return
                val uris = ArrayList<Uri>(adapter.selectedItems.map {
                    // Each URI comes from the FileProvider authority packageName plus ".provider";
                    // getUriForFile throws if that provider's paths do not cover the file.
                    FileProvider.getUriForFile(activity, activity.packageName + ".provider", it.file)
                })
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.type = "application/*"
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
                // Read permission lets the receiving app open the content URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, "Send Files:"))
            }
        }
    }
}
