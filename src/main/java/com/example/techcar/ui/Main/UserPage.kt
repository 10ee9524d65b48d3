/*
 * Shows the logged-in user and the app version, and offers the account actions. The name comes
 * from TokenManager and the email is read from the stored user in a coroutine. Logout starts in
 * the view model, and its one-shot result event clears the token and the stored user, then
 * restarts at the login page in a new task. The other buttons start a document sync, a full data
 * cleanup behind the progress overlay, or the password dialog for the admin area.
 */
package com.example.techcar.ui.Main

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.example.techcar.databinding.ActivityUserBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.cleanup.DataCleanupManager
import com.example.techcar.services.database.ViewModel.UserViewModel
import com.example.techcar.services.database.ViewModel.VehicleDocumentViewModel
import com.example.techcar.ui.Main.AdminArea.AdminArea
import com.example.techcar.ui.Main.AdminArea.AdminPasswordDialog
import com.example.techcar.ui.Main.Viewmodels.UserPageViewModel
import com.example.techcar.ui.login.LoginPage
import kotlinx.coroutines.launch
import unnamed.ProgressBarManager

/**
 * The logged-in user, the app version, logout, the document sync, the test cleanup and the admin
 * area behind the admin password.
 */
class UserPage : AppCompatActivity() {

    private val binding by lazy { ActivityUserBinding.inflate(layoutInflater) }
    private val userPageViewModel: UserPageViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()
    private val vehicleDocumentViewModel: VehicleDocumentViewModel by viewModels()
    /**
     * Set in onCreate before any click listener can use it.
     */
    private lateinit var progressBarManager: ProgressBarManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressBarManager = ProgressBarManager(this)
        binding.tvUserName.text = TokenManager.getUserName()
        // versionName is read from the installed package's info, with no flags.
        binding.tvVersionApplicaiton.text = packageManager.getPackageInfo(packageName, 0).versionName
        // A missing user leaves the email text empty.
        lifecycleScope.launch { binding.tvUserEmail.text = userViewModel.getUser()?.email }

        binding.ibGoBack.setOnClickListener { finish() }
        binding.btSyncDocuments.setOnClickListener { vehicleDocumentViewModel.syncAllDocuments() }
        binding.btAdminArea.setOnClickListener {
            // The start of AdminArea is passed to the dialog as a callback, so the dialog decides
            // when the admin area opens.
            AdminPasswordDialog(this, { startActivity(Intent(this, AdminArea::class.java)) }).show()
        }
        binding.btTestCleanup.setOnClickListener {
            // The overlay is shown before the coroutine starts and hidden only after
            // performFullCleanup has returned.
            progressBarManager.showProgressBar(binding.revLoader)
            lifecycleScope.launch {
                DataCleanupManager.getInstance(this@UserPage).performFullCleanup()
                progressBarManager.hideProgressBar()
            }
        }
        binding.btLogOut.setOnClickListener {
            progressBarManager.showProgressBar(binding.revLoader)
            // The push token is unregistered first, while the login token needed for that call
            // still exists.
            com.example.techcar.services.push.FcmTokenManager.unregisterToken(this)
            // The result is not returned here; it arrives through useCaseLiveData below.
            userPageViewModel.logOutUser()
        }
        // Logged out on this device whatever the backend answered
        userPageViewModel.useCaseLiveData.observe(this) { event ->
            event.getContentIfNotHandled() ?: return@observe
            // getContentIfNotHandled returns null once the event has been consumed, so a
            // re-delivery after recreation does not run this logout again.
            TokenManager.clearToken()
            userViewModel.deleteUser()
            // NEW_TASK with CLEAR_TASK drops every activity in the back stack, so Back cannot
            // return to screens of the logged-out user.
            startActivity(Intent(this, LoginPage::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
