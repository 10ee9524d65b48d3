/*
 * Drives CasesPage under Robolectric against the StandInBackend server. setUp starts the server,
 * points ConfigApp.BASE_URL at it and logs in. It also grants call permissions, binds
 * LocationService, sets a device id and reports a validated Wi-Fi network. Tests read the list
 * through the RecyclerView's CaseItemAdapter and poll with waitFor, because sync and list diffing
 * finish off the main thread. Each started page is kept in pages and destroyed in tearDown, before
 * the server stops and the database instance is cleared.
 */
package com.example.techcar.ui.Cases

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.techcar.R
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.TrackLocation.LocationService
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.utility.Adapters.Adapters.CaseItemAdapter
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.Phone.Tools.PhoneCall
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CasesPageTest {
    companion object {
        // The stand-in's cases of the technician per tab, by inspection date
        val ACTUAL = listOf(102, 104, 107, 109)
        val NEW = listOf(101, 106, 103, 105, 108, 110)
        val DONE = listOf(111)
    }

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        // Registers this service instance's binder, so any bindService call for LocationService
        // connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java),
            Robolectric.setupService(LocationService::class.java).onBind(null))
        // Gives Settings.Secure.ANDROID_ID a fixed value for any code that reads the device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        online(true)
        // The view models get the first test's application from a static factory: open the database on this test's first
        LocalDatabase.getDatabase(app)
    }

    @After
    fun tearDown() {
        pages.forEach { it.destroy() }
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * online(false) installs capabilities with no transport and no capability, so the network
     * reads as offline; online(true) adds Wi-Fi, internet and validated.
     */
    private fun online(on: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(caps).apply {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Replaces the capabilities of the current active network instead of removing the network,
        // so code that checks capabilities sees the change.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    /**
     * Polls the condition for up to 10 seconds of wall time and drains the main looper between
     * checks, so posted results land. If the deadline passes, check throws IllegalStateException
     * with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background threads time to make progress between idles.
            Thread.sleep(50)
        }
    }

    // Destroyed after each test, so no sync of an earlier test writes into the next one's database.
    private val pages = mutableListOf<ActivityController<CasesPage>>()

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is
     * recorded so tearDown can destroy it.
     */
    private fun start() = Robolectric.buildActivity(CasesPage::class.java).setup().also { pages += it }.get()

    /**
     * currentList is the list the adapter last committed, so it lags a submission until the
     * background diff ends.
     */
    private fun rows(page: CasesPage) = (page.findViewById<RecyclerView>(R.id.recCaseItems).adapter as CaseItemAdapter).currentList

    private fun shown(page: CasesPage) = rows(page).map { it.puId }

    // The adapter diffs on a background thread: waits until the tab shows [puIds].
    private fun tab(page: CasesPage, id: Int, puIds: List<Int>) {
        // Clicking only schedules the new list. Because the wait uses exact list equality, the
        // tab's order is checked as well.
        page.findViewById<View>(id).performClick()
        waitFor { shown(page) == puIds }
    }

    // Lays out every row, then taps the view [viewId] of the row of case [puId].
    private fun tap(page: CasesPage, puId: Int, viewId: Int? = null) {
        val list = page.findViewById<RecyclerView>(R.id.recCaseItems)
        // A RecyclerView only makes holders for rows it has laid out, and
        // findViewHolderForAdapterPosition returns null for the rest. The 50,000-pixel exact
        // height gives every row room.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 50_000)
        // indexOf gives -1 for a puId that is not shown, which finds no holder and makes the !!
        // throw.
        val row = list.findViewHolderForAdapterPosition(shown(page).indexOf(puId))!!.itemView
        (if (viewId == null) row else row.findViewById(viewId)).performClick()
    }

    @Test
    fun syncFillsTabsSearchNarrowsAndRefreshShowsServerChanges() {
        // Starts offline, so the page opens with an empty list. Once back online, the
        // package-restricted SYNC_CASES broadcast must fill the tabs.
        online(false)
        val page = start()
        assertEquals(emptyList<Int>(), shown(page))
        online(true)
        page.sendBroadcast(Intent("com.example.techcar.SYNC_CASES").setPackage(app.packageName))
        waitFor { shown(page) == ACTUAL }
        tab(page, R.id.btNew, NEW)
        assertEquals("Union", rows(page).single { it.puId == 106 }.insuranceName)
        tab(page, R.id.btDone, DONE)
        tab(page, R.id.btNew, NEW)
        // The search narrows NEW to case 103 alone; clearing it restores the full tab before the
        // refresh below.
        page.findViewById<EditText>(R.id.etSearch).setText("kováč")
        waitFor { shown(page) == listOf(103) }
        page.findViewById<EditText>(R.id.etSearch).setText("")

        // Changes the server before refreshing: 103's Status field is rewritten and 105 is removed
        // from the server's case list.
        StandInBackend.case(103)!!.row["Status"] = JsonPrimitive("Planovane")
        StandInBackend.cases.removeIf { it.puId == 105 }
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection calls the page's refresh handler directly, without a swipe gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(page.findViewById(R.id.swipeToRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits until 103 has left NEW and 105 is still listed but flagged isReassigned, not
        // dropped.
        waitFor { 103 !in shown(page) && rows(page).any { it.puId == 105 && it.isReassigned } }
        // Case 103 now sorts into ACTUAL between 102 and 104.
        tab(page, R.id.btActual, listOf(102, 103, 104, 107, 109))
    }

    @Test
    fun phoneCallIsLoggedWithItsDurationAndLocationOpensNavigation() {
        val page = start()
        waitFor { 102 in shown(page) }
        // Tapping the location area of row 102 must start an activity whose data carries that
        // case's coordinates.
        tap(page, 102, R.id.lilLocationClickable)
        assertTrue(shadowOf(page).nextStartedActivity.data.toString().contains("48.3774,17.5872"))

        tap(page, 102, R.id.lilClickalbePhone)
        // peekNextStartedActivity leaves the intent queued; the wait ends once the call row has
        // started an ACTION_CALL activity.
        waitFor { shadowOf(page).peekNextStartedActivity()?.action == Intent.ACTION_CALL }
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // OFFHOOK followed about 1.1 s later by IDLE simulates a connected call. The log must then
        // be marked connected with a duration of 1 second.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        Thread.sleep(1100)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)
        val dao = LocalDatabase.getDatabase(app).callLogDao()
        // Polls the DAO until exactly one unsynced log exists and it is marked connected.
        waitFor { runBlocking { dao.getUnsyncedCallLogs() }.singleOrNull()?.wasConnected == true }
        val log = runBlocking { dao.getUnsyncedCallLogs() }.single()
        assertEquals(listOf(102, 5102, 1), listOf(log.puId, log.puInternal.toInt(), log.callDurationSeconds))

        // From the application context the call screen is started in a task of its own.
        PhoneCall.makePhoneCallWithTracking(app, "0900 123 456") { _, _ -> }!!.stopTracking()
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun eachCaseOpensTheScreenOfItsType() {
        val page = start()
        waitFor { shown(page) == ACTUAL }
        // Opens each tab, taps every row in display order and records the started screen with the
        // IntentSharedData it carries. In the expected list, NEW rows carry caseStatus NEW, and
        // only the DONE case 111 carries a typeCase (HP).
        val opened = mapOf(R.id.btActual to ACTUAL, R.id.btNew to NEW, R.id.btDone to DONE).flatMap { (id, puIds) ->
            tab(page, id, puIds)
            puIds.map { puId ->
                tap(page, puId)
                val intent = shadowOf(page).nextStartedActivity
                val data = intent.getSerializableExtra("sharedData") as IntentSharedData
                "$puId ${intent.component!!.shortClassName.substringAfterLast('.')} ${data.puId} ${data.caseStatus} ${data.typeCase}"
            }
        }
        assertEquals(listOf(
            "102 TatraLeasingDetail 102 ACTIVE ", "104 TsDetail 104 ACTIVE ", "107 PzpDetail 107 ACTIVE ", "109 ZodDetail 109 ACTIVE ",
            "101 LeasingDetail 101 NEW ", "106 NrgDetail 106 NEW ", "103 HpDetail 103 NEW ", "105 VoDetail 105 NEW ",
            "108 PzpDetail 108 NEW ", "110 ZodDetail 110 NEW ", "111 DoneCases 111 ACTIVE HP"), opened)
    }
}
