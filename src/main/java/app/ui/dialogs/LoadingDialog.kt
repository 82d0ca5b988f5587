/*
 * Holds a loading dialog whose message view callers reach through binding to set the text shown.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.talletix.ebookviewerandconverter.R

/** A spinner with a message, shown while files load. */
class LoadingDialog(context: Context) : Dialog(context) {
    class Binding(val root: View) {
        val messageView: TextView = root.findViewById(R.id.messageView)
    }

    /**
     * Inflated with the dialog's own layoutInflater during construction, before the init block
     * below sets it as content.
     */
    val binding = Binding(layoutInflater.inflate(R.layout.dialog_loading, null))

    init {
        setContentView(binding.root)
    }
}
