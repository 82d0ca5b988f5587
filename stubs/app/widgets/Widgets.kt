// Stand-in for a library-internal class (Kotlin, kotlinx.coroutines, Gson or Material internals) that the
// decompiled helpers in app.util.CoreUtils and app.callbacks name; no public class serves it.
package widgets

import containers.AppContainer
import scrollbars.ScrollBarConfig

class DefaultContainer : AppContainer
class LegacyContainer : AppContainer

class ScrollController(val state: State) {
    class State(var config: ScrollBarConfig?, var offset: Float)

    fun refresh() {}
}
