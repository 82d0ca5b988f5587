/*
 * Inflates the main screen layout and looks up its views once, so the activity reads them as
 * fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.talletix.ebookviewerandconverter.R

class ActivityMainBinding(val root: View) {
    val main: View = root.findViewById(R.id.main)
    val buttonMenu: View = root.findViewById(R.id.buttonMenu)
    val buttonConvert: View = root.findViewById(R.id.buttonConvert)
    val cardGallery: View = root.findViewById(R.id.cardGallery)
    val cardFile: View = root.findViewById(R.id.cardFile)
    val logo: View = root.findViewById(R.id.logo)
    /**
     * Property names differ from ids here: adContainer holds the view with id bannerContainer, and
     * bannerContainer holds the one with id linearlayout.
     */
    val adContainer: FrameLayout = root.findViewById(R.id.bannerContainer)
    val bannerContainer: LinearLayout = root.findViewById(R.id.linearlayout)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
