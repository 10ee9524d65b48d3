/*
 * Opens each case-detail screen, one per entry in types, against StandInBackend after a real
 * login. The test checks that each form loads its case and that the camera, notes and files
 * buttons start their screens with the case's ids. It also checks that an edit survives a reopen
 * and that every screen opens offline from the detail cache. setUp starts the backend, points
 * ConfigApp.BASE_URL at it, initializes TokenManager and logs in before any activity is built.
 * setOnline rewrites the shadowed network capabilities and re-initializes NetworkStateManager so
 * the app sees the new state.
 */
package com.example.techcar.ui.Cases.Details

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.example.techcar.R
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.services.database.Repository.CaseDetailCacheRepository
import com.example.techcar.services.database.ViewModel.CaseDetailCacheViewModel
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Camera.CaseCamera
import com.example.techcar.ui.DescriptionCase.DescriptionCase
import com.example.techcar.ui.Files.CaseFilesActivity
import com.example.techcar.utility.IntentData.IntentSharedData
import com.example.techcar.utility.Network.NetworkStateManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class CaseDetailsTest {

    /** A stand-in case per screen: what the form shows, and a field edited (view, new text). */
    data class Type(val screen: Class<out Activity>, val puId: Int, val insured: Int, val typeCase: String,
                    val shown: Map<Int, String>, val edit: Pair<Int, String> = R.id.etDrivenKm to "77777")

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadowed ConnectivityManager whose active-network capabilities setOnline replaces.
     */
    private val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The police-inspection dropdown labels are read from resources, so expected dropdown text
     * follows the string array rather than a literal.
     */
    private val police = app.resources.getStringArray(R.array.array_police_inspection)
    /**
     * One entry per detail activity, where puId also fixes the expected internal id (5000 + puId)
     * and claim id, so 104 gives 5104 and "C-104". The TS entry edits the planned survey date
     * instead of driven km. types[1] is the Tatra leasing case used by the dialog test.
     */
    private val types = listOf(
        Type(LeasingDetail::class.java, 101, 1, "P", mapOf(R.id.etVin to "TMBJJ7NE1M0123456", R.id.etWhere to "Mlynské nivy 1")),
        Type(TatraLeasingDetail::class.java, 102, 1, "P", mapOf(R.id.etVin to "TNT1234567890ABCD")),
        Type(HpDetail::class.java, 103, 1, "HP", mapOf(R.id.etVin to "WVWZZZ1KZ8W000001")),
        Type(TsDetail::class.java, 104, 1, "TS", mapOf(R.id.etCompany to "Generali", R.id.dropDownPoliceInspection to police[0]),
            R.id.etPlannedSurveyDate to "05.03.2026"),
        Type(VoDetail::class.java, 105, 1, "VO", mapOf(R.id.etVin to "ZFA19900000123456")),
        Type(NrgDetail::class.java, 106, 0, "NRG", mapOf(R.id.etVin to "WBA3A5C50CF000002", R.id.dropDownPoliceInspection to police[0])),
        Type(PzpDetail::class.java, 107, 1, "PZP", mapOf(R.id.etVin to "U5YFF24128L000003", R.id.dropDownPoliceInspection to police[1])),
        Type(ZodDetail::class.java, 110, 0, "ZOD", mapOf(R.id.etVin to "SJNFAAJ10U0000006")),
    )

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        // Logs in through ApiRepositories before any screen opens, so the screens' backend
        // requests run as a logged-in user.
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
        setOnline(true)
        // Grants both location permissions to the application through its shadow before any screen
        // is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance() // the next test has its own data directory
    }

    /**
     * Online means the active network has INTERNET and VALIDATED capabilities, and offline sets
     * its capabilities to null. NetworkStateManager is initialized again afterwards so it reads
     * the replaced state.
     */
    private fun setOnline(online: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, if (online) caps else null)
        NetworkStateManager.initialize(app)
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 50 ms between tries. It returns
     * without failing on timeout, so each caller asserts or reads the state afterwards.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds the screen with IntentSharedData carrying puId, the insured flag, claim "C-<puId>"
     * and status NEW. It then waits until the internal-id field shows 5000 + puId (5101 for case
     * 101), which marks the detail load as done. The assertion message names the case type, so a
     * failure shows which screen stalled.
     */
    private fun open(t: Type): Activity {
        val intent = Intent(app, t.screen).putExtra("sharedData",
            IntentSharedData(t.puId, t.insured, claimId = "C-${t.puId}", caseStatus = "NEW"))
        return Robolectric.buildActivity(t.screen, intent).setup().get().also { a ->
            waitFor { a.text(R.id.etInternalId) == "${5000 + t.puId}" }
            assertEquals(t.typeCase, "${5000 + t.puId}", a.text(R.id.etInternalId))
        }
    }

    /**
     * Waits for a started activity, then pops it, so consecutive calls each get the activity
     * started by the latest click.
     */
    private fun started(a: Activity): Intent {
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Reads IntentSharedData with the typed getSerializableExtra, and the !! fails the test when
     * the extra is absent.
     */
    private fun Intent.shared() = getSerializableExtra("sharedData", IntentSharedData::class.java)!!

    @Test
    fun eachTypeOpensSavesAnEditReopensWithItAndLeadsToNotesCameraFiles() {
        for (t in types) {
            val a = open(t)
            t.shown.forEach { (id, value) -> assertEquals(t.typeCase, value, a.text(id)) }
            // The edit is made before any button is pressed, so the save done by the camera click
            // persists it for the reopen check at the end.
            a.findViewById<TextView>(t.edit.first).text = t.edit.second
            // Camera saves first, then opens with the case's type and ids
            a.findViewById<View>(R.id.ibCamera).performClick()
            val camera = started(a)
            assertEquals(CaseCamera::class.java.name, camera.component!!.className)
            val sent = camera.shared()
            // Compares puId, insured flag and internal id as one list, so a single failure message
            // shows all three.
            assertEquals(listOf(t.puId, t.insured, 5000L + t.puId), listOf(sent.puId, sent.isInsured, sent.internalId))
            assertEquals(t.typeCase, sent.typeCase)

            a.findViewById<View>(R.id.ibDescription).performClick()
            val notes = started(a)
            assertEquals(DescriptionCase::class.java.name, notes.component!!.className)
            assertEquals(listOf(t.puId, t.typeCase, "C-${t.puId}"), notes.shared().run { listOf(puId, typeCase, claimId) })

            a.findViewById<View>(R.id.ibDocuments).performClick()
            val files = started(a)
            assertEquals(CaseFilesActivity::class.java.name, files.component!!.className)
            // The files screen gets only the puId, through CaseFilesActivity.EXTRA_PU_ID, not the
            // shared data.
            assertEquals(t.puId, files.getIntExtra(CaseFilesActivity.EXTRA_PU_ID, 0))

            // A fresh instance of the same screen must show the edited value in the edited field.
            assertEquals(t.typeCase, t.edit.second, open(t).text(t.edit.first))
        }
    }

    @Test
    fun eachTypeOpensOfflineFromTheCache() {
        val repository = CaseDetailCacheRepository(LocalDatabase.getDatabase(app).caseDetailCacheDao())
        val cache = CaseDetailCacheViewModel(app)
        for (t in types) {
            // Prefetches every type's detail through the view model and waits until the repository
            // reports it cached for that puId, insured flag and type.
            cache.prefetchDetail(t.puId, t.insured == 1, t.typeCase)
            waitFor { runBlocking { repository.hasCachedDetail(t.puId, t.insured == 1, t.typeCase) } }
        }
        // Going offline only after all prefetches makes every reopen below depend on the cache
        // alone.
        setOnline(false)
        for (t in types) {
            val a = open(t)
            t.shown.forEach { (id, value) -> assertEquals(t.typeCase, value, a.text(id)) }
        }
    }

    @Test
    fun tatraSecurityDevicesCheckedInTheDialogAreSavedAsInsuredEquipment() {
        // types[1] is the Tatra leasing case, puId 102.
        val a = open(types[1])
        a.findViewById<TextView>(R.id.tvMultipleCheckBoxes).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.checkAlarm).isChecked = true
        dialog.findViewById<CheckBox>(R.id.checkImobilizer).isChecked = true
        dialog.findViewById<View>(R.id.btSave).performClick()
        // The field shows how many boxes are checked, here two.
        assertEquals("2", a.text(R.id.tvMultipleCheckBoxes))

        a.findViewById<View>(R.id.tvSave).performClick()
        // Reads the case's insured equipment straight from the backend. The cast fails the test on
        // a non-success response, and single() requires exactly one record.
        val equipment = {
            runBlocking { (ApiRepositories.getDetailLeasing("102") as NetworkResponse.Success).data.single().insuredEquipment }
        }
        // Waits until the backend value differs from "1;3", then expects the names of the two
        // checked devices.
        waitFor { equipment() != "1;3" }
        assertEquals("Alarm, Imobilizér", equipment())
    }
}
