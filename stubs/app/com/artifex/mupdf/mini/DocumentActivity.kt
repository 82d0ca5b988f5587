// Stand-in for the MuPDF document viewer (not served by a public registry, and a native renderer):
// a plain screen that shows the name of the document it was opened with.
package com.artifex.mupdf.mini

import android.app.Activity
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.TextView

class DocumentActivity : Activity() {
    lateinit var documentName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        documentName = uri?.let { contentResolver.query(it, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null) }
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri?.lastPathSegment.orEmpty()
        setContentView(TextView(this).apply { text = documentName; textSize = 20f; setPadding(32, 32, 32, 32) })
    }
}
