/*
 * Handles the action-button tap on history rows and the row tap on created-file rows, with the
 * adapter and item cast by kind. For history items it builds a ConfirmDialog and gives it a
 * ConfirmListener that holds the dialog, the activity and the model. For created files in
 * selection mode it adds or removes the model from the adapter's shared selectedItems list and
 * redraws. Outside selection mode it opens PDFPreviewActivity through the activity's launcher.
 */
package ui.adapters

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import com.talletix.ebookviewerandconverter.model.HistoryModel
import com.talletix.ebookviewerandconverter.model.MyCreationModel
import app.ui.actions.ConfirmListener
import app.ui.dialogs.ConfirmDialog
import kotlin.jvm.internal.Ref

// kind 0 asks for confirmation on a history item, any other kind selects or previews a created file
class HistorySelectListener(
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
                    // An ObjectRef lets the listener receive a holder whose element is filled in
                    // after the dialog exists. The element is set before show(), so it is non-null
                    // once the user can respond.
                    val dialogRef = Ref.ObjectRef<ConfirmDialog?>()
                    val activity = act.activity
                    val dialog = ConfirmDialog(activity.context)
                    dialogRef.element = dialog
                    dialog.listener = ConfirmListener(dialogRef, activity, model)
                    dialog.show()
                }
            }
            else -> {
                val creationAdapter = adapter as MyCreationAdapter
                val isSelectionMode = creationAdapter.selectionMode
                val model = item as MyCreationModel
                if (isSelectionMode) {
                    val selected = creationAdapter.selectedItems
                    // Membership uses MyCreationModel.equals, and add only happens when the model
                    // is absent, so the list never holds the same model twice.
                    if (selected.contains(model)) {
                        selected.remove(model)
                    } else {
                        selected.add(model)
                    }
                    // The listener gets the current mode flag, not the number of selected items.
                    creationAdapter.listener?.onSelectionChanged(creationAdapter.selectionMode)
                    // Every row is rebound, so each selectIcon.isSelected reflects the updated
                    // list.
                    creationAdapter.notifyDataSetChanged()
                } else {
                    val act = creationAdapter.listener
                    if (act != null) {
                        val activity = act.owner as MyCreationActivity
                        val intent = Intent(activity.context, PDFPreviewActivity::class.java)
                        intent.putExtra("savePdfPath", model.file.absolutePath)
                        activity.launcher.launch(intent)
                    }
                }
            }
        }
    }
}
