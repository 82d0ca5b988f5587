/*
 * Main screen that lets the user pick a document through the system document picker, either to
 * view it or to convert it. Each picker callback gets a name for the returned URI with
 * getFileName, checks its extension, and copies the stream on the IO dispatcher into a folder
 * under filesDir that it checks with resolveInside. After the copy, the callback starts either the
 * document viewer or ConvertFileActivity. onCreate sets up the binding, the popup menu and the
 * click listeners. onResume then reads that binding to load a banner ad and start the ad manager.
 */
package com.talletix.ebookviewerandconverter.activity

import app.callbacks.ListenerHelper
import app.logging.StringLogHelper
import app.ui.actions.AdLoadCallback
import app.ui.actions.MainActivityClickListener
import app.ui.actions.MainMenuClickListener
import app.ui.actions.TaskSuccessListener
import app.ui.actions.BannerAdActivity
import databinding.ActivityMainBinding
import ads.AdManager
import ads.AdManagerProvider
import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.artifex.mupdf.mini.DocumentActivity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.talletix.ebookviewerandconverter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class MainActivity : BannerAdActivity() {


    lateinit var binding: ActivityMainBinding
    /**
     * Holds the activity itself and is assigned in onCreate; the error toasts in both picker
     * callbacks read it.
     */
    lateinit var context: MainActivity
    lateinit var popup: PopupWindow


    /**
     * Set in onCreate; onResume reaches it only through safe calls, so a null manager skips ad
     * setup without failing.
     */
    var adManager: AdManager? = null

    val supportedExtensions = arrayListOf(".epub", ".mobi", ".pdf", ".cbz")

    /**
     * Both lists are matched as suffixes of the lowercased name, so "Novel.AZW3" passes here;
     * ".pdf" is in the viewer list but not in this one, so a PDF is rejected for conversion.
     */
    val allowedExtensions = arrayListOf(
        ".epub", ".mobi", ".prc", ".cbz", ".html", ".htm",
        ".azw3", ".azw4", ".azw", ".fb2", ".txt", ".docx", ".cbr", ".odt", ".rtf",
    )

    val viewerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ListenerHelper(4))

    /* *************************** LAUNCH GALLERY **************************** */
    // Copies the picked book into app storage and opens it in the document viewer
    val viewBookPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        // A URI with no resolvable name ends the callback without any message to the user.
        val fileName = getFileName(uri) ?: return@registerForActivityResult
        if (supportedExtensions.any { ext -> fileName.lowercase().endsWith(ext) }) {
            lifecycleScope.launch {
                lateinit var outputFile: File
                withContext(Dispatchers.IO) {
                    val outFile = File(filesDir, "EBOOK_VIEW")
                    if (!outFile.exists()) outFile.mkdirs()
                    // If the name cannot be placed inside the folder, the IO block returns early:
                    // nothing is copied and no toast is shown.
                    outputFile = resolveInside(outFile, fileName) ?: return@withContext
                    // Any exception from opening the stream is turned into null, which leads to
                    // the toast branch below.
                    val inputStream = try { contentResolver.openInputStream(uri) } catch (e: Exception) { null }
                    if (inputStream != null) {
                        FileOutputStream(outputFile).apply {
                            val buffer = ByteArray(1024)
                            var len: Int
                            try {
                                // read returns -1 at end of stream, which stops the loop; for a
                                // 2500-byte file the chunks are 1024, 1024 and 452, each written
                                // with its exact length.
                                while (inputStream.read(buffer).also { length -> len = length } > 0) write(buffer, 0, len)
                            } finally {
                                // The finally block closes the output file and the input stream
                                // even if a read or write throws partway.
                                close()
                                inputStream.close()
                            }
                            val newIntent = Intent(this@MainActivity, DocumentActivity::class.java).apply {
                                // With NEW_DOCUMENT and MULTIPLE_TASK together, each launch opens
                                // the viewer in a separate task instead of reusing an existing
                                // one.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                                action = Intent.ACTION_VIEW
                                // The viewer receives the picked content URI and its MIME type
                                // from the result, not the path of the copy made above.
                                setDataAndType(result.data!!.data, result.data!!.type)
                                putExtra(componentName.packageName + ".ReturnToLibraryActivity", 1)
                            }
                            viewerLauncher.launch(newIntent)
                        }
                    } else withContext(Dispatchers.Main) { Toast.makeText(context, getString(R.string.ann_something_wrong), Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
    /* *************************** END LAUNCH GALLERY ************************** */

    val multiPickLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ListenerHelper(5))

    /* *************************** CONVERT FILE FORMAT ************************** */
    // Copies the picked file into app storage and hands it to the converter
    val convertBookPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data ?: return@registerForActivityResult
        val fileName = getFileName(uri) ?: return@registerForActivityResult
        if (allowedExtensions.any { ext -> fileName.lowercase().endsWith(ext) }) {
            lifecycleScope.launch {
                lateinit var outputFile: File
                withContext(Dispatchers.IO) {
                    val outFile = File(filesDir, "EBOOK")
                    if (!outFile.exists()) outFile.mkdirs()
                    outputFile = resolveInside(outFile, fileName) ?: return@withContext
                    // The Elvis branch shows the error toast on the main thread and then returns
                    // from the IO block, so no empty file is created.
                    val inputStream = try { contentResolver.openInputStream(result.data!!.data!!) } catch (e: Exception) { null }
                        ?: return@withContext withContext(Dispatchers.Main) { Toast.makeText(context, getString(R.string.ann_something_wrong), Toast.LENGTH_SHORT).show() }
                    FileOutputStream(outputFile).apply {
                        val buffer = ByteArray(1024)
                        var len: Int
                        try {
                            while (inputStream.read(buffer).also { length -> len = length } > 0) write(buffer, 0, len)
                        } finally {
                            close()
                            inputStream.close()
                        }
                        val intent = Intent(this@MainActivity, ConvertFileActivity::class.java).apply {
                            // The converter receives the absolute path of the copy inside
                            // filesDir/EBOOK.
                            putExtra("SELECTED_FILE", outputFile.absolutePath)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }
    /* *************************** END CONVERT FILE FORMAT ************************** */


    private fun resolveInside(dir: File, name: String): File? {
        // Only the last segment of the name is kept, so "a/b/c.epub" becomes "c.epub" inside dir.
        val target = File(dir, File(name).name)
        // The trailing separator stops a sibling folder from passing the prefix test:
        // "/x/EBOOK2/f" does not start with "/x/EBOOK/".
        val base = dir.canonicalPath + File.separator
        // Canonical paths resolve "." and "..", so a name of ".." resolves to the parent folder,
        // fails the prefix test and returns null.
        return if (target.canonicalPath.startsWith(base)) target else null
    }

    fun getFileName(uri: Uri): String? {
        var result: String? = null
        // Only the "content" scheme is queried, and the comparison is case-sensitive; a null
        // scheme compares as false.
        if (uri.scheme.equals("content", false)) {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // If the DISPLAY_NAME column is missing or reading it throws, the catch leaves
                    // result null and the path fallback runs.
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } catch (e: Exception) {
                // the name is taken from the path below instead
            } finally {
                cursor?.close()
            }
        }
        // Fallback for other schemes or a failed query: the text after the last slash, so
        // "/storage/x/book.epub" gives "book.epub".
        if (result == null) {
            result = uri.path
            val cut = result?.lastIndexOf('/')
            // A path with no slash is returned whole.
            if (cut != -1) {
                result = cut?.let { result?.substring(it + 1) }
            }
        }
        return result
    }

    /**
     * pickerType 1 opens the view picker and 2 opens the convert picker; any other value launches
     * nothing but still runs the interstitial setup below.
     */
    fun openFilePicker(pickerType: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            // Any MIME type is offered, because filtering happens afterwards by file extension.
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        when (pickerType) {
            1 -> viewBookPicker.launch(intent)
            2 -> convertBookPicker.launch(intent)
        }
        // The interstitial SDK is initialised, loaded and given a listener on every call, after
        // the picker has been launched.
        IronSource.init(this, this.resources.getString(R.string.ad_app_key), IronSource.AD_UNIT.INTERSTITIAL)
        IronSource.setMetaData("Facebook_IS_CacheFlag", "ALL")
        IronSource.loadInterstitial()
        IronSource.setLevelPlayInterstitialListener(AdManagerProvider(15))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge handling is applied to the binding's main view.
        BannerAdActivity.enableEdgeToEdge(this, binding.main)

        context = this
        adManager = AdManagerProvider.getAdManager(this)


        /* *************************** POPUP MENU TO SELECT MODE ************************** */
        @SuppressLint("InflateParams") val popupView = layoutInflater.inflate(R.layout.layout_popup_view, null)
        popup = PopupWindow()
        popup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // PopupWindow width and height are in pixels, so the popup is 350 by 250 pixels whatever
        // the screen density.
        popup.height = 250
        popup.width = 350
        popup.contentView = popupView

        /* IMAGE POPUP LAYOUT */
        popupView.findViewById<View>(R.id.layout_image).setOnClickListener(MainActivityClickListener(this, 2))
        popupView.findViewById<View>(R.id.image_popup_next).setOnClickListener(MainMenuClickListener(this, 2))
        /* FILE POPUP LAYOUT */
        popupView.findViewById<View>(R.id.layout_file).setOnClickListener(MainActivityClickListener(this, 3))
        popupView.findViewById<View>(R.id.file_popup_next).setOnClickListener(MainMenuClickListener(this, 3))
        /* FILE PICKER LAYOUT */
        popupView.findViewById<View>(R.id.layout_file_picker).setOnClickListener(MainActivityClickListener(this, 4))
        // A focusable popup that is also outside-touchable is dismissed by a touch outside it or
        // by the back key.
        popup.isFocusable = true
        popup.isOutsideTouchable = true

        binding.buttonMenu.apply { setOnClickListener(MainMenuClickListener(this@MainActivity, 4)) }
        /* *************************** END POPUP MENU TO SELECT MODE ************************** */

        binding.buttonConvert.setOnClickListener(MainActivityClickListener(this, 0))
        binding.cardGallery.setOnClickListener(MainMenuClickListener(this, 0))
        binding.cardFile.setOnClickListener(MainActivityClickListener(this, 1))
        binding.logo.setOnClickListener(MainMenuClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // A rectangle banner is loaded into the ad containers on every resume, not only the first
        // time the screen appears.
        loadBannerAd(binding.adContainer, binding.bannerContainer, ISBannerSize.RECTANGLE)
        // The success, complete and failure listeners are chained onto the Task that initialize
        // returns, so all three are attached to the same initialisation.
        adManager?.initialize()
            ?.addOnSuccessListener(TaskSuccessListener(AdLoadCallback(this)))
            ?.addOnCompleteListener(ListenerHelper(6))
            ?.addOnFailureListener(StringLogHelper(4))

    }

    companion object {
        const val NOT_SET = 0
    }
}
