/*
 * Inflates the splash layout and keeps its card and text views for the splash screen.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import com.talletix.ebookviewerandconverter.R

class ActivitySplashBinding(val root: View) {
    val cardView: View = root.findViewById(R.id.cardView)
    val textView: View = root.findViewById(R.id.textView)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySplashBinding(inflater.inflate(R.layout.activity_splash, null))
    }
}
