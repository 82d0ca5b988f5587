/*
 * Exercises MainActivity from a fresh setup in each test: picking a book, the menu popup, the
 * banner state and the language choice. Book picks are awaited because the viewer intent appears
 * only later, while rejected types are given a fixed idle window instead. The language test reads
 * texts by starting from the splash, as a restart would, and by opening several screens to read
 * their titles. That test changes the process-wide default locale, so the locale captured at
 * construction is restored after every test.
 */
package com.talletix.ebookviewerandconverter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.artifex.mupdf.mini.DocumentActivity
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.activity.CustomerSupportActivity
import com.talletix.ebookviewerandconverter.activity.HistoryActivity
import com.talletix.ebookviewerandconverter.activity.MainActivity
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import com.talletix.ebookviewerandconverter.activity.PrivacyPolicyActivity
import com.talletix.ebookviewerandconverter.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Locale

/** The main screen: opening a book in the viewer, its menu, its ads, the language and its start. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var main: MainActivity
    /**
     * Captured when the test instance is built, before any test changes the default, so
     * restoreLocale can undo a language switch for the tests that follow.
     */
    private val locale = Locale.getDefault()

    @Before
    fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickedBookIsCopiedAndOpenedInTheViewer() {
        val book = pickedDocument(main, "Dracula.EPUB", "<html>chapter</html>".toByteArray())
        pickThrough(main, R.id.cardGallery, book)
        var viewer: Intent? = null
        // The viewer launch is awaited rather than expected at once; the test polls until a
        // started-for-result intent appears and keeps it for the checks below.
        waitUntil { shadowOf(main).nextStartedActivityForResult?.also { viewer = it.intent } != null }
        assertEquals(DocumentActivity::class.java.name, viewer!!.component!!.className)
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals(book, viewer!!.data)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, viewer!!.flags)
        // The book is copied under filesDir/EBOOK_VIEW with its picked name, upper-case extension
        // included, while the viewer is given the picked URI and not the copy.
        assertEquals("<html>chapter</html>", File(main.filesDir, "EBOOK_VIEW/Dracula.EPUB").readText())

        shadowOf(main).receiveResult(viewer, Activity.RESULT_OK, null) // back from the viewer: no ad is ready
        // Building the viewer from the same intent checks that it takes its document name from
        // that intent's data.
        val shown = Robolectric.buildActivity(DocumentActivity::class.java, viewer).setup().get()
        assertEquals("Dracula.EPUB", shown.documentName)
    }

    @Test
    fun viewerOpensNothingForOtherTypes() {
        pickThrough(main, R.id.cardGallery, pickedDocument(main, "report.docx", byteArrayOf(1)))
        // A rejected type gives nothing to wait for, so ten rounds of idling with 20 ms sleeps
        // (about 200 ms) let any pending work finish before the test asserts that no viewer
        // started and no copy was made.
        repeat(10) { idle(); Thread.sleep(20) }
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertFalse(File(main.filesDir, "EBOOK_VIEW/report.docx").exists())
    }

    @Test
    fun menuRowsCloseTheMenuAndOpenTheirScreens() {
        // Two rows lead to CustomerSupportActivity and one to PrivacyPolicyActivity; each round
        // reopens the menu, because picking a row dismisses it.
        val rows = mapOf(
            R.id.layout_file to CustomerSupportActivity::class.java,
            R.id.file_popup_next to CustomerSupportActivity::class.java,
            R.id.layout_file_picker to PrivacyPolicyActivity::class.java,
        )
        rows.forEach { (row, screen) ->
            main.findViewById<View>(R.id.buttonMenu).performClick()
            assertTrue(main.popup.isShowing)
            main.popup.contentView.findViewById<View>(row).performClick()
            assertFalse(main.popup.isShowing)
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun bannerWithoutFillIsEmptiedAndHidden() {
        assertEquals(0, main.findViewById<FrameLayout>(R.id.bannerContainer).childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.linearlayout).visibility)
        // The banner is expected to be initialized with the app key from resources, and no
        // interstitial is ready.
        assertEquals(main.getString(R.string.ironsource_app_key), IronSource.initialized[IronSource.AD_UNIT.BANNER])
        assertFalse(IronSource.isInterstitialReady())
    }

    private fun languages(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.buttonMenu).performClick()
        main.popup.contentView.findViewById<View>(R.id.layout_image).performClick()
        // The dialog's content frame holds the language list as its first child. Measuring it
        // unbounded and laying it out at 1000 × 2000 makes the RecyclerView bind its rows, since
        // it only creates children during layout.
        val list = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list
    }

    private fun RecyclerView.name(position: Int) = getChildAt(position).findViewById<TextView>(R.id.tvLanguage)

    /** The app as it comes up from the splash (a restart, or the launcher): its main screen. */
    private fun startFromSplash(intent: Intent): MainActivity {
        // Idling two seconds of looper time lets the splash hand over, and the main screen is then
        // built from exactly the intent the splash started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /** What the main screen, its menu and the titles of the other screens read. */
    private fun texts(main: MainActivity): List<String> {
        main.findViewById<View>(R.id.buttonMenu).performClick()
        // The first child of the language row is its label; it is read before the popup is
        // dismissed, so the later screens open without the popup in front.
        val menuRow = main.popup.contentView.findViewById<ViewGroup>(R.id.layout_image).getChildAt(0) as TextView
        main.popup.dismiss()
        forgetFileProviderRoots()
        // Every screen is given savePdfPath, and a small file holding only a PDF header backs that
        // path for PDFPreviewActivity.
        val pdf = File(mountSharedStorage(), "Emma.pdf").apply { writeText("%PDF-1.4") }
        val screens = listOf(MyCreationActivity::class.java, HistoryActivity::class.java, PDFPreviewActivity::class.java, CustomerSupportActivity::class.java)
            .map { Robolectric.buildActivity(it, Intent(main, it).putExtra("savePdfPath", pdf.path)).setup().get().title }
        // The order matters for the comparisons: the convert button, the menu row, then the titles
        // of the four screens in the order listed above.
        return (listOf(main.findViewById<TextView>(R.id.buttonConvert).text, menuRow.text) + screens).map { it.toString() }
    }

    @Test
    fun chosenLanguageIsSavedAppliedAtEachStartAndTheAppRestarts() {
        var list = languages(main)
        assertEquals("English", list.name(0).text)
        assertEquals(ContextCompat.getColor(main, R.color.language_selected), list.name(0).currentTextColor)
        assertSame(ResourcesCompat.getFont(main, R.font.font_bold), list.name(0).typeface)
        // Row 0, the current language, is drawn in the selected colour and the bold font, while
        // other rows such as row 2 use the grey #BFBFBF.
        assertEquals(Color.parseColor("#BFBFBF"), list.name(2).currentTextColor)

        // Row 2 is German: the position is saved under LANGUAGE_POS, the default locale becomes de
        // at once, and the app restarts through the splash in a cleared new task.
        list.getChildAt(2).performClick()
        val prefs = main.getSharedPreferences("com.talletix.ebookviewerandconverter", Activity.MODE_PRIVATE)
        assertEquals(2, prefs.getInt("LANGUAGE_POS", 0))
        assertEquals("de", Locale.getDefault().language)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        val german = listOf("In PDF umwandeln", "Sprache", "Meine Dateien", "Verlauf", "PDF-Vorschau", "Kundendienst")
        assertEquals(german, texts(startFromSplash(restart)))

        // A new process starts in the system's language; the app's start applies the saved choice.
        RuntimeEnvironment.setQualifiers("en-rUS")
        Locale.setDefault(Locale.US)
        // Re-running the application's onCreate after switching to US English stands for a fresh
        // start, so the German texts that follow can only come from the saved position.
        RuntimeEnvironment.getApplication().onCreate()
        val again = startFromSplash(Intent(main, SplashActivity::class.java))
        assertEquals(german, texts(again))
        list = languages(again)
        assertEquals(ContextCompat.getColor(main, R.color.language_selected), list.name(2).currentTextColor)
        assertEquals(Color.parseColor("#BFBFBF"), list.name(0).currentTextColor)

        // Picking row 0 switches back to English, and the restart intent that screen started is
        // run through the splash again to read the English texts.
        list.getChildAt(0).performClick()
        val english = listOf("Convert to PDF", "Language", "My creations", "History", "PDF preview", "Customer support")
        assertEquals(english, texts(startFromSplash(shadowOf(again).nextStartedActivity)))
    }
}
