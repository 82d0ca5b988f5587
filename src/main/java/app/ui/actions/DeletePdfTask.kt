/*
 * Deletes the file at the preview activity's pdfPath on the IO dispatcher, then, back on the
 * caller's context, either finishes the activity with RESULT_OK or shows a short error toast.
 */
package app.ui.actions

import android.app.Activity
import android.widget.Toast
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePdfTask(
    private val activity: PDFPreviewActivity
) {

    suspend fun run() {
        val deleted = withContext(
            Dispatchers.IO
        ) {
            DeleteFileAction(activity).run()
        }

        if (deleted) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            Toast.makeText(
                activity.context,
                "Error in deleting image",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    class DeleteFileAction(private val activity: PDFPreviewActivity) {

        fun run(): Boolean {
            var report = false
            if (File(activity.pdfPath).exists()) {
                val file =
                    File(activity.pdfPath)
                // The result stays false when the file is absent or delete fails, and run turns
                // that into the toast.
                report = file.delete()
            }
            return report
        }
    }
}
