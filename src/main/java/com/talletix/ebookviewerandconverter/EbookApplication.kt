package com.talletix.ebookviewerandconverter

import android.app.Application
import com.yariksoffice.lingver.Lingver

/** The app's Application: at each start it applies the language chosen in the language dialog. */
class EbookApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Lingver.init(this)
    }
}
