/*
 * Opens a confirm dialog when delete is tapped with something selected. On confirm it clears the
 * adapter's selection on the main thread, deletes the chosen files on IO, then reloads the list.
 */
package base

import android.annotation.SuppressLint
import android.view.View
import app.ui.actions.MyCreationFilesLoader
import app.ui.dialogs.ConfirmDialog
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Kind 3 deletes the files selected on "my creations" once the user confirms; selection mode then
 * ends and the list is loaded again.
 */
class ActionClickListener(val kind: Int, val activity: MyCreationActivity) : View.OnClickListener,
    ConfirmDialog.ConfirmCallback {
    var dialog: ConfirmDialog? = null

    override fun onClick(v: View) {
        // With nothing selected the tap does nothing and no dialog appears.
        if (activity.myCreationAdapter.selectedItems.isEmpty()) return
        dialog = ConfirmDialog(activity).also {
            it.listener = this
            it.show()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfirm() {
        dialog?.dismiss()
        val adapter = activity.myCreationAdapter
        // Copied before clearing, because the adapter's collection is emptied on the next line
        // while the delete still needs the files.
        val selected = ArrayList(adapter.selectedItems)
        adapter.selectedItems.clear()
        adapter.selectionMode = false
        adapter.listener?.onSelectionModeChanged(adapter.selectionMode)
        CoroutineScope(Dispatchers.Main).launch {
            // Each delete result is ignored, so a file that cannot be removed simply shows up
            // again after the reload.
            withContext(Dispatchers.IO) { selected.forEach { it.file.delete() } }
            MyCreationFilesLoader(activity).load()
        }
    }
}
