package app.ui.actions

import com.talletix.ebookviewerandconverter.activity.HistoryActivity

/** What a history row's listeners act on. */
interface HistoryActions {
    val activity: HistoryActivity
}
