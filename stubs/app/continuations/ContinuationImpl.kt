// Stand-in for a library-internal class (Kotlin, kotlinx.coroutines, Gson or Material internals) that the
// decompiled helpers in app.util.CoreUtils and app.callbacks name; no public class serves it.
package continuations

import kotlin.coroutines.Continuation

abstract class ContinuationImpl : Continuation<Any?> {
    abstract fun intercepted(): Continuation<Any?>?
}
