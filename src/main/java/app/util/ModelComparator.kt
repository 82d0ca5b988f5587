package app.util

import com.talletix.ebookviewerandconverter.model.HistoryModel

/** Orders history entries; kind 1 puts the most recently modified first. */
class ModelComparator(val kind: Int) : Comparator<HistoryModel> {
    override fun compare(a: HistoryModel, b: HistoryModel) = b.file.lastModified().compareTo(a.file.lastModified())
}
