package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.actions.ClickHandler
import com.talletix.ebookviewerandconverter.R

/** Asks before a delete; confirming calls the listener (ClickHandler kind 2), cancelling only closes. */
class ConfirmDialog(context: Context) : Dialog(context) {
    interface ConfirmCallback {
        fun onConfirm()
    }

    var listener: ConfirmCallback? = null

    init {
        setContentView(R.layout.dialog_confirm)
        findViewById<View>(R.id.tvConfirm).setOnClickListener(ClickHandler(2, this))
        findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
