package app.ui.actions

import app.ui.dialogs.ConfirmDialog
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Confirmed delete on the preview screen: closes the dialog and deletes the shown PDF. */
class DeleteConfirmListener(private val dialog: ConfirmDialog, private val activity: PDFPreviewActivity) :
    ConfirmDialog.ConfirmCallback {
    override fun onConfirm() {
        dialog.dismiss()
        CoroutineScope(Dispatchers.Main).launch { DeletePdfTask(activity).run() }
    }
}
