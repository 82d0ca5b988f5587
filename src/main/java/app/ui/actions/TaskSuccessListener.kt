package app.ui.actions

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * As a task listener it hands success on to an AdLoadCallback; as the result callback of the
 * "my creations" preview it reloads that list when the preview reports RESULT_OK (a file was deleted).
 */
class TaskSuccessListener(val target: Any) : OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult> {
    override fun onSuccess(result: Any?) {
        (target as AdLoadCallback).onAdsInitialized()
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            (target as MyCreationActivity).lifecycleScope.launch { MyCreationFilesLoader(target).load() }
        }
    }
}
