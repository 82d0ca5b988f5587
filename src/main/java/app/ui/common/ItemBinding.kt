package app.ui.common

import android.view.View

/** A row holding one view of interest; kind tells which row layout it came from (7: a language). */
class ItemBinding(val kind: Int, val first: View, val root: View)
