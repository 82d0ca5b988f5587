package listeners

import android.view.View
import app.ui.common.MyCreationActions
import com.talletix.ebookviewerandconverter.activity.MyCreationActivity

/** Kind 5: the "my creations" screen shows its delete and share actions only in selection mode. */
class SelectionModeListener(val kind: Int, override val owner: MyCreationActivity) : MyCreationActions {
    override fun onSelectionModeChanged(selectionMode: Boolean) {
        val visibility = if (selectionMode) View.VISIBLE else View.GONE
        owner.binding.ivDelete.visibility = visibility
        owner.binding.ivShare.visibility = visibility
    }

    override fun onSelectionChanged(selectionMode: Boolean) = onSelectionModeChanged(selectionMode)
}
