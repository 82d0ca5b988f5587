/*
 * Bundles several unrelated callbacks in one class, with the constructor id choosing the
 * behaviour: the Task completion hook does nothing, b forwards to one of three listener methods,
 * invoke merges a coroutine context element into an accumulator, and onActivityResult may show an
 * interstitial. One instance implements every interface and the same id drives each dispatch, so
 * an id meant for one callback gets the default branch in the others. The companion helpers keep
 * no state of their own. Those that take a StringBuilder append to the caller's builder instead of
 * copying it.
 */
package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronLog
import coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import g0.g_2
import java.util.HashMap

class ListenerHelper(val id: Int) : ActivityResultCallback<ActivityResult>, OnCompleteListener<Any?>,
    Callback, g_2.e_2, Function2<Any?, Any?, Any?> {
    override fun onComplete(task: Task<Any?>) {
        // Nothing to do on completion.
    }

    override fun b(listener: g_2.d_2, source: g_2) {
        // Ids 13 and 14 pass the source to c or f. Every other id, including 4 used by
        // onActivityResult, calls d with no argument.
        when (id) {
            13 -> listener.c(source)
            14 -> listener.f(source)
            else -> listener.d()
        }
    }

    // Adds the element to the context, keeping the continuation interceptor last.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val acc: CoroutineContext = p1 as CoroutineContext
        val element: CoroutineContext.Element = p2 as CoroutineContext.Element
        // Removing the element's key first means an existing entry with that key is replaced
        // rather than duplicated. If that leaves nothing, as when the accumulator held only that
        // key, the element alone is the result.
        val removed: CoroutineContext = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) {
            return element
        }
        val interceptor: ContinuationInterceptor? = removed.get(ContinuationInterceptor.Key)
        return if (interceptor == null) {
            CombinedContext(element, removed)
        } else {
            val left: CoroutineContext = removed.minusKey(ContinuationInterceptor.Key)
            if (left === EmptyCoroutineContext) {
                CombinedContext(interceptor, element)
            } else {
                CombinedContext(interceptor, CombinedContext(element, left))
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only id 4 reacts, and only when the result is RESULT_OK and an interstitial is already
        // loaded; any other result is dropped.
        when (id) {
            4 -> if (result.resultCode == Activity.RESULT_OK && IronSource.isInterstitialReady()) {
                IronSource.showInterstitial()
            }
        }
    }

    companion object {
        /**
         * Scales the difference start minus stop by fraction and adds offset: start 5, stop 1,
         * fraction 0.5 and offset 2 give 4.
         */
        fun lerp(start: Float, stop: Float, fraction: Float, offset: Float): Float {
            return (start - stop) * fraction + offset
        }

        /**
         * Maps 1–4 to 0–3 and 5–11 to 7–13, so no input yields 4–6. Any other input, including 0,
         * throws NullPointerException.
         */
        fun mapIndex(i: Int): Int {
            when (i) {
                1 -> return 0
                2 -> return 1
                3 -> return 2
                4 -> return 3
                5 -> return 7
                6 -> return 8
                7 -> return 9
                8 -> return 10
                9 -> return 11
                10 -> return 12
                11 -> return 13
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun concatAll(a: String, b: String, c: String): String {
            return a + b + c
        }

        /**
         * The caller's builder keeps the appended text, so later calls build on it. The returned
         * string is the builder's whole content, not just str plus char.
         */
        fun appendChar(builder: StringBuilder, str: String, char: Char): String {
            builder.append(str)
            builder.append(char)
            return builder.toString()
        }

        fun appendPair(builder: StringBuilder, str: String, str2: String): String {
            builder.append(str)
            builder.append(str2)
            return builder.toString()
        }

        fun newBuilderOf(str: String, str2: String, str3: String): StringBuilder {
            return StringBuilder(str).append(str2).append(str3)
        }

        /**
         * The number goes after the text: (5, "id") gives "id5".
         */
        fun concatIntString(num: Int, str: String): String {
            return StringBuilder(str).append(num).toString()
        }

        /**
         * Returns a new mutable HashMap that holds exactly one entry.
         */
        fun singletonMap(str: String, str2: String): HashMap<String, String> {
            return HashMap<String, String>().also { it[str] = str2 }
        }

        /**
         * The caller's builder keeps str after the call, and the verbose message is the builder's
         * entire content.
         */
        fun logBuilder(builder: StringBuilder, str: String, ironLog: IronLog) {
            builder.append(str)
            ironLog.verbose(builder.toString())
        }

        fun logBuilderPair(builder: StringBuilder, str: String, str2: String, ironLog: IronLog) {
            builder.append(str)
            builder.append(str2)
            ironLog.verbose(builder.toString())
        }
    }
}
