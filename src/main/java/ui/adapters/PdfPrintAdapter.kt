/*
 * Feeds the print framework a finished PDF. onLayout reports one document named after jobName, and
 * onWrite streams the file at filePath into the framework's output. Both fields must be set before
 * printing starts.
 */
package ui.adapters

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/** Prints a PDF file as it is: the file's bytes are copied to the print output. */
class PdfPrintAdapter : PrintDocumentAdapter() {
    var jobName = ""
    var filePath = ""

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // A cancelled layout is reported back rather than left unanswered.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build()
        // Passing true marks the layout as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange>?,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        try {
            FileInputStream(filePath).use { input ->
                FileOutputStream(destination.fileDescriptor).use { input.copyTo(it) }
            }
            // The whole file is written regardless of the pages requested, so the result reports
            // all pages.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            // A missing file or a failed copy reports the exception's message as the failure.
            callback.onWriteFailed(e.message)
        }
    }
}
