/*
 * Wraps a login screen's email and password fields. On construction it attaches a focus listener
 * that shows an error as the email field's helper text when focus leaves an address failing the
 * platform email pattern. The getters read the current field text. logIn hands its result to a
 * callback from a coroutine instead of returning it.
 */
package com.example.techcar.utility.Validation

import android.content.Context
import android.util.Patterns
import com.example.techcar.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginValidation(
    private val context: Context,
    private val txtEditEmail: TextInputEditText,
    private val txtLayEditEmail: TextInputLayout,
    private val txtEditPassword: TextInputEditText,
    private val txtLayEditPassword: TextInputLayout,
) {

    init {
        setUpListeners()
    }

    private fun setUpListeners() {
        emailValidation()
    }

    private fun emailValidation() {
        txtEditEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) txtLayEditEmail.helperText = validEmail(txtEditEmail)
        }
    }

    /**
     * Returns the localized error for any text not matching Patterns.EMAIL_ADDRESS, an empty field
     * included, and null otherwise, which clears the helper text.
     */
    private fun validEmail(txtEdit: TextInputEditText): String? {

        val  emailText: String = txtEdit.text.toString()

        if(!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            return context.getString(R.string.invalid_email)
        }
        return null
    }

    fun getUserName(): String {
        return txtEditEmail.text.toString()
    }

    fun getUserPassword(): String {
        return txtEditPassword.text.toString()
    }

    suspend fun logIn(callback: (Boolean) -> Unit) {

        GlobalScope.launch {
            // Placeholder login: always reports success after a short delay
            delay(1000)
            callback(true)
        }
    }

}
