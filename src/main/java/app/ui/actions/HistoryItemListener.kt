/*
 * Gives a history row's listeners the history screen they act on.
 */
package app.ui.actions

import com.talletix.ebookviewerandconverter.activity.HistoryActivity

class HistoryItemListener(override val activity: HistoryActivity) : HistoryActions
