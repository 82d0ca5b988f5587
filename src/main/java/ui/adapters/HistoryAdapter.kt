/*
 * Shows history entries in a RecyclerView. Each row is inflated, its child views are checked and
 * wrapped in a HistoryItemBinding, and the row is then filled with the file name and size. Row
 * taps go to HistoryClickListener and action-button taps go to HistorySelectListener, both with
 * kind 0, and both read this adapter's listener when the tap happens. items must be assigned
 * before the list is laid out, because getItemCount reads the lateinit list.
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
import com.talletix.ebookviewerandconverter.model.HistoryModel
import app.ui.actions.HistoryActions
import app.ui.bindings.HistoryItemBinding
import com.talletix.ebookviewerandconverter.R

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<HistoryModel>
    /**
     * While this is null, both click listeners do nothing.
     */
    var listener: HistoryActions? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history, parent, false)

        // missingId is moved forward before each lookup, so when a lookup returns null it holds
        // the ID of that absent view. For example, if the first two lookups succeed and the third
        // fails, the exception names 2131296537.
        var missingId = 2131296532
        if (ViewBindings.findChildViewById<ImageView>(view, 2131296532) != null) {
            missingId = 2131296536
            if (ViewBindings.findChildViewById<ImageView>(view, 2131296536) != null) {
                missingId = 2131296537
                val actionButton = ViewBindings.findChildViewById<ImageView>(view, 2131296537)
                if (actionButton != null) {
                    missingId = 2131296833
                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131296833)
                    if (nameText != null) {
                        missingId = 2131296835
                        val sizeText = ViewBindings.findChildViewById<TextView>(view, 2131296835)
                        if (sizeText != null) {
                            val root = view as LinearLayout
                            val binding = HistoryItemBinding(root, actionButton, nameText, sizeText)
                            // The binding is kept on the holder, so binding a row does no view
                            // lookups.
                            return HistoryViewHolder(root).apply { this.binding = binding }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val model = items[position]

        with(holder) {
            with(binding) {
                nameText.text = model.file.name
                // The listeners are rebuilt on every bind, so a recycled holder always points at
                // its current model.
                itemView.setOnClickListener(HistoryClickListener(this@HistoryAdapter, model, 0))
                actionButton.setOnClickListener(HistorySelectListener(this@HistoryAdapter, model, 0))
                sizeText.text = model.size
            }
        }
    }

    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set in onCreateViewHolder before the holder is returned, so it is ready by the time
         * onBindViewHolder runs.
         */
        lateinit var binding: HistoryItemBinding
    }
}
