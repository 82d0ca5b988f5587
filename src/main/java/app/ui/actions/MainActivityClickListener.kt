package app.ui.actions

import android.content.Intent
import android.view.View
import app.ui.dialogs.LanguageDialog
import com.talletix.ebookviewerandconverter.activity.CustomerSupportActivity
import com.talletix.ebookviewerandconverter.activity.MainActivity
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.activity.PrivacyPolicyActivity

/**
 * Main screen actions: 0 picks a book to convert, 1 opens my creations; the menu rows 2 (language),
 * 3 (customer support) and 4 (privacy policy) close the menu first.
 */
class MainActivityClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.openFilePicker(2)
            1 -> activity.startActivity(Intent(activity, MyCreationActivity::class.java))
            else -> {
                activity.popup.dismiss()
                when (kind) {
                    2 -> LanguageDialog(activity).show()
                    3 -> activity.startActivity(Intent(activity, CustomerSupportActivity::class.java))
                    else -> activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
                }
            }
        }
    }
}
