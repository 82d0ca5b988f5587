/*
 * Handles clicks on the PDF preview. Action 0 sends pdfPath to the activity's printManager through
 * a PdfPrintAdapter. Any other action opens a ConfirmDialog whose DeleteConfirmListener receives
 * both the dialog and the activity.
 */
package app.ui.actions

import android.view.View
import app.ui.dialogs.ConfirmDialog
import com.talletix.ebookviewerandconverter.R
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import ui.adapters.PdfPrintAdapter

class PrintClickListener(private val activity: PDFPreviewActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            when (action) {
                0 -> {
                    printManager.print(
                        getString(R.string.app_name) + " Document",
                        PdfPrintAdapter().apply {
                            jobName = "Test"
                            filePath = pdfPath
                        },
                        null
                    )
                }

                else ->
                    ConfirmDialog(context).apply {
                        listener = DeleteConfirmListener(this, activity)
                    }
                        .show()
            }
        }
    }

}
