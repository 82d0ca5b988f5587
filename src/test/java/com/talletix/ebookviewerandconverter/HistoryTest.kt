/*
 * Seeds the app's EBOOK folder with three books of known sizes and times, then opens the history
 * screen and checks its rows. open waits for loading to end before the list is read, and rows and
 * text read the laid-out RecyclerView children directly. Deleting goes through a confirmation
 * dialog, and each removal must reach both history_list and the folder on disk.
 */
package com.talletix.ebookviewerandconverter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.activity.ConvertFileActivity
import com.talletix.ebookviewerandconverter.activity.HistoryActivity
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The history lists the imported books newest first; a row converts again or is deleted. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private lateinit var books: File

    @Before
    fun importBooks() {
        // Books get modification times one minute apart by index, so old.txt is oldest and new.fb2
        // newest; the sizes 512, 1536 and 2 × 1048576 bytes each land in a different unit of the
        // size label.
        books = File(RuntimeEnvironment.getApplication().filesDir, "EBOOK").apply { mkdirs() }
        listOf("old.txt" to 512, "middle.epub" to 1536, "new.fb2" to 2 * 1048576).forEachIndexed { i, (name, size) ->
            File(books, name).apply { writeBytes(ByteArray(size)); setLastModified(1_700_000_000_000L + i * 60_000L) }
        }
    }

    private fun open(): Pair<HistoryActivity, RecyclerView> {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Rows are read only after the progress dialog has closed, because the row assertions
        // depend on loading having finished.
        waitUntil { !history.progressDialog.isShowing }
        return history to history.findViewById(R.id.recyclerView)
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun booksAreListedNewestFirstAndDeletedAfterConfirming() {
        val (history, list) = open()
        assertEquals(listOf("new.fb2", "middle.epub", "old.txt"), rows(list).map { text(it, R.id.tvFileName) })
        // Worked sizes: 2097152 / 1048576 gives 2.00 MB, 1536 / 1024 gives 1.50 KB, and 512 stays
        // in bytes.
        assertEquals(listOf("2.00 MB", "1.50 KB", "512 Bytes"), rows(list).map { text(it, R.id.tvFileSize) })

        // Each pass deletes the current first row, so history_list falls to 2, 1 and then 0;
        // idling the looper lets the RecyclerView lay out the removal before its children are
        // counted. The count check is skipped on the last pass, when the empty view replaces the
        // list.
        repeat(3) { deleted ->
            rows(list).first().findViewById<View>(R.id.ivAction).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
            waitUntil { history.history_list.size == 2 - deleted }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (deleted < 2) assertEquals(2 - deleted, list.childCount)
        }
        assertEquals(0, books.list()!!.size)
        assertTrue(history.findViewById<View>(R.id.llEmpty).isShown)
        assertFalse(list.isShown)
    }

    @Test
    fun cancelKeepsTheBookAndNavigationGoesBack() {
        val (history, list) = open()
        rows(list).first().findViewById<View>(R.id.ivAction).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(File(books, "new.fb2").exists())
        assertEquals(3, history.history_list.size)
        tapNavigation(history.binding.toolbar)
        assertTrue(history.isFinishing)
    }

    @Test
    fun tappingABookConvertsItAgain() {
        val (history, list) = open()
        // In newest-first order, row 1 is middle.epub; tapping it hands its absolute path to
        // ConvertFileActivity under SELECTED_FILE and closes the history.
        rows(list)[1].performClick()
        val started = shadowOf(history).nextStartedActivity
        assertEquals(ConvertFileActivity::class.java.name, started.component!!.className)
        assertEquals(File(books, "middle.epub").absolutePath, started.getStringExtra("SELECTED_FILE"))
        assertTrue(history.isFinishing)
    }
}
