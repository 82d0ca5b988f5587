/*
 * Looks up the file info dialog's views once, so the caller can fill in name, date, size and path
 * and show or hide the extra row.
 */
package app.ui.bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talletix.ebookviewerandconverter.R

class FileInfoBinding(val root: View) {
    val extraRow: View = root.findViewById(R.id.extraRow)
    val name: TextView = root.findViewById(R.id.name)
    val date: TextView = root.findViewById(R.id.date)
    val size: TextView = root.findViewById(R.id.size)
    val path: TextView = root.findViewById(R.id.path)

    companion object {
        // Inflates with no parent, so the root gets its layout params only when a dialog sets it
        // as content.
        fun inflate(inflater: LayoutInflater) = FileInfoBinding(inflater.inflate(R.layout.dialog_file_info, null))
    }
}
