/*
 * Checks the main dashboard, the user page and logout against StandInBackend. It covers the counts
 * per case state read from seeded local cases, navigation from each dashboard button, and logout
 * clearing the token and returning to login. It also covers the user page's document sync, cleanup
 * loader and password-gated admin entry. setUp only sets BASE_URL, and each test logs in as the
 * role it needs. waitFor does not fail on timeout, so every wait is followed by its own assertion.
 */
package com.example.techcar.ui.Main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.techcar.R
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Cases.CaseSend
import com.example.techcar.ui.Cases.CasesPage
import com.example.techcar.ui.Main.Reporting.ReportingActivity
import com.example.techcar.ui.Main.AdminArea.AdminArea
import com.example.techcar.ui.Map.MapsActivity
import com.example.techcar.ui.login.LoginPage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
    }

    @After
    fun tearDown() = StandInBackend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * The internal id is puId * 10 (3 gives 30), and statusSend may be null, which the two NEW
     * cases use.
     */
    private fun case(puId: Int, status: InsuranceStatus, statusSend: Int?) = InsuranceEvent(
        puId = puId, pu_internal = puId * 10L, isInsured = true, insuranceType = "VO", pu_insurance_id = null,
        dateTimeInspection = "", city = null, city_zip = null, city_stret = null, insuranceStatus = status,
        latitude = 0.0, longtitude = 0.0, status_send = statusSend, phone = null)

    @Test
    fun dashboardShowsTheCountsAndEachButtonOpensItsScreen() {
        val dao = LocalDatabase.getDatabase(app).insuranceEventDao()
        runBlocking {
            // Two NEW cases, one ACTIVE with send status 1 and one PROCESSED with send status 2
            // must give new 2, active 1, done 1 and sending 1. So only one of the two cases with a
            // send status counts as sending.
            dao.insertInsuranceEvents(listOf(case(1, InsuranceStatus.NEW, null), case(2, InsuranceStatus.NEW, null),
                case(3, InsuranceStatus.ACTIVE, 1), case(4, InsuranceStatus.PROCESSED, 2)))
        }
        val activity = Robolectric.buildActivity(MainPage::class.java).setup().get()
        val counts = listOf(R.id.tvKpiNewCount, R.id.tvKpiActiveCount, R.id.tvKpiDoneCount, R.id.tvKpiSendingCount)
            .map { activity.findViewById<TextView>(it) }
        waitFor { counts.map { it.text.toString() } == listOf("2", "1", "1", "1") }
        assertEquals(listOf("2", "1", "1", "1"), counts.map { it.text.toString() })

        // Clicks and pops the next started activity with no wait, so each button must start its
        // screen within the click.
        fun opens(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(CasesPage::class.java.name, opens(R.id.btCar).component!!.className)
        assertEquals(CaseSend::class.java.name, opens(R.id.btCasses).component!!.className)
        assertEquals(MapsActivity::class.java.name, opens(R.id.btMap).component!!.className)
        assertEquals(ReportingActivity::class.java.name, opens(R.id.btMessage).component!!.className)
        assertEquals(UserPage::class.java.name, opens(R.id.btInfo).component!!.className)
        // The two KPI cards pass the tab to open as a "tab" extra.
        assertEquals("NEW", opens(R.id.cardKpiNew).getStringExtra("tab"))
        assertEquals("DONE", opens(R.id.cardKpiDone).getStringExtra("tab"))
    }

    @Test
    fun logoutReturnsToLoginAndALaterStartAsksForLogin() {
        // Logs in first so logout has a token to clear.
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
        assertTrue(TokenManager.getTokenSafe().isNotEmpty())
        val page = Robolectric.buildActivity(UserPage::class.java).setup().get()
        page.findViewById<View>(R.id.btLogOut).performClick()
        var next: Intent? = null
        // The popped intent is captured inside the wait, because nextStartedActivity removes it
        // and a second read would return null.
        waitFor { shadowOf(page).nextStartedActivity?.also { next = it } != null }
        assertEquals(LoginPage::class.java.name, next!!.component!!.className)
        // The login intent carries FLAG_ACTIVITY_CLEAR_TASK, and the stored token is empty
        // afterwards.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", TokenManager.getTokenSafe())

        // A LoginPage started after logout must show its login button.
        val login = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        assertTrue(login.findViewById<View>(R.id.btLogin).isShown)
    }

    @Test
    fun userPageSyncsDocumentsCleansUpAndOpensTheAdminAreaBehindItsPassword() {
        runBlocking { ApiRepositories.logInUserPost("admin@techcar.test", "admin123") }
        val page = Robolectric.buildActivity(UserPage::class.java).setup().get()
        assertEquals("Eva Správca", page.findViewById<TextView>(R.id.tvUserName).text.toString())

        // Sync is expected to write vehicle documents locally, and the wait polls getAll until it
        // returns any.
        page.findViewById<View>(R.id.btSyncDocuments).performClick()
        val documents = LocalDatabase.getDatabase(app).vehicleDocumentDao()
        waitFor { runBlocking { documents.getAll() }.isNotEmpty() }
        assertTrue(runBlocking { documents.getAll() }.isNotEmpty())

        val loader = page.findViewById<ViewGroup>(R.id.revLoader)
        // The cleanup button must add a loading view to revLoader within the click and remove it
        // once cleanup ends.
        page.findViewById<View>(R.id.btTestCleanup).performClick()
        assertTrue(loader.childCount > 0)
        waitFor { loader.childCount == 0 }
        assertEquals(0, loader.childCount)

        // The correct password in the admin dialog must start AdminArea.
        page.findViewById<View>(R.id.btAdminArea).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.etPassword).text = "servis2024"
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        var next: Intent? = null
        waitFor { shadowOf(page).nextStartedActivity?.also { next = it } != null }
        assertEquals(AdminArea::class.java.name, next!!.component!!.className)
    }
}
