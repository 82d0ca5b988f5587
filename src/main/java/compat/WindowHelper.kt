package compat

import android.view.Window

object WindowHelper {
    /** From API 29: the edge-to-edge navigation bar stays transparent, without a contrast scrim. */
    @JvmStatic
    fun configure(window: Window) {
        window.isNavigationBarContrastEnforced = false
    }
}
