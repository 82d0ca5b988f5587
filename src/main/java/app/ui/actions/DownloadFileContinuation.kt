package app.ui.actions

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.talletix.ebookviewerandconverter.activity.ConvertFileActivity
import com.talletix.ebookviewerandconverter.activity.PDFPreviewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import text.tables.StringDecoder
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Must run in a coroutine. An empty body or any exception inside the try finishes the activity
 * through finishWithToast on the main thread.
 */
suspend fun downloadFile(activity: ConvertFileActivity, url: String) {
    //directory where the downloaded file is saved
    val mediaDirs : Array<File> = activity.getExternalMediaDirs()
    val rootPath : String = mediaDirs.get(0).getAbsolutePath()
    //output name: input file name up to the decoded marker, plus a decoded suffix
    val fileName =
        activity.inputFile.name.substring(0, activity.inputFile.name.indexOf(StringDecoder.decode(-852496124290L))) + StringDecoder.decode(-925510568322L)
    val file = File(rootPath, fileName)
    try {
        val client: OkHttpClient = OkHttpClient.Builder().build()
        val request: Request = Request.Builder().url(url).build()
        val call = client.newCall(request)
        val response = call.execute()
        //no response body: report on the main thread
        if (response.body() == null) {
            withContext(Dispatchers.Main) { ConvertFileActivity.finishWithToast(activity) }
            return
        }
        // The whole body is read into memory before anything is written.
        val body: ByteArray = response.body()!!.bytes()
        //write the downloaded bytes to the file
        val dataOutputStream = DataOutputStream(FileOutputStream(file))
        // FileOutputStream replaces any existing file with the same name.
        try {
            dataOutputStream.write(body)
            dataOutputStream.flush()
        } finally {
            dataOutputStream.close()
        }
        //open the saved file in PDFPreviewActivity
        activity.startActivity(
            Intent(
                activity.activity,
                PDFPreviewActivity::class.java).putExtra(
                StringDecoder.decode(-946985404802L),
                file.absolutePath))
        // RESULT_OK is set and the activity finished only after the preview has been started.
        activity.setResult(RESULT_OK)
        activity.finish()
        return
    } catch (e: Exception) {
        // A failure during download or writing ends the activity the same way as an empty body.
        withContext(Dispatchers.Main) { ConvertFileActivity.finishWithToast(activity) }
        return
    }
}
