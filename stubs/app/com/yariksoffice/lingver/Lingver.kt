// Stand-in for the Lingver locale library (not served by a public registry): it hands the locale on
// to the app's own CoreUtils.setLocale.
package com.yariksoffice.lingver

import android.content.Context
import app.util.CoreUtils
import java.util.Locale

class Lingver private constructor() {
    fun setLocale(context: Context, locale: Locale) {
        CoreUtils.setLocale(context, locale)
    }

    companion object {
        private val instance = Lingver()

        @JvmStatic fun getInstance() = instance
    }
}
