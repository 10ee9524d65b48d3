/*
 * Opens DoneCases and DescriptionCase screens with an IntentSharedData extra against the
 * StandInBackend server, after setUp has gone online and logged in. The tests check that each
 * finished case type fills its list, and that notes load, save with a status and are refused when
 * empty. They also check that a note whose post fails is sent on the next save, and that a newer
 * quick-note list reaches the dropdown once the local cache is older than a day. This waitFor
 * never fails; the assertions after it report a timeout.
 */
package com.example.techcar.ui.DescriptionCase

import com.example.techcar.goOnline
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.techcar.R
import com.example.techcar.databinding.ActivityDescriptionCaseBinding
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.models.ApiRepositories
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.services.database.LocalDatabase
import com.example.techcar.standin.StandInBackend
import com.example.techcar.ui.Cases.DoneCases.DoneCases
import com.example.techcar.utility.IntentData.IntentSharedData
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.addJsonObject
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

@RunWith(RobolectricTestRunner::class)
class NotesAndDoneCasesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInBackend.start()
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        TokenManager.initialize(app)
        goOnline(app)
        runBlocking { ApiRepositories.logInUserPost("technik@techcar.test", "heslo123") }
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        LocalDatabase.closeAndClearInstance()
    }

    /**
     * Builds the launch intent; insured is passed as 1 or 0 and insuranceId defaults to 0.
     */
    private fun intent(target: Class<*>, puId: Int, type: String, insured: Int, insuranceId: Int = 0) =
        Intent(app, target).putExtra("sharedData", IntentSharedData(puId, insured, insuranceId, typeCase = type))

    @Test
    fun finishedCaseShowsNumberedRowsForEachType() {
        // Each triple holds puId, case type and insured flag. 102 is appended last and is the only
        // case opened with a nonzero insuranceId, 11.
        val cases = listOf(Triple(101, "P", 1), Triple(104, "TS", 1), Triple(105, "VO", 1), Triple(106, "NRG", 0),
            Triple(107, "PZP", 1), Triple(108, "PZP", 0), Triple(109, "ZOD", 1), Triple(110, "ZOD", 0), Triple(111, "HP", 1))
        for ((puId, type, insured) in cases + Triple(102, "P", 1)) {
            val activity = Robolectric.buildActivity(DoneCases::class.java,
                intent(DoneCases::class.java, puId, type, insured, if (puId == 102) 11 else 0)).setup().get()
            val rows = activity.findViewById<RecyclerView>(R.id.revItems)
            // Waits for the first rows to appear, then requires more than three rows for every
            // case.
            waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
            assertTrue("$type $puId shows its rows", rows.adapter!!.itemCount > 3)
        }
    }

    @Test
    fun notesLoadAndANewNoteWithAStatusIsSavedAndAnEmptyOneRefused() {
        // Each call builds a new activity for case 103, type HP, insured.
        fun open() = Robolectric.buildActivity(DescriptionCase::class.java,
            intent(DescriptionCase::class.java, 103, "HP", 1)).setup().get()
        val activity = open()
        // Binds to the layout the activity has already inflated, whose root is the first child of
        // the content frame.
        val binding = ActivityDescriptionCaseBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val before = StandInBackend.notes.size
        waitFor { (binding.recDescription.adapter?.itemCount ?: 0) > 0 }
        val shown = binding.recDescription.adapter!!.itemCount

        binding.btStartEndCase.performClick()
        binding.tvSave.performClick()
        assertEquals("an empty note is not queued or sent", before, StandInBackend.notes.size)

        // Passing false sets the status text without running the dropdown's filter. The posted
        // note_type must then be 1.
        binding.dropDownDescription.setText("vybavené", false)
        binding.etTextArrayDescription.setText("Obhliadka hotová")
        binding.btStartEndCase.performClick()
        binding.tvSave.performClick()
        waitFor { StandInBackend.notes.size > before }
        val posted = StandInBackend.notes.last()
        // toString of a JSON string keeps its quotes, so the expected value includes them.
        // note_type compares unquoted, so it arrives as a non-string value.
        assertEquals("\"Obhliadka hotová\"", posted["note_text"].toString())
        assertEquals("1", posted["note_type"].toString())

        // A freshly opened activity must list exactly one more row than the first one did.
        val reopened = open()
        val list = reopened.findViewById<RecyclerView>(R.id.recDescription)
        waitFor { (list.adapter?.itemCount ?: 0) > shown }
        assertEquals(shown + 1, list.adapter!!.itemCount)
    }

    @Test
    fun aNoteWhosePostFailsStaysQueuedForTheNextSave() {
        val activity = Robolectric.buildActivity(DescriptionCase::class.java,
            intent(DescriptionCase::class.java, 103, "HP", 1)).setup().get()
        val binding = ActivityDescriptionCaseBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val before = StandInBackend.notes.size
        binding.etTextArrayDescription.setText("Poslať znova")
        // The note is entered before the URL is broken, so only the save's post fails.
        binding.btStartEndCase.performClick()

        // Nothing listens on a closed port, so the post fails as when the network drops.
        ConfigApp.BASE_URL = "http://localhost:" + java.net.ServerSocket(0).use { it.localPort }
        // The loader's child count while idle is the baseline. Once the count returns to it after
        // save, the failed attempt has finished.
        val idle = binding.rvLoader.childCount
        binding.tvSave.performClick()
        waitFor { binding.rvLoader.childCount == idle }
        ConfigApp.BASE_URL = StandInBackend.baseUrl
        // The second save goes to the working server and must post the still-queued text.
        binding.tvSave.performClick()
        waitFor { StandInBackend.notes.size > before }
        assertEquals("\"Poslať znova\"", StandInBackend.notes.last()["note_text"].toString())
    }

    @Test
    fun aNewerQuickNoteVersionChangesTheDropdown() {
        // Opens a fresh activity on each call and returns the dropdown's entries once more than
        // one is present. The first entry is a placeholder, as the last assertion shows.
        fun dropdownTexts(): List<String> {
            val activity = Robolectric.buildActivity(DescriptionCase::class.java,
                intent(DescriptionCase::class.java, 103, "HP", 1)).setup().get()
            val dropdown = activity.findViewById<android.widget.AutoCompleteTextView>(R.id.dropDownQuickNote)
            waitFor { (dropdown.adapter?.count ?: 0) > 1 }
            return (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it).toString() }
        }
        assertTrue(dropdownTexts().contains("Klient nezastihnutý, volať znova"))

        // Replaces the server's quick-note list with version 5 and a single note.
        StandInBackend.quickNotes = buildJsonObject {
            put("version", 5)
            putJsonArray("notes") {
                addJsonObject { put("id", 9); put("noteStatus", 0); put("noteText", "Nová rýchla poznámka"); put("sortOrder", 1); put("isActive", true) }
            }
        }
        // A fresh cache asks no one; once it is older than a day the version check finds the newer list.
        assertTrue(dropdownTexts().contains("Klient nezastihnutý, volať znova"))
        // Writes straight to the Room database's SQLite handle; 25 * 3600_000 ms is 25 hours, one
        // more than a day.
        LocalDatabase.getDatabase(app).openHelper.writableDatabase.execSQL(
            "UPDATE quick_notes_sync_metadata SET lastSyncTimestamp = ?", arrayOf(System.currentTimeMillis() - 25 * 3600_000L))
        // The new single note must now directly follow the placeholder.
        assertEquals(listOf("-- Vybrať --", "Nová rýchla poznámka"), dropdownTexts().take(2))
    }

    /**
     * Gives up silently after 10 seconds, then drains the main looper once more so callbacks
     * posted at the last moment run.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
