/*
 * Feeds RemoteMessage data maps straight into TechCarMessagingService.onMessageReceived and
 * onNewToken. It then checks what follows: broadcasts, a notification, a forced logout, and a
 * token registered with StandInBackend. setUp logs in against StandInBackend first, so
 * TokenManager holds a user. tearDown stops the backend and closes LocalDatabase. waitFor idles
 * the main looper for up to 10 s for effects that finish asynchronously.
 */
package com.example.techcar.services.push

import android.app.NotificationManager
import android.os.Looper
import com.example.techcar.data.database.InsuranceEvent
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.config.InsuranceStatus
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Main.MainPage
import com.example.techcar.ui.login.LoginPage
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TechCarMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built as the test instance is constructed, which JUnit does before setUp runs, so the
     * service is created before the login.
     */
    private val service = Robolectric.buildService(TechCarMessagingService::class.java).create().get()

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * Same polling as in the other tests: it idles the main looper, sleeps 50 ms, and asserts the
     * condition once the 10000 ms deadline passes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    // Firebase's part: it hands the service each message the backend pushed
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("techcar@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun casePushesAskForAResyncAndAMessageShowsANotificationOpeningMainPage() {
        // Each type is pushed with case 101. The four broadcasts keep push order, and both
        // sync_required and new_case map to SYNC_CASES.
        listOf("case_reassigned", "case_update", "sync_required", "new_case").forEach { push("type" to it, "case_id" to "101") }
        assertEquals(listOf("CASE_REASSIGNED", "CASE_UPDATED", "SYNC_CASES", "SYNC_CASES").map { "com.example.techcar.$it" },
            shadowOf(app).broadcastIntents.map { it.action })

        push("type" to "message", "title" to "Dispečing", "body" to "Zavolajte klientovi")
        // single() also shows that the case pushes before it posted no notification.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(MainPage::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun forceLogoutCommandClearsDataAndEndsAtTheLoginScreenWithItsMessage() {
        val dao = LocalDatabase.getDatabase(app).insuranceEventDao()
        // A case row is stored first, so the count of 0 afterwards shows that clear_data deleted
        // it.
        runBlocking(Dispatchers.IO) { dao.insertInsuranceEvent(InsuranceEvent(101, 1L, true, "P", null, "", null, null, null,
            InsuranceStatus.NEW, 0.0, 0.0, 0, phone = null)) }
        // params is a JSON string inside the flat data map, holding the message and the clear_data
        // flag.
        push("type" to "REMOTE_COMMAND", "command" to "FORCE_LOGOUT", "command_id" to "cmd-9",
            "params" to """{"message":"Odhlásené správcom","clear_data":true}""")
        // Waits for the activity start, which comes only after the logout steps have run.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val intent = shadowOf(app).nextStartedActivity
        assertEquals("", TokenManager.getTokenSafe())
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.getTotalCount() })
        // last picks the most recent acknowledgement for cmd-9, which must have status COMPLETED.
        assertEquals("COMPLETED", StandInBackend.acks.last { it["command_id"]!!.jsonPrimitive.content == "cmd-9" }["status"]!!.jsonPrimitive.content)
        // Opening LoginPage with the started intent shows the pushed message as a toast.
        Robolectric.buildActivity(LoginPage::class.java, intent).setup()
        assertEquals("Odhlásené správcom", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newTokenIsSavedAndRegisteredForTheLoggedInUser() {
        // onNewToken stores the token locally and registers it with StandInBackend under the
        // logged-in user's id 1.
        service.onNewToken("token-abc")

        waitFor { StandInBackend.fcmTokens["token-abc"] != null }
        assertEquals(1, StandInBackend.fcmTokens["token-abc"]!!["user_id"]!!.jsonPrimitive.content.toInt())
        assertEquals("token-abc", FcmTokenManager.getToken(app))
    }
}
