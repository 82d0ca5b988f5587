/*
 * Lays out a password field beside a text toggle. updateState labels the toggle from whether the
 * field currently masks its text, so it must run again after each change of the transformation
 * method.
 */
package app.ui.views

import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.actions.ClickHandler

/** A masked password field with a Show/Hide toggle (ClickHandler kind 4). */
class PasswordToggleView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var passwordField: EditText? = EditText(context)
    val toggle = TextView(context)

    init {
        // The password variation makes the field mask its text from the start, so the first
        // updateState labels the toggle "Show".
        passwordField?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addView(passwordField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        toggle.setOnClickListener(ClickHandler(4, this))
        addView(toggle)
        updateState()
    }

    /**
     * The label names what a tap would do: a masked field offers "Show", an unmasked one "Hide".
     */
    fun updateState() {
        toggle.text = if (passwordField?.transformationMethod is PasswordTransformationMethod) "Show" else "Hide"
    }
}
