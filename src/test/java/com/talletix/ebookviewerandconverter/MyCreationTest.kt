/*
 * Checks the screen that lists converted PDFs in shared storage, using files that create writes
 * with set sizes and times. open blocks until both the screen's items and the laid-out rows reach
 * the expected count, so later clicks hit real rows. Selection starts with tvSelectAll and feeds
 * the delete and share actions. Back presses and a preview result that removed a file both change
 * what the screen holds.
 */
package com.talletix.ebookviewerandconverter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The converted PDFs, previewed, shared, selected and deleted. */
@RunWith(RobolectricTestRunner::class)
class MyCreationTest {
    private lateinit var folder: File

    @Before
    fun mount() {
        folder = mountSharedStorage()
        forgetFileProviderRoots()
    }

    /**
     * Index i gets 100 × (i + 1) bytes and a time one minute later than the file before it, so
     * with a, b and c the list order is c, b, a.
     */
    private fun create(vararg names: String) = names.forEachIndexed { i, name ->
        File(folder, name).apply { writeBytes(ByteArray(100 * (i + 1))); setLastModified(1_700_000_000_000L + i * 60_000L) }
    }

    private fun open(expected: Int): Pair<MyCreationActivity, RecyclerView> {
        val screen = Robolectric.buildActivity(MyCreationActivity::class.java).setup().get()
        // Both the loaded items and the RecyclerView's child count must reach the expected number,
        // because rows can only be clicked once they are laid out.
        waitUntil { screen.items.size == expected && screen.findViewById<RecyclerView>(R.id.recyclerView).childCount == expected }
        return screen to screen.findViewById(R.id.recyclerView)
    }

    private fun tap(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick()

    @Test
    fun selectedFilesAreDeletedAfterConfirming() {
        create("a.pdf", "b.pdf", "c.pdf")
        val (screen, list) = open(3)
        assertEquals("c.pdf", screen.items[0].file.name)
        tap(screen, R.id.tvSelectAll)
        assertTrue(screen.findViewById<View>(R.id.ivDelete).isShown)
        list.getChildAt(2).performClick() // a.pdf is no longer selected

        // Only c.pdf and b.pdf stay selected, so after confirming, a.pdf is the one file left,
        // selection mode ends and the delete icon hides.
        tap(screen, R.id.ivDelete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil { screen.items.size == 1 }
        assertEquals(listOf("a.pdf"), folder.list()!!.toList())
        assertFalse(screen.myCreationAdapter.selectionMode)
        assertFalse(screen.findViewById<View>(R.id.ivDelete).isShown)
    }

    @Test
    fun selectedFilesAreSharedTogether() {
        create("a.pdf", "b.pdf")
        val (screen, _) = open(2)
        tap(screen, R.id.tvSelectAll)
        tap(screen, R.id.ivShare)
        // The share goes out through a chooser, and its wrapped ACTION_SEND_MULTIPLE intent
        // carries one stream URI per selected file, two here.
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
    }

    @Test
    fun backLeavesSelectionModeBeforeClosing() {
        create("a.pdf")
        val (screen, _) = open(1)
        tap(screen, R.id.tvSelectAll)
        // The first back press only clears the selection and keeps the screen open; the toolbar
        // navigation then closes it.
        screen.onBackPressed()
        assertFalse(screen.myCreationAdapter.selectionMode)
        assertTrue(screen.myCreationAdapter.selectedItems.isEmpty())
        assertFalse(screen.isFinishing)
        tapNavigation(screen.binding.toolbar)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun rowSharesOrOpensThePreviewAndADeleteThereReloadsTheList() {
        create("a.pdf", "b.pdf")
        val (screen, list) = open(2)
        // With two files the order is b.pdf then a.pdf, so the action icon on row 1 shares a.pdf
        // through the URI the screen keeps in fileUri.
        list.getChildAt(1).findViewById<View>(R.id.ivAction).performClick()
        val send = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(screen.fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertTrue(screen.fileUri.toString().endsWith("/a.pdf"))

        list.getChildAt(0).performClick()
        val preview = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PDFPreviewActivity::class.java.name, preview.intent.component!!.className)
        assertEquals(File(folder, "b.pdf").absolutePath, preview.intent.getStringExtra("savePdfPath"))

        File(folder, "b.pdf").delete()
        // With b.pdf deleted behind the screen, returning RESULT_OK from the preview makes the
        // list reload from the folder, leaving one item.
        shadowOf(screen).receiveResult(preview.intent, Activity.RESULT_OK, null)
        waitUntil { screen.items.size == 1 }
    }

    @Test
    fun emptyFolderShowsTheEmptyView() {
        // open(0) returns once nothing is loaded, but the empty view is awaited separately before
        // checking that the list and select-all are hidden.
        val (screen, list) = open(0)
        waitUntil { screen.findViewById<View>(R.id.llEmpty).isShown }
        assertFalse(list.isShown)
        assertFalse(screen.findViewById<View>(R.id.tvSelectAll).isShown)
    }
}
