/*
 * Gathers general helpers around a Gson ObjectConstructor whose id picks which empty collection
 * each construct call returns. The companion covers coroutine plumbing: it runs a two-argument
 * suspend function and turns its outcome into a resume value, and it unwraps intercepted
 * continuations. It also holds a packed duration encoding, float-to-int rounding and boxed class
 * lookup. Other helpers give Closeable cleanup that keeps a primary error, scroll offsets taken
 * from ancestor elevations, a bit-mixing hash and app locale switching. Apart from closeFinally,
 * which routes close failures through addSuppressed, the helpers do not call one another.
 */
package app.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.activity.OnBackPressedDispatcherOwner
import com.google.gson.internal.ObjectConstructor
import collections.DefaultCollection
import containers.AppContainer
import continuations.ContinuationImpl
import core.SynchronizedLazyImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import jobs.Failure
import jobs.Outcome
import kotlinx.coroutines.internal.p_2
import scrollbars.ScrollBarConfig
import widgets.DefaultContainer
import widgets.LegacyContainer
import widgets.ScrollController
import java.io.Closeable
import java.io.IOException
import java.util.ArrayDeque
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

class CoreUtils(val id: Int) : ObjectConstructor<Any?> {
    /**
     * Each call returns a fresh empty instance: 5 gives TreeMap, 2 TreeSet, 4
     * ConcurrentSkipListMap, 3 ArrayDeque, and anything else DefaultCollection. The sorted ones
     * use natural ordering, so their keys must be Comparable.
     */
    override fun construct(): Any? = when (id) {
        5 -> TreeMap<Any?, Any?>()
        2 -> TreeSet<Any?>()
        4 -> ConcurrentSkipListMap<Any?, Any?>()
        3 -> ArrayDeque<Any?>()
        else -> DefaultCollection()
    }

    companion object {
        fun resumeSafely(p: p_2, p1: p_2, suspendFunction2: Function2<*, *, *>): Any? {
            val outcome = try {
                (suspendFunction2 as Function2<p_2, p_2, Any?>).invoke(p1, p)
            } catch (e: Throwable) {
                Failure(e, false)
            }
            // A suspended call hands back the marker untouched so the caller suspends as well.
            if (outcome === COROUTINE_SUSPENDED) return outcome
            val params = p.I(outcome)
            if (params === Outcome.UNDECIDED) return COROUTINE_SUSPENDED
            if (params is Failure) {
                throw params.exception
            } else {
                return Outcome.success(params)
            }
        }

        // Encodes the value as nanoseconds when it fits, otherwise as clamped milliseconds;
        // the lowest bit tells which unit was used.
        fun durationOf(value: Long, unit: DurationUnit): Long {
            // The bound is the nanosecond limit converted into the caller's unit, so the range
            // test compares values in that unit without converting value first.
            val longValue: Long = unit.toTimeUnit().convert(4611686018426999999L, DurationUnit.NANOSECONDS.toTimeUnit())
            return if (-longValue <= value && value <= longValue) {
                // In range, value 5 in NANOSECONDS becomes 5 shl 1 = 10, leaving the lowest bit 0.
                DurationUnit.NANOSECONDS.toTimeUnit().convert(value, unit.toTimeUnit()) shl 1
            } else {
                // Out of range, TimeUnit conversion saturates at the Long limits. The clamp keeps
                // (x shl 1) + 1 within Long range.
                val longValue2: Long = DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit()).coerceIn(
                    -4611686018427387903L, 4611686018427387903L
                )
                (longValue2 shl 1) + 1
            }
        }

        fun <T> lazyInit(initializer: () -> T): SynchronizedLazyImpl<T> {
            return SynchronizedLazyImpl(initializer)
        }

        fun hasInputType(editText: EditText): Boolean {
            // False only when the input type is TYPE_NULL.
            return editText.inputType != InputType.TYPE_NULL
        }

        // Rounds up; only valid for values above -16384.
        fun roundToInt(float: Float): Int {
            // The float is widened to Double before the sum, and toInt truncates toward zero,
            // which floors once the shifted value is positive. For example, 2.3 becomes 16387.3,
            // then 16387, then 3, while 2.0 becomes 16386.999999999996 and gives 2.
            return (float + 16384.999999999996).toInt() - 16384
        }

        // Rounds down; only valid for values above -16384.
        fun floorToInt(float: Float): Int {
            // For example, -1.5 becomes 16382.5, truncates to 16382 and yields -2.
            return (float + 16384.0).toInt() - 16384
        }

        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            // The cast assumes the KClass implementation exposes jClass. A reference class is
            // returned unchanged, while a primitive such as int maps to its wrapper, Integer.
            val jClass: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            when (jClass.name) {
                "void" -> return Void::class.javaObjectType
                "boolean" -> return Boolean::class.javaObjectType
                "char" -> return Char::class.javaObjectType
                "byte" -> return Byte::class.javaObjectType
                "short" -> return Short::class.javaObjectType
                "int" -> return Int::class.javaObjectType
                "float" -> return Float::class.javaObjectType
                "long" -> return Long::class.javaObjectType
                "double" -> return Double::class.javaObjectType
                else -> return jClass
            }
        }

        /**
         * With a primary throwable, a failure while closing is attached to it as suppressed, so
         * the original stays the error the caller sees. Without one, a close failure propagates. A
         * null closeable is ignored.
         */
        @Throws(IOException::class)
        fun closeFinally(closeable: Closeable?, th: Throwable?) {
            if (closeable != null) {
                if (th != null) {
                    try {
                        closeable.close()
                    } catch (th2: Throwable) {
                        addSuppressed(th, th2)
                    }
                } else {
                    closeable.close()
                }
            }
        }

        fun create(preferredContainer: Int): AppContainer {
            // Only 1 selects LegacyContainer; every other value falls back to DefaultContainer.
            return when (preferredContainer) {
                1 -> LegacyContainer()
                else -> DefaultContainer()
            }
        }

        fun addSuppressed(th: Throwable, th2: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when asked to suppress
            // itself, so the same object passed twice is skipped.
            if (th !== th2) {
                th.addSuppressed(th2)
            }
        }

        var instance: CoreUtils? = null

        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            var continuation = continuation
            // Only a ContinuationImpl can supply an intercepted wrapper. Any other continuation,
            // or one whose intercepted() is null, is returned as passed.
            val continuationImpl = if (continuation is ContinuationImpl) continuation else null
            if (continuationImpl != null) {
                val intercepted: Continuation<Any?>? = continuationImpl.intercepted()
                if (intercepted != null) {
                    continuation = intercepted
                }
            }
            return continuation
        }

        fun updateScrollOffset(view: View, scrollController: ScrollController) {
            val scrollBarConfig: ScrollBarConfig? = scrollController.state.config
            // Does nothing unless a config exists and is enabled.
            if (scrollBarConfig != null && scrollBarConfig.enabled) {
                var parent = view.parent
                var float = 0.0f
                // Sums elevation over each ancestor that is a View and stops at the first parent
                // that is not one; parents at 4 and 2 give 6.
                while (parent is View) {
                    float += parent.elevation
                    parent = parent.parent
                }
                // Refresh runs only when the summed offset changed, so repeated calls on an
                // unchanged hierarchy trigger no refresh.
                if (scrollController.state.offset != float) {
                    scrollController.state.offset = float
                    scrollController.refresh()
                }
            }
        }

        // Mixes the two low 16-bit halves of the value into a new 32-bit result.
        @JvmStatic
        fun mixHash(value: Long): Long {
            // Every intermediate is cut to 16 bits with toShort, and the rotations run on Int
            // before that cut.
            val s = (value and 0xffffL).toInt().toShort()
            val s2 = ((value ushr 16) and 0xffffL).toInt().toShort()
            val s3 = (s + s2).toShort()
            val s4 = (s2.toInt() xor s.toInt()).toShort()
            val high = ((s4.toInt() ushr 22) or (s4.toInt() shl 10)).toShort()
            val middle = (((s3.toInt() ushr 23) or (s3.toInt() shl 9)).toShort() + s).toShort()
            val rotated = ((s.toInt() shl 13) or (s.toInt() ushr 19)).toShort()
            val low = ((rotated.toInt() xor s4.toInt()).toShort().toInt() xor (s4.toInt() shl 5)).toShort()
            // Low fills bits 0–15, high starts at bit 16 and middle at bit 32, and widening a
            // negative Short sign-extends into the upper bits. For value 1, high is 0x400, middle
            // 0x201 and low 0x2021, giving 0x20104002021.
            return ((high.toLong() or (middle.toLong() shl 16)) shl 16) or low.toLong()
        }

        fun setViewTag(view: View, value: OnBackPressedDispatcherOwner?) {
            // A null value clears the tag stored under this id.
            view.setTag(com.talletix.ebookviewerandconverter.R.id.view_holder_tag, value)
        }

        fun setLocale(context: Context, locale: Locale) {
            // The process default changes even when the early return below is taken.
            Locale.setDefault(locale)

            val resources: Resources = context.resources
            val currentLocale: Locale = AppContainer.primaryLocale(resources.configuration)
            // Compares only the configuration's primary locale; if it already matches, the
            // resources are left unchanged.
            if (currentLocale == locale)
                return

            val config = Configuration(resources.configuration).also {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // An insertion-ordered set puts the requested locale first and drops any later
                    // copy from the default list, since LocaleList rejects duplicates.
                    val mutableList = mutableSetOf(locale)
                    mutableList.addAll(LocaleList.getDefault()
                        .let { list ->
                            List(list.size()) {
                                list.get(it)
                            }
                        })
                    val localeArray = mutableList.toTypedArray()
                    it.setLocales(LocaleList(*localeArray))
                } else {
                    it.setLocale(locale)
                }
            }
            // Updates this context's Resources in place with the new configuration and the current
            // display metrics.
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
