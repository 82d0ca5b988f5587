// Stand-in for a library-internal class (Kotlin, kotlinx.coroutines, Gson or Material internals) that the
// decompiled helpers in app.util.CoreUtils and app.callbacks name; no public class serves it.
package containers

import android.content.res.Configuration
import android.os.Build
import java.util.Locale

interface AppContainer {
    companion object {
        /** The locale that the configuration's resources resolve against first. */
        fun primaryLocale(configuration: Configuration): Locale =
            if (Build.VERSION.SDK_INT >= 24) configuration.locales[0] else configuration.locale
    }
}
