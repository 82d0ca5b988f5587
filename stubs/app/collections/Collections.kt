// Stand-in for a library-internal class (Kotlin, kotlinx.coroutines, Gson or Material internals) that the
// decompiled helpers in app.util.CoreUtils and app.callbacks name; no public class serves it.
package collections

class DefaultCollection : ArrayList<Any?>()
