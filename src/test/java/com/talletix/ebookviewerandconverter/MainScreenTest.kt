package com.talletix.ebookviewerandconverter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.artifex.mupdf.mini.DocumentActivity
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.activity.CustomerSupportActivity
import com.talletix.ebookviewerandconverter.activity.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Locale

/** The main screen: J2 opening a book in the viewer, J10 its menu, J11 its ads, J9 the language. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var main: MainActivity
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
        waitUntil { shadowOf(main).nextStartedActivityForResult?.also { viewer = it.intent } != null }
        assertEquals(DocumentActivity::class.java.name, viewer!!.component!!.className)
        assertEquals(Intent.ACTION_VIEW, viewer!!.action)
        assertEquals(book, viewer!!.data)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, viewer!!.flags)
        assertEquals("<html>chapter</html>", File(main.filesDir, "EBOOK_VIEW/Dracula.EPUB").readText())

        shadowOf(main).receiveResult(viewer, Activity.RESULT_OK, null) // back from the viewer: no ad is ready
        val shown = Robolectric.buildActivity(DocumentActivity::class.java, viewer).setup().get()
        assertEquals("Dracula.EPUB", shown.documentName)
    }

    @Test
    fun viewerOpensNothingForOtherTypes() {
        pickThrough(main, R.id.cardGallery, pickedDocument(main, "report.docx", byteArrayOf(1)))
        repeat(10) { idle(); Thread.sleep(20) }
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertFalse(File(main.filesDir, "EBOOK_VIEW/report.docx").exists())
    }

    @Test
    fun menuRowsCloseTheMenuAndOpenTheirScreens() {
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
        assertEquals(main.getString(R.string.ironsource_app_key), IronSource.initialized[IronSource.AD_UNIT.BANNER])
        assertFalse(IronSource.isInterstitialReady())
    }

    @Test
    fun chosenLanguageIsSavedAppliedAndTheAppRestarts() {
        main.findViewById<View>(R.id.buttonMenu).performClick()
        main.popup.contentView.findViewById<View>(R.id.layout_image).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val first = list.getChildAt(0).findViewById<TextView>(R.id.tvLanguage)
        assertEquals("English", first.text)
        assertEquals(ContextCompat.getColor(main, R.color.language_selected), first.currentTextColor)
        assertSame(ResourcesCompat.getFont(main, R.font.font_bold), first.typeface)
        assertEquals(Color.parseColor("#BFBFBF"), list.getChildAt(1).findViewById<TextView>(R.id.tvLanguage).currentTextColor)

        list.getChildAt(1).performClick()
        val prefs = main.getSharedPreferences("com.talletix.ebookviewerandconverter", Activity.MODE_PRIVATE)
        assertEquals(1, prefs.getInt("LANGUAGE_POS", 0))
        assertEquals("es", Locale.getDefault().language)
        assertEquals("es", main.resources.configuration.locales[0].language)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }
}
