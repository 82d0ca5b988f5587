// Stand-in for the SpinKit loading-animation library (not served by a public registry): a plain
// indeterminate progress spinner.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
