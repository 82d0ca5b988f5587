package tasks

import android.content.Intent
import com.talletix.ebookviewerandconverter.activity.MainActivity
import com.talletix.ebookviewerandconverter.activity.SplashActivity

/** Work posted to run later; kind 2 leaves the splash screen for the main screen. */
class DelayedTask(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val splash = target as SplashActivity
                splash.startActivity(Intent(splash, MainActivity::class.java))
                splash.finish()
            }
        }
    }
}
