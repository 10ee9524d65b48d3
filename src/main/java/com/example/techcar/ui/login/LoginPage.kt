/*
 * On start, a non-empty stored token skips the form entirely: openMainPage starts MainPage and
 * finishes this activity before any layout is set. Otherwise, a tap on login first validates the
 * e-mail through its own focus listener. The credentials then go to ApiRepositories on the IO
 * dispatcher. Back on the main thread, the result either puts an error under the password field or
 * stores the user locally, registers the push token and moves on.
 */
package com.example.techcar.ui.login

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.techcar.data.database.User
import com.example.techcar.databinding.ActivityLoginPageBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.database.ViewModel.UserViewModel
import com.example.techcar.ui.Main.MainPage
import com.example.techcar.utility.ErrorMessageHelper
import com.example.techcar.utility.Validation.LoginValidation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher: a stored token goes straight to MainPage, otherwise the e-mail and password are
 * checked by the backend, which stores the token and user in TokenManager.
 */
class LoginPage : AppCompatActivity() {

    /**
     * Lazy, so the token path at start never inflates the layout.
     */
    private val binding by lazy { ActivityLoginPageBinding.inflate(layoutInflater) }
    private val userViewModel: UserViewModel by viewModels()
    private lateinit var loginValidation: LoginValidation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // openMainPage returns Unit, so it can be returned here. Nothing below it runs on this
        // path, and loginValidation stays uninitialised, which is harmless because no button is
        // shown.
        if (TokenManager.getTokenSafe().isNotEmpty()) return openMainPage()
        setContentView(binding.root)
        loginValidation = LoginValidation(this, binding.txtIntTxtEmail, binding.txtIntLayEmail,
            binding.txtIntTxtPassword, binding.txtIntLayPassword)
        binding.tvAndroidId.text = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        binding.tvAppVersion.text = packageManager.getPackageInfo(packageName, 0).versionName
        intent.getStringExtra("force_logout_message")?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        binding.btLogin.setOnClickListener { logIn() }
    }

    private fun logIn() {
        // The e-mail is checked as on leaving its field; an invalid one leaves its message shown
        binding.txtIntTxtEmail.onFocusChangeListener.onFocusChange(binding.txtIntTxtEmail, false)
        if (binding.txtIntLayEmail.helperText != null) return
        // Clears the previous attempt's error before a new request.
        binding.txtIntLayPassword.error = null
        // The button stays disabled until a response arrives, so one tap sends one request.
        binding.btLogin.isEnabled = false
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiRepositories.logInUserPost(loginValidation.getUserName(), loginValidation.getUserPassword())
            }
            // Re-enabled on every outcome, before the result is examined.
            binding.btLogin.isEnabled = true
            // A refused login still decodes (token and user null): the backend answered 401
            val token = (response as? NetworkResponse.Success)?.data?.token
            // No token covers three cases: an Error response, a Success without a token, and an
            // empty token. An Error's code picks the message, and every other case uses the
            // message for 401.
            if (token.isNullOrEmpty()) {
                binding.txtIntLayPassword.error = ErrorMessageHelper.getMessage((response as? NetworkResponse.Error)?.code ?: 401)
                return@launch
            }
            // The name and admin flag are read from TokenManager after the login call has
            // returned. The typed e-mail is stored as the user's email.
            userViewModel.addUser(User(name = TokenManager.getUserName(), email = loginValidation.getUserName(),
                isLoged = true, token = token, isAdmin = TokenManager.isAdmin()))
            // The push token is registered before this screen is left, and openMainPage then
            // finishes the activity.
            com.example.techcar.services.push.FcmTokenManager.registerToken(this@LoginPage)
            openMainPage()
        }
    }

    private fun openMainPage() {
        startActivity(Intent(this, MainPage::class.java))
        finish()
    }
}
