/*
 * Rebuilds the creation list from the files in the activity's first external media directory, then
 * refreshes the adapter and the screen's visibility. load creates a loading dialog, runs
 * FileScanAction on the IO dispatcher, and only after that block finishes notifies the adapter and
 * dismisses the dialog. FileScanAction fills activity.items in place, so it works on the same list
 * the adapter reads.
 */
package app.ui.actions

import app.callbacks.ItemOrderComparator
import app.ui.dialogs.LoadingDialog
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import com.talletix.ebookviewerandconverter.model.MyCreationModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyCreationFilesLoader(
    private val activity: MyCreationActivity
) {

    suspend fun load() {
        val dialog = LoadingDialog(activity.context).apply {
            binding.messageView.text = "Loading"
        }

        withContext(Dispatchers.IO) {
            FileScanAction(activity).run()
        }

        // Runs only after the IO block completes, so the adapter sees the finished, sorted list.
        activity.myCreationAdapter.notifyDataSetChanged()
        MyCreationActivity.updateVisibility(activity)
        dialog.dismiss()
    }

    class FileScanAction(private val activity: MyCreationActivity) {

        fun run() {
            // Clearing first keeps a rescan from duplicating entries already in the list.
            activity.items.clear()

            val folder =
                File(activity.externalMediaDirs[0].absolutePath)

            if (!folder.exists()) {
                folder.mkdirs()
            }

            folder.listFiles()?.forEach { file ->

                val type = when {
                    file.toString().lowercase().endsWith(".png") -> 1
                    file.toString().lowercase().endsWith(".jpg") -> 2
                    file.toString().lowercase().endsWith(".webp") -> 3
                    else -> 4
                }

                val sizeReadable: String = readableFileSize(file.length())

                activity.items.add(
                    MyCreationModel(
                        type,
                        file,
                        sizeReadable
                    )
                )
            }

            activity.items.sortWith(
                ItemOrderComparator(
                    2
                )
            )
        }

        private fun readableFileSize(size: Long): String {
            // kilobytes with their fraction, scaled further for the larger units
            val kb = size / 1024.0
            val mb = kb / 1024
            val gb = mb / 1024
            return when {
                // Example: 1536 bytes gives kb 1.5, lands in the next branch and reads "1.50 KB".
                size < 1024L -> "$size Bytes"
                size >= 1024L && size < 1048576L -> String.format("%.2f", kb) + " KB"
                size >= 1048576L && size < 1073741824L -> String.format("%.2f", mb) + " MB"
                size >= 1073741824L && size < 1099511627776L -> String.format("%.2f", gb) + " GB"
                size >= 1099511627776L -> String.format("%.2f", gb / 1024) + " TB"
                else -> ""
            }
        }
    }
}
