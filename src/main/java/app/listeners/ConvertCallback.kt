package app.listeners

import app.ui.actions.downloadFile
import com.talletix.ebookviewerandconverter.activity.ConvertFileActivity
import com.talletix.ebookviewerandconverter.model.EbookResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 4 takes the converter's answer for ConvertFileActivity: a download URL starts the download of
 * the PDF off the main thread; a failed call, an error answer or no URL ends the screen with a toast.
 */
class ConvertCallback(val kind: Int, val activity: ConvertFileActivity) : Callback<EbookResponseModel> {
    override fun onResponse(call: Call<EbookResponseModel>, response: Response<EbookResponseModel>) {
        val url = response.body()?.url
        if (response.isSuccessful && !url.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch { downloadFile(activity, url) }
        } else {
            ConvertFileActivity.finishWithToast(activity)
        }
    }

    override fun onFailure(call: Call<EbookResponseModel>, t: Throwable) {
        ConvertFileActivity.finishWithToast(activity)
    }
}
