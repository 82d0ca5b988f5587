package app.ui.actions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the bottom inset, and by the top inset when [applyTopInset] is set.
 */
class InsetsPaddingListener(insetTop: Boolean) : OnApplyWindowInsetsListener {
    val applyTopInset: Boolean

    init {
        this.applyTopInset = insetTop
    }

    /**
     * Left and right padding are always reset to zero.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val inset = insets.getInsets(7)
        view.setPadding(
            0, if (applyTopInset) inset.top else 0, 0, inset.bottom)
        // The insets are consumed, so child views receive none.
        return WindowInsetsCompat.CONSUMED
    }
}
