/*
 * Drives the login screen under Robolectric against StandInBackend's HTTP server, which setUp
 * starts and tearDown stops. logIn builds a fresh LoginPage, fills the e-mail and password fields
 * and clicks the login button. Each test then pumps the main looper through waitFor until the
 * asynchronous result appears: a field error, a started activity, a stored token or a saved user.
 * The tests cover the manifest launcher, refused e-mails, a wrong password, a login followed by a
 * second start, and a forced-logout toast.
 */
package com.example.techcar.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.techcar.R
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Main.MainPage
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginPageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The order matters: StandInBackend.baseUrl is only set inside start, with the port chosen
        // there, so BASE_URL has to be read afterwards.
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
    }

    @After
    fun tearDown() = StandInBackend.stop()

    /**
     * Idles the main looper every 50 ms for up to 10 s; on a timeout it returns without failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun logIn(email: String, password: String): LoginPage {
        val activity = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        activity.findViewById<TextView>(R.id.txtIntTxtEmail).text = email
        activity.findViewById<TextView>(R.id.txtIntTxtPassword).text = password
        activity.findViewById<View>(R.id.btLogin).performClick()
        return activity
    }

    @Test
    fun manifestLauncherShowsTheLoginScreen() {
        // Finds the launcher activity through the manifest instead of naming it, so the test also
        // checks that the launcher entry is a screen showing the login button.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        assertTrue(activity.findViewById<View>(R.id.btLogin).isShown)
    }

    @Test
    fun emptyOrMalformedEmailIsRefusedOnScreen() {
        // Both the empty string and an address with no domain are checked right after the click,
        // with no waiting, so the refusal has to happen synchronously on screen and must not start
        // any activity.
        for (email in listOf("", "technik@")) {
            val activity = logIn(email, "heslo123")
            assertEquals(app.getString(R.string.invalid_email), activity.findViewById<TextInputLayout>(R.id.txtIntLayEmail).helperText)
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun wrongPasswordIsRefusedOnScreen() {
        // The account exists but the password differs, so the backend answers 401. The error
        // arrives later, which is why the test waits, and the token must stay empty.
        val activity = logIn("technik@techcar.test", "zle-heslo")
        val layout = activity.findViewById<TextInputLayout>(R.id.txtIntLayPassword)
        waitFor { layout.error != null }
        assertTrue(layout.error!!.isNotEmpty())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("", TokenManager.getTokenSafe())
    }

    @Test
    fun loginOpensMainPageAndALaterStartSkipsTheLogin() {
        val activity = logIn("technik@techcar.test", "heslo123")
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so also keeps the first non-null one
        // for the assertion below.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(MainPage::class.java.name, next!!.component!!.className)
        assertTrue(TokenManager.getTokenSafe().isNotEmpty())
        val userDao = LocalDatabase.getDatabase(app).userDao()
        // The user row is written asynchronously, so the DAO is polled until it returns a user.
        waitFor { runBlocking { userDao.getUserSuspend() } != null }
        assertEquals("technik@techcar.test", runBlocking { userDao.getUserSuspend() }!!.email)

        // A second LoginPage in the same process, with the state left by the login above, must go
        // straight to MainPage and finish itself during setup.
        val again = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        assertEquals(MainPage::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun forcedLogoutMessageIsShown() {
        // The message travels in the force_logout_message extra and must appear as a toast during
        // setup.
        val intent = Intent(app, LoginPage::class.java).putExtra("force_logout_message", "Odhlásený správcom")
        Robolectric.buildActivity(LoginPage::class.java, intent).setup()
        assertEquals("Odhlásený správcom", ShadowToast.getTextOfLatestToast())
    }
}
