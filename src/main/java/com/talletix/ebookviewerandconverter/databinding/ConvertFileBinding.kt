package com.talletix.ebookviewerandconverter.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** Views of the convert screen (layout 0x7f0c001c), looked up by ConvertFileActivity itself. */
class ConvertFileBinding(
    val root: ScrollView,
    val bannerContainer: FrameLayout,
    val linearLayout: LinearLayout,
    val main: ScrollView,
    val fileName: TextView,
)
