/*
 * Times the splash handover on the main looper. Nothing has started 1990 ms after the splash comes
 * up; once 2000 ms have passed, MainActivity has been started and the splash is finishing. The
 * main screen is then built from that intent, and its main controls must be visible.
 */
package com.talletix.ebookviewerandconverter

import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.talletix.ebookviewerandconverter.activity.MainActivity
import com.talletix.ebookviewerandconverter.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app starts, as the README's start command runs it: the splash hands over to the main screen after 2 s. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun splashOpensMainScreenAfterTwoSeconds() {
        val resumedAt = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Subtracting the current uptime removes the time setup already used, so the looper stops
        // exactly 1990 ms after resumedAt, 10 ms short of the handover.
        looper.idleFor(Duration.ofMillis(resumedAt + 1990 - SystemClock.uptimeMillis()))
        assertNull(shadowOf(splash).nextStartedActivity)

        looper.idleFor(Duration.ofMillis(10))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val controls = listOf(R.id.buttonConvert, R.id.cardGallery, R.id.cardFile, R.id.logo, R.id.buttonMenu)
        controls.forEach { assertTrue(main.findViewById<View>(it).isShown) }
        // Prints the screen's class name and the resource names of its visible controls to the
        // test output.
        println("Showing: ${main.javaClass.simpleName} with " + controls.joinToString { main.resources.getResourceEntryName(it) })
    }
}
