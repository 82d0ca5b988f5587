package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import app.ui.bindings.FileInfoBinding

/** Shows a file's name, date, size and path; the caller inflates and fills the binding. */
class FileInfoDialog(context: Context) : Dialog(context) {
    lateinit var binding: FileInfoBinding
}
