package com.talletix.ebookviewerandconverter.databinding

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

/** Views of the history screen (layout 0x7f0c001e), looked up by HistoryActivity. */
class HistoryBinding(
    val root: LinearLayout,
    val bannerContainer: FrameLayout,
    val linearLayout: LinearLayout,
    val emptyLayout: LinearLayout,
    val main: LinearLayout,
    val recyclerView: RecyclerView,
    val toolbar: Toolbar,
)
