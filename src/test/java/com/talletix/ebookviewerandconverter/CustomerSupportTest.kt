/*
 * Drives the customer support screen through its send button: a blank or short message gets a
 * toast, and a valid one is mailed. Each test builds a fresh activity in open, types through send
 * and then inspects the latest toast or the next started intent. The mail outcome depends on which
 * activities the shadow package manager has been given: a pinned compose component, only another
 * mail app beside the system chooser, or nothing at all. A successful send is expected to finish
 * the screen, and a failed one to leave it open.
 */
package com.talletix.ebookviewerandconverter

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.talletix.ebookviewerandconverter.activity.CustomerSupportActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The support message is checked, then mailed with the device details attached. */
@RunWith(RobolectricTestRunner::class)
class CustomerSupportTest {
    private lateinit var support: CustomerSupportActivity

    @Before
    fun open() {
        forgetFileProviderRoots()
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before any test types into them.
        support = Robolectric.buildActivity(CustomerSupportActivity::class.java).setup().get()
    }

    /**
     * Types into the message field and presses send, the path every test uses; each call leaves
     * either a new toast or a started activity for the test to read right after.
     */
    private fun send(message: String) {
        support.findViewById<EditText>(R.id.etMessage).setText(message)
        support.findViewById<View>(R.id.btnSend).performClick()
    }

    @Test
    fun messageIsCheckedThenMailedWithTheDeviceDetails() {
        // Whitespace alone counts as no message and gets the enter_message toast, while the
        // nine-character "Too short" passes that check but gets the enter_message_detail toast
        // instead.
        send("   ")
        assertEquals(support.getString(R.string.enter_message), ShadowToast.getTextOfLatestToast())
        send("Too short")
        assertEquals(support.getString(R.string.enter_message_detail), ShadowToast.getTextOfLatestToast())

        val mail = ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity")
        // Registering this component for ACTION_SEND with text/plain lets the send below resolve
        // straight to it, so the started intent is the ACTION_SEND itself and not a chooser.
        shadowOf(support.packageManager).addActivityIfNotPresent(mail)
        shadowOf(support.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain"); addCategory(Intent.CATEGORY_DEFAULT) })
        send("The converted PDF has no pictures in it.")
        val sent = shadowOf(support).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertArrayEquals(arrayOf("contact@helpdesk.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Help & Support Inquiry - " + support.getString(R.string.app_name_free), sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("The converted PDF has no pictures in it.", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The device details travel as an EXTRA_STREAM content URI under the app's provider
        // authority, and reading that URI back through the content resolver shows the file behind
        // it was written.
        val attachment = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.talletix.ebookviewerandconverter.provider", attachment.authority)
        val details = support.contentResolver.openInputStream(attachment)!!.use { it.reader().readText() }
        assertTrue(details, details.contains("Application Version: 1.0"))
        assertTrue(support.isFinishing)
    }

    @Test
    fun withoutThePinnedMailAppTheChooserOffersTheOthers() {
        // Here only some other mail app and the system chooser are registered, so the send falls
        // back to a chooser whose wrapped intent must resolve to that other app.
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        val mail = ComponentName("org.example.mail", "org.example.mail.ComposeActivity")
        shadowOf(support.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(support.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(support.packageManager).addActivityIfNotPresent(mail)
        shadowOf(support.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain"); addCategory(Intent.CATEGORY_DEFAULT) })
        send("The converted PDF has no pictures in it.")
        val offered = shadowOf(support).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(mail, offered.resolveActivity(support.packageManager))
        assertTrue(support.isFinishing)
    }

    @Test
    fun withoutAMailAppTheScreenStaysWithAToast() {
        // No activity answers the send at all, so the test expects the failure toast and a screen
        // that stays open.
        send("The converted PDF has no pictures in it.")
        assertEquals(support.getString(R.string.failed_to_send_mail), ShadowToast.getTextOfLatestToast())
        assertFalse(support.isFinishing)
    }

    @Test
    fun toolbarNavigationGoesBack() {
        tapNavigation(support.findViewById(R.id.topAppBar))
        assertTrue(support.isFinishing)
    }
}
