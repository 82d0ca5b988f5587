/*
 * Builds a row of a weighted text field and a clear button in code. Every text change reruns
 * updateState, which hides the button when the field is empty and shows it otherwise.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.ui.actions.ClickHandler

/** A text field with a clear button (ClickHandler kind 3) that shows only while there is text. */
class InputFieldView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var inputField: EditText? = EditText(context)
    val clearButton = TextView(context)

    init {
        // Zero width with weight 1 lets the field take all the space the button leaves.
        addView(inputField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearButton.text = "✕"
        clearButton.setOnClickListener(ClickHandler(3, this))
        addView(clearButton)
        inputField?.doAfterTextChanged { updateState() }
        // Run once here so that an empty field starts with the button hidden, since no text change
        // has fired yet.
        updateState()
    }

    fun updateState() {
        clearButton.visibility = if (inputField?.text.isNullOrEmpty()) GONE else VISIBLE
    }
}
