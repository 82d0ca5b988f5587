// Stand-in for the Lingver locale library (not served by a public registry): it keeps the chosen
// locale in its own preferences and hands it on to the app's own CoreUtils.setLocale, when chosen
// and again at each start (init). Like the library, it then titles each new screen from its label
// again, since the framework keeps labels it has read.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.util.CoreUtils
import java.util.Locale

class Lingver private constructor() {
    fun setLocale(context: Context, locale: Locale) {
        context.getSharedPreferences("lingver", Context.MODE_PRIVATE).edit().putString("locale", locale.toLanguageTag()).apply()
        CoreUtils.setLocale(context, locale)
    }

    companion object {
        private val instance = Lingver()

        @JvmStatic fun getInstance() = instance

        @JvmStatic fun init(application: Application): Lingver {
            application.getSharedPreferences("lingver", Context.MODE_PRIVATE).getString("locale", null)
                ?.let { CoreUtils.setLocale(application, Locale.forLanguageTag(it)) }
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    val label = activity.packageManager.getActivityInfo(activity.componentName, 0).labelRes
                    if (label != 0) activity.setTitle(label)
                }
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            return instance
        }
    }
}
