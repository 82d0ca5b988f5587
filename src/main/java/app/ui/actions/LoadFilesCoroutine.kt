/*
 * Rebuilds the history list from the files in the app's private EBOOK directory. On the IO
 * dispatcher it clears the list, creates the directory if needed, wraps each file with a size
 * label and sorts the result. Back on the caller's context it refreshes the adapter and empty
 * state and runs the activity's dismiss runnable. LoadFilesCoroutine exposes loadFiles as a
 * suspend block.
 */
package app.ui.actions

import app.ui.dialogs.LoadingDialog
import app.util.ModelComparator
import com.talletix.ebookviewerandconverter.activity.HistoryActivity
import com.talletix.ebookviewerandconverter.model.HistoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun loadFiles(activity: HistoryActivity) {
    val loading = LoadingDialog(activity.context).also { it.binding.messageView.text = "Loading" }
    withContext(Dispatchers.IO) {
        activity.history_list.clear()
        val filesRoot = java.io.File(activity.filesDir, "EBOOK")
        if (!filesRoot.exists()) { filesRoot.mkdirs() }
        // listFiles returns null on an I/O error, which is treated as no files.
        for (child in filesRoot.listFiles() ?: emptyArray()) {
            val size = child.length()
            // Human-readable size label
            val label = when {
                size < 1024L -> "$size Bytes"
                size >= 1024L && size < 1048576L -> "${String.format("%.2f", size / 1024.0)} KB"
                size >= 1048576L && size < 1073741824L -> "${String.format("%.2f", size / (1024.0 * 1024.0))} MB"
                size >= 1073741824L && size < 1099511627776L -> "${String.format("%.2f", size / (1024.0 * 1024.0 * 1024.0))} GB"
                size >= 1099511627776L -> "${String.format("%.2f", size / (1024.0 * 1024.0 * 1024.0 * 1024.0))} TB"
                else -> ""
            }
            activity.history_list.add(HistoryModel(1, child, label))
        }
        activity.history_list.sortWith(ModelComparator(1))
    }
    activity.historyAdapter.notifyDataSetChanged()
    HistoryActivity.updateEmptyState(activity)
    activity.dismissRunnable.run()
}

/** The block HistoryActivity launches to fill its list. */
class LoadFilesCoroutine(val activity: HistoryActivity, val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadFiles(activity)
}
