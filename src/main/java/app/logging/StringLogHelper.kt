/*
 * Another callback holder whose id picks the behaviour: the failure and completion hooks ignore
 * their input, b forwards to one of two listener methods, and invoke is a fold step that renders
 * coroutine context elements as a comma-separated string. The companion offers concatenation, a
 * hash combiner and thin wrappers that build a message and pass it to IronLog or Logger.
 */
package app.logging

import app.callbacks.ResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.o9
import com.ironsource.sdk.utils.Logger
import kotlin.coroutines.CoroutineContext
import g0.g_2

class StringLogHelper(val id: Int) : ResultCallback,
    OnFailureListener, OnCompleteListener<Any?>, g_2.e_2,
    Function2<Any?, Any?, Any?> {
    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }

    override fun onComplete(task: Task<Any?>) {
        // Nothing to do on completion.
    }

    /**
     * Id 10 passes the source to e; any other id calls b with no argument.
     */
    override fun b(listener: g_2.d_2, source: g_2) {
        when (id) {
            10 -> listener.e(source)
            else -> listener.b()
        }
    }

    /**
     * Expects folding from an empty string: "" plus A gives "A", then B gives "A, B". Each element
     * is rendered through its own toString.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val str: String = p1 as String
        val element: CoroutineContext.Element = p2 as CoroutineContext.Element
        if (str.length == 0) {
            return element.toString()
        }
        else {
            return "$str, $element"
        }
    }

    companion object {
        /**
         * Uses Int arithmetic, so large sums or products wrap around silently.
         */
        fun combineHash(str: String, num: Int, num2: Int): Int {
            return (num + str.hashCode()) * num2
        }
        fun concatThree(str: String, str2: String, str3: String): String {
            return buildString {
                append(str)
                append(str2)
                append(str3)
            }
        }

        fun concatStrings(str: String, str2: String): String {
            return "$str$str2"
        }

        // Reports the throwable and returns a builder seeded with the given text.
        fun logException(str: String, th: Throwable?): StringBuilder {
            // The returned builder holds only str; nothing from the throwable is added to it.
            o9.d().a(th)
            return StringBuilder(str)
        }

        fun logVerbose(str: String, str2: String, ironLog: IronLog) {
            ironLog.verbose("$str$str2")
        }

        /**
         * The last argument is the tag. The first three are joined without separators to form the
         * message.
         */
        fun logInfo(str: String, str2: String, msg: String, str3: String) {
            Logger.i(str3, "$str$str2$msg")
        }

        fun concatPair(str: String, str2: String): String {
            return str + str2
        }
    }
}
