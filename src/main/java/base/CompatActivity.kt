package base

import androidx.appcompat.app.AppCompatActivity

/** Base of every screen: an AppCompat activity, so toolbars and material widgets are themed. */
open class CompatActivity : AppCompatActivity()
