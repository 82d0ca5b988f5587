package app.ui.bindings

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of a "my creations" row (layout 0x7f0c003c). */
class MyCreationItemBinding(
    val root: LinearLayout,
    val selectIcon: ImageView,
    val shareIcon: ImageView,
    val nameText: TextView,
    val sizeText: TextView,
)
