package network.calls

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

suspend fun suspendAndThrow(exception: Exception): Nothing {
    // Always suspends and rethrows the exception from a task dispatched on the default dispatcher
    suspendCoroutineUninterceptedOrReturn<Nothing> {
        // Resuming from a dispatched task, not inline, guarantees a real suspension before the
        // exception reaches the caller.
        Dispatchers.Default.dispatch(it.context, Runnable { it.intercepted().resumeWithException(exception) })
        COROUTINE_SUSPENDED
    }
}
