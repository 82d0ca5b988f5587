/*
 * Lists created files with two display modes. When selectionMode is true each row shows a select
 * icon marked by membership in selectedItems; otherwise it shows a share icon. Row taps go to
 * HistorySelectListener with kind 1, which toggles selection or opens a preview, and share taps go
 * to HistoryClickListener with kind 1. selectedItems lives here but is changed by
 * HistorySelectListener, which then calls notifyDataSetChanged, because rows reflect the mode and
 * the selection only when they are bound.
 */
package ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talletix.ebookviewerandconverter.model.MyCreationModel
import app.ui.bindings.MyCreationItemBinding
import app.ui.common.MyCreationActions
import com.talletix.ebookviewerandconverter.R

class MyCreationAdapter : RecyclerView.Adapter<MyCreationAdapter.MyCreationViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until items are assigned.
     */
    var items = arrayListOf<MyCreationModel>()
    /**
     * This is a val, so callers change its contents but never replace the list. Lookups rely on
     * MyCreationModel.equals.
     */
    val selectedItems = arrayListOf<MyCreationModel>()
    /**
     * Only onBindViewHolder reads this, so changing it needs a rebind before rows reflect the new
     * mode.
     */
    var selectionMode: Boolean = false
    var listener: MyCreationActions? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCreationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_creation, parent, false)

        // missingId is moved forward before each lookup, so the exception below names the first
        // view that is absent.
        var missingId = 2131296532
        if (ViewBindings.findChildViewById<ImageView>(view, 2131296532) != null) {
            missingId = 2131296536
            val selectIcon = ViewBindings.findChildViewById<ImageView>(view, 2131296536)
            if (selectIcon != null) {
                missingId = 2131296537
                val shareIcon = ViewBindings.findChildViewById<ImageView>(view, 2131296537)
                if (shareIcon != null) {
                    missingId = 2131296833
                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131296833)
                    if (nameText != null) {
                        missingId = 2131296835
                        val sizeText = ViewBindings.findChildViewById<TextView>(view, 2131296835)
                        if (sizeText != null) {
                            val root = view as LinearLayout
                            val binding = MyCreationItemBinding(root, selectIcon, shareIcon, nameText, sizeText)
                            return MyCreationViewHolder(root).apply { this.binding = binding }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MyCreationViewHolder, position: Int) {
        val model = items[position]
        val isSelectionMode = selectionMode

        with(holder) {
            with(binding) {
                // Both branches set both visibilities, because a recycled holder keeps whatever
                // the previous row had.
                if (isSelectionMode) {
                    selectIcon.visibility = View.VISIBLE
                    shareIcon.visibility = View.GONE
                } else {
                    shareIcon.visibility = View.VISIBLE
                    selectIcon.visibility = View.GONE
                }

                // The selected state lets the icon's drawable show whether this model is in
                // selectedItems.
                selectIcon.isSelected = selectedItems.contains(model)
                nameText.text = model.file.name
                sizeText.text = model.size

                // Rebuilt on each bind, so the listeners capture this row's current model.
                itemView.setOnClickListener(HistorySelectListener(this@MyCreationAdapter, model, 1))
                shareIcon.setOnClickListener(HistoryClickListener(this@MyCreationAdapter, model, 1))
            }
        }
    }

    class MyCreationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: MyCreationItemBinding
    }
}
