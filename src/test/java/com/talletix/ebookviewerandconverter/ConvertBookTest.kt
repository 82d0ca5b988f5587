/*
 * Runs the convert flow end to end under Robolectric against a local converter server. Setup
 * starts the server, publishes its URL in a system property and builds the main screen. Each test
 * picks a file and follows the activities it starts. It then checks either the copied book, the
 * saved PDF and the preview, or the toast and the absence of output.
 */
package com.talletix.ebookviewerandconverter

import android.content.Intent
import com.talletix.ebookviewerandconverter.activity.ConvertFileActivity
import com.talletix.ebookviewerandconverter.activity.MainActivity
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import converter.ConverterServer
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A picked book is copied, uploaded to the converter, and the PDF it returns is saved and previewed. */
@RunWith(RobolectricTestRunner::class)
class ConvertBookTest {
    private lateinit var server: ConverterServer
    private lateinit var main: MainActivity

    @Before
    fun startServer() {
        // The URL property is set before the main screen is built, so every screen the test starts
        // is created after it.
        server = ConverterServer.start(0)
        System.setProperty("converter.url", server.baseUrl())
        mountSharedStorage()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stopServer() {
        // Clears the property so it does not carry over into later tests in the same JVM.
        System.clearProperty("converter.url")
        server.stop()
    }

    /** Picks the book on the convert button and returns the converter screen that the pick starts. */
    private fun convert(name: String, content: String): ConvertFileActivity {
        pickThrough(main, R.id.buttonConvert, pickedDocument(main, name, content.toByteArray()))
        var started: Intent? = null
        // Polls until the main screen has started an activity, and keeps the intent it started.
        waitUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        assertEquals(ConvertFileActivity::class.java.name, started!!.component!!.className)
        // The converter screen is built from that exact intent, so it sees what the pick put into
        // it.
        return Robolectric.buildActivity(ConvertFileActivity::class.java, started).setup().get()
    }

    @Test
    fun bookIsConvertedToPdfAndPreviewed() {
        val converting = convert("Moby Dick.TXT", "Call me Ishmael.\nSome years ago, never mind how long.")
        // The pick first copies the book under filesDir/EBOOK, keeping its name and the case of
        // its extension.
        assertTrue(File(main.filesDir, "EBOOK/Moby Dick.TXT").exists())
        assertEquals("Moby Dick.TXT", converting.binding.fileName.text)

        var preview: Intent? = null
        waitUntil { shadowOf(converting).nextStartedActivity?.also { preview = it } != null }
        assertEquals(PDFPreviewActivity::class.java.name, preview!!.component!!.className)
        // The download thread starts the preview before it finishes the screen.
        waitUntil { converting.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(converting).resultCode)

        // single() fails unless exactly one file was saved in the first media directory.
        val pdf = main.externalMediaDirs[0].listFiles()!!.single()
        val text = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }
        // Whitespace is collapsed because text extraction may break lines differently from the
        // source. For example, the newline after "Ishmael." becomes a single space.
        assertTrue(text, text.replace(Regex("\\s+"), " ").contains("Call me Ishmael. Some years ago, never mind how long."))
        val shown = Robolectric.buildActivity(PDFPreviewActivity::class.java, preview).setup().get()
        // The preview receives the absolute path of that saved PDF.
        assertEquals(pdf.absolutePath, shown.pdfPath)
    }

    @Test
    fun formatTheServerRefusesEndsWithAToast() {
        // The server refuses this format, so the screen ends with a toast, starts no preview and
        // saves no file.
        val converting = convert("letter.docx", "not really a word file")
        waitUntil { converting.isFinishing }
        assertNotNull(ShadowToast.getLatestToast())
        assertNull(shadowOf(converting).nextStartedActivity)
        assertFalse(main.externalMediaDirs[0].listFiles()!!.any { it.name.startsWith("letter") })
    }

    @Test
    fun nameOutsideAllowedExtensionsOpensNothing() {
        pickThrough(main, R.id.buttonConvert, pickedDocument(main, "picture.png", byteArrayOf(1, 2, 3)))
        // Nothing is awaited here, so the main looper is idled ten times with short pauses to let
        // any started work run.
        repeat(10) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(shadowOf(main).nextStartedActivity)
        // A rejected extension is not even copied into EBOOK.
        assertFalse(File(main.filesDir, "EBOOK/picture.png").exists())
    }
}
