/*
 * Inflates the "my creations" layout and keeps its views as fields. The select-all, share and
 * delete views are the ones the screen's click and selection listeners use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.R

class ActivityMyCreationBinding(val root: View) {
    val main: View = root.findViewById(R.id.main)
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val tvSelectAll: View = root.findViewById(R.id.tvSelectAll)
    val ivShare: View = root.findViewById(R.id.ivShare)
    val ivDelete: View = root.findViewById(R.id.ivDelete)
    val llEmpty: View = root.findViewById(R.id.llEmpty)
    val bannerContainer: FrameLayout = root.findViewById(R.id.bannerContainer)
    val linearlayout: LinearLayout = root.findViewById(R.id.linearlayout)

    companion object {
        // Inflated with no parent. Every findViewById runs in the property initializers, and each
        // field is non-null, so a missing id throws when the binding is constructed.
        fun inflate(inflater: LayoutInflater) = ActivityMyCreationBinding(inflater.inflate(R.layout.activity_my_creation, null))
    }
}
