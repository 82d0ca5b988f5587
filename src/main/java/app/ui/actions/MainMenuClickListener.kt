package app.ui.actions

import android.content.Intent
import android.view.View
import com.talletix.ebookviewerandconverter.activity.HistoryActivity
import com.talletix.ebookviewerandconverter.activity.MainActivity

/**
 * Main screen actions: 0 picks a book to open in the viewer, 1 opens the history, 4 shows the menu;
 * the menu's arrows 2 and 3 do what their rows do.
 */
class MainMenuClickListener(val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.openFilePicker(1)
            1 -> activity.startActivity(Intent(activity, HistoryActivity::class.java))
            4 -> activity.popup.showAsDropDown(activity.binding.buttonMenu)
            else -> MainActivityClickListener(activity, kind).onClick(v)
        }
    }
}
