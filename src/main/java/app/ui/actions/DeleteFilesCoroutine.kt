/*
 * Removes one history entry. The file is deleted on the IO dispatcher; then, back on the caller's
 * context, the model leaves the activity's list and the adapter and empty state refresh.
 */
package app.ui.actions

import com.talletix.ebookviewerandconverter.activity.HistoryActivity
import com.talletix.ebookviewerandconverter.model.HistoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun deleteFiles(activity: HistoryActivity, model: HistoryModel) {
    withContext(Dispatchers.IO) {
        val path = model.file.absolutePath
        if (File(path).exists()) { File(path).delete() }
    }
    activity.history_list.remove(model)
    activity.historyAdapter.notifyDataSetChanged()
    HistoryActivity.updateEmptyState(activity)
}
