// Stand-in for android-pdf-viewer's PDFView. The served library (com.github.mhiew:android-pdf-viewer)
// renders through pdfium, whose native libraries are built only for Android devices, so they cannot load
// on the JVM that Robolectric runs on. This plain view shows the name and size of the loaded PDF.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var file: File? = null

    init {
        gravity = Gravity.CENTER
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val source: File) {
        fun load() {
            file = source
            text = "${source.name}\n${source.length()} bytes"
        }
    }
}
