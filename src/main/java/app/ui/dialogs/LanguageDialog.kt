/*
 * Builds the language list from two parallel string arrays and shows it in a plain dialog. The
 * LanguageDialog object itself is handed to the adapter as the click target, so taps come back
 * with this context.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talletix.ebookviewerandconverter.R
import com.talletix.ebookviewerandconverter.model.LanguageModel
import ui.adapters.LanguageAdapter

/** Lists the app's languages; a tap on one (LanguageClickListener) switches to it. */
class LanguageDialog(override val context: Context) : LanguageActions {
    /**
     * Created once with the object, so calling show again reuses the same dialog and replaces its
     * content.
     */
    val dialog = Dialog(context)

    fun show() {
        val names = context.resources.getStringArray(R.array.language_names)
        val codes = context.resources.getStringArray(R.array.language_codes)
        val list = LayoutInflater.from(context).inflate(R.layout.dialog_language, null) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = LanguageAdapter().apply {
            // Names and codes are paired by index, so the codes array must be at least as long as
            // the names array. For example, three names and two codes throw at index 2.
            languages = ArrayList(names.indices.map { LanguageModel(names[it], codes[it]) })
            onLanguageClick = this@LanguageDialog
        }
        dialog.setContentView(list)
        dialog.show()
    }
}
