package app.ui.bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of a history row (layout 0x7f0c003d). */
class HistoryItemBinding(val root: LinearLayout, val actionButton: ImageView, val nameText: TextView, val sizeText: TextView)
