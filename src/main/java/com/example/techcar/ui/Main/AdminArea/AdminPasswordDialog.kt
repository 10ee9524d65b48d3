/*
 * Shows a dialog that asks for an admin password, checks it with
 * ApiRepositories.verifyAdminPassword and calls onSuccess only when the server reports success.
 * show() must run first, because it builds the Dialog and binds the view fields that the other
 * methods use. The confirm button and the keyboard Done action both lead to verifyPassword. It
 * locks the inputs, runs the request on IO and then updates the views on Main.
 */
package com.example.techcar.ui.Main.AdminArea

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.example.techcar.R
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdminPasswordDialog(
    private val context: Context,
    private val onSuccess: () -> Unit,
    private val onCancel: (() -> Unit)? = null
) {
    /**
     * These lateinit fields are assigned only inside show(). Touching them earlier throws, so
     * dismiss() is the only member that checks first.
     */
    private lateinit var dialog: Dialog
    private lateinit var etPassword: TextInputEditText
    private lateinit var tilPassword: TextInputLayout
    private lateinit var tvError: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnConfirm: Button
    private lateinit var btnCancel: Button

    fun show() {
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout has to be set before initViews, since findViewById searches this content.
        dialog.setContentView(R.layout.dialog_admin_password)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(true)

        // Listeners are attached to the bound fields, so initViews must run before setupListeners.
        initViews()
        setupListeners()

        dialog.show()
    }

    private fun initViews() {
        etPassword = dialog.findViewById(R.id.etPassword)
        tilPassword = dialog.findViewById(R.id.tilPassword)
        tvError = dialog.findViewById(R.id.tvError)
        progressBar = dialog.findViewById(R.id.progressBar)
        btnConfirm = dialog.findViewById(R.id.btnConfirm)
        btnCancel = dialog.findViewById(R.id.btnCancel)
    }

    private fun setupListeners() {
        // onCancel runs only from this button; a back press or outside tap closes the dialog
        // without calling it.
        btnCancel.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }

        btnConfirm.setOnClickListener {
            verifyPassword()
        }

        etPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyPassword()
                // Returning true consumes Done; other actions return false and get default
                // handling.
                true
            } else false
        }

        dialog.setOnDismissListener {
        }
    }

    private fun verifyPassword() {
        // Null text becomes empty and whitespace is trimmed, so a blank entry is rejected without
        // a request.
        val password = etPassword.text?.toString()?.trim() ?: ""

        if (password.isEmpty()) {
            showError("Zadajte heslo")
            return
        }

        // Disabling the controls here stops a second request while one is pending.
        showLoading(true)
        hideError()

        // Network call on IO, UI update back on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            val response = ApiRepositories.verifyAdminPassword(password)

            withContext(Dispatchers.Main) {
                showLoading(false)

                when (response) {
                    is NetworkResponse.Success -> {
                        if (response.data.success) {
                            dialog.dismiss()
                            onSuccess()
                        } else {
                            // A reply that arrives but reports failure shows the server's message,
                            // or a fixed text if it is null.
                            showError(response.data.message ?: "Nesprávne heslo")
                        }
                    }
                    is NetworkResponse.Error -> {
                        showError("Chyba pripojenia: ${response.code}")
                    }
                }
            }
        }
    }

    private fun showLoading(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        btnConfirm.isEnabled = !show
        btnCancel.isEnabled = !show
        etPassword.isEnabled = !show
    }

    private fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
        // A single space puts the layout into its error state without repeating the message shown
        // in tvError.
        tilPassword.error = " "
    }

    private fun hideError() {
        tvError.visibility = View.GONE
        tilPassword.error = null
    }

    fun dismiss() {
        // This avoids touching an unassigned dialog if show() was never called.
        if (::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
