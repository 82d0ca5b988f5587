// Stand-in for kotlin.coroutines.CombinedContext, which the Kotlin standard library keeps internal; the
// decompiled context-joining code in app.callbacks.ListenerHelper names it. It is the context plus the element.
package coroutines

import kotlin.coroutines.CoroutineContext

class CombinedContext(element: CoroutineContext, rest: CoroutineContext) : CoroutineContext by rest + element
