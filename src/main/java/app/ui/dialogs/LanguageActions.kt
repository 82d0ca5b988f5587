package app.ui.dialogs

import android.content.Context

/** What a language row's click acts on: the context that the language dialog was opened from. */
interface LanguageActions {
    val context: Context
}
