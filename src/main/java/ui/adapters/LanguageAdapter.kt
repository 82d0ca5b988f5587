/*
 * Lists the available languages and highlights the saved choice. On every bind it reads
 * LANGUAGE_POS from private shared preferences and draws the row at that position bold in the
 * selected color, with all other rows in the regular font and gray. Taps go to
 * LanguageClickListener with the row position, and that listener writes the same key. The context
 * and boldTypeFace fields are filled in onCreateViewHolder, so binding depends on RecyclerView
 * creating a holder first.
 */
package ui.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talletix.ebookviewerandconverter.model.LanguageModel
import app.ui.common.ItemBinding
import app.ui.dialogs.LanguageActions
import android.view.View
import com.talletix.ebookviewerandconverter.R

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    lateinit var languages: ArrayList<LanguageModel>
    lateinit var onLanguageClick: LanguageActions
    /**
     * This is overwritten with the parent's context each time a holder is created.
     */
    lateinit var context: Context
    lateinit var boldTypeFace: Typeface

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        context = parent.context
        // The !! throws if the font resource cannot be loaded.
        boldTypeFace = ResourcesCompat.getFont(context, R.font.font_bold)!!

        ResourcesCompat.getFont(context, R.font.font_regular)!!
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.tvLanguage)
        if (nameText == null) {
            // The missing view's resource name is put into the error so a layout mismatch is easy
            // to find.
            val resourceName = view.resources.getResourceName(R.id.tvLanguage)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val root = view as LinearLayout
        val binding = ItemBinding(7, nameText, root)

        return LanguageViewHolder(root).apply { this.binding = binding }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val model = languages[position]
        with(holder){
            val nameText = binding.first as TextView
            nameText.text = model.name
            itemView.setOnClickListener(LanguageClickListener(this@LanguageAdapter,model,position))
            // Read on each bind. The default of 0 shows the first row as selected when nothing is
            // saved yet. The saved value is a list index, so it only matches the intended language
            // while the order of languages stays the same.
            val pos = context.getSharedPreferences("com.talletix.ebookviewerandconverter", Context.MODE_PRIVATE).getInt("LANGUAGE_POS", 0)
            // Both branches set the typeface and the color, because a recycled holder would
            // otherwise keep the previous row's styling.
            if (pos == position){
                nameText.typeface = boldTypeFace
                nameText.setTextColor(ContextCompat.getColor(context, R.color.language_selected))
            }else{
                nameText.typeface = ResourcesCompat.getFont(context, R.font.font_regular)
                nameText.setTextColor(Color.parseColor("#BFBFBF"))
            }
        }
    }

    override fun getItemCount() = languages.size

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemBinding
    }
}
