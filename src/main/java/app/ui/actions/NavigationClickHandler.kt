package app.ui.actions

import android.view.View
import androidx.activity.ComponentActivity

/** Toolbar navigation: kind 0 on customer support, kind 1 on history; both go back. */
class NavigationClickHandler(val kind: Int, val activity: ComponentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
