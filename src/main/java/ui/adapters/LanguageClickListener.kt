/*
 * Saves the tapped row's position under LANGUAGE_POS and switches the app locale through Lingver
 * to the model's code. It then restarts the app at SplashActivity, so screens are built again
 * under the new locale.
 */
package ui.adapters

import android.content.Context
import android.content.Intent
import android.view.View
import com.talletix.ebookviewerandconverter.activity.SplashActivity
import com.talletix.ebookviewerandconverter.model.LanguageModel
import com.yariksoffice.lingver.Lingver
import java.util.Locale

class LanguageClickListener(
    val adapter: LanguageAdapter,
    val language: LanguageModel,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val act = adapter.onLanguageClick
        val context = act.context
        context.getSharedPreferences("com.talletix.ebookviewerandconverter", Context.MODE_PRIVATE).edit()
            .putInt("LANGUAGE_POS", position).apply()
        val locale = Locale(language.code)
        Lingver.getInstance().setLocale(context, locale)
        val intent = Intent(context, SplashActivity::class.java)
        // CLEAR_TASK needs NEW_TASK. Together they drop every existing activity, so none stays on
        // screen with the old locale.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent, null)
    }
}
