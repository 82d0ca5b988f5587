/*
 * Handles the confirm click on the history delete dialog. It dismisses the dialog held in
 * dialogRef, which must be set before the click, then starts deleteFiles for the chosen model on
 * the main dispatcher.
 */
package app.ui.actions

import app.ui.dialogs.ConfirmDialog
import com.talletix.ebookviewerandconverter.activity.HistoryActivity
import com.talletix.ebookviewerandconverter.model.HistoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ConfirmListener(private val dialogRef: Ref.ObjectRef<ConfirmDialog?>, private val activity: HistoryActivity, private val model: HistoryModel) : ConfirmDialog.ConfirmCallback {

    override fun onConfirm() {
        dialogRef.element!!.dismiss()
        CoroutineScope(Dispatchers.Main).launch { deleteFiles(activity, model) }
    }
}
