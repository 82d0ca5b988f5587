package com.talletix.ebookviewerandconverter.databinding

import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar

/** Views of the customer support screen (layout 0x7f0c001d), looked up by its activity. */
class CustomerSupportBinding(
    val root: ConstraintLayout,
    val sendButton: TextView,
    val messageField: EditText,
    val main: ConstraintLayout,
    val toolbar: MaterialToolbar,
)
