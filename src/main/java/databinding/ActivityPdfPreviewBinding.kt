/*
 * Inflates the PDF preview layout and holds its views: the PDF view, page arrows, print and share
 * actions, a hint panel with its OK button, and the banner views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.talletix.ebookviewerandconverter.R

/**
 * Every lookup runs at construction, and a missing id throws there because each field is declared
 * non-null.
 */
class ActivityPdfPreviewBinding(val root: View) {
    val main: View = root.findViewById(R.id.main)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val llHint: View = root.findViewById(R.id.llHint)
    val tvHintOk: View = root.findViewById(R.id.tvHintOk)
    val pdfView: PDFView = root.findViewById(R.id.pdfView)
    val ivPrevious: View = root.findViewById(R.id.ivPrevious)
    val ivNext: View = root.findViewById(R.id.ivNext)
    val ivPrint: View = root.findViewById(R.id.ivPrint)
    val ivShare: View = root.findViewById(R.id.ivShare)
    val bannerContainer: FrameLayout = root.findViewById(R.id.bannerContainer)
    val linearlayout: LinearLayout = root.findViewById(R.id.linearlayout)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityPdfPreviewBinding(inflater.inflate(R.layout.activity_pdf_preview, null))
    }
}
