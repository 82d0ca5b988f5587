/*
 * Routes clicks from several screens through one listener. The constructor's kind picks a branch,
 * and target is cast to the type that branch expects, so a mismatched pair fails with a cast
 * exception at click time. Kind 0 checks a support message, writes device details to a cached file
 * and hands both to a mail app. Kind 1 goes back, 2 calls a dialog's confirm callback, 3 clears an
 * input field, and any other value toggles password visibility; branches that change a view's
 * field then call its updateState.
 */
package app.ui.actions

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ui.dialogs.ConfirmDialog
import app.ui.views.InputFieldView
import app.ui.views.PasswordToggleView
import com.talletix.ebookviewerandconverter.R
import com.talletix.ebookviewerandconverter.activity.CustomerSupportActivity
import com.talletix.ebookviewerandconverter.activity.PrivacyPolicyActivity
import java.io.File
import java.io.FileOutputStream

class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as CustomerSupportActivity
                val binding = activity.binding
                val messageText = binding.messageField.getText()
                // An empty trimmed message and one under 20 trimmed characters get separate hints,
                // and only longer text reaches the mail step; for example, 15 characters after
                // trimming shows the detail hint.
                if (messageText?.trim().toString().length == 0) {
                    Toast.makeText(activity.activityRef, activity.getString(R.string.enter_message), Toast.LENGTH_SHORT).show()
                } else if (binding.messageField.getText()?.trim().toString().length < 20) {
                    Toast.makeText(activity.activityRef, activity.getString(R.string.enter_message_detail), Toast.LENGTH_SHORT).show()
                } else {
                    val subject = "Help & Support Inquiry" + " - " + activity.getString(R.string.app_name_free)
                    // These device details go into the attachment, not the body, and the version
                    // name is looked up by a fixed package name.
                    val info = "• " + " Phone Model: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                        "• " + " Android Version: " + Build.VERSION.SDK_INT + "\n" +
                        "• " + " Application Name: " + activity.getString(R.string.app_name_free) + "\n" +
                        "• " + " Application Version: " + activity.getPackageManager().getPackageInfo("com.talletix.ebookviewerandconverter", 0).versionName + "\n\n\n"
                    val bytes = info.toByteArray(Charsets.UTF_8)
                    val appContext = activity.applicationContext
                    val cacheDir = appContext.getCacheDir()
                    // Device details go into a cached text file that is attached to the mail
                    var attachmentUri: Uri? = null
                    if (cacheDir != null) {
                        val file = File(cacheDir, "Information.txt")
                        // A write or URI failure is only logged and leaves attachmentUri null, so
                        // the intent is still sent without the file; the authority must match a
                        // FileProvider declared for the app.
                        try {
                            val fos = FileOutputStream(file)
                            try {
                                fos.write(bytes)
                            } finally {
                                fos.close()
                            }
                            attachmentUri = FileProvider.getUriForFile(appContext, "com.talletix.ebookviewerandconverter.provider", file)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    val recipients = arrayOf("contact@helpdesk.example")
                    val body = activity.binding.messageField.getText().toString()
                    val intent = Intent("android.intent.action.SEND")
                    intent.setType("text/plain")
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                    // app read the attached content URI.
                    intent.addFlags(1)
                    intent.putExtra("android.intent.extra.EMAIL", recipients)
                    intent.putExtra("android.intent.extra.SUBJECT", subject)
                    intent.putExtra("android.intent.extra.TEXT", body)
                    intent.putExtra("android.intent.extra.STREAM", attachmentUri)
                    // First try one mail app by package; the screen finishes only after an
                    // activity has been started.
                    intent.setPackage("com.google.android.gm")
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        // Clearing the package opens the intent to any app that handles SEND,
                        // offered through a chooser; if nothing resolves even then, a toast is
                        // shown and the screen stays open.
                        val chooser = Intent.createChooser(intent.setPackage(null), "Send Email")
                        if (chooser.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(chooser)
                            activity.finish()
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.failed_to_send_mail), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            1 -> {
                val activity = target as PrivacyPolicyActivity
                activity.onBackPressed()
            }
            2 -> {
                val dialog = target as ConfirmDialog
                val callback = dialog.listener
                if (callback != null) { callback.onConfirm() }
            }
            3 -> {
                val view = target as InputFieldView
                val field = view.inputField
                if (field != null) {
                    if (field.getText() != null) { field.getText()!!.clear() }
                    view.updateState()
                }
            }
            else -> {
                val view = target as PasswordToggleView
                val field = view.passwordField
                if (field != null) {
                    // The caret position is saved before the transformation method is swapped and
                    // restored afterwards, because the swap can move it; a value of -1 means there
                    // is no selection, so nothing is restored.
                    val selectionEnd = field.getSelectionEnd()
                    val current = view.passwordField
                    // A PasswordTransformationMethod means the text is hidden, so removing it
                    // shows the text; anything else, including null, switches back to hidden.
                    if (current != null && current.getTransformationMethod() is PasswordTransformationMethod) {
                        view.passwordField!!.setTransformationMethod(null)
                    } else {
                        view.passwordField!!.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) { view.passwordField!!.setSelection(selectionEnd) }
                    view.updateState()
                }
            }
        }
    }
}
