/*
 * Handles clicks on the PDF preview screen, with the behavior fixed by the action code given at
 * construction. Code 0 hides the hint row and stores pdfPreview as false in private preferences.
 * Code 1 shares fileUri with a text message through a chooser. Code 2 opens a centered info dialog
 * with the name, modified date, size and path of pdfPath. Any other code calls onBackPressed.
 * Everything runs inside activity.apply, so unqualified names such as context and pdfPath resolve
 * to the activity.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.bindings.FileInfoBinding
import app.ui.dialogs.FileInfoDialog
import com.talletix.ebookviewerandconverter.R
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat

class PreviewClickListener(
    private val activity: PDFPreviewActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.apply {
            when (action) {
                0 -> {
                    binding.llHint.visibility =
                        View.GONE
                    // apply writes the flag asynchronously, so the click returns without waiting
                    // on disk.
                    context.getSharedPreferences(
                        "com.talletix.ebookviewerandconverter",
                        Context.MODE_PRIVATE
                    ).edit()
                        .putBoolean("pdfPreview", false).apply()
                }

                2 -> {
                    val fileSize: String
                    val fileFormatter: Format =
                        SimpleDateFormat("MMMM dd,yyyy hh:mm a")
                    val file =
                        File(
                            pdfPath
                        )


                    // Inside this apply, binding and window refer to the dialog, not the activity.
                    FileInfoDialog(context).apply {
                        binding = FileInfoBinding.inflate(layoutInflater)
                        setContentView(binding.root)
                        // Clearing these flags lets the dialog take focus and bring up the soft
                        // keyboard.
                        window!!.clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        )
                        window!!.setBackgroundDrawableResource(android.R.color.transparent)
                        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        window!!.also {
                            it.setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            it.setGravity(Gravity.CENTER)
                        }
                        // centered dialog at 1/1.2 of the screen width over a dimmed background
                        val params = WindowManager.LayoutParams()
                        params.copyFrom(window!!.attributes)
                        // Example: on a 1080-pixel-wide screen the width becomes 900, overriding
                        // the MATCH_PARENT set above.
                        params.width = (Resources.getSystem().displayMetrics.widthPixels / 1.2).toInt()
                        params.dimAmount = 0.7f
                        // Assigning flags replaces every copied flag with FLAG_DIM_BEHIND alone.
                        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
                        window!!.attributes = params

                        // Only name, date, size and path are filled, so extraRow stays hidden.
                        binding.extraRow.visibility = View.GONE
                        // The name is cut at the last dot, so "report.v2.pdf" shows as
                        // "report.v2"; a blank name or one without a dot shows unchanged.
                        binding.name.text =
                            if (file.name.trim().isNotEmpty()) file.name.substring(
                                startIndex = 0,
                                endIndex = file.name.lastIndexOf(".").takeIf { it >= 0 } ?: file.name.length
                            ) else file.name
                        binding.date.text =
                            fileFormatter.format(file.lastModified())
                        // File.length gives 0 for a missing file, which prints "0 B".
                        val length = file.length()
                        val kb: Long = 1024
                        val mb = kb * 1024
                        val gb = mb * kb
                        val tb = kb * gb
                        // Sizes use whole units by integer division: 1572864 bytes falls in mb
                        // until gb and gives "1 MB", and 1535 bytes gives "1 KB".
                        fileSize =
                            if (length in 0L until kb) {
                                length.toString() + " B"
                            } else if (length in kb until mb) {
                                java.lang.Long.toString(length / 1024) + " KB"
                            } else if (length in mb until gb) {
                                java.lang.Long.toString(length / mb) + " MB"
                            } else if (length in gb until tb) {
                                java.lang.Long.toString(length / gb) + " GB"
                            } else if (length >= tb) {
                                java.lang.Long.toString(length / tb) + " TB"
                            } else {
                                length.toString() + " Bytes"
                            }
                        binding.size.text = "File size: $fileSize"
                        binding.path.text = "Path: " + file.absolutePath
                        show()
                    }.show()
                }

                1 -> {
                    val title =
                        resources.getString(R.string.app_name)

                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "$title\n\nCheck out the App at: https://play.google.com/store/apps/details?id=com.example.reader"
                    )
                    shareIntent.type = "application/*"
                    // The stream and the app-link text go out in the same intent, and the chooser
                    // lets the user pick the receiving app.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Send File:"
                        )
                    )
                }

                else -> onBackPressed()
            }
        }
    }
}
