/*
 * Opens PDFPreviewActivity on a small PDF written before each test and checks its hint, delete,
 * details, share and print. The print call is shadowed so that jobs land in a shared list, which
 * makePdf empties, and the print test then drives the recorded adapter itself. open builds a fresh
 * activity each time, which lets one test show that a dismissed hint stays dismissed on the next
 * visit.
 */
package com.talletix.ebookviewerandconverter

import android.app.Activity
import android.content.Intent
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.view.View
import android.widget.TextView
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The preview of a converted PDF, with its loading wait, hint, details, print and delete. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfPreviewTest.RecordingPrintManager::class])
class PdfPreviewTest {
    /** The print service: it records the jobs the app hands to it. */
    @Implements(PrintManager::class)
    class RecordingPrintManager {
        /**
         * Replaces the platform's print call: the job name and adapter are stored so the test can
         * drive the adapter itself, and null is returned in place of a PrintJob.
         */
        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            jobs += name to adapter
            return null
        }

        companion object {
            /**
             * The list lives in the companion object, so it outlives each shadow instance and each
             * test; makePdf clears it so that single() sees only the current test's job.
             */
            val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()
        }
    }

    private lateinit var pdf: File

    @Before
    fun makePdf() {
        forgetFileProviderRoots()
        // The contents are 25 bytes long, which the details dialog is expected to show as "25 B".
        pdf = File(mountSharedStorage(), "Moby Dick.pdf").apply { writeBytes("%PDF-1.4 made by the test".toByteArray()) }
        RecordingPrintManager.jobs.clear()
    }

    private fun open() = Robolectric.buildActivity(
        PDFPreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PDFPreviewActivity::class.java).putExtra("savePdfPath", pdf.absolutePath)
    ).setup().get()

    private fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun hintIsDismissedAndTheConfirmedDeleteRemovesThePdf() {
        val preview = open()
        // The ads' answer, already run by the main looper, ends the "Loading file…" wait.
        assertFalse(preview.progressDialog.isShowing)
        assertTrue(preview.binding.pdfView.isShown)
        assertTrue(preview.binding.llHint.isShown)
        // Tapping tvHintOk hides the hint, and the next test shows that the dismissal is
        // remembered on the next visit.
        tap(preview, R.id.tvHintOk)
        assertFalse(preview.binding.llHint.isShown)

        // On this screen ivShare opens the delete confirmation; confirming removes the file, sets
        // RESULT_OK and finishes the activity, which the test waits for.
        tap(preview, R.id.ivShare)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { preview.isFinishing }
        assertFalse(pdf.exists())
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
    }

    @Test
    fun nextVisitHasNoHintCancelKeepsTheFileAndNavigationGoesBack() {
        tap(open(), R.id.tvHintOk)
        val again = open()
        assertFalse(again.binding.llHint.isShown)

        tap(again, R.id.ivShare)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        assertTrue(pdf.exists())
        assertFalse(again.isFinishing)
        tapNavigation(again.binding.toolbar)
        assertTrue(again.isFinishing)
    }

    @Test
    fun detailsShowNameSizeAndPath() {
        val preview = open()
        tap(preview, R.id.ivNext)
        val details = ShadowDialog.getLatestDialog()
        // The name is shown without its .pdf extension, and the size is the 25-byte length written
        // in makePdf.
        assertEquals("Moby Dick", details.findViewById<TextView>(R.id.name).text)
        assertEquals("File size: 25 B", details.findViewById<TextView>(R.id.size).text)
        assertEquals("Path: " + pdf.absolutePath, details.findViewById<TextView>(R.id.path).text)
    }

    @Test
    fun shareSendsTheFileThroughTheProvider() {
        val preview = open()
        tap(preview, R.id.ivPrevious)
        val send = shadowOf(preview).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/*", send.type)
        assertEquals(preview.fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun printWritesTheFileToThePrintOutput() {
        val preview = open()
        tap(preview, R.id.ivPrint)
        val (name, adapter) = RecordingPrintManager.jobs.single()
        assertEquals(preview.getString(R.string.app_name) + " Document", name)

        val output = File(preview.cacheDir, "printed.pdf")
        // onWrite is called directly with all pages and a fresh cancellation signal, and the
        // callback stores the page ranges it reports. The assertion inside use shows those ranges
        // were reported before onWrite returned.
        ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            var written: Array<out PageRange>? = null
            adapter.onWrite(arrayOf(PageRange.ALL_PAGES), it, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(pages: Array<out PageRange>) { written = pages }
            })
            assertArrayEquals(arrayOf(PageRange.ALL_PAGES), written)
        }
        // The bytes written to the print output must match the source PDF byte for byte.
        assertArrayEquals(pdf.readBytes(), output.readBytes())
    }
}
