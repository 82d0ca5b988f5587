package com.talletix.ebookviewerandconverter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Gives the device its shared storage, where externalMediaDirs[0] lies (Robolectric has none by default
 * and keeps the folder from test to test), and returns that folder, empty.
 */
fun mountSharedStorage(): File {
    ShadowEnvironment.addExternalDir("sdcard")
    return RuntimeEnvironment.getApplication().externalMediaDirs[0].apply { deleteRecursively(); mkdirs() }
}

/** FileProvider keeps its roots in a static cache, but every Robolectric test has its own data folder. */
fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** A document the user picks: a content uri (with a display name) of a file the test writes. */
fun pickedDocument(activity: Activity, name: String, bytes: ByteArray): Uri {
    forgetFileProviderRoots()
    val file = File(activity.cacheDir, "picked/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
    return FileProvider.getUriForFile(activity, "com.talletix.ebookviewerandconverter.provider", file)
}

/** Taps the view that opens the system file picker and answers the picker with the document. */
fun pickThrough(activity: Activity, viewId: Int, document: Uri) {
    activity.findViewById<View>(viewId).performClick()
    val picker = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).nextStartedActivity // the picker, also listed among the started activities
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
}

/** Taps the toolbar's navigation (up) button. */
fun tapNavigation(toolbar: Toolbar) {
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
}

/** Runs the main looper while background work (coroutines, network) goes on, until the condition holds. */
fun waitUntil(timeoutMillis: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
