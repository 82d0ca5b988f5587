package app.callbacks

import com.talletix.ebookviewerandconverter.model.MyCreationModel

/** Orders created files; kind 2 puts the most recently modified first. */
class ItemOrderComparator(val kind: Int) : Comparator<MyCreationModel> {
    override fun compare(a: MyCreationModel, b: MyCreationModel) = b.file.lastModified().compareTo(a.file.lastModified())
}
