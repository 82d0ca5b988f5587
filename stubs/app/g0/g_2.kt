// Stand-in for a library-internal class (Kotlin, kotlinx.coroutines, Gson or Material internals) that the
// decompiled helpers in app.util.CoreUtils and app.callbacks name; no public class serves it.
package g0

open class g_2 {
    interface d_2 {
        fun b()
        fun c(source: g_2)
        fun d()
        fun e(source: g_2)
        fun f(source: g_2)
    }

    interface e_2 {
        fun b(listener: d_2, source: g_2)
    }
}
