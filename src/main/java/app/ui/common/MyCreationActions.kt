package app.ui.common

/** What the "my creations" adapter tells about selection; owner is the screen that shows the list. */
interface MyCreationActions {
    val owner: Any

    fun onSelectionModeChanged(selectionMode: Boolean)

    fun onSelectionChanged(selectionMode: Boolean)
}
