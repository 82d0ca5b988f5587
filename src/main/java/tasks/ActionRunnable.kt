package tasks

import android.view.View

/** A view change posted to the UI thread; kind 3 shows the banner row once an ad has loaded. */
class ActionRunnable(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as View).visibility = View.VISIBLE
        }
    }
}
